/*
 * Builds a SpriteData from a binary resource by reading a fixed sequence of count-prefixed tables
 * in stream order and storing each as a flat array with a fixed stride. Shorts, bytes and ints are
 * widened into short or int arrays, so one logical record is always 2, 3, 4 or 5 consecutive
 * slots. While reading the palette tables it calls the given Config once per palette to load a
 * part image. The part images go into the node's items, and the arrays are attached to the node
 * only after the stream has been read completely and closed.
 */
package unnamed;

import java.io.DataInputStream;

/**
 * Loads sprite data from a resource
 */
public final class LevelLoader {

    /**
     * Reads the tables in the order the stream stores them, and the element table must come before
     * the palette loop because that loop scans it. Any failure, checked or not, reaches the caller
     * unchanged through rethrow.
     */
    public static SpriteData load(String path, boolean mirror, Config imageLoader) {
        try {
            if (imageLoader == null) 
                throw new IllegalArgumentException("Image Loader cannot be null");
            
            SpriteData node = new SpriteData(false);
            
            DataInputStream is = new DataInputStream(LevelLoader.class.getResourceAsStream(path));
            
            short[] sequenceFrames, frameInfo, elements;
            short[] elementLists;
            short[] regions, regionStart;
            int[] arcs, lines, rects, roundRects;

            try {
                
                // version and compiler info, not used
                is.readShort();
                is.readUTF();

                /** Read frame info */
                short size;

                // The count is a single byte and each entry takes two slots, so index i maps to
                // slots 2i and 2i+1.
                sequenceFrames = new short[(size = is.readByte()) << 1];
                
                for (int i = 0; i < size; i++) {
                    sequenceFrames[(i << 1)    ] = is.readShort();
                    sequenceFrames[(i << 1) + 1] = is.readShort();
                }

                /** Read Module Info */
                frameInfo = new short[(size = is.readShort()) << 2];

                // Each entry takes four slots at 4i: a short, a byte, then two shorts.
                for (int i = 0; i < size; i++) {
                    frameInfo[i << 2] = is.readShort();
                    frameInfo[(i << 2) + 1] = is.readByte();
                    frameInfo[(i << 2) + 2] = is.readShort();
                    frameInfo[(i << 2) + 3] = is.readShort();
                }

                /** Read Frames */
                short frameCount;
                // The stream gives the total slot count of all element records rather than a
                // record count. Records have four slots, so numFrames is the record count: 40
                // slots give 10 records.
                elements = new short[frameCount = is.readShort()];
                int numFrames = frameCount >> 2; // used later
                
                size = is.readShort();
                elementLists = new short[(size) << 1];

                frameCount = 0;

                for (int i = 0; i < size; i++) {
                    // Each list stores its first slot and its last slot, both inclusive. A list of
                    // two records starting at slot 8 stores 8 and 15. An empty list stores start
                    // and start - 1.
                    elementLists[i << 1] = frameCount;
                    
                    for (int n = 0, n0 = is.readShort(); n < n0; n++) {
                        elements[frameCount++] = is.readShort();
                        elements[frameCount++] = is.readShort();
                        elements[frameCount++] = is.readShort();
                        elements[frameCount++] = is.readByte();
                    }
                    
                    elementLists[(i << 1) + 1] = (short) (frameCount - 1);
                }

                /** Animation Data */
                short partCount = is.readShort();
                byte paletteCount = is.readByte();
                regions = new short[partCount << 2];
                // pc counts slots, while partCount counts four-slot records, so regionStart holds
                // record indexes. If palette 0 has 3 records, regionStart[1] is 3 while pc has
                // reached 12.
                short pc = 0;
                regionStart = new short[paletteCount];
                partCount = 0;

                for (int part = 0; part < paletteCount; part++) {
                    regionStart[part] = partCount;

                    short count = is.readShort();

                    for (int k = 0; k < count; k++) {
                        regions[pc++] = is.readShort();
                        regions[pc++] = is.readShort();
                        regions[pc++] = is.readShort();
                        regions[pc++] = is.readShort();
                    }
                    partCount += count;

                    // collects the attribute bits of all frames that use this part
                    byte attr = 0;
                    for (int n = 0; n < numFrames; n++) {
                        // The fourth slot of each element record packs a part index in bits 3 to 7
                        // and flags in bits 0 to 2. Only records with bit 0 clear contribute their
                        // low bits. For l = 22, (22 & 248) >> 3 = 2, so it matches part 2, and 22
                        // & 7 = 6 is ORed in.
                        short l = elements[(n << 2) + 3];
                        byte chr = (byte) ((l & 248) >> 3);
                        if ((l & 1) == 0 && chr == part) {
                            attr |= (byte) (l & 7);
                        }
                    }
                    // The shift drops bit 0, which is always clear for contributing records, so
                    // the loader gets bits 1 and 2 as a value 0 to 3. For attr 6 it receives 3.
                    node.items.addElement(imageLoader.loadPart(path, part, (byte) (attr >> 1)));
                }

                /** Read Module Frames Data */
                arcs = new int[(pc = is.readShort()) * 5];

                // Each arc takes five int slots, four widened shorts and then one full int. Rects
                // and lines use three slots, and round rects use five.
                for (int i = 0; i < pc; i++) {
                    arcs[i * 5] = is.readShort();
                    arcs[(i * 5) + 1] = is.readShort();
                    arcs[(i * 5) + 2] = is.readShort();
                    arcs[(i * 5) + 3] = is.readShort();
                    arcs[(i * 5) + 4] = is.readInt();
                }

                lines = new int[(pc = is.readShort()) * 3];

                for (int i = 0; i < pc; i++) {
                    lines[i * 3] = is.readShort();
                    lines[(i * 3) + 1] = is.readShort();
                    lines[(i * 3) + 2] = is.readInt();
                }
                
                rects = new int[(pc = is.readShort()) * 3];
                
                for (int i = 0; i < pc; i++) {
                    rects[i * 3] = is.readShort();
                    rects[(i * 3) + 1] = is.readShort();
                    rects[(i * 3) + 2] = is.readInt();
                }

                roundRects = new int[(pc = is.readShort()) * 5];
                
                for (int i = 0; i < pc; i++) {
                    roundRects[i * 5] = is.readShort();
                    roundRects[(i * 5) + 1] = is.readShort();
                    roundRects[(i * 5) + 2] = is.readShort();
                    roundRects[(i * 5) + 3] = is.readShort();
                    roundRects[(i * 5) + 4] = is.readInt();
                }

                // trailing pairs, read but not used
                short[] mods = new short[(pc = is.readShort()) << 1];

                for (int i = 0; i < pc; i++) {
                    mods[i << 1] = is.readShort();
                    mods[(i << 1) + 1] = is.readShort();
                }

            } catch (Exception e) {
                throw e;
            } finally {
                // Closing in finally releases the stream on both the success path and the failure
                // path.
                is.close();
            }

            // Nothing reaches here unless every table was read, so the node never carries a partly
            // filled array.
            node.sequenceFrames = sequenceFrames;
            node.frameInfo = frameInfo;
            node.elementLists = elementLists;
            node.elements = elements;
            node.regions = regions;
            node.arcs = arcs;
            node.lines = lines;
            node.rects = rects;
            node.roundRects = roundRects;
            node.regionStart = regionStart;

            return node;
        } catch (Throwable t) {
            // rethrow never returns, and writing it as a throw tells the compiler the method ends
            // here.
            throw rethrow(t);
        }
    }

    /** Rethrows any throwable without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the type variable is erased, so the original throwable propagates
        // as is, even a checked one, without being declared or wrapped.
        throw (T) thrown;
    }
}
