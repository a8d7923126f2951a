/*
 * Follows a launch with IOF set to No. It stores Yes under CheckADD and shows the splash without
 * creating the race. A fire key before the prompt is ignored. The first fire after the prompt
 * opens the menu, and the race canvas is built then.
 */
package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.RoadRaceCanvas;

public class LaunchTest {

    @Test
    public void clearedAdsShowSplashPromptThenKeyOpensMenuAndBuildsGame() throws Exception {
        launch(jad("IOF", "No"));
        assertTrue(current() instanceof SplashCanvas);
        assertEquals("Yes", Settings.load("CheckADD"));
        assertNull(RoadRaceCanvas.instance);

        key(FIRE);
        assertTrue("a key before the prompt is ignored", current() instanceof SplashCanvas);

        waitForSplashPrompt();
        assertTrue((Boolean) get(current(), "isMainMode"));
        key(FIRE);
        assertTrue(current() instanceof MenuCanvas);
        assertNotNull(RoadRaceCanvas.instance);
    }
}
