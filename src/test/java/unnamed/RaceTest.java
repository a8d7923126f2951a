/*
 * Starts one race and shares it, through static helpers, with LevelTest, TouchTest and AshaTest.
 * startRace goes from the splash prompt to the menu, picks Play, checks the intro state 0, then
 * fires and waits for the player's car and gameRunning. The test steers to both margins, holds and
 * releases drive, and fires. It then places a coin, a taxi and a missile with its target by hand
 * in pool slots to check scoring, crash damage and explosions. Last, it leaves with BACK and
 * resumes from the menu.
 */
package unnamed;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortavex.template.MenuCanvas;

public class RaceTest {

    /**
     * Shared by static import; each startRace call replaces it with the canvas of the new launch.
     */
    static RoadRaceCanvas race;

    /** Opens the menu, then Play, and starts the race with fire; options go to the emulator. */
    static void startRace(String... options) throws Exception {
        launch(jad("IOF", "No"), options);
        waitForSplashPrompt();
        // The first FIRE leaves the splash for the menu, and the second picks the selected item,
        // Play.
        key(FIRE);
        key(FIRE);
        race = (RoadRaceCanvas) current();
        assertEquals("the intro first", 0, state());
        // FIRE leaves the intro, and the car and gameRunning are set later by the game loop, hence
        // the wait.
        key(FIRE);
        waitFor("the player's car", () -> player() != null && RoadRaceCanvas.gameRunning);
    }

    static int state() {
        return (Integer) get(race, "state");
    }

    static int number(String field) {
        return (Integer) get(race, field);
    }

    static PlayerCar player() {
        return (PlayerCar) get(race, "playerCar");
    }

    static Object[] pool(String field) {
        return (Object[]) get(race, field);
    }

    @BeforeClass
    public static void play() throws Exception {
        startRace();
    }

    @Test
    public void steerDriveCoastFireCollectCrashAndResumeAfterBack() throws Exception {
        assertEquals(7, state());
        assertEquals("the race fills the screen", org.microemu.device.DeviceFactory.getDevice()
                .getDeviceDisplay().getFullHeight(), RoadRaceCanvas.roadHeight);
        int time = number("timeLeft");
        waitFor("the clock", () -> number("timeLeft") < time);
        waitFor("a second taxi and coin behind the first", () -> pool("enemyTaxis")[1] != null && pool("coins")[1] != null);

        PlayerCar car = player();
        assertEquals("screens 208 px or taller get the large cars", 40, car.getSprite().getWidth());
        assertEquals(39, ((Car) pool("enemyTaxis")[1]).getSprite().getWidth());
        press(LEFT);
        // Holding LEFT brings the car within 5 pixels of leftLimit, and 200 ms more of holding
        // must not move it past that.
        waitFor("the left margin", () -> car.x <= car.leftLimit + 5);
        Thread.sleep(200);
        assertTrue(car.x > car.leftLimit);
        release(LEFT);
        press(RIGHT);
        // The right margin mirrors the left one: on a 240-pixel screen with leftLimit 20 and a
        // 40-pixel car it is 240 − 60 = 180.
        int rightBound = race.getWidth() - (car.leftLimit + car.getSprite().getWidth());
        waitFor("the right margin", () -> car.x >= rightBound);
        Thread.sleep(200);
        assertTrue(car.x <= rightBound + 5);
        release(RIGHT);
        int stopped = car.x;
        Thread.sleep(200);
        // With no key held, the car stays where it stopped.
        assertEquals(stopped, car.x);

        press(UP);
        assertTrue(RoadRaceCanvas.accelerating);
        release(UP);
        press(UP);
        // DOWN pressed while UP is still held must turn acceleration off.
        key(DOWN);
        assertFalse("other keys coast", RoadRaceCanvas.accelerating);
        release(UP);

        key(FIRE);
        assertNotNull("fire launches a missile", pool("missiles")[0]);

        int score = number("score");
        Coin coin = new Coin(car.x, 0, 0, 1);
        set(coin, "y", car.getSprite().getY());
        // A coin put at the car's x and sprite y in slot 3 is collected on a later frame, which
        // frees the slot and adds 5.
        pool("coins")[3] = coin;
        waitFor("the coin", () -> pool("coins")[3] == null);
        assertTrue(number("score") >= score + 5);
        assertEquals("+5", get(pool("floatingTexts")[0], "text"));

        Car taxi = new Car(car.x, 0, 0);
        int health = number("healthBarWidth");
        taxi.setPosition(car.x, car.getSprite().getY());
        pool("enemyTaxis")[4] = taxi;
        // The crash shifts the taxi sideways, away from the car's x.
        waitFor("the taxi to be pushed off", () -> taxi.getX() != car.x);
        assertTrue("the crash costs health", number("healthBarWidth") < health);
        // MicroEmulator's pixel-level Sprite collision throws out of paint for frames past the
        // first while a taxi overlaps the player, so clear the road before the next check.
        java.util.Arrays.fill(pool("enemyTaxis"), null);

        score = number("score");
        Car target = new Car(60, 0, 0);
        target.setPosition(60, 60);
        Bullet missile = new Bullet(60, 0, 1);
        set(missile, "y", 70);
        pool("enemyTaxis")[5] = target;
        // A missile 10 pixels below a taxi at (60, 60), both in free slots, hits it on a later
        // frame. The hit frees both slots, scores 5 and starts a 40-pixel explosion.
        pool("missiles")[6] = missile;
        waitFor("the hit", () -> pool("enemyTaxis")[5] == null);
        assertNull(pool("missiles")[6]);
        assertTrue(number("score") >= score + 5);
        assertNotNull("the taxi explodes", pool("explosions")[0]);
        assertEquals(40, ((javax.microedition.lcdui.game.Sprite) get(pool("explosions")[0], "sprite")).getWidth());

        key(BACK);
        assertTrue(current() instanceof MenuCanvas);
        assertFalse(RoadRaceCanvas.gameRunning);
        score = number("score");
        // Play on the menu resumes the same canvas with its score unchanged.
        key(FIRE);
        assertSame("Play resumes the race", race, current());
        waitFor("the race to go on", () -> RoadRaceCanvas.gameRunning);
        assertEquals(7, state());
        assertEquals(score, number("score"));
    }
}
