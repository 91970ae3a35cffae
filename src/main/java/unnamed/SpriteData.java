/*
 * Holds an animated sprite's public short and int tables, a looping flag fixed at construction,
 * and a Vector of items created per instance; it has no behaviour.
 */
package unnamed;

import java.util.Vector;

public final class SpriteData
{
    public short[] sequenceFrames;
    public short[] frameInfo;
    public short[] elements;
    public short[] regions;
    public int[] arcs;
    public int[] lines;
    public int[] rects;
    public int[] roundRects;
    public short[] regionStart;
    short[] elementLists;
    boolean looping;
    Vector items;
    
    protected SpriteData(final boolean looping) {
        this.items = new Vector();
        this.looping = looping;
    }
}
