/*
 * Stand-in: replaces the maker's jclass.bwt.JCTextArea, which cannot be had. Written from what
 * the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.TextArea;
import java.awt.TextComponent;

/**
 * A text area of several lines (a java.awt.TextArea does the editing).
 */
public class JCTextArea extends JCTextComponent {

    int rows;
    int columns;

    /**
     * @param text the starting text (null: empty)
     * @param rows the height in lines
     * @param columns the width in characters
     */
    public JCTextArea(String text, int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        setTextWidget(new TextArea(text == null ? "" : text, rows, columns,
                                   TextArea.SCROLLBARS_BOTH));
    }

    /**
     * Returns the AWT widget that holds the text.
     */
    public TextComponent getTextComponent() {
        return text;
    }

    /**
     * Sets which scrollbars show, with java.awt.TextArea's values: 0 both (SCROLLBARS_BOTH),
     * 1 vertical only, 2 horizontal only, 3 none. The text, colours and editability stay.
     */
    public void setScrollbarDisplay(int display) {
        TextArea old = (TextArea) text;
        if (old.getScrollbarVisibility() == display) return;
        TextArea t = new TextArea(old.getText(), rows, columns, display);
        t.setEditable(old.isEditable());
        if (old.isBackgroundSet()) t.setBackground(old.getBackground());
        if (old.isForegroundSet()) t.setForeground(old.getForeground());
        if (old.isFontSet()) t.setFont(old.getFont());
        setTextWidget(t);
        validate();
    }
}
