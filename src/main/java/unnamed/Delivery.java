/*
 * Holds a delivery's animated sprite, sprite data, position and path index; reset moves it to 0,0,
 * sets the stop frame to -1 and selects sequence 25.
 */
package unnamed;

public final class Delivery {
    AnimatedSprite animation;
    SpriteData spriteData;
    int x;
    int y;
    byte pathIndex;

    public final void reset() {
        this.x = 0;
        this.y = 0;
        this.animation.setStopFrame(-1);
        this.animation.setSequence(25);
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }
}
