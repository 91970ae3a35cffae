/*
 * Runs the store as a state machine driven by update, render and setState. State 0 shows a wrapped
 * notice, and confirming it sends a request whose response text moves the screen to the category
 * list in state 1. There the cursor picks a category, and confirming sends another request whose
 * response selects state 2 through 5 by cursor position. State 2 parses the saved response bytes
 * and lets the user page through the images found, while states 3 to 5 display the response text.
 * Requests are polled once per tick until a response appears.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Store screen, connects to the store server and shows its content.
 */

public final class StoreScreen extends GameScreen {
    
    /**
     * Every request sent from update goes to this address.
     */
    private String serverUrl = "http://localhost:8084/AdServer/AdServlet";
    
    /**
     * Wrapped to fit the screen width each time state 0 is entered.
     */
    private String storeMessage = "Do you want to continue to the Brightwave Online Store where you can buy the " +
                                  "latest game wallpapers, soundtracks. Also browse thru' our game catalogue and " +
                                  "download our games. ^^This will require us to use your GPRS connection. " +
                                  "Please contact your operator for data charges.";

    /**
     * Holds the text of the latest response, which states 3 to 5 draw.
     */
    private String statusText = "";

    /**
     * The order fixes the target state, because cursor index i leads to state i + 2: index 0 opens
     * the image browser and index 3 opens state 5.
     */
    private String[] categories = new String[] {"Wallpapers", "Music/Ringtones", 
                                                "Themes", "Other Games"};
    
    /**
     * Set only in state 1 from the response body, and parsed when state 2 is entered.
     */
    private byte[] responseData;
    
    /**
     * Holds only the Image elements of the parsed content, in their original order.
     */
    private Vector images = new Vector();
    
    /**
     * Creates the instance of the store screen. Initializes the main pointer
     * @param canvas reference to the MainCanvas
     */
    
    public StoreScreen(MainCanvas canvas) {
        super(canvas);
    }
    
    /**
     * Sets the state of the screen depending on the parameter
     * @param state The state to set
     */
    
    public final void setState(byte state) {
        // Each transition resets the shared cursor to 0 and clears request, so a response from the
        // previous state cannot trigger a second transition.
        previousState = currentState;
        currentState = state;
        mode = 0;
        request = null;
        bestScore = 0;
        switch (currentState) {
            case 0:
                // Wrapped 20 pixels narrower than the screen using the small font.
                items = GraphicsUtil.wrapText(storeMessage, screenWidth - 20, GraphicsUtil.smallFont);
                break;
            case 1:
                if (statusText.equals("connected")) {
                    new String(responseData);
                }
                break;
            case 2: {
                ResourceParser parser = new ResourceParser();
                items = new Vector();
                items = parser.parse(new ByteArrayInputStream(responseData));
                // Only Image elements are kept for browsing.
                setImages(items);
                break;
            }
            case 3:

                break;
            case 4:

                break;
            case 5:

                break;
        }
    }
    
    /**
     * Updates the state and handles the keys
     */
    
    public final void update() {
        // pressed is read only after updateKeys has run for this tick.
        updateKeys();
        switch (currentState) {
            case 0:
                // Mask 0x8000 sends the store request, and mask 0x10000 returns to menu state 6.
                if ((pressed & 0x8000) != 0) {
                    request = new AnimationSet(serverUrl);
                    request.connect();
                } else if ((pressed & 0x10000) != 0) {
                    canvas.setScreen((byte) 0, (byte) 6);
                }

                // The request is polled every tick, and the first non-null response moves the
                // screen to the category list.
                if (request != null && request.getResponse() != null) {
                    statusText = new String(request.getResponse());
                    setState((byte) 1);
                }
                break;
            case 1:
                // Mask 0x404 moves the cursor up, wrapping from 0 to the last category (3). Mask
                // 0x900 moves it down, wrapping from 3 to 0.
                if ((pressed & 0x404) != 0) {
                    if (mode > 0) {
                        mode--;
                    } else {
                        mode = (byte) (categories.length - 1);
                    }
                } else if ((pressed & 0x900) != 0) {
                    if (mode < categories.length - 1) {
                        mode++;
                    } else {
                        mode = 0;
                    }
                } else if ((pressed & 0x4000) != 0) {
                    request = new AnimationSet(serverUrl);
                    request.connect();
                }
                if (request != null && request.getResponse() != null) {
                    responseData = request.getResponse();
                    statusText = new String(request.getResponse());
                    // The target state is the cursor plus 2, so cursor 2 gives state 4. setState
                    // then resets the cursor to 0 for that state.
                    setState((byte) (1 + mode + 1));
                }
                break;
            case 2:
                // The cursor wraps over the image list. With no images, moving back sets it to -1,
                // and render draws nothing because it checks the size first.
                if ((pressed & 0x1010) != 0) {
                    if (mode > 0) {
                        mode--;
                    } else {
                        mode = (byte) (images.size() - 1);
                    }
                } else if ((pressed & 0x2040) != 0) {
                    if (mode < images.size() - 1) {
                        mode++;
                    } else {
                        mode = 0;
                    }
                }
                break;
            case 3:

                break;
            case 4:

                break;
            case 5:

                break;
        }
    }
    
    /**
     * Renders the screen
     */
    
    public final void render(Graphics g) {
        g.setFont(GraphicsUtil.smallFont);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xffffff);
        // The whole screen is cleared to white and the title is redrawn every frame before the
        // state-specific content.
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x000000);
        g.setFont(GraphicsUtil.titleFont);
        g.drawString("Brightwave Store", screenWidth >> 1, 5, Graphics.TOP | Graphics.HCENTER);
        switch (currentState) {
            case 0:
                g.setColor(0xff0000);
                GraphicsUtil.drawLines(g, items, 20, 20, 10, 40, 20, 0, GraphicsUtil.smallFont);
                drawSoftKeys(g, "Continue", "Back");
                break;
            case 1:
                g.setFont(GraphicsUtil.smallFont);
                for (int i = 0; i < categories.length; i++) {
                    if (i == mode)
                        g.setColor(0xff0000);
                    else
                        g.setColor(0x000000);
                    // Categories are stacked 25 pixels apart from y = 60, so index 3 sits at y =
                    // 135, and the cursor's entry is drawn in red.
                    g.drawString(categories[i], screenWidth >> 1, 60 + (i * 25), Graphics.TOP | Graphics.HCENTER);
                }
                break;
            case 2:
                if (images.size() > 0)
                    g.drawImage((Image) images.elementAt(mode), screenWidth >> 1, screenHeight >> 1, 
                            Graphics.VCENTER | Graphics.HCENTER);
                g.setColor(0x000000);
                g.setFont(GraphicsUtil.arrowFont);
                // The arrows sit at the left and right edges, with their bottom at mid-height.
                g.drawString("<", 5, screenHeight >> 1, Graphics.BOTTOM | Graphics.LEFT);
                g.drawString(">", screenWidth - 5, screenHeight >> 1, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 3:
                if (statusText != null)
                    g.drawString(statusText, screenWidth >> 1, 60, Graphics.TOP | Graphics.HCENTER);
                break;
            case 4:
                if (statusText != null)
                    g.drawString(statusText, screenWidth >> 1, 60, Graphics.TOP | Graphics.HCENTER);
                break;
            case 5:
                if (statusText != null)
                    g.drawString(statusText, screenWidth >> 1, 60, Graphics.TOP | Graphics.HCENTER);
                break;
        }
    }
    
    private void setImages(Vector content) {
        // A fresh vector replaces the old one, so images from an earlier parse are dropped.
        images = new Vector();
        for (int i = 0; i < content.size(); i++) {
            Object obj = content.elementAt(i);
            if (obj instanceof Image)
                images.addElement(obj);
        }
    }
}
