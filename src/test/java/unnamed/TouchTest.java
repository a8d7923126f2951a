/*
 * Turns on touch input by tapping the splash prompt, then starts the race and presses its
 * on-screen controls where the race itself places them. Left and right steer while held. Up drives
 * until it is lifted or down is touched. OK fires a missile.
 */
package unnamed;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;
import static unnamed.RaceTest.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.dortavex.template.MenuCanvas;

public class TouchTest {

    /** The centre of a control image, at the place the race draws it (x "0" is the left edge). */
    private static int[] control(String x, String y, String image) {
        Image picture = (Image) get(race, image);
        // The centre of a control is the race's own coordinate field plus half the image size;
        // rightButtonX 180 with a 40-pixel image gives x 200.
        return new int[] {(x.equals("0") ? 0 : number(x)) + picture.getWidth() / 2, number(y) + picture.getHeight() / 2};
    }

    @Test
    public void tapOnSplashShowsArrowsAndOkThatSteerDriveCoastAndFire() throws Exception {
        launch(jad("IOF", "No"));
        waitForSplashPrompt();
        // The same tap leaves the splash for the menu, so the FIRE that follows picks Play.
        tap(10, 10);
        assertTrue(MenuCanvas.touchEnabled);
        key(FIRE);
        race = (RoadRaceCanvas) current();
        // A tap leaves the intro, as FIRE does in RaceTest.
        tap(10, 10);
        waitFor("the player's car", () -> player() != null && RoadRaceCanvas.gameRunning);
        PlayerCar car = player();

        int x = car.x;
        int[] left = control("0", "buttonY", "leftImage");
        touch(left[0], left[1]);
        waitFor("a step left", () -> car.x < x);
        lift(left[0], left[1]);
        assertFalse(car.movingLeft);

        int[] right = control("rightButtonX", "buttonY", "rightImage");
        touch(right[0], right[1]);
        assertTrue(car.movingRight);
        lift(right[0], right[1]);
        assertFalse(car.movingRight);

        int[] up = control("accelButtonX", "controlY", "upImage");
        touch(up[0], up[1]);
        assertTrue("up drives", RoadRaceCanvas.accelerating);
        lift(up[0], up[1]);
        assertFalse(RoadRaceCanvas.accelerating);
        // Up is still held when down is touched, and the touch on down must stop the drive.
        touch(up[0], up[1]);
        int[] down = control("leftButtonX", "controlY", "downImage");
        touch(down[0], down[1]);
        assertFalse("down coasts", RoadRaceCanvas.accelerating);

        // Cleared so that only the OK press can fill slot 0.
        java.util.Arrays.fill(pool("missiles"), null);
        int[] ok = control("okButtonX", "okButtonY", "okImage");
        touch(ok[0], ok[1]);
        assertNotNull("ok fires", pool("missiles")[0]);
    }
}
