/*
 * Drives the main menu of one launch that every test shares. Keys and taps move the selection,
 * open the credits, help and about screens, and select the ad banners above and below the items.
 * The helpers read the menu's private fields through Phone.get, so a renamed field fails here as
 * an AssertionError. Before each test, BACK returns to screen 0 of the same MenuCanvas.
 */
package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

import unnamed.RoadRaceCanvas;

public class MenuTest {

    /**
     * Set once in openMenu; backToMenu asserts that each test still sees this same object.
     */
    private static MenuCanvas menu;

    @BeforeClass
    public static void openMenu() throws Exception {
        launch(jad("IOF", "No"));
        waitForSplashPrompt();
        key(FIRE);
        menu = (MenuCanvas) current();
    }

    @Before
    public void backToMenu() {
        // The first test already starts on screen 0, so BACK there must leave the menu showing and
        // not end the MIDlet.
        key(BACK);
        assertSame(menu, current());
        assertEquals(0, screen());
    }

    private static int screen() {
        return (Integer) get(menu, "screenState");
    }

    private static int selected() {
        return (Integer) get(menu, "selectedItem");
    }

    /** The centre of menu item i, from the menu's own layout. */
    private static void tapItem(int i) {
        int itemHeight = ((javax.microedition.lcdui.Image[]) get(menu, "menuImages"))[0].getHeight();
        // The tap point steps down from menuY by the first item image's height plus itemGap: with
        // menuY 100, gap 10 and height 20, item 2 is tapped at y 160.
        int y = (Integer) get(menu, "menuY") + i * ((Integer) get(menu, "itemGap") + itemHeight);
        tap(menu.getWidth() / 2, y);
    }

    private static String[] open(int item) {
        tapItem(item);
        assertEquals(item, screen());
        // Only credits, item 1, reads creditLines; any other item reads helpLines.
        return (String[]) get(menu, item == 1 ? "creditLines" : "helpLines");
    }

    private static String joined(String[] lines) {
        String text = "";
        for (int i = 0; i < lines.length; i++) {
            // Each line must fit the menu's width less 50 pixels in the small monospace font, and
            // joining with single spaces must give back text that was split at single spaces.
            assertTrue(lines[i], Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL)
                    .stringWidth(lines[i]) <= menu.getWidth() - 50);
            text += (i == 0 ? "" : " ") + lines[i];
        }
        return text;
    }

    private static boolean[] banners() {
        Object overlay = get(menu, "adHelper");
        // The menu's adHelper object holds whether the top banner and the bottom banner are
        // selected.
        return new boolean[] {(Boolean) get(overlay, "topSelected"), (Boolean) get(overlay, "bottomSelected")};
    }

    @Test
    public void upDownMoveMarkerThroughItemsAndBannersAndFireOrTapOpensItems() {
        tapItem(2);
        assertEquals("a tap opens help", 2, screen());
        // A point 5 pixels in from the bottom-right corner lands on the back image of the help
        // screen.
        tap(menu.getWidth() - 5, menu.getHeight() - 5);
        assertEquals("a tap on the back image returns", 0, screen());
        // Coming back keeps the tapped item selected.
        assertEquals(2, selected());

        key(DOWN);
        assertEquals(3, selected());
        key(FIRE);
        assertEquals("fire opens about", 3, screen());
        key(BACK);

        key(UP);
        key(UP);
        key(UP);
        assertEquals(0, selected());
        // Three UPs from item 3 reach item 0, and one more moves the marker onto the top banner.
        key(UP);
        assertArrayEquals(new boolean[] {true, false}, banners());
        // Six DOWNs from the top banner pass items 0 to 4 and reach selection 5, which flags the
        // bottom banner; two more come round to item 0 with neither banner flagged.
        for (int i = 0; i < 6; i++) {
            key(DOWN);
        }
        assertEquals(5, selected());
        assertArrayEquals(new boolean[] {false, true}, banners());
        key(DOWN);
        key(DOWN);
        assertEquals("down wraps to the first item", 0, selected());
        assertArrayEquals(new boolean[] {false, false}, banners());

        key(FIRE);
        assertTrue("Play opens the game", current() instanceof RoadRaceCanvas);
        // Expected to bring back the menu, which backToMenu asserts is current before the next
        // test.
        HitTheBeavers.midlet.callMainCanvas();
    }

    @Test
    public void creditsNameTheVendorWrappedToTheScreen() {
        // The credits text takes its name from the suite's vendor attribute, so changing
        // MIDlet-Vendor in Phone.jad changes this expectation.
        assertEquals("This game is developed purely for fun by Dortavex.", joined(open(1)));
    }

    @Test
    public void helpShowsTheControls() {
        assertEquals(GameText.controlsHelp, joined(open(2)));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        tapItem(3);
        assertEquals(3, screen());
        // AppUtils takes these from the JAD that Phone.jad writes: MIDlet-Name, and MIDlet-Version
        // for the label.
        assertEquals("Road Race", unnamed.AppUtils.appName);
        assertEquals("Version 1.0.0", unnamed.AppUtils.versionLabel);
    }

    @Test
    public void fireOnABannerOpensTheMidletsOwnAdLink() {
        final Vector requests = new Vector();
        // The emulator reports each link request as a message, and its text is collected here from
        // another thread.
        Message.addListener((level, title, text, error) -> requests.addElement(text));
        // Moves up to selection -1, the top banner, whichever item the previous test left
        // selected.
        while (selected() != -1) {
            key(UP);
        }
        key(FIRE);
        assertSame("the menu stays", menu, current());
        // From the credits screen, UP then FIRE reaches a banner too, and both requests must carry
        // the same link text.
        open(1);
        key(UP);
        key(FIRE);
        waitFor("two link requests", () -> requests.size() == 2);
        assertTrue(requests.toString(), requests.elementAt(0).toString().endsWith(" http://apps.example/moreApp/smfa.html"));
        assertEquals(requests.elementAt(0), requests.elementAt(1));
    }
}
