package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bullet class that represents the bullet in the game.
 * This class handles the logic for rendering and accessing the bullet's position.
 */
public final class Bullet {
    private Image image; // Image for the bullet
    private int y;       // Y-coordinate of the bullet
    private int x;       // X-coordinate of the bullet
    private int frameWidth; // Width of the bullet frame
    private int frameHeight; // Height of the bullet frame
    private Sprite sprite; // Sprite for the bullet

    private String[] imagePaths = {
        "/res/game/bulet.png"
    };
    private int imgIndex;

    // Constructor for Bullet class; the last two arguments are not used
    public Bullet(int x, int unusedY, int unusedIndex) {
        this.x = x;
        this.imgIndex = 0;
        // Starts 50 pixels above the bottom bar; y only ever decreases after this, by 5 on each
        // render, so after 10 renders it is 50 pixels higher.
        this.y = RoadRaceCanvas.roadHeight - RoadRaceCanvas.bottomBarHeight - 50;

        try {
            // On IOException the error is only printed; image and sprite stay null and the frame
            // size stays 0.
            this.image = Image.createImage(this.imagePaths[this.imgIndex]);
            this.frameWidth = this.image.getWidth();
            this.frameHeight = this.image.getHeight();
            this.sprite = new Sprite(this.image, this.frameWidth, this.frameHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Method to render the bullet on the screen
    public final void render(Graphics graphics) {
        this.sprite.setFrame(0);
        // Movement happens inside render, so each paint call also advances the bullet.
        this.y -= 5; // Move the bullet upwards
        this.sprite.setPosition(this.x, this.y);
        this.sprite.paint(graphics); // Draw the bullet
    }

    // Getter for the Y-coordinate of the bullet
    public final int getY() {
        return this.y;
    }

    // Getter for the sprite of the bullet
    public final Sprite getSprite() {
        return this.sprite;
    }
}
