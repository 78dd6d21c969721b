/*
 * Stand-in: replaces the maker's jclass.util.JClassInfo (the maker's logo for the About page),
 * which cannot be had. The stand-in draws a small bar-chart picture instead of a logo.
 */
package jclass.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

/**
 * Pictures shown on the About page.
 */
public class JClassInfo {

    private static final String[] picture = {
        "k                       ",
        "k                 bbb   ",
        "k                 bbb   ",
        "k         ggg     bbb   ",
        "k         ggg     bbb   ",
        "k         ggg     bbb   ",
        "k rrr     ggg     bbb   ",
        "k rrr     ggg     bbb   ",
        "k rrr     ggg     bbb   ",
        "k rrr     ggg     bbb   ",
        "k rrr     ggg     bbb   ",
        "kkkkkkkkkkkkkkkkkkkkkkkk"
    };

    /**
     * Makes the About page picture: a small bar chart.
     * @param comp the component the image is for; may be null
     */
    public static Image makeKLImage(Component comp) {
        JCImageCreator ic = new JCImageCreator(comp, picture[0].length(), picture.length);
        ic.setColor('k', Color.black);
        ic.setColor('r', Color.red);
        ic.setColor('g', new Color(0, 160, 0));
        ic.setColor('b', Color.blue);
        ic.setPixels(picture);
        return ic.create();
    }
}
