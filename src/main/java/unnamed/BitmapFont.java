/*
 * Draws text from one glyph sheet image, using per-glyph rectangles read from a comma-separated
 * metrics resource. Glyph indices follow a fixed order: A-Z at 0 to 25, a-z at 26 to 51, 0-9 at 52
 * to 61, and the punctuation in charIndex from 62 up. drawString and stringWidth share this
 * mapping. wrapText uses stringWidth to split text into lines, and drawLines draws those lines one
 * below another. Each glyph is drawn by clipping to its target box and drawing the whole sheet
 * shifted so that the glyph lands inside the box.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
    private Image sheet;
    /**
     * Top-left corner of each glyph within the sheet, indexed by glyph index.
     */
    private int[] offsetX;
    private int[] offsetY;
    /**
     * Glyph size in pixels, used as both the clip size and the horizontal advance.
     */
    private int[] widths;
    private int[] heights;
    private int spaceWidth;
    /**
     * Height of the tallest glyph, used only for vertical alignment.
     */
    private int maxHeight;
    /**
     * Shared punctuation-to-slot map; every constructor call puts the same pairs again, so the
     * table is identical for all fonts.
     */
    private static Hashtable charIndex;
    
    public BitmapFont(final Image img, final String path, final int letterSpacing) {
        this.spaceWidth = 4;
        this.sheet = img;
        this.loadMetrics(path);
        // heights must hold at least one entry, because the maximum search starts from heights[0].
        this.maxHeight = this.heights[0];
        for (int i = 1; i < this.heights.length; ++i) {
            if (this.heights[i] > this.maxHeight) {
                this.maxHeight = this.heights[i];
            }
        }
        // The space advance is 6 pixels; the 4 set above is replaced before anything reads it.
        this.spaceWidth = 6;
        // Slot n here is glyph 62 + n in the metrics, e.g. '?' at slot 14 is glyph 76.
        BitmapFont.charIndex.put(new Character('!'), new Integer(0));
        BitmapFont.charIndex.put(new Character('@'), new Integer(1));
        BitmapFont.charIndex.put(new Character('#'), new Integer(2));
        BitmapFont.charIndex.put(new Character('$'), new Integer(3));
        BitmapFont.charIndex.put(new Character('%'), new Integer(4));
        BitmapFont.charIndex.put(new Character('^'), new Integer(5));
        BitmapFont.charIndex.put(new Character('&'), new Integer(6));
        BitmapFont.charIndex.put(new Character('*'), new Integer(7));
        BitmapFont.charIndex.put(new Character('('), new Integer(8));
        BitmapFont.charIndex.put(new Character(')'), new Integer(9));
        BitmapFont.charIndex.put(new Character('_'), new Integer(10));
        BitmapFont.charIndex.put(new Character('-'), new Integer(11));
        BitmapFont.charIndex.put(new Character('+'), new Integer(12));
        BitmapFont.charIndex.put(new Character('='), new Integer(13));
        BitmapFont.charIndex.put(new Character('?'), new Integer(14));
        BitmapFont.charIndex.put(new Character('.'), new Integer(15));
        BitmapFont.charIndex.put(new Character('>'), new Integer(16));
        BitmapFont.charIndex.put(new Character('<'), new Integer(17));
        BitmapFont.charIndex.put(new Character(','), new Integer(18));
        BitmapFont.charIndex.put(new Character(';'), new Integer(19));
        BitmapFont.charIndex.put(new Character(':'), new Integer(20));
        BitmapFont.charIndex.put(new Character('\''), new Integer(21));
        BitmapFont.charIndex.put(new Character('\"'), new Integer(22));
        BitmapFont.charIndex.put(new Character('['), new Integer(23));
        BitmapFont.charIndex.put(new Character(']'), new Integer(24));
        BitmapFont.charIndex.put(new Character('`'), new Integer(25));
        BitmapFont.charIndex.put(new Character('~'), new Integer(26));
        BitmapFont.charIndex.put(new Character('\u00a9'), new Integer(27));
    }
    
    private void loadMetrics(final String path) {
        try {
            // Reads the resource as single-byte characters before parsing it.
            final InputStream in = this.getClass().getResourceAsStream(path);
            final DataInputStream dis = new DataInputStream(in);
            final StringBuffer sb = new StringBuffer();
            int c = 0;
            while ((c = dis.read()) != -1) {
                sb.append((char)c);
            }
            dis.close();
            Vector v = new Vector();
            StringBuffer number = new StringBuffer();
            for (int i = 0; i < sb.length(); ++i) {
                final char ch;
                // A value is kept only when a comma follows it, and a newline drops the digits
                // gathered since the last comma. Any other character, such as a space or a
                // carriage return, becomes part of the number and makes the parsing throw.
                if ((ch = sb.charAt(i)) == ',') {
                    v.addElement(new Integer(Integer.valueOf(number.toString()).intValue()));
                    number.setLength(0);
                }
                else if (ch == '\n') {
                    number.setLength(0);
                }
                else {
                    number.append(ch);
                }
            }
            // metrics file holds four equal blocks: x offsets, y offsets, widths, heights
            int count = v.size() / 4;
            // Integer division drops any values beyond a multiple of four; e.g. 12 values give
            // count 3, with widths read from positions 6 to 8.
            this.offsetX = new int[count];
            this.offsetY = new int[count];
            this.widths = new int[count];
            this.heights = new int[count];
            for (int j = 0; j < count; ++j) {
                this.offsetX[j] = (Integer)v.elementAt(0 + j);
                this.offsetY[j] = (Integer)v.elementAt(count + j);
                this.widths[j] = (Integer)v.elementAt((count << 1) + j);
                this.heights[j] = (Integer)v.elementAt(count * 3 + j);
            }
        }
        catch (Exception ex) {
            // A failure is only printed, and the arrays keep whatever was assigned before it.
            System.out.println(new StringBuffer().append("Exception in initInfo() = ").append(ex).toString());
        }
    }
    
    /**
     * Alignment uses the Graphics anchor bits. Unless TOP (0x10) is set, BOTTOM (0x20) lifts y by
     * maxHeight and VCENTER (0x2) lifts it by half that. Unless LEFT (0x4) is set, RIGHT (0x8)
     * shifts x left by the full string width and HCENTER (0x1) by half.
     */
    public final void drawString(final Graphics g, final String s, int x, int y, final int alignment) {
        if ((alignment & 0x10) == 0) {
            if ((alignment & 0x20) != 0) {
                y -= this.maxHeight;
            }
            else if ((alignment & 0x2) != 0) {
                y -= this.maxHeight >> 1;
            }
        }
        if ((alignment & 0x4) == 0x0) {
            if ((alignment & 0x8) != 0x0) {
                x -= this.stringWidth(s);
            }
            else if ((alignment & 0x1) != 0x0) {
                x -= this.stringWidth(s) >> 1;
            }
        }
        // Each glyph advances x by its own width. A character missing from charIndex makes the
        // lookup return null and the call throw, so callers must pass only supported characters.
        for (int i = 0; i < s.length(); ++i) {
            final char ch = s.charAt(i);
            int offset = 0;
            if (ch >= 'A' && ch <= 'Z') {
                offset = -65;
                offset += ch;
                final int j = this.offsetY[offset];
                // The clip limits drawing to this glyph's box, and the sheet is shifted back by
                // the glyph's sheet position so that the glyph lands at x,y.
                g.setClip(x, y, this.widths[offset], this.heights[offset]);
                g.drawImage(this.sheet, x - this.offsetX[offset], y - j, 20);
                x += this.widths[offset];
                offset = 0;
            }
            else if (ch >= 'a' && ch <= 'z') {
                // Example: 'c' gives 26 + 2 = 28.
                offset = 26 + (-97 + ch);
                final int j = this.offsetY[offset];
                g.setClip(x, y, this.widths[offset], this.heights[offset]);
                g.drawImage(this.sheet, x - this.offsetX[offset], y - j, 20);
                x += this.widths[offset];
                offset = 0;
            }
            else if (ch >= '0' && ch <= '9') {
                // Example: '5' gives 52 + 5 = 57.
                offset = 52 + (-48 + ch);
                final int j = this.offsetY[offset];
                g.setClip(x, y, this.widths[offset], this.heights[offset]);
                g.drawImage(this.sheet, x - this.offsetX[offset], y - j, 20);
                x += this.widths[offset];
                offset = 0;
            }
            else if (ch == ' ') {
                x += this.spaceWidth;
                offset = 0;
            }
            else {
                offset = 62 + ((Integer)BitmapFont.charIndex.get(new Character(ch))).intValue();
                final int j = this.offsetY[offset];
                g.setClip(x, y, this.widths[offset], this.heights[offset]);
                g.drawImage(this.sheet, x - this.offsetX[offset], y - j, 20);
                x += this.widths[offset];
                offset = 0;
            }
        }
        // Resets the clip to a 240 by 320 area rather than restoring the caller's clip.
        g.setClip(0, 0, 240, 320);
    }
    
    /**
     * Sums the same widths that drawString advances by, plus spaceWidth for each space, so it
     * matches the drawn width; an empty string gives 0.
     */
    public final int stringWidth(final String s) {
        int offset = 0;
        int length = 0;
        for (int i = 0; i < s.length(); ++i) {
            final char ch;
            if ((ch = s.charAt(i)) != ' ') {
                if (ch >= 'A' && ch <= 'Z') {
                    offset = -65;
                    offset += ch;
                    length += this.widths[offset];
                    offset = 0;
                }
                else if (ch >= 'a' && ch <= 'z') {
                    offset = 26 + (-97 + ch);
                    length += this.widths[offset];
                    offset = 0;
                }
                else if (ch >= '0' && ch <= '9') {
                    offset = 52 + (-48 + ch);
                    length += this.widths[offset];
                    offset = 0;
                }
                else {
                    offset = 62 + ((Integer)BitmapFont.charIndex.get(new Character(ch))).intValue();
                    length += this.widths[offset];
                    offset = 0;
                }
            }
            else {
                length += this.spaceWidth;
            }
        }
        return length;
    }
    
    /**
     * Greedy word wrap. A word is gathered up to and including its space, then added to the line
     * if line plus word stays strictly below width; otherwise the line is stored and the word
     * starts a new one. A '^' stores the current line at once, but characters gathered since the
     * last space stay in word and carry on to the next line. Widths include trailing spaces, and a
     * first word that is too wide stores an empty line before it.
     */
    public static Vector wrapText(final BitmapFont f, final String s, final int width) {
        final Vector v = new Vector(0);
        try {
            int i = 0;
            final int l = s.length();
            final StringBuffer line = new StringBuffer();
            final StringBuffer word = new StringBuffer();
            while (i < l) {
                final char ch = s.charAt(i);
                ++i;
                if (ch == '^') {
                    v.addElement(line.toString());
                    line.delete(0, line.length());
                }
                else if (ch != ' ') {
                    word.append(ch);
                }
                else {
                    word.append(ch);
                    if (f.stringWidth(line.toString()) + f.stringWidth(word.toString()) < width) {
                        line.append(word);
                        word.delete(0, word.length());
                    }
                    else {
                        v.addElement(line.toString());
                        line.delete(0, line.length());
                        line.append(word);
                        word.delete(0, word.length());
                    }
                }
            }
            // The last word has no closing space, so it is placed here: on the current line if it
            // fits, otherwise on its own line after that line.
            if (f.stringWidth(line.toString()) + f.stringWidth(word.toString()) < width) {
                if (word.length() > 0 && word.charAt(0) == '^') {
                    word.deleteCharAt(0);
                }
                line.append(word);
                v.addElement(line.toString());
            }
            else {
                if (word.length() > 0 && word.charAt(0) == '^') {
                    word.deleteCharAt(0);
                }
                v.addElement(line.toString());
                v.addElement(word.toString());
            }
        }
        catch (Exception ex) {
            System.out.println("Error in SynFont.readIntoVector(String text, SynFont f, int wid) = " + ex);
        }
        return v;
    }
    
    /**
     * page is fixed at 0, so this draws at most linesPerPage lines starting from the first. Each
     * line is drawn with anchor 17 (TOP | HCENTER), so xstart is the centre of each line, and
     * ystart moves down by lineSpacing per line.
     */
    public static void drawLines(final Graphics g, final BitmapFont f, final Vector v, final int linesPerPage, final int lineSpacing, final int xstart, int ystart, final int align, final int pageNo) {
        try {
            final int page = 0;
            final int firstLine = page * linesPerPage;
            int pageSize;
            if (firstLine + linesPerPage < v.size()) {
                pageSize = firstLine + linesPerPage;
            }
            else {
                pageSize = v.size();
            }
            for (int i = firstLine; i < pageSize; ++i) {
                f.drawString(g, v.elementAt(i).toString(), xstart, ystart, 17);
                ystart += lineSpacing;
            }
        }
        catch (Exception ex) {
            System.out.println("Error in SynFont.displayText(Graphics g, SynFont f, Vector v, int lpp, int fontspace, int xstart, int ystart, byte align, int pageNo) = " + ex);
        }
    }
    
    static {
        BitmapFont.charIndex = new Hashtable();
    }
}
