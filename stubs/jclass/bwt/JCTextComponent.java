/*
 * Stand-in: replaces the maker's jclass.bwt.JCTextComponent (the base of its text widgets), which
 * cannot be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.TextComponent;

/**
 * The base of JCTextField and JCTextArea: an AWT text widget does the editing. Colours and font
 * set here go to that widget.
 */
public class JCTextComponent extends JCComponent {

    TextComponent text;

    JCTextComponent() {
        setLayout(new BorderLayout());
    }

    /** Puts the AWT text widget in (again, when a JCTextArea makes a new one). */
    void setTextWidget(TextComponent t) {
        if (text != null) remove(text);
        text = t;
        if (background != null) t.setBackground(background);
        if (foreground != null) t.setForeground(foreground);
        if (font != null) t.setFont(font);
        t.setEnabled(isEnabled());
        add("Center", t);
    }

    /**
     * Returns the text.
     */
    public String getText() {
        return text.getText();
    }

    /**
     * Replaces the text.
     */
    public void setText(String s) {
        text.setText(s == null ? "" : s);
    }

    /**
     * false makes the text read-only.
     */
    public void setEditable(boolean editable) {
        text.setEditable(editable);
    }

    /**
     * Returns false if the text is read-only.
     */
    public boolean isEditable() {
        return text.isEditable();
    }

    /**
     * Scrolls so that the character at this position shows, and puts the cursor there.
     */
    public void showPosition(int pos) {
        text.setCaretPosition(Math.max(0, Math.min(pos, text.getText().length())));
    }

    /**
     * Whether the cursor should be shown. The AWT text widget always draws its own cursor, so
     * this stand-in ignores the setting.
     */
    public void setShowCursorPosition(boolean show) {
    }

    /**
     * Sounds the bell (used for a value that cannot be read).
     */
    public void beep() {
        getToolkit().beep();
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        if (text != null) text.setBackground(c);
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        if (text != null) text.setForeground(c);
    }

    public void setFont(Font f) {
        super.setFont(f);
        if (text != null) text.setFont(f);
    }
}
