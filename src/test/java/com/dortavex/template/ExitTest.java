/*
 * Checks that the last menu item ends the MIDlet, both with IOF set to No and with the JAD's
 * defaults, and pins the status each launch has stored before the exit.
 */
package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    private static void exitFromMenu() {
        waitForSplashPrompt();
        key(FIRE);
        for (int i = 0; i < 4; i++) {
            key(DOWN);
        }
        // Kept before the press so the wait can tell when the emulator's current MIDlet is no
        // longer this one.
        HitTheBeavers midlet = HitTheBeavers.midlet;
        press(FIRE);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void lastMenuItemEndsTheMidletWithOrWithoutThePassValue() throws Exception {
        launch(jad("IOF", "No"));
        assertEquals("Yes", HitTheBeavers.storedStatus);
        exitFromMenu();

        launch(jad());
        assertEquals("", HitTheBeavers.storedStatus);
        exitFromMenu();
    }
}
