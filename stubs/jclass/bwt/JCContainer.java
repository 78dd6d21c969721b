/*
 * Stand-in: replaces the maker's jclass.bwt.JCContainer (a container with insets), which cannot
 * be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.FlowLayout;

/**
 * A lightweight container with settable insets (setInsets, from JCComponent). Like a Panel its
 * layout starts as a FlowLayout.
 */
public class JCContainer extends JCComponent {

    public JCContainer() {
        setLayout(new FlowLayout());
    }
}
