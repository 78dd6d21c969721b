/*
 * Hosts customizer pages in a window whose File menu offers Load, Save As and Close. Load and Save
 * dialogs are each built once and reused; every time one opens, it is given the object of the
 * first JCPropertyPage found in this frame's component tree. A counter shared by every frame
 * tracks frames that are alive. It goes up when a frame is built or shown again after being
 * disposed, and down on the first dispose. When it reaches zero with exit-on-close set, the
 * process ends. propertyChanged swaps a new chart component in place of the current target.
 */
package jclass.chart.customizer;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;

import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

public class ChartCustomizerFrame extends Frame {

    /**
     * Static, so setting it through any one frame changes the behaviour of all frames.
     */
    private static boolean exitOnClose = false;
    /**
     * Shared by all frames: each frame adds one in init and takes one away on its first dispose.
     */
    private static int instances = 0;
    /** Whether this frame was disposed (and taken off the count) since it was last shown. */
    private boolean disposed = false;

    private MenuItem openItem,
                     saveItem,
                     closeItem;
    JCSaveDialog saveDialog;
    JCLoadDialog loadDialog;
    JCChart target;

    public ChartCustomizerFrame() {
        init();
    }

    public ChartCustomizerFrame(String title) {
        super(title);
        init();
    }

    private void init() {
        // add this to instances
        addInstance();

        // The menu has to be attached here, because handleEvent tells the items apart by comparing
        // identity with these fields.
        MenuBar mb = new MenuBar();
        setMenuBar(mb);
        Menu file = new Menu("File");
        mb.add(file);

        openItem = new MenuItem("Load...");
        file.add(openItem);
        saveItem = new MenuItem("Save As...");
        file.add(saveItem);
        file.addSeparator();
        closeItem = new MenuItem("Close");
        file.add(closeItem);

    }

    public void setExitOnClose(boolean flag) {
        // Writes the static flag, which affects every frame, not only this one.
        exitOnClose = flag;
    }

    public void setObject(Object obj) {
        System.out.println("CCFrame setObject: "+obj);
        // The cast throws ClassCastException for any non-null object that is not a JCChart.
        target = (JCChart)obj;
    }

    /**
     * Depth-first search for the first JCPropertyPage. Returns null when none is found.
     */
    private JCPropertyPage getPropertyPageChild(Container cont) {
        JCPropertyPage child = null;
        Component components[] = cont.getComponents();
        for(int i=0; i<components.length; i++) {
            Component component = components[i];
            if(component instanceof JCPropertyPage) {
                child = (JCPropertyPage)component;
                break;
            }
            else if(component instanceof Container) {
                // Nested containers are searched before later siblings, so a page buried inside an
                // earlier child wins over a page placed directly in a later child.
                child = getPropertyPageChild((Container)component);
                if(child != null)
                    break;
            }
        }
        return child;
    }

    public Object getObject() {
        // The search starts at the frame itself, so a page anywhere in the window is found.
        JCCustomizerPage page = getPropertyPageChild(this);
        if (page == null) {
            return null;
        }

        return page.getObject();
    }

    /**
     * Closing the window or choosing Close disposes the frame, which lowers the instance count.
     */
    public boolean handleEvent(Event evt) {
        if(evt.id == Event.WINDOW_DESTROY) {
            this.dispose();
        }
        else if(evt.target instanceof MenuItem) {
            // load dialog
            if(evt.target == openItem) {
                // The dialog is created, initialised and launched only on the first click; later
                // clicks reuse the same instance.
                if(loadDialog == null) {
                    loadDialog = new JCLoadDialog();
                    loadDialog.init();
                    loadDialog.launch();
                }
                // The model is handed over again on every open, so the dialog sees the current
                // object, or null when no page is hosted.
                loadDialog.setModel(getObject());
                Window frame = JCPropertyPage.getFrame(loadDialog);
                frame.show();
                frame.toFront();
            }
            // save dialog
            else if(evt.target == saveItem) {
                if(saveDialog == null) {
                    saveDialog = new JCSaveDialog();
                    saveDialog.init();
                    saveDialog.launch();
                }
                // As with loading, the save dialog gets the current object each time it is opened.
                saveDialog.setObject(getObject());
                Window frame = JCPropertyPage.getFrame(saveDialog);
                frame.show();
                frame.toFront();
            }
            // close window
            else if(evt.target == closeItem) {
                this.dispose();
            }
        }
        // Every event, handled or not, still goes to Frame's default handling, and that result is
        // what gets returned.
        return super.handleEvent(evt);
    }

    /**
     * Destroys hosted applets before disposing, then decrements the count (once, however often
     * the frame is disposed). Disposing the last frame with exit-on-close set calls System.exit.
     */
    public synchronized void dispose() {
        // Only direct children are checked, so an applet nested inside another container is not
        // destroyed here.
        Component comps[] = this.getComponents();
        for(int i=0; i<comps.length; i++) {
            if(comps[i] instanceof Applet)
                ((Applet)comps[i]).destroy();
        }
        super.dispose();

        // The flag ensures the count drops only once. For example, with two frames alive, closing
        // the window and then choosing Close on the same frame leaves the count at 1, not 0.
        if(!disposed) {
            disposed = true;
            removeInstance();
        }
    }

    /**
     * A frame shown again after it was disposed (a page's dialog is reused) counts again.
     */
    public void addNotify() {
        // A disposed frame that is shown again is counted again before its peer is recreated, so a
        // later dispose balances this increment.
        if(disposed) {
            disposed = false;
            addInstance();
        }
        super.addNotify();
    }

    private void addInstance() {
        instances++;
    }

    private void removeInstance() {
        instances--;
        // The exit happens only when the count reaches exactly zero and the shared flag is set.
        if(instances == 0 && exitOnClose)
            System.exit(0);
    }

    public void propertyChanged(Object source, Object value) {
        System.out.println("CCFrame propertyChanged: "+value);
        // Ignored until a target chart has been set.
        if(target == null) return;

        if(value instanceof JCChart) {
            JCChart chart = (JCChart)value;
            // Removes the old chart component and adds the new one, which then becomes the target
            // for the next swap.
            remove(target);
            add(chart);
            setObject(chart);
        }
    }

}
