/*
 * Holds the game's shared screen state and the helpers around it. Most fields are static, and the
 * drawing helpers read screenWidth and screenHeight, so setScreenSize must run before any drawing.
 * Settings and a five-entry top-score table of "name^score" strings are saved to and loaded from
 * one record as a 22-slot string array, and some slots are copied to and from the object in
 * MainCanvas.gameScreen. Key callbacks store a pending bit mask, and updateKeys turns it into the
 * pressed, released and held masks used for one update. paintShotMenu draws one of three
 * instruction pages, chosen by pageIndex, with arrow markers.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen {

	MainCanvas canvas;
	static int screenWidth;
	static int screenHeight;
        
	AnimationSet	request;
	Vector			items;
	Vector			textLines;
	
	/**
	 * currentState == 1 switches drawSoftKeys to its centred layout.
	 */
	static byte		phase;
	static byte		currentState;
	byte			previousState;
	byte			mode;		
	static int		bestScore;	
	/**
	 * Saved in slot 1 of the settings record.
	 */
	static int		round = 1;
	static byte		inTournament = 0;
	static byte		soundEnabled = 1;
	static int		tournamentRuns = 0;	
	static int		tournamentBalls = 0;
	byte			tick = 0;
	static byte		vibration = 1;
	static BitmapFont largeFont, smallFont;
	static String[]			menuLabels;
	static String[][]		texts;
	/**
	 * Name of the record that saveSettings writes and loadSettings reads.
	 */
	private static String	settingsRecord = "Syn_T20W10";
	static int		lineHeight = 20;
	
	/**
	 * Bits of the keys pressed since the previous updateKeys, using the layout from keyToMask.
	 */
	int pressed = 0;
        
	/** 
	 * Encodes the released keys (1 == released)
	 */
	int released = 0;
	
	/** 
	 * Encodes which keys are currently pressed (1 == held)
	 */
	int heldKeys = 0;

    /**
     * Written by the key callbacks and cleared by updateKeys. Each callback overwrites the last
     * value, so only the latest key before an update is kept.
     */
    private int pendingPressed = 0;
    private int pendingReleased = 0;
	boolean loaded;
	
	static SpriteSheet  buttonSprites, arrowSprites, teamLogoSprites;
	static Image		background;
        
        static byte difficulty=0;
        static byte subState=0;
        
        static byte oversSetting=3;
        static byte teamIndex=0;
        static int[][] challenges=new int[3][7];
        static int runs;
        static int	wickets;
        static int	balls;
        static int	oversBowled;
        static int	target;
        
        static int    scoreLimit=1000;
        static int    ballLimit=100;
        
        static int     extras;
        
        static Image ballImage;
        static Image yahooLogo;
        static Image crowdImage;
        static Image grassImage;
        
        static int ballImageHeight;
        byte sideState=0;
        byte pageIndex=0;
        
        static Image playerImage;
        
        byte	pageCount;
        static SpriteSheet instructionSprites;
        
        private static String[] topNames;
        private static String[] topScores;
        /**
         * Each entry must contain '^', because every reader splits on its first '^'. The order
         * runs from highest score to lowest, and the last entry is the entry to beat.
         */
        private static String[] topScoreEntries={"?????^0000","?????^0000","?????^0000","?????^0000","?????^0000"};
        
        /**
         * Stays -1 until the first key press, then holds that press's System.currentTimeMillis().
         */
        public long lastKeyTime = -1;
	public boolean pauseRequested = false;
        
	/**
	 * texts is static, so each construction reloads the shared table from /texts.txt.
	 */
	public GameScreen(MainCanvas canvas) {
		this.canvas = canvas;
		this.texts = GraphicsUtil.loadStrings("/texts.txt");
	}
	
	public static void setScreenSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
	}
	
	/**
	 * Null labels become empty strings. The widths are measured with smallFont, but the text is
	 * drawn with largeFont.
	 */
	public static void drawSoftKeys(Graphics g, String left, String right) {
		if(left == null) left = "";
		if(right == null) right = "";
		
		g.setColor(0xC3AF43);
		int leftW = smallFont.stringWidth(left) + 5;
		int rightW = smallFont.stringWidth(right) + 5;
		
		g.setFont(GraphicsUtil.font);
		g.setColor(0xFFFFFF);
		
		// In state 1 each label is centred a measured distance in from its edge. For example, a
		// small-font width of 15 gives leftW = 20, so the left label is centred at x = 14. In
		// other states the labels sit 2 pixels in from the bottom corners.
		if( currentState == 1 ) 
			largeFont.drawString(g, left, leftW-6, screenHeight-7, Graphics.HCENTER | Graphics.BOTTOM);
		else
			largeFont.drawString(g, left, 2, screenHeight-2, Graphics.LEFT | Graphics.BOTTOM);

		if( currentState == 1 ) 
			largeFont.drawString(g, right, screenWidth-(rightW-8), screenHeight-7, Graphics.HCENTER | Graphics.BOTTOM);
		else
			largeFont.drawString(g, right, screenWidth-2, screenHeight-2, Graphics.RIGHT| Graphics.BOTTOM);

	}
        
        /**
         * Replaces the table with a new array of placeholder entries and saves at once, so the
         * reset survives a restart.
         */
        public static void resetTopScores()
        {
        	topScoreEntries	=	new String[]{"?????^0000","?????^0000","?????^0000","?????^0000","?????^0000"};
            saveSettings();
        }
        
        /**
         * Slot layout: 0–4 hold the simple settings, 5–8 the round opponents, 9–12 the round
         * results, 13–14 the best runs and wickets, 15–16 the tournament totals, and 17–21 the
         * top-score table. loadSettings reads the same slot numbers, so the two methods must
         * change together.
         */
        public static void saveSettings() {
		String [] set = new String[22];
	
		set[0] = "" + vibration;
		set[1] = "" + round;
		set[2] = "" + inTournament;
		set[3] = "" + soundEnabled;
		set[4] = "" + oversSetting;
		
		// Outside a tournament the opponent and result slots hold "-1", and loadSettings then
		// reads them back as byte -1.
		if(inTournament==0) 
			for(int i=0; i<4; i++)
				set[5+i] = "-1";
		else
			for(int i=0; i<4; i++)
				set[5+i] = "" + MainCanvas.gameScreen.roundOpponents[i];
			
		if(inTournament==0) 
			for(int i=0; i<4; i++)
				set[9+i] = "-1";
		else
			for(int i=0; i<4; i++)
				set[9+i] = "" + MainCanvas.gameScreen.roundResults[i];
	
		// Slots 13 and 14 fall back to "0" when there is no game screen object.
		if( MainCanvas.gameScreen == null ) {
			set[13] = "0";
			set[14] = "0";
		} else {
			set[13] = "" + MainCanvas.gameScreen.bestRuns;
			set[14] = "" + MainCanvas.gameScreen.bestWickets;
		}
	
		set[15] = "" + tournamentRuns;
		set[16] = "" + tournamentBalls;
		set[17] = topScoreEntries[0];
		set[18] = topScoreEntries[1];
		set[19] = topScoreEntries[2];
		set[20] = topScoreEntries[3];
		set[21] = topScoreEntries[4];
		
		RecordManager.writeRMS(settingsRecord,set);
	}
        
        /**
         * Parses each slot with Integer.parseInt, so a slot that is not a number throws out of
         * this method.
         */
        public static void loadSettings() {
		String [] set = RecordManager.readRMS(settingsRecord);

		// With no stored record, the current in-memory values are written as the first record.
		if(set == null) {
			saveSettings();
		} else {
                    vibration = (byte)Integer.parseInt(set[0]);
                    round = Integer.parseInt(set[1]);
                    inTournament = (byte)Integer.parseInt(set[2]);
                    soundEnabled = (byte)Integer.parseInt(set[3]);
                    oversSetting = (byte)Integer.parseInt(set[4]);
		
                    // Copies opponents from slots 5–8 and results from slots 9–12 into the arrays
                    // on MainCanvas.gameScreen.
                    for(int i = 0; i < 4; i++) {
                    	MainCanvas.gameScreen.roundOpponents[i] = (byte)Integer.parseInt(set[5+i]);
                    	MainCanvas.gameScreen.roundResults[i] = (byte)Integer.parseInt(set[9+i]);
                    }
		
                    MainCanvas.gameScreen.bestRuns = Integer.parseInt(set[13]);
                    MainCanvas.gameScreen.bestWickets = Integer.parseInt(set[14]);
                    tournamentRuns = Integer.parseInt(set[15]);
                    tournamentBalls = Integer.parseInt(set[16]);
                    topScoreEntries[0] = set[17];
                    topScoreEntries[1] = set[18];
                    topScoreEntries[2] = set[19];
                    topScoreEntries[3] = set[20];
                    topScoreEntries[4] = set[21];
		}
		
	}
        
    /**
     * Builds two arrays parallel to topScoreEntries. Each entry is split at its first '^', so
     * "?????^0000" gives the name "?????" and the score "0000".
     */
    public static void splitTopScores()
    {
        topNames    =   new String[topScoreEntries.length];
        topScores   =   new String[topScoreEntries.length];
        for(int tp=0;tp<topScoreEntries.length;tp++)
        {
           topNames[tp]     =   topScoreEntries[tp].substring(0,topScoreEntries[tp].indexOf('^'));
           topScores[tp]    =   topScoreEntries[tp].substring(topScoreEntries[tp].indexOf('^')+1,topScoreEntries[tp].length());
        }
    }
	/**
	 * Compares only against the last, lowest entry, and a tie qualifies. With the placeholder
	 * table the last score is 0, so any points value of 0 or more qualifies.
	 */
	public static boolean qualifiesForTopScore(int points)
	{
		String	lastEntry	    =	topScoreEntries[topScoreEntries.length-1];
        String lastScoreString  =	lastEntry.substring(lastEntry.indexOf('^')+1,lastEntry.length());
        int lastScore           =	Integer.parseInt(lastScoreString);
        
        if(points>=lastScore)
        	return true;
        else
        	return false;
	}
        /**
         * Inserts the new entry before the first entry whose score it meets or beats, then drops
         * the last entry, which keeps the count at five. For example, with scores 50, 40, 30, 20,
         * 10, a score of 30 goes in at index 2 and the 10 drops out. The table is not saved here;
         * saveSettings writes it.
         */
        public static void insertTopScore(String name,int points)
        {
            try
            {
                name	=	name.trim();
                Vector tempentries =	new Vector();
                for(int tp=0;tp<topScoreEntries.length;tp++)
                    tempentries.addElement(topScoreEntries[tp]);
                int position	=	-1;
                for(int tp=0;tp<tempentries.size();tp++)
                {
                    String currentEntry			=	(String)tempentries.elementAt(tp);
                    String currentScoreString	=	currentEntry.substring(currentEntry.indexOf('^')+1,currentEntry.length());
                    int currentScore			=	Integer.parseInt(currentScoreString);
                    
                    if(points>=currentScore)
                    {
                        position	=	tp;
                        break;
                    }
                }
                // When no entry is beaten, position stays -1 and the table is written back
                // unchanged.
                if(position!=-1)
                {
                    String newEntry	=	new String(name+"^"+points);
                    tempentries.insertElementAt(newEntry,position);
                    // Removing the tail after the insert restores the original length.
                    tempentries.removeElementAt(tempentries.size()-1);
                }
                // An exception before this copy-back is printed and leaves the table as it was.
                for(int tp=0;tp<topScoreEntries.length;tp++)
                {
                    topScoreEntries[tp]	=	(String)tempentries.elementAt(tp);
                }
            }
            catch(Exception exception)
            {
            	System.out.println("Error in GameScreen.insertIntoTopScore() = " + exception);
            }
        }
        	
        
        
	// Key Events 
    public final void onKeyPressed(int keyCode) {
        lastKeyTime = System.currentTimeMillis();

		this.pendingPressed = keyToMask(keyCode);
	}

    public final void onKeyReleased(int keyCode) {
		this.pendingReleased = keyToMask(keyCode);
	}

    /**
     * Call this once per update. pressed and released then hold only this update's edges. heldKeys
     * gains the pressed bits before it loses the released bits, so a key pressed and released
     * within one update ends up not held.
     */
    final void updateKeys() {
		this.pressed = this.pendingPressed;
		this.released = this.pendingReleased;
		this.heldKeys |= this.pendingPressed;
		this.heldKeys &= ~this.pendingReleased;
		this.pendingPressed = 0;
		this.pendingReleased = 0;
	}

	// Maps a key code to its bit in the key masks
	private static int keyToMask( int keyCode )
	{
	    // Digits 0–9 map to bits 0–9, star to bit 18 and pound to bit 19.
	    switch ( keyCode )
	    {
	    	case Canvas.KEY_NUM0:
	    		return 1;
	    	case Canvas.KEY_NUM1:
	    		return 2;
	    	case Canvas.KEY_NUM2:
	    		return 4;
	    	case Canvas.KEY_NUM3:
	    		return 8;
	    	case Canvas.KEY_NUM4:
	    		return 16;
	    	case Canvas.KEY_NUM5:
	    		return 32;
	    	case Canvas.KEY_NUM6:
	    		return 64;
	    	case Canvas.KEY_NUM7:
	    		return 128;
	    	case Canvas.KEY_NUM8:
	    		return 256;
	    	case Canvas.KEY_NUM9:
	    		return 512;
	    	case Canvas.KEY_STAR:
	    		return 262144;
	    	case Canvas.KEY_POUND:
	    		return 524288;
	    }
                // Codes 1 to 7 map to bits 10–16, and each negative code shares the bit of its
                // positive twin, so for example both -5 and 5 give 16384.
                switch ( keyCode )
	    {
		case -1:
		case 1:
		    return 1024;
		case -2:
		case 2:
		    return 2048;
		case -3:
		case 3:
		    return 4096;
		case -4:
		case 4:
		    return 8192;
		case -5:
		case 5:
		    return 16384;
                case -6:
                case 6:
                    return 32768;
                case -7:
                case 7:
                    return 65536;
                    
            }  
           
	    
	    // Any other code gives 0, which sets and clears no bits in updateKeys.
	    return 0;
	}
        
     
	
	/**
	 * Draws frame 1 of buttonSprites, centred across the screen, with its top edge at y.
	 */
	public static void drawCenteredSprite( Graphics g, int id, int y ) {
		buttonSprites.drawFrame(g, 1,  screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
	}
	
	/**
	 * Order matters: the flat fill, then the background image, then the tiled grass, then the
	 * optional title sprite at y = 23, each drawn over the one before.
	 */
	public static void drawMenuBackground( Graphics g, boolean withTitle, boolean drawSprite ) {
		g.setColor(0x5254E);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP );
		int[] gSize = new int[4];
		
		gSize[0] = 0;
		gSize[1] = 0;
		gSize[2] = 240;
		gSize[3] = 320;
		// The region array holds the fixed values 0, 0, 240, 320, not the current screen size.
		GraphicsUtil.fillTiled(g, gSize, grassImage);

		if (withTitle==true)
			drawCenteredSprite(g, 0, 23);
	}

    
	

	/**
	 * pageIndex 0 shows the batsman image with inner arrows 20 pixels either side of centre. Pages
	 * 1 and 2 overlay instruction frame 1 or 2 on frame 0. Every page draws textLines from y =
	 * 260. Any other pageIndex draws only the sideState markers.
	 */
	public final void paintShotMenu(Graphics g) {
		switch (pageIndex) {
		case 0:
			instructionSprites.drawFrame(g, 0, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			instructionSprites.drawFrame(g, 0, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			g.drawImage(playerImage, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			largeFont.drawString(g, "MOVE BATSMAN", screenWidth >> 1,( screenHeight >> 2) - 30 , Graphics.VCENTER|Graphics.HCENTER);

			// Arrow rows are centred vertically at 153 plus half the height of button frame 1. The
			// right-hand arrows use drawFrameMode with mode 0.
			arrowSprites.drawFrame(g, 2, (screenWidth >> 1) - 20, 153+ ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.RIGHT);
    		arrowSprites.drawFrameMode(g, 2, (screenWidth >> 1) + 20, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.LEFT, 0);
    		
		arrowSprites.drawFrame(g, 0, 4, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.LEFT);
    	arrowSprites.drawFrameMode(g, 0, screenWidth - 4, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.RIGHT, 0);			
				
			BitmapFont.drawLines(g, largeFont, textLines, 15, 15, screenWidth >> 1, 260, Graphics.TOP | Graphics.HCENTER, 0);
			
			break;
		case 1:
			largeFont.drawString(g, "FOR GROUND SHOT", screenWidth >> 1,( screenHeight >> 2) - 30 , Graphics.VCENTER|Graphics.HCENTER);

	    	arrowSprites.drawFrameMode(g, 0, screenWidth - 4, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.RIGHT, 0);
	    	arrowSprites.drawFrame(g, 0, 4, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.LEFT);

			instructionSprites.drawFrame(g, 0, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			instructionSprites.drawFrame(g, 0, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			instructionSprites.drawFrame(g, 1, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			BitmapFont.drawLines(g, largeFont, textLines, 15, 15, screenWidth >> 1, 260, Graphics.TOP | Graphics.HCENTER, 0);
			break;
		case 2:
			largeFont.drawString(g, "FOR LOFTED SHOT", screenWidth >> 1,( screenHeight >> 2) - 30 , Graphics.VCENTER|Graphics.HCENTER);

	    	arrowSprites.drawFrameMode(g, 0, screenWidth - 4, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.RIGHT, 0);
	    	arrowSprites.drawFrame(g, 0, 4, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.LEFT);

			instructionSprites.drawFrame(g, 0, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			instructionSprites.drawFrame(g, 0, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			instructionSprites.drawFrame(g, 2, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER| Graphics.HCENTER);
			BitmapFont.drawLines(g, largeFont, textLines, 15, 15, screenWidth >> 1, 260, Graphics.TOP | Graphics.HCENTER, 0);
			break;
		}
			
			// sideState 1 draws arrow frame 1 over the left edge arrow, and 2 draws it over the
			// right. Any other value adds nothing.
			if(sideState==1) {
				arrowSprites.drawFrame(g, 1, 4, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.LEFT);
			}
			else if(sideState==2) {
				arrowSprites.drawFrameMode(g, 1, screenWidth - 4, 153 + ((buttonSprites.getHeight(1))/2), Graphics.VCENTER | Graphics.RIGHT, 0);
			}
	}

}
