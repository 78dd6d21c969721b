/*
 * Stand-in: replaces the maker's jclass.bwt.JCSpinBoxString, which cannot be had. Written from
 * what the customizer calls, on AWT.
 */
package jclass.bwt;

/**
 * A spin box whose arrows step through a list of strings (up: the next one). The values in its
 * JCSpinBoxEvents are the strings.
 */
public class JCSpinBoxString extends JCSpinBox {

    String[] strings = new String[0];

    /**
     * @param columns the width of the field in characters
     */
    public JCSpinBoxString(int columns) {
        super(columns);
        textField.setText("");
    }

    /**
     * Sets the strings to step through and shows the first.
     */
    public void setStringList(String[] strings) {
        this.strings = strings != null ? strings : new String[0];
        textField.setText(this.strings.length > 0 ? this.strings[0] : "");
    }

    Object nextValue(int step) {
        String text = getText();
        int cur = -1;
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(text)) cur = i;
        }
        int next = Math.max(0, Math.min(strings.length - 1, cur + step));
        return next == cur || strings.length == 0 ? null : strings[next];
    }

    void takeValue(Object v) {
        setText((String) v);
    }
}
