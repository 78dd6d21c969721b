/*
 * Stand-in: replaces the maker's jclass.bwt.JCOutlinerNodeStyle (how outliner nodes are drawn),
 * which cannot be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Image;

/**
 * How a JCOutliner draws a node: an icon before its label (none unless set) and the colours of
 * a selected node.
 */
public class JCOutlinerNodeStyle {

    Image itemIcon;
    Color foregroundSelected = Color.white;
    Color backgroundSelected = new Color(0, 0, 128);

    /**
     * Sets the icon drawn before the label (null: none).
     */
    public void setItemIcon(Image icon) {
        itemIcon = icon;
    }

    /**
     * Sets the colour of the label of a selected node.
     */
    public void setForegroundSelected(Color c) {
        foregroundSelected = c;
    }

}
