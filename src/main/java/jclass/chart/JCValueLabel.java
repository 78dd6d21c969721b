package jclass.chart;

import java.io.Serializable;

import jclass.util.JCString;

/**
 * Stores an axis value and the label shown for it.
 *
 */
public class JCValueLabel
    implements Serializable {
    double value;
    ChartText label = new ChartText();

    /**
     * Returns the ChartText instance for this label.
     *
     * @return this label's ChartText object
     */
    public ChartText getChartText() {
        return label;
    }

    /**
     * Returns the current axis value for this label.
     *
     * @return the axis value of this label
     */
    public double getValue() {
        return value;
    }

    /**
     * Sets the current axis value for this label.
     *
     * @param value the new axis value for the label
     */
    public void setValue( double value ) {
        // The early return only skips an assignment with no other effect; no change notification
        // is sent in either case.
        if ( this.value == value ) {
            return;
        }
        this.value = value;
    }

    /**
     * Returns the label text as held by its ChartText.
     *
     * @return the label string, which might contain markup
     */
    public String getText() {
        return label.getText();
    }

    /**
     * Sets the text of the string, parsing any markup contained in it.
     *
     * @param text the new label string.
     */
    public void setText( String text ) {
        label.setText( text, true );
    }

    public JCValueLabel() {
        value = 0;
    }

    /**
     * Creates a new JCValueLabel instance associated with a new ChartText.
     *
     * @param val initial label value
     * @param txt string contents of the label may contain markup
     * @param markup whether the string is to be parsed for markup
     * @param parentAxis the axis the label belongs to
     */
    public JCValueLabel( double val, String txt, boolean markup, JCAxis parentAxis ) {
        value = val;
        label = new ChartText( null, txt, markup, parentAxis );
    }

    /**
     * Creates a new JCValueLabel with the given label and value.
     * ChartFont markup is parsed from the string.
     *
     * @param val initial label value
     * @param txt string contents of the label may contain markup
     */
    public JCValueLabel( double val, String txt ) {
        value = val;
        // Parent updates are turned off while the text is set, because this label has no parent
        // yet.
        label.updateParent = false;
        label.setText( txt, true );
        label.updateParent = true;
    }

    /**
     * This attaches the label to the axis's chart only if it has no parent yet. A label still at
     * zero height is then marked changed and recalculated so that it gets a size.
     */
    void setParent( JCAxis axis ) {
        if ( label.parent == null ) {
            label.setParent( axis.getParent() );
        }
        label.setParentAxis( axis );
        if ( label.getHeight() == 0 ) {
            label.setChanged( true, 2, false );
            label.recalc();
        }
    }

    // Creates a label for a value, formatted with the given number of digits
    JCValueLabel( JCAxis axis, double value, int digits ) {
        this.value = value;
        JCChart parent = ( ( axis == null ) ? null : axis.getParent() );
        // The default formatted text is used when there is no axis or the axis has no label
        // generator.
        if ( ( axis == null ) || ( axis.labelGenerator == null ) ) {
            //not using label generator, so set default
            String text = JCChartUtil.format( value, digits );
            this.label = new ChartText( parent, text, false, axis );
            // Parent updates are turned off while the rotation is applied, so only one update
            // happens.
            this.label.updateParent = false;
            if ( axis != null ) {
                this.label.setRotation( axis.annotationRotation );
            }
            this.label.updateParent = true;
        }
        else {
            //use label generator
            setGeneratedLabel( parent, value, digits, axis.labelGenerator, axis );
        }
        setParent( axis );
    }

    // Creates a label for the value 10^exp
    JCValueLabel( JCAxis axis, int exp, int digits ) {
        // The stored value is 10 raised to exp, for example 1000.0 for exp 3, while the default
        // label is formatted from exp itself.
        value = JCChartUtil.pow10( exp );
        JCChart parent = ( ( axis == null ) ? null : axis.getParent() );
        if ( ( axis == null ) || ( axis.labelGenerator == null ) ) {
            //not using label generator, so set default
            String text = JCChartUtil.logFormat( exp );
            this.label = new ChartText( parent, text, false, axis );
            this.label.updateParent = false;
            if ( axis != null ) {
                this.label.setRotation( axis.annotationRotation );
            }
            this.label.updateParent = true;
        }
        else {
            //use label generator
            setGeneratedLabel( parent, exp, digits, axis.labelGenerator, axis );
        }
        setParent( axis );
    }

    private void setGeneratedLabel( JCChart parent, double val, int digits, JCLabelGenerator labelGenerator,
                                    JCAxis parentAxis ) {
        if ( labelGenerator == null ) {
            return;
        }
        Object gen = labelGenerator.makeLabel( val, digits );
        if ( gen instanceof JCString ) {
            label = new ChartText( ( JCChart )null, ( JCString )gen );
            label.setParent( parent );
            return;
        }
        if ( gen instanceof ChartText ) {
            label = ( ChartText )gen;
            label.setParent( parent );
            return;
        }
        // A generated object of any other type becomes its string form, which is then parsed for
        // markup. A null result from makeLabel would fail here.
        String genStr = ( gen instanceof String ? ( String )gen : gen.toString() );
        label = new ChartText( parent, genStr, true, parentAxis );
    }

    public String toString() {
        if ( label.realContents == null ) {
            return "";
        }
        return label.realContents.getString();
    }
}
