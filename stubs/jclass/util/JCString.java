/*
 * Stand-in: replaces the maker's jclass.util.JCString (rich-text labels), which cannot be had.
 * Written from what the chart code calls, on AWT and the JDK.
 */
package jclass.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.Vector;

/**
 * A rich-text label: a sequence of text pieces, images, colour and font changes, line breaks,
 * vertical spaces and links, drawn line by line.
 * <p>
 * {@link #parse} reads this markup:
 * <pre>
 *   [COLOR=name] [COLOR=r-g-b]  text colour from here on
 *   [DEFAULT_COLOR]             back to the colour of the Graphics
 *   [FONT=family-style-size]    font from here on
 *   [DEFAULT_FONT]              back to the font given to draw or measure
 *   [NEWLINE]                   line break (a newline character also breaks the line)
 *   [VERT_SPACE=n]              n pixels of space above the current line
 *   [HREF=url] ... [/HREF]      a link; its text is drawn underlined
 * </pre>
 * Brackets that are not one of these tags are kept as text.
 */
public class JCString implements Serializable {

    /** kinds of items */
    static final int TEXT = 0;
    static final int IMAGE = 1;
    static final int COLOR = 2;
    static final int DEFAULT_COLOR = 3;
    static final int FONT = 4;
    static final int DEFAULT_FONT = 5;
    static final int NEWLINE = 6;
    static final int VERT_SPACE = 7;
    static final int HREF = 8;
    static final int END_HREF = 9;

    /** One piece of the string. */
    static class Item implements Serializable {
        int type;
        String text;
        transient Image image;
        Color color;
        Font font;
        int space;

        Item(int type) {
            this.type = type;
        }
    }

    /** the items, in order */
    Vector items = new Vector();

    /** Makes an empty string. */
    private JCString() {
    }

    /**
     * Makes a string of plain text (no markup is read).
     * @param s the text; a newline character breaks the line
     */
    public JCString(String s) {
        add(s);
    }

    /**
     * Appends plain text. A newline character breaks the line.
     * @param s the text; null adds nothing
     */
    public void add(String s) {
        if (s == null) return;
        int start = 0;
        int n;
        while ((n = s.indexOf('\n', start)) != -1) {
            addText(s.substring(start, n));
            items.addElement(new Item(NEWLINE));
            start = n + 1;
        }
        addText(s.substring(start));
    }

    /**
     * Appends an image, drawn on the baseline of its line.
     * @param image the image; null adds nothing
     */
    public void add(Image image) {
        if (image == null) return;
        Item it = new Item(IMAGE);
        it.image = image;
        items.addElement(it);
    }

    private void addText(String s) {
        if (s.length() == 0) return;
        Item it = new Item(TEXT);
        it.text = s;
        items.addElement(it);
    }

    /**
     * Reads text with markup into a new JCString.
     * @param comp the component the string is for; may be null
     * @param text the text with markup; null gives an empty string
     * @return the parsed string
     */
    public static JCString parse(Component comp, String text) {
        JCString s = new JCString();
        if (text == null) return s;
        StringBuffer plain = new StringBuffer();
        int pos = 0;
        int len = text.length();
        while (pos < len) {
            char c = text.charAt(pos);
            if (c == '[') {
                int end = text.indexOf(']', pos);
                if (end != -1) {
                    Item tag = s.makeTag(text.substring(pos + 1, end));
                    if (tag != null) {
                        s.add(plain.toString());
                        plain.setLength(0);
                        s.items.addElement(tag);
                        pos = end + 1;
                        continue;
                    }
                }
            }
            plain.append(c);
            pos++;
        }
        s.add(plain.toString());
        return s;
    }

    /**
     * Makes the item for the tag between brackets, or null if it is not a known tag (or its
     * value does not convert).
     */
    Item makeTag(String tag) {
        String name = tag;
        String value = null;
        int eq = tag.indexOf('=');
        if (eq != -1) {
            name = tag.substring(0, eq);
            value = tag.substring(eq + 1).trim();
        }
        name = name.trim().toUpperCase();
        Item it = null;
        if (value == null) {
            if (name.equals("DEFAULT_COLOR")) it = new Item(DEFAULT_COLOR);
            else if (name.equals("DEFAULT_FONT")) it = new Item(DEFAULT_FONT);
            else if (name.equals("NEWLINE")) it = new Item(NEWLINE);
            else if (name.equals("/HREF")) it = new Item(END_HREF);
        }
        else if (name.equals("COLOR")) {
            Color c = JCUtilConverter.toColor(value);
            if (c != null) {
                it = new Item(COLOR);
                it.color = c;
            }
        }
        else if (name.equals("FONT")) {
            Font f = JCUtilConverter.toFont(value);
            if (f != null) {
                it = new Item(FONT);
                it.font = f;
            }
        }
        else if (name.equals("VERT_SPACE")) {
            try {
                it = new Item(VERT_SPACE);
                it.space = Integer.parseInt(value);
            }
            catch (NumberFormatException e) {
                it = null;
            }
        }
        else if (name.equals("HREF")) {
            it = new Item(HREF);
            it.text = value;
        }
        return it;
    }

    /**
     * Returns the plain text, without markup or images; line breaks become newline characters.
     */
    public String getString() {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            Item it = (Item) items.elementAt(i);
            if (it.type == TEXT) b.append(it.text);
            else if (it.type == NEWLINE) b.append('\n');
        }
        return b.toString();
    }

    /**
     * Returns the size the string takes when drawn.
     * @param comp the component it is drawn in (for font metrics and images); may be null
     * @param font the starting font; null uses the component's font
     */
    public Dimension getSize(Component comp, Font font) {
        int[][] lines = layout(comp, null, font);
        int w = 0, h = 0;
        for (int i = 0; i < lines.length; i++) {
            w = Math.max(w, lines[i][0]);
            h += lines[i][1] + lines[i][2] + lines[i][3];
        }
        return new Dimension(w, h);
    }

    /** Returns the width the string takes when drawn; see getSize. */
    public int getWidth(Component comp, Font font) {
        return getSize(comp, font).width;
    }

    /** Returns the height the string takes when drawn; see getSize. */
    public int getHeight(Component comp, Font font) {
        return getSize(comp, font).height;
    }

    /**
     * Draws the string line by line from the top of the rectangle, starting in the colour and
     * font of the Graphics, which are restored afterwards.
     * @param comp the component drawn in (image observer); may be null
     * @param g where to draw
     * @param r the rectangle to draw in
     * @param alignment 0 left, 1 centred, 2 right: where each line goes in the rectangle
     */
    public void draw(Component comp, Graphics g, Rectangle r, int alignment) {
        Color startColor = g.getColor();
        Font startFont = g.getFont();
        if (startFont == null) startFont = defaultFont(comp);
        int[][] lines = layout(comp, g, startFont);

        Color color = startColor;
        Font font = startFont;
        boolean link = false;
        int line = 0;
        int y = r.y;
        int x = startX(r, lines[0][0], alignment);
        int base = y + lines[0][1] + lines[0][2];
        g.setFont(font);
        for (int i = 0; i < items.size(); i++) {
            Item it = (Item) items.elementAt(i);
            switch (it.type) {
            case TEXT:
                g.setColor(color);
                g.setFont(font);
                g.drawString(it.text, x, base);
                int w = g.getFontMetrics(font).stringWidth(it.text);
                if (link) g.drawLine(x, base + 1, x + w - 1, base + 1);
                x += w;
                break;
            case IMAGE:
                int iw = imageWidth(comp, it.image);
                int ih = imageHeight(comp, it.image);
                if (iw > 0 && ih > 0) g.drawImage(it.image, x, base - ih, comp);
                x += Math.max(0, iw);
                break;
            case COLOR:
                color = it.color;
                break;
            case DEFAULT_COLOR:
                color = startColor;
                break;
            case FONT:
                font = it.font;
                break;
            case DEFAULT_FONT:
                font = startFont;
                break;
            case NEWLINE:
                y += lines[line][1] + lines[line][2] + lines[line][3];
                line++;
                x = startX(r, lines[line][0], alignment);
                base = y + lines[line][1] + lines[line][2];
                break;
            case HREF:
                link = true;
                break;
            case END_HREF:
                link = false;
                break;
            }
        }
        g.setColor(startColor);
        g.setFont(startFont);
    }

    private static int startX(Rectangle r, int width, int alignment) {
        if (alignment == 1) return r.x + (r.width - width) / 2;
        if (alignment == 2) return r.x + r.width - width;
        return r.x;
    }

    /**
     * Measures each line: {width, vertical space, ascent, descent}. With a Graphics its font
     * metrics are used, otherwise the component's (or the toolkit's).
     */
    int[][] layout(Component comp, Graphics g, Font startFont) {
        if (startFont == null) startFont = defaultFont(comp);
        int count = 1;
        for (int i = 0; i < items.size(); i++) {
            if (((Item) items.elementAt(i)).type == NEWLINE) count++;
        }
        int[][] lines = new int[count][4];
        Font font = startFont;
        FontMetrics fm = metrics(comp, g, font);
        int line = 0;
        boolean hasText = false;
        for (int i = 0; i <= items.size(); i++) {
            Item it = i < items.size() ? (Item) items.elementAt(i) : null;
            if (it == null || it.type == NEWLINE) {
                // a line with no text or image is as high as a line of its font
                if (!hasText) {
                    lines[line][2] = Math.max(lines[line][2], fm.getAscent());
                    lines[line][3] = Math.max(lines[line][3], fm.getDescent() + fm.getLeading());
                }
                line++;
                hasText = false;
                continue;
            }
            switch (it.type) {
            case TEXT:
                lines[line][0] += fm.stringWidth(it.text);
                lines[line][2] = Math.max(lines[line][2], fm.getAscent());
                lines[line][3] = Math.max(lines[line][3], fm.getDescent() + fm.getLeading());
                hasText = true;
                break;
            case IMAGE:
                lines[line][0] += Math.max(0, imageWidth(comp, it.image));
                lines[line][2] = Math.max(lines[line][2], imageHeight(comp, it.image));
                hasText = true;
                break;
            case FONT:
                font = it.font;
                fm = metrics(comp, g, font);
                break;
            case DEFAULT_FONT:
                font = startFont;
                fm = metrics(comp, g, font);
                break;
            case VERT_SPACE:
                lines[line][1] += it.space;
                break;
            }
        }
        return lines;
    }

    private static Font defaultFont(Component comp) {
        Font f = comp == null ? null : comp.getFont();
        return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }

    private static FontMetrics metrics(Component comp, Graphics g, Font font) {
        if (g != null) return g.getFontMetrics(font);
        if (comp != null) return comp.getFontMetrics(font);
        return Toolkit.getDefaultToolkit().getFontMetrics(font);
    }

    private static int imageWidth(Component comp, Image image) {
        if (image == null) return 0;
        int w = image.getWidth(comp);
        if (w < 0) {
            JCUtilConverter.waitForImage(comp, image);
            w = image.getWidth(comp);
        }
        return w;
    }

    private static int imageHeight(Component comp, Image image) {
        if (image == null) return 0;
        int h = image.getHeight(comp);
        if (h < 0) {
            JCUtilConverter.waitForImage(comp, image);
            h = image.getHeight(comp);
        }
        return Math.max(0, h);
    }
}
