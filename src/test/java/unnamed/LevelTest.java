/*
 * Drives the race's level and game-over rules by writing its private fields while the game loop
 * runs. With enough distance when the level time is up, the race passes through state 2 to level 2
 * and state 7. Running out of time without that distance, or running out of health, leads to
 * game-over state 4. Each test starts a fresh launch and race.
 */
package unnamed;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;
import static unnamed.RaceTest.*;

import org.junit.Before;
import org.junit.Test;

import com.dortavex.template.MenuCanvas;

public class LevelTest {

    @Before
    public void play() throws Exception {
        startRace();
    }

    @Test
    public void pastLevelTimeWithDistanceShowsNextLevelThenFasterLevelTwo() {
        set(race, "distance", 951);
        set(race, "timerTicks", 1200);
        // The loop checks these values on its own, so the test waits rather than asserting at
        // once.
        waitFor("the next-level screen", () -> state() == 2);
        assertEquals(2, number("level"));
        waitFor("level 2", () -> state() == 7);
        // With the taxi pool emptied, a taxi later found at index 0 can only come from level 2's
        // own timer.
        java.util.Arrays.fill(pool("enemyTaxis"), null);
        waitFor("15 ticks", () -> number("timerTicks") >= 16);
        assertNotNull("level 2 sends a taxi every 15 ticks", pool("enemyTaxis")[0]);
    }

    @Test
    public void timeRunOutWithoutDistanceIsGameOverAndBackStartsANewRace() {
        set(race, "score", 25);
        set(race, "timerTicks", 1200);
        set(race, "timeLeft", -50);
        // A negative timeLeft with only 25 score and no distance set ends the race instead of
        // moving to a new level.
        waitFor("game over", () -> state() == 4);
        assertEquals("no next level without distance", 1, number("level"));
        assertTrue("Time Out", (Boolean) get(race, "timeOut"));

        key(BACK);
        assertTrue(current() instanceof MenuCanvas);
        key(FIRE);
        assertSame(race, current());
        // Play after a game over starts afresh, so the score, level and health are back to a new
        // race's values.
        waitFor("a new race", () -> player() != null && RoadRaceCanvas.gameRunning);
        assertEquals(7, state());
        assertEquals(0, number("score"));
        assertEquals(1, number("level"));
        assertEquals(70, number("healthBarWidth"));
        assertTrue("the clock starts afresh", number("timeLeft") > 1100);

        set(race, "score", 10);
        key(BACK);
        assertTrue(current() instanceof MenuCanvas);
        key(FIRE);
        waitFor("the race to go on", () -> RoadRaceCanvas.gameRunning);
        // After BACK from a running race, Play resumes it instead of restarting, so the score set
        // before is kept or has grown.
        assertTrue("Play resumes the new race", number("score") >= 10);
    }

    @Test
    public void healthSpentIsGameOverWithoutTimeOut() throws Exception {
        set(race, "healthBarWidth", 40);
        Thread.sleep(300);
        // Health 40 is still above zero, so 300 ms later the race is still running.
        assertEquals("health left goes on racing", 7, state());
        set(race, "healthBarWidth", 1);
        Car taxi = new Car(player().x, 0, 0);
        taxi.setPosition(player().x, player().getSprite().getY());
        // A taxi placed on the player's sprite in a free pool slot forces a crash that uses up the
        // last unit of health.
        pool("enemyTaxis")[4] = taxi;
        waitFor("game over", () -> state() == 4);
        // A game over caused by health leaves timeOut false.
        assertFalse((Boolean) get(race, "timeOut"));
        key(BACK);
        assertTrue(current() instanceof MenuCanvas);
    }
}
