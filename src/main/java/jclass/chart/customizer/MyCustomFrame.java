package jclass.chart.customizer;

import java.awt.Event;
import java.awt.Frame;

/**
 * A plain frame for the test programs and the customizer pages; it closes (and is disposed)
 * when the window's close box is clicked.
 */
public class MyCustomFrame extends Frame {

    /**
     * Creates a frame with a title.
     */
    public MyCustomFrame(String title) {
	super(title);
    }

    /**
     * Closes the frame on the window's close box.
     */
    public boolean handleEvent(Event e) {
	if (e.id == Event.WINDOW_DESTROY) {
	    hide();
	    // Unlike DialogFrame, this frame also releases its native window resources.
	    dispose();
	    // Returning true keeps the event from Frame's own handling.
	    return true;
	}
	return super.handleEvent(e);
    }
}
