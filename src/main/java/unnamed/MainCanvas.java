/*
 * Runs a full-screen canvas that owns a menu screen, a match screen and a store screen, and routes
 * painting, per-tick updates and key events to whichever one screenId selects. A dedicated thread
 * repaints, waits for the paint, then updates the active screen about every 60 ms. The loop does
 * work only while the canvas is marked visible. When the width exceeds the height, a rotate
 * message is drawn instead of any screen, although updates continue.
 */
package unnamed;

import com.draletix.j2me.midlet.MainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas

        extends Canvas

        implements Runnable {
        

    /**
     * The loop keeps going only while this field refers to the loop's own thread, and only the
     * constructor assigns it.
     */
    private Thread thread;
    /**
     * Static and overwritten by each constructor call, so it refers to the most recently passed
     * midlet.
     */
    static MainMidlet midlet;

    static MenuScreen menuScreen;

    static CricketMatch gameScreen;

    private StoreScreen storeScreen;
    
    /**
     * Selects the target screen: 0 is the menu, 1 is the match and 2 is the store.
     */
    private byte screenId = 0;

    /**
     * Written from notification callbacks and read by the loop thread. Volatile makes each change
     * visible to the loop. It starts false, so the loop does nothing until showNotify runs.
     */
    private volatile boolean running;

    private boolean landscape = false;

    /**
     * Makes a nested paint call return at once instead of drawing over a frame in progress.
     */
    private boolean painting = false;

    public MainCanvas(MainMidlet midlet) {

        MainCanvas.midlet = midlet;
        // Full-screen mode is set before the width and height are read, so the screen size passed
        // on covers the whole display.
        setFullScreenMode(true);
        // The size is recorded before any screen is constructed.
        GameScreen.setScreenSize(getWidth(), getHeight());
        menuScreen = new MenuScreen(this);
        gameScreen = new CricketMatch(this);
   storeScreen = new StoreScreen(this);

        thread = new Thread(this);
        thread.start();

        // The loop is already started, but it idles until running is set, so the menu state is
        // fixed before any tick does work.
        setScreen((byte) 0, (byte) 1);
    }

    /**
     * On Hide Notify this code stops the sounds and the music, and 
     * on Show Notify it restarts the music
     */

    public final void hideNotify() {

        // The loop thread keeps cycling but skips every repaint and update until showNotify sets
        // this again.
        running = false;
        SoundPlayer.stopAll();
        
        if (menuScreen != null)
            MenuScreen.stopMusic();
    }
    
    public final void showNotify() {

        running = true;
        if (menuScreen != null)
            MenuScreen.playMusic();
    }

    /** 
     * The Game Loop
     */

    public final void run() {
        while (thread == Thread.currentThread()) {
            
            if (running)
                try {
                    // If the canvas is hidden while the match is in state 20, the match is moved
                    // to state 21 before this tick's frame.
                    if (!isShown() && screenId == 1 && CricketMatch.currentState == 20) {
                        gameScreen.changeState((byte) 21);
                    }
                    
                    long time = System.currentTimeMillis();
                    
                    this.repaint();
                    // serviceRepaints blocks until the queued paint has finished, so each frame is
                    // drawn before the screen's update changes its state.
                    this.serviceRepaints();
                    
                    switch (screenId) {
                        case 0:
                            if (menuScreen != null) 
                                menuScreen.update();
                            break;
                        case 1:
                            if (gameScreen != null) 
                                gameScreen.update();
                            break;
                        case 2:
                            if (storeScreen != null)
                                storeScreen.update();
                            break;
                        }                    
                    
                    // Sleeps for whatever remains of a 60 ms tick. Work that took 45 ms sleeps 15
                    // ms, while work that took 70 ms gives -10, which is clamped to 0.
                    long delay = (60L - (System.currentTimeMillis() - time));
                    delay = delay < 0 ? 0 : delay;
                    Thread.sleep(delay);
                    
                } catch (Exception e) {
                    // An exception ends only the current tick, and the loop carries on with the
                    // next one.
                    System.out.println("Error in MainCanvas.run() :- "+e);
                }
        }
    }
    
    public final void sizeChanged(int w, int h) {
        setFullScreenMode(true);
        // A square display counts as portrait.
        if (w > h) {
            landscape = true;
        } else {
            landscape = false;
        }
    }
    
    
    /**
     * Paints the current screen
     */
    
    public final void paint(Graphics g) {
        
        if (painting) return;
        painting = true;
        
        if ((landscape)) {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xffffff);
            // The two lines are centred horizontally, with the top of the first at half the height
            // and the second 25 pixels lower.
            g.drawString("The game cannot be played in landscape mode.", getWidth() >> 1, getHeight() >> 1,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please rotate the phone.", getWidth() >> 1, (getHeight() >> 1) + 25,
                    Graphics.HCENTER | Graphics.TOP);
        } else {
            switch (screenId) {
                case 0:
                    if (menuScreen != null) 
                        menuScreen.paint(g);
                    break;
                case 1:
                    if (gameScreen != null) 
                        gameScreen.paint(g);
                    break;
                case 2:
                    // The store draws through render rather than paint.
                    if (storeScreen != null)
                        storeScreen.render(g);
            }
        }
        painting = false;
    }
    
    /**
     * Sets the state of the required GameScreen
     * @param state The state to assign to the GameSCreen
     */
    
    public final void setScreen(byte screen, byte state) {
        // The id switches before the target is prepared, so the next tick already routes to the
        // new screen.
        screenId = screen;

        switch (screenId) {
            case 0:
                if (menuScreen == null) {
                    menuScreen = new MenuScreen(this);
                }
                // Leaving for the menu drops the match's image and sprite references, along with
                // the static frames and images of Batter and BallPath, so they can be collected.
                // The match object itself is kept.
                if (gameScreen != null) {
                    gameScreen.shadowImage = null;
                    gameScreen.keeperFrames = null;
                    gameScreen.umpireSprite = null;
                    gameScreen.fielderImages = null;
                    gameScreen.whiteBall = null;
                    gameScreen.yellowBall = null;
                    gameScreen.crowdSprite = null;
                    gameScreen.hudImage = null;
                    gameScreen.stadiumSprite = null;
                    CricketMatch.teamLogoSprites = null;
                    gameScreen.cheerImages = null;
                    gameScreen.pitchSprite = null;
                    gameScreen.bannerSprite = null;
                    CricketMatch.ballImage = null;
                    gameScreen.stumpsSprite = null;
                    gameScreen.playerImage = null;
                    gameScreen.runnerImages = null;
                    gameScreen.selectBgSprite = null;
                    
                    Batter.frames = null;
                    BallPath.frames = null;
                    BallPath.ballImage = null;
                    BallPath.spinImages = null;
                    gameScreen.groundSprite = null;
                }
                menuScreen.setState(state);
                break;
            case 1:
                // A new match is built only if none exists, and the menu is reset in that case
                // alone.
                if (gameScreen == null) {
                    gameScreen = new CricketMatch(this);
                    MenuScreen.resetMenu();
                }
                gameScreen.changeState(state);
                break;
                
            case 2:
                // There is no null check here. The store is constructed with the canvas and is
                // never cleared in this class.
                storeScreen.setState(state);
                break;
        }
    }
    
    /**
     * Events for key press
     */
    
    public final void keyPressed(int key) {
        // Key events go only to the active screen, and a null screen ignores them.
        switch (screenId) {
            case 0:
                if (menuScreen != null) 
                    menuScreen.onKeyPressed(key);
                break;
            case 1:
                if (gameScreen != null) 
                    gameScreen.onKeyPressed(key);
                break;
            case 2:
                if (storeScreen != null)
                    storeScreen.onKeyPressed(key);
                break;
        }
    }
    
    /**
     * Events for key release
     */
    
    public final void keyReleased(int key) {
        switch (screenId) {
            case 0:
                if (menuScreen != null) 
                    menuScreen.onKeyReleased(key);
                break;
            case 1:
                if (gameScreen != null) 
                    gameScreen.onKeyReleased(key);
                break;
                
            case 2:
                if (storeScreen != null)
                    storeScreen.onKeyReleased(key);
                break;
        }
    }
    
    /**
     * Vibrates the device for the given time, unless vibration is off
     */
    
    public static void vibrate(int time) {
        // A vibration setting of 0 turns this into a no-op.
        if (GameScreen.vibration == 0) return;
        MainMidlet.display.vibrate(time);
    }
    
}
