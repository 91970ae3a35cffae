/*
 * Drives one bowling delivery on screen: a bowler run-up, the ball's scripted path after release,
 * a short straight-line flight and a three-frame celebration. loadImages fills the shared static
 * images once. The constructor picks the animation set (kind) and the arm. startRun selects a
 * pathTable row that places the cursor and spin indicator and picks the ball sequence. Each tick,
 * update advances phase 1 (run-up plus scripted ball) or phase 2 (flight started by launch, ending
 * in phase 3), and paint draws that phase plus the bowler.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BallPath extends Actor{

Delivery ball=new Delivery();
/**
 * Indexed by kind: the two run-up sets load into 0 and 1 and the celebration into 2; each length
 * comes from maxFrames.
 */
public static Image[][] frames;
public static Image ballImage;
public static Image[]  spinImages;
private static Image cursorImage;
// phase 1: bowler animation, phase 2: ball in flight, phase 3: flight finished
byte arm=0,phase;
private int spinX = 0;
private int spinY = 0;
private int spinAnchor = 0;
byte kind = -1;
byte spinType = -1;
/**
 * Ticks per animation frame, indexed by kind; a frame advances only when tick is a multiple of
 * this.
 */
private static byte[] frameSteps = {
				2, 3
			};
/**
 * Run-up frame, per kind, at which the ball sequence restarts and starts being painted.
 */
private static byte[] releaseFrames = {
       9,9
    };
public static final byte[] maxFrames = {
        15, 14, 3
    };
 /**
  * Indexed [kind][arm][0 for x, 1 for y][frame]; kind 0 holds only arm 0, which is why the
  * constructor gives it arm 0, and each coordinate array has maxFrames[kind] entries.
  */
 private static int drawPositions[][][][]={
           {
            {{20,25,20,26,39,41,42,58,60,66,68,62,59,
             55,60},
             {193,190,184,180,175,172,161,162,163,146,
                   160   ,155      ,150        ,149     ,147
                   }},

             },
          

    {
           {{51,50,53,55,53,57,52,62,
                   65,54,49,57,52,56},
            {261,264,248,231,213,195,
                   178,152,135,168,155,127,
                   120,116}},

        {{51,50,53,54,55,55,54,60,59,56,
                 61,66,76,75},
            {261,264,248,231,213,194,
                   178,151,133,169,155,130,125,122}}
    }
} ;
/**
 * Per-frame nudges for the three celebration frames, added to the final run-up position in
 * drawCelebration.
 */
private static int xOffsets[] = {
0,5,5};
private static int yOffsets[] = {
0,12,5};
/**
 * One row per path: columns 0 and 1 are where launch starts the flight, 3 and 4 the top-left point
 * of the cursor, and 5 picks the spin image and its placement.
 */
public static final int[][] pathTable={
{110,63,9,100,101,2,0,2},
{109,78,8,99,117,2,1,2},
{116,65,9,99,127,2,0,2},
{112,75,8,110,102,0,1,4},
{120,63,9,111,117,0,0,2},
{125,63,9,110,127,2,0,2},
{119,76,8,122,103,1,1,8},
{111,63,9,121,115,1,0,10},
{112,68,9,121,128,1,0,10},
{111,75,8,110,102,0,1,10},
{105,61,9,111,117,1,0,10},
{99,63,9,110,127,1,0,10},
{100,68,6,100,102,0,0,8},
{100,73,6,99,115,0,0,8},
{100,80,6,99,126,0,0,8},
{111,84,5,110,102,0,1,2},
{111,77,6,110,115,0,1,2},
{111,58,7,110,128,0,1,2},
{108,77,6,110,115,1,0,10},
{101,58,7,110,128,1,0,10},
{123,77,6,110,115,2,0,3},
{127,81,6,110,128,2,0,3},
{148,63,9,124,119,2,0,3},
{74,63,9,86,112,1,0,9},
{79,73,6,84,114,1,0,9},
{0,0,0,1000,1000,0,0,0}
};
private int ballX,ballY;
private int velX,velY;
/**
 * Ticks of the entry slide at the start of a run; startRun sets it back to 40.
 */
byte delay=40;
private int tick = 0;
private byte flightFrames = 0;
public final void startRun(byte pathIndex){
   phase=1;
   delay=40;
   frame=0;
   lastFrame = maxFrames[kind]-1;
   ball.pathIndex=pathIndex;
   // Anchors are Graphics flags: 33 is BOTTOM|HCENTER, 40 BOTTOM|RIGHT, 36 BOTTOM|LEFT. For row 0,
   // column 5 is 2, so the spin image sits at 103,98 anchored BOTTOM|LEFT; any other column-5
   // value keeps the previous placement.
   switch(pathTable[ball.pathIndex][5]){
     case 0:spinX=pathTable[ball.pathIndex][3]+4;
            spinY=pathTable[ball.pathIndex][4]-4;
            spinAnchor=33;
            return;
            case 1:spinX=pathTable[ball.pathIndex][3]+6;
            spinY=pathTable[ball.pathIndex][4]-3;
            spinAnchor=40;
            return;
            case 2:spinX=pathTable[ball.pathIndex][3]+3;
            spinY=pathTable[ball.pathIndex][4]-3;
            spinAnchor=36;
            return;
            }
        }
/**
 * Rewinds the run-up and resets the ball while leaving phase and path unchanged.
 */
public final void resetPath(){
    frame=0;
    ball.reset();
  
   }
/**
 * Each set is loaded and then recolored from palette 12 to palette num before its frames are
 * copied out, so the recolor must follow every load on the reused loader. On an exception the
 * message is printed and the arrays keep whatever was filled so far.
 */
public static void loadImages(int num) {
    try {
            int basecolors[] = CricketMatch.colorPalettes[12];
            int repcolors[] = CricketMatch.colorPalettes[num];
            AnimationLoader loader = new AnimationLoader();
            frames = new Image[3][];
            frames[0] = new Image[maxFrames[0]];
            loader.load("/bowling/slowBowler");
            loader.recolor(basecolors,repcolors,false);
            for(int i=0;i<frames[0].length;i++)
            frames[0][i] = loader.getFrame(i);
            frames[1] = new Image[maxFrames[1]];
            loader.load("/bowling/fastBowler");
            loader.recolor(basecolors,repcolors,false);
            for(int i=0;i<frames[1].length;i++)
            frames[1][i] = loader.getFrame(i);
            frames[2] = new Image[maxFrames[2]];
            loader.load("/bowling/celebrate");
            loader.recolor(basecolors,repcolors,false);
            for (int i = 0; i < frames[2].length; i++) {
                frames[2][i] = loader.getFrame(i);
            }
            ballImage = GraphicsUtil.loadImage("/bowling/ball.png");
            cursorImage = GraphicsUtil.loadImage("/bowling/cursor.png");
            spinImages = new Image[3];
            spinImages[0] = GraphicsUtil.loadImage("/bowling/ballspindirup.png");
            spinImages[1] = GraphicsUtil.loadImage("/bowling/ballspindirlt.png");
            spinImages[2] = GraphicsUtil.loadImage("/bowling/ballspindirrt.png");
        } catch (Exception e) {
            System.out.println("Error in Bowler.loadImages() = " + e);
        }
}
public final void update(){
  tick++;
  if(tick==1000)
   tick=0;
  // While delay counts down, each tick moves both panels up by one unit, 40 in all after startRun,
  // and nothing else advances.
  if(delay>0){
    (CricketMatch.scoreboardOffset)--;
    (CricketMatch.panelY)--;
    delay--;
       return;
    }  
 if(phase==0) 
   return;
 if(phase==1){
 // Kind 0 steps every 2nd tick and kind 1 every 3rd, holding on lastFrame.
 if(tick%frameSteps[kind]==0){
	if(frame<lastFrame)
	 frame++;
  // Reaching the release frame puts the ball at 0,0 and restarts its animation on the sequence
  // chosen by pathIndex.
  if(frame==releaseFrames[kind]){
   ball.x = 0;
   ball.y = 0;
   ball.animation.setStopFrame(-1);   
   ball.animation.setSequence(ball.pathIndex);
  }  
	 }	
   if(phase!=2)     
    if(frame>=releaseFrames[kind]){
     if(frame<releaseFrames[kind]) {
    
     }else{
     ball.animation.advance();
     return;
     }
    }
    
  }else if(phase==2){
      // The flight lasts exactly the 10 updates set by launch, after which phase 3 stops movement.
      this.ballX+=this.velX;
      this.ballY+=this.velY;
      this.flightFrames--;
      if(this.flightFrames==0){
       this.phase=3;
      }
    }
    
 }  
public final void resetFrame(){    
  frame=0;
}
/**
 * Steps the celebration and caps frame at 2, the last index of xOffsets and frames[2]; frame must
 * already be in range, so call resetFrame after a run-up.
 */
public final void advanceFrame(){
    tick++;
  if(tick==1000) {
      
       tick=0;
  }
    
  if((tick%frameSteps[kind])==0) {
      if(frame<xOffsets.length-1){
      frame++;
  }
  }
     
}
/**
 * Worked case for kind 1, arm 0, frame 1: x = 56 - 5 + 5 = 56 and y = 116 - 17 + 12 = 111,
 * top-left anchored; arm 1 draws the same image mirrored.
 */
public final void drawCelebration(Graphics g){  
     // the celebration is drawn relative to the last frame position of the run-up
     switch (this.arm) {
            case 0:
              g.drawImage(frames[2][frame],drawPositions[kind][arm][0][drawPositions[kind][arm][0].length-1]-5+xOffsets[frame],drawPositions[kind][arm][1][drawPositions[kind][arm][1].length-1]-17+yOffsets[frame],20);
               break;

            case 1:
              g.drawRegion(frames[2][frame],0,0,frames[2][frame].getWidth(),frames[2][frame].getHeight(), Sprite.TRANS_MIRROR,drawPositions[kind][arm][0][drawPositions[kind][arm][0].length-1]-5+xOffsets[frame],drawPositions[kind][arm][1][drawPositions[kind][arm][1].length-1]-17+yOffsets[frame],20);
               break;
        }
    }
/**
 * Example: velx 3, vely -2 and dir 1 give -3,-2 per update, so the ball ends 30 left and 20 up of
 * the row's start point after 10 updates.
 */
public final void launch(int velx,int vely, byte dir){
   ballX = pathTable[ball.pathIndex][0];
   ballY = pathTable[ball.pathIndex][1];
  {
   velX = velx;
   velY = vely;
  } if (dir == 1) { 
      velX = -velX;
  }
    phase=2;
    flightFrames=10;
    
}
public final void paint(Graphics g){
    if(phase==1){
        // During the slide the cursor and spin indicator blink, hidden on ticks divisible by 3,
        // then stay visible; the spin image shows only for the first seven run-up frames.
        if(delay==0 || ((delay>0) && ((tick%3)!=0))){
            if(frame<7)
           g.drawImage(spinImages[pathTable[ball.pathIndex][5]],spinX,spinY,spinAnchor);
             g.drawImage(cursorImage,pathTable[ball.pathIndex][3],pathTable[ball.pathIndex][4],20);
        } if(frame>=releaseFrames[kind]) {
            ball.animation.paint(g);
        }
    }
    else if(phase==2){
          g.drawImage(ballImage,ballX,ballY,20);
    }
    // The bowler is drawn in every phase; arm 1 flips it left to right with TRANS_MIRROR at the
    // same coordinates.
    switch (this.arm) {
            case 0:

              g.drawImage(frames[kind][frame],drawPositions[kind][arm][0][frame],drawPositions[kind][arm][1][frame],20);
               break;

            case 1:
              
               g.drawRegion(frames[kind][frame],0,0,frames[kind][frame].getWidth(),frames[kind][frame].getHeight(), Sprite.TRANS_MIRROR,drawPositions[kind][arm][0][frame],drawPositions[kind][arm][1][frame],20);
               break;
        }
}

public BallPath(byte playerType, byte kind, byte spinType) {
  super((byte) 0);
  this.kind = kind;
  this.spinType = spinType;
  
  // Only kind 1 has a second drawPositions arm, so only it gets an arm from GraphicsUtil.random.
  if(this.kind==1)
   this.arm =(byte)GraphicsUtil.random(0,1,true);
  else
   this.arm=0;
  this.lastFrame = this.maxFrames[this.kind] - 1;
  
           try {
                // The ball waits at 1000,1000 until the release frame moves it to 0,0; if loading
                // throws, the error is printed and construction still completes.
                ball.spriteData = LevelLoader.load("/ballpaths/ball.anu", false, Config.getInstance());
                ball.animation = new FrameSprite(ball.spriteData, ball);
                ball.x = 1000;
                ball.y = 1000;
            } catch (Exception e) {
                System.out.println("BallPath() error = " + e);
            }

    }
}
