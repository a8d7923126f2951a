/*
 * Starts the app: the constructor copies the JAD properties into AppUtils, then uses a stored flag
 * or a server reply to decide whether to start the ad controller. It also switches the display
 * between the splash, menu and game canvases. A stored "Yes" starts ads at once. Otherwise a
 * splash is shown while the server is asked, and any reply other than "Yes" turns that splash into
 * a press-a-key prompt that leads to the menu. The storedStatus and adShown values set here later
 * decide whether startMainApp shows a splash first and whether midpStop exits or stops the ad
 * controller.
 */
package com.dortavex.template;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdController;
import smapps.AppListener;

import unnamed.AppUtils;
import unnamed.RoadRaceCanvas;

public class HitTheBeavers extends MIDlet implements AppListener {

    public static Display display;
    private RoadRaceCanvas gameCanvas;
    public static HitTheBeavers midlet;
    public MenuCanvas mainCanvas;
    public static boolean IsAsha5 = false;
    private AdController adManager;
    private String adUrl = "http://apps.example/moreApp/smfa.html";
    public static String pasString = "Yes";
    private String preferenceKey = "CheckADD";
    public static String storedStatus = "";
    private boolean adShown = false;
    public int fulladSkipAction;
    /**
     * Routes ad callbacks: MenuCanvas sets it to 1 on every paint, and its advertisementsCallBack
     * forwards to RoadRaceCanvas when the value is 2.
     */
    public static int callbackOwner;
    public HitTheBeavers() {
        display = Display.getDisplay(this);
        
        try {
            AppUtils.versionLabel = "Version " + getAppProperty("MIDlet-Version");
            AppUtils.vendorName = getAppProperty("MIDlet-Vendor");
            AppUtils.appName = getAppProperty("MIDlet-Name");
            AppUtils.smidProperty = getAppProperty("SMID");
            AppUtils.statsProperty = getAppProperty("STATS");
            AppUtils.iofProperty = getAppProperty("IOF");
            // This is the last step in the try, so a missing or non-numeric SMID leaves smid at
            // its old value while the properties read above stay set.
            AppUtils.smid = Integer.parseInt(AppUtils.smidProperty);

        } catch (Exception ec) {

        }
        // Must be set before any MenuCanvas is built, because that constructor picks four or five
        // menu items and the BACK command from it.
        IsAsha5 = isNokiaAsha501();
        // startAds passes this static field to AdController, so it has to be assigned before
        // either branch below can start ads.
        midlet = this;
        String response = "";
        try {
            // With IOF set to No, the Yes flag is written before it is read, so the server branch
            // below is not taken.
            if (AppUtils.iofProperty.equalsIgnoreCase("No")) {
                storedStatus = pasString;
                Settings.save(preferenceKey, pasString);
            }


            storedStatus = Settings.load(preferenceKey);

            // The comparison ignores case, so a stored "yes" also counts as the flag.
            if (storedStatus.equalsIgnoreCase(pasString)) {
                mainCanvas = new MenuCanvas(this);
                startAds();
            } else {
                // The splash starts with main mode off, so key presses and touches do nothing
                // until the server reply has been handled.
                SplashCanvas showSplash = new SplashCanvas(this, false);
                display.setCurrent(showSplash);
                try {
                    // An exception or a null reply ends as the empty string, which takes the else
                    // branch and keeps ads off.
                    response = ServerClient.getInstance().fetchStatus();
                } catch (Exception e) {
                }
                if (response == null) {
                    response = "";
                }
                System.out.println("server response  " + response);
                mainCanvas = new MenuCanvas(this);

                if (response.equalsIgnoreCase(pasString)) {
                    // Marks that ads started from a server reply in this run, so startMainApp goes
                    // straight to the menu without a second splash.
                    adShown = true;
                    storedStatus = pasString;
                    Settings.save(preferenceKey, pasString);
                    startAds();
                    // The ads have replaced the splash, so its repaint timer ends here.
                    showSplash.stopTimer();
                } else {
                    // Turns the waiting splash into the prompt: once past its skip count, a key or
                    // touch opens the menu and builds the game canvas.
                    showSplash.isMainMode = true;
                }
            }

        } catch (Exception e) {
        }


    }

    public void startApp() {
        // A screen set by the constructor is painted before this MIDlet is the running one, so
        // the phone still shows what was there; setting it again once started paints it.
        display.callSerially(new Runnable() {
            public void run() {
                display.setCurrent(display.getCurrent());
            }
        });
    }

    protected void pauseApp() {
    }

    public void gameCanvasInit() {
        gameCanvas = new RoadRaceCanvas();
    }

    protected void destroyApp(boolean arg0) {
        notifyDestroyed();
    }

    public void iOpenUrl(String url) {

        System.out.println("iOpenUrl " + url);
        if (url.length() == 0 || !url.startsWith("http")) {
            url = adUrl;
        }
        try {
            System.out.println("iOpenUrl " + url);
            // Any exception from the platform request is ignored, so a failed open leaves the
            // current screen as it is.
            platformRequest(url);
        } catch (Exception e) {
        }
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {
        // A menu opened by startMainApp never passed the splash prompt that builds the game.
        if (gameCanvas == null) {
            gameCanvasInit();
        }
        display.setCurrent(gameCanvas);
    }

    public static boolean isNokiaAsha501() {
        boolean isAsha = false;
        String model = System.getProperty("microedition.platform");

        System.out.println("model:" + model);

        // Matches any platform string containing both "50" and "Asha", so "Nokia Asha 500" and
        // "Asha503" count as well as "Asha501".
        if (model != null && model.indexOf("50") != -1
                && model.indexOf("Asha") != -1) {
            isAsha = true;
        }
        System.out.println("isAsha:" + isAsha);

        return isAsha;
    }

    public void midpStop() {
        // Without the stored flag the app exits at once; with it, a new AdController is built and
        // its stop is called instead of destroyApp.
        if (!storedStatus.equalsIgnoreCase(pasString)) {
            destroyApp(true);
        } else {
            adManager = new AdController(midlet, AppUtils.smid, AppUtils.statsProperty, this);
            adManager.stop();
        }
    }

    public void advertisementsCallBack(int action) {
    }

    private void startAds() {
        adManager = new AdController(midlet, AppUtils.smid, AppUtils.statsProperty, this);
        adManager.start();

    }

    public void startMainApp() {
        System.out.println("startMainApp");
        // A splash in main mode comes first only when the flag was stored but ads were not started
        // from a server reply in this run, which is the saved-flag or IOF path; otherwise the menu
        // shows directly.
        if (storedStatus.equalsIgnoreCase(pasString) && !adShown) {
            SplashCanvas showSplash = new SplashCanvas(this, true);
            display.setCurrent(showSplash);
        } else {
            callMainCanvas();
        }

    }

    public void ExisMainApp() {
        destroyApp(true);
    }
}
