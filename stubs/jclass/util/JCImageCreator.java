/*
 * Stand-in: replaces the maker's jclass.util.JCImageCreator (small images drawn from rows of
 * characters), which cannot be had. Written from what the chart code calls, on AWT and the JDK.
 */
package jclass.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

/**
 * Builds a small image from rows of characters, each character one pixel: setColor gives the
 * colour of a character, setPixels the rows, create the image. Characters without a colour
 * (such as spaces) are transparent.
 */
public class JCImageCreator {

    Component comp;
    int width;
    int height;
    int[] colors = new int[256];
    boolean[] colorSet = new boolean[256];
    String[] pixels;

    /**
     * @param comp the component the image is for (it makes the image); may be null
     * @param width the width of the image
     * @param height the height of the image
     */
    public JCImageCreator(Component comp, int width, int height) {
        this.comp = comp;
        this.width = width;
        this.height = height;
    }

    /**
     * Sets the colour of the pixels shown by a character.
     */
    public void setColor(char c, Color color) {
        if (c >= colors.length) return;
        colors[c] = color.getRGB() | 0xff000000;
        colorSet[c] = true;
    }

    /**
     * Sets the rows of the image, one String per row, one character per pixel.
     */
    public void setPixels(String[] pixels) {
        this.pixels = pixels;
    }

    /**
     * Makes the image.
     */
    public Image create() {
        int[] argb = new int[width * height];
        for (int y = 0; pixels != null && y < height && y < pixels.length; y++) {
            String row = pixels[y];
            for (int x = 0; row != null && x < width && x < row.length(); x++) {
                char c = row.charAt(x);
                if (c < colors.length && colorSet[c]) argb[y * width + x] = colors[c];
            }
        }
        MemoryImageSource source = new MemoryImageSource(width, height, argb, 0, width);
        if (comp != null) return comp.createImage(source);
        return Toolkit.getDefaultToolkit().createImage(source);
    }
}
