/*
 * A timer task that calls refresh on the splash canvas it was given each time the timer runs it.
 */
package com.dortavex.template;

import java.util.TimerTask;

public final class SplashTask extends TimerTask {
    private SplashCanvas canvas;

    public SplashTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        this.canvas.refresh();
    }
}
