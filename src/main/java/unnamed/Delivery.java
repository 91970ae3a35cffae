package unnamed;

public final class Delivery {
    AnimatedSprite batter;
    SpriteData delivery;
    int runs;
    int balls;
    byte flags;

    public final void reset() {
        this.runs = 0;
        this.balls = 0;
        this.batter.setStopFrame(-1);
        this.batter.setSequence(25);
    }

    public final int getRuns() {
        return this.runs;
    }

    public final int getBalls() {
        return this.balls;
    }
}
