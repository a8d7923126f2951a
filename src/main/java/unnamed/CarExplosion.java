package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * CarExplosion class is responsible for rendering the explosion effect of a car when it crashes.
 * It handles the animation of the explosion sprite and updates its position on the screen.
 */
public final class CarExplosion {
    private int y; // The y-coordinate of the explosion
    private Image image; // Image for the explosion
    private int frameWidth; // Width of each frame in the explosion sprite
    private int frameHeight; // Height of each frame in the explosion sprite
    private int x; // The x-coordinate of the explosion
    private Sprite sprite; // Sprite for animating the explosion

    private String[] imagePaths = {
        "/res/game/Distroy-car.png"
    };
    private int imgIndex; // Current image index for the explosion
    private int tick; // Tick counter for animation
    private int frame; // Current frame of the explosion sprite

    // Constructor for CarExplosion class; the last argument is not used
    public CarExplosion(int x, int y, int unusedIndex) {
        this.x = x;
        // The explosion starts at the given y, not at a fixed spawn height like coins and cars.
        this.y = y;
        this.imgIndex = 0;

        try {
            this.image = Image.createImage(this.imagePaths[this.imgIndex]);

            // Resize the image depending on the screen height
            if (RoadRaceCanvas.roadHeight >= 208) {
                if (RoadRaceCanvas.roadHeight <= 320 || RoadRaceCanvas.roadHeight >= 240) {
                    this.image = ImageScaler.scaleImage(this.image, 120, 75);
                }
            } else {
                this.image = ImageScaler.scaleImage(this.image, 66, 35);
            }

            // The image width must be a multiple of 3 or the Sprite constructor throws
            // IllegalArgumentException; a 66-pixel image gives 22-pixel frames.
            this.frameWidth = this.image.getWidth() / 3; // There are 3 frames in the explosion sprite
            this.frameHeight = this.image.getHeight();
            this.sprite = new Sprite(this.image, this.frameWidth, this.frameHeight);
        } catch (IOException e) {
            // Only the error is printed here; sprite stays null, so a later render call would
            // fail.
            e.printStackTrace(); // Catch exceptions while loading the image
        }
    }

    // Method to render the explosion on the screen
    public final void render(Graphics graphics) {
        this.sprite.setFrame(this.frame); // Set the current frame of the explosion sprite
        // Drift is a fixed 5 per render, ignoring RoadRaceCanvas.accelerating and speed.
        this.y += 5; // Make the explosion move downward
        this.sprite.setPosition(this.x, this.y); // Set the position of the sprite
        ++this.tick; // Increase tick counter for animation
        
        // Update the frame to animate the explosion
        if (this.tick == 2) {
            this.tick = 0;
            if (this.frame < 2) {
                ++this.frame; // Move to the next frame
            } else {
                this.frame = 0; // Reset to the first frame
            }
        }

        // Render the explosion sprite to the screen
        this.sprite.paint(graphics);
    }

    // Getter for the y-coordinate of the explosion
    public final int getY() {
        return this.y;
    }
}
