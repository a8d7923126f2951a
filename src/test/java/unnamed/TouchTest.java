package unnamed;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;
import static unnamed.RaceTest.*;

import org.junit.Test;

import com.dortavex.template.MenuCanvas;

public class TouchTest {

    private static void touchImage(String x, String y, String image) {
        int width = ((javax.microedition.lcdui.Image) get(race, image)).getWidth();
        int height = ((javax.microedition.lcdui.Image) get(race, image)).getHeight();
        touch(x.equals("0") ? width / 2 : number(x) + width / 2, number(y) + height / 2);
    }

    private static void liftImage(String x, String y, String image) {
        int width = ((javax.microedition.lcdui.Image) get(race, image)).getWidth();
        int height = ((javax.microedition.lcdui.Image) get(race, image)).getHeight();
        lift(x.equals("0") ? width / 2 : number(x) + width / 2, number(y) + height / 2);
    }

    @Test
    public void tapOnSplashShowsArrowsAndOkThatSteerDriveCoastAndFire() throws Exception {
        launch(jad("IOF", "No"));
        waitForSplashPrompt();
        tap(10, 10);
        assertTrue(MenuCanvas.touchEnabled);
        key(FIRE);
        race = (RoadRaceCanvas) current();
        tap(10, 10);
        waitFor("the player's car", () -> player() != null && RoadRaceCanvas.gameRunning);
        PlayerCar car = player();

        int x = car.x;
        touchImage("0", "buttonY", "leftImage");
        waitFor("a step left", () -> car.x < x);
        liftImage("0", "buttonY", "leftImage");
        assertFalse(car.movingLeft);

        touchImage("rightButtonX", "buttonY", "rightImage");
        assertTrue(car.movingRight);
        liftImage("rightButtonX", "buttonY", "rightImage");
        assertFalse(car.movingRight);

        touchImage("accelButtonX", "controlY", "upImage");
        assertTrue("up drives", RoadRaceCanvas.accelerating);
        liftImage("accelButtonX", "controlY", "upImage");
        assertFalse(RoadRaceCanvas.accelerating);
        touchImage("accelButtonX", "controlY", "upImage");
        touchImage("leftButtonX", "controlY", "downImage");
        assertFalse("down coasts", RoadRaceCanvas.accelerating);

        java.util.Arrays.fill(pool("missiles"), null);
        touchImage("okButtonX", "okButtonY", "okImage");
        assertNotNull("ok fires", pool("missiles")[0]);
    }
}
