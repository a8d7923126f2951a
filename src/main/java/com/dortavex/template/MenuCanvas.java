/*
 * Draws the main menu as a column of image buttons, plus credits, help and about screens, with an
 * ad overlay from CanvasOverlay on every screen. The user moves through it with keys, touches or
 * an Asha BACK command. screenState picks what is drawn: 0 is the menu, 1–3 are the text screens
 * and 7 is an ad step. Choosing credits, help or about stores the target in pendingScreen and
 * moves to 7. advertisementsCallBack then moves on to the target, either when the overlay reports
 * back or when paint finds that drawAd returned false. Moving past either end of the menu puts
 * selectedItem outside the item range, and those values turn on the overlay's own two selections.
 */
package com.dortavex.template;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.CanvasOverlay;
import smapps.TransitionListener;

import unnamed.AppUtils;
import unnamed.ImageScaler;
import unnamed.RoadRaceCanvas;

public final class MenuCanvas extends Canvas implements CommandListener, TransitionListener {

    private Command backCommand;
    private CanvasOverlay adHelper;
    private Image backgroundImage;
    private int selectedItem = 0;
    private int screenWidth, screenHeight;
    private int menuItemCount = 5;
    private int menuY, centerX;
    private Image[] menuImages;
    private Image selectionImage;
    /**
     * 0 is the menu, 1–3 match the three screen fields below, and 7 is the ad step shown before
     * one of them.
     */
    private int screenState;
    private int creditsScreen = 1;
    private int helpScreen = 2;
    private int aboutScreen = 3;
    private Image backImage, privacyImage;
    private int textTopY;
    private Font font;
    private HitTheBeavers midlet;
    private int itemGap;
    /**
     * Flips on each up or down key on the about screen; up or down that clears it selects the
     * first or second overlay item respectively.
     */
    private boolean toggleOn = false;
    private String[] creditLines, helpLines;
    /**
     * Holds the screen to open once the ad step ends, and is -1 after it has been used.
     */
    private int pendingScreen;
    /**
     * SplashCanvas sets this true when it is touched after its skip count.
     */
    public static boolean touchEnabled = false;

    public MenuCanvas(HitTheBeavers midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        // The overlay receives the stored ad flag string and this canvas as both its listeners.
        adHelper = CanvasOverlay.create(this.midlet, screenWidth, screenHeight, this, this, HitTheBeavers.storedStatus);
        // This runs while menuItemCount is still 5, so gap is 100/10 = 10 on every device, Asha
        // included, and each item is scaled to 10% of the screen height.
        int gap = 100 / (2 * menuItemCount);
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        adHelper.load();
        adHelper.show();
        // Asha builds four items and uses a BACK command in place of the drawn back image.
        if (HitTheBeavers.IsAsha5) {
            menuItemCount = 4;
        } else {
            menuItemCount = 5;

        }
        if (HitTheBeavers.IsAsha5) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }


        try {
            backgroundImage = Image.createImage("/res/game/background.png");
            backgroundImage = ImageScaler.scaleImage(backgroundImage, screenWidth, screenHeight-20);
            backgroundImage = ImageScaler.scaleImage(backgroundImage, screenWidth, screenHeight);
            
            //Back Image
            backImage = Image.createImage("/res/menu/back.png");
            // The back button is scaled to 20% by 10% of the screen, for example 48×32 on a
            // 240×320 screen.
            backImage = ImageScaler.scaleImage(backImage, ImageScaler.percent(screenWidth, 20), ImageScaler.percent(screenHeight, 10));
            //Privacy Imaage
            privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
            Image.createImage("/res/menu/privacyPolicy_sel.png");
            
            //creating menu images according to screen height and width
            menuImages = new Image[menuItemCount];
            for (int i = 0; i < menuItemCount; i++) {
                // Item i loads file (i+1).png, so Asha reads 1–4.png and other devices read
                // 1–5.png.
                menuImages[i] = Image.createImage("/res/menu/" + (i + 1) + ".png");
                //this method scale the images according to snapshot
                menuImages[i] = ImageScaler.scaleImage(menuImages[i], (80 * screenWidth) / 100, (gap * screenHeight) / 100);
            }
            //Selection Image
            selectionImage = Image.createImage("/res/menu/selection.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //Initialize Developer credit text
        creditLines = ImageScaler.wrapText(GameText.developerCredit, font, screenWidth - 50);
        
        //initialize Help lines text 
        helpLines = ImageScaler.wrapText(GameText.controlsHelp, font, screenWidth - 50);
        // Centres the credit lines at font height each; the help text reuses this top.
        textTopY = (screenHeight - font.getHeight() * creditLines.length) / 2;
        
        //Calculating menu images postion according to screen
        itemGap = (screenHeight << 1) / 100;
        // Centres the whole column, then moves down half an item so menuY is the centre of the
        // first item. For example, 5 items 32 px high with 6 px gaps take 184 px, so (320−184)/2 +
        // 16 = 84.
        menuY = (screenHeight - (menuImages[0].getHeight() * menuItemCount + itemGap * (menuItemCount - 1))) / 2;
        menuY += menuImages[0].getHeight() / 2;
        centerX = (screenWidth) / 2;
    }

    protected final void paint(Graphics g) {
        System.out.println("value of screen:" + screenState);
        // Claims the ad callback for the menu on every paint, so overlay results while this canvas
        // shows land in advertisementsCallBack here.
        HitTheBeavers.callbackOwner =1;
        adHelper.attach(this);//MainCanvas attach

        g.drawImage(backgroundImage, screenWidth /2, screenHeight /2, Graphics.HCENTER
                | Graphics.VCENTER);
        int yText = menuY;//top position of text

        if (screenState == 0) {
            //Draw Main menu
            for (int i = 0; i < menuItemCount; i++) {
                g.drawImage(menuImages[i], centerX, yText + 5, Graphics.VCENTER
                        | Graphics.HCENTER);
                if (selectedItem == i) {
                    // Puts the marker's left edge 5 px right of the item's right edge, level with
                    // the item's centre line.
                    g.drawImage(selectionImage, centerX + menuImages[i].getWidth()
                            / 2 + (selectionImage.getWidth() / 2) + 5, yText, Graphics.VCENTER
                            | Graphics.HCENTER);
                }
                // Each step is one item height plus the gap, the same spacing pointerPressed uses
                // for hit testing.
                yText += itemGap + menuImages[i].getHeight();
            }
             // The overlay is inactive on every screen except the ad step 7.
             adHelper.setActive(false);

          adHelper.drawOverlay(g, 0, 0);

        } else if (screenState == creditsScreen) {
            //Draw Developer Credit String
            
            g.drawImage(backgroundImage, screenWidth /2, screenHeight /2, Graphics.HCENTER
                | Graphics.VCENTER);
            g.setClip(0, 0, screenWidth, screenHeight);
            // Shifts the text 10 px right and 40 px down, and the translate after it undoes this
            // so the overlay and back image use screen coordinates.
            g.translate(10, 40);
            drawCredits(g);
            g.translate(-10, -40);

            g.setClip(0, 0, screenWidth, screenHeight);
             adHelper.setActive(false);
            adHelper.drawOverlay(g, 0, 0);
            // Only non-Asha devices draw the back image; Asha returns through its BACK command
            // instead.
            if (HitTheBeavers.IsAsha5 == false) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (screenState == helpScreen) {
            
            g.drawImage(backgroundImage, screenWidth /2, screenHeight /2, Graphics.HCENTER
                | Graphics.VCENTER);
            //Draw Help String
            g.setClip(0, 0, screenWidth, screenHeight);
            g.translate(10, 40);
            drawHelp(g);
            g.translate(-10, -40);
            g.setClip(0, 0, screenWidth, screenHeight);
            adHelper.setActive(false);
            adHelper.drawOverlay(g, 0, 0);
            if (HitTheBeavers.IsAsha5 == false) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (screenState == aboutScreen) {

            //Draw About Dialog Text
                        g.setColor(0x000000FF);
            // The privacy image's height only raises the text block. For example, with a 12 px
            // font, a 40 px image and a 320 px screen, the name sits at 160−24−40 = 96 and the
            // version at 96+12+5 = 113.
            if (privacyImage != null) {
                g.drawImage(backgroundImage, screenWidth /2, screenHeight /2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString(AppUtils.appName, screenWidth / 2, screenHeight / 2 - (font.getHeight() << 1) - privacyImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
                g.drawString(AppUtils.versionLabel, screenWidth / 2, screenHeight / 2 - (font.getHeight() << 1) - privacyImage.getHeight() + font.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);


            } else {
                // Without the image the name sits two font heights above the centre, for example
                // 160−24 = 136.
                int aboutTextY = screenHeight / 2 - (font.getHeight() << 1);

                g.drawString(AppUtils.appName, screenWidth / 2, aboutTextY, Graphics.HCENTER | Graphics.TOP);
                g.drawString(AppUtils.versionLabel, screenWidth / 2, aboutTextY + font.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            }
            adHelper.setActive(false);
            adHelper.drawOverlay(g, 0, 0);
            if (HitTheBeavers.IsAsha5 == false) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (screenState == 7) {
             adHelper.setActive(true);              
            // When the overlay has nothing to draw, the callback runs straight from paint and
            // moves on to the pending screen.
            if (!adHelper.drawAd(g)) {
                advertisementsCallBack(CanvasOverlay.RESULT_CLOSED);

            }
        }

    }

     protected final void pointerPressed(int x, int y) {
          if (screenState == 0) {
             int yPosition = menuY;
                int xPosition;
                for (int i = 0; i < menuItemCount; i++) {
                    xPosition = centerX - menuImages[i].getWidth() / 2;
                    // The right edge of the hit box uses item 0's width; every item is scaled to
                    // the same width, so the boxes line up with the drawn column.
                    if (x > xPosition && x < (centerX + menuImages[0].getWidth() / 2) && y > (yPosition - menuImages[i].getHeight() / 2) && y < (yPosition + menuImages[i].getHeight() / 2)) {
                        selectedItem = i;
                        // A tap on an item acts like pressing fire on it.
                        keyPressed(-5);
                    }
                    yPosition += itemGap + menuImages[i].getHeight();

                }
        }

         if (HitTheBeavers.IsAsha5 == false) {
             // A tap in the bottom-right back area counts on any screen. On a text screen
             // keyPressed(-7) first resets screenState to 0, and the return keeps the tap from
             // reaching the overlay.
             if ((y > screenHeight - backImage.getHeight() && y < screenHeight && x > screenWidth - backImage.getWidth() && x < screenWidth)) {
                 keyPressed(-7);
                 midlet.callMainCanvas();
                 adHelper.setSelection(false, false);
                 return;
             }
         }

         repaint();
         // Taps that are not on the back area go on to the overlay after the repaint request.
         adHelper.handlePointer(x, y);
         
    }

    protected final void keyPressed(int code) {


        // The text screens share selectedItem with the menu, so whatever value it reaches here is
        // kept when returning to the menu.
        if (screenState == creditsScreen || screenState == helpScreen) {

            if (code == -1) {
                // Up cycles 2→1→0→2 and down cycles 0→1→2→1. A value of 1 or 2 selects the first
                // or second overlay item, and 0 clears both.
                if (selectedItem <= 0) {
                    selectedItem = 2;
                } else {
                    selectedItem--;
                }

                if (selectedItem == 1) {
                    adHelper.setSelection(true, false);
                } else if (selectedItem == 2) {
                    adHelper.setSelection(false, true);
                } else {
                    adHelper.setSelection(false, false);
                }
            } else if (code == -2) {
                if (selectedItem >= 2) {
                    selectedItem = 1;
                } else {
                    selectedItem++;
                }

                if (selectedItem == 1) {
                    adHelper.setSelection(true, false);
                } else if (selectedItem == 2) {
                    adHelper.setSelection(false, true);
                } else {
                    adHelper.setSelection(false, false);
                }
            }
        }

        if (screenState == aboutScreen) {

            if (code == -1) {
                if (toggleOn == true) {
                    toggleOn = false;
                    adHelper.setSelection(true, false);
                } else {
                    toggleOn = true;
                    adHelper.setSelection(false, false);
                }

            } else if (code == -2) {
                if (toggleOn == true) {
                    toggleOn = false;
                    adHelper.setSelection(false, true);
                } else {
                    toggleOn = true;
                    adHelper.setSelection(false, false);
                }
            }
        }

        if (screenState == 0) {

            //Button Pressed for a up key
            if (code == -1) {
                // Up walks off the top to -1, which selects the first overlay item, then wraps to
                // 5, which selects the second, then continues down from 4.
                if (selectedItem <= -1) {
                    selectedItem = 5;
                } else {
                    selectedItem--;
                }
                // Asha has no item 4, so the marker skips it.
                if (HitTheBeavers.IsAsha5 && selectedItem == 4) {
                    selectedItem = 3;
                }
                if (selectedItem == -1) {
                    adHelper.setSelection(true, false);
                } else if (selectedItem == 5) {
                    adHelper.setSelection(false, true);
                } else {
                    adHelper.setSelection(false, false);
                }
                //Button pressed for a down Key
            } else if (code == -2) {
                // Down goes past the last item to 5, which selects the second overlay item, then
                // 6, which selects the first, then wraps to 0. On Asha the bound is 5, so 3→4 is
                // bumped to 5 and then wraps to 0 without reaching 6.
                if (selectedItem >= menuItemCount + 1) {
                    selectedItem = 0;
                } else {
                    selectedItem++;
                }
                if (HitTheBeavers.IsAsha5 && selectedItem == 4) {
                    selectedItem = 5;
                }

                if (selectedItem == 5) {
                    adHelper.setSelection(false, true);
                } else if (selectedItem == 6) {
                    adHelper.setSelection(true, false);
                } else {
                    adHelper.setSelection(false, false);
                }

                //Button Pressed for a fire key
            } else if (code == -5) {
                // Fire only acts on values 0–4. Overlay selections such as -1, 5 or 6 do nothing
                // here and reach the overlay through handleKey below.
                if (selectedItem == 0) {
                    //call game Canvas
                    midlet.callGameCanvas();
                } else if (selectedItem == 1) {
                    pendingScreen = creditsScreen;
                    screenState = 7;
                } else if (selectedItem == 2) {
                    pendingScreen = helpScreen;
                    screenState = 7;
                } else if (selectedItem == 3) {
                    pendingScreen = aboutScreen;
                    screenState = 7;
                } else if (selectedItem == 4) {
                    midlet.midpStop();
                }
            }
        } else {
            // Back from any state other than the menu, the ad step 7 included, returns to the
            // menu.
            if (code == -7) {
                //Back Key Pressed ti go back from about,developer credit,help Screen
                screenState = 0;
                midlet.callMainCanvas();
            }
        }
        // Every key, handled above or not, triggers a repaint and is then passed on to the
        // overlay.
        repaint();
        adHelper.handleKey(code);
    }

    //draw help string
    private void drawHelp(Graphics g) {
        g.setColor(0x000000FF);
        g.setFont(font);
        // Lines start at textTopY, one font height apart; with paint's translate the first line
        // lands 40 px lower on screen.
        int y = textTopY;
        for (int i = 0; i < helpLines.length; i++) {
            g.drawString(helpLines[i], screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
            y += font.getHeight();
        }
    }

    //draw developer credit String
    private void drawCredits(Graphics g) {
        g.setColor(0x000000FF);
        g.setFont(font);
        int y = textTopY;
        for (int i = 0; i < creditLines.length; i++) {
            g.drawString(creditLines[i], screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
            y += font.getHeight();
        }
    }

    public final void advertisementsCallBack(int action) {
         System.out.println("Call advertisementsCallBack MainCanvas");
         // When the game owns the callback, the result goes to RoadRaceCanvas and the menu state
         // is left unchanged.
         if(HitTheBeavers.callbackOwner == 2)
         {
            RoadRaceCanvas.instance.onTransition(action);
            return;
         }
        if (pendingScreen == creditsScreen) {
            screenState = creditsScreen;
        } else if (pendingScreen == helpScreen) {
            screenState = helpScreen;
        } else if (pendingScreen == aboutScreen) {
            screenState = aboutScreen;
        }

        // Clearing pendingScreen means a repeated callback leaves screenState where it is.
        pendingScreen = -1;
        repaint();
    }

    public final void refresh() {
        repaint();
    }

     public final void commandAction(Command c, Displayable d) {
        // The BACK command exists only on Asha: on the menu it goes to midpStop, and elsewhere it
        // acts like the back key.
        if (c == backCommand) {
           if(screenState==0)
           {
                 HitTheBeavers.midlet.midpStop();
           }else
           {
                keyPressed(-7);
           }
        }
     }
}
