/*
 * Runs the race on the device description given with --device, where the menu has four items and
 * BACK reaches the screen as a command and not as a key. The command leaves the race for the menu,
 * leaves a sub-screen for screen 0, and ends the MIDlet from the main menu. The selection steps
 * past the absent item 4 to the bottom banner, selection 5, and back.
 */
package unnamed;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;
import static unnamed.RaceTest.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.MenuCanvas;

public class AshaTest {

    /** BACK as the emulator delivers a command: to the current screen's listener. */
    private static void back() {
        Displayable screen = current();
        // Takes the screen's own backCommand field, so both the race canvas and the menu must
        // declare one.
        display().commandAction((Command) get(screen, "backCommand"), screen);
        flush();
    }

    @Test
    public void fourItemsAndBackCommandLeavesRaceAndScreensAndExitsFromMenu() throws Exception {
        startRace("--device", "org/microemu/device/default/asha501.xml");
        assertTrue(HitTheBeavers.IsAsha5);
        back();
        MenuCanvas menu = (MenuCanvas) current();
        assertFalse(RoadRaceCanvas.gameRunning);
        assertEquals(4, get(menu, "menuItemCount"));

        key(DOWN);
        key(FIRE);
        assertEquals(1, get(menu, "screenState"));
        back();
        assertEquals(0, get(menu, "screenState"));
        assertSame(menu, current());
        key(DOWN);
        key(DOWN);
        key(DOWN);
        assertEquals("down skips the missing item 4", 5, get(menu, "selectedItem"));
        key(UP);
        assertEquals(3, get(menu, "selectedItem"));

        HitTheBeavers midlet = HitTheBeavers.midlet;
        back();
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
