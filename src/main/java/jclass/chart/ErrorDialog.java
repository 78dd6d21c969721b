/*
 * Shows error messages in one shared top-level frame holding a label and an OK button. Each raise
 * call builds the frame on first use, sets the message, then invalidates, validates and packs so
 * the frame resizes to fit the new text before bringing it to the front.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

class ErrorDialog extends Frame {
    Label       text;
    Button      ok;
    
    ErrorDialog() {
        super(JCChartBundle.string("jclass.chart.Key89"));
        setLayout(new BorderLayout());
        add("North", text = new Label());
	Container buttons = new Panel();
        add("South", buttons);
        buttons.setLayout(new FlowLayout());
        buttons.add(ok = new Button("OK"));
    }

    static ErrorDialog dialog;
    static void raise(String msg) {
        if (dialog == null)
	    dialog = new ErrorDialog();
	dialog.text.setText(msg);
	dialog.text.invalidate();
	dialog.invalidate();
	dialog.validate();
	dialog.pack();
	dialog.show();
	dialog.toFront();
    }
	    
    /**
     * Colours are set on the shared frame, so they persist into later raise(msg) calls that pass
     * no component.
     */
    static void raise(Component comp, String msg) {
        if (dialog == null)
	    dialog = new ErrorDialog();
	if (comp != null) {
	    dialog.setBackground(comp.getBackground());
	    dialog.setForeground(comp.getForeground());
	}
	raise(msg);
    }

    static void raise(JCAxis axis, String msg) {
        if (dialog == null)
	    dialog = new ErrorDialog();
	if (axis!= null) {
	    dialog.setBackground(axis.getBackground());
	    dialog.setForeground(axis.getForeground());
	}
	raise(msg);
    }
    
    /**
     * Any action event, in practice the OK button, hides the frame instead of disposing it, so the
     * static instance can be raised again.
     */
    public boolean action(Event evt, Object arg) {
        hide();
	return true;
    }
}
