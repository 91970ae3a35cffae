/*
 * Paints a black 240x320 demo screen with a centered title, the lines held in a static vector, and
 * an Exit label.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen {
    public SplashScreen() {
    }

    static {
        items = new Vector();
    }

    private static Vector items;
    private static byte selectedIndex = 0;

    public static void paint(Graphics g)
    {
        g.setClip(0, 0, 240, 320);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        // Anchor 17 is TOP|HCENTER, centering the title on x 120.
        g.drawString("Demo Version", 120, 10, 17);
        GraphicsUtil.drawLines(g, items, 10, 15, 15, 55, 20, 0, GraphicsUtil.menuStyle);

        // Anchor 36 is BOTTOM|LEFT, pinning the label to the lower-left corner.
        g.drawString("Exit", 2, 318, 36);
    }


}
