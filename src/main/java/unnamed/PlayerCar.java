/*
 * Player's car sprite: it is sized by road height and placed at three quarters of that height,
 * slides sideways 5 pixels per update between margins taken from the road width, and cycles three
 * animation frames as render is called.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerCar {
    public int x;
    private int imageIndex;
    private int frameWidth;
    private Sprite sprite;
    private Image image;
    private int frame;
    private int frameTick;
    int speed;
    private String[] imagePaths = {"/res/game/playercar.png"};
    boolean movingLeft;
    boolean movingRight;
    int leftLimit;
    private int roadWidth;
    private int y;

    public PlayerCar() {
    }

    public PlayerCar(int x, int y, int roadWidth) {
        this.x = x;
        this.imageIndex = 0;
        this.roadWidth = roadWidth;
        // The left margin is 19% of the road width with integer division, so a 240-pixel road
        // gives 45.
        this.leftLimit = (roadWidth * 19) / 100;
        
        try {
            this.image = Image.createImage(this.imagePaths[this.imageIndex]);
            
            // The sprite sheet holds three animation frames side by side.
            this.frameWidth = this.image.getWidth() / 3;
            
            // Roads 208 pixels high or more scale the sheet to 120x55, giving 40-pixel frames;
            // shorter roads scale it to 66x35, giving 22-pixel frames.
            if (RoadRaceCanvas.roadHeight >= 208) {
                if (RoadRaceCanvas.roadHeight <= 320 || RoadRaceCanvas.roadHeight >= 240) {
                    this.image = ImageScaler.scaleImage(this.image, 120, 55);
                }
            } else {
                this.image = ImageScaler.scaleImage(this.image, 66, 35);
            }
            
            this.sprite = new Sprite(this.image, this.image.getWidth() / 3, this.image.getHeight());
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        
        // A 320-pixel road puts the car's top edge at y = 240.
        this.y = (RoadRaceCanvas.roadHeight * 75) / 100;
    }

    public final void render(Graphics graphics) {
        this.sprite.setFrame(this.frame);
        this.sprite.setPosition(this.x, this.y);
        
        // The frame advances on every second call, cycling 0, 1, 2, 0.
        this.frameTick++;
        if (this.frameTick == 2) {
            this.frameTick = 0;
            if (this.frame < 2) {
                this.frame++;
            } else {
                this.frame = 0;
            }
        }
        this.sprite.paint(graphics);
    }

    public final void update() {
        // movingLeft is checked first, so it wins when both flags are set; speed is zeroed only
        // when neither flag is set.
        if (this.movingLeft) {
            // The car stops within 5 pixels of the margin: with leftLimit 45, x 52 moves to 47 and
            // then halts.
            if (this.x > this.leftLimit + 5) {
                this.x -= 5;
            }
        } else if (this.movingRight) {
            // The right margin mirrors the left one, less one frame width: 240 - (45 + 40) = 155.
            int rightBound = this.roadWidth - (this.leftLimit + this.image.getWidth() / 3);
            if (this.x < rightBound) {
                this.x += 5;
            }
        } else {
            this.speed = 0;
        }
    }

    public final int getFrameWidth() {
        return this.frameWidth;
    }

    public final Sprite getSprite() {
        return this.sprite;
    }
}
