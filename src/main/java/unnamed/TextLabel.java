/*
 * Draws a string in a large italic system font at its position, then moves up 5 pixels, so drawing
 * it every frame makes it rise.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextLabel {
    private int x;
    public int y;
    private String text = "";
    private Font italicFont;
    private Font plainFont;
    private int color = 0;

    public TextLabel(int x, int y, String text, int color) {
        italicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_LARGE);
        plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        
        this.x = x;
        this.y = y;
        this.text = text;
        this.color = color;
    }

    public final void draw(Graphics graphics) {
        graphics.setFont(italicFont);
        graphics.setColor(color);
        graphics.drawString(text, x, y, 0);
        y -= 5;
        // The font is switched back to plain, so later drawing on the same Graphics uses plain
        // large text.
        graphics.setFont(plainFont);
    }
}
