/*
 * Reads an XML resource bundle into a Vector of decoded items, in document order: each img element
 * becomes an Image, each str a trimmed String and each snd a SoundClip. parse drives a kXML pull
 * parser and hands each matching start tag to one of three helpers, which take the element's text
 * and leave the parser on its end tag.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ResourceParser {

    /**
     * Replaced on each parse call, so a Vector already returned is not changed by later calls.
     */
    private Vector items;

    public final Vector parse(InputStream is) {
        this.items = new Vector();
        try {
            KXmlParser p = new KXmlParser();
            XmlPullParserFactory pf = XmlPullParserFactory.newInstance(p.getClass().getName(), p.getClass());
            // Namespace awareness makes getName return the local name, so prefixed tags still
            // match img, str or snd.
            pf.setNamespaceAware(true);
            XmlPullParser pp = pf.newPullParser();
            pp.setInput(is, null);
            // tagName is null on text events but is only compared under START_TAG; other tags add
            // nothing, though their child elements are still visited.
            for (int event = pp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = pp.next()) {
                String tagName = pp.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (tagName.equals("img")) {
                            // A helper that fails yields null, or an empty string for str, and
                            // that value is still added, so positions stay aligned with the
                            // elements.
                            items.addElement(processImage(pp));
                        } else if (tagName.equals("str")) {
                            items.addElement(processString(pp));
                        } else if (tagName.equals("snd")) {
                            System.out.println("parse in sound");
                            items.addElement(processSound(pp));
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any parse error ends the loop; the items gathered so far are returned.
            System.out.println("Error in Parser.parse = " + e);
        }
        return this.items;
    }

    private static Image processImage(XmlPullParser pp) {
        Image ret = null;
        try {
            int count = pp.getAttributeCount();
            for (int i = 0; i < count; i++) {
                // Attributes are read and discarded; only the element text is used.
                pp.getAttributeName(i);
                pp.getAttributeValue(i);
            }
            // nextText returns the element's text and moves to its end tag;
            // GraphicsUtil.decodeBytes turns that text into the image file bytes.
            String text = pp.nextText().trim();
            byte data[] = GraphicsUtil.decodeBytes(text);
            ret = Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            System.out.println("Error in Parser.processImage() = " + e);
        }
        return ret;
    }

    private static String processString(XmlPullParser pp) {
        String ret = "";
        try {
            int count = pp.getAttributeCount();
            for (int i = 0; i < count; i++) {
                pp.getAttributeName(i);
                pp.getAttributeValue(i);
            }
            ret = pp.nextText().trim();
        } catch (Exception e) {
            System.out.println("Error in Parser.processImage() = " + e);
        }
        return ret;
    }

    private static SoundClip processSound(XmlPullParser pp) {
        SoundClip ret = null;
        try {
            int count = pp.getAttributeCount();
            for (int i = 0; i < count; i++) {
                pp.getAttributeName(i);
                pp.getAttributeValue(i);
            }
            String text = pp.nextText().trim();
            byte data[] = GraphicsUtil.decodeBytes(text);
            // The decoded bytes are wrapped with a .mid type.
            ret = new SoundClip(data, ".mid");
        } catch (Exception e) {
            System.out.println("Error in Parser.processSound() = " + e);
        }
        return ret;
    }
}
