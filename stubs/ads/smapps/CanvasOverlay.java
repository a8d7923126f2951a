/*
 * Stand-in for the ad SDK's canvas overlay: a plain replacement, not the SDK itself. It shows no
 * full-screen ads, draws the two banners as plain bars and opens the app's own link when fire
 * is pressed on a chosen banner.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class CanvasOverlay {

    public static final int RESULT_CLOSED = 1;

    private static final int BAR_HEIGHT = 12;

    private AppListener app;
    private int width;
    private int height;
    private boolean topSelected;
    private boolean bottomSelected;

    private CanvasOverlay(AppListener app, int width, int height) {
        this.app = app;
        this.width = width;
        this.height = height;
    }

    public static CanvasOverlay create(AppListener app, int width, int height, Canvas canvas,
            TransitionListener listener, String state) {
        return new CanvasOverlay(app, width, height);
    }

    public int topBarHeight() {
        return BAR_HEIGHT;
    }

    public int bottomBarHeight() {
        return BAR_HEIGHT;
    }

    public void setSelection(boolean top, boolean bottom) {
        topSelected = top;
        bottomSelected = bottom;
    }

    public void drawOverlay(Graphics g, int x, int y) {
        g.setColor(0x404040);
        g.fillRect(x, y, width, BAR_HEIGHT);
        g.fillRect(x, y + height - BAR_HEIGHT, width, BAR_HEIGHT);
        g.setColor(0xFFFF00);
        if (topSelected) {
            g.drawRect(x, y, width - 1, BAR_HEIGHT - 1);
        }
        if (bottomSelected) {
            g.drawRect(x, y + height - BAR_HEIGHT, width - 1, BAR_HEIGHT - 1);
        }
    }

    // Fire on a chosen banner opens its link; the stand-in has none, so the app's own opens.
    public void handleKey(int code) {
        if (code == -5 && (topSelected || bottomSelected)) {
            app.iOpenUrl("");
        }
    }

    // No full-screen ad is shown, so the screen's own code goes on.
    public boolean drawAd(Graphics g) {
        return false;
    }

    public boolean updateOverlay(Graphics g) {
        return false;
    }

    public void load() {
    }

    public void show() {
    }

    public void attach(Canvas canvas) {
    }

    public void bind(Canvas canvas) {
    }

    public void setActive(boolean active) {
    }

    public void setTouchActive(boolean active) {
    }

    public void setHudVisible(boolean visible) {
    }

    public void setPressed(boolean top, boolean bottom) {
    }

    public void handlePointer(int x, int y) {
    }
}
