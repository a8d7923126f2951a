package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Car class represents the car object in the game.
 * It manages the car's position, rendering, and animations.
 */
public final class Car {
    private Image image; // Image of the car
    private int y; // Y position of the car
    private int x; // X position of the car
    private Sprite sprite; // Sprite for the car image
    private int tick; // Tick counter for animation
    private int frame; // Frame counter for sprite animation
    private int imgIndex; // Index for the car image

    private String[] imagePaths = {
        "/res/game/1.png",
        "/res/game/2.png",
        "/res/game/3.png",
        "/res/game/4.png",
        "/res/game/5.png",
        "/res/game/6.png",
        "/res/game/7.png",
        "/res/game/8.png",
        "/res/game/9.png",
        "/res/game/10.png"
    };

    // Constructor for Car class; the second argument is not used
    public Car(int x, int unusedY, int imgIndex) {
        this.x = x;
        // Starts 20 pixels above the top edge, so under the same speed it comes into view sooner
        // than a coin spawned at -50.
        this.y = -20; // Starting position
        // Must be 0 to 9; any other value throws ArrayIndexOutOfBoundsException out of the
        // constructor, since the handler below catches only IOException.
        this.imgIndex = imgIndex;

        try {
            this.image = Image.createImage(this.imagePaths[this.imgIndex]);
            
            // Scale the car image based on the screen height
            if (RoadRaceCanvas.roadHeight >= 208) {
                if (RoadRaceCanvas.roadHeight <= 320 || RoadRaceCanvas.roadHeight >= 240) {
                    this.image = ImageScaler.scaleImage(this.image, 78, 55);
                }
            } else {
                this.image = ImageScaler.scaleImage(this.image, 40, 35);
            }

            // Each frame is half the scaled width, so there are two frames side by side; an odd
            // width makes Sprite throw IllegalArgumentException. A 40-pixel image gives 20-pixel
            // frames.
            this.sprite = new Sprite(this.image, this.image.getWidth() / 2, this.image.getHeight());
        } catch (IOException e) {
            // Print stack trace if an exception occurs
            e.printStackTrace();
        }
    }

    // Method to render the car on the screen
    public final void render(Graphics g) {
        // Update the frame for the sprite animation
        this.sprite.setFrame(this.frame);
        
        // If the car is accelerating, it moves with the current speed
        if (RoadRaceCanvas.accelerating) {
            // Speed is read fresh on each render; when not accelerating the step is always 2.
            this.y += RoadRaceCanvas.speed; // Accelerating movement
            this.sprite.setPosition(this.x, this.y); // Set the position
        } else {
            // Normal speed when not accelerating
            this.y += 2;
            this.sprite.setPosition(this.x, this.y);
        }

        // Update the tick counter for animation
        ++this.tick;
        // Tick resets as soon as it reaches 1, so the frame alternates 0, 1 on every render.
        if (this.tick == 1) {
            this.tick = 0; // Reset tick counter

            // Cycle through frames for animation
            if (this.frame <= 0) {
                ++this.frame;
            } else {
                this.frame = 0; // Reset frame if necessary
            }
        }

        // Paint the car sprite on the game screen
        this.sprite.paint(g);
    }

    // Getter for the X position of the car
    public final int getX() {
        return this.x;
    }

    // Getter for the Y position of the car
    public final int getY() {
        return this.y;
    }

    // Getter for the car's sprite
    public final Sprite getSprite() {
        return this.sprite;
    }

    // Setter to change the car's position
    public final void setPosition(int x, int y) {
        // Only the fields change here. The sprite keeps its old place until the next render, which
        // first adds that frame's movement to y, so the car is drawn 2 or speed pixels below the
        // given y.
        this.x = x;
        this.y = y;
    }
}
