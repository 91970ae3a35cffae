package unnamed;

/**
 * Base of the figures of a match: where it stands, the side it faces and
 * the counters of its animation.
 */
public abstract class Actor {
    int x;
    int y;
    byte facing;
    int animIndex;
    int step;
    int stepCount;
    int tick;
    boolean finished;
    int frame;
    int lastFrame;

    public Actor(byte facing) {
        this.facing = facing;
    }

    public Actor(int x, int y, byte facing) {
        this.x = x;
        this.y = y;
        this.facing = facing;
    }
}
