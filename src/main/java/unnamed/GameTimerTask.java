/*
 * Each timer tick, while the static gameRunning flag is set, advances the canvas's game state and
 * then requests a repaint.
 */
package unnamed;

import java.util.TimerTask;

public final class GameTimerTask extends TimerTask {
    private RoadRaceCanvas canvas;

    public GameTimerTask(RoadRaceCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        if (RoadRaceCanvas.gameRunning) {
            this.canvas.onTick();
            this.canvas.repaint();
        }
    }
}
