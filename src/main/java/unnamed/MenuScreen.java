/*
 * Runs the front end as a numbered state machine. setState(byte) does the one-time entry work for
 * a state: requesting an ad, building the two bitmap fonts, loading images, filling menuLabels or
 * generating challenge scenarios. update() reads the key bitmasks each frame and either moves to
 * another state or hands over through canvas.setScreen. paint(Graphics) draws whichever state is
 * current. Asset loading for states 3 and 5 runs on a background thread through startLoading() and
 * run(), which set the shared loaded flag that update() polls before advancing. The start-up chain
 * goes ad (0), sound prompt (1), logos (2), loading (3), title (4), loading (5), then the main
 * menu (6).
 */
package unnamed;

import com.draletix.j2me.midlet.AppInit;
import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so that run() can load images on its own thread while update() and paint()
 * keep running.
 */
public final class MenuScreen extends GameScreen implements Runnable {

	/**
	 * The four ad fields are filled by loadAdContent once the ad response has been parsed;
	 * adLoaded decides whether the ad content is painted and whether state 0 can be left.
	 */
	private Image adImage = null;
	private String adText = "";
	private SoundClip adSound = null;
	private boolean adLoaded = false; 

	/**
	 * Loaded on the thread for state 3, drawn on the title screen (4), and set to null again by
	 * the state 5 load.
	 */
	private Image titleImage;
	/**
	 * Drawn in state 2 once subStep reaches 32; update() sets it to null when it leaves state 2.
	 */
	private SpriteSheet logoSprite;

	/**
	 * Both URLs are assigned on entry to states 11 and 12 and opened with platformRequest when the
	 * user confirms.
	 */
	private String cricketUrl;
	private String getJarUrl;

	/**
	 * Horizontal position of the scrolling title in state 8; it moves 2 px left on each update and
	 * wraps back to the right edge.
	 */
	private int scrollX;
	private String scrollText = "";

	/**
	 * While true, state 9 sends keys to the reset-scores dialog instead of the settings rows.
	 */
	private boolean confirmingReset = false;

	/**
	 * Static, so resetMenu() and playMusic() can read and change it without an instance.
	 */
	static byte screenState;
	/**
	 * Reset to 0 by every setState. State 2 uses it as a frame counter; most other states use 1 to
	 * mean that a confirmation or popup is showing.
	 */
	int subStep;

	private static final int[][] MENU_OFFSET =
    {
        { 79, 94 },
        { 80, 105 },
        { 79, 98 }
    };

    /**
     * The middle row evaluates to 39 by integer division of 117 by 3.
     */
    private static final int[][] MENU_COORDS =
    {
        { 0, 118 },
        { 1 * 117 / 3, 0 },
        { 95, 0 }
    };

	/**
	 * Maps page index 0, 1 and 2 to rows 1, 3 and 4 of texts[3]; pageCount is set to 3 so that it
	 * matches this length.
	 */
	private int[] pageTexts = new int[] {1, 3, 4};

	public MenuScreen(MainCanvas canvas) {
		super(canvas);
	}

	/**
	 * Saves the old state in previousState before overwriting it, clears subStep, then runs the
	 * entry work for the new state. Per-frame behaviour stays in update().
	 */
	public final void setState(byte screenState) {
		previousState = this.screenState;
		this.screenState = screenState;
		subStep = 0;
		switch (this.screenState) {
		// The stored state becomes 6 before the canvas switches screens, so this screen holds the
		// main menu state when it is shown again.
		case -100:
			this.screenState = 6;
			canvas.setScreen((byte) 2, (byte) 0);
			break;

		case 0:
			{
				// The ad request carries the game id and the screen width and height as query
				// parameters; update() polls the request every frame until a response arrives.
				String url = AppInit.getServerUrl() + "adWrapServlet?" +
							"gid=" + AppInit.getGameId() + 
							"&wd=" + screenWidth + 
							"&ht=" + screenHeight + "&msisdn=9800000000&reqID=101";
				request = new AnimationSet(url);
				request.connect();
			}
			break;

		case 1:
			{
				// The same font sheet is loaded twice and recoloured with two different palettes.
				// The first keeps white and black, giving smallFont; the second maps them to
				// 0x350068 and 0xe4e4e4, giving largeFont.
				AnimationLoader fLoader = new AnimationLoader();
				fLoader.load("/fonts/descfont");
				fLoader.recolor(new int[] { 0xffffff, 0 }, new int[] { 0xffffff, 0 }, false);
				Image fontImage = fLoader.getFrame(0);
				smallFont = new BitmapFont(fontImage, "/fonts/descfont.txt", 6);
				fLoader.load("/fonts/descfont");
				fLoader.recolor(new int[] { 0xffffff, 0 }, new int[] { 0x350068, 0xe4e4e4 }, false);
				Image selectedFontImage = fLoader.getFrame(0);
				largeFont = new BitmapFont(selectedFontImage, "/fonts/descfont.txt", 6);
			}
			break;

		case 2:
			{
				// paint() returns early for state 2 while loaded is false. Because exceptions are
				// swallowed, loaded still becomes true if an image fails to load.
				loaded = false;
				try {
					logoSprite = new SpriteSheet("logo/synLogo.png");
					yahooLogo = GraphicsUtil.loadImage("/menu/yahoo.png");
				} catch (Exception e) {
				}
				loaded = true;
			}
			break;

		case 3:
			// Clears loaded and starts run() on a new thread; state 3 moves to 4 once run() sets
			// loaded.
			startLoading();
			break;

		case 4:
			// Track 0 starts on entry to the title (4) and the main menu (6); playMusic() restarts
			// it only in these same two states.
			SoundPlayer.play(0, -1);
			break;

		case 5:
			startLoading();
			break;

		case 6:
			SoundPlayer.play(0, -1);
			// menuLabels gets its own array copied from the texts row, and mode 0 selects the
			// first entry.
			menuLabels = new String[texts[1].length];
			System.arraycopy(texts[1], 0, menuLabels, 0, menuLabels.length);
			mode = 0;
			break;

		case 7:
			menuLabels = new String[texts[2].length];
			System.arraycopy(texts[2], 0, menuLabels, 0, menuLabels.length);
			mode = 0;
			break;

		case 8:
			loaded = false;
			mode = 0;
			pageIndex = 0;
			pageCount = 3;
			textLines = new Vector();
			// Page 0 is wrapped to the screen width minus 30. The marquee starts 10 px past the
			// right edge, and loaded is held false meanwhile so paint() skips the state.
			textLines = GraphicsUtil.wrapText(texts[3][pageTexts[0]], screenWidth - 30, GraphicsUtil.defaultFont);
			scrollText = texts[3][1];
			scrollX = screenWidth + 10;
			loaded = true;
			break;

		case 9:
			mode = 0;
			break;

		case 10:
			mode = 0;
			subStep = 0;
			splitTopScores();
			break;

		case 11:
			mode = 0;
			subStep = 1;
			// subStep starts at 1, so the data-charges confirmation is showing as soon as the
			// state is entered.
			cricketUrl = "http://in.m.cricket.yahoo.com";
			break;

		case 12:
			mode = 0;
			subStep = 1;
			getJarUrl = "http://getjar.com/yahoo-cricket";
			break;

		case 13:
			{
				mode = 0;
				// The about text is the app name, the version and texts[3][2], joined with the ^v
				// and ^^ markers before wrapping.
				String aboutString = AppInit.getAppName() + " ^v " + AppInit.getVersion();
				aboutString += " ^^" + (texts[3][2]);
				textLines = new Vector();
				textLines = GraphicsUtil.wrapText(aboutString, screenWidth - 30, GraphicsUtil.defaultFont);
			}
			break;

		case 14:
			mode = 0;
			break;

		case 15:
			menuLabels = new String[texts[4].length];
			System.arraycopy(texts[4], 0, menuLabels, 0, menuLabels.length);
			mode = 0;
			break;

		case 16:
			menuLabels = new String[texts[8].length];
			System.arraycopy(texts[8], 0, menuLabels, 0, menuLabels.length);
			mode = 0;

			// Challenge rows are indexed as the trailing comments say. Example: 8*20 + 10 = 170
			// target runs, and current runs 170 - 10 = 160, so the panel in paint() shows TARGET :
			// 10.
			challenges[0][0] = (GraphicsUtil.random(6, 12, true) * 20) + GraphicsUtil.random(5, 20, true); // target runs
			challenges[0][1] = 20; // total overs
			challenges[0][2] = challenges[0][0] - GraphicsUtil.random(8, 12, true); // current runs
			challenges[0][3] = GraphicsUtil.random(8, 9, true); // wickets lost
			challenges[0][4] = 19; // overs played
			challenges[0][5] = 3;
			challenges[0][6] = 0;

			challenges[1][0] = (GraphicsUtil.random(6, 12, true) * 20) + GraphicsUtil.random(5, 30, true); // target runs
			challenges[1][1] = 20; // total overs
			challenges[1][2] = challenges[1][0] - GraphicsUtil.random(20, 40, true); // current runs
			challenges[1][3] = GraphicsUtil.random(6, 8, true); // wickets lost
			challenges[1][4] = 17; // overs played
			challenges[1][5] = -1;
			challenges[1][6] = 0;

			challenges[2][0] = (GraphicsUtil.random(6, 12, true) * 20) + GraphicsUtil.random(5, 20, true); // target runs
			challenges[2][1] = 10; // total overs
			// The gap for the third challenge depends on difficulty rather than on a random value:
			// difficulty 0 leaves 12 runs to score, difficulty 2 leaves 36.
			challenges[2][2] = challenges[2][0] - (difficulty * 12 + 12); // current runs
			challenges[2][3] = GraphicsUtil.random(6, 8, true); // wickets lost
			challenges[2][4] = 9; // overs played
			challenges[2][5] = -1;
			challenges[2][6] = 0;
			break;

		case 17:
			menuLabels = new String[texts[7].length];
			System.arraycopy(texts[7], 0, menuLabels, 0, menuLabels.length);
			mode = 0;
			break;

		case 18: 
			{
				// A fixed two-entry menu. Entry 0 switches to canvas screen 28; entry 1 opens a
				// confirmation that clears the tournament.
				menuLabels = new String[] {"RESUME", "NEW"};
				mode = 0;
			}
			break;

		case 127:
			break;
		}
	}

	public final void update() {
		// updateKeys() refreshes the pressed and released bitmasks. In each state the first
		// matching else-if branch wins, so at most one action runs per frame.
		updateKeys();
		switch (screenState) {
			case -100:
				{
					if ((pressed & 0x10000) != 0) {
						setState((byte) 6);
					}
				}
				break;

		case 0:
			// Once getResponse() is non-null it is parsed into items and applied. Setting request
			// to null afterwards makes sure the parse happens only once.
			if(request != null) {
				if(request.getResponse() != null) {
					ResourceParser parser = new ResourceParser();

					items = new Vector();
					items = parser.parse(new ByteArrayInputStream(request.getResponse()));
					loadAdContent(items);
					request = null;
				}
			}
			// The ad cannot be skipped before its content has loaded. The ad sound is stopped and
			// dropped first so it does not carry into the next state.
			if((pressed & 0x8000) != 0 && adLoaded) {
				if(adSound != null) {
					adSound.stop();
					adSound = null;
				}
				setState((byte) 1);
			}
			break;
		case 1:
			// Both keys lead to state 2, but the 0x8000 bit initialises the sound player at volume
			// 100 and the 0x10000 bit at volume 0.
			if ((pressed & 0x8000) != 0) {
				setState((byte) 2);
                SoundPlayer.initialise(new String[] {
                        "/sounds/intro.mid",
                        "/sounds/crack.mid"
                }, 100);
			} else if ((pressed & 0x10000) != 0) {
				setState((byte) 2);
                SoundPlayer.initialise(new String[] {
                        "/sounds/intro.mid",
                        "/sounds/crack.mid"
                }, 0);
			}
			break;

		case 2:
			{
				// Counts 64 updates in total. paint() shows the first logo image while subStep is
				// below 32 and logoSprite after that; then the sprite is released and loading
				// starts.
				if (subStep < 32 * 2) {
					subStep++;
				} else {
					logoSprite = null;
					setState((byte) 3);
				}
			}
			break;

			case 3:
				if (loaded) {
					setState((byte) 4);
				}
				break;

			case 4:
				// The mask covers every bit from 0x1 to 0x80000 except 0x20000.
				if ((pressed & 0xdffff) != 0) {
					setState((byte) 5);
				}
				break;

			case 5:
				if (loaded) {
					setState((byte) 6);
				}
				break;

			case 6:
				{
					if ((pressed & 0x10000) != 0) {
						subStep = 0;
					} else if ((pressed & 0x404) != 0) {
						if (subStep == 0) {
							if (mode > 0) {
								--mode;
							} else {
								mode = (byte)(menuLabels.length - 1);
							}
						} 
					} else if ((pressed & 0x900) != 0) {
						if (subStep == 0) {
							if (mode < menuLabels.length - 1) {
								++mode;
							} else {
								mode = 0;
							}
						} 
					} else if ((pressed & 0x4020) != 0 || (pressed & 0x8000) != 0) {
			                // Music stops before either path. Entry 0 starts a match straight away
			                // with teamIndex 0 and oversSetting 2.
			                SoundPlayer.stopMusic(0);
						if (mode == 0) {
							subState = 0;
							teamIndex = mode;
							oversSetting = 2;
							canvas.setScreen((byte) 1, (byte) 22);
						} else {
							// Any other entry maps to state 7 + mode, so entry 1 opens the help
							// pages (8) and entry 3 opens the scores screen (10). The label order
							// in texts[1] must follow this numbering.
							setState((byte)(6 + mode + 1));
						}
					}
				}
				break;

			case 7:
				{
					if ((pressed & 0x10000) != 0) {
						// Back closes the popup first if it is open, and only otherwise returns to
						// the main menu.
						if (subStep == 0) {
							setState((byte) 6);
						} else {
							subStep = 0;
						}
					} else if ((pressed & 0x4020) != 0 || (pressed & 0x8000) != 0) {
						subState = 0;
						teamIndex = mode;
						oversSetting = 2;
						canvas.setScreen((byte) 1, (byte) 22);
					} 
				}
				break;

			case 8:
				{
					if ((pressed & 0x10000) != 0) {
						setState((byte) 6);
					} else if ((pressed & 0x1010) != 0) {
						// sideState records which direction key was pressed and goes back to 0
						// when that key is released.
						sideState = 1;
						// Adding pageCount before the subtraction keeps the operand non-negative:
						// page 0 goes to (0 + 3 - 1) % 3 = 2.
						pageIndex = (byte)((pageIndex + pageCount - 1) % pageCount);
						textLines = GraphicsUtil.wrapText(texts[3][pageTexts[pageIndex]], screenWidth - 30, GraphicsUtil.defaultFont);
					} else if ((pressed & 0x2040) != 0) {
						sideState = 2;
						pageIndex = (byte)((pageIndex + 1) % pageCount);
						textLines = GraphicsUtil.wrapText(texts[3][pageTexts[pageIndex]], screenWidth - 30, GraphicsUtil.defaultFont);
					}
					if((released & 0x1010) != 0) {
						sideState = 0;
					} else if((released & 0x2040) != 0) {
						sideState = 0;
					}
					// scroll the title text leftwards and wrap it around
					if(scrollX > -(smallFont.stringWidth(scrollText) + 10)) {
						scrollX -= 2;
					} else {
						scrollX = screenWidth + 10;
					}
				}
				break;

			case 9:
				{
					if(confirmingReset) {
						if ((pressed & 0x8000) != 0) {
							// Confirming resets the scores, and both answers close the dialog
							// without leaving state 9.
							resetTopScores();
							confirmingReset = false;
						} else if ((pressed & 0x10000) != 0) {
							confirmingReset = false;
						}
					} else {
						if ((pressed & 0x10000) != 0) {
							setState((byte) 6);
						} else if ((pressed & 0x404) != 0) {
							// mode alternates between 0 and 1; adding 2 before subtracting keeps
							// the operand non-negative.
							mode = (byte)((mode + 2 - 1) % 2);
						} else if ((pressed & 0x900) != 0) {
							mode = (byte)((mode + 1) % 2);
						} else if ((pressed & 0x4020) != 0 || (pressed & 0x8000) != 0) {
							if (mode == 0) {
								// Volume rises in steps of 10 and wraps at the top: 90 goes to
								// 100, and 100 goes to 0.
								if(SoundPlayer.getVolume() < 100) {
									SoundPlayer.setVolume(SoundPlayer.getVolume() + 10);
								} else {
									SoundPlayer.setVolume(0);
								}
							} else if (mode == 1) {
								// Flips vibration between 0 and 1, and gives a vibration of 200 as
								// feedback only when it has just been turned on.
								GameScreen.vibration = (byte) (1 - vibration);
								if(vibration == 1) {
									MainCanvas.vibrate(200);
								}
							} else if(mode == 2) {
								confirmingReset = true;
							}
						}
					}
				}
				break;

			case 10:
			{
				// The first 0x8000 press opens the confirmation and the second opens the
				// leaderboard page. A failed platformRequest is printed and the state stays 10.
				if((pressed & 0x8000) != 0) {
					if(subStep == 0) {
						subStep = 1;
					} else {
						subStep = 0;
						try {
							MainCanvas.midlet.platformRequest("http://m.yahoosuper6.com/");
						} catch(Exception e) {
							System.out.println("Exception in PLateForm Request"+e);
							e.printStackTrace();
						}
					}
				} else if((pressed & 0x10000) != 0){
					if(subStep == 1) {
						subStep = 0;
					} else {
						setState((byte) 6);
					}
				}
				break;
			}
			case 11:
				{
					// subStep is 1 only from entry until the first confirm or back press, so a
					// second 0x8000 press does nothing until the state is entered again.
					if ((pressed & 0x8000) != 0 && subStep == 1) {
										subStep = 0;
						try {
							MainCanvas.midlet.platformRequest(cricketUrl);
						} catch(Exception e) {
							System.out.println("Exception in PLateForm Request"+e);
							e.printStackTrace();
						}
					} else if ((pressed & 0x10000) != 0) {
										subStep = 0;
						setState((byte) 6);
					}
				}
				break;

			case 12:
				{
					if ((pressed & 0x8000) != 0 && subStep == 1) {
											subStep = 0;

						try {
							MainCanvas.midlet.platformRequest(getJarUrl);
						} catch(Exception e) {
							System.out.println("Exception in PLateForm Request"+e);
							e.printStackTrace();
						}
					} else if ((pressed & 0x10000) != 0) {
											subStep = 0;

						setState((byte) 6);
					}
				}
				break;
			case 13:
				{
					if ((pressed & 0x10000) != 0) {
						setState((byte) 6);
					}
				}
				break;

			case 14:
				{
					if ((pressed & 0x8000) != 0) {
						// Settings are saved and all sound is stopped before the MIDlet exits.
						saveSettings();
						SoundPlayer.stopAll();
						MainCanvas.midlet.exitMidlet(true);
					} else if ((pressed & 0x10000) != 0) {
						setState((byte) 6);
					}
				}
				break;

			case 15:
				{
					if ((pressed & 0x10000) != 0) {
						setState((byte) 7);
					} else if ((pressed & 0x404) != 0) {
								if (subStep == 0) {
									if (mode > 0) {
										--mode;
									} else {
										mode = (byte)(menuLabels.length - 1);
									}
								} 
					} else if ((pressed & 0x900) != 0) {
								if (subStep == 0) {
									if (mode < menuLabels.length - 1) {
										++mode;
									} else {
										mode = 0;
									}
								} 
					} else if ((pressed & 0x4020) != 0 || (pressed & 0x8000) != 0) {
						// The selected row becomes the difficulty, and overs selection (17)
						// follows.
						difficulty = mode;
						setState((byte) 17);
					}
				}
				break;

			case 16:
				{
					if ((pressed & 0x10000) != 0) {
						setState((byte) 7);
					} else if ((pressed & 0x404) != 0) {
								if (subStep == 0) {
									if (mode > 0) {
										--mode;
									} else {
										mode = (byte)(menuLabels.length - 1);
									}
								}
					} else if ((pressed & 0x900) != 0) {
								if (subStep == 0) {
									if (mode < menuLabels.length - 1) {
										++mode;
									} else {
										mode = 0;
									}
								}
					} else if ((pressed & 0x4020) != 0 || (pressed & 0x8000) != 0) {
						// The selected challenge index is passed on through teamIndex.
						teamIndex = mode;
						canvas.setScreen((byte) 1, (byte) 22);
					} 
				}
				break;

			case 17:
				{
					if ((pressed & 0x10000) != 0) {
						setState((byte) 7);
					} else if ((pressed & 0x404) != 0) {
								if (subStep == 0) {
									if (mode > 0) {
										--mode;
									} else {
										mode = (byte)(menuLabels.length - 1);
									}
								}
					} else if ((pressed & 0x900) != 0) {
								if (subStep == 0) {
									if (mode < menuLabels.length - 1) {
										++mode;
									} else {
										mode = 0;
									}
								}
					} else if ((pressed & 0x4020) != 0 || (pressed & 0x8000) != 0) {
						teamIndex = mode;
						// Rows 0, 1 and 2 choose 5, 10 and 20 overs; any other row leaves
						// oversSetting as it was.
						if (mode == 0) {
							oversSetting = 5;
						}
						else if (mode == 1) {
							oversSetting = 10;
						}
						else if (mode == 2) {
							oversSetting = 20;
						}
						canvas.setScreen((byte) 1, (byte) 22);
					} 
				}
				break;

			case 18:
				{
					if ((pressed & 0x404) != 0) {
								if (subStep == 0) {
									if (mode > 0) {
										--mode;
									} else {
										mode = (byte)(menuLabels.length - 1);
									}
								}
					} else if ((pressed & 0x900) != 0) {
								if (subStep == 0) {
									if (mode < menuLabels.length - 1) {
										++mode;
									} else {
										mode = 0;
									}
								}
					} else if ((pressed & 0x4020) != 0) {
						// This key only opens the NEW confirmation. Only the 0x8000 branch accepts
						// it, clearing inTournament, saving, and moving to difficulty selection
						// (15).
						if (mode == 0) {
							canvas.setScreen((byte) 1, (byte) 28);
						} else if (mode == 1 && subStep == 0) {
							subStep = 1;
							textLines = new Vector();
							textLines = BitmapFont.wrapText(smallFont, texts[0][15], screenWidth - 30);
						} 
					} else if ((pressed & 0x8000) != 0) {
						if (mode == 0) {
							canvas.setScreen((byte) 1, (byte) 28);
						} else if (mode == 1) {
							if (subStep == 0) {
								subStep = 1;
								textLines = new Vector();
								textLines = BitmapFont.wrapText(smallFont, texts[0][15], screenWidth - 30);
							} else if (subStep == 1) {
								inTournament=0;
								saveSettings();
								setState((byte) 15);
							}
						} 
					} else if ((pressed & 0x10000) != 0) {
						// Back closes the confirmation if it is open, and only otherwise returns
						// to state 7.
						if (subStep == 0) {
									setState((byte) 7);
						} else if (subStep == 1) {
							subStep = 0;
						}
					}
				}
				break;
			case 127:
				break;
		}
	}

	public final void paint(Graphics g) {
		// tick counts paints. States 3, 4 and 5 skip their text whenever tick % 4 == 0, so the
		// text blinks, visible on 3 frames out of 4.
		++tick;
		g.setFont(GraphicsUtil.defaultFont);
		// The clip is reset and the whole screen cleared to white each frame, because state 16
		// narrows the clip while it draws.
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setFont(GraphicsUtil.defaultFont);
		g.setColor(0xffffff);
		switch (screenState) {
			case -100:
				drawSoftKeys(g, null, texts[0][5]);
				break;

			case 0:
				{
					g.drawString("Advertisement", screenWidth >> 1, 25, Graphics.TOP | Graphics.HCENTER);
										// Shows a waiting message until adLoaded. After that the
										// image is centred, the text sits 40 px above the bottom,
										// and play() is called on every paint.
										if(!adLoaded) {
										g.drawString("please wait ...", screenWidth >> 1, screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
										} else {
													if(adImage != null) {
													g.drawImage(adImage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
													}
													if(adText != null && !adText.equals("")) {
					g.drawString(adText, screenWidth >> 1, screenHeight - 40, Graphics.BOTTOM | Graphics.HCENTER);
													}
													if(adSound != null) {
													adSound.play();
													}
					drawSoftKeys(g, texts[0][4], null);
										}
			}
			break;

			case 1:
				{
					largeFont.drawString(g, texts[0][6], screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
					drawSoftKeys(g, texts[0][2], texts[0][3]);
				}
				break;

			case 2:
				// Nothing except the white clear is drawn until the logo images have finished
				// loading.
				if (!loaded) {
					return;
				}

				g.setColor(0xffffff);
				g.fillRect(0, 0, screenWidth, screenHeight);
				if(subStep < (32)) {
					g.drawImage(yahooLogo, 120, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
				} else {
					logoSprite.drawFrame(g, 0, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
				}
				break;

			case 3:
				{
					g.setColor(126, 45, 227);
					g.fillRect(0, 0, screenWidth, screenHeight);
					// Leaves the case early on every fourth tick, which makes the loading text
					// blink.
					if (tick % 4 == 0) {
						break;
					}
					smallFont.drawString(g, texts[0][8], screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
				}
				break;

			case 4:
				{
					g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
					g.drawImage(titleImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
					if (tick % 4 == 0) {
						break;
					}
					smallFont.drawString(g, "Press Any Key", screenWidth >> 1, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
				}
				break;

			case 5:
				{
					g.setColor(126, 45, 227);
					g.fillRect(0, 0, screenWidth, screenHeight);
					if (tick % 4 == 0) {
						break;
					}
					smallFont.drawString(g, texts[0][8], screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
				}
				break;

			case 6:
				{
					drawMenuBackground(g, false, true);
					g.drawImage(yahooLogo, 120, 14, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(crowdImage, 120, 65, Graphics.HCENTER | Graphics.TOP);
					drawMenu(g, menuLabels, screenWidth >> 1, 90, Graphics.HCENTER | Graphics.TOP);
					drawSoftKeys(g, "select", null);
				}
				break;

			case 7:
				{
					drawMenuBackground(g, false, true);
					drawMenu(g, menuLabels, screenWidth >> 1, 90, Graphics.HCENTER | Graphics.TOP);
					if(subStep == 1) {
									g.setColor(0xffffff);
									// The popup height grows with the number of wrapped lines.
									// Example: 3 lines at lineHeight 15 give a height of 55 and a
									// top at screenHeight - 80.
									g.fillRect(10, (screenHeight - 20) - textLines.size() * lineHeight - 15, screenWidth - 20, textLines.size() * lineHeight + 10);
									g.setColor(0x000000);
									g.drawRect(10, (screenHeight - 20) - textLines.size() * lineHeight - 15, screenWidth - 20, textLines.size() * lineHeight + 10);
									g.setColor(0x000000);
									GraphicsUtil.drawLines(g, textLines, 10, lineHeight, screenWidth >> 1, (screenHeight - 30)- textLines.size() * lineHeight, Graphics.TOP | Graphics.HCENTER, 0, GraphicsUtil.defaultFont);
									drawSoftKeys(g, null, texts[0][0]);
					} else {
									drawSoftKeys(g, "select", texts[0][5]);
					}
				}
				break;

			case 8:
                {
                    if (!loaded) {
                        return;
                    }

                    drawMenuBackground(g, false, true);
                    paintShotMenu(g);
                    drawCenteredSprite(g, 0, 15);
                    smallFont.drawString(g, texts[1][1], screenWidth >> 1, 17, Graphics.TOP | Graphics.HCENTER);
                    drawSoftKeys(g, null, texts[0][5]);
                }
                break;

			case 9:
				{
					if(confirmingReset) {
						drawMenuBackground(g, false, true);
						g.drawImage(crowdImage, 120, 65, Graphics.HCENTER | Graphics.TOP);
						g.setColor(0xffffff);
						g.fillRect(screenWidth >> 3, (screenHeight >> 1) - (screenHeight >> 4), screenWidth - (screenWidth >> 2), screenHeight >> 3);
						g.setColor(0x000000);
						g.drawRect(screenWidth >> 3, (screenHeight >> 1) - (screenHeight >> 4), screenWidth - (screenWidth >> 2), screenHeight >> 3);
						largeFont.drawString(g, "Are you sure you want", screenWidth >> 1, (screenHeight >> 1) - 10, Graphics.VCENTER | Graphics.HCENTER);
						largeFont.drawString(g, "to reset high score?", screenWidth >> 1, (screenHeight >> 1) + 10, Graphics.VCENTER | Graphics.HCENTER);
						drawSoftKeys(g, texts[0][2], texts[0][3]);
					} else {
					drawMenuBackground(g, true, true);
					g.drawImage(crowdImage, 120, 65, Graphics.HCENTER | Graphics.TOP);
					smallFont.drawString(g, texts[1][2], screenWidth >> 1, 25, Graphics.TOP | Graphics.HCENTER);
					g.setColor(0x000000);
					// aimy picks the highlighted row, 108 for mode 0 and 132 for mode 1. The
					// highlight frame 1 is drawn over the plain frame 0 buttons.
					int aimy = 0;
					if (mode == 0) {
						aimy = 108;
					} else if (mode == 1) {
						aimy = 132;
					}

					buttonSprites.drawFrame(g, 0, screenWidth >> 1, 108, Graphics.TOP | Graphics.HCENTER);
					buttonSprites.drawFrame(g, 0, screenWidth >> 1, 132, Graphics.TOP | Graphics.HCENTER);
					buttonSprites.drawFrame(g, 1, screenWidth >> 1,aimy, Graphics.TOP | Graphics.HCENTER);
					if(mode == 0) {
						// The selected row is drawn in smallFont and the other row in largeFont,
						// as drawMenu does.
						smallFont.drawString(g, texts[0][11], (screenWidth >> 1) - 10, 112, Graphics.TOP | Graphics.RIGHT);
						smallFont.drawString(g, ":", screenWidth >> 1, 112, Graphics.TOP | Graphics.LEFT);
						smallFont.drawString(g, ""+SoundPlayer.getVolume(), (screenWidth >> 1) + 10, 112, Graphics.TOP | Graphics.LEFT);
					} else {
						largeFont.drawString(g, texts[0][11], (screenWidth >> 1) - 10, 112, Graphics.TOP | Graphics.RIGHT);
						largeFont.drawString(g, ":", screenWidth >> 1, 112, Graphics.TOP | Graphics.LEFT);
						largeFont.drawString(g, ""+SoundPlayer.getVolume(), (screenWidth >> 1) + 10, 112, Graphics.TOP | Graphics.LEFT);
					}
					if(mode == 1) {
						smallFont.drawString(g, texts[0][12], (screenWidth >> 1) - 10, 136, Graphics.TOP | Graphics.RIGHT);
						smallFont.drawString(g, ":", screenWidth >> 1, 136, Graphics.TOP | Graphics.LEFT);
						// vibration 0 shows texts[0][17] and vibration 1 shows texts[0][18].
						smallFont.drawString(g, texts[0][vibration + 17], (screenWidth >> 1) + 10, 136, Graphics.TOP | Graphics.LEFT);
					} else {
						largeFont.drawString(g, texts[0][12], (screenWidth >> 1) - 10, 136, Graphics.TOP | Graphics.RIGHT);
						largeFont.drawString(g, ":", screenWidth >> 1, 136, Graphics.TOP | Graphics.LEFT);
						largeFont.drawString(g, texts[0][vibration + 17], (screenWidth >> 1) + 10, 136, Graphics.TOP | Graphics.LEFT);
					}
										drawSoftKeys(g, "change", texts[0][5]);
					}
				}
				break;

			case 10:
				{
					drawMenuBackground(g, true, true);
					g.drawImage(crowdImage, 120, 65, Graphics.HCENTER | Graphics.TOP);
					smallFont.drawString(g, texts[1][3], screenWidth >> 1, 25, Graphics.TOP | Graphics.HCENTER);
					if(subStep == 1) {
									g.setColor(0xffffff);
									// The box uses fixed coordinates rather than values scaled to
									// the screen size.
									g.fillRect(27, 229, 186, 36);
									g.setColor(0x000000);
									g.drawRect(27, 229, 186, 36);
									largeFont.drawString(g, "Are You Sure?", screenWidth >> 1, 245, Graphics.TOP | Graphics.HCENTER);
									drawSoftKeys(g, "YES", "NO");
					} else {
					g.setColor(0x7e2de3);
					g.fillRect(27, 229, 186, 36);
					g.setColor(0x000000);
					g.drawRect(27, 229, 186, 36);
										smallFont.drawString(g, "CHECK Leaderboard", screenWidth >> 1, 245, Graphics.TOP | Graphics.HCENTER);
										drawSoftKeys(g, "YES", texts[0][5]);
					}
				}
				break;

			case 11:
				if(subStep == 1) {
									g.setColor(0xffffff);
									g.fillRect(27, 225, 186, 40);
									g.setColor(0x000000);
									g.drawRect(27, 225, 186, 40);
									largeFont.drawString(g, "Are You Sure?", screenWidth >> 1, 235, Graphics.TOP | Graphics.HCENTER);
									largeFont.drawString(g, "Data Charges may apply?", screenWidth >> 1, 245, Graphics.TOP | Graphics.HCENTER);
									drawSoftKeys(g, "YES", "NO");
									} else {
									drawSoftKeys(g, "", "BACK");
									}
				break;

			case 12:
				if(subStep == 1) {
									g.setColor(0xffffff);
									g.fillRect(27, 225, 186, 40);
									g.setColor(0x000000);
									g.drawRect(27, 225, 186, 40);
									largeFont.drawString(g, "Are You Sure?", screenWidth >> 1, 235, Graphics.TOP | Graphics.HCENTER);
									largeFont.drawString(g, "Data Charges may apply?", screenWidth >> 1, 245, Graphics.TOP | Graphics.HCENTER);
									drawSoftKeys(g, "YES", "NO");
									} else {
									drawSoftKeys(g, "", "Back");
									}
				break;

			case 13:
				{
					drawMenuBackground(g, true, true);
					smallFont.drawString(g, texts[1][6], screenWidth >> 1, 25, Graphics.TOP | Graphics.HCENTER);
					BitmapFont.drawLines(g, largeFont, textLines, 20, 10, screenWidth >> 1, 60, Graphics.TOP | Graphics.HCENTER, 0);
					drawSoftKeys(g, null, texts[0][5]);
				}
				break;

			case 14:
				{
					drawMenuBackground(g, false, true);
									g.drawImage(crowdImage, 120, 65, Graphics.HCENTER | Graphics.TOP);
									g.setColor(0xffffff);
									g.fillRect(screenWidth >> 3, (screenHeight >> 1) - (screenHeight >> 4), screenWidth - (screenWidth >> 2), screenHeight >> 3);
									g.setColor(0x000000);
									g.drawRect(screenWidth >> 3, (screenHeight >> 1) - (screenHeight >> 4), screenWidth - (screenWidth >> 2), screenHeight >> 3);
										largeFont.drawString(g, texts[0][7], screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
										drawSoftKeys(g, texts[0][2], texts[0][3]);
				}
				break;

			case 15:
				{
					drawMenuBackground(g, false, true);
					drawMenu(g, menuLabels, screenWidth >> 1, 90, Graphics.HCENTER | Graphics.TOP);
					drawSoftKeys(g, "select", texts[0][5]);
				}
				break;

			case 16:
				{
					drawMenuBackground(g, false, true);
					drawMenu(g, menuLabels, screenWidth >> 1, 90, Graphics.HCENTER | Graphics.TOP);

					g.setColor(0x88944d);
					// Clips drawing to the info panel; the full clip is restored before the soft
					// keys, which lie outside it.
					g.setClip(24, 179, screenWidth - 50 + 2, 72);
					g.fillRect(25, 180, screenWidth - 50, 70);
					g.setColor(0x000000);
					g.drawRect(25, 180, screenWidth - 50, 70);

					// TARGET is the runs still needed. Overs left come from total minus played,
					// giving 3 for challenge 1 (20 - 17) and 1 for challenge 2 (10 - 9); challenge
					// 0 shows a fixed balls count instead.
					smallFont.drawString(g, ("TARGET : " + (challenges[mode][0] - challenges[mode][2])), (screenWidth >> 1), 190,
							Graphics.TOP | Graphics.HCENTER);
					if(mode == 0) {
						smallFont.drawString(g, "BALLS LEFT : 2", (screenWidth >> 1), 210,
								Graphics.TOP | Graphics.HCENTER);
					} else {
						smallFont.drawString(g, ("OVERS LEFT  : " + (challenges[mode][1] - challenges[mode][4])), (screenWidth >> 1), 210,
								Graphics.TOP | Graphics.HCENTER);
					}
					// Wickets left are counted from 10: with 8 lost, the panel shows 2.
					smallFont.drawString(g, ("WICKETS LEFT : " + (10 - challenges[mode][3])), (screenWidth >> 1), 230,
							Graphics.TOP | Graphics.HCENTER);
					
					g.setClip(0, 0, screenWidth, screenHeight);
					drawSoftKeys(g, "select", texts[0][5]);
				}
				break;

			case 17:
				{
					drawMenuBackground(g, false, true);
					drawMenu(g, menuLabels, screenWidth >> 1, 90, Graphics.HCENTER | Graphics.TOP);
					drawSoftKeys(g, "select", texts[0][5]);
				}
				break;

			case 18:
				{
					drawMenuBackground(g, false, true);
					drawMenu(g, menuLabels, screenWidth >> 1, 90, Graphics.HCENTER | Graphics.TOP);

					if (subStep == 0) {
						drawSoftKeys(g, "select", texts[0][5]);
					} else if (subStep == 1) {
						g.setColor(0x608d);
						g.fillRect(10, (screenHeight - 20) - textLines.size() * lineHeight - 15, screenWidth - 20,
								textLines.size() * lineHeight + 10);
						g.setColor(0xffffff);
						g.drawRect(10, (screenHeight - 20) - textLines.size() * lineHeight - 15, screenWidth - 20,
								textLines.size() * lineHeight + 10);
						// Draws the wrapped NEW confirmation text that update() prepared in
						// textLines.
						BitmapFont.drawLines(g, smallFont, textLines, 10, lineHeight, screenWidth >> 1, (screenHeight - 25)
								- textLines.size() * lineHeight, Graphics.TOP | Graphics.HCENTER, 0x000000);
						drawSoftKeys(g, texts[0][2], texts[0][3]);
					}
				}
				break;

			case 127:
				{
					SplashScreen.paint(g);
				}
				break;
		}
	}

	/**
	 * Draws one button per label, 24 px apart starting at y 90, with the text 2 px lower. The row
	 * equal to mode uses frame 1 and smallFont. Buttons are always centred on the screen, and x
	 * shifts only the text.
	 */
	private void drawMenu(Graphics g ,String[] labels, int x, int y, int anchor) {
		for(int index = 0; index < labels.length; index++) {
			if(index == mode) {
				buttonSprites.drawFrame(g, 1, screenWidth >> 1, (90 + index * 24), Graphics.TOP | Graphics.HCENTER);
				smallFont.drawString(g, labels[index], x + 1, 92 + (index * 24), Graphics.TOP | Graphics.HCENTER);
			} else {
				buttonSprites.drawFrame(g, 0, screenWidth >> 1, (90 + index * 24), Graphics.TOP | Graphics.HCENTER);
				largeFont.drawString(g, labels[index], x + 1, 92 + (index * 24), Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	/**
	 * Sorts the parsed items by type. A later item of the same type replaces an earlier one.
	 * adLoaded is set even when the vector is empty, in which case the ad screen shows only its
	 * soft key.
	 */
	private void loadAdContent(Vector items) {
		Object item;
		for(int i = 0; i < items.size(); i++) {
			item = items.elementAt(i);
			if(item instanceof Image) {
				adImage = (Image)item;
			} else if(item instanceof String) {
				adText = (String)item;
			} else if(item instanceof SoundClip) {
				adSound = (SoundClip)item;
			}
		}
		adLoaded = true;
	}

	private void startLoading() {
		// loaded is cleared before the thread starts so that update() cannot act on a stale true
		// value.
		loaded = false;
		new Thread(this).start();
	}

	/**
	 * Chooses its loads from screenState as it stands when the thread runs. The loop body runs
	 * once, because loaded is set at its end, and swallowed exceptions mean loaded always ends up
	 * true.
	 */
	public final void run() {
		while (!loaded) {
			switch (screenState) {
				case 3:
					try {
						background = GraphicsUtil.loadImage("/menu/splash.png");
						titleImage = GraphicsUtil.loadImage("/menu/title.png");
					} catch (Exception e) {
						System.out.println("Exception while creating images in Menu Screen Splash Load"+e.toString());
					}
					// Settings are loaded on this thread together with the title images, before
					// state 4 is entered.
					loadSettings();
					break;
				case 5:
					{
					try {
									titleImage = null;
									// background is reused if state 3 already loaded it; it is
									// loaded again only when it is null.
									if(background == null) {
														background = GraphicsUtil.loadImage("/menu/splash.png");
									}
									arrowSprites =  new SpriteSheet("menu/arrows.sqa");
									teamLogoSprites =  new SpriteSheet("elements/teamLogos.sqa");
									buttonSprites =  new SpriteSheet("menu/buttons.sqa");
									instructionSprites =  new SpriteSheet("menu/instructions.sqa");
									GraphicsUtil.loadImage("/menu/zenga.png");
									AnimationLoader aLoader = new AnimationLoader();
									aLoader.load("/batting/stance");
									// The batting stance frame is recoloured with palette 12 as
									// both the source and the target.
									aLoader.recolor(CricketMatch.colorPalettes[12], CricketMatch.colorPalettes[12], false);
									playerImage = aLoader.getFrame(0);
						// Shifting right by 8 divides by 256, so a 320 px screen gives 1.
						ballImageHeight = (screenHeight >> 8);
						grassImage =  GraphicsUtil.loadImage("/menu/TransPatch.png");
						crowdImage =  GraphicsUtil.loadImage("/menu/menupatch.png");
					} catch (Exception e) {
					}
					}
					break;

				default:
					break;

			}
			loaded = true;
		}
	}

	public static void resetMenu() {
		// Changes only the stored state number; none of setState's entry work runs.
		screenState = 0;
	}

	public static void stopMusic() {
		SoundPlayer.stopMusic(0);
	}
	public static void playMusic() {
		// Restarts track 0 only in the title and main menu states, where it plays on entry.
		if (screenState == 4 || screenState == 6) {
			SoundPlayer.play(0, -1);
		}
	}
}
