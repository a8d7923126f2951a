package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Coin class that represents the coin in the game.
 * It manages the coin's position, sprite, and rendering logic.
 */
public final class Coin {

    private int x;
    private int y;
    private int frame;
    private int timer;
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private Sprite coinSprite;

    private String[] imagePaths = {
        "/res/game/coin.png"
    };
    private int imgIndex;

    // Constructor for Coin class; only the first argument is used
    public Coin(int x, int unusedY, int unusedIndex, int unusedValue) {
        this.x = x;
        // Starts 50 pixels above the top edge; at the idle rate of 2 per render it needs 25
        // renders to reach y = 0.
        this.y = -50; // Coins start above the screen
        this.imgIndex = 0;

        try {
            this.image = Image.createImage(this.imagePaths[this.imgIndex]);
            // Two frames sit side by side; an odd image width makes the Sprite constructor throw
            // IllegalArgumentException.
            this.frameWidth = this.image.getWidth() / 2; // Sprite frame width is half of the image width
            this.frameHeight = this.image.getHeight();
            this.coinSprite = new Sprite(this.image, this.frameWidth, this.frameHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Method to render the coin on the screen
    public final void render(Graphics g) {
        this.coinSprite.setFrame(this.frame);

        // Moves the coin based on acceleration state
        if (RoadRaceCanvas.accelerating) {
            // Speed is read on every render, so a change applies on the next frame; cars use the
            // same rule, so both keep pace with each other.
            this.y += RoadRaceCanvas.speed; // When accelerating, coins move with the current speed
            this.coinSprite.setPosition(this.x, this.y);
        } else {
            this.y += 2; // Normal speed when not accelerating
            this.coinSprite.setPosition(this.x, this.y);
        }

        this.timer++; // Update timer for animation

        // Since timer resets as soon as it reaches 1, the frame flips on every render: 0, 1, 0, 1.
        if (this.timer == 1) {
            this.timer = 0;
            if (this.frame <= 0) { // Frame cycle for animation (2 frames)
                ++this.frame;
            } else {
                this.frame = 0;
            }
        }

        this.coinSprite.paint(g); // Draw the coin on the screen
    }

    // Getter for the X-coordinate of the coin
    public final int getX() {
        return this.x;
    }

    // Getter for the Y-coordinate of the coin
    public final int getY() {
        return this.y;
    }

    // Getter for the sprite of the coin
    public final Sprite getSprite() {
        return this.coinSprite;
    }
}
