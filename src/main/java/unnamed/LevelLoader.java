package unnamed;

import java.io.DataInputStream;

/**
 * Loads sprite data from a resource
 */
public final class LevelLoader {

    public static SpriteData load(String path, boolean mirror, Config imageLoader) {
        try {
            if (imageLoader == null) 
                throw new IllegalArgumentException("Image Loader cannot be null");
            
            SpriteData node = new SpriteData(false);
            
            DataInputStream is = new DataInputStream(LevelLoader.class.getResourceAsStream(path));
            
            short[] frameX, frameY, frames;
            short[] flags;
            short[] frameHeights, extra;
            int[] srcX, srcY, srcW, srcH;

            try {
                
                // version and compiler info, not used
                is.readShort();
                is.readUTF();

                /** Read frame info */
                short size;

                frameX = new short[(size = is.readByte()) << 1];
                
                for (int i = 0; i < size; i++) {
                    frameX[(i << 1)    ] = is.readShort();
                    frameX[(i << 1) + 1] = is.readShort();
                }

                /** Read Module Info */
                frameY = new short[(size = is.readShort()) << 2];

                for (int i = 0; i < size; i++) {
                    frameY[i << 2] = is.readShort();
                    frameY[(i << 2) + 1] = (byte) is.readByte();
                    frameY[(i << 2) + 2] = is.readShort();
                    frameY[(i << 2) + 3] = is.readShort();
                }

                /** Read Frames */
                short frameCount;
                frames = new short[frameCount = (short) is.readShort()];
                int numFrames = frameCount >> 2; // used later
                
                size = is.readShort();
                flags = new short[(size) << 1];

                frameCount = 0;

                for (int i = 0; i < size; i++) {
                    flags[i << 1] = frameCount;
                    
                    for (int n = 0, n0 = is.readShort(); n < n0; n++) {
                        frames[frameCount++] = is.readShort();
                        frames[frameCount++] = is.readShort();
                        frames[frameCount++] = is.readShort();
                        frames[frameCount++] = is.readByte();
                    }
                    
                    flags[(i << 1) + 1] = (short) (frameCount - 1);
                }

                /** Animation Data */
                short partCount = is.readShort();
                byte paletteCount = is.readByte();
                frameHeights = new short[partCount << 2];
                short pc = 0;
                extra = new short[paletteCount];
                partCount = 0;

                for (int part = 0; part < paletteCount; part++) {
                    extra[part] = partCount;

                    short count = is.readShort();

                    for (int k = 0; k < count; k++) {
                        frameHeights[pc++] = is.readShort();
                        frameHeights[pc++] = is.readShort();
                        frameHeights[pc++] = is.readShort();
                        frameHeights[pc++] = is.readShort();
                    }
                    partCount += count;

                    // collects the attribute bits of all frames that use this part
                    byte attr = 0;
                    for (int n = 0; n < numFrames; n++) {
                        short l = frames[(n << 2) + 3];
                        byte chr = (byte) ((l & 248) >> 3);
                        if ((l & 1) == 0 && chr == part) {
                            attr |= (byte) (l & 7);
                        }
                    }
                    node.items.addElement(imageLoader.loadPart(path, part, (byte) (attr >> 1)));
                }

                /** Read Module Frames Data */
                srcX = new int[(pc = (short) is.readShort()) * 5];

                for (int i = 0; i < pc; i++) {
                    srcX[i * 5] = is.readShort();
                    srcX[(i * 5) + 1] = is.readShort();
                    srcX[(i * 5) + 2] = is.readShort();
                    srcX[(i * 5) + 3] = is.readShort();
                    srcX[(i * 5) + 4] = is.readInt();
                }

                srcY = new int[(pc = (short) is.readShort()) * 3];

                for (int i = 0; i < pc; i++) {
                    srcY[i * 3] = is.readShort();
                    srcY[(i * 3) + 1] = is.readShort();
                    srcY[(i * 3) + 2] = is.readInt();
                }
                
                srcW = new int[(pc = (short) is.readShort()) * 3];
                
                for (int i = 0; i < pc; i++) {
                    srcW[i * 3] = is.readShort();
                    srcW[(i * 3) + 1] = is.readShort();
                    srcW[(i * 3) + 2] = is.readInt();
                }

                srcH = new int[(pc = (short) is.readShort()) * 5];
                
                for (int i = 0; i < pc; i++) {
                    srcH[i * 5] = is.readShort();
                    srcH[(i * 5) + 1] = is.readShort();
                    srcH[(i * 5) + 2] = is.readShort();
                    srcH[(i * 5) + 3] = is.readShort();
                    srcH[(i * 5) + 4] = is.readInt();
                }

                // trailing pairs, read but not used
                short[] mods = new short[(pc = (short) is.readShort()) << 1];

                for (int i = 0; i < pc; i++) {
                    mods[i << 1] = is.readShort();
                    mods[(i << 1) + 1] = is.readShort();
                }

            } catch (Exception e) {
                throw e;
            } finally {
                is.close();
            }

            node.frameX = frameX;
            node.frameY = frameY;
            node.flags = flags;
            node.frameWidths = frames;
            node.frameHeights = frameHeights;
            node.srcX = srcX;
            node.srcY = srcY;
            node.srcW = srcW;
            node.srcH = srcH;
            node.extra = extra;

            return node;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Rethrows any throwable without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
