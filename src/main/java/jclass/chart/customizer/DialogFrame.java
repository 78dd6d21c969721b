package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

/**
 * The frame that a page's dialogs and file dialogs open in (JCPropertyPage.getDialogFrame).
 * Closing it only hides it, so the dialog it holds can be shown again.
 */
public class DialogFrame extends Frame {

    /**
     * Creates an empty frame in the customizer's colour.
     */
    public DialogFrame() {
	setBackground(Color.lightGray);
    }

    /**
     * Hides the frame on the window's close box.
     */
    public boolean handleEvent(Event e) {
	if (e.id == Event.WINDOW_DESTROY) {
	    // The frame is hidden rather than disposed, so it and its dialog can be shown again.
	    hide();
	    // Returning true keeps the event from Frame's own handling.
	    return true;
	}
	return super.handleEvent(e);
    }
}
