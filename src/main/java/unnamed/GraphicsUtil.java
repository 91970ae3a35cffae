/*
 * Static helpers shared by the screens: fixed fonts, loading images and grouped text from
 * resources, random numbers, box overlap, word wrapping with paged drawing, image tiling and
 * base64 decoding. The only shared state is the Random and the fonts, set once when the class
 * loads. The loaders print an error instead of throwing, and return null or whatever was read so
 * far. The Vector that wrapText builds is what drawLines pages through.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fonts, pictures, texts, random numbers and drawing helpers shared by the screens.
 */
public final class GraphicsUtil {

    public static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font defaultFont = Font.getDefaultFont();
    public static final Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font arrowFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font menuStyle = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    private static final Random randomizer = new Random();

    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * On any failure this prints the error and returns null, so callers must check the result
     * before drawing it.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            System.out.println("Error in GraphicsUtil.loadImage(" + path + ") = " + e);
            return null;
        }
    }

    /**
     * Reads a text resource into groups of strings: one string a line, a blank
     * line between two groups, lines starting with # left out.
     */
    public static String[][] loadStrings(String path) {
        Vector groups = new Vector();
        Vector group = new Vector();
        try {
            InputStream in = GraphicsUtil.class.getResourceAsStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                bytes.write(c);
            }
            in.close();
            // The appended newline lets the loop below find a last line that has no newline of its
            // own.
            String text = new String(bytes.toByteArray(), "UTF-8") + "\n";
            for (int start = 0, end; (end = text.indexOf('\n', start)) != -1; start = end + 1) {
                String line = text.substring(start, end).trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    group.addElement(line);
                } else if (line.length() == 0 && group.size() > 0) {
                    groups.addElement(group);
                    group = new Vector();
                }
            }
        } catch (Exception e) {
            System.out.println("Error in GraphicsUtil.loadStrings(" + path + ") = " + e);
        }
        // This flushes the last group, including one cut short by an exception while reading.
        if (group.size() > 0) {
            groups.addElement(group);
        }
        String[][] strings = new String[groups.size()][];
        for (int i = 0; i < strings.length; i++) {
            Vector v = (Vector) groups.elementAt(i);
            strings[i] = new String[v.size()];
            v.copyInto(strings[i]);
        }
        return strings;
    }

    /** A random number from min to max, max itself included when inclusive is true. */
    public static int random(int min, int max, boolean inclusive) {
        // nextInt needs a positive bound, so min equal to max with inclusive false throws
        // IllegalArgumentException. For example, random(2, 5, false) gives 2 to 4, and random(2,
        // 5, true) gives 2 to 5.
        return min + randomizer.nextInt(max - min + (inclusive ? 1 : 0));
    }

    /** Whether the box x1, y1, w1, h1 overlaps the box x2, y2, w2, h2. */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The tests are strict, so boxes that only share an edge don't overlap. For example, x1 =
        // 0 and w1 = 10 against x2 = 10 fails 10 < 10.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /** Breaks a text into lines no wider than width; a ^ ends a line. */
    public static Vector wrapText(String text, int width, Font f) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();
        for (int i = 0; i <= text.length(); i++) {
            // Looping one place past the end with a made-up ^ flushes the last word and the last
            // line. A text ending in ^ therefore also gets a final empty line.
            char c = i < text.length() ? text.charAt(i) : '^';
            if (c != ' ' && c != '^') {
                word.append(c);
                continue;
            }
            // A word starts a new line only when the current line already holds something. A
            // single word wider than width stays alone on its own, too-wide line.
            if (line.length() > 0 && word.length() > 0 && f.stringWidth(line.toString() + word) > width) {
                lines.addElement(line.toString().trim());
                line.setLength(0);
            }
            line.append(word).append(' ');
            word.setLength(0);
            // Two ^ in a row add an empty string as a blank line.
            if (c == '^') {
                lines.addElement(line.toString().trim());
                line.setLength(0);
            }
        }
        return lines;
    }

    /** Draws the lines of a page, linesPerPage lines a page, lineHeight apart. */
    public static void drawLines(Graphics g, Vector lines, int linesPerPage, int lineHeight, int x, int y, int anchor, int page, Font f) {
        g.setFont(f);
        int end = Math.min(lines.size(), (page + 1) * linesPerPage);
        for (int i = page * linesPerPage; i < end; i++) {
            g.drawString((String) lines.elementAt(i), x, y, anchor);
            y += lineHeight;
        }
    }

    /** Covers the rectangle {x, y, width, height} with copies of the image. */
    public static void fillTiled(Graphics g, int[] rect, Image image) {
        // Tiles start at the rectangle's corner, and the last column and row may reach past its
        // right and bottom edges.
        for (int x = rect[0]; x < rect[0] + rect[2]; x += image.getWidth()) {
            for (int y = rect[1]; y < rect[1] + rect[3]; y += image.getHeight()) {
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /** Decodes base64 text; characters outside the alphabet are skipped. */
    public static byte[] decodeBytes(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            int value = BASE64.indexOf(text.charAt(i));
            if (value == -1) {
                continue;
            }
            // Each character adds 6 bits, and once 8 or more are held the top 8 are written out.
            // For "TW", T=19 and W=22 make 1238 with count 12, and 1238>>4 & 0xff gives 77. Bits
            // shifted past the int are never needed, since only the low 14 bits are read. Padding
            // = is skipped and leftover bits are dropped.
            bits = (bits << 6) | value;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out.write((bits >> count) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
