/*
 * Edits the time-axis settings of a JCAxis: the base date, the label format and the time unit.
 * init builds three labeled rows and must run before setObject, which fills the controls from the
 * axis and keeps it in target. Pressing Enter in either text field reaches actionPerformed, and a
 * unit choice reaches propertyChanged; each writes to the axis. actionPerformed then calls
 * setObject again so the fields show what the axis now holds. Units are longs on the axis but ints
 * in the enum editor, so convertTimeUnitToLong maps the oversized ones back.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Date;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.bwt.JCTextField;
import jclass.chart.JCAxis;

//--------------------------------------
// CLASS TimeLabelPage
//--------------------------------------

/*************************************
        customize a JCAxis component ***/
/***/ public class TimeLabelPage
    /***/ extends JCPropertyPage   
    /***/ implements JCActionListener
/*************************************/{
    //--------------------------------------
    // VARIABLE DECLARATIONS
    //--------------------------------------
    private JCTextField baseField;
    private JCTextField formatField;
    private JCEnumEditor unitCombo;
    
    /**
     * Marker appended to the format text while the axis uses its default format; actionPerformed
     * treats any text containing it as a request to go back to the default.
     */
    static String defaultString = "default";
    
    private final long SECONDS = (1000);
    private final long MINUTES = (60 * 1000);
    private final long HOURS = (60 * 60 * 1000);
    private final long DAYS = (24 * 60 * 60 * 1000);
    private final long WEEKS = (7 * 24 * 60 * 60 * 1000);
    /**
     * The (long) cast makes the product long arithmetic: 31 days is 2,678,400,000 ms, beyond the
     * int maximum of 2,147,483,647, while WEEKS at 604,800,000 ms still fits in int.
     */
    private final long MONTHS = ((long)31 * 24 * 60 * 60 * 1000);
    private final long YEARS = ((long)365 * 24 * 60 * 60 * 1000);
    
    /**
     * Axis being edited; null until setObject receives a JCAxis, and both listeners do nothing
     * while it is null.
     */
    JCAxis target;
    
    //---------------------------------------------------------------------------------
    /*****/ public void init() /*****/ {
    //---------------------------------------------------------------------------------
        setLayout(new JCAlignerLayout(2, 3, 3));
        
        add(new JCLabel("Base Time:"));
        baseField = new JCTextField("", 20);
		baseField.setBackground( textBG );
        baseField.addActionListener(this);
		baseField. setBackground( textBG );
        add(baseField);
        
        add(new JCLabel("Format:"));
        formatField = new JCTextField("", 20);
        formatField.addActionListener(this);
		formatField.setBackground( textBG );
        add(formatField);
        
        add(new JCLabel("Units:"));
        // The enum editor takes int values, so each unit is cast down; MONTHS and YEARS do not fit
        // and wrap, which convertTimeUnitToLong undoes when a choice comes back.
        long[] timeUnit_values = JCAxis.timeUnit_values;
        int[] timeUnitInts = new int[timeUnit_values.length];
        for (int i = 0; i < timeUnit_values.length; i++) {
            timeUnitInts[i] = (int)timeUnit_values[i];
        }
        unitCombo = new JCEnumEditor(JCAxis.timeUnit_strings, timeUnitInts, "timeUnitCombo");
        unitCombo.getTextField().setColumns(8);
        unitCombo.getTextField().setBackground( textBG );
        unitCombo.addPropertyChangeListener(this);
        add(unitCombo);
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public Object getObject() /*****/ {
    //---------------------------------------------------------------------------------
        return target;
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public void setObject(Object object) /*****/ {
    //---------------------------------------------------------------------------------
        if (object instanceof JCAxis) {
            target = (JCAxis)object;
            Date timeBase = target.getTimeBase();
            String baseText = timeBase.toString();
            // This text is what Date.parse later reads back in actionPerformed; when Date.toString
            // yields text containing "Time", the GMT form from toGMTString is shown instead.
            if (baseText.indexOf("Time") != -1) {
                baseText = timeBase.toGMTString();
            }
            baseField.setText(baseText);
            String formatText;
            // The default marker in parentheses lets the user press Enter on an unedited field
            // without turning the default format into a fixed one.
            if (target.getTimeFormatIsDefault()) {
                formatText = 
                    new String(target.getTimeFormat()+ " (" + defaultString + ")");
            } else {
                formatText = new String(target.getTimeFormat());
            }
            formatField.setText(formatText);
            
            // Cast to int to match the editor's truncated values; for example, YEARS shows up as
            // 1,471,228,928.
            unitCombo.setValue(new Integer((int)target.getTimeUnit()));
        }
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public void actionPerformed(JCActionEvent event) /*****/ {
    //---------------------------------------------------------------------------------
        if (target == null) return;
        if (event.getSource() instanceof JCTextField) {
            JCTextField source = (JCTextField)event.getSource();
            if (source == baseField) {
                // Date.parse throws IllegalArgumentException on text it cannot read, which leaves
                // this method before setTimeBase, so the axis keeps its old base time.
                long ms = Date.parse(source.getText());
                target.setTimeBase(new Date(ms));
            } else if (source == formatField) {
                String text = source.getText();
                // Empty text, or any text containing the marker such as "X (default)", resets the
                // axis to its default format; anything else becomes the new format.
                if (text.equalsIgnoreCase(new String("")) || 
                    text.indexOf(defaultString) >= 0) {
                    target.setTimeFormatIsDefault(true);
                } else {
                    target.setTimeFormat(source.getText());
                }
            }
            // Rereads the axis so the fields show the values it now holds, including the default
            // marker after a reset.
            setObject(target);
        }
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public void propertyChanged(Object source, Object newValue) /*****/ {
    //---------------------------------------------------------------------------------
        if (target == null) return;
        if (source == unitCombo) {
            // newValue is the int stored in the editor, so the truncated large units must be
            // widened back before they reach the axis.
            target.setTimeUnit(convertTimeUnitToLong(((Integer)newValue).intValue()));
        }
        setObject();
    }
    
    //---------------------------------------------------------------------------------
    // Units too large for an int arrive truncated; map them back to their long values
    private long convertTimeUnitToLong(int theIntUnit) {
    //---------------------------------------------------------------------------------
        if (theIntUnit == (int)YEARS) {
            return YEARS;
        } else if (theIntUnit == (int)MONTHS) {
            return MONTHS;
        } else {
            return (long)theIntUnit;
        }
    }

    //---------------------------------------------------------------------------------
    // Reserved For Testing Purposes 
    //---------------------------------------------------------------------------------
    
    /*****/ public static void main(String[] args) /*****/ {
        Frame frame;
        try {
            // Uses the demo frame class when it can be loaded; any failure falls back to a plain
            // AWT Frame.
            frame = (Frame) (Class.forName("jclass.chart.demos.DemoFrame").newInstance());
        } catch (Exception e) {
            frame = new Frame();
        }
        frame.setTitle("Time Axis Property Page");
        TimeLabelPage page = new TimeLabelPage();
        page.setBackground(Color.lightGray);
        page.init();
        frame.add(page);
        frame.pack();
        Dimension dimension = page. preferredSize();
        // The frame is made 10 pixels wider and 30 taller than the page's preferred size.
        frame.resize(dimension.width + 10, dimension.height + 30);
        frame.show();
    }
}
