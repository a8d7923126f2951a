/*
 * Shows a full-screen splash that a Timer repaints through a SplashTask every 1000 ms from the
 * constructor onward. Each paint increments frameCounter: the first two paints show the main image
 * and later paints show the splash image. In main mode, once the counter passes skipTicks, a
 * bottom prompt strip appears. From then on any key or touch stops the timer, shows the menu and
 * builds the game canvas. Outside main mode input is ignored, and HitTheBeavers ends the timer
 * itself.
 */
package com.dortavex.template;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageScaler;

final public class SplashCanvas extends Canvas {

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int screenHeight, screenWidth;
    private int frameCounter = 0;
    public boolean isMainMode = false;
    private Timer logoTimer;
    private Image splashImage;
    private Image mainImage;
    private Image titleImage;
    private HitTheBeavers midlet;
    /**
     * frameCounter counts paints, not timer ticks, so the prompt and input start on the sixth
     * paint, and extra repaints bring that sooner.
     */
    private int skipTicks = 5;

    public SplashCanvas(HitTheBeavers midlet, boolean mainScreen) {
        setFullScreenMode(true);
        this.isMainMode = mainScreen;
        this.midlet = midlet;
        this.screenHeight = getHeight();
        this.screenWidth = getWidth();
        try {
            titleImage = Image.createImage("/res/splash/tt.png");

            splashImage = Image.createImage("/res/splash/Splash.png");
            mainImage = Image.createImage("/res/splash/main.png");
            System.out.println("scale image");
            splashImage = ImageScaler.scaleImage(splashImage, screenWidth, screenHeight);

        } catch (Exception e) {
        }
        startTimer();
    }

    private void startTimer() {
        // The null check keeps repeated starts from scheduling a second timer.
        if (logoTimer == null) {
            logoTimer = new Timer();
            logoTimer.schedule(new SplashTask(this), 0, 1000);
        }
    }

    // stop timer
    void stopTimer() {
        System.out.println("call logo");
        if (logoTimer != null) {
            // Cancelling and clearing the field lets startTimer create a fresh timer later.
            logoTimer.cancel();
            logoTimer = null;
        }
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        frameCounter++;

        g.setColor(0x00000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        if (splashImage != null && frameCounter > 2) {
            g.drawImage(splashImage, screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
        }
        if (frameCounter <= 2 && mainImage != null) {
            g.drawImage(mainImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }


        if (isMainMode && frameCounter > skipTicks) {
            // Screens wider than 128 px get the title image in a strip one font height plus 20 px
            // tall, for example from y = 286 on a 320 px screen with a 14 px font. Narrower
            // screens get the "Press Any Key" text in a shorter strip.
            if (screenWidth > 128) {
                g.setColor(0x00000000);
                g.fillRect(0, screenHeight - (font.getHeight() + 20), screenWidth, font.getHeight() + 20);
                g.setColor(0x00FFFFFF);
                g.drawImage(titleImage, screenWidth / 2, screenHeight - (font.getHeight() + 20),
                        Graphics.HCENTER | Graphics.TOP);



            } else {

                g.setColor(0x00000000);
                g.fillRect(0, screenHeight - (font.getHeight() + 5), screenWidth, font.getHeight() + 5);
                g.setColor(0x00FFFFFF);

                g.drawString("Press Any Key", screenWidth / 2, screenHeight - (font.getHeight() + 8), Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (frameCounter > skipTicks) {
            // The flag is set by any late touch, even outside main mode.
            MenuCanvas.touchEnabled = true;
            if (isMainMode) {
                stopTimer();
                // The menu is shown before the game canvas is built; callGameCanvas also builds
                // the game canvas if it is still missing.
                midlet.callMainCanvas();
                midlet.gameCanvasInit();
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (frameCounter > skipTicks) {
            if (isMainMode) {
                stopTimer();
                midlet.callMainCanvas();
                midlet.gameCanvasInit();
            }
        }
    }

    public final void refresh()
    {
        repaint();
    }
}
