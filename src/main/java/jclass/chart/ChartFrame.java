package jclass.chart;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;

import jclass.util.JCEnvironment;

/**
 *  ChartFrame is an extension of the Frame class that provides a container for the
 *  chart.  Use this class when you want a Frame to host your chart.
 */
public class ChartFrame extends Frame
{
    /**
     * Count of frames shared by all ChartFrame instances; it decides when the process exits.
     */
    private static int instances;
    /** Whether this frame has been taken off the count; a frame is counted off once. */
    private boolean disposed;
    private Component component;
    private int browser = JCEnvironment.BROWSER_UNKNOWN;


    /**
     * Constructors
     */
    public ChartFrame()
    {
        super();
        addInstance();
    }

    public ChartFrame(Component component)
    {
        this.component = component;
        addInstance();
    }


    public ChartFrame(String title)
    {
        super(title);
        addInstance();
    }

    public ChartFrame(String title, Component component)
    {
        super(title);
        this.component = component;
        addInstance();
    }


    public void addNotify()
    {
        JCEnvironment env = new JCEnvironment();
        // The browser is looked up after the peer is created, using the frame itself when no
        // component was given.
        super.addNotify();
        browser = env.getBrowser(component == null ? this : component);
    }

    public boolean handleEvent(Event e)
    {
        if (e.id == Event.WINDOW_DESTROY)
        {
            // Closing the window disposes the frame, which decrements the frame count and may
            // exit.
            hide();
            dispose();
        }
        return (super.handleEvent(e));
    }

    public synchronized void dispose()
    {
        // Contained applets are destroyed before the frame is disposed.
        Component[] child = getComponents();
        // destroy all contained applets so that they're shut down properly
        for (int i = 0; i < child.length; i++)
        {
            if (child[i] instanceof Applet)
            {
                ((Applet)child[i]).destroy();
            }
        }

        super.dispose();
        if (!disposed)
        {
            disposed = true;
            removeInstance();
        }
    }


    private void addInstance()
    {
        synchronized (ChartFrame.class)
        {
            instances++;
        }
    }

    private void removeInstance()
    {
        // exit when the last frame closes, only if we're not in a browser
        int left;
        synchronized (ChartFrame.class)
        {
            left = --instances;
        }
        // The process exits when the last frame is disposed and the browser is unknown or the
        // applet viewer.
        if (left == 0)
        {
            if (browser == JCEnvironment.BROWSER_UNKNOWN || browser == JCEnvironment.BROWSER_APPLETVIEWER)
            {
                System.exit(0);
            }
        }
    }

}
