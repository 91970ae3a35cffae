package unnamed;

import java.util.Vector;

public final class SpriteData
{
    public short[] frameX;
    public short[] frameY;
    public short[] frameWidths;
    public short[] frameHeights;
    public int[] srcX;
    public int[] srcY;
    public int[] srcW;
    public int[] srcH;
    public short[] extra;
    short[] flags;
    boolean looping;
    Vector items;
    
    protected SpriteData(final boolean looping) {
        this.items = new Vector();
        this.looping = looping;
    }
}
