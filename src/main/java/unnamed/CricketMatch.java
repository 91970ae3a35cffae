/*
 * Drives the match and tournament screens of a cricket batting game as a state machine on
 * currentState, with phase as the sub-state of live play in state 20. changeState sets a state up
 * and, for states with many assets, starts run on a thread that loads images and then sets loaded,
 * which update and paint wait on. Each ball moves from waiting (phase 0) through delivery and shot
 * (1) to an outcome phase, and then nextBall picks the next ball, the scoresheet between overs, or
 * an exit screen. update reads keys and advances counters, while paint bumps tick, which paces
 * every animation, and draws from the same fields.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CricketMatch extends GameScreen implements Runnable {

    /**
     * Created when state 32 is entered, with the score text as its message; update polls its
     * status every frame, where status 2 finishes the screen and status 3 shows the error box and
     * lets the player send again.
     */
    private SmsSender smsSender;
    /**
     * Message body built on entry to state 32 from the current points, for example "YSCORE 37"
     * when score is 37.
     */
    private String scoreText;
    // SMS destination and port used to submit the score
    private String submitNumber = "+910000000000";
    private String submitPort = "5001";
    /**
     * Points total, kept apart from runs: rollOutcome adds one point per run for 1 to 4 runs and a
     * random 5 to 10 for a six. It is zeroed when the team is confirmed, and it is the figure
     * state 32 sends and stores in the top-score table.
     */
    private int score = 0;
    // counts down the pauses between the steps of a screen
    int timer;
    // the last ball bowled in this over, 0..5; -1 before the first
    int ballInOver;
    /**
     * Copied from oversSetting by resetMatch; nextBall moves to the submit screen once oversBowled
     * reaches this count.
     */
    int totalOvers;
    /**
     * Runs from the last scoring shot, set by rollOutcome and cleared in phase 0; setPhase(2)
     * records it in the over history and uses it to set how many lengths the pitch marker runs,
     * and the fielding view uses it as the banner frame.
     */
    int lastRuns;
    int bestRuns;
    int bestWickets;
    /**
     * Background frames of the team-select screen, loaded by the state 22 loader and dropped by
     * unloadState(22) or when state 19 is entered.
     */
    SpriteSheet selectBgSprite;
    private Image boxImage;
    /**
     * Ground frames drawn by drawBackground; each state that shows the pitch loads its own copy in
     * run.
     */
    SpriteSheet groundSprite;
    /**
     * Three frames of the non-striker, recoloured to the player's team; runnerX and runnerY give
     * each frame's position, and runnerFrame picks the frame.
     */
    Image[] runnerImages;
    private int[] runnerX = {154, 142, 138};
    private int[] runnerY = {153, 144, 141};
    /**
     * Index into runnerImages, 0 to 2; phase 1 advances it every third tick once the ball path is
     * within two frames of its end, phase 0 resets it, and state 25 always draws the last frame.
     */
    private byte runnerFrame;
    /**
     * An 80 by 80 image built in one ARGB value with alpha on, drawn behind the runs banner in the
     * fielding view through a clip that grows with ballRise.
     */
    Image shadowImage;
    /**
     * Banner frames: the fielding view uses lastRuns as the frame, phases 5 and 6 use frames 4 and
     * 6, the out banner uses frame 7, and the milestone overlay builds its number from frames 0, 1
     * and 5.
     */
    SpriteSheet bannerSprite;
    /**
     * Half-height of the clip that reveals the runs banner, raised by 5 per frame up to 40 in
     * phases 2, 5 and 6; the clip is 2 * ballRise + 2 high, so at 40 it is 82 pixels and covers
     * the 80-pixel shadow image.
     */
    private int ballRise;
    /**
     * Bottom status bar image, drawn bottom-left aligned by drawStatusBar.
     */
    Image hudImage;
    /**
     * Drawn at the top left by drawLogo; loaded by changeState only on the path reached from state
     * 23 or a failed state 22 setup.
     */
    private Image liveLogo;
    /**
     * Drawn centred near the top by drawBackground, so it must be loaded before any screen that
     * draws the ground.
     */
    private Image sponsorLogo;
    /**
     * Ball icon for deliveries already bowled in this over, with the result drawn on top.
     */
    Image yellowBall;
    /**
     * Ball icon for the deliveries still to come in this over.
     */
    Image whiteBall;
    /**
     * One Byte per recorded delivery of the current over: 0 or more for runs, -1 for a wicket and
     * -2 for an extra; nextBall replaces it with an empty Vector at the end of each over.
     */
    private Vector ballHistory = new Vector();
    /**
     * Top of the name and bowler panel; it slides one pixel per frame between -20, fully hidden
     * above the screen, and 0, fully shown.
     */
    static int panelY = 0;
    /**
     * How far the ball strip is raised above the screen bottom; it moves in step with panelY, so
     * when panelY climbs from -20 to 0 this climbs from 0 to 20 and the 20-pixel strip is fully in
     * view.
     */
    static int scoreboardOffset = 0;
    /**
     * Umpire part frames; drawUmpire builds each pose from several of them.
     */
    SpriteSheet umpireSprite;
    /**
     * Current umpire animation, 0 to 2, an index into umpireFrames.
     */
    private byte umpireAnim;
    /**
     * Step within the current umpire animation; advanceUmpireFrame stops it at umpireMax rather
     * than looping.
     */
    private byte umpireFrame;
    private byte umpireMax;
    /**
     * Indexed as [animation][step][part] = {sprite frame, x offset, y offset}, with offsets from
     * the point (104, 191). Animation 0 is a single pose; 1, started when a wicket falls in phase
     * 3, and 2, started for an extra in phase 7, have five steps each whose last two change the
     * second and third parts.
     */
    private static int[][][][] umpireFrames = {{{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}}},
            {{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}}, {{0, 0, 0}, {1, 2, 15}, {4, 26, 16}},
            {{0, 0, 0}, {1, 2, 15}, {4, 26, 16}}, {{0, 0, 0}, {1, 2, 15}, {2, 21, 5}},
            {{0, 0, 0}, {1, 2, 15}, {3, 21, -15}}},
            {{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}}, {{0, 0, 0}, {1, 2, 15}, {4, 26, 16}},
            {{0, 0, 0}, {1, 2, 15}, {4, 26, 16}}, {{0, 0, 0}, {5, -10, 13}, {7, 22, 13}},
            {{0, 0, 0}, {6, -22, 14}, {8, 20, 14}}}};
    /**
     * Thirteen rows of fourteen colours: row 12 is the set of colours found in the source art, and
     * rows 0 to 11 are the replacements for each team, so recolor(colorPalettes[12],
     * colorPalettes[t]) paints a frame in team t's colours.
     */
    static int[][] colorPalettes = {{16113533, 16698449, 14850093, 12548889, 11233061, 15961134, 15036953, 12866053, 9582856,
            3689301, 2240555, 1384476, 3028777, 1580820},
            {10203115, 7966932, 5533112, 2901418, 2571411, 3161175, 2305346, 1516084, 857377, 1978726, 1517912, 1254222,
            6320024, 4412286},
            {6917301, 5930149, 4811410, 3626362, 1914711, 5334927, 4214132, 2963808, 1779013, 16483907, 15954472,
            16277022, 13650193, 11155465},
            {9145497, 6974579, 5264221, 3882570, 2764087, 2831937, 2041906, 1252131, 659478, 13094610, 11253694,
            9477026, 7504008, 6188920},
            {4026184, 3103032, 2311979, 1718304, 1057556, 4026180, 3301176, 1521179, 1058579, 16771072, 14469378,
            11838468, 10457348, 9076226},
            {9811884, 7181173, 5798495, 4876112, 3096359, 9359788, 5882016, 2396254, 1206337, 10485497, 6225901,
            2608555, 484686, 216379},
            {9607094, 6516629, 4937075, 3949156, 2896205, 5335226, 3690399, 2832789, 1910636, 16380510, 15328082,
            12498494, 10524983, 8880422},
            {8730926, 8136485, 7086110, 5969942, 4722960, 8072502, 7218990, 4460822, 3344653, 4154033, 2837914, 1455224,
            7579857, 4290464},
            {4349383, 3031695, 2505088, 1911911, 1516890, 3698889, 2774719, 1193352, 731244, 6919417, 5735661, 3170255,
            8628218, 7443430},
            {6475133, 4367450, 3508810, 2649914, 1656869, 5026170, 3836767, 2185017, 1522984, 16725818, 14101550,
            12329766, 15354188, 13582659},
            {3132831, 2466943, 1937005, 1471320, 1004094, 3582084, 1543518, 1467419, 610574, 4377250, 3845515, 2201717,
            7007944, 5226141},
            {16132670, 13313334, 10296361, 8983583, 6621715, 15159640, 12983085, 9507616, 6556431, 16547202, 15230572,
            14242650, 16564676, 13994637},
            {9818367, 5353727, 3833329, 2254038, 938427, 5291007, 1346296, 1269458, 343190, 11728383, 8054270, 3062271,
            15961441, 11160927}};
    /**
     * Twenty-seven fielder frames recoloured to the opponent; fieldingFrames picks which one each
     * step shows.
     */
    Image[] fielderImages;
    /**
     * Fielding animation in use, 0 to 3; 0 and 2 follow a dismissal, ground and lofted shots, and
     * 1 and 3 follow runs, ground and lofted shots.
     */
    private byte fieldingAnim;
    /**
     * Current step of the fielding animation; advanceFielding moves it every third tick up to
     * fieldingMax.
     */
    private byte fieldingFrame;
    private byte fieldingMax;
    SpriteSheet ballSprite;
    /**
     * For each fielding animation, the fielderImages index shown at each step; fielderX, fielderY
     * and the fieldBall tables hold the matching positions for the same step, so a new step needs
     * an entry in every one of them.
     */
    private static byte[][] fieldingFrames = {{0, 0, 1, 2, 3, 4}, {0, 0, 0, 5, 6, 5, 7, 8, 9, 10, 10},
            {11, 12, 13, 14, 15, 16, 17, 18}, {18, 18, 18, 19, 20, 21, 22, 23, 24, 25, 26, 26, 26}};
    /**
     * Fielder x per animation and step; bytes suffice because every value is below 128.
     */
    private byte[][] fielderX;
    private int[][] fielderY;
    /**
     * Ball position per fielding step, with -1 in the shadow table marking steps where no ball is
     * drawn.
     */
    private int[][] fieldBallX;
    private int[][] fieldBallY;
    private int[][] fieldBallShadowX;
    private int[][] fieldBallShadowY;
    /**
     * Top view of the pitch used in phase 2 to show the batters running.
     */
    SpriteSheet pitchSprite;
    /**
     * Marker offset along the pitch; moves 6 pixels every second tick, forward while pitchDir is 2
     * and back while it is 1.
     */
    private int pitchOffset;
    private byte pitchDir;
    /**
     * Lengths completed by the pitch marker; it stops once this passes pitchTarget.
     */
    private byte pitchCycles;
    /**
     * Set to runs minus one, so the marker runs one length per run: for 2 runs the target is 1 and
     * the marker stops after its second turn.
     */
    private byte pitchTarget;
    /**
     * Per keeper animation and step, x offset added to the base position; the mirrored animations
     * subtract it instead.
     */
    private byte[][] keeperOffsetX;
    private byte[][] keeperOffsetY;
    /**
     * Extra x and y per keeper animation, added to every step of that animation.
     */
    private byte[] keeperBaseX;
    private byte[] keeperBaseY;
    /**
     * For each keeper animation 0 to 5, the keeperFrames index at each step; animations 6 to 11
     * reuse these rows mirrored.
     */
    private static byte[][] keeperSequence = {{0}, {1, 2, 3, 4, 5}, {4, 8, 6, 7}, {4, 8, 9, 6, 7}, {4, 10, 7}, {4, 11}};
    /**
     * Twelve keeper frames recoloured to the opponent; loaded again by the result screens because
     * unloadState(19) keeps them but 24 and 25 recolour them.
     */
    Image[] keeperFrames;
    private byte keeperAnim;
    private byte keeperFrame;
    private byte keeperMax;
    private Image[] overlayImages;
    /**
     * Widths of the stage and result columns of the tournament table drawn by drawTeamSelect.
     */
    private int[] tableWidths;
    private int[] tableHeights;
    /**
     * Left edges of the stage, opponent and result columns of the tournament table.
     */
    private int[] tableX;
    /**
     * Team index of the opponent for each of the four rounds, filled by pickOpponents with four
     * different teams other than the player's own.
     */
    byte[] roundOpponents;
    /**
     * Set for the first ball of the innings and after each wicket; while set, phase 1 shows the
     * striker's name panel on the first ball of the innings.
     */
    private boolean showBatterName;
    /**
     * Round labels for the tournament table, indexed by round minus one.
     */
    private String[] stageNames;
    private String[] resultNames;
    /**
     * Per round: -1 not yet decided, 0 lost, 1 won; non-negative values index resultNames.
     */
    byte[] roundResults;
    /**
     * The striker, always batterOne or batterTwo; rollOutcome swaps it on odd runs and nextBall
     * swaps it at the end of each over.
     */
    private Batter currentBatter;
    private Batter batterOne;
    private Batter batterTwo;
    /**
     * Stance x for each batting hand, indexed by the player's hand value 0 or 1.
     */
    private static int[] batterXs = {113, 125};
    /**
     * The current delivery; createDelivery replaces it at the start of the match and at each new
     * over, so bowling type stays fixed for an over.
     */
    private BallPath ballPath;
    /**
     * Player's team, 0 to 11; selects the palette, logo frame, team name in texts[6] and the row
     * of player names.
     */
    int teamIndex;
    /**
     * Opponent team, 0 to 11; during a tournament it is set from roundOpponents for the current
     * round.
     */
    int opponentIndex;
    /**
     * Whether the team-select screen is choosing the player's own team or the opponent; it decides
     * which index the left and right keys change and which team paint shows.
     */
    private boolean selectingOwn;
    /**
     * Eleven batting players filled from the names file row for teamIndex; the index into this
     * array is also the batting order.
     */
    private Player2[] players;
    /**
     * One ready pose per team, recoloured from the same source art, drawn on the select and intro
     * screens.
     */
    private Image[] readyImages;
    private Image[] bowlerImages;
    /**
     * X of each of the three cheerleaders; the matching Y array is passed to drawCrowd as the
     * heights.
     */
    private int[] cheerLeaderX;
    private int[] cheerLeaderY;
    /**
     * Cheer animation step, 0 to crowdMax; indexes cheerImages, cheerStepX, cheerStepY and
     * cheerOffset together and wraps to 0 after the last step.
     */
    private byte crowdFrame;
    private byte crowdMax;
    /**
     * Per cheer step, x and y offsets of the cheerleader frame from its base position; all three
     * cheer arrays must keep the same length, since crowdMax comes from this one.
     */
    private byte[] cheerStepX;
    private byte[] cheerStepY;
    /**
     * Per cheer step, x shift of the fixed frame 13 drawn under each cheerleader.
     */
    private byte[] cheerOffset;
    Image[] cheerImages;
    SpriteSheet platformSprite;
    /**
     * X of the player's team name on the intro screen; starts at 280 and moves left 20 per frame
     * until it equals half the screen width.
     */
    private int introX;
    /**
     * X of the opponent name on the intro screen; starts at -40 and moves right 20 per frame until
     * it reaches half the screen width.
     */
    private int introX2;
    /**
     * Launch velocity {x, y} for each batter animation index, used when a shot connects; a random
     * ±2 is added to each part, so shot 3 with {-15, 4} gives x from -17 to -13 and y from 2 to 6.
     */
    private static int[][] shotVelocities = {{0, 0}, {-10, -2}, {0, 7}, {-15, 4}, {10, -2}, {15, 2}, {-5, 10}, {0, 10}, {5, 10},
            {10, 10}, {0, 0}, {0, 0}, {10, -10}};
    /**
     * Launch velocities used instead of shotVelocities when powerShot is set, with the same
     * indexing and the same ±2 spread.
     */
    private static int[][] powerShotVelocities = {{0, 0}, {-7, -7}, {1, 8}, {-20, 0}, {10, -10}, {23, -5}, {-15, 13}, {-5, 15}, {8, 15},
            {20, 10}, {0, 0}, {0, 0}, {10, -10}};
    private Image[] glowImages;
    private static int[] glowWidths = {40, 44};
    private static int[] glowHeights = {40, 15};
    /**
     * Runs scored by each player in this innings, indexed by batting order; used for the 50 and
     * 100 milestones and the scoresheet.
     */
    private int[] batterScores;
    /**
     * Per player milestone reached: 0 none, 1 fifty shown, 2 hundred shown; the hundred banner
     * only shows after the fifty one.
     */
    private byte[] milestones;
    /**
     * Per player: 0 yet to bat, 1 at the crease, 2 out; the scoresheet chooses colours and fonts
     * from it.
     */
    private byte[] batterStatus;
    /**
     * Batting-order indices of the players shown by batterOne ([0]) and batterTwo ([1]).
     */
    private byte[] batterIndices;
    /**
     * Set when the bat connects; when the ball path then ends, phase 1 counts the ball and asks
     * rollOutcome for the result.
     */
    private boolean ballInAir;
    /**
     * Set when contact happens on the exact hit frame rather than the frames around it; it selects
     * the better outcome tables and a longer vibration, and rollOutcome clears it.
     */
    private boolean bigHit;
    /**
     * Set when an unplayed, legal ball passes the hit frame on a path whose column 6 is 1; it
     * breaks the stumps, pauses 8 frames and then leads to phase 3.
     */
    private boolean runnerMoving;
    /**
     * Set when the delivery was given one of the wide paths 22 to 24; such a ball ends in phase 7
     * with an extra and does not count as a ball of the over.
     */
    private boolean wideBall;
    /**
     * Sub-state of live play: 0 waiting, 1 ball in play, 2 runs, 3 bowled, 4 out after a hit, 5
     * four, 6 six, 7 extra, 8 scoresheet between overs.
     */
    private byte phase;
    SpriteSheet stadiumSprite;
    SpriteSheet crowdSprite;
    /**
     * Crowd frame, 0 or 1, for each of the three crowd blocks; toggleBlink flips all of them every
     * fifth tick, and the start values 0, 1, 0 keep neighbours out of step.
     */
    private byte[] blinkFlags;
    SpriteSheet stumpsSprite;
    /**
     * Stumps animation: 0 standing, 1 broken by a fast ball and 2 broken by a spin ball, as chosen
     * in phase 1.
     */
    private byte stumpsAnim;
    private byte stumpsFrame;
    private byte stumpsMax;
    /**
     * Step count of each stumps animation; stumpsMax is one less, so animations 1 and 2 show four
     * steps and then hold.
     */
    private byte[] stumpsFrameCounts;
    /**
     * For each step of stumps animation 1, the sprite frames to draw, with transX and transY
     * giving each frame's position in the same order.
     */
    private byte[][] transIds;
    private byte[][] transX;
    private byte[][] transY;
    /**
     * Tables for stumps animation 2, laid out like transIds, transX and transY.
     */
    private byte[][] transIds2;
    private byte[][] transX2;
    private byte[][] transY2;
    SpriteSheet textSprite;
    /**
     * Box image sized from the last entry of winBoxes or tournamentBoxes and drawn under the
     * result text; a clip set to the current box size makes it appear to grow.
     */
    Image gameOverImage;
    /**
     * Step of the growing-box animation; starts at -5 so five steps pass before anything shows
     * (paint checks > -1), then rises to the last box; the milestone overlay starts it at 0.
     */
    private int boxIndex;
    /**
     * Rectangles {x, y, width, height} for each step of the growing box on the match-result
     * screens and the milestone overlay; the last one is the full size used to build
     * gameOverImage.
     */
    private static int[][] winBoxes = {{91, 108, 59, 11}, {93, 103, 55, 30}, {80, 94, 80, 41}, {41, 82, 159, 65},
            {47, 82, 147, 65}};
    /**
     * Growing-box rectangles for the tournament win screen, same layout as winBoxes; both tables
     * have five entries, which the win screen relies on when it compares against winBoxes.length.
     */
    private static int[][] tournamentBoxes = {{91, 108, 59, 11}, {93, 103, 55, 30}, {80, 94, 80, 41}, {26, 64, 187, 89},
            {36, 82, 168, 65}};
    /**
     * Growing-box rectangles for the out banner drawn by drawOutBanner.
     */
    private static int[][] outBoxes = {{80, 108, 80, 11}, {80, 94, 80, 39}, {80, 82, 80, 65}, {80, 65, 80, 91},
            {80, 74, 80, 74}};
    Image[] batsmenCelebrate;
    Image[] runnerCelebrate;
    /**
     * Alternates 0 and 1 to pick the celebration frame and its position on the win screens.
     */
    private byte celebFrame;
    private int[] celebBatsmanX;
    private int[] celebBatsmanY;
    private int[] celebRunnerX;
    private int[] celebRunnerY;
    /**
     * Five tournament-win frames: 0 and 1 alternate as one moving figure, 2 is drawn at a position
     * that alternates with celebFrame, and 3 and 4 are fixed.
     */
    Image[] tournamentImages;
    private int[] tourX;
    private int[] tourY;
    private int[] tourX2;
    private int[] tourY2;
    /**
     * Step of the angry-batsman animation on the loss screen; it runs once to the last frame and
     * holds, and only then does the box start to grow.
     */
    private byte angryFrame;
    Image[] angryImages;
    private int[] angryX;
    private int[] angryY;
    /**
     * Start x of the six fielders walking on in state 23, all left of the screen; entryY and
     * entryIndex give their rows and starting frames.
     */
    private int[] entryX;
    private int[] entryY;
    private int[] entryIndex;
    private Image[] fielderEntryImages;
    /**
     * Start x of the two batsmen walking on after the fielders in state 23.
     */
    private int[] entryX2;
    private int[] entryY2;
    private int[] entryIndex2;
    private Image[] batsmanEntryImages;
    /**
     * Seven characters for name entry, each a space or A to Z; mode is the cursor position.
     */
    private StringBuffer nameBuffer;
    /**
     * Milestone banner in view; paint hides it again after overlayTimer frames.
     */
    private boolean showOverlay;
    private int overlayTimer;
    /**
     * "50" or "100"; paint picks the banner frames from it.
     */
    private String overlayText;
    /**
     * 0 before the message is sent, 1 once send has been called on the sender.
     */
    private int submitState;
    /**
     * Row of texts[3] shown for each instructions page.
     */
    private int[] pageTexts;
    /**
     * Armed by key mask 1 before the shot; picks power velocities, the power outcome tables and,
     * for several keys, the power animations 12 to 15. Phase 0 clears it.
     */
    private boolean powerShot;
    /**
     * Shown as a flashing button while a power shot is armed; any shot key clears it.
     */
    private boolean aimHigh;
    private Image[] loftedButtons;
    /**
     * Which top panel the first ball of an over shows: 0 the striker's name, 1 the bowler type.
     */
    private byte overlayState;
    /**
     * Panel motion: 0 sliding in or holding, 1 sliding out.
     */
    private byte overlayDir;
    /**
     * Frames the panel holds once fully shown before it starts sliding out.
     */
    private byte overlayCounter;
    /**
     * Set by lofted shot keys; the fielding view then uses the lofted animations 3 and 2 instead
     * of 1 and 0.
     */
    private boolean lofted;
    /**
     * Mirrors the fielding view left to right so the ball goes to the other side of the field.
     */
    private boolean sweepShot;

    /**
     * Fills the per-instance tables; several fields are also set in run and changeState, so
     * changeState must be called before update or paint use a state.
     */
    public CricketMatch(MainCanvas canvas) {
        super(canvas);
        // Indexed as [fielding animation][step], matching the length of each fieldingFrames row.
        fielderX = new byte[][]{{37, 37, 36, 35, 35, 37}, {10, 10, 10, 12, 14, 12, 25, 42, 42, 42, 42},
                {61, 59, 53, 51, 51, 43, 39, 38}, {26, 26, 26, 28, 25, 28, 12, 19, 25, 29, 29, 29, 29}};
        fielderY = new int[][]{{144, 144, 144, 138, 145, 128}, {151, 151, 151, 158, 184, 158, 155, 141, 155, 151, 151},
                {68, 65, 68, 68, 71, 71, 66, 66}, {16, 16, 16, 30, 42, 31, 20, 20, 20, 20, 18, 18, 18}};
        // -1 marks fielding steps with no ball; drawFielders checks the shadow table for that.
        fieldBallX = new int[][]{{-1, 140, 114, 86, -1, -1}, {-1, 201, 151, 99, 60, -1, -1, 96, 133, 188, -1},
                {-1, 234, 144, 89, -1, -1, -1, -1, -1, -1}, {-1, 171, 121, 69, 30, -1, -1, -1, 102, 138, 190, 233, -1}};
        fieldBallY = new int[][]{{-1, 53, 85, 116, -1, -1}, {-1, 196, 204, 211, 218, -1, -1, 117, 72, 18, -1},
                {-1, 26, 43, 61, -1, -1, -1, -1, -1, -1}, {-1, 97, 80, 68, 56, -1, -1, -1, 30, 28, 25, 17, -1}};
        fieldBallShadowX = new int[][]{{-1, 136, 117, 87, -1, -1}, {-1, 201, 151, 99, 60, -1, -1, 94, 130, 186, -1},
                {-1, 6, 95, 150, -1, -1, -1, -1, -1, -1}, {-1, 171, 121, 69, 30, -1, -1, -1, 100, 137, 188, 231, -1}};
        fieldBallShadowY = new int[][]{{-1, 201, 211, 220, -1, -1}, {-1, 201, 209, 216, 225, -1, -1, 175, 155, 124, -1},
                {-1, 108, 108, 108, -1, -1, -1, -1, -1, -1}, {-1, 102, 85, 73, 61, -1, -1, -1, 86, 80, 82, 78, -1}};
        // Rows follow keeperSequence: one entry per step of each keeper animation.
        keeperOffsetX = new byte[][]{{0}, {0, 0, 0, 0, 1}, {0, 5, 18, 20}, {0, 5, 28, 29, 31}, {0, 6, 16}, {0, 0}};
        keeperOffsetY = new byte[][]{{0}, {0, 0, 3, 25, 35}, {0, -9, -19, -22}, {0, -9, -13, -20, -23}, {0, -6, -22}, {0, -35}};
        keeperBaseX = new byte[]{0, 0, 0, 0, 0, 0};
        // Animations 2 to 5 are drawn 25 pixels lower than 0 and 1.
        keeperBaseY = new byte[]{0, 0, 25, 25, 25, 25};
        tableWidths = new int[]{85, 46};
        tableHeights = new int[]{83, 83};
        tableX = new int[]{10, 97, 184};
        roundOpponents = new byte[4];
        showBatterName = false;
        stageNames = new String[]{"knockout", "quarter", "semi", "final"};
        resultNames = new String[]{"lose", "win"};
        roundResults = new byte[4];
        selectingOwn = true;
        cheerLeaderX = new int[]{50, 90, 130};
        cheerLeaderY = new int[]{135, 135, 135};
        cheerStepX = new byte[]{0, 17, 17, 15, 21, 13, 19, 18, 17, 7, -2, 9, 5};
        cheerStepY = new byte[]{0, -2, 7, 1, 6, 11, 9, 0, 0, 4, 11, 10, 9};
        cheerOffset = new byte[]{0, 1, 1, 1, 5, 1, 1, 1, 1, 0, 1, 1, 1};
        // Live play starts in the waiting phase.
        phase = 0;
        blinkFlags = new byte[]{0, 1, 0};
        stumpsFrameCounts = new byte[]{1, 4, 4};
        transIds = new byte[][]{{3, 1, 7, 8}, {4, 2, 7, 8}, {5, 2, 9}, {5, 2, 9}};
        transX = new byte[][]{{111, 114, 113, 120}, {103, 117, 113, 119}, {100, 117, 114}, {100, 117, 114}};
        transY = new byte[][]{{55, 59, 56, 56}, {54, 59, 63, 62}, {69, 59, 76}, {68, 59, 75}};
        transIds2 = new byte[][]{{6, 7, 8}, {6, 7, 8}, {6, 7, 8}, {6, 7, 8}};
        transX2 = new byte[][]{{112, 113, 118}, {112, 113, 119}, {112, 113, 119}, {112, 111, 119}};
        transY2 = new byte[][]{{58, 56, 58}, {58, 63, 62}, {58, 73, 72}, {58, 83, 82}};
        boxIndex = 0;
        celebBatsmanX = new int[]{98, 96};
        celebBatsmanY = new int[]{44, 30};
        celebRunnerX = new int[]{134, 141};
        celebRunnerY = new int[]{91, 94};
        tourX = new int[]{100, 100};
        tourY = new int[]{222, 220};
        tourX2 = new int[]{110, 110};
        tourY2 = new int[]{201, 198};
        angryX = new int[]{127, 115, 106, 125, 126, 128, 123};
        angryY = new int[]{43, 17, 44, 48, 47, 45, 44};
        entryX = new int[]{-115, -120, -80, -55, -60, -40};
        entryY = new int[]{180, 188, 180, 188, 201, 220};
        entryIndex = new int[]{3, 2, 5, 1, 4, 0};
        entryX2 = new int[]{-60, -40};
        entryY2 = new int[]{201, 220};
        entryIndex2 = new int[]{2, 0};
        showOverlay = false;
        overlayTimer = 40;
        overlayText = "";
        // Instruction pages 0, 1 and 2 show rows 1, 3 and 4 of texts[3].
        pageTexts = new int[]{1, 3, 4};
        powerShot = false;
        aimHigh = false;
        lofted = false;
        sweepShot = false;
        score = 0;
    }

    /**
     * Records the old state, switches and resets timer, which several screens use as a sub-step
     * flag. Light states set fields and return; heavy ones call startLoop so run loads their
     * assets off the paint thread.
     */
    public final void changeState(byte state) {
        previousState = currentState;
        currentState = state;
        timer = 0;
        switch (currentState) {
            // Entering play drops the select and menu images before the loader fetches the match
            // assets.
            case 19:
                background = null;
                teamLogoSprites = null;
                readyImages = null;
                bowlerImages = null;
                selectBgSprite = null;
                boxImage = null;
                instructionSprites = null;
                startLoop();
                return;
            case 20:
                return;
            case 21:
                // Works on a copy so the sound and vibration labels can carry their current values
                // without changing texts[5]; with volume 40 the label reads "<label> - 40".
                menuLabels = new String[texts[5].length];
                System.arraycopy(texts[5], 0, menuLabels, 0, menuLabels.length);
                menuLabels[2] = new StringBuffer().append(texts[5][2]).append(" - ").append(SoundPlayer.getVolume()).toString();
                menuLabels[3] = new StringBuffer().append(texts[5][3]).append(" - ").append(texts[0][17 + vibration]).toString();
                mode = 0;
                return;
            case 22:
                try {
                    teamIndex = 0;
                    opponentIndex = 0;
                    // Only a fresh tournament starts at round 1 with zero aggregate runs and
                    // balls; later matches keep the totals used for the strike-rate figure.
                    if (inTournament == 0) {
                        inTournament = 1;
                        round = 1;
                        tournamentRuns = 0;
                        tournamentBalls = 0;
                    }
                    startLoop();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Leaves the switch so the logos used during play are loaded before the entry
            // animation starts.
            case 23:
                break;
            // Shows the final frame of run path 25 behind the win scene, and saves settings before
            // the assets load.
            case 24:
                saveSettings();
                ballPath.startRun((byte) 25);
                ballPath.frame = BallPath.maxFrames[ballPath.kind] - 1;
                startLoop();
                return;
            // A loss also ends the tournament, so the next selection starts a new one.
            case 25:
                inTournament = 0;
                saveSettings();
                ballPath.startRun((byte) 25);
                ballPath.frame = BallPath.maxFrames[ballPath.kind] - 1;
                startLoop();
                return;
            case 26:
                inTournament = 0;
                startLoop();
                return;
            // Loads the splash and team logos, then falls through into state 28's loading so
            // readyImages and bowlerImages, which the intro paint draws, exist before loaded is
            // set.
            case 27:
                loaded = false;
                try {
                    if (background == null) {
                        background = GraphicsUtil.loadImage("/menu/splash.png");
                    }
                    teamLogoSprites = new SpriteSheet("elements/teamLogos.sqa");
                    introX = 280;
                    introX2 = -40;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loaded = true;
            // loaded stays false while loading so paint draws nothing for these screens until the
            // images exist.
            case 28:
                loaded = false;
                loadResultImages();
                loaded = true;
                saveSettings();
                return;
            case 29:
                return;
            // Seven blank characters with the cursor on the first one; update refuses to save
            // while all are blank.
            case 30:
                mode = 0;
                nameBuffer = new StringBuffer();
                for (int index = 0; index < 7; index++) {
                    nameBuffer.append(' ');
                }
                return;
            case 31:
                try {
                    instructionSprites = new SpriteSheet("menu/instructions.sqa");
                } catch (Exception e) {
                    System.out.println(new StringBuffer().append("Exception while loading IGM Instructions :")
                            .append(e.toString()).toString());
                }
                // Three pages, matching pageTexts.
                pageCount = 3;
                textLines = new Vector();
                // Wraps the first page to the screen width less 30 pixels.
                textLines = GraphicsUtil.wrapText(texts[3][pageTexts[0]], screenWidth - 30, GraphicsUtil.font);
                return;
            case 32:
                // Builds the sender only; nothing is sent until the player presses the send key.
                submitState = 0;
                System.out.println(new StringBuffer().append("You Hav To Submit ").append(score).toString());
                scoreText = new StringBuffer().append("YSCORE ").append(score).toString();
                smsSender = new SmsSender(submitNumber, submitPort, scoreText);
                return;
            default:
                return;
        }
        // Reached only from a failed state 22 setup or from state 23.
        liveLogo = GraphicsUtil.loadImage("/elements/live.png");
        sponsorLogo = GraphicsUtil.loadImage("/elements/yahooinGame.png");
        startLoop();
    }

    /**
     * loaded is cleared before the thread starts so update and paint see the state as loading
     * until run finishes.
     */
    private void startLoop() {
        loaded = false;
        new Thread(this).start();
    }

    /**
     * Loads assets for whatever currentState holds when the thread runs and then sets loaded; the
     * loop body runs once because loaded is set at its end.
     */
    public final void run() {
        while (!loaded) {
            switch (currentState) {
                case 19: {
                    // Drops the menu screen so its images can be collected before the match images
                    // load.
                    MainCanvas.menuScreen = null;
                    hudImage = GraphicsUtil.loadImage("/elements/hud.png");
                    yellowBall = GraphicsUtil.loadImage("/elements/yellowball.png");
                    whiteBall = GraphicsUtil.loadImage("/elements/whiteball.png");
                    ballHistory = new Vector();
                    AnimationLoader loader = new AnimationLoader();
                    runnerImages = new Image[runnerX.length];
                    loader.load("/pitch/runner");
                    // Maps the colours of the source art (row 12) onto the player's team colours.
                    loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                    for (int index = 0; index < runnerX.length; index++) {
                        runnerImages[index] = loader.getFrame(index);
                    }
                    runnerFrame = 0;
                    // Names file has one row per team; the row for teamIndex fills the players in
                    // batting order.
                    String[][] names = GraphicsUtil.loadStrings("/playernames.txt");
                    players = new Player2[11];
                    for (int index = 0; index < names[teamIndex].length; index++) {
                        players[index] = new Player2(names[teamIndex][index]);
                    }
                    // A full-width strip in one ARGB value with alpha on; paint tiles it down the
                    // screen to dim what lies under an overlay.
                    int[] pixels = new int[screenWidth * ballImageHeight];
                    for (int index = 0; index < pixels.length; index++) {
                        pixels[index] = -1275068416;
                    }
                    ballImage = Image.createRGBImage(pixels, screenWidth, ballImageHeight, true);
                    showOverlay = false;
                    batterScores = new int[11];
                    milestones = new byte[11];
                    batterStatus = new byte[11];
                    // Every player starts with no runs, no milestone and status yet to bat.
                    for (int index = 0; index < 11; index++) {
                        batterScores[index] = 0;
                        milestones[index] = 0;
                        batterStatus[index] = 0;
                    }
                    // Players 0 and 1 open; advanceBatters brings in player wickets + 2 after each
                    // dismissal.
                    batterIndices = new byte[2];
                    batterIndices[0] = 0;
                    batterIndices[1] = 1;
                    batterStatus[batterIndices[0]] = 1;
                    batterStatus[batterIndices[1]] = 1;
                    // Batter frames in team colours must load before the two Batter objects are
                    // made; each stands at the x for its player's hand.
                    Batter.loadFrames(teamIndex);
                    batterOne = new Batter(batterXs[players[batterIndices[0]].hand], 33, players[batterIndices[0]].hand);
                    batterTwo = new Batter(batterXs[players[batterIndices[1]].hand], 33, players[batterIndices[1]].hand);
                    currentBatter = batterOne;
                    // Bowler art in the opponent's colours, then the first delivery of the match.
                    BallPath.loadImages(opponentIndex);
                    createDelivery();
                    fielderImages = new Image[27];
                    loader.load("/fielding/fielder");
                    loader.recolor(colorPalettes[12], colorPalettes[opponentIndex], false);
                    for (int index = 0; index < fielderImages.length; index++) {
                        fielderImages[index] = loader.getFrame(index);
                    }
                    startFieldingAnim((byte) 0);
                    keeperFrames = new Image[12];
                    loader.load("/keeper/wicketKeeper");
                    loader.recolor(colorPalettes[12], colorPalettes[opponentIndex], false);
                    for (int index = 0; index < 12; index++) {
                        keeperFrames[index] = loader.getFrame(index);
                    }
                    setKeeperAnim((byte) 0);
                    cheerImages = new Image[14];
                    loader.load("/elements/cheerLeader");
                    loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                    for (int index = 0; index < 14; index++) {
                        cheerImages[index] = loader.getFrame(index);
                    }
                    resetCheer();
                    glowImages = new Image[2];
                    int[] glowPixels = new int[glowWidths[0] * glowHeights[0]];
                    for (int index = 0; index < glowPixels.length; index++) {
                        glowPixels[index] = -436207616;
                    }
                    glowImages[0] = Image.createRGBImage(glowPixels, glowWidths[0], glowHeights[0], true);
                    int[] glowPixels2 = new int[glowWidths[1] * glowHeights[1]];
                    for (int index = 0; index < glowPixels2.length; index++) {
                        glowPixels2[index] = -201326592;
                    }
                    glowImages[1] = Image.createRGBImage(glowPixels2, glowWidths[1], glowHeights[1], true);
                    ballRise = 0;
                    // 6400 pixels for the 80 by 80 shadow image.
                    int[] shadowPixels = new int[6400];
                    for (int index = 0; index < shadowPixels.length; index++) {
                        shadowPixels[index] = -1627389952;
                    }
                    shadowImage = Image.createRGBImage(shadowPixels, 80, 80, true);
                    // Needs currentBatter and ballPath, both set above.
                    setPhase((byte) 0);
                    // Any failure here skips the remaining sheets, the lofted buttons and the
                    // stumps setup.
                    try {
                        new SpriteSheet("menu/scoreCard.sqa");
                        umpireSprite = new SpriteSheet("umpire/umpire.sqa");
                        new SpriteSheet("elements/stars.sqa");
                        stadiumSprite = new SpriteSheet("elements/stadium.sqa");
                        ballSprite = new SpriteSheet("fielding/ball.sqa");
                        stumpsSprite = new SpriteSheet("elements/stumps.sqa");
                        platformSprite = new SpriteSheet("elements/platform.sqa");
                        groundSprite = new SpriteSheet("pitch/ground.sqa");
                        bannerSprite = new SpriteSheet("elements/bannerruns.sqa");
                        crowdSprite = new SpriteSheet("elements/crowd.sqa");
                        pitchSprite = new SpriteSheet("pitch/pitchTopView.sqa");
                        loftedButtons = new Image[2];
                        loftedButtons[0] = GraphicsUtil.loadImage("/elements/loftedBtn0.png");
                        loftedButtons[1] = GraphicsUtil.loadImage("/elements/loftedBtn1.png");
                        setStumpsAnim((byte) 0);
                    } catch (Exception e) {
                    }
                    break;
                }
                // Builds one ready pose per team for the select screen, loading the source frames
                // again before each recolour.
                case 22: {
                    AnimationLoader loader = new AnimationLoader();
                    readyImages = new Image[12];
                    for (int index = 0; index < 12; index++) {
                        loader.load("/batting/ready");
                        loader.recolor(colorPalettes[12], colorPalettes[index], false);
                        readyImages[index] = loader.getFrame(0);
                    }
                    try {
                        selectBgSprite = new SpriteSheet("elements/selectBg.sqa");
                        boxImage = GraphicsUtil.loadImage("/elements/box.png");
                    } catch (Exception e) {
                    }
                    break;
                }
                // Entry-animation assets: fielders in the opponent's colours and batsmen in the
                // player's.
                case 23: {
                    AnimationLoader loader = new AnimationLoader();
                    fielderEntryImages = new Image[6];
                    for (int index = 0; index < 6; index++) {
                        loader.load("/elements/fielderEntry");
                        loader.recolor(colorPalettes[12], colorPalettes[opponentIndex], false);
                        fielderEntryImages[index] = loader.getFrame(index);
                    }
                    batsmanEntryImages = new Image[6];
                    for (int index = 0; index < 6; index++) {
                        loader.load("/elements/batsmanEntry");
                        loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                        batsmanEntryImages[index] = loader.getFrame(index);
                        System.out.println("Robin1");
                    }
                    try {
                        stadiumSprite = new SpriteSheet("elements/stadium.sqa");
                        crowdSprite = new SpriteSheet("elements/crowd.sqa");
                        platformSprite = new SpriteSheet("elements/platform.sqa");
                        groundSprite = new SpriteSheet("pitch/ground.sqa");
                    } catch (Exception e) {
                    }
                    cheerImages = new Image[14];
                    loader.load("/elements/cheerLeader");
                    loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                    for (int index = 0; index < 14; index++) {
                        cheerImages[index] = loader.getFrame(index);
                    }
                    crowdFrame = 0;
                    crowdMax = (byte) (cheerStepX.length - 1);
                    // Resets the walk-on positions so the entry starts off-screen each time.
                    entryX = new int[]{-115, -120, -80, -55, -60, -40};
                    entryY = new int[]{180, 188, 180, 188, 201, 220};
                    entryX2 = new int[]{-60, -40};
                    entryY2 = new int[]{201, 220};
                    entryIndex2 = new int[]{2, 0};
                    break;
                }
                case 24: {
                    System.out.println("running GAME_SCREEN_MATCH_LOSE");
                    AnimationLoader loader = new AnimationLoader();
                    batsmenCelebrate = new Image[2];
                    loader.load("/elements/batsmenCelebrate");
                    loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                    for (int index = 0; index < 2; index++) {
                        batsmenCelebrate[index] = loader.getFrame(index);
                    }
                    runnerCelebrate = new Image[2];
                    loader.load("/elements/runnerCelebrate");
                    loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                    for (int index = 0; index < 2; index++) {
                        runnerCelebrate[index] = loader.getFrame(index);
                    }
                    keeperFrames = new Image[12];
                    loader.load("/keeper/wicketKeeper");
                    loader.recolor(colorPalettes[12], colorPalettes[opponentIndex], false);
                    for (int index = 0; index < 12; index++) {
                        keeperFrames[index] = loader.getFrame(index);
                    }
                    setKeeperAnim((byte) 0);
                    setUmpireAnim((byte) 0);
                    celebFrame = 0;
                    // Number of two-tick steps the box waits before it starts to grow.
                    timer = 10;
                    try {
                        textSprite = new SpriteSheet("elements/textgameover.sqa");
                        groundSprite = new SpriteSheet("pitch/ground.sqa");
                        stumpsSprite = new SpriteSheet("elements/stumps.sqa");
                        umpireSprite = new SpriteSheet("umpire/umpire.sqa");
                        int length = winBoxes.length;
                        // Box sized by the last winBoxes entry, 147 by 65.
                        int[] overlayPixels = new int[winBoxes[length - 1][2] * winBoxes[length - 1][3]];
                        for (int index = 0; index < overlayPixels.length; index++) {
                            overlayPixels[index] = -1356058854;
                        }
                        gameOverImage = Image.createRGBImage(overlayPixels, winBoxes[length - 1][2], winBoxes[length - 1][3], true);
                        // Hides the box for five growth steps.
                        boxIndex = -5;
                    } catch (Exception e) {
                    }
                    setStumpsAnim((byte) 0);
                    break;
                }
                // Loss screen assets: the angry batsman in the player's colours, and keeper and
                // umpire again.
                case 25: {
                    System.out.println("running GAME_SCREEN_MATCH_LOSE");
                    AnimationLoader loader = new AnimationLoader();
                    angryImages = new Image[angryX.length];
                    loader.load("/elements/batsmanAngry");
                    loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                    for (int index = 0; index < angryX.length; index++) {
                        angryImages[index] = loader.getFrame(index);
                    }
                    keeperFrames = new Image[12];
                    loader.load("/keeper/wicketKeeper");
                    loader.recolor(colorPalettes[12], colorPalettes[opponentIndex], false);
                    for (int index = 0; index < 12; index++) {
                        keeperFrames[index] = loader.getFrame(index);
                    }
                    setKeeperAnim((byte) 0);
                    setUmpireAnim((byte) 0);
                    angryFrame = 0;
                    try {
                        textSprite = new SpriteSheet("elements/textgameover.sqa");
                        groundSprite = new SpriteSheet("pitch/ground.sqa");
                        stumpsSprite = new SpriteSheet("elements/stumps.sqa");
                        umpireSprite = new SpriteSheet("umpire/umpire.sqa");
                        int length = winBoxes.length;
                        int[] overlayPixels = new int[winBoxes[length - 1][2] * winBoxes[length - 1][3]];
                        for (int index = 0; index < overlayPixels.length; index++) {
                            overlayPixels[index] = -8450291;
                        }
                        gameOverImage = Image.createRGBImage(overlayPixels, winBoxes[length - 1][2], winBoxes[length - 1][3], true);
                        boxIndex = -5;
                    } catch (Exception e) {
                    }
                    setStumpsAnim((byte) 0);
                    break;
                }
                // Tournament win: saves settings, then loads the winners' frames, stadium and
                // crowd, and a box sized by the last tournamentBoxes entry.
                case 26: {
                    saveSettings();
                    AnimationLoader loader = new AnimationLoader();
                    tournamentImages = new Image[5];
                    loader.load("/elements/tournamentWin");
                    loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                    for (int index = 0; index < 5; index++) {
                        tournamentImages[index] = loader.getFrame(index);
                    }
                    try {
                        stadiumSprite = new SpriteSheet("elements/stadium.sqa");
                        crowdSprite = new SpriteSheet("elements/crowd.sqa");
                        groundSprite = new SpriteSheet("pitch/ground.sqa");
                        platformSprite = new SpriteSheet("elements/platform.sqa");
                        textSprite = new SpriteSheet("elements/texttournamentwin.sqa");
                        int length = tournamentBoxes.length;
                        int[] overlayPixels = new int[tournamentBoxes[length - 1][2] * tournamentBoxes[length - 1][3]];
                        for (int index = 0; index < overlayPixels.length; index++) {
                            overlayPixels[index] = -1356058854;
                        }
                        gameOverImage = Image.createRGBImage(overlayPixels, tournamentBoxes[length - 1][2], tournamentBoxes[length - 1][3], true);
                        boxIndex = -5;
                    } catch (Exception e) {
                    }
                    celebFrame = 0;
                    timer = 10;
                    cheerImages = new Image[14];
                    loader.load("/elements/cheerLeader");
                    loader.recolor(colorPalettes[12], colorPalettes[teamIndex], false);
                    for (int index = 0; index < 14; index++) {
                        cheerImages[index] = loader.getFrame(index);
                    }
                    crowdFrame = 0;
                    crowdMax = (byte) (cheerStepX.length - 1);
                    break;
                }
                default:
                    break;
            }
            // Set for every state, so a state without a loading case is marked loaded at once.
            loaded = true;
        }
    }

    /**
     * Drops the references loaded for a state so the garbage collector can reclaim them, then asks
     * for a collection.
     */
    private void unloadState(byte state) {
        switch (state) {
            case 19:
                hudImage = null;
                yellowBall = null;
                whiteBall = null;
                ballHistory = null;
                fielderImages = null;
                platformSprite = null;
                cheerImages = null;
                shadowImage = null;
                stadiumSprite = null;
                ballSprite = null;
                bannerSprite = null;
                crowdSprite = null;
                pitchSprite = null;
                loftedButtons = null;
                break;
            case 22:
                readyImages = null;
                selectBgSprite = null;
                break;
            case 23:
                fielderEntryImages = null;
                batsmanEntryImages = null;
                stadiumSprite = null;
                crowdSprite = null;
                platformSprite = null;
                cheerImages = null;
                break;
            case 24:
                batsmenCelebrate = null;
                runnerCelebrate = null;
                keeperFrames = null;
                umpireSprite = null;
                textSprite = null;
                gameOverImage = null;
                break;
            case 25:
                angryImages = null;
                keeperFrames = null;
                umpireSprite = null;
                textSprite = null;
                gameOverImage = null;
                break;
            case 26:
                tournamentImages = null;
                stadiumSprite = null;
                crowdSprite = null;
                textSprite = null;
                gameOverImage = null;
                platformSprite = null;
                cheerImages = null;
                break;
            default:
                break;
        }
        System.gc();
    }

    public final void update() {
        // Idle pause: if a key time has been recorded and more than 30 seconds pass without input
        // during play, the pause menu opens.
        if (currentState == 20) {
            long currentTimeMillis = System.currentTimeMillis();
            if (lastKeyTime != -1L && currentTimeMillis - lastKeyTime > 30000L) {
                pauseRequested = true;
            }
            if (pauseRequested) {
                if (currentState == 20) {
                    changeState((byte) 21);
                }
                pauseRequested = false;
            }
        }
        // Refreshes pressed, released and heldKeys before any state reads them.
        updateKeys();
        switch (currentState) {
            case 19:
                // Waits for the loader thread, then starts play.
                if (loaded) {
                    changeState((byte) 20);
                }
                return;
            case 20:
                // Mask 0x8000 opens the pause menu from any phase of play.
                if ((pressed & 0x8000) != 0) {
                    changeState((byte) 21);
                }
                switch (phase) {
                    case 0: {
                        // Starting a ball: the name panel only appears for the first ball of the
                        // innings, and a delivery path is chosen from the bowling type.
                        if ((pressed & 0x4020) != 0) {
                            showOverlay = false;
                            if (ballInOver == -1 && oversBowled == 0) {
                                showBatterName = true;
                            } else {
                                showBatterName = false;
                            }
                            wideBall = false;
                            byte next = 0;
                            // A roll of 5 from the range 0 to 20 gives a wide path, except on the
                            // first ball of an over where 5 is turned into 4; off spin uses paths
                            // 0 to 5 and wide 22, leg spin 6 to 11 and wide 23, and fast 12 to 21
                            // and wide 24.
                            if (ballPath.kind == 0 && ballPath.spinType == 0) {
                                int roll = GraphicsUtil.random(0, 20, true);
                                if (ballInOver == -1 && roll == 5) {
                                    roll = 4;
                                }
                                if (roll == 5) {
                                    next = 22;
                                    wideBall = true;
                                } else {
                                    next = (byte) GraphicsUtil.random(0, 5, true);
                                }
                            } else if (ballPath.kind == 0 && ballPath.spinType == 1) {
                                int roll = GraphicsUtil.random(0, 20, true);
                                if (ballInOver == -1 && roll == 5) {
                                    roll = 4;
                                }
                                if (roll == 5) {
                                    next = 23;
                                    wideBall = true;
                                } else {
                                    next = (byte) GraphicsUtil.random(6, 11, true);
                                }
                            } else if (ballPath.kind == 1) {
                                int roll = GraphicsUtil.random(0, 20, true);
                                if (ballInOver == -1 && roll == 5) {
                                    roll = 4;
                                }
                                if (roll == 5) {
                                    next = 24;
                                    wideBall = true;
                                } else {
                                    next = (byte) GraphicsUtil.random(12, 21, true);
                                }
                            }
                            // Starts the chosen path with the batter in stance and moves to phase
                            // 1.
                            ballPath.startRun(next);
                            currentBatter.setShot(0);
                            setPhase((byte) 1);
                        } else if ((heldKeys & 0x1010) != 0) {
                            if (currentBatter.animIndex == 0) {
                                currentBatter.setShot(10);
                            } else if (currentBatter.animIndex == 10) {
                                currentBatter.nudge((byte) 0);
                            }
                        } else if ((heldKeys & 0x2040) != 0) {
                            if (currentBatter.animIndex == 0) {
                                currentBatter.setShot(10);
                            } else if (currentBatter.animIndex == 10) {
                                currentBatter.nudge((byte) 1);
                            }
                        }
                        // Letting go of a direction returns the batter to stance.
                        if ((released & 0x2040) != 0 || (released & 0x1010) != 0) {
                            currentBatter.setShot(0);
                        }
                        currentBatter.update();
                        // First ball of the innings: the name panel slides in, holds for
                        // overlayCounter frames and slides out, then overlayState 1 brings in the
                        // bowler panel the same way and leaves it hidden after sliding out.
                        if (ballInOver == -1 && oversBowled == 0) {
                            if (overlayState == 0) {
                                if (overlayDir == 0) {
                                    if (panelY < 0) {
                                        panelY++;
                                        scoreboardOffset++;
                                    } else if (overlayCounter > 0) {
                                        overlayCounter--;
                                    } else {
                                        overlayDir = 1;
                                        overlayCounter = 10;
                                    }
                                } else if (overlayDir == 1) {
                                    if (panelY > -20) {
                                        panelY--;
                                        scoreboardOffset--;
                                    } else {
                                        overlayState = 1;
                                        overlayDir = 0;
                                        panelY = -20;
                                        scoreboardOffset = 0;
                                    }
                                }
                            } else if (overlayState == 1) {
                                if (overlayDir == 0) {
                                    if (panelY < 0) {
                                        panelY++;
                                        scoreboardOffset++;
                                    } else if (overlayCounter > 0) {
                                        overlayCounter--;
                                    } else {
                                        overlayDir = 1;
                                        overlayCounter = 10;
                                    }
                                } else if (overlayDir == 1 && panelY > -20) {
                                    panelY--;
                                    scoreboardOffset--;
                                }
                            }
                        } else if (ballInOver == -1) {
                            if (overlayState == 0) {
                                if (overlayDir == 0) {
                                    if (panelY < 0) {
                                        panelY++;
                                        scoreboardOffset++;
                                    } else if (overlayCounter > 0) {
                                        overlayCounter--;
                                    } else {
                                        overlayDir = 1;
                                        overlayCounter = 10;
                                    }
                                } else if (overlayDir == 1) {
                                    if (panelY > -20) {
                                        panelY--;
                                        scoreboardOffset--;
                                    } else {
                                        overlayState = 1;
                                        overlayDir = 0;
                                        panelY = -20;
                                        scoreboardOffset = 0;
                                    }
                                }
                            } else if (overlayState == 1) {
                                if (overlayDir == 0) {
                                    if (panelY < 0) {
                                        panelY++;
                                        scoreboardOffset++;
                                    } else if (overlayCounter > 0) {
                                        overlayCounter--;
                                    } else {
                                        overlayDir = 1;
                                        overlayCounter = 10;
                                    }
                                } else if (overlayDir == 1 && panelY > -20) {
                                    panelY--;
                                    scoreboardOffset--;
                                }
                            }
                        } else if (overlayDir == 0) {
                            if (panelY < 0) {
                                panelY++;
                                scoreboardOffset++;
                            } else if (overlayCounter > 0) {
                                overlayCounter--;
                            } else {
                                overlayDir = 1;
                                overlayCounter = 10;
                            }
                        } else if (overlayDir == 1 && phase == 1) {
                            if (panelY > -20) {
                                panelY--;
                                scoreboardOffset--;
                            } else {
                                overlayState = 1;
                                overlayDir = 0;
                                panelY = -20;
                            }
                        }
                        advanceKeeperFrame();
                        // The milestone box grows one step every second tick until it reaches the
                        // last winBoxes entry.
                        if (showOverlay && tick % 2 == 0 && boxIndex < winBoxes.length - 1) {
                            boxIndex++;
                        }
                        // Cleared while waiting so they describe only the next shot.
                        lofted = false;
                        sweepShot = false;
                        return;
                    }
                    case 1:
                        // Shot keys work only once the delivery delay has reached 0 and the batter
                        // is in stance, so one shot is played per ball. Mask 1 arms a power shot
                        // for the next key.
                        if ((pressed & 1) != 0) {
                            if (ballPath.delay == 0 && currentBatter.animIndex == 0) {
                                powerShot = true;
                                aimHigh = true;
                            }
                        } else if ((pressed & 2) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                lofted = true;
                                aimHigh = false;
                                if (currentBatter.facing == 0) {
                                    currentBatter.setShot(1);
                                } else if (currentBatter.facing == 1) {
                                    if (powerShot) {
                                        currentBatter.setShot(12);
                                    } else {
                                        currentBatter.setShot(4);
                                    }
                                }
                            }
                        } else if ((pressed & 4) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                lofted = true;
                                powerShot = false;
                                aimHigh = false;
                                currentBatter.setShot(2);
                            }
                        } else if ((pressed & 8) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                aimHigh = false;
                                lofted = true;
                                sweepShot = true;
                                if (currentBatter.facing == 0) {
                                    if (powerShot) {
                                        currentBatter.setShot(12);
                                    } else {
                                        currentBatter.setShot(4);
                                    }
                                } else if (currentBatter.facing == 1) {
                                    currentBatter.setShot(1);
                                }
                            }
                        } else if ((pressed & 0x10) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                aimHigh = false;
                                if (currentBatter.facing == 0) {
                                    if (powerShot) {
                                        currentBatter.setShot(13);
                                    } else {
                                        currentBatter.setShot(3);
                                    }
                                } else if (currentBatter.facing == 1) {
                                    currentBatter.setShot(5);
                                }
                            }
                        } else if ((pressed & 0x20) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                aimHigh = false;
                                currentBatter.setShot(7);
                            }
                        } else if ((pressed & 0x40) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                aimHigh = false;
                                sweepShot = true;
                                if (currentBatter.facing == 0) {
                                    currentBatter.setShot(5);
                                } else if (currentBatter.facing == 1) {
                                    if (powerShot) {
                                        currentBatter.setShot(13);
                                    } else {
                                        currentBatter.setShot(3);
                                    }
                                }
                            }
                        } else if ((pressed & 0x80) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                aimHigh = false;
                                if (currentBatter.facing == 0) {
                                    if (powerShot) {
                                        currentBatter.setShot(14);
                                    } else {
                                        currentBatter.setShot(6);
                                    }
                                } else if (currentBatter.facing == 1) {
                                    if (powerShot) {
                                        currentBatter.setShot(15);
                                    } else {
                                        currentBatter.setShot(9);
                                    }
                                }
                            }
                        } else if ((pressed & 0x100) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                aimHigh = false;
                                currentBatter.setShot(8);
                                if (currentBatter.facing == 0) {
                                    sweepShot = true;
                                }
                            }
                        } else if ((pressed & 0x200) != 0) {
                            if (currentBatter.animIndex == 0 && ballPath.delay == 0) {
                                aimHigh = false;
                                sweepShot = true;
                                if (currentBatter.facing == 0) {
                                    if (powerShot) {
                                        currentBatter.setShot(15);
                                    } else {
                                        currentBatter.setShot(9);
                                    }
                                } else if (currentBatter.facing == 1) {
                                    if (powerShot) {
                                        currentBatter.setShot(14);
                                    } else {
                                        currentBatter.setShot(6);
                                    }
                                }
                            }
                        } else if ((heldKeys & 0x1000) != 0) {
                            if (ballPath.delay > 0) {
                                if (currentBatter.animIndex == 0) {
                                    currentBatter.setShot(10);
                                } else if (currentBatter.animIndex == 10) {
                                    currentBatter.nudge((byte) 0);
                                }
                            }
                        } else if ((heldKeys & 0x2000) != 0 && ballPath.delay > 0) {
                            if (currentBatter.animIndex == 0) {
                                currentBatter.setShot(10);
                            } else if (currentBatter.animIndex == 10) {
                                currentBatter.nudge((byte) 1);
                            }
                        }
                        if ((released & 0x1000) != 0 || (released & 0x2000) != 0) {
                            currentBatter.setShot(0);
                        }
                        currentBatter.update();
                        // Once the delay ends the top panel slides away.
                        if (ballPath.delay == 0 && panelY > -20) {
                            panelY--;
                            scoreboardOffset--;
                        }
                        // Keeper starts animation 1 when the delay reaches 4.
                        if (ballPath.delay == 4) {
                            setKeeperAnim((byte) 1);
                        }
                        // Four frames before the ball's path ends, the keeper switches to the
                        // animation stored in column 7 of pathTable; the check against keeperAnim
                        // keeps it from restarting each frame.
                        if (ballPath.ball.animation.getFrame() == ballPath.ball.animation.getFrameCount() - 4
                                && keeperAnim != (byte) BallPath.pathTable[ballPath.ball.pathIndex][7]) {
                            setKeeperAnim((byte) BallPath.pathTable[ballPath.ball.pathIndex][7]);
                        }
                        ballPath.update();
                        if (ballPath.frame >= ballPath.lastFrame - 2) {
                            if (tick % 3 == 0 && runnerFrame < runnerX.length - 1) {
                                runnerFrame++;
                            }
                        }
                        // Path finished: a hit ball is counted and scored, a ball that broke the
                        // stumps waits out its timer and becomes a wicket, a wide becomes an extra
                        // without counting, and a ball left alone waits 40 frames and is recorded
                        // as a dot.
                        if (ballPath.phase == 3) {
                            if (ballInAir) {
                                ballInOver++;
                                tournamentBalls++;
                                byte next;
                                // A 0 result is a dot ball; any other value is the phase to show.
                                if ((next = (byte) rollOutcome(currentBatter.animIndex)) == 0) {
                                    ballHistory.addElement(new Byte((byte) 0));
                                    nextBall();
                                } else {
                                    setPhase(next);
                                }
                            } else if (runnerMoving) {
                                if (timer > 0) {
                                    timer--;
                                } else {
                                    ballInOver++;
                                    tournamentBalls++;
                                    setPhase((byte) 3);
                                }
                            } else if (wideBall) {
                                setPhase((byte) 7);
                            } else if (timer > 0) {
                                timer--;
                            } else {
                                ballInOver++;
                                tournamentBalls++;
                                ballHistory.addElement(new Byte((byte) 0));
                                nextBall();
                            }
                            // Clears the ball for the next delivery.
                            ballPath.ball.reset();
                        } else if (ballPath.phase == 1 && !ballInAir) {
                            // Hit window around the hit frame from pathTable column 2: easy (0)
                            // accepts frames hitFrame - 2 to hitFrame, difficulty 1 accepts
                            // hitFrame - 1 and hitFrame, and difficulty 2 only hitFrame, since -1
                            // matches no frame.
                            int hitFrame;
                            int hitLeft = (hitFrame = BallPath.pathTable[ballPath.ball.pathIndex][2]) - 1;
                            int hitRight = hitFrame - 2;
                            if (difficulty == 1) {
                                hitRight = -1;
                            } else if (difficulty == 2) {
                                hitRight = -1;
                                hitLeft = -1;
                            }
                            if (ballPath.ball.animation.getFrame() != hitFrame && ballPath.ball.animation.getFrame() != hitLeft
                                    && ballPath.ball.animation.getFrame() != hitRight) {
                                // One frame after the hit frame an unplayed legal ball is settled:
                                // column 6 equal to 1 breaks the stumps (fast or spin animation)
                                // with an 8-frame pause, otherwise the ball is left with a
                                // 40-frame pause.
                                if (ballPath.ball.animation.getFrame() == BallPath.pathTable[ballPath.ball.pathIndex][2] + 1 && !wideBall) {
                                    if (BallPath.pathTable[ballPath.ball.pathIndex][6] == 1) {
                                        runnerMoving = true;
                                        ballInAir = false;
                                        wideBall = false;
                                        bigHit = false;
                                        timer = 8;
                                        if (ballPath.kind == 0) {
                                            setStumpsAnim((byte) 2);
                                        } else if (ballPath.kind == 1) {
                                            setStumpsAnim((byte) 1);
                                        }
                                        ballPath.phase = 3;
                                    } else {
                                        runnerMoving = false;
                                        ballInAir = false;
                                        wideBall = false;
                                        bigHit = false;
                                        timer = 40;
                                        ballPath.phase = 3;
                                    }
                                }
                            } else if (currentBatter.step == Batter.hitBoxes[currentBatter.animIndex][4]) {
                                int left = currentBatter.getDrawX();
                                int top = currentBatter.getDrawY();
                                int right = currentBatter.getWidth();
                                int bottom = currentBatter.getHeight();
                                // Easy mode widens the batter's box by 2 pixels on each side and 4
                                // above and below.
                                if (difficulty == 0) {
                                    left = currentBatter.getDrawX() - 2;
                                    top = currentBatter.getDrawY() - 4;
                                    right = currentBatter.getWidth() + 4;
                                    bottom = currentBatter.getHeight() + 8;
                                }
                                // The ball is treated as a 5 by 5 box offset by columns 0 and 1 of
                                // its pathTable row.
                                if (GraphicsUtil.intersects(left, top, right, bottom,
                                        ballPath.ball.x + BallPath.pathTable[ballPath.ball.pathIndex][0],
                                        ballPath.ball.y + BallPath.pathTable[ballPath.ball.pathIndex][1], 5, 5)) {
                                    // Launch velocity is the table value for the current shot with
                                    // a random ±2 on each part; a power shot uses the power table
                                    // instead.
                                    int hitX = GraphicsUtil.random(shotVelocities[currentBatter.animIndex][0] - 2, shotVelocities[currentBatter.animIndex][0] + 2, false);
                                    int hitY = GraphicsUtil.random(shotVelocities[currentBatter.animIndex][1] - 2, shotVelocities[currentBatter.animIndex][1] + 2, false);
                                    if (powerShot) {
                                        hitX = GraphicsUtil.random(powerShotVelocities[currentBatter.animIndex][0] - 2, powerShotVelocities[currentBatter.animIndex][0] + 2, false);
                                        hitY = GraphicsUtil.random(powerShotVelocities[currentBatter.animIndex][1] - 2, powerShotVelocities[currentBatter.animIndex][1] + 2, false);
                                    }
                                    ballPath.launch(hitX, hitY, currentBatter.facing);
                                    ballInAir = true;
                                    wideBall = false;
                                    // Contact on the exact hit frame counts as a big hit, with a
                                    // 200 ms vibration instead of 100.
                                    if (ballPath.ball.animation.getFrame() == BallPath.pathTable[ballPath.ball.pathIndex][2]) {
                                        bigHit = true;
                                        MainCanvas.vibrate(200);
                                        SoundPlayer.play(1, 1);
                                    } else {
                                        MainCanvas.vibrate(100);
                                        SoundPlayer.play(1, 1);
                                    }
                                }
                            }
                            // A wide ends four frames after the hit frame.
                            if (wideBall && ballPath.ball.animation.getFrame() == BallPath.pathTable[ballPath.ball.pathIndex][2] + 4) {
                                runnerMoving = false;
                                ballInAir = false;
                                bigHit = false;
                                ballPath.phase = 3;
                            }
                        }
                        advanceKeeperFrame();
                        advanceStumpsFrame();
                        return;
                    // Runs view: the banner rises, fielders animate, and the pitch marker runs one
                    // length per run, every second tick.
                    case 2: {
                        if ((pressed & 0x4020) != 0) {
                            nextBall();
                        }
                        if (ballRise < 40) {
                            ballRise += 5;
                        }
                        advanceFielding();
                        if (pitchCycles <= pitchTarget && tick % 2 == 0) {
                            if (pitchDir == 2) {
                                if (pitchOffset <= 146) {
                                    pitchOffset += 6;
                                } else {
                                    pitchDir = 1;
                                    pitchCycles++;
                                }
                            } else if (pitchDir == 1) {
                                if (pitchOffset >= -6) {
                                    pitchOffset -= 6;
                                } else {
                                    pitchDir = 2;
                                    pitchCycles++;
                                }
                            }
                        }
                        return;
                    }
                    // Bowled: after the 48-frame pause, or on the confirm key, the next batter
                    // comes in; advanceBatters runs before nextBall so the all-out check sees the
                    // new wicket count.
                    case 3:
                        if ((pressed & 0x4020) != 0) {
                            advanceBatters();
                            nextBall();
                        }
                        if (timer > 0) {
                            timer--;
                        } else {
                            advanceBatters();
                            nextBall();
                        }
                        growOutBanner();
                        currentBatter.update();
                        ballPath.advanceFrame();
                        advanceKeeperFrame();
                        advanceUmpireFrame();
                        advanceStumpsFrame();
                        return;
                    // Out after a hit: the fielding animation ends the ball and brings in the next
                    // batter through advanceFielding.
                    case 4:
                        if ((pressed & 0x4020) != 0) {
                            advanceBatters();
                            nextBall();
                        }
                        growOutBanner();
                        advanceFielding();
                        return;
                    // Four and six celebrations end through updateCelebration after their timer,
                    // or at once on the confirm key.
                    case 5:
                        if ((pressed & 0x4020) != 0) {
                            nextBall();
                        }
                        if (ballRise < 40) {
                            ballRise += 5;
                        }
                        toggleBlink();
                        updateCelebration();
                        return;
                    case 6:
                        if ((pressed & 0x4020) != 0) {
                            nextBall();
                        }
                        if (ballRise < 40) {
                            ballRise += 5;
                        }
                        toggleBlink();
                        updateCelebration();
                        return;
                    // Extra: the umpire signals during a 48-frame pause before the next ball.
                    case 7:
                        if ((pressed & 0x4020) != 0) {
                            nextBall();
                        }
                        if (timer > 0) {
                            timer--;
                        } else {
                            nextBall();
                        }
                        currentBatter.update();
                        advanceUmpireFrame();
                    // Scoresheet between overs waits for the confirm key before the first ball of
                    // the new over.
                    case 8:
                        if ((pressed & 0x4020) != 0) {
                            setPhase((byte) 0);
                        }
                        break;
                    default:
                        break;
                }
                return;
            // Pause menu; timer 0 means the menu is active and timer 1 means the message box from
            // item 4 is open, where up and down are ignored, the left soft key leaves for the main
            // menu and mask 0x10000 closes the box.
            case 21:
                if ((pressed & 0x404) != 0) {
                    if (timer == 0) {
                        if (mode > 0) {
                            mode--;
                            return;
                        }
                        // Moving up from the first item wraps to the last.
                        mode = (byte) (menuLabels.length - 1);
                        return;
                    }
                } else if ((pressed & 0x900) != 0) {
                    if (timer == 0) {
                        if (mode < menuLabels.length - 1) {
                            mode++;
                            return;
                        }
                        mode = 0;
                        return;
                    }
                } else {
                    if ((pressed & 0x4020) != 0) {
                        switch (mode) {
                            case 0:
                                // Resuming sets the state directly rather than through
                                // changeState, so match assets and timer stay as they were.
                                previousState = currentState;
                                currentState = 20;
                                return;
                            case 1:
                                previousState = currentState;
                                changeState((byte) 31);
                                return;
                            case 2:
                                // Volume rises in steps of 10 and wraps from 100 back to 0.
                                if (SoundPlayer.getVolume() < 100) {
                                    SoundPlayer.setVolume(SoundPlayer.getVolume() + 10);
                                } else {
                                    SoundPlayer.setVolume(0);
                                }
                                menuLabels[2] = new StringBuffer().append(texts[5][2]).append(" - ").append(SoundPlayer.getVolume()).toString();
                                return;
                            case 3:
                                // Vibration flips between 0 and 1, with a short buzz as feedback
                                // when turned on.
                                GameScreen.vibration = (byte) (1 - vibration);
                                if (vibration == 1) {
                                    MainCanvas.vibrate(200);
                                }
                                menuLabels[3] = new StringBuffer().append(texts[5][3]).append(" - ").append(texts[0][17 + vibration])
                                        .toString();
                                return;
                            case 4:
                                if (timer == 0) {
                                    textLines = new Vector();
                                    textLines = BitmapFont.wrapText(smallFont, texts[0][15], screenWidth - 30);
                                    timer = 1;
                                }
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    if ((pressed & 0x8000) != 0) {
                        if (timer == 1) {
                            canvas.setScreen((byte) 0, (byte) 5);
                            return;
                        }
                    } else if ((pressed & 0x10000) != 0 && timer == 1) {
                        timer = 0;
                    }
                }
                return;
            // Team select; adding 11 before the modulo keeps the index from going negative, so
            // team 0 moving left becomes 11.
            case 22:
                if (selectingOwn) {
                    if ((pressed & 0x1010) != 0) {
                        teamIndex = (teamIndex + 12 - 1) % 12;
                    } else if ((pressed & 0x2040) != 0) {
                        teamIndex = (teamIndex + 1) % 12;
                    } else if ((pressed & 0x4020) != 0) {
                        // Confirming the player's team picks the round opponents, resets the
                        // innings, zeroes runs and points and opens the intro.
                        if (teamIndex == 0) {
                            opponentIndex = 1;
                        } else {
                            opponentIndex = 0;
                        }
                        pickOpponents();
                        resetMatch();
                        runs = 0;
                        score = 0;
                        changeState((byte) 27);
                    }
                    if ((released & 0x1010) == 0 && (released & 0x2040) != 0) {
                        return;
                    }
                } else if ((pressed & 0x1010) != 0) {
                    opponentIndex = (opponentIndex + 12 - 1) % 12;
                    if (opponentIndex == teamIndex) {
                        opponentIndex = (opponentIndex + 12 - 1) % 12;
                        return;
                    }
                } else if ((pressed & 0x2040) != 0) {
                    opponentIndex = (opponentIndex + 1) % 12;
                    if (opponentIndex == teamIndex) {
                        opponentIndex = (opponentIndex + 1) % 12;
                        return;
                    }
                } else if ((pressed & 0x4020) != 0) {
                    unloadState((byte) 22);
                    selectingOwn = true;
                    resetMatch();
                    changeState((byte) 28);
                }
                return;
            // Entry animation: the skip key goes straight to loading, otherwise timer steps 0
            // (fielders walk on), 1 (batsmen walk on) and 2 (start loading).
            case 23:
                if ((pressed & 0x10000) != 0) {
                    unloadState((byte) 23);
                    changeState((byte) 19);
                }
                toggleBlink();
                if (tick % 2 == 0) {
                    if (crowdFrame < crowdMax) {
                        crowdFrame++;
                    } else {
                        crowdFrame = 0;
                    }
                }
                if (timer == 0) {
                    updateStartScroll();
                    return;
                }
                if (timer == 1) {
                    updateEndScroll();
                    return;
                }
                if (timer == 2) {
                    changeState((byte) 19);
                }
                return;
            // Match win: celebration frames alternate every 6 ticks; every second tick the timer
            // counts down from 10, then the box grows one step.
            case 24: {
                if ((pressed & 0x4020) != 0) {
                    unloadState((byte) 24);
                    changeState((byte) 29);
                }
                advanceKeeperFrame();
                advanceUmpireFrame();
                if (tick % 6 == 0) {
                    celebFrame = (byte) (1 - celebFrame);
                }
                if (tick % 2 == 0) {
                    if (timer > 0) {
                        timer--;
                        return;
                    }
                    if (boxIndex < winBoxes.length - 1) {
                        boxIndex++;
                    }
                }
                return;
            }
            // Match loss: the angry animation plays every second tick, and only when it reaches
            // its last frame does the box grow.
            case 25: {
                if ((pressed & 0x4020) != 0) {
                    unloadState((byte) 25);
                    canvas.setScreen((byte) 0, (byte) 5);
                }
                advanceKeeperFrame();
                advanceUmpireFrame();
                if (tick % 2 == 0) {
                    if (angryFrame < angryX.length - 1) {
                        angryFrame++;
                        return;
                    }
                    if (tick % 2 == 0 && boxIndex < winBoxes.length - 1) {
                        boxIndex++;
                    }
                }
                return;
            }
            // Tournament win: the confirm key computes the strike figure as tournamentRuns /
            // tournamentBalls * 600; for 45 runs off 30 balls that is 1.5 * 600 = 900, shown on
            // the name screen as 9.00, and a qualifying figure opens name entry.
            case 26: {
                if ((pressed & 0x4020) != 0) {
                    Decimal decimal1 = new Decimal(tournamentRuns);
                    Decimal decimal2 = new Decimal(tournamentBalls);
                    if (qualifiesForTopScore(Integer.parseInt(new Decimal(decimal1.divide(decimal2).multiply(600L)).toDigits()))) {
                        changeState((byte) 30);
                    } else {
                        canvas.setScreen((byte) 0, (byte) 5);
                    }
                }
                toggleBlink();
                if (tick % 2 == 0) {
                    if (crowdFrame < crowdMax) {
                        crowdFrame++;
                    } else {
                        crowdFrame = 0;
                    }
                }
                if (tick % 4 == 0) {
                    celebFrame = (byte) (1 - celebFrame);
                }
                if (tick % 2 == 0) {
                    if (timer > 0) {
                        timer--;
                        return;
                    }
                    if (boxIndex < winBoxes.length - 1) {
                        boxIndex++;
                    }
                }
                return;
            }
            // Intro: the confirm key only works once the team name has reached the centre exactly.
            case 27: {
                if ((pressed & 0x4020) != 0 && introX == screenWidth >> 1) {
                    changeState((byte) 23);
                }
                if (introX > screenWidth >> 1) {
                    introX -= 20;
                }
                if (introX2 < screenWidth >> 1) {
                    introX2 += 20;
                }
                return;
            }
            // Tournament table: a round not yet decided or won leads to the next match; a lost
            // round ends the tournament with the top-score check.
            case 28:
                if ((pressed & 0x4020) != 0) {
                    if (roundResults[round - 1] == -1 || roundResults[round - 1] == 1) {
                        resetMatch();
                        changeState((byte) 27);
                        return;
                    }
                    Decimal decimal1 = new Decimal(tournamentRuns);
                    Decimal decimal2 = new Decimal(tournamentBalls);
                    if (qualifiesForTopScore(Integer.parseInt(new Decimal(decimal1.divide(decimal2).multiply(600L)).toDigits()))) {
                        changeState((byte) 30);
                        return;
                    }
                    canvas.setScreen((byte) 0, (byte) 5);
                }
                return;
            // After a match win the round is marked won and the next opponent loaded; winning
            // round 4 opens the tournament win screen. After a loss the round is marked lost.
            case 29:
                if ((pressed & 0x4020) != 0) {
                    if (previousState == 24) {
                        if (round < 4) {
                            roundResults[round - 1] = 1;
                            round++;
                            opponentIndex = roundOpponents[round - 1];
                            changeState((byte) 28);
                            return;
                        }
                        if (round == 4) {
                            changeState((byte) 26);
                            return;
                        }
                    } else if (previousState == 25) {
                        roundResults[round - 1] = 0;
                        changeState((byte) 28);
                    }
                }
                return;
            // Name entry: the left soft key saves the strike figure under the trimmed name, but
            // only when the name is not blank.
            case 30:
                if ((pressed & 0x8000) != 0) {
                    if (nameBuffer.toString().trim().equals("")) {
                        return;
                    }
                    Decimal decimal1 = new Decimal(tournamentRuns);
                    Decimal decimal2 = new Decimal(tournamentBalls);
                    int parsed = Integer.parseInt(new Decimal(decimal1.divide(decimal2).multiply(600L)).toDigits());
                    insertTopScore(nameBuffer.toString().trim(), parsed);
                    canvas.setScreen((byte) 0, (byte) 5);
                    return;
                }
                if ((pressed & 0x10000) != 0) {
                    canvas.setScreen((byte) 0, (byte) 5);
                    return;
                }
                // Cursor moves between 0 and 6 without wrapping.
                if ((pressed & 0x2040) != 0) {
                    if (mode < nameBuffer.length() - 1) {
                        mode++;
                        return;
                    }
                } else if ((pressed & 0x1010) != 0) {
                    if (mode > 0) {
                        mode--;
                        return;
                    }
                } else if ((pressed & 0x404) != 0) {
                    if (nameBuffer.charAt(mode) != ' ') {
                        if (nameBuffer.charAt(mode) > 'A') {
                            nameBuffer.setCharAt(mode, (char) (nameBuffer.charAt(mode) - 1));
                            return;
                        }
                        if (nameBuffer.charAt(mode) == 'A') {
                            nameBuffer.setCharAt(mode, 'Z');
                            return;
                        }
                    } else if (nameBuffer.charAt(mode) == ' ') {
                        nameBuffer.setCharAt(mode, 'Z');
                        return;
                    }
                } else if ((pressed & 0x900) != 0) {
                    if (nameBuffer.charAt(mode) != ' ') {
                        if (nameBuffer.charAt(mode) < 'Z') {
                            nameBuffer.setCharAt(mode, (char) (nameBuffer.charAt(mode) + 1));
                            return;
                        }
                        if (nameBuffer.charAt(mode) == 'Z') {
                            nameBuffer.setCharAt(mode, 'A');
                            return;
                        }
                    } else if (nameBuffer.charAt(mode) == ' ') {
                        nameBuffer.setCharAt(mode, 'A');
                        return;
                    }
                } else if ((pressed & 1) != 0) {
                    nameBuffer.setCharAt(mode, ' ');
                }
                return;
            // Instructions: left and right turn the page with wrap-around and rewrap its text.
            case 31:
                if ((pressed & 0x10000) != 0) {
                    changeState((byte) 21);
                    instructionSprites = null;
                    return;
                }
                if ((pressed & 0x1010) != 0) {
                    pageIndex = (byte) ((pageIndex + pageCount - 1) % pageCount);
                    textLines = GraphicsUtil.wrapText(texts[3][pageTexts[pageIndex]], screenWidth - 30, GraphicsUtil.font);
                    return;
                }
                if ((pressed & 0x2040) != 0) {
                    pageIndex = (byte) ((pageIndex + 1) % pageCount);
                    textLines = GraphicsUtil.wrapText(texts[3][pageTexts[pageIndex]], screenWidth - 30, GraphicsUtil.font);
                }
                return;
            // Submit screen: once sending succeeds, or if the player leaves with mask 0x10000, the
            // points go into the local top-score table when they qualify, and the main menu opens.
            case 32:
                System.out.println(new StringBuffer().append("Message Status").append(smsSender.status).toString());
                if (submitState == 1 && smsSender.status == 2) {
                    if (qualifiesForTopScore(score)) {
                        insertTopScore("Alex", score);
                    }
                    submitState = 0;
                    canvas.setScreen((byte) 0, (byte) 5);
                } else if (submitState == 1 && smsSender.status == 3 && (pressed & 0x8000) != 0) {
                    smsSender.send();
                    submitState = 1;
                }
                if (submitState == 0 && (pressed & 0x8000) != 0) {
                    smsSender.send();
                    submitState = 1;
                    return;
                }
                if ((pressed & 0x10000) != 0) {
                    if (qualifiesForTopScore(score)) {
                        insertTopScore("Alex", score);
                    }
                    submitState = 0;
                    canvas.setScreen((byte) 0, (byte) 5);
                }
                return;
            default:
                return;
        }
    }

    public final void paint(Graphics graphics) {
        // tick rises once per paint and paces every tick % n animation in update; the tick % 4 !=
        // 0 checks show blinking text on three frames out of four.
        tick++;
        graphics.setFont(GraphicsUtil.font);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setFont(GraphicsUtil.font);
        graphics.setColor(0);
        switch (currentState) {
            // Loading screen for the match assets.
            case 19:
                graphics.setColor(126, 45, 227);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                if (tick % 4 != 0) {
                    smallFont.drawString(graphics, texts[0][8], screenWidth >> 1, screenHeight >> 1, 3);
                }
                return;
            case 20:
                switch (phase) {
                    // Play scene drawn back to front: ground, keeper, stumps, runner, batter,
                    // ball, umpire, then the bars.
                    case 0:
                        drawBackground(graphics, true);
                        drawLogo(graphics);
                        drawKeeper(graphics);
                        drawStumps(graphics);
                        drawRunner(graphics);
                        currentBatter.draw(graphics);
                        ballPath.paint(graphics);
                        drawUmpire(graphics);
                        drawStatusBar(graphics);
                        drawScoreStrip(graphics);
                        // Milestone overlay: clipped to the current growing box, the screen is
                        // dimmed and the number built from banner frames around the centre;
                        // overlayTimer counts 40 paints before it hides.
                        if (showOverlay) {
                            graphics.setClip(winBoxes[boxIndex][0] - 1, winBoxes[boxIndex][1] - 1, winBoxes[boxIndex][2] + 2, winBoxes[boxIndex][3] + 2);
                            for (int index = 0; index < screenHeight / ballImageHeight; index++) {
                                graphics.drawImage(ballImage, 0, index * ballImageHeight, 20);
                            }
                            if (tick % 4 != 0) {
                                if (overlayText.equals("50")) {
                                    bannerSprite.drawFrame(graphics, 5, (screenWidth >> 1) - 1, 115, 10);
                                    bannerSprite.drawFrame(graphics, 0, (screenWidth >> 1) + 1, 115, 6);
                                } else if (overlayText.equals("100")) {
                                    bannerSprite.drawFrame(graphics, 1, (screenWidth >> 1) - 1 - bannerSprite.getWidth(0) / 2, 115, 10);
                                    bannerSprite.drawFrame(graphics, 0, screenWidth >> 1, 115, 3);
                                    bannerSprite.drawFrame(graphics, 0, (screenWidth >> 1) + 1 + bannerSprite.getWidth(0) / 2, 115, 6);
                                }
                            }
                            if (overlayTimer > 0) {
                                overlayTimer--;
                                return;
                            }
                            showOverlay = false;
                            return;
                        }
                        break;
                    case 1:
                        drawBackground(graphics, true);
                        drawLogo(graphics);
                        drawKeeper(graphics);
                        drawStumps(graphics);
                        drawRunner(graphics);
                        currentBatter.draw(graphics);
                        ballPath.paint(graphics);
                        drawUmpire(graphics);
                        drawStatusBar(graphics);
                        graphics.setColor(126, 45, 227);
                        // Points box in the top right corner.
                        graphics.fillRect(screenWidth - 10
                                - smallFont.stringWidth(new StringBuffer().append("points : ").append(GameScreen.target).toString()), 0,
                                smallFont.stringWidth(new StringBuffer().append("target : ").append(GameScreen.target).toString()) + 10, 15);
                        smallFont.drawString(graphics, new StringBuffer().append("points : ").append(score).toString(), screenWidth - 5, 2, 24);
                        // Striker name panel, only for the first ball of the innings.
                        if (showBatterName && ballInOver == -1 && oversBowled == 0) {
                            graphics.setColor(126, 45, 227);
                            graphics.fillRect(0, panelY, screenWidth, 20);
                            if (currentBatter == batterOne) {
                                smallFont.drawString(graphics,
                                        new StringBuffer().append(players[batterIndices[0]].name).append("   ")
                                        .append(currentBatter.runs).toString(), screenWidth >> 1, panelY + 5, 17);
                            } else if (currentBatter == batterTwo) {
                                smallFont.drawString(graphics,
                                        new StringBuffer().append(players[batterIndices[1]].name).append("   ")
                                        .append(currentBatter.runs).toString(), screenWidth >> 1, panelY + 5, 17);
                            }
                        }
                        // Flashing power-shot button: tick % 4 equal to 1 or 2 draws frame 1 and
                        // the other two values draw frame 0, so tick 5 shows frame 1 and tick 7
                        // frame 0.
                        if (aimHigh) {
                            if (tick % 4 != 0 && (tick + 1) % 4 != 0) {
                                if (tick % 2 == 0 || (tick + 1) % 2 == 0) {
                                    graphics.drawImage(loftedButtons[1], 7, 50, 0);
                                }
                            } else {
                                graphics.drawImage(loftedButtons[0], 7, 50, 0);
                            }
                        }
                        drawScoreStrip(graphics);
                        return;
                    // Runs view: the pitch from above with two markers moving in opposite
                    // directions by pitchOffset.
                    case 2: {
                        drawFielders(graphics);
                        drawLogo(graphics);
                        pitchSprite.drawFrame(graphics, 0, screenWidth >> 1, 226, 17);
                        graphics.setColor(0x820000);
                        graphics.fillRect((screenWidth >> 1) - 70 + pitchOffset, 246, 5, 5);
                        graphics.setColor(0xffff0000);
                        graphics.fillRect((screenWidth >> 1) - 70 + pitchOffset + 1, 247, 3, 3);
                        graphics.setColor(0x820000);
                        graphics.fillRect((screenWidth >> 1) + 70 - pitchOffset - 5, 226 + pitchSprite.getHeight(0) - 20 - 5, 5, 5);
                        graphics.setColor(0xffff0000);
                        graphics.fillRect((screenWidth >> 1) + 70 - pitchOffset + 1 - 5, 226 + pitchSprite.getHeight(0) - 20 + 1 - 5, 3, 3);
                        // When fielding ends, the runs banner and its shadow are revealed through
                        // a clip that grows from the centre with ballRise.
                        if (fieldingFrame == fieldingMax) {
                            graphics.setClip(79, 120 - ballRise - 1, 82, (ballRise << 1) + 2);
                            graphics.drawImage(shadowImage, 120, 120, 3);
                            bannerSprite.drawFrame(graphics, lastRuns, 120, 120, 3);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                            return;
                        }
                        break;
                    }
                    case 3:
                        drawBackground(graphics, true);
                        drawLogo(graphics);
                        drawKeeper(graphics);
                        drawStumps(graphics);
                        drawRunner(graphics);
                        currentBatter.draw(graphics);
                        ballPath.drawCelebration(graphics);
                        drawUmpire(graphics);
                        drawStatusBar(graphics);
                        drawOutBanner(graphics);
                        return;
                    case 4:
                        drawFielders(graphics);
                        drawLogo(graphics);
                        drawOutBanner(graphics);
                        return;
                    // Four and six screens: stadium, crowd and the matching banner frame 4 or 6.
                    case 5:
                        drawStadium(graphics);
                        drawLogo(graphics);
                        drawCrowd(graphics, cheerLeaderY);
                        bannerSprite.drawFrame(graphics, 4, screenWidth >> 1, crowdSprite.getHeight(0) + 20, 17);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        if (tick % 4 != 0) {
                            smallFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 5, 33);
                            return;
                        }
                        break;
                    case 6:
                        drawStadium(graphics);
                        drawLogo(graphics);
                        drawCrowd(graphics, cheerLeaderY);
                        bannerSprite.drawFrame(graphics, 6, screenWidth >> 1, crowdSprite.getHeight(0) + 20, 17);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        if (tick % 4 != 0) {
                            smallFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 5, 33);
                            return;
                        }
                        break;
                    case 7:
                        drawBackground(graphics, true);
                        drawLogo(graphics);
                        drawKeeper(graphics);
                        drawStumps(graphics);
                        drawRunner(graphics);
                        currentBatter.draw(graphics);
                        ballPath.paint(graphics);
                        drawUmpire(graphics);
                        drawStatusBar(graphics);
                        return;
                    // Scoresheet over the field between overs.
                    case 8:
                        drawBackground(graphics, true);
                        drawKeeper(graphics);
                        drawStumps(graphics);
                        drawRunner(graphics);
                        currentBatter.draw(graphics);
                        ballPath.paint(graphics);
                        drawUmpire(graphics);
                        drawScoreSheet(graphics);
                        if (tick % 4 != 0) {
                            smallFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 5, 33);
                        }
                        break;
                    default:
                        break;
                }
                return;
            // Pause menu over the play scene, which the tiled grass then covers; the message box
            // is sized by its line count.
            case 21:
                drawBackground(graphics, true);
                drawKeeper(graphics);
                drawLogo(graphics);
                drawStumps(graphics);
                drawRunner(graphics);
                currentBatter.draw(graphics);
                ballPath.paint(graphics);
                drawUmpire(graphics);
                GraphicsUtil.fillTiled(graphics, new int[]{0, 0, 240, 320}, grassImage);
                graphics.drawImage(crowdImage, 120, 65, 17);
                graphics.drawImage(yahooLogo, 120, 14, 17);
                drawMenuItems(graphics, menuLabels, screenWidth >> 1, 108, 17);
                if (timer == 1) {
                    graphics.setColor(0xffffff);
                    graphics.fillRect(10, screenHeight - 20 - textLines.size() * lineHeight - 15, screenWidth - 20, textLines.size() * lineHeight + 10);
                    graphics.setColor(0);
                    graphics.drawRect(10, screenHeight - 20 - textLines.size() * lineHeight - 15, screenWidth - 20, textLines.size() * lineHeight + 10);
                    BitmapFont.drawLines(graphics, largeFont, textLines, 10, lineHeight, screenWidth >> 1, screenHeight - 25 - textLines.size() * lineHeight, 17, 0);
                    drawSoftKeys(graphics, texts[0][2], texts[0][3]);
                }
                return;
            // Team select: the centre logo is frame teamIndex and its neighbours come from frames
            // 12 and up, so team 0 shows frames 23 on the left and 13 on the right.
            case 22:
                if (!loaded) {
                    graphics.setColor(126, 45, 227);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    if (tick % 4 != 0) {
                        smallFont.drawString(graphics, texts[0][8], screenWidth >> 1, screenHeight >> 1, 3);
                        return;
                    }
                } else {
                    graphics.drawImage(crowdImage, 120, 65, 17);
                    drawMenuBackground(graphics, false, true);
                    graphics.drawImage(crowdImage, 120, 55, 17);
                    graphics.drawImage(boxImage, screenWidth >> 1, 65, 17);
                    selectBgSprite.drawFrame(graphics, 0, screenWidth >> 1, 171, 3);
                    selectBgSprite.drawFrame(graphics, 1, (screenWidth >> 1) - 55, 171, 3);
                    selectBgSprite.drawFrame(graphics, 2, (screenWidth >> 1) + 55, 171, 3);
                    if (selectingOwn) {
                        teamLogoSprites.drawFrame(graphics, teamIndex, screenWidth >> 1, 99, 3);
                        teamLogoSprites.drawFrame(graphics, 12 + (teamIndex + 12 - 1) % 12, (screenWidth >> 1) - 45, 99, 3);
                        teamLogoSprites.drawFrame(graphics, 12 + (teamIndex + 1) % 12, (screenWidth >> 1) + 45, 99, 3);
                        graphics.drawImage(readyImages[teamIndex], screenWidth >> 1, 171, 3);
                    } else {
                        teamLogoSprites.drawFrame(graphics, opponentIndex, screenWidth >> 1, 99, 3);
                        teamLogoSprites.drawFrame(graphics, 12 + (opponentIndex + 12 - 1) % 12, (screenWidth >> 1) - 45, 99, 3);
                        teamLogoSprites.drawFrame(graphics, 12 + (opponentIndex + 1) % 12, (screenWidth >> 1) + 45, 99, 3);
                        graphics.drawImage(readyImages[opponentIndex], screenWidth >> 1, 171, 3);
                    }
                    drawCenteredSprite(graphics, 0, 23);
                    smallFont.drawString(graphics, "SELECT TEAM", screenWidth >> 1, 25, 17);
                    graphics.setColor(0xffffff);
                    graphics.fillRect(59, 241, 122, 15);
                    graphics.setColor(0);
                    graphics.drawRect(59, 241, 122, 15);
                    if (selectingOwn) {
                        largeFont.drawString(graphics, texts[6][teamIndex], screenWidth >> 1, 243, 17);
                    } else {
                        largeFont.drawString(graphics, texts[6][opponentIndex], screenWidth >> 1, 243, 17);
                    }
                    if (tick % 4 != 0) {
                        largeFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 10, 33);
                    }
                }
                return;
            // Entry animation in its current step.
            case 23:
                if (!loaded) {
                    graphics.setColor(126, 45, 227);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    if (tick % 4 != 0) {
                        smallFont.drawString(graphics, texts[0][8], screenWidth >> 1, screenHeight >> 1, 3);
                        return;
                    }
                } else {
                    drawStadium(graphics);
                    drawLogo(graphics);
                    drawCrowd(graphics, cheerLeaderY);
                    if (timer == 0) {
                        drawStartScroll(graphics);
                    } else if (timer == 1) {
                        drawEndScroll(graphics);
                    }
                    smallFont.drawString(graphics, " SKIP ", 240, 317, 40);
                }
                return;
            case 24:
                if (!loaded) {
                    graphics.setColor(337230);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    if (tick % 4 != 0) {
                        largeFont.drawString(graphics, texts[0][8], screenWidth >> 1, screenHeight >> 1, 3);
                        return;
                    }
                } else {
                    drawBackground(graphics, true);
                    drawStumps(graphics);
                    drawKeeper(graphics);
                    ballPath.paint(graphics);
                    drawUmpire(graphics);
                    graphics.drawImage(batsmenCelebrate[celebFrame], celebBatsmanX[celebFrame], celebBatsmanY[celebFrame], 20);
                    graphics.drawImage(runnerCelebrate[celebFrame], celebRunnerX[celebFrame], celebRunnerY[celebFrame], 20);
                    // The win box appears only once boxIndex is past -1; the text blinks over it.
                    if (boxIndex > -1) {
                        graphics.setClip(winBoxes[boxIndex][0] - 1, winBoxes[boxIndex][1] - 1, winBoxes[boxIndex][2] + 2, winBoxes[boxIndex][3] + 2);
                        graphics.drawImage(gameOverImage, screenWidth >> 1, 115, 3);
                        if (tick % 4 != 0) {
                            textSprite.drawFrame(graphics, 1, screenWidth >> 1, 115, 3);
                        }
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    }
                    if (tick % 4 != 0) {
                        smallFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 16, 33);
                    }
                }
                return;
            // Loss screen dims the whole screen with two columns of the strip image before the
            // box.
            case 25:
                if (!loaded) {
                    graphics.setColor(126, 45, 227);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    if (tick % 4 != 0) {
                        largeFont.drawString(graphics, texts[0][8], screenWidth >> 1, screenHeight >> 1, 3);
                        return;
                    }
                } else {
                    drawBackground(graphics, true);
                    drawStumps(graphics);
                    drawKeeper(graphics);
                    ballPath.paint(graphics);
                    drawUmpire(graphics);
                    graphics.drawImage(angryImages[angryFrame], angryX[angryFrame], angryY[angryFrame], 20);
                    graphics.drawImage(runnerImages[2], runnerX[2], runnerY[2], 20);
                    if (boxIndex > -1) {
                        for (int index = 0; index < screenHeight / ballImageHeight + 1; index++) {
                            graphics.drawImage(ballImage, 0, index * ballImageHeight, 20);
                            graphics.drawImage(ballImage, ballImage.getWidth(), index * ballImageHeight, 20);
                        }
                        graphics.setClip(winBoxes[boxIndex][0] - 1, winBoxes[boxIndex][1] - 1, winBoxes[boxIndex][2] + 2, winBoxes[boxIndex][3] + 2);
                        graphics.drawImage(gameOverImage, screenWidth >> 1, 115, 3);
                        if (tick % 4 != 0) {
                            textSprite.drawFrame(graphics, 0, screenWidth >> 1, 115, 3);
                        }
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    }
                }
                return;
            case 26:
                if (!loaded) {
                    graphics.setColor(337230);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    if (tick % 4 != 0) {
                        largeFont.drawString(graphics, texts[0][8], screenWidth >> 1, screenHeight >> 1, 3);
                        return;
                    }
                } else {
                    drawStadium(graphics);
                    drawCrowd(graphics, cheerLeaderY);
                    graphics.drawImage(tournamentImages[3], 53, 224, 20);
                    graphics.drawImage(tournamentImages[4], 135, 227, 20);
                    graphics.drawImage(tournamentImages[2], tourX2[celebFrame], tourY2[celebFrame], 20);
                    graphics.drawImage(tournamentImages[celebFrame], tourX[celebFrame], tourY[celebFrame], 20);
                    // Tournament box; once fully grown it is outlined and sparkles with six random
                    // 2 by 2 dots on three frames of four.
                    if (boxIndex > -1) {
                        graphics.setClip(tournamentBoxes[boxIndex][0] - 1, tournamentBoxes[boxIndex][1] - 1, tournamentBoxes[boxIndex][2] + 2, tournamentBoxes[boxIndex][3] + 2);
                        graphics.drawImage(gameOverImage, screenWidth >> 1, 115, 3);
                        textSprite.drawFrame(graphics, 0, screenWidth >> 1, 115, 3);
                        if (boxIndex == winBoxes.length - 1) {
                            graphics.setColor(0xffffff);
                            graphics.drawRect(tournamentBoxes[boxIndex][0], tournamentBoxes[boxIndex][1], tournamentBoxes[boxIndex][2], tournamentBoxes[boxIndex][3]);
                            if (tick % 4 != 0) {
                                for (int index = 0; index < 6; index++) {
                                    graphics.setColor(0xffffff);
                                    graphics.fillRect(GraphicsUtil.random(tournamentBoxes[boxIndex][0], tournamentBoxes[boxIndex][0] + tournamentBoxes[boxIndex][2] - 2, true),
                                            GraphicsUtil.random(tournamentBoxes[boxIndex][1], tournamentBoxes[boxIndex][1] + tournamentBoxes[boxIndex][3] - 2, true), 2, 2);
                                }
                            }
                        }
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    }
                    if (tick % 4 != 0) {
                        smallFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 3, 33);
                    }
                }
                return;
            // Intro: both team names slide in; VS and the prompt appear when the player's name is
            // centred.
            case 27: {
                if (!loaded) {
                    return;
                }
                drawMenuBackground(graphics, false, true);
                buttonSprites.drawFrameMode(graphics, 1, screenWidth >> 1, 130, 17, 2);
                smallFont.drawString(graphics, texts[6][teamIndex], introX, 134, 17);
                if (introX == screenWidth >> 1) {
                    largeFont.drawString(graphics, "VS", screenWidth >> 1, 159, 17);
                    if (tick % 4 != 0) {
                        largeFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 5, 33);
                    }
                }
                buttonSprites.drawFrameMode(graphics, 1, screenWidth >> 1, 180, 17, 2);
                smallFont.drawString(graphics, texts[6][opponentIndex], introX2, 184, 17);
                graphics.drawImage(readyImages[teamIndex], screenWidth >> 1, 124, 33);
                graphics.drawImage(bowlerImages[opponentIndex], screenWidth >> 1, 302, 33);
                return;
            }
            case 28:
                if (!loaded) {
                    return;
                }
                drawTeamSelect(graphics);
                if (tick % 4 != 0) {
                    smallFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 5, 33);
                }
                return;
            case 29:
                drawScoreSheet(graphics);
                if (tick % 4 != 0) {
                    smallFont.drawString(graphics, "press 5", screenWidth >> 1, screenHeight - 10, 33);
                }
                return;
            // Name entry: seven 20-pixel cells 21 pixels apart starting at x 50, with a blinking
            // outline on the cursor cell.
            case 30: {
                drawBackground(graphics, true);
                drawStumps(graphics);
                for (int index = 0; index < screenHeight / ballImageHeight + 1; index++) {
                    graphics.drawImage(ballImage, 0, index * ballImageHeight, 20);
                    graphics.drawImage(ballImage, ballImage.getWidth(), index * ballImageHeight, 20);
                }
                drawCenteredSprite(graphics, 0, 25);
                smallFont.drawString(graphics, "ENTER YOUR NAME", screenWidth >> 1, 25, 17);
                for (int index = 0; index < 7; index++) {
                    graphics.setColor(0);
                    graphics.fillRect(50 + index * 21, 80, 20, 20);
                    if (index == mode) {
                        if (tick % 2 == 0) {
                            graphics.setColor(0xffffff);
                            graphics.drawRect(50 + index * 21, 80, 20, 20);
                        }
                        graphics.setColor(10066329);
                        // Arrows above and below the cursor cell from six 1-pixel rows: the upper
                        // one widens 1, 3, ... 11 from y 72 down, the lower narrows 11 to 1 from y
                        // 102 down.
                        for (int index2 = 0; index2 < 6; index2++) {
                            graphics.fillRect(50 + index * 21 + 10 - index2, index2 + 72, index2 * 2 + 1, 1);
                            graphics.fillRect(50 + index * 21 + 10 - (6 - index2 - 1), index2 + 102, 2 * (6 - index2 - 1) + 1, 1);
                        }
                    }
                    smallFont.drawString(graphics, new StringBuffer().append("").append(nameBuffer.charAt(index)).toString(),
                            50 + index * 21 + 10, 93, 3);
                }
                Decimal decimal1 = new Decimal(tournamentRuns);
                Decimal decimal2 = new Decimal(tournamentBalls);
                Decimal decimal3 = new Decimal(decimal1.divide(decimal2).multiply(600L));
                String text;
                // Puts a point before the last two digits: "900" becomes 9.00, "45" becomes 0.45
                // and "7" becomes 0.07.
                if ((text = new StringBuffer().append("").append(decimal3.toDigits()).toString()).length() > 2) {
                    text = new StringBuffer().append(text.substring(0, text.length() - 2)).append(".")
                            .append(text.substring(text.length() - 2, text.length())).toString();
                } else {
                    text = new StringBuffer().append(text.length() < 2 ? "0.0" : "0.").append(text).toString();
                }
                smallFont.drawString(graphics, new StringBuffer().append(texts[0][21]).append(" : ").append(text).toString(),
                        screenWidth >> 1, 120, 17);
                graphics.setColor(0);
                graphics.fillRect(0, screenHeight - 15, screenWidth, 15);
                // Left soft key label only when the name is not blank, matching what update
                // accepts.
                if (nameBuffer.toString().trim().equals("")) {
                    drawSoftKeys(graphics, "", texts[0][1]);
                    return;
                }
                drawSoftKeys(graphics, texts[0][4], texts[0][1]);
                return;
            }
            // Instructions page with shot menu and back soft key.
            case 31:
                drawBackground(graphics, true);
                GraphicsUtil.fillTiled(graphics, new int[]{0, 0, 240, 320}, grassImage);
                drawCenteredSprite(graphics, 0, 23);
                smallFont.drawString(graphics, texts[1][1], screenWidth >> 1, 25, 17);
                BitmapFont.drawLines(graphics, largeFont, textLines, 15, 15, screenWidth >> 1, 260, 17, 0);
                paintShotMenu(graphics);
                drawSoftKeys(graphics, null, texts[0][5]);
                return;
            // Submit screen; the error box and RETRY label replace SEND after a failed send.
            case 32:
                drawBackground(graphics, true);
                drawLogo(graphics);
                graphics.setColor(0xffffff);
                graphics.fillRect(10, 90, 220, 130);
                graphics.drawImage(yahooLogo, 120, 95, 17);
                largeFont.drawString(graphics, "Submit Score To Server :", screenWidth >> 1, 160, 17);
                graphics.setColor(126, 45, 227);
                graphics.drawRect(55, 178, 138, 20);
                graphics.drawRect(54, 177, 140, 22);
                largeFont.drawString(graphics, new StringBuffer().append("").append(score).append("  points").toString(), screenWidth >> 1, 183, 17);
                if (submitState == 1 && smsSender.status == 3) {
                    graphics.setColor(0xffffff);
                    graphics.fillRect(10, 224, screenWidth - 20, 20);
                    graphics.setColor(0);
                    graphics.drawRect(10, 224, screenWidth - 20, 20);
                    System.out.println("Showing ERROR");
                    largeFont.drawString(graphics, "Error: Can't Send Message", 120, 229, 17);
                    smallFont.drawString(graphics, "MAIN MENU", 240, 317, 40);
                    smallFont.drawString(graphics, "RETRY", 0, 317, 36);
                    return;
                }
                smallFont.drawString(graphics, "MAIN MENU", 240, 317, 40);
                smallFont.drawString(graphics, "SEND", 0, 317, 36);
                return;
            default:
                return;
        }
    }

    // Batsman name panel, start prompt and the balls of the current over
    private void drawScoreStrip(Graphics graphics) {
        // First ball of the innings while waiting: dims the screen, shows the over count and the
        // start prompt.
        if (ballInOver == -1 && oversBowled == 0 && phase == 0) {
            for (int index = 0; index < screenHeight / ballImageHeight; index++) {
                graphics.drawImage(ballImage, 0, index * ballImageHeight, 20);
                graphics.drawImage(ballImage, ballImage.getWidth(), index * ballImageHeight, 20);
            }
            graphics.setColor(126, 45, 227);
            graphics.fillRect((screenWidth >> 1) - 70, 165, 140, 20);
            smallFont.drawString(graphics, new StringBuffer().append("OVERS : ").append(totalOvers).toString(), screenWidth >> 1, 180, 33);
            graphics.setClip(0, 110, screenWidth, 15);
            for (int index = 0; index < screenHeight / ballImageHeight; index++) {
                graphics.drawImage(ballImage, screenWidth >> 1, index * ballImageHeight, 17);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            smallFont.drawString(graphics, "press 5 to start play", screenWidth >> 1, 120, 33);
            return;
        }
        // First ball of a later over: name panel or bowler type panel, then the start prompt while
        // waiting.
        if (ballInOver == -1) {
            graphics.setColor(126, 45, 227);
            graphics.fillRect(0, panelY, screenWidth, 20);
            if (overlayState == 0) {
                if (currentBatter == batterOne) {
                    smallFont.drawString(graphics,
                            new StringBuffer().append(players[batterIndices[0]].name).append("   ").append(currentBatter.runs)
                            .toString(), screenWidth >> 1, panelY + 5, 17);
                } else if (currentBatter == batterTwo) {
                    smallFont.drawString(graphics,
                            new StringBuffer().append(players[batterIndices[1]].name).append("   ").append(currentBatter.runs)
                            .toString(), screenWidth >> 1, panelY + 5, 17);
                }
            } else if (overlayState == 1) {
                String text = "";
                // Bowler description from the delivery: arm and off or leg spin for kind 0, arm
                // and fast for kind 1.
                if (ballPath.kind == 0) {
                    String arm;
                    if (ballPath.arm == 0) {
                        arm = "RIGHT ARM";
                    } else {
                        arm = "LEFT ARM";
                    }
                    if (ballPath.spinType == 0) {
                        text = new StringBuffer().append(arm).append(" OFF SPIN").toString();
                    } else {
                        text = new StringBuffer().append(arm).append(" LEG SPIN").toString();
                    }
                } else if (ballPath.kind == 1) {
                    String arm;
                    if (ballPath.arm == 0) {
                        arm = "RIGHT ARM";
                    } else {
                        arm = "LEFT ARM";
                    }
                    text = new StringBuffer().append(arm).append(" FAST").toString();
                }
                smallFont.drawString(graphics, text, screenWidth >> 1, panelY + 5, 17);
            }
            if (phase == 0) {
                graphics.setClip(0, 110, screenWidth, 15);
                for (int index = 0; index < screenHeight / ballImageHeight; index++) {
                    graphics.drawImage(ballImage, screenWidth >> 1, index * ballImageHeight, 17);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                smallFont.drawString(graphics, "press 5 to start play", screenWidth >> 1, 120, 33);
                return;
            }
        } else {
            if (phase == 0) {
                graphics.setClip(0, (screenHeight >> 1) - 41, screenWidth, 16);
                for (int index = 0; index < screenHeight / ballImageHeight; index++) {
                    graphics.drawImage(ballImage, screenWidth >> 1, index * ballImageHeight, 17);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                smallFont.drawString(graphics, "press 5 to start play", screenWidth >> 1, (screenHeight >> 1) - 35, 3);
            }
            graphics.setColor(126, 45, 227);
            graphics.fillRect(0, panelY, screenWidth, 20);
            if (currentBatter == batterOne) {
                smallFont.drawString(graphics,
                        new StringBuffer().append(players[batterIndices[0]].name).append("   ").append(currentBatter.runs)
                        .toString(), screenWidth >> 1, panelY + 5, 17);
            } else if (currentBatter == batterTwo) {
                smallFont.drawString(graphics,
                        new StringBuffer().append(players[batterIndices[1]].name).append("   ").append(currentBatter.runs)
                        .toString(), screenWidth >> 1, panelY + 5, 17);
            }
            // Ball row: remaining = 5 - ballInOver and the row is centred on recorded plus
            // remaining balls; with 3 recorded after ballInOver 2 and a 240 screen, startX is 120
            // - 60 + 10 = 70 and the white balls start at 130. An extra adds a yellow ball without
            // using one of the six.
            int remaining = 6 - ballInOver - 1;
            int remainingX = (screenWidth >> 1) - (remaining >> 1) * 20 + 10;
            int total = ballHistory.size() + remaining;
            int startX = (screenWidth >> 1) - (total >> 1) * 20 + 10;
            graphics.setColor(126, 45, 227);
            graphics.fillRect(0, screenHeight - scoreboardOffset, screenWidth, 20);
            if (ballHistory != null && ballHistory.size() > 0) {
                for (int index = 0; index < ballHistory.size(); index++) {
                    graphics.drawImage(yellowBall, startX + index * 20, screenHeight - scoreboardOffset + 9, 3);
                    if (index == ballHistory.size() - 1) {
                        remainingX = startX + (index + 1) * 20;
                    }
                    byte byteValue;
                    // Recorded values: runs as digits, -1 as W and -2 as e.
                    if ((byteValue = ((Byte) ballHistory.elementAt(index)).byteValue()) >= 0) {
                        smallFont.drawString(graphics, new StringBuffer().append("").append(byteValue).toString(), startX + index * 20 + 1,
                                screenHeight - scoreboardOffset + 9 - 1, 3);
                    } else if (byteValue == -1) {
                        smallFont.drawString(graphics, "W", startX + index * 20, screenHeight - scoreboardOffset + 9, 3);
                    } else if (byteValue == -2) {
                        smallFont.drawString(graphics, "e", startX + (index * 20 + 1), screenHeight - scoreboardOffset + 9, 3);
                    }
                }
            }
            for (int index = 0; index < remaining; index++) {
                graphics.drawImage(whiteBall, remainingX + index * 20, screenHeight - scoreboardOffset + 9, 3);
            }
        }
    }

    /**
     * Team name, runs and wickets, and overs; after the sixth ball (ballInOver 5) the next whole
     * over is shown, so 2 overs and ballInOver 5 read 3.0 while ballInOver 1 reads 2.2.
     */
    private void drawStatusBar(Graphics graphics) {
        graphics.drawImage(hudImage, 0, screenHeight, 36);
        largeFont.drawString(graphics, texts[6][teamIndex].toLowerCase(), 2, screenHeight - 5, 36);
        largeFont.drawString(graphics, new StringBuffer().append("").append(runs).append(" - ").append(wickets).toString().toLowerCase(),
                105, screenHeight - 5, 36);
        smallFont.drawString(graphics, "overs", 170, screenHeight - 5, 36);
        if (ballInOver >= 5) {
            smallFont.drawString(graphics, new StringBuffer().append("").append(oversBowled + 1).append(".").append(0).toString(), screenWidth - 2, screenHeight - 5,
                    40);
            return;
        }
        smallFont.drawString(graphics, new StringBuffer().append("").append(oversBowled).append(".").append(ballInOver + 1).toString(), screenWidth - 2, screenHeight - 5,
                40);
    }

    private void setPhase(byte newPhase) {
        // Sets the phase and does its one-time setup; update relies on these resets, such as timer
        // and boxIndex, being done once here rather than every frame.
        phase = newPhase;
        switch (phase) {
            case 0:
                // New ball: keeper, batter stance and position, stumps, umpire and ball path
                // reset, and every per-ball flag cleared.
                setKeeperAnim((byte) 0);
                currentBatter.setPosition(batterXs[currentBatter.facing], 33);
                currentBatter.setShot(11);
                setStumpsAnim((byte) 0);
                setUmpireAnim((byte) 0);
                ballPath.resetPath();
                runnerFrame = 0;
                ballInAir = false;
                bigHit = false;
                wideBall = false;
                runnerMoving = false;
                powerShot = false;
                aimHigh = false;
                lastRuns = 0;
                // Panels reset for the first ball of the innings and for every mid-over ball.
                if (ballInOver == -1 && oversBowled == 0 || ballInOver != -1) {
                    overlayState = 0;
                    overlayDir = 0;
                    overlayCounter = 10;
                    panelY = -20;
                    scoreboardOffset = 0;
                }
                return;
            case 1:
                // Ball in play: the panel is put fully in view and the batter returned to stance.
                panelY = 0;
                currentBatter.setShot(0);
                return;
            case 2: {
                // Records the runs, starts the pitch marker and picks the ground or lofted
                // fielding animation.
                ballHistory.addElement(new Byte((byte) lastRuns));
                byte runs = (byte) lastRuns;
                pitchOffset = 0;
                pitchDir = 2;
                pitchTarget = (byte) (runs - 1);
                pitchCycles = 0;
                ballRise = 0;
                if (lofted) {
                    startFieldingAnim((byte) 3);
                    return;
                }
                startFieldingAnim((byte) 1);
                return;
            }
            case 3:
                // Bowled: records W, starts umpire animation 1 and keeper animation 5, hides the
                // out box for five steps and waits 48 frames.
                ballHistory.addElement(new Byte((byte) -1));
                setUmpireAnim((byte) 1);
                setKeeperAnim((byte) 5);
                boxIndex = -5;
                ballPath.resetFrame();
                timer = 48;
                showBatterName = true;
                return;
            case 4:
                // Out after a hit: records W and plays the matching dismissal fielding animation.
                ballHistory.addElement(new Byte((byte) -1));
                boxIndex = -5;
                if (lofted) {
                    startFieldingAnim((byte) 2);
                } else {
                    startFieldingAnim((byte) 0);
                }
                showBatterName = true;
                return;
            case 5:
                // Four and six record their runs and restart the cheer, which also sets the
                // 30-step timer.
                ballHistory.addElement(new Byte((byte) 4));
                ballRise = 0;
                resetCheer();
                return;
            case 6:
                ballHistory.addElement(new Byte((byte) 6));
                ballRise = 0;
                resetCheer();
                return;
            case 7:
                // Extra: records e, adds one run and one extra, and the umpire signals over 48
                // frames.
                ballHistory.addElement(new Byte((byte) -2));
                runs++;
                extras++;
                setUmpireAnim((byte) 2);
                timer = 48;
                return;
            case 8:
                return;
            default:
                return;
        }
    }

    // Picks four random opponents other than the player's own team
    private void pickOpponents() {
        // All rounds start undecided (-1).
        roundOpponents = new byte[4];
        roundResults = new byte[4];
        for (int index = 0; index < roundResults.length; index++) {
            roundResults[index] = -1;
        }
        // Draws without replacement from the list 0 to 11 less the player's team; each pick is
        // removed so the four opponents differ.
        Vector vector = new Vector();
        for (int index = 0; index < 12; index++) {
            vector.addElement(new Integer(index));
        }
        vector.removeElementAt(teamIndex);
        for (int index = 0; index < 4; index++) {
            int pick = GraphicsUtil.random(0, vector.size() - 1, true);
            Integer integer = (Integer) vector.elementAt(pick);
            roundOpponents[index] = (byte) integer.intValue();
            vector.removeElementAt(pick);
        }
        // Needs round to be set, since it loads the opponent for the current round.
        opponentIndex = roundOpponents[round - 1];
        for (int index = 0; index < roundOpponents.length; index++) {
            System.out.println(new StringBuffer().append("no ").append(roundOpponents[index]).toString());
        }
    }

    // Rolls the runs for the played shot and returns the phase to show next
    private int rollOutcome(int shot) {
        int result = 0;
        int[] outcomes = {0};
        // Power shots ignore the shot type; the table depends on difficulty and bigHit, and -1
        // entries are outs.
        if (powerShot) {
            switch (difficulty) {
                case 0:
                    if (bigHit) {
                        outcomes = new int[]{4, 4, 6, 6, 6};
                        break;
                    }
                    outcomes = new int[]{2, 3, 4, 4, 6, -1};
                    break;
                case 1:
                    if (bigHit) {
                        outcomes = new int[]{3, 4, 4, 4, 4, 6, 6};
                        break;
                    }
                    outcomes = new int[]{2, 2, 3, 3, 4, -1};
                    break;
                case 2:
                    if (bigHit) {
                        outcomes = new int[]{3, 3, 3, 4, 4, 4, 6, 6, 6, -1};
                        break;
                    }
                    outcomes = new int[]{2, 2, 3, 3, 4, -1};
                    break;
                default:
                    break;
            }
        } else {
            // Other shots use a table per shot index, difficulty and bigHit; shot 0 and shot 2
            // always give 0.
            shotSwitch: switch (shot) {
                case 0:
                    if (bigHit) {
                        outcomes = new int[]{0};
                        break;
                    }
                    outcomes = new int[]{0};
                    break;
                case 1:
                    switch (difficulty) {
                        case 0:
                            if (bigHit) {
                                outcomes = new int[]{4, 6, 6};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3, 4, 6};
                            break;
                        case 1:
                            if (bigHit) {
                                outcomes = new int[]{2, 3, 4};
                                break;
                            }
                            outcomes = new int[]{0, 1, 2, 3, 4};
                            break;
                        case 2:
                            if (bigHit) {
                                outcomes = new int[]{2, 2, 3, 4};
                                break;
                            }
                            outcomes = new int[]{0, 0, 1, 1, 2, 3, 4};
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (difficulty) {
                        case 0:
                            if (!bigHit) {
                                outcomes = new int[]{0};
                                break shotSwitch;
                            }
                            break;
                        case 1:
                            if (!bigHit) {
                                outcomes = new int[]{0};
                                break shotSwitch;
                            }
                            break;
                        case 2: {
                            break;
                        }
                        default:
                            break shotSwitch;
                    }
                    outcomes = new int[]{0};
                    break;
                case 3:
                    switch (difficulty) {
                        case 0:
                            if (bigHit) {
                                outcomes = new int[]{4, 4, 6};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3, 4};
                            break;
                        case 1:
                            if (bigHit) {
                                outcomes = new int[]{2, 2, 3, 3, 4};
                                break;
                            }
                            outcomes = new int[]{0, 1, 2, 3, 4};
                            break;
                        case 2:
                            if (bigHit) {
                                outcomes = new int[]{2, 2, 2, 4};
                                break;
                            }
                            outcomes = new int[]{0, 1, 1, 2, 2, 4};
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    switch (difficulty) {
                        case 0:
                            if (bigHit) {
                                outcomes = new int[]{2, 3, 4, 6};
                                break;
                            }
                            outcomes = new int[]{2, 3, 4, 4, -1};
                            break;
                        case 1:
                            if (bigHit) {
                                outcomes = new int[]{2, 2, 3, 4, 4};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3, 3, 4, -1};
                            break;
                        case 2:
                            if (bigHit) {
                                outcomes = new int[]{1, 1, 2, 2, 3, 4, 4};
                                break;
                            }
                            outcomes = new int[]{1, 1, 2, 2, 3, 4, -1};
                            break;
                        default:
                            break;
                    }
                    break;
                case 5:
                    switch (difficulty) {
                        case 0:
                            if (bigHit) {
                                outcomes = new int[]{3, 4, 6};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3, 3, 4, -1};
                            break;
                        case 1:
                            if (bigHit) {
                                outcomes = new int[]{1, 1, 2, 3, 4, 4, 4};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3, 3, 4, -1};
                            break;
                        case 2:
                            if (bigHit) {
                                outcomes = new int[]{1, 2, 3, 4, 4};
                                break;
                            }
                            outcomes = new int[]{1, 2, 4, 3, 3, -1};
                            break;
                        default:
                            break;
                    }
                    break;
                case 6:
                    switch (difficulty) {
                        case 0:
                            if (bigHit) {
                                outcomes = new int[]{2, 3, 4, 6};
                                break;
                            }
                            outcomes = new int[]{2, 3, 4};
                            break;
                        case 1:
                            if (bigHit) {
                                outcomes = new int[]{2, 3, 4, 6};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3, 4};
                            break;
                        case 2:
                            if (bigHit) {
                                outcomes = new int[]{2, 2, 3, 4};
                                break;
                            }
                            outcomes = new int[]{1, 1, 2, 2, 2, 3, 4};
                            break;
                        default:
                            break;
                    }
                    break;
                case 7:
                    switch (difficulty) {
                        case 0:
                            if (bigHit) {
                                outcomes = new int[]{2, 3, 4, 6};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3, 4};
                            break;
                        case 1:
                            if (bigHit) {
                                outcomes = new int[]{1, 2, 3, 4};
                                break;
                            }
                            outcomes = new int[]{0, 1, 2, 3, 4};
                            break;
                        case 2:
                            if (bigHit) {
                                outcomes = new int[]{1, 1, 1, 2, 3, 4};
                                break;
                            }
                            outcomes = new int[]{0, 0, 1, 1, 2, 3, 4};
                            break;
                        default:
                            break;
                    }
                    break;
                case 8:
                    switch (difficulty) {
                        case 0:
                            if (bigHit) {
                                outcomes = new int[]{2, 3, 4, 6};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3, 4};
                            break;
                        case 1:
                            if (bigHit) {
                                outcomes = new int[]{2, 3, 4};
                                break;
                            }
                            outcomes = new int[]{0, 1, 2, 3};
                            break;
                        case 2:
                            if (bigHit) {
                                outcomes = new int[]{2, 3};
                                break;
                            }
                            outcomes = new int[]{0, 1, 2, 3};
                            break;
                        default:
                            break;
                    }
                    break;
                case 9:
                    switch (difficulty) {
                        case 0:
                            if (bigHit) {
                                outcomes = new int[]{2, 4};
                                break;
                            }
                            outcomes = new int[]{1, 2, 3};
                            break;
                        case 1:
                            if (bigHit) {
                                outcomes = new int[]{2, 2, 4};
                                break;
                            }
                            outcomes = new int[]{1, 1, 2, 2, 3};
                            break;
                        case 2:
                            if (bigHit) {
                                outcomes = new int[]{2, 2, 2, 4};
                                break;
                            }
                            outcomes = new int[]{1, 1, 2, 2, 3};
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // bigHit applies only to this ball.
        bigHit = false;
        int outcome;
        // Uniform pick from the table, so {2, 3, 4, 4, 6, -1} gives 4 with chance 2 in 6; only
        // positive outcomes add to the tournament runs.
        if ((outcome = outcomes[GraphicsUtil.random(0, outcomes.length - 1, true)]) > 0) {
            tournamentRuns += outcome;
        }
        // Result is the phase to show: 4 out, 0 dot, 2 runs, 5 four and 6 six.
        if (outcome == -1) {
            result = 4;
        } else if (outcome == 0) {
            result = 0;
        } else if (outcome > 0) {
            lastRuns = outcome;
            runs += outcome;
            int points;
            // Points equal runs for 1 to 4; a six is worth a random 5 to 10.
            switch (outcome) {
                case 1:
                    points = 1;
                    break;
                case 2:
                    points = 2;
                    break;
                case 3:
                    points = 3;
                    break;
                case 4:
                    points = 4;
                    break;
                case 5:
                    points = 1;
                    break;
                case 6:
                    points = GraphicsUtil.random(5, 10, true);
                    break;
                default:
                    points = 0;
                    break;
            }
            System.out.println(new StringBuffer().append("congrats!... You Scored ").append(outcome).append("runs")
                    .toString());
            System.out.println(new StringBuffer().append("congrats!... You Scored ").append(points).append("points")
                    .toString());
            score += points;
            if (outcome < 4) {
                result = 2;
            } else if (outcome == 4) {
                result = 5;
            } else if (outcome == 6) {
                result = 6;
            }
            currentBatter.runs += outcome;
            if (currentBatter == batterOne) {
                batterScores[batterIndices[0]] += outcome;
                // The 100 banner shows only after the 50 one; the 50 banner shows when a player
                // first reaches 50, both with an overlay of 40 frames and the box from its first
                // step.
                if (batterScores[batterIndices[0]] >= 100) {
                    if (milestones[batterIndices[0]] == 1 && milestones[batterIndices[0]] != 2) {
                        milestones[batterIndices[0]] = 2;
                        showOverlay = true;
                        overlayTimer = 40;
                        overlayText = "100";
                        boxIndex = 0;
                    }
                } else if (batterScores[batterIndices[0]] >= 50 && milestones[batterIndices[0]] == 0 && milestones[batterIndices[0]] != 1) {
                    milestones[batterIndices[0]] = 1;
                    showOverlay = true;
                    overlayTimer = 40;
                    overlayText = "50";
                    boxIndex = 0;
                }
            } else if (currentBatter == batterTwo) {
                batterScores[batterIndices[1]] += outcome;
                if (batterScores[batterIndices[1]] >= 100) {
                    if (milestones[batterIndices[1]] == 1 && milestones[batterIndices[1]] != 2) {
                        milestones[batterIndices[1]] = 2;
                        showOverlay = true;
                        overlayTimer = 40;
                        overlayText = "100";
                        boxIndex = 0;
                    }
                } else if (batterScores[batterIndices[1]] >= 50 && milestones[batterIndices[1]] == 0 && milestones[batterIndices[1]] != 1) {
                    milestones[batterIndices[1]] = 1;
                    showOverlay = true;
                    overlayTimer = 40;
                    overlayText = "50";
                    boxIndex = 0;
                }
            }
            // Odd runs swap the striker, so 1 or 3 hands the next ball to the other batter.
            if (outcome % 2 != 0) {
                if (currentBatter == batterOne) {
                    currentBatter = batterTwo;
                } else {
                    currentBatter = batterOne;
                }
            }
        }
        return result;
    }

    // Replaces the dismissed batter with the next one in the order
    private void advanceBatters() {
        // The dismissed batter is marked out and replaced by player wickets + 2, so the first
        // wicket (wickets 0) brings in player 2; from the tenth wicket on the index stays, and the
        // count then reaches 10.
        if (wickets < 10) {
            if (currentBatter == batterOne) {
                batterStatus[batterIndices[0]] = 2;
                if (wickets < 9) {
                    batterIndices[0] = (byte) (wickets + 2);
                }
                batterStatus[batterIndices[0]] = 1;
                batterOne.setFacing(players[batterIndices[0]].hand);
                batterOne.runs = 0;
            } else if (currentBatter == batterTwo) {
                batterStatus[batterIndices[1]] = 2;
                if (wickets < 9) {
                    batterIndices[1] = (byte) (wickets + 2);
                }
                batterStatus[batterIndices[1]] = 1;
                batterTwo.setFacing(players[batterIndices[1]].hand);
                batterTwo.runs = 0;
            }
            wickets++;
        }
    }

    private void resetMatch() {
        // Starts a new innings: overs from the setting, runs, wickets and extras zeroed and no
        // ball yet bowled.
        System.out.println("initGameMode");
        totalOvers = oversSetting;
        runs = 0;
        wickets = 0;
        oversBowled = 0;
        ballInOver = -1;
        extras = 0;
    }

    private void nextBall() {
        // Ends the ball in order: all out goes to the loss screen, the sixth ball ends the over,
        // otherwise the next ball waits.
        if (wickets == 10) {
            unloadState((byte) 19);
            changeState((byte) 25);
            return;
        }
        // End of over: history cleared, over counted, and the submit screen once all overs are
        // done; otherwise a new delivery type, strike swapped and the scoresheet shown.
        if (ballInOver == 5) {
            ballHistory = null;
            ballHistory = new Vector();
            ballInOver = -1;
            if (++oversBowled == totalOvers) {
                changeState((byte) 32);
                return;
            }
            createDelivery();
            if (currentBatter == batterOne) {
                currentBatter = batterTwo;
            } else if (currentBatter == batterTwo) {
                currentBatter = batterOne;
            }
            setPhase((byte) 8);
            return;
        }
        setPhase((byte) 0);
    }

    private void createDelivery() {
        // Kind 0 or 1 at random; only kind 0 also picks a spin type.
        byte kind = (byte) GraphicsUtil.random(0, 1, true);
        byte spinType = 0;
        if (kind == 0) {
            spinType = (byte) GraphicsUtil.random(0, 1, true);
        }
        ballPath = null;
        ballPath = new BallPath((byte) 0, kind, spinType);
    }

    /**
     * timer gives 10 extra steps at the last frame before the ball ends.
     */
    private void startFieldingAnim(byte anim) {
        fieldingAnim = anim;
        fieldingFrame = 0;
        fieldingMax = (byte) (fieldingFrames[fieldingAnim].length - 1);
        timer = 10;
    }

    private void advanceFielding() {
        // Every third tick: advance the fielding frame, then wait out the timer, then bring in the
        // next batter for a dismissal and end the ball.
        if (tick % 3 == 0) {
            if (fieldingFrame < fieldingMax) {
                fieldingFrame++;
                return;
            }
            if (timer > 0) {
                timer--;
                return;
            }
            if (phase == 4) {
                advanceBatters();
            }
            nextBall();
        }
    }

    private void drawFielders(Graphics graphics) {
        // Ground without outfield, then the ball with its shadow and the fielder.
        drawBackground(graphics, false);
        if (fieldBallShadowX[fieldingAnim][fieldingFrame] != -1) {
            // For a sweep the scene is mirrored about the 240-pixel width and drawn right-aligned
            // (anchor 24, top right) so mirrored positions keep their edges.
            if (sweepShot) {
                ballSprite.drawFrame(graphics, 0, 240 - fieldBallShadowX[fieldingAnim][fieldingFrame], fieldBallShadowY[fieldingAnim][fieldingFrame], 24);
                ballSprite.drawFrame(graphics, 1, 240 - fieldBallX[fieldingAnim][fieldingFrame], fieldBallY[fieldingAnim][fieldingFrame], 24);
            } else {
                ballSprite.drawFrame(graphics, 0, fieldBallShadowX[fieldingAnim][fieldingFrame], fieldBallShadowY[fieldingAnim][fieldingFrame], 20);
                ballSprite.drawFrame(graphics, 1, fieldBallX[fieldingAnim][fieldingFrame], fieldBallY[fieldingAnim][fieldingFrame], 20);
            }
        }
        if (sweepShot) {
            graphics.drawRegion(fielderImages[fieldingFrames[fieldingAnim][fieldingFrame]], 0, 0, fielderImages[fieldingFrames[fieldingAnim][fieldingFrame]].getWidth(),
                    fielderImages[fieldingFrames[fieldingAnim][fieldingFrame]].getHeight(), Sprite.TRANS_MIRROR, 240 - fielderX[fieldingAnim][fieldingFrame], fielderY[fieldingAnim][fieldingFrame], 24);
            return;
        }
        graphics.drawImage(fielderImages[fieldingFrames[fieldingAnim][fieldingFrame]], fielderX[fieldingAnim][fieldingFrame], fielderY[fieldingAnim][fieldingFrame], 20);
    }

    // Animations 6 and above are mirrored copies of 0..5
    private void setKeeperAnim(byte anim) {
        keeperAnim = anim;
        keeperFrame = 0;
        // Mirrored animations take their step count from the base animation.
        if (keeperAnim < 6) {
            keeperMax = (byte) (keeperSequence[keeperAnim].length - 1);
            return;
        }
        keeperMax = (byte) (keeperSequence[keeperAnim - 6].length - 1);
    }

    private void advanceKeeperFrame() {
        // Every second tick, holding on the last frame instead of looping.
        if (tick % 2 == 0 && keeperFrame < keeperMax) {
            keeperFrame++;
        }
    }

    private void drawKeeper(Graphics graphics) {
        // X is 95 plus step offset plus base, so animation 2 step 2 is at 113 and y 6 - 19 + 25 =
        // 12; the mirrored animation 8 subtracts the offsets and sits at 77.
        if (keeperAnim < 6) {
            graphics.drawImage(keeperFrames[keeperSequence[keeperAnim][keeperFrame]], 95 + keeperOffsetX[keeperAnim][keeperFrame] + keeperBaseX[keeperAnim],
                    6 + keeperOffsetY[keeperAnim][keeperFrame] + keeperBaseY[keeperAnim], 20);
            return;
        }
        graphics.drawRegion(keeperFrames[keeperSequence[keeperAnim - 6][keeperFrame]], 0, 0, keeperFrames[keeperSequence[keeperAnim - 6][keeperFrame]].getWidth(),
                keeperFrames[keeperSequence[keeperAnim - 6][keeperFrame]].getHeight(), Sprite.TRANS_MIRROR, 95 - keeperBaseX[keeperAnim - 6] - keeperOffsetX[keeperAnim - 6][keeperFrame],
                6 + keeperBaseY[keeperAnim - 6] + keeperOffsetY[keeperAnim - 6][keeperFrame], 20);
    }

    private void setUmpireAnim(byte anim) {
        umpireAnim = anim;
        umpireFrame = 0;
        // Step count from the chosen animation.
        umpireMax = (byte) (umpireFrames[anim].length - 1);
    }

    private void advanceUmpireFrame() {
        if (tick % 2 == 0 && umpireFrame < umpireMax) {
            umpireFrame++;
        }
    }

    private void drawUmpire(Graphics graphics) {
        // Draws each part of the current pose relative to (104, 191).
        for (int index = 0; index < umpireFrames[umpireAnim][umpireFrame].length; index++) {
            umpireSprite.drawFrame(graphics, umpireFrames[umpireAnim][umpireFrame][index][0], 104 + umpireFrames[umpireAnim][umpireFrame][index][1],
                    191 + umpireFrames[umpireAnim][umpireFrame][index][2], 20);
        }
    }

    private void resetCheer() {
        crowdFrame = 0;
        crowdMax = (byte) (cheerStepX.length - 1);
        // The celebration lasts 30 two-tick steps.
        timer = 30;
    }

    private void updateCelebration() {
        // Loops the cheer every second tick and ends the ball when the timer runs out, about 60
        // ticks after the celebration starts.
        if (tick % 2 == 0) {
            if (crowdFrame < crowdMax) {
                crowdFrame++;
            } else {
                crowdFrame = 0;
            }
            if (timer > 0) {
                timer--;
                return;
            }
            nextBall();
        }
    }

    private void drawCrowd(Graphics graphics, int[] heights) {
        // Platform and its mirror half, then each cheerleader with frame 13 drawn below.
        platformSprite.drawFrame(graphics, 0, screenWidth >> 1, screenHeight - (screenHeight >> 2), 40);
        platformSprite.drawFrameMode(graphics, 0, screenWidth >> 1, screenHeight - (screenHeight >> 2), 36, 0);
        for (int index = 0; index < cheerLeaderX.length; index++) {
            graphics.drawImage(cheerImages[13], cheerLeaderX[index] + 13 + cheerOffset[crowdFrame], heights[index] + 74, 20);
            graphics.drawImage(cheerImages[crowdFrame], cheerLeaderX[index] + cheerStepX[crowdFrame], heights[index] + cheerStepY[crowdFrame] + 12, 20);
        }
        platformSprite.drawFrame(graphics, 1, (screenWidth >> 1) - platformSprite.getWidth(0), screenHeight - (screenHeight >> 2), 10);
        platformSprite.drawFrame(graphics, 1, (screenWidth >> 1) + platformSprite.getWidth(0), screenHeight - (screenHeight >> 2), 6);
        // The flashing element switches sides every 5 ticks; Math.abs keeps the test working if
        // tick has wrapped negative.
        if (Math.abs(tick % 10) < 5) {
            platformSprite.drawFrame(graphics, 2, (screenWidth >> 1) - platformSprite.getWidth(0) + 3, screenHeight - (screenHeight >> 2) - 2, 33);
            return;
        }
        platformSprite.drawFrameMode(graphics, 2, (screenWidth >> 1) + platformSprite.getWidth(0) - 3, screenHeight - (screenHeight >> 2) - 2, 33, 0);
    }

    private void toggleBlink() {
        // Every fifth tick flips each crowd block frame.
        if (tick % 5 == 0) {
            for (int index = 0; index < blinkFlags.length; index++) {
                blinkFlags[index] = (byte) (1 - blinkFlags[index]);
            }
        }
    }

    private void drawLogo(Graphics graphics) {
        graphics.drawImage(liveLogo, 2, 3, 20);
    }

    private void drawStadium(Graphics graphics) {
        drawBackground(graphics, false);
        // Crowd blocks side by side, then stadium tiles across the width with one extra to cover
        // any remainder.
        for (int index = 0; index < blinkFlags.length; index++) {
            crowdSprite.drawFrame(graphics, blinkFlags[index], 3 + index * crowdSprite.getWidth(0), 0, 20);
        }
        for (int index = 0; index < screenWidth / stadiumSprite.getWidth(0) + 1; index++) {
            stadiumSprite.drawFrame(graphics, 0, index * stadiumSprite.getWidth(0), crowdSprite.getHeight(0), 20);
        }
        stadiumSprite.drawFrame(graphics, 3, 0, crowdSprite.getHeight(0) + 10, 20);
        stadiumSprite.drawFrameMode(graphics, 3, screenWidth, crowdSprite.getHeight(0) + 10, 24, 0);
        stadiumSprite.drawFrame(graphics, 1, screenWidth >> 1, crowdSprite.getHeight(0) + 10, 24);
        stadiumSprite.drawFrameMode(graphics, 1, screenWidth >> 1, crowdSprite.getHeight(0) + 10, 20, 0);
        stadiumSprite.drawFrame(graphics, 2, 0 - stadiumSprite.getWidth(2) / 3, crowdSprite.getHeight(0) + stadiumSprite.getHeight(0) - 10, 36);
        stadiumSprite.drawFrame(graphics, 2, screenWidth + stadiumSprite.getWidth(2) / 3, crowdSprite.getHeight(0) + stadiumSprite.getHeight(0) - 10, 40);
    }

    private void setStumpsAnim(byte type) {
        stumpsAnim = type;
        stumpsFrame = 0;
        // Step count less one from stumpsFrameCounts.
        stumpsMax = (byte) (stumpsFrameCounts[stumpsAnim] - 1);
    }

    private void advanceStumpsFrame() {
        // Every third tick, holding on the last frame.
        if (tick % 3 == 0 && stumpsFrame < stumpsMax) {
            stumpsFrame++;
        }
    }

    private void drawStumps(Graphics graphics) {
        // Standing stumps, or the broken pieces of animation 1 or 2 for the current step.
        switch (stumpsAnim) {
            case 0:
                stumpsSprite.drawFrame(graphics, 0, 114, 58, 20);
                return;
            case 1:
                for (int index = 0; index < transIds[stumpsFrame].length; index++) {
                    stumpsSprite.drawFrame(graphics, transIds[stumpsFrame][index], transX[stumpsFrame][index], transY[stumpsFrame][index], 20);
                }
                return;
            case 2:
                for (int index = 0; index < transIds2[stumpsFrame].length; index++) {
                    stumpsSprite.drawFrame(graphics, transIds2[stumpsFrame][index], transX2[stumpsFrame][index], transY2[stumpsFrame][index], 20);
                }
                return;
            default:
                return;
        }
    }

    private void updateStartScroll() {
        // Every fourth tick each fielder takes the next of six frames and moves 10 to 12 pixels
        // right.
        if (tick % 4 == 0) {
            for (int index = 0; index < entryIndex.length; index++) {
                if (entryIndex[index] < 5) {
                    entryIndex[index]++;
                } else {
                    entryIndex[index] = 0;
                }
                entryX[index] += 10 + GraphicsUtil.random(0, 2, true);
            }
        }
        // timer becomes 1 only when every fielder is past the screen edge; the first one still on
        // screen sets it back to 0, so one at x 230 keeps the fielders stage going.
        for (int index = 0; index < entryIndex.length; index++) {
            timer = 1;
            if (entryX[index] <= screenWidth) {
                timer = 0;
                return;
            }
        }
    }

    private void drawStartScroll(Graphics graphics) {
        for (int index = 0; index < entryIndex.length; index++) {
            graphics.drawImage(fielderEntryImages[entryIndex[index]], entryX[index], entryY[index], 20);
        }
    }

    private void updateEndScroll() {
        // Same walk for the batsmen; timer moves from 1 to 2 once both are past the edge, and
        // state 23 then starts loading.
        if (tick % 4 == 0) {
            for (int index = 0; index < entryIndex2.length; index++) {
                if (entryIndex2[index] < 5) {
                    entryIndex2[index]++;
                } else {
                    entryIndex2[index] = 0;
                }
                entryX2[index] += 10 + GraphicsUtil.random(0, 2, true);
            }
        }
        for (int index = 0; index < entryIndex2.length; index++) {
            timer = 2;
            if (entryX2[index] <= screenWidth) {
                timer = 1;
                return;
            }
        }
    }

    private void drawEndScroll(Graphics graphics) {
        for (int index = 0; index < entryIndex2.length; index++) {
            graphics.drawImage(batsmanEntryImages[entryIndex2[index]], entryX2[index], entryY2[index], 20);
        }
    }

    /**
     * Scoresheet: one 17-pixel row per player from y 62, with players at the crease highlighted,
     * those out in the large font and the rest plain.
     */
    private void drawScoreSheet(Graphics graphics) {
        for (int index = 0; index < screenHeight / ballImageHeight; index++) {
            graphics.drawImage(ballImage, screenWidth >> 1, index * ballImageHeight, 17);
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        drawCenteredSprite(graphics, 0, 23);
        smallFont.drawString(graphics, texts[6][teamIndex], screenWidth >> 1, 26, 17);
        for (int row = 1; row <= players.length; row++) {
            if (batterStatus[row - 1] == 1) {
                graphics.setColor(16496);
                graphics.fillRect(10, 45 + row * 17, 220, 17);
                smallFont.drawString(graphics, players[row - 1].name, 16, 48 + row * 17, 20);
                if (batterScores[row - 1] != -1) {
                    smallFont.drawString(graphics, new StringBuffer().append("").append(batterScores[row - 1]).toString(),
                            178 + smallFont.stringWidth("SCORE"), 48 + row * 17, 24);
                }
            }
            if (batterStatus[row - 1] == 2) {
                graphics.setColor(16777215);
                graphics.fillRect(10, 45 + row * 17, 220, 17);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                largeFont.drawString(graphics, players[row - 1].name, 16, 48 + row * 17, 20);
                if (batterScores[row - 1] != -1) {
                    largeFont.drawString(graphics, new StringBuffer().append("").append(batterScores[row - 1]).toString(),
                            178 + smallFont.stringWidth("SCORE"), 48 + row * 17, 24);
                }
            } else if (batterStatus[row - 1] != 1) {
                smallFont.drawString(graphics, players[row - 1].name, 16, 48 + row * 17, 20);
                if (batterScores[row - 1] != -1) {
                    smallFont.drawString(graphics, new StringBuffer().append("").append(batterScores[row - 1]).toString(),
                            178 + smallFont.stringWidth("SCORE"), 48 + row * 17, 24);
                }
            }
        }
        graphics.setColor(6316124);
        graphics.fillRect(163, 62, 2, 203);
        for (int index = 0; index < 10; index++) {
            graphics.fillRect(10, 77 + index * 17, 220, 2);
        }
        graphics.setColor(6316124);
        graphics.fillRect(10, 254, 220, 16);
        graphics.setColor(6316124);
        graphics.fillRect(10, 270, 220, 23);
        graphics.setColor(0);
        graphics.drawLine(10, 270, 230, 270);
        smallFont.drawString(graphics, "total", 158, 256, 24);
        smallFont.drawString(graphics, new StringBuffer().append("").append(runs).append(" - ").append(wickets).toString().toLowerCase(),
                178 + smallFont.stringWidth("SCORE"), 256, 24);
        if (oversBowled * 6 + ballInOver == 0) {
            smallFont.drawString(graphics, "RUN RATE : 0.0", 15, 276, 20);
        } else {
            // Run rate is runs * 600 / balls; 25 runs off 10 balls gives 1500, printed as 15.00,
            // while a remainder below 10 gets a 0 after the point, so 1505 prints 15.05.
            int runRate = runs * 600 / (oversBowled * 6 + ballInOver + 1);
            smallFont.drawString(graphics,
                    new StringBuffer().append("RUN RATE : ").append(runRate / 100).append(runRate % 100 < 10 ? ".0" : ".").append(runRate % 100).toString(),
                    15, 276, 20);
        }
        if (ballInOver >= 5) {
            smallFont.drawString(graphics, new StringBuffer().append("OVERS : ").append(oversBowled + 1).append(".").append(0).toString(),
                    screenWidth - 20, 276, 24);
            return;
        }
        smallFont.drawString(graphics, new StringBuffer().append("OVERS : ").append(oversBowled).append(".").append(ballInOver + 1).toString(), screenWidth - 20,
                276, 24);
    }

    private void drawBackground(Graphics graphics, boolean withOutfield) {
        // Ground in two halves, the right one mirrored at the centre, with the outfield below when
        // asked.
        groundSprite.drawFrame(graphics, 0, 0, 0, 20);
        groundSprite.drawFrameMode(graphics, 0, screenWidth >> 1, 0, 20, 0);
        if (withOutfield) {
            groundSprite.drawFrame(graphics, 1, 0, 66, 20);
            groundSprite.drawFrameMode(graphics, 1, screenWidth >> 1, 66, 20, 0);
        }
        graphics.drawImage(sponsorLogo, 120, 10, 17);
    }

    private void drawRunner(Graphics graphics) {
        // Runner frame at the position stored for that frame.
        graphics.drawImage(runnerImages[runnerFrame], runnerX[runnerFrame], runnerY[runnerFrame], 20);
    }

    private void drawMenuItems(Graphics graphics, String[] items, int x, int y, int anchor) {
        // Rows 24 pixels apart from y 108; the selected item uses button frame 1 and the small
        // font.
        for (int index = 0; index < items.length; index++) {
            if (index == mode) {
                buttonSprites.drawFrame(graphics, 1, screenWidth >> 1, 108 + index * 24, 17);
                smallFont.drawString(graphics, items[index], x + 1, 110 + index * 24, 17);
            } else {
                buttonSprites.drawFrame(graphics, 0, screenWidth >> 1, 108 + index * 24, 17);
                largeFont.drawString(graphics, items[index], x + 1, 110 + index * 24, 17);
            }
        }
    }

    private void growOutBanner() {
        // Grows the out box one step every second tick.
        if (tick % 2 == 0 && boxIndex < outBoxes.length - 1) {
            boxIndex++;
        }
    }

    private void drawOutBanner(Graphics graphics) {
        // Clips to the current box, fills it and draws banner frame 7.
        if (boxIndex > -1) {
            graphics.setClip(outBoxes[boxIndex][0] - 1, outBoxes[boxIndex][1] - 1, outBoxes[boxIndex][2] + 2, outBoxes[boxIndex][3] + 2);
            graphics.setColor(8326925);
            graphics.fillRect(outBoxes[boxIndex][0], outBoxes[boxIndex][1], outBoxes[boxIndex][2], outBoxes[boxIndex][3]);
            bannerSprite.drawFrame(graphics, 7, screenWidth >> 1, 110, 3);
            graphics.setClip(0, 0, screenWidth, screenHeight);
        }
    }

    private void loadResultImages() {
        // Builds two box images sized from the table widths and heights, then the splash, logos,
        // ready poses and fast-bowler poses for each team.
        overlayImages = new Image[2];
        int[] pixels = new int[tableWidths[0] * tableHeights[0]];
        for (int index = 0; index < pixels.length; index++) {
            pixels[index] = -1946157056;
        }
        overlayImages[0] = Image.createRGBImage(pixels, tableWidths[0], tableHeights[0], true);
        int[] pixels2 = new int[tableWidths[1] * tableHeights[1]];
        for (int index = 0; index < pixels2.length; index++) {
            pixels2[index] = -1001782525;
        }
        overlayImages[1] = Image.createRGBImage(pixels2, tableWidths[1], tableHeights[1], true);
        try {
            background = GraphicsUtil.loadImage("/menu/splash.png");
            teamLogoSprites = new SpriteSheet("elements/teamLogos.sqa");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnimationLoader loader = new AnimationLoader();
        readyImages = new Image[12];
        for (int index = 0; index < 12; index++) {
            loader.load("/batting/ready");
            loader.recolor(colorPalettes[12], colorPalettes[index], false);
            readyImages[index] = loader.getFrame(0);
        }
        bowlerImages = new Image[12];
        for (int index = 0; index < 12; index++) {
            loader.load("/bowling/fastBowler");
            loader.recolor(colorPalettes[12], colorPalettes[index], false);
            bowlerImages[index] = loader.getFrame(0);
        }
    }

    private void drawTeamSelect(Graphics graphics) {
        // Tournament table: header, the player's team, then one row per round up to the current
        // one with the result once decided.
        graphics.drawImage(background, 0, 0, 20);
        for (int index = 0; index < screenHeight / ballImageHeight; index++) {
            graphics.drawImage(ballImage, screenWidth >> 1, index * ballImageHeight, 17);
        }
        drawCenteredSprite(graphics, 0, 25);
        smallFont.drawString(graphics, "TOURNAMENT", screenWidth >> 1, 27, 17);
        graphics.setColor(12124930);
        graphics.fillRect(59, 65, 122, 15);
        graphics.setColor(0);
        graphics.drawRect(59, 65, 122, 15);
        largeFont.drawString(graphics, texts[6][teamIndex], screenWidth >> 1, 67, 17);
        graphics.drawImage(readyImages[teamIndex], screenWidth >> 1, 161, 33);
        graphics.setColor(12124930);
        graphics.fillRect(tableX[1], 187, 85, tableHeights[0] - 17);
        graphics.setColor(12124930);
        graphics.fillRect(tableX[2], 187, tableWidths[1], tableHeights[1] - 17);
        graphics.setColor(-16757650);
        for (int index = 0; index < 6; index++) {
            graphics.fillRect(tableX[0], 168 + index * 17, 220, 2);
        }
        graphics.fillRect(tableX[0] + tableWidths[0], 170, 2, tableHeights[0]);
        graphics.fillRect(tableX[1] + tableWidths[0], 170, 2, tableHeights[1]);
        smallFont.drawString(graphics, "stage", tableX[0] + (tableWidths[0] >> 1), 172, 17);
        smallFont.drawString(graphics, "vs", tableX[1] + 42, 172, 17);
        smallFont.drawString(graphics, "result", tableX[2] + (tableWidths[1] >> 1), 172, 17);
        for (int index = 0; index < round; index++) {
            smallFont.drawString(graphics, stageNames[index], tableX[0] + (tableWidths[0] >> 1), 172 + (index + 1) * 17, 17);
            largeFont.drawString(graphics, texts[6][roundOpponents[index]].toLowerCase(), tableX[1] + 42, 172 + (index + 1) * 17, 17);
            if (roundResults[index] != -1) {
                smallFont.drawString(graphics, resultNames[roundResults[index]], tableX[2] + (tableWidths[1] >> 1), 172 + (index + 1) * 17, 17);
            }
        }
    }
}
