/*
 * Runs a vertically scrolling car game on a full-screen canvas. The player's car dodges or shoots
 * taxis and collects coins while two copies of a road image scroll downward. The state field moves
 * through menu, play, ready, next-level and game-over states. In play, paint draws the scene and
 * also tests collisions and updates score, speed and health, while onTick runs the level clock,
 * spawns taxis and coins and moves the road by speed. Pointer handlers turn touches into the
 * negative key codes that keyPressed uses to steer, fire, accelerate or leave for the main canvas.
 * A CanvasOverlay draws the top and bottom bars and runs the ready-state transition, which reports
 * back through onTransition.
 */
package unnamed;

import com.dortavex.template.GameText;
import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.MenuCanvas;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import smapps.CanvasOverlay;
import smapps.TransitionListener;

public final class RoadRaceCanvas extends Canvas implements CommandListener, TransitionListener {
	
    /**
     * The five state codes only need to differ from one another; pendingState uses its own literal
     * codes 1 and 2, which are not these fields.
     */
    private int menuState = 0;
    private int playState = 7;
    private int nextLevelState = 2;
    private int readyState = 3;
    private int gameOverState = 4;
    
    private CanvasOverlay overlay;
    
    public static RoadRaceCanvas instance;
    private Image backgroundImage;
    private Image backButtonImage;
    private Image nextLevelImage;
    private Font font;
    /**
     * Gains 5 for each coin picked up and 5 for each taxi shot; only resetGame sets it back to 0.
     */
    private int score = 0;
    private int level;
    /**
     * Set when health runs out or the level clock passes 1250 ticks. While it is true, the
     * game-over screen shows "Time Out", and key -7 in play resets the game.
     */
    private boolean timeOut;
    public static int bottomBarHeight;
	private static int topBarHeight;
	/**
	 * Holds one of the five state codes above; paint, onTick and the input handlers all branch on
	 * it.
	 */
	private int state;
    private Image roadImage;
    private Image road1Image;
    private Image road2Image;
    private int frameCount = 0;
    /**
     * Top edge of the first road copy. roadY2 sits one screen height above it, so the two images
     * tile the screen while both move down.
     */
    private int roadY1;
    private PlayerCar playerCar;
    private int reserved = 0;
    /**
     * Set in the constructor once full-screen mode is on: the emulator keeps the first height a
     * canvas reports, so reading it earlier would lay the race out for the smaller screen.
     */
    private int roadY2;
    /**
     * Holds 2 after key -3 and 3 after key -4 in play. pointerReleased clears the car's movement
     * flag only when the matching value is set.
     */
    private int steerDirection;
    private Timer timer;
    private GameTimerTask ticker;
    /**
     * Counts onTick calls in play within a level. It sets the spawn intervals, allows a level win
     * after 1200 and ends the game after 1250.
     */
    private int timerTicks = 0;
    private Car[] enemyTaxis;
    private int spawnX;
    private CarExplosion[] explosions; 
    private Bullet[] missiles;
    private static int roadWidth;
    public static int roadHeight;
    /**
     * When true, each play tick moves the road by speed and adds 1 to distance. When false,
     * distance rises only once every 12 ticks.
     */
    public static boolean accelerating;
    private Coin[] coins;
    /**
     * Pixels the road moves per tick. Coin pickups and shot taxis add 2, and crashes take 2 off
     * down to a floor of 5. The next-level screen puts it back to 5.
     */
    public static int speed;
    private static int bonus;
    public static boolean gameRunning;
    private int laps;
    /**
     * Must exceed 950 once timerTicks passes 1200 for the level to be won. Each shot taxi takes 1
     * off.
     */
    private int distance;
    private Image upImage;
    private Image downImage;
    private Image leftImage;
    private Image rightImage;
    private Image okImage;
    private Command backCommand; 
    private int screenHeight;
    private int screenWidth;
    /**
     * Set on a level win and by the next-level screen; once the ready state's transition ends,
     * this sends it to the next-level screen.
     */
    private boolean levelStarting;
    private int transitionTicks;
    /**
     * Health, which is also the filled width in pixels of the bar drawn inside a 70-pixel outline.
     * Every paint in which a taxi overlaps the car takes 1 off, and reaching 0 ends the run.
     */
    private int healthBarWidth = 70;
    /**
     * Set to 1 after a level is won and 2 after health runs out. onTransition reads it to pick the
     * next state, then sets it to -1.
     */
    private int pendingState;
    private int messageY = 0;
    private String[] messageLines;
    private int floatingTextCount = 10;
    /**
     * Ten fixed slots for "+5" pickup labels. When all are in use, a pickup still scores but shows
     * no label.
     */
    private TextLabel[] floatingTexts = new TextLabel[floatingTextCount];
    private int scrollOffset;
    private int rightButtonX;
    private int buttonY;
    private int accelButtonX;
    private int leftButtonX;
    private int controlY;
    private int okButtonX;
    private int okButtonY;
    private Image scoreboardImage;
    private Image gameOverImage;
    /**
     * Shown on the HUD and falls by one each play tick from 1200. The level ends on timerTicks,
     * not on this value, so it reads -1 at tick 1201.
     */
    private int timeLeft = 1200;
    /**
     * Counts ticks spent without acceleration, so distance can creep up once every 12 such ticks.
     */
    private int pauseTicks;

    
    /**
     * Starts in the menu at level 1 with speed and bonus at 5, starts the timer, then loads and
     * scales the images. The button positions at the end read the control images' sizes, so those
     * images must already be loaded when those lines run.
     */
    public RoadRaceCanvas() {
		
		setFullScreenMode(true);
		// The second road copy starts one full screen height above the first copy, which starts at
		// 0.
		roadY2 = -getHeight();
		instance = this;
		screenWidth = getWidth();
		screenHeight = getHeight();
		level = 1;
		bonus = 5;
		speed = 5;
		state = menuState;
		roadWidth =  getWidth();
		roadHeight = getHeight();
		accelerating = true;
		timer = new Timer();
		ticker = new GameTimerTask(this);
		// The task gets this canvas and is scheduled with no delay and a 50 ms period.
		timer.schedule(ticker, 0L, 50);
		// Taxis, missiles, coins and explosions each have 10 fixed slots, and a null entry marks a
		// free slot.
		enemyTaxis = new Car[10];
        missiles = new Bullet[10];
        coins = new Coin[10];
        explosions = new CarExplosion[10];
        // The BACK soft command exists only when HitTheBeavers.IsAsha5 is set. Otherwise paint
        // draws a back image in the bottom-right corner, and pointerPressed handles touches on it.
        if (HitTheBeavers.IsAsha5) {
		backCommand = new Command("BACK", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
        }
		try {
			
			upImage = Image.createImage("/res/game/up.png");
			okImage = Image.createImage("/res/game/ok.png");
			downImage = Image.createImage("/res/game/down.png");
			leftImage = Image.createImage("/res/game/left.png");
			rightImage = Image.createImage("/res/game/right.png");
			scoreboardImage = Image.createImage("/res/game/sboard.png");
			// On screens under 240 pixels tall, the arrow images are scaled to 14% of the width by
			// 10% of the height. The ok image's width uses 14% of the height instead.
			if (screenHeight < 240 ) {
			leftImage = ImageScaler.scaleImage(leftImage,ImageScaler.percent(screenWidth, 14),ImageScaler.percent(screenHeight, 10));
			rightImage = ImageScaler.scaleImage(rightImage,ImageScaler.percent(screenWidth, 14),ImageScaler.percent(screenHeight, 10));
			upImage = ImageScaler.scaleImage(upImage, ImageScaler.percent(screenWidth, 14),ImageScaler.percent(screenHeight, 10));
			downImage = ImageScaler.scaleImage(downImage, ImageScaler.percent(screenWidth, 14),ImageScaler.percent(screenHeight, 10));
			okImage = ImageScaler.scaleImage(okImage, ImageScaler.percent(screenHeight, 14),ImageScaler.percent(screenHeight, 10));
			
			
			}
			roadImage = Image.createImage("/res/game/road.png");
			// Each road image is stretched to the whole canvas, so two copies one screen height
			// apart cover the view with no gap.
			roadImage = ImageScaler.scaleImage(roadImage, roadWidth, roadHeight);
			road1Image= Image.createImage("/res/game/road1.png");
			road1Image = ImageScaler.scaleImage(road1Image, roadWidth, roadHeight);
			road2Image = Image.createImage("/res/game/road2.png");
			road2Image = ImageScaler.scaleImage(road2Image, roadWidth, roadHeight);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
			
			overlay = CanvasOverlay.create(HitTheBeavers.midlet, screenWidth,
					screenHeight,this, this, HitTheBeavers.storedStatus);
			bottomBarHeight = overlay.bottomBarHeight();
			topBarHeight = overlay.topBarHeight();
	        font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	    	int fontHeight = font.getHeight();
	    	// Wraps the description to 70% of the screen width.
	    	messageLines=ImageScaler.wrapText(GameText.gameDescription,font,screenWidth - ImageScaler.percent(screenWidth, 30));
			// A single line starts at mid-height, and several lines are shifted up by half their
			// total font height. For example, 4 lines, font height 12 and screen height 320 give
			// 160 - 24 = 136. Because paint steps each line by the font height plus 2, that block
			// ends at y 192.
			if (messageLines.length == 1) {
				messageY = (screenHeight /2);
			}
			else{
				messageY = ((screenHeight / 2) )- ((messageLines.length * fontHeight)/2);
			}

			try {
			backgroundImage = Image.createImage("/res/game/background.png");
			backgroundImage = ImageScaler.scaleImage(backgroundImage,getWidth(),getHeight());
			gameOverImage = Image.createImage("/res/game/gameover.png");
			// The game-over image uses 60% of the screen height as its width and 13% of the screen
			// width as its height.
			gameOverImage = ImageScaler.scaleImage(gameOverImage,screenHeight*60/100 , screenWidth *13/100);
			backButtonImage = Image.createImage("/res/menu/back.png");
			nextLevelImage = Image.createImage("/res/game/nextlevel.png");
			backButtonImage = ImageScaler.scaleImage(backButtonImage, ImageScaler.percent(screenWidth, 20),ImageScaler.percent(screenHeight, 10));

		} catch (IOException e){
			e.printStackTrace();
		}
			scrollOffset = 0;
			// The right arrow sits flush right, and both side arrows are centred on mid-height
			// using leftImage's height. The down button sits at 2% of the width on a row at 80% of
			// the height, with up 10 px to its right; ok is flush right at 70%. On a 240x320
			// screen, leftButtonX is 4, controlY 256 and okButtonY 224.
			rightButtonX = screenWidth -rightImage.getWidth();
			buttonY = (screenHeight /2) - (leftImage.getHeight()/ 2); 
			leftButtonX = (screenWidth*2)/100;
			accelButtonX = leftButtonX + downImage.getWidth() + 10;
			controlY = (screenHeight*80)/100;
			okButtonX = screenWidth - okImage.getWidth();
			okButtonY = (screenHeight *70/ 100);
	}	
		/**
		 * In play, each repaint also tests taxi, missile and coin collisions, applies their
		 * effects and moves the road 7 px, so these happen once per paint rather than once per
		 * tick.
		 */
		protected final void paint(Graphics g) {

			overlay.bind(this);
			HitTheBeavers.midlet.fulladSkipAction = 1;
			g.setColor(255);
			if (state == menuState) {
			g.drawImage(backgroundImage,getWidth() /2,getHeight() /2, Graphics.HCENTER | Graphics.VCENTER);
			int yPos = messageY;
			for (int i=0; i < messageLines.length; i+=1) {
				if(messageLines[i] != null){
					g.drawString(messageLines[i], screenWidth / 2,yPos,Graphics.HCENTER | Graphics.TOP);
					yPos += font.getHeight() + 2;
				}
			}
			g.drawString("Touch/Press to start", screenWidth / 2, screenHeight , Graphics.HCENTER | Graphics.BOTTOM);
			}
			if (state == playState) {
				// Entering play hides the overlay HUD and sets gameRunning, which onTick needs
				// before it does anything.
				overlay.setHudVisible(false);// hide menu when playing 
				gameRunning = true;
						
				g.setColor(255);
				g.fillRect(0,0,screenWidth,screenHeight);
				// The base road is drawn on every level. Levels 2 and 5 cover it with road1Image
				// and levels 3 and 6 with road2Image, so levels 1, 4 and 7 upward show the base
				// road.
				g.drawImage(roadImage, 0, roadY1, 0); 	//moving road
				g.drawImage(roadImage, 0, roadY2, 0); 	//moving road
				if (level == 2){
					g.drawImage(road1Image,0, roadY1, 0);
					g.drawImage(road1Image,0, roadY2, 0);
				}else if(level == 3){
					g.drawImage(road2Image,0, roadY1, 0);
					g.drawImage(road2Image,0, roadY2, 0);
				} else if (level == 5) {
					g.drawImage(road1Image,0, roadY1, 0);
					g.drawImage(road1Image,0, roadY2, 0);
				} else if (level == 6) {
					g.drawImage(road2Image,0, roadY1, 0);
					g.drawImage(road2Image,0, roadY2, 0);
				}
				if(playerCar==null)
				{
					// The player car is built on the first play frame, and again after resetGame
					// drops it. spawnEnemy and spawnCoin read its leftLimit and frame width.
					playerCar = new PlayerCar(getWidth()/2-20,0,screenWidth);
				}
				 int i = 0;
		            // Missiles are drawn before the player car and taxis after it, so taxis appear
		            // on top.
		            for (i = 0; i < 10; i++) {
		                if (missiles[i] != null) {
		                    missiles[i].render(g);
		                }
		            }
		            if (playerCar != null) {
		            	playerCar.render(g);

		            }
		            for (i = 0; i < 10; i++) {
		                if (enemyTaxis[i] != null) {
		                    enemyTaxis[i].render(g);
		                }
		            }
		            for (i = 0; i < 10; i++) {
		                if (enemyTaxis[i] != null) {
		                    if (playerCar != null) {
		                        // A taxi left of the car's centre is moved 10 px left, otherwise
		                        // 10 px right, and 20 px up in both cases. Each overlapping paint
		                        // costs 1 health, 2 speed and 1 bonus. For example, speed 6 drops
		                        // to 4 and is then clamped to 5.
		                        if(enemyTaxis[i].getSprite().collidesWith(playerCar.getSprite(), true)){
		                        	// push the taxi away from the side it was hit on
		                        	if (enemyTaxis[i].getX() < playerCar.x + playerCar.getFrameWidth()/2) 
		                        	{
		                        	  enemyTaxis[i].setPosition(enemyTaxis[i].getX() - 10, enemyTaxis[i].getY() - 20);
		                        	  
		                        	} else 
		                        	{
		                        	  enemyTaxis[i].setPosition(enemyTaxis[i].getX() + 10, enemyTaxis[i].getY() - 20);
		                        	}
		                        	healthBarWidth--;
		                        	speed -= 2;
		                        	if (speed < 5) {
		                        		speed = 5;	
		                        	}
		                        	
		                        	bonus--;
		                        }
		                        
		                        
		                    }
		                }
		            }
		            try {
		                // Each missile–taxi hit places an explosion at the taxi, frees both slots,
		                // and adds 2 speed, 3 bonus and 5 score while taking 1 off distance. Once
		                // enemyTaxis[j] is null, the remaining m values stop at the null check.
		                for (int j = 0; j < 10; j++) {
		                    // Every missile is tested against every taxi.
		                    for (int m = 0; m < 10; m++) {
		                        if (enemyTaxis[j] == null || missiles[m] == null || !enemyTaxis[j].getSprite().collidesWith(missiles[m].getSprite(), true)) {
		                            continue;
		                        }
		                        // The first null slot gets the explosion and ends the search.
		                        // Occupied slots whose explosion is below roadHeight are freed on
		                        // the way but not reused in this pass, so if all ten hold
		                        // explosions still on the road, the hit makes none.
		                        for (int i1 = 0; i1 < 10; i1++) {
		                            if (explosions[i1] == null) {
		                                explosions[i1] = new CarExplosion(enemyTaxis[j].getX(), enemyTaxis[j].getY(), 0);
		                                break;
		                            }
		                            if (explosions[i1].getY() <= roadHeight) {
		                                continue;
		                            }
		                            explosions[i1] = null;
		                        
		                        }

		                        missiles[m] = null;
		                        enemyTaxis[j] = null;
		                        speed = speed + 2;
		                        bonus += 3;
		                        distance--;
		                        score += 5;
		                    }
		                }

		            } catch (Exception e) {

		                System.out.println("excrptioon in cBuletNEnemyTaxy -----------");
		            }
		            for (int i2 = 0; i2 < 10; i2++) {
		                if (explosions[i2] != null) {
		                    explosions[i2].render(g);
		                }
		            }
	            	for (int k = 0; k < 10; k++) {
	                    if (coins[k] != null) {
	                        coins[k].render(g);
	                        
	                        
	                    }
		            }for (int k = 0; k < 10; k++) {
		                if(playerCar != null) {
		                    if(coins[k] !=null) {
		                        // A pickup puts a "+5" label at the coin's position, frees the
		                        // coin and adds 5 score, 2 speed and 2 bonus.
		                        if(coins[k].getSprite().collidesWith(playerCar.getSprite(), true)) {
		                        	int textX = coins[k].getX();
		                            int textY = coins[k].getY();
		                            String text = "+5";
		                            int color = 255;
		                        	
		                            for(int m =0; m< floatingTextCount;m++) {
		                                if(floatingTexts[m] == null) {
		                                    floatingTexts[m] = new TextLabel(textX, textY, text, color);
		                                    break;
		                                }
		                            }
		                            coins[k] = null;
		                            score +=5;
		                            speed +=2;
		                            bonus+=2;
		                        }
		                    }
		                }
		                
		            }


		            for (int i3=0; i3<floatingTextCount; i3++) {
		            	if(floatingTexts[i3] != null) {
		            		floatingTexts[i3].draw(g);
		            		
		            		// Labels are drawn first and dropped once their y is above a quarter
		            		// of the screen height.
		            		if(floatingTexts[i3].y < screenHeight/4) {
		            			floatingTexts[i3] = null;
		            		}
		            		
		            	}
		            }
		            // The touch controls are drawn only when touch is enabled, but the pointer
		            // handlers test the same areas either way.
		            if (MenuCanvas.touchEnabled) {
		            	bottomBarHeight = overlay.bottomBarHeight();
						g.drawImage(upImage, accelButtonX, controlY, 0);
						g.drawImage(okImage, okButtonX, okButtonY, 0);
						g.drawImage(downImage, leftButtonX, controlY, 0);
						g.drawImage(leftImage, 0, buttonY, 0);
						g.drawImage(rightImage, rightButtonX, buttonY, 0);
		            }
		            // Health at 0 sends the game to ready with pendingState 2 and timeOut set. If
		            // the ready state's transition ends, paint shows game over with "Time Out". If
		            // onTransition runs instead, it clears timeOut, so that text is not shown.
		            if (healthBarWidth <= 0) {
						state = readyState;
						pendingState = 2;
						timeOut = true;
						bonus = 0;
					}
		            
//------------------------------- MOving Road out of Canvas -----------------//

					roadY1+=7;
					// Both copies move 7 px per paint on top of the speed-per-tick step in onTick.
					// Once roadY2 passes 0, both snap back to 0 and minus the height. With paint
					// alone on a 320-pixel screen, roadY2 goes from -320 to 2 after 46 paints and
					// is then reset.
					roadY2+=7;
					// recycle road when first one goes out of screen 
					if (roadY2 > 0) {
						roadY1 = 0; roadY2 = -getHeight();
						
					}
					int scoreboardWidth = scoreboardImage.getWidth();
					int scoreboardHeight = scoreboardImage.getHeight();
					// The score text sits at 12% of the scoreboard's height, and the health bar at
					// 60% with a height of 35%. Both are drawn to the right of the scoreboard
					// image and below the top bar.
					int scoreTextY = scoreboardHeight * 12/100;
					int barY = scoreboardHeight * 60/ 100;
					int barHeight = scoreboardHeight *35/ 100;
					g.setColor(0xFF00FF);
					g.fillRect(scoreboardWidth,topBarHeight + barY, healthBarWidth, (barHeight) );
					g.setColor(255);
					// The outline stays 70 wide, the starting health, so the filled part shows how
					// much health is left.
					g.drawRect(scoreboardWidth, topBarHeight + barY, 70, barHeight);
					g.drawImage(scoreboardImage, 0, topBarHeight, 0);
					
					g.drawString(score +"", scoreboardWidth + 4, (topBarHeight + scoreTextY), 0);
					g.drawString("Level:" + level, screenWidth, overlay.topBarHeight()+2, Graphics.RIGHT | Graphics.TOP);
					g.drawString("Time:" + timeLeft +"",screenWidth, overlay.topBarHeight()+4 +font.getHeight(), Graphics.RIGHT | Graphics.TOP);
					g.setColor(0xFF00FF);
					overlay.setTouchActive(false);
					overlay.drawOverlay(g, 0, 0);
			/// Back button
					if (HitTheBeavers.IsAsha5) {
					} else{
						
					g.drawImage(backButtonImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
					}
					// Returning here keeps play from falling through into the other state branches
					// in the same paint.
					return;
			}
			if (state == gameOverState) {
				g.drawImage(backgroundImage,getWidth() /2,getHeight() /2, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(gameOverImage,getWidth() /2,getHeight() /2, Graphics.HCENTER | Graphics.VCENTER);
				if (timeOut) {
				g.drawString("Time Out",getWidth() /2,screenHeight/2 + gameOverImage.getHeight()/2,Graphics.HCENTER | Graphics.TOP);
				}
				overlay.setTouchActive(false);
				overlay.drawOverlay(g, 0, 0);
				if (HitTheBeavers.IsAsha5) {
				}else{
					/// Back Button
					g.drawImage(backButtonImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				}
			}
			if (state == readyState) {
				overlay.setTouchActive(true);
				// updateOverlay reports whether the transition is still running. When it has
				// finished, timeOut selects game over and clears itself; otherwise levelStarting
				// selects the next-level screen.
				boolean transitioning  = overlay.updateOverlay(g);
				if (!transitioning) {
					if (timeOut) {
						state = gameOverState;
						timeOut = false;
					} else if (levelStarting) {
						state = nextLevelState;

					}
				}
				return;
			}
			if (state == nextLevelState) {
				// Each paint of the next-level screen resets speed to 5. onTick returns to play
				// after 20 ticks.
				speed = 5;
				levelStarting = true;
				g.drawImage(backgroundImage,getWidth() /2,getHeight() /2, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(nextLevelImage,getWidth() /2,getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		private void spawnEnemy() {

			// Slots are scanned in order, and taxis that have left the bottom are freed. The first
			// empty slot gets a new taxi and the scan stops.
			for (int i = 0; i < 10; i++) {
				if (enemyTaxis[i] != null) {
					// A slot freed here is not the one filled in this call, because the scan moves
					// on to later slots.
					if (enemyTaxis[i].getY() > getHeight()) {
						enemyTaxis[i] = null;
					}
				} else
				{
			      // The x range runs from leftLimit + 5 to roadWidth minus (leftLimit + a third of
			      // the car's width + 10), and the taxi starts 20 px above the top. This reads
			      // playerCar, so it needs the car to exist.
			      spawnX = ImageScaler.randomInt(playerCar.leftLimit + 5, roadWidth - ((playerCar.leftLimit + playerCar.getFrameWidth() / 3) + 10));
					 
				  enemyTaxis[i] = new Car(spawnX, -20, ImageScaler.randomInt(0, 9));
				  break;
	                
	            }
	        }
		}		
		/**
		 * Uses the same slot scheme as spawnEnemy. Coins are freed once past roadHeight, and a new
		 * coin starts 50 px above the top, with x starting at leftLimit.
		 */
		private void spawnCoin(){
			for (int i = 0; i < 10; i++) {
				if (coins[i] != null) {
					if (coins[i].getY() > roadHeight) {
						coins[i] = null;
					}
				} else
				{
			 
			       int coinSpawn = ImageScaler.randomInt(playerCar.leftLimit, roadWidth - ((playerCar.leftLimit + playerCar.getFrameWidth() / 3) + 10));
			       System.out.println( "xxxxxxxxxxxxxxxxxxx" +coinSpawn);
				  coins[i] = new Coin(coinSpawn, -50, 0, 1);
				
				  break;
	                
	            }
	        }
		}
	
		/**
		 * Does nothing until paint has set gameRunning. Each call runs the next-level countdown,
		 * then the play clock and level-win check, spawning, the time-limit check, the car update
		 * and the road movement, in that order.
		 */
		public final void onTick() {
			if(gameRunning){
				//Advance the transition after 20 ticks
				if (state == nextLevelState) {
					transitionTicks ++;
					if (transitionTicks == 20) {
						state = playState;
						transitionTicks = 0;
					}
				}

			if (state == playState) {
				timerTicks+=1;
				timeLeft -=1;
				System.out.println("distanceeeeeeeeeeeeeeeeee" + distance);
				System.out.println("timercountttttttttt" + timerTicks);
				
				 // The level is won at the first tick past 1200 with distance above 950.
				 // Accelerating throughout gives 1200 at that check, minus one per shot taxi.
				 // Ticks 1201 to 1250 give a window in which distance can still pass 950.
				 if (timerTicks > 1200 && distance> 950) {
					 	state = readyState;
					 	pendingState=1;
						levelStarting = true;
						level++;
						laps=0;
						timerTicks=0;
						distance=0;
						timeLeft = 1200;
					 
					}
			}
				 
				// Taxis and coins spawn together every 20 ticks on level 1, every 15 on level 2,
				// every 10 on levels 3 and 4, and every 5 on level 5. Levels above 5 match no
				// branch, so nothing spawns on them.
				if (state == playState) {
					if (level == 1) {
		                    if (timerTicks % 20 == 0) {
		                        spawnEnemy();
		                      
		                    }
		                    if (timerTicks % 20 == 0) {
		                        spawnCoin();
		                    
		                    }

		                }
					else if (level == 2) {
	                    if (timerTicks % 15 == 0) {
	                        spawnEnemy();
	                      
	                    }
	                    if (timerTicks % 15 == 0) {
	                        spawnCoin();
	                    
	                    }

	                }else if (level == 3) {
	                    if (timerTicks % 10 == 0) {
	                        spawnEnemy();
	                      
	                    }
	                    if (timerTicks % 10 == 0) {
	                        spawnCoin();
	                    
	                    }

	                }else if (level == 4) {
	                    if (timerTicks % 10 == 0) {
	                        spawnEnemy();
	                      
	                    }
	                    if (timerTicks % 10 == 0) {
	                        spawnCoin();
	                    
	                    }

	                }else if (level == 5) {
	                    if (timerTicks % 5 == 0) {
	                        spawnEnemy();
	                      
	                    }
	                    if (timerTicks % 5 == 0) {
	                        spawnCoin();
	                    
	                    }

	                }

				}
				
			// This check is not limited to play, but timerTicks only grows in play. Passing 1250
			// ends the game with timeOut set, so "Time Out" is shown.
			if (timerTicks > 1250) {
				state = gameOverState;
				timeOut = true;
				}
			
			if (state == playState) {
				
				if (playerCar != null) {
				playerCar.update();
					}
                if (accelerating)
                {
                    roadY2+=speed;
                    roadY1+=speed;
                    distance++;
   
                    // Counts a lap each time the two road copies wrap back.
                    if (roadY2 > 0) {
                        laps++;
                        roadY1 = 0;
                        roadY2 = -getHeight();
                        
                    }
                } else
                if (!accelerating)
                {
                
                      // pauseTicks climbs from 0 to 11 over 11 calls, and the 12th call adds 1 to
                      // distance and resets it. Without acceleration, distance therefore grows
                      // once per 12 ticks.
                      if (pauseTicks > 10) {
                         distance++;
                         pauseTicks = 0;
                      }
                     else {
                      pauseTicks++;
                     }
                   
                }
			}
		}
	}

		/**
		 * called when a finger leaves the screen
		 */
		protected final void pointerReleased( int x,  int y) {
			// Touch areas use strict bounds, so edge pixels miss. Every area except ok uses
			// upImage's size. Releasing the down area does nothing, and releasing ok releases fire.
			if(x> leftButtonX && x < leftButtonX + upImage.getWidth() 
			   && y > controlY && y < controlY + upImage.getHeight()){
				
			} else if (x > okButtonX && x < okButtonX + okImage.getWidth() 
			&& y> okButtonY && y < okButtonY + okImage.getHeight()) {
				// keyReleased also zeroes the car's speed and its sideways flags, so releasing
				// fire stops sideways motion as well.
				keyReleased(-5);
				
			} else if (x > 0 && x < 0 + upImage.getWidth() && y > buttonY
			&& y < buttonY + upImage.getHeight()) {
				if (steerDirection == 2) {
				playerCar.movingLeft = false;
				}
				
			} else if (x> rightButtonX && x < rightButtonX + upImage.getWidth() 
			&& y > buttonY && y <buttonY + upImage.getHeight()) {
				if (steerDirection == 3) {
				playerCar.movingRight = false;
				}
				
			} else if (x > accelButtonX && x < accelButtonX + upImage.getWidth() 
			&& y > controlY && y < controlY + upImage.getHeight()) {
				// Releasing the up area stops acceleration directly, without going through
				// keyReleased, so the steering flags keep their values.
				accelerating = false;

			}
				
					
		}

		/**
		 * called when a finger touches the screen
		 *@param x, y are co-ordinates of pressed point
		 */
		protected final void pointerPressed(int x, int y) {
			// The areas map to codes as follows: the down image area sends -2, ok -5, left -3,
			// right -4 and up -1. Only the first matching area counts.
			if (x > leftButtonX && x < leftButtonX + upImage.getWidth() 
			   && y > controlY && y < controlY + upImage.getHeight()) {
				keyPressed(-2);
				
			} else if (x > okButtonX && x < okButtonX + okImage.getWidth() 
			   && y > okButtonY && y < okButtonY + okImage.getHeight()) {
				keyPressed(-5);
			} else if (x > 0 && x < 0 + upImage.getWidth() && y > buttonY 
		           && y < buttonY + upImage.getHeight()) {
				keyPressed(-3);
				
			} else if (x>rightButtonX && x < rightButtonX + upImage.getWidth() 
		           && y> buttonY && y < buttonY + upImage.getHeight()) {
				keyPressed(-4);
			} 
			else if (x > accelButtonX && x < accelButtonX + upImage.getWidth() 
		           && y > controlY && y < controlY + upImage.getHeight()) {
				keyPressed(-1);
			}
			// In the menu, any touch starts play. keyPressed(-5) then sees play and tries to fire,
			// but it makes no missile until paint has built the player car.
			if (state == menuState) {
	            if ((x < screenWidth) && (y < screenHeight)) {
	            	state = playState;
	            	keyPressed(-5);
	            }
		}
			// A touch on the top bar presses the overlay's top side. A touch on the bottom bar,
			// outside the back image, presses its bottom side. Any other touch clears both.
			if (y > 0 && y < overlay.topBarHeight()) {
		       	 if (x > 0 && x < screenWidth) {
		       		 overlay.setPressed(true, false);
		        }
		    } else if (y > (screenHeight - overlay.bottomBarHeight()) && y < screenHeight) {
		       	 if (x > 0 && x < (screenWidth - backButtonImage.getWidth())) {
		           	 overlay.setPressed(false, true);
		            }
		    } else {
		       	 overlay.setPressed(false, false);
		    }
			/// for back event
			if (HitTheBeavers.IsAsha5) {
				
			} else 
			{
			
			// From game over, keyPressed(-7) itself calls callMainCanvas and resetGame, and
			// resetGame sets state to play. So the play branch below is the one taken, and it
			// returns.
			if (y > screenHeight - backButtonImage.getHeight() && y < screenHeight) {
				if (x > screenWidth - backButtonImage.getWidth() && x < screenWidth) {
					keyPressed(-7);
					if (state == this.playState || state == this.nextLevelState) {
						HitTheBeavers.midlet.callMainCanvas();
						gameRunning = false;
						return;
					}else if (state == this.gameOverState) {
						HitTheBeavers.midlet.callMainCanvas();
						resetGame();
						gameRunning = false;
					}
									
				}
			}
			}
			// Reached for every touch except the back image while in play or on the next-level
			// screen.
			overlay.handlePointer(x, y);
			repaint();
		}
		/**
		 * called if a key is pressed
		 * in play state the left and right keys steer the player car
		 */
		protected final void keyPressed(int i) {
			if(state==menuState) {
				if(i==-5) 
				{
					state=playState;
				}
			}
			if (state == gameOverState) {
				overlay.setPressed(false, false);
				if (i== -7) {
				HitTheBeavers.midlet.callMainCanvas();
				resetGame();
				
				}
			}
				  // In these states, -1 and -2 press the overlay's top or bottom side. -7 goes to
				  // the main canvas and resets the game only if timeOut is set.
				  if(state==playState || state==gameOverState|| state==nextLevelState) 
		          {
		              if(i == -1) 
		              {
		            	  overlay.setPressed(true, false);
		              } else 
		              if(i == -2) 
		              {
		            	  overlay.setPressed(false, true);
		              } else 
		              if (i == -7) {
		            	  if(timeOut)	{
		            	  HitTheBeavers.midlet.callMainCanvas();
		            	  resetGame();
		            	  gameRunning = false;
		            	  }
		            	  else					{ 
		            	  HitTheBeavers.midlet.callMainCanvas();
		            	  gameRunning = false;
		            	  				}
		            	}
		          }	
		          if(state==playState) {
		        	  if (playerCar != null) {
		        		  if (i == -3) {
		        			  playerCar.movingLeft = true;
		        		  }else if (i == -4) {
		        			  playerCar.movingRight = true;
		        		  }
		        	  }
		        	  if (i == -5) {
		      
		            	// Scans the missile slots, freeing any whose y is below 0 as it passes
		            	// them; a freed slot is not reused on the same press. The first null slot
		            	// gets a bullet at the car's x + 5, y 0. Either way the method returns, so
		            	// -5 never reaches the steering code below.
		            	int l = 0;
		                do
		                {
		                    if(l >= 10)
		                    	
		                    {	
		                    	overlay.handleKey(i);
		    					repaint();
		                    		return;
		                    		}
		                    if(missiles[l] == null) {
		                    	
		                    	if(playerCar != null) {
		                    		missiles[l]= new Bullet(playerCar.x + 5, 0, 1);
		                    		
		                    	   }
		                    	overlay.handleKey(i);
								repaint();
		                    	  return;
		                    }
		                    if(missiles[l].getY() < 0) 	{
		                    	missiles[l] = null;
		                    	
		                    }
		                    
		                    
		                    l++;
		                } while(true);
		            }
				 // Here -1 starts acceleration and -3 or -4 records the steering direction. Any
				 // other code, including -2 and -7, clears both steering and acceleration.
				 if(i == -1) {
					 
				        accelerating = true;
				        System.out.println("inside up key");
				}
				 else
				if(i == -3) {
					 steerDirection = 2;
				}else
				if(i == -4) {
					 steerDirection = 3;
				} else {
					steerDirection = 0;
				      accelerating = false;
				}
				   
		        } 
			
		          overlay.handleKey(i);
					repaint();
			}

	 
		/**
		 * called when key is released (finger or mouse released after press event)
		 * @param i code of key which was released
		 */
		protected final void keyReleased(int i) {
			// Any release clears steerDirection and the car's speed and sideways flags. Only -1
			// also stops acceleration.
			steerDirection=0;
			if(i== -1)
			{
				accelerating=false;
				
			}
			
	            if (playerCar != null) {
	                playerCar.speed = 0;
	                playerCar.movingLeft = false;
	                playerCar.movingRight = false;
	            }
	            if (state == playState) {
	                if (accelerating) {
	                    if (steerDirection == 2 || steerDirection == 3) {
	                    	steerDirection = 1;
	                        accelerating = true;
	                    } else {
	                    	steerDirection = 0;
	                    }
	                }
	            }
			
		}
		/**
		 * called when a transaction between two canvases is finished
		 * @param code code of transaction which was done
		 */
		public final void onTransition(int code) {
			
	        // Spins until fulladSkipAction is no longer 2; every paint sets it to 1.
	        while(HitTheBeavers.midlet.fulladSkipAction==2)
	        {
	        }
            // pendingState 1 (level won) leads to the next-level screen, and 2 (health spent)
            // to game over, as the ready state's own end does. Setting -1 afterwards makes a
            // repeated call do nothing.
            if(pendingState == 1) {
            	state = nextLevelState;
            } else if(pendingState == 2) {
            	state = gameOverState;
            	timeOut = false;
            }
            pendingState = -1;
            repaint();
		}

		/**
		 * can be called from other modules in order to print canvas
		 */
		public final void requestRedraw() {
			repaint();
		}

		/**
		 * sets all variables to default
		 */
	    private void resetGame()
	    {
	    	// Clears slots 0 to 9 of taxis, coins and missiles. playerCar is dropped so paint
	    	// rebuilds it. The level clock and distance start again and the timeout flag is cleared.
	    	// Laps, explosions and floating texts keep their values.
	    	state=playState;
	    	// The state becomes play, not menu, so the next paint of this canvas draws the race
	    	// from level 1.
	    	timeLeft = 1200;
	    	distance = 0;
	    	timeOut = false;
	        score = 0;
	        level = 1;
	        bonus = 5;
	        speed = 5;
	        timerTicks = 0;
	        healthBarWidth=70;
	        int i = 0;
	        do
	        {
	            // The loop ends only through this return, when i reaches 10.
	            if(i >= 10) {
	            	
	            return;
	            }
	            if(enemyTaxis[i] != null || playerCar != null || coins[i] != null || missiles[i] != null)
	            {
	            	enemyTaxis[i] = null;
	            	playerCar = null;
	            	coins[i] = null;
	            	missiles[i] = null;
	            }
	            i++;
	            
	        } while(true);
	    }



		public final void commandAction(Command command, Displayable displayable) {
			// The back command acts as key -7 outside the menu. In the menu, it stops the MIDlet
			// through midpStop.
			if (command == backCommand) {
				if (state != menuState){
					keyPressed(-7);
				}else {
					HitTheBeavers.midlet.midpStop();
				}
			
		}
	
		}	
}
