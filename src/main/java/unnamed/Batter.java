/*
 * Animates and draws the batsman sprite. loadFrames fills a shared image table recoloured for a
 * team. setShot picks an animation and rewinds it, and update advances it one step whenever the
 * tick passes that step's threshold. draw, getDrawX, getDrawY, getWidth and getHeight all read the
 * same per-animation tables, indexed first by animIndex and then by step. loadFrames must run
 * before draw, since frames is null until then. Facing 1 mirrors the sprite about x, so every
 * horizontal offset is subtracted instead of added.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Batter extends Actor {
    /**
     * Images per animation, shared by all batsmen and replaced on each loadFrames call; rows 13 to
     * 15 stay null because setShot never sets animIndex above 12.
     */
    static Image[][] frames;

    /**
     * Per-step horizontal shift added to xBase; the first entry of every row is 0, so step 0 sits
     * at the base position.
     */
    private byte[][] xOffsets;
    private byte[][] yOffsets;
    /**
     * Per-animation offset from the batsman's anchor x,y to the image's top-left corner when
     * facing 0.
     */
    private byte[] xBase;
    private byte[] yBase;
    /**
     * Maps each step to an image within frames[animIndex]; repeated values reuse an image, e.g.
     * the stance row {0,1,0,1,0,1} alternates two images.
     */
    private byte[][] frameIndex;
    /**
     * Cumulative tick thresholds: step s advances when tick reaches durations[a][s]. tick is not
     * reset between steps, and the entry for the final step is never read.
     */
    private byte[][] durations;
    /**
     * Per animation: the left and top offsets of the collision box from the drawn image, its
     * width, its height, and a fifth value not read here; rows 0, 10 and 11 are zero-size boxes.
     */
    public static final int[][] hitBoxes;
    int unused;
    // the batsman's own runs in this innings
    int runs;

    /**
     * y is fixed at 33 for both super and setPosition, and setPosition also starts the stance
     * animation.
     */
    public Batter(int x, int unused, byte dir) {
        super(x, 33, dir);
        this.xOffsets = new byte[][] { {0, -8, 0, -8, 0, -8}, {0, -6, -31, 0, 0}, {0, 0, 0}, {0, -11, -16, 2, 2}, {0, 8, 1, 1, -14, 10, 11, 12}, {0, -15, 2, -5, -5}, {0, -3, -4, 5, 5, 2}, {0, 2, 2, 2}, {0, 2, 3, 3}, {0, 4, 4, 4, 4}, {0, 0, 0, 0}, {0, -12, -12}, {0, -9, -2, 1, 13, 13}, {0, -11, -16, 2, 3}, {0, -3, -4, 5, 5, 2}, {0, 4, 4, 4, 4}};
        this.yOffsets = new byte[][] { {0, -1, 0, -1, 0, -1}, {0, 11, 10, 2, 2}, {0, -1, -1}, {0, 16, 13, -11, 4}, {0, 2, -7, 0, 23, 19, 22, 22}, {0, 4, 4, 4, 4}, {0, 16, 11, -4, 4, 5}, {0, 12, 5, 5}, {0, 15, 4, 4}, {0, 16, 3, 1, 6}, {0, 0, 0, 0}, {0, 2, 2}, {0, 5, 10, 17, 0, 8}, {0, 16, 13, -11, 4}, {0, 16, 11, -4, 4, 5}, {0, 16, 3, 1, 6}};
        this.xBase = new byte[] { 0, -10, -9, -1, -9, 0, -7, -10, -7, -5, 0, 5, -12, -7, -7, -5};
        this.yBase = new byte[] { 0, -12, -5, -6, -12, 0, -6, -14, -6, -6, 0, -8, -4, -6, -6, -6};
        this.frameIndex = new byte[][] { {0, 1, 0, 1, 0, 1}, {0, 1, 2, 3, 3}, {0, 1, 1}, {0, 1, 2, 3, 4}, {0, 1, 2, 3, 4, 5, 6, 7}, {0, 1, 2, 3, 3}, {0, 1, 2, 3, 4, 5}, {0, 1, 2, 2}, {0, 1, 2, 2}, {0, 1, 2, 3, 4}, {0, 1, 0, 1}, {0, 1, 1}, {0, 1, 2, 3, 4, 5}, {0, 1, 2, 3, 4}, {0, 1, 2, 3, 4, 5}, {0, 1, 2, 3, 4}};
        this.durations = new byte[][] { {6, 22, 28, 36, 44, 64}, {3, 5, 7, 9, 29}, {3, 5, 25}, {3, 5, 7, 9, 10}, {3, 5, 7, 10, 12, 14, 17, 18}, {3, 5, 7, 9, 29}, {3, 7, 7, 9, 10, 11}, {3, 5, 7, 27}, {3, 5, 7, 27}, {3, 7, 8, 10, 11}, {5, 10, 15, 20}, {4, 8, 12}, {3, 5, 7, 10, 12, 14}, {3, 5, 7, 9, 10}, {3, 7, 7, 9, 10, 11}, {3, 7, 8, 10, 11}};
        this.setPosition(x, 33);
    }

    /**
     * Also restarts shot 0, so moving a batsman cancels any running shot.
     */
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        this.setShot(0);
    }

    public final void setFacing(final byte dir) {
        this.facing = dir;
    }

    /**
     * Rebuilds the shared frames table from the /batting resources, recolouring each animation
     * from palette 12 to the team's palette. Each block runs load, then recolor, then getFrame for
     * that animation's images. A row's length is one more than the largest value in the matching
     * frameIndex row, e.g. sweep has 8 images for indices 0 to 7.
     */
    public static void loadFrames(final int teamIdx) {
        final int[] srcPal = CricketMatch.colorPalettes[12];
        final int[] dstPal = CricketMatch.colorPalettes[teamIdx];
        final AnimationLoader anim = new AnimationLoader();
        (Batter.frames = new Image[16][])[0] = new Image[2];
        anim.load("/batting/stance");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 2; ++i) {
            Batter.frames[0][i] = anim.getFrame(i);
        }
        Batter.frames[1] = new Image[4];
        anim.load("/batting/cut");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 4; ++i) {
            Batter.frames[1][i] = anim.getFrame(i);
        }
        Batter.frames[2] = new Image[2];
        anim.load("/batting/backFootDefense");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 2; ++i) {
            Batter.frames[2][i] = anim.getFrame(i);
        }
        Batter.frames[3] = new Image[5];
        anim.load("/batting/squareDrive");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 5; ++i) {
            Batter.frames[3][i] = anim.getFrame(i);
        }
        Batter.frames[4] = new Image[8];
        anim.load("/batting/sweep");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 8; ++i) {
            Batter.frames[4][i] = anim.getFrame(i);
        }
        Batter.frames[5] = new Image[4];
        anim.load("/batting/pull");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 4; ++i) {
            Batter.frames[5][i] = anim.getFrame(i);
        }
        Batter.frames[6] = new Image[6];
        anim.load("/batting/offDrive");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 6; ++i) {
            Batter.frames[6][i] = anim.getFrame(i);
        }
        Batter.frames[7] = new Image[3];
        anim.load("/batting/backFootStraightDrive");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 3; ++i) {
            Batter.frames[7][i] = anim.getFrame(i);
        }
        Batter.frames[8] = new Image[3];
        anim.load("/batting/frontFootStraightDrive");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 3; ++i) {
            Batter.frames[8][i] = anim.getFrame(i);
        }
        Batter.frames[9] = new Image[5];
        anim.load("/batting/onDrive");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 5; ++i) {
            Batter.frames[9][i] = anim.getFrame(i);
        }
        Batter.frames[10] = new Image[2];
        anim.load("/batting/stanceMove");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 2; ++i) {
            Batter.frames[10][i] = anim.getFrame(i);
        }
        Batter.frames[11] = new Image[2];
        anim.load("/batting/ready");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 2; ++i) {
            Batter.frames[11][i] = anim.getFrame(i);
        }
        Batter.frames[12] = new Image[6];
        anim.load("/batting/scoop");
        anim.recolor(srcPal, dstPal, false);
        for (int i = 0; i < 6; ++i) {
            Batter.frames[12][i] = anim.getFrame(i);
        }
    }

    /**
     * Shots 13, 14 and 15 reuse the images in rows 3, 6 and 9 but play more steps than shots 3, 6
     * and 9. For example, shot 3 stops after 3 of the 5 square-drive steps, while shot 13 plays
     * all 5.
     */
    public final void setShot(final int shotType) {
        if (shotType == 13) {
            this.animIndex = 3;
        }
        else if (shotType == 14) {
            this.animIndex = 6;
        }
        else if (shotType == 15) {
            this.animIndex = 9;
        }
        else {
            this.animIndex = shotType;
        }
        // Rewinding step and tick together keeps the cumulative durations valid for the new
        // animation.
        this.step = 0;
        this.tick = 0;
        this.finished = false;
        // stepCount caps how far update advances; a shotType outside 0 to 15 leaves the previous
        // stepCount in place.
        switch (shotType) {
            case 0: {
                this.stepCount = 6;
                break;
            }
            case 1: {
                this.stepCount = 5;
                break;
            }
            case 2: {
                this.stepCount = 3;
                break;
            }
            case 3: {
                this.stepCount = 3;
                break;
            }
            case 4: {
                this.stepCount = 8;
                break;
            }
            case 5: {
                this.stepCount = 5;
                break;
            }
            case 10: {
                this.stepCount = 4;
                break;
            }
            case 11: {
                this.stepCount = 3;
                break;
            }
            case 12: {
                this.stepCount = 6;
                break;
            }
            case 9: {
                this.stepCount = 3;
                break;
            }
            case 15: {
                this.stepCount = 5;
                break;
            }
            case 7:
            case 8: {
                this.stepCount = 4;
                break;
            }
            case 6: {
                this.stepCount = 3;
                break;
            }
            case 14: {
                this.stepCount = 6;
                break;
            }
            case 13: {
                this.stepCount = 5;
                break;
            }
        }
    }

    /**
     * Advances at most one step per call. Trace for shot 1 (durations {3,5,7,9,29}, stepCount 5):
     * step becomes 1 when tick is 3, then 2, 3 and 4 at ticks 5, 7 and 9, and the following call
     * sets finished.
     */
    public final void update() {
        if (this.step < this.stepCount - 1) {
            if (this.tick >= this.durations[this.animIndex][this.step]) {
                ++this.step;
            }
        }
        else {
            this.finished = true;
        }
        ++this.tick;
        // Once finished, most animations hold their last step. stanceMove (10) restarts itself and
        // so loops forever, and ready (11) falls back to the stance.
        if (this.finished) {
            switch (this.animIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 12:
                case 13:
                case 14: {
                    break;
                }
                case 10: {
                    this.setShot(10);
                    break;
                }
                case 11: {
                    this.setShot(0);
                    break;
                }
            }
        }
    }

    /**
     * Facing 0 anchors the image's top-left corner (20 = TOP | LEFT) at the base plus the offset.
     * Facing 1 mirrors the image and anchors its top-right corner (24 = TOP | RIGHT) at x minus
     * the same offsets, reflecting it about x. Example: cut at step 2 (xBase -10, offset -31) puts
     * the left edge at x-41, or the right edge at x+41. Other facing values draw nothing.
     */
    public final void draw(final Graphics g) {
        switch (this.facing) {
            case 0: {
                g.drawImage(Batter.frames[this.animIndex][this.frameIndex[this.animIndex][this.step]], this.x + this.xBase[this.animIndex] + this.xOffsets[this.animIndex][this.step], this.y + this.yBase[this.animIndex] + this.yOffsets[this.animIndex][this.step], 20);
                break;
            }
            case 1: {
                g.drawRegion(Batter.frames[this.animIndex][this.frameIndex[this.animIndex][this.step]], 0, 0, Batter.frames[this.animIndex][this.frameIndex[this.animIndex][this.step]].getWidth(), Batter.frames[this.animIndex][this.frameIndex[this.animIndex][this.step]].getHeight(), Sprite.TRANS_MIRROR, this.x - this.xBase[this.animIndex] - this.xOffsets[this.animIndex][this.step], this.y + this.yBase[this.animIndex] + this.yOffsets[this.animIndex][this.step], 24);
                break;
            }
        }
    }

    /**
     * Left edge of the hit box. For facing 1, frameX is the image's right edge, so both the box
     * offset and the box width are subtracted to reach the left edge.
     */
    public final int getDrawX() {
        if (this.facing == 0) {
            return this.frameX() + Batter.hitBoxes[this.animIndex][0];
        }
        return this.frameX() - Batter.hitBoxes[this.animIndex][0] - Batter.hitBoxes[this.animIndex][2];
    }

    /**
     * Top of the drawn image plus the box's top offset; e.g. cut at step 0 with y 33 gives 33 - 12
     * + 0 + 16 = 37.
     */
    public final int getDrawY() {
        return this.y + this.yBase[this.animIndex] + this.yOffsets[this.animIndex][this.step] + Batter.hitBoxes[this.animIndex][1];
    }

    public final int getWidth() {
        return Batter.hitBoxes[this.animIndex][2];
    }

    public final int getHeight() {
        return Batter.hitBoxes[this.animIndex][3];
    }

    /**
     * Returns the image's left edge for facing 0 or its right edge for facing 1, matching the
     * anchor that draw uses.
     */
    private int frameX() {
        if (this.facing == 0) {
            return this.x + this.xBase[this.animIndex] + this.xOffsets[this.animIndex][this.step];
        }
        return this.x - this.xBase[this.animIndex] - this.xOffsets[this.animIndex][this.step];
    }

    private int getX() {
        if (this.facing == 0) {
            return this.x;
        }
        return this.x;
    }

    /**
     * Moves 2 pixels left (0) or right (1) within a band set by facing: 90 to 120 for facing 0,
     * 110 to 140 for facing 1. The bound is tested before the move, so an x of 91 can end at 89.
     * Other direction values do nothing.
     */
    public final void nudge(final byte direction) {
        if (this.facing == 0) {
            if (direction == 0) {
                if (this.getX() > 90) {
                    this.x -= 2;
                }
            }
            else if (direction == 1 && this.getX() < 120) {
                this.x += 2;
            }
        }
        else if (this.facing == 1) {
            if (direction == 0) {
                if (this.getX() > 110) {
                    this.x -= 2;
                }
            }
            else if (direction == 1 && this.getX() < 140) {
                this.x += 2;
            }
        }
    }

    static {
        // Row 1 (cut) puts the box 16 pixels below the image top, 28 wide and 31 tall.
        hitBoxes = new int[][] { {0, 0, 0, 0, 0}, {0, 16, 28, 31, 2}, {5, 9, 15, 43, 1}, {0, 24, 22, 39, 1}, {0, 24, 25, 31, 4}, {0, 12, 27, 30, 1}, {1, 24, 14, 37, 1}, {0, 16, 14, 38, 1}, {0, 23, 14, 41, 1}, {2, 27, 14, 39, 1}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 24, 25, 31, 3}, {0, 24, 22, 39, 1}, {1, 24, 14, 37, 1}, {2, 27, 14, 39, 1}};
    }
}
