/*
 * Loads one or more images from a classpath resource and draws them by index, plainly or flipped.
 * A name ending in .sqa is read as a packed file holding several images; any other name is loaded
 * as a single image. Widths and heights are cached per index at load time, and any load failure is
 * rethrown unchanged from the constructor.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet {

    private Image[] images;
    private int[] widths,  heights;

    public SpriteSheet(String source) {
        try {
            if (source.endsWith(".sqa")) {
                // Names resolve from the classpath root; a missing resource gives a null stream,
                // so the first read fails and that error is rethrown.
                DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream("/" + source));
                readImages(in);
                in.close();
            } else {
                this.images = new Image[1];
                this.images[0] = Image.createImage("/" + source);
                this.widths = new int[1];
                this.widths[0] = this.images[0].getWidth();
                this.heights = new int[1];
                this.heights[0] = this.images[0].getHeight();
            }
        } catch (Throwable ee) {
            throw sneakyThrow(ee);
        }
    }

    private void readImages(DataInputStream in) {
        try {
            // Layout: a signed byte count, that many signed 16-bit sizes, then each image's bytes
            // back to back, so at most 127 images of at most 32767 bytes each.
            int length = in.readByte();
            this.images = new Image[length];
            this.widths = new int[length];
            this.heights = new int[length];
            int sizes[] = new int[length];
            for (int i = 0; i < length; i++) {
                sizes[i] = in.readShort();
            }
            for (int i = 0; i < length; i++) {
                byte data[] = new byte[sizes[i]];
                in.readFully(data);
                this.images[i] = Image.createImage(data, 0, data.length);
                this.widths[i] = this.images[i].getWidth();
                this.heights[i] = this.images[i].getHeight();
            }
        } catch (Throwable eee) {
            throw sneakyThrow(eee);
        }
    }

    public final int getWidth(int index) {
        return this.widths[index];
    }

    public final int getHeight(int index) {
        return this.heights[index];
    }

    public final void drawFrame(Graphics g, int index, int x, int y, int anchor) {
        g.drawImage(this.images[index], x, y, anchor);
    }

    public final void drawFrameMode(Graphics g, int index, int x, int y, int anchor, int transform) {
        // Transform 0 flips left to right; any other value uses TRANS_MIRROR_ROT180, which flips
        // top to bottom.
        if (transform == 0) {
            g.drawRegion(this.images[index], 0, 0, this.images[index].getWidth(), this.images[index].getHeight(), Sprite.TRANS_MIRROR, x, y, anchor);
        } else {
            g.drawRegion(this.images[index], 0, 0, this.images[index].getWidth(), this.images[index].getHeight(), Sprite.TRANS_MIRROR_ROT180, x, y, anchor);
        }
    }

    // rethrows the original exception unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so a checked exception escapes undeclared; the RuntimeException
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
