package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The frames of an animation, one PNG a frame (/batting/stance0.png,
 * /batting/stance1.png, ...), with their colours swapped from one palette to
 * another, as a team's kit is painted on the shared frames.
 */
public final class AnimationLoader {
    private String path;
    private int[] fromColors;
    private int[] toColors;

    public final void load(String path) {
        this.path = path;
        this.fromColors = null;
        this.toColors = null;
    }

    /** Every pixel of the colour fromColors[i] is drawn in toColors[i]. */
    public final void recolor(int[] fromColors, int[] toColors, boolean unused) {
        this.fromColors = fromColors;
        this.toColors = toColors;
    }

    public final Image getFrame(int index) {
        Image image = GraphicsUtil.loadImage(this.path + index + ".png");
        if (this.fromColors == null) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        for (int p = 0; p < pixels.length; p++) {
            for (int c = 0; c < this.fromColors.length; c++) {
                if ((pixels[p] & 0xffffff) == this.fromColors[c]) {
                    pixels[p] = (pixels[p] & 0xff000000) | this.toColors[c];
                    break;
                }
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
