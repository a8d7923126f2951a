/*
 * Stand-in for the ad SDK's controller: a plain replacement, not the SDK itself. It shows no
 * ads; start hands straight on to the app and stop ends it.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public class AdController {

    private AppListener listener;

    public AdController(MIDlet midlet, int smid, String stats, AppListener listener) {
        this.listener = listener;
    }

    public void start() {
        listener.startMainApp();
    }

    public void stop() {
        listener.ExisMainApp();
    }
}
