/*
 * Page for a JCChartLabel with a dwell-label checkbox at the top and a TitleGeneralPage below it
 * for the label's text. setObject loads the dwell flag and passes the same object on to the title
 * page, and propertyChanged writes checkbox changes back to the label.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Frame;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;
import jclass.chart.JCChartLabel;

/**
 * Customizer page for a chart label.
 */
public class ChartLabelGeneralPage extends JCPropertyPage {

    // whether the label is a "dwell" label
    JCBooleanEditor isDwellLabel;

    // title editor (for label text)
    TitleGeneralPage titlePage;

    // the current label
    JCChartLabel label;

    public ChartLabelGeneralPage() {
    }

    public void init() {
        setLayout(new BorderLayout());

        JCContainer cont = new JCContainer();
        // Aligns the checkbox's caption label with the checkbox beside it.
        cont.setLayout(new JCAlignerLayout(2, 3, 3));

        // isDwellLabel
        cont.add(new JCLabel("isDwellLabel:"));
        isDwellLabel = new JCBooleanEditor("");
        isDwellLabel.addPropertyChangeListener(this);
        cont.add(isDwellLabel);

        add("North", cont);

        // title editor
        titlePage = new TitleGeneralPage();
        titlePage.init();

        add("Center", titlePage);
    }

    public Object getObject() {
        return label;
    }

    public void setObject(Object obj) {
        if(obj instanceof JCChartLabel) {
            // The dwell flag is refreshed only for chart labels, but the title page below receives
            // every argument, whatever its type.
            label = (JCChartLabel)obj;

            // set isDwellLabel
            isDwellLabel.setValue(new Boolean(label.getIsDwellLabel()));
        }

        // title editor
        titlePage.setObject(obj);
    }

    public void propertyChanged(Object source, Object value) {
        // Ignored until a label is set, and also when the new value is null.
        if(label == null || value == null) return;

        // set dwell flag
        if(source == isDwellLabel) {
            // The dwell checkbox delivers a Boolean, which is written straight to the label.
            boolean flag = ((Boolean)value).booleanValue();
            label.setIsDwellLabel(flag);
        }
    }

    /**
     * This demo sets no object, so the page opens with nothing loaded.
     */
    public static void main(String arg[]) {
        JCPropertyPage page = JCPropertyPage.getPage(getPageName());
        page.init();
        page.launch();
        Frame frame = JCPropertyPage.getFrame(page);
        frame.setTitle(getPageTitle());
    }

    public static String getPageTitle() {
        return "Chart Label General Property Page";
    }
    public static String getPageName() {
        return "ChartLabelGeneralPage";
    }

}
