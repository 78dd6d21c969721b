/*
 * Page that edits a JCChart's double buffering and batching through two boolean editors stacked
 * above an About panel. setObject copies the chart's current flags into the editors, and
 * propertyChanged writes each editor change back to the chart.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;

import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.chart.JCChart;

/**
 * Customizer page for a JCChart object.
 */
public class ChartGeneralPage extends JCPropertyPage {

    JCBooleanEditor isDoubleBufferedCheck;
    JCBooleanEditor isBatchedCheck;

    JCChart target;

    public ChartGeneralPage() {
    }

    public void init() {
        // arrange in grid with checkboxes, etc
        setLayout(new BorderLayout());
        JCContainer cont = new JCContainer();
        // Two rows and one column, one row per checkbox.
        cont.setLayout(new JCGridLayout(2, 1));

        // isDoubleBuffered
        isDoubleBufferedCheck = new JCBooleanEditor("isDoubleBuffered");
        isDoubleBufferedCheck.addPropertyChangeListener(this);
        cont.add(isDoubleBufferedCheck);

        // isBatched
        isBatchedCheck = new JCBooleanEditor("isBatched");
        isBatchedCheck.addPropertyChangeListener(this);
        cont.add(isBatchedCheck);

        // add "About" info
        ChartAboutPage about = new ChartAboutPage();
        about.init();

        add("North", cont);
        add("South", about);
    }

    public void setObject(Object obj) {
        if(obj instanceof JCChart) {
            target = (JCChart)obj;

            // Loading values into the editors happens after target is set, so any change events
            // they raise apply to the same chart.
            isDoubleBufferedCheck.setValue(new Boolean(target.getDoubleBuffer()));
            isBatchedCheck.setValue(new Boolean(target.getIsBatched()));
        }
    }

    public void propertyChanged(Object source, Object value) {
        // Edits made before any chart has been set are dropped.
        if(target == null) return;

        // double buffer
        if(source == isDoubleBufferedCheck) {
            // Both checkboxes deliver Boolean values, so the cast relies on the source being one
            // of them.
            boolean flag = ((Boolean)value).booleanValue();
            target.setDoubleBuffer(flag);
        }
        // batch
        else if(source == isBatchedCheck) {
            boolean flag = ((Boolean)value).booleanValue();
            target.setIsBatched(flag);
        }
    }

}
