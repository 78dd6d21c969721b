package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;

import jclass.util.JCUtilConverter;

/**  
 * The line style used by a series. The style is used in series 
 * that connect data points as well as chart lines, and borders.
 *
 */
public class JCLineStyle extends JCStyle
    implements HTMLHandler {
    // pattern for drawing the line/marker
    int pattern = SOLID;
    // width of the line/marker
    int width = 1;
    //default index in the color array
    int colorIndex;
    // line color
    Color color;

    // possible line patterns

    // no drawing will occur for this series
    public static final int NONE = 0;
    // solid line/marker
    public static final int SOLID = 1;
    // long dash pattern line/marker
    public static final int LONG_DASH = 2;
    // short dash pattern line/marker
    public static final int SHORT_DASH = 3;
    // LSL dash pattern line/marker - a dash between 2 dots
    public static final int LSL_DASH = 4;
    // dash dot pattern line/marker
    public static final int DASH_DOT = 5;
    
    // Mapping of values to strings
    public static final String[] linePattern_strings =
    {"None", "Solid", "Long_Dash", "Short_Dash", "LSL_Dash", "Dash_Dot"};
    /**
     * Parallel to linePattern_strings: the entry at each position is the value whose name is at
     * the same position in that array, so the two arrays must keep the same length and order.
     */
    public static final int[] linePattern_values =
    {NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH, DASH_DOT};

    // x & y points for polygon drawing
    int[] xp, yp;

    /**  
     * Default constructor.
     *
     * @param width width of the line
     * @param color color of the line
     * @param pattern line pattern
     */
    public JCLineStyle( int width, Color color, int pattern ) {
        // Set the params
        this.width = width;
        this.color = color;
        this.pattern = pattern;
    }

    /*
     * Produces a JCLineStyle with the lowest available index in chart.defaultColors
     */
    public static JCLineStyle makeDefault( JCChart chart ) {
        // The default color and pattern are taken before the index is read, because
        // getDefaultColor advances the chart's line color counter.
        JCLineStyle style = new JCLineStyle( 1, getDefaultColor( chart ), getDefaultPattern( chart ) );
        int index = 0;
        if ( chart != null ) {
            index = chart.getLineColorIndex();
            // The counter already points past the color just used, so stepping back one gives that
            // color's index; from 0 it wraps to the last slot of defaultColors.
            if ( index == 0 ) {
                index = defaultColors.length - 1;
            }
            else {
                index--;
            }
        }
        style.colorIndex = index;
        return style;
    }

    /**
     * Draw a line according to the style params, using the color 
     * and the size of the style. A line is specified by its start 
     * and end points.
     *
     * @param g the graphics context
     * @param x1 the x coordinate of the start point
     * @param y1 the y coordinate of the start point
     * @param x2 the x coordinate of the end point
     * @param y2 the y coordinate of the end point
     */
    public void draw( Graphics g, int x1, int y1, int x2, int y2 ) {
        // A NONE pattern or a width of zero or less draws nothing at all.
        if ( ( pattern == NONE ) || ( width <= 0 ) ) {
            return;
        }
        // Colors are compared by reference, so an equal but distinct Color object still triggers a
        // setColor call.
        if ( g.getColor() != color ) {
            g.setColor( color );
        }
        // every pattern other than NONE is drawn as a solid line;
        // a width of one pixel is a plain line
        if ( width == 1 ) {
            g.drawLine( x1, y1, x2, y2 );
        }
        else if ( x1 == x2 ) {
            // lines are vertical
            int y = Math.min( y1, y2 );
            int height = Math.abs( y2 - y1 );
            // The rectangle is centered on the line; for an even width such as 4 it spans x1-2 to
            // x1+1.
            g.fillRect( x1 - width / 2, y, width, height );
        }
        else if ( y1 == y2 ) {
            // lines are horizontal
            int x = Math.min( x1, x2 );
            int wth = Math.abs( x2 - x1 );
            g.fillRect( x, y1 - width / 2, wth, width );
        }
        else { // path between any points
            // For a slanted line the thick stroke is drawn as a four-sided polygon offset by half
            // the width on each side of the line.
            int dx = x2 - x1;
            int dy = y2 - y1;
            // The length is doubled so that each gap below is half the width. For dx=3, dy=4 and
            // width 10, len is 10, gapx is 4 and gapy is -3.
            float len = (float)( 2.0 * Math.sqrt( dx * dx + dy * dy ) );
            int gapx = Math.round( ( dy * width ) / len );
            int gapy = -Math.round( ( dx * width ) / len );
            // The xp and yp buffers are shared by every draw call on this style, so filling and
            // drawing them is done under the style's lock.
            synchronized ( this ) {
                if ( xp == null || yp == null ) {
                    xp = new int[4];
                    yp = new int[4];
                }
                xp[0] = x1 + gapx;
                yp[0] = y1 + gapy;
                xp[1] = x2 + gapx;
                yp[1] = y2 + gapy;
                xp[2] = x2 - gapx;
                yp[2] = y2 - gapy;
                xp[3] = x1 - gapx;
                yp[3] = y1 - gapy;
                g.fillPolygon( xp, yp, 4 );
            }
        }
    }

    /**
     * Draw a rectangle using the color of this style. This method is
     * used for drawing a marker for a series in legends and hotspots.
     *
     * @param g the graphics context
     * @param x the x coordinate of the rectangle's top-left corner
     * @param y the y coordinate of the rectangle's top-left corner
     * @param wth the rectangle's width
     * @param hgt the rectangle's height
     */
    public void drawRect( Graphics g, int x, int y, int wth, int hgt ) {
        if ( g.getColor() != color ) {
            g.setColor( color );
        }
        g.drawRect( x, y, wth, hgt );
    }

    /**
     * Fills a rectangle using the color of this style. 
     * This method is used for drawing a marker for a 
     * series in legends and hotspots.
     *
     * @param g the graphics context
     * @param x the x coordinate of the rectangle's top-left corner
     * @param y the y coordinate of the rectangle's top-left corner
     * @param wth the rectangle's width
     * @param hgt the rectangle's height
     */
    public void fillRect( Graphics g, int x, int y, int wth, int hgt ) {
        if ( g.getColor() != color ) {
            g.setColor( color );
        }
        g.fillRect( x, y, wth, hgt );
    }

    /**
     * Get the line pattern. Possible values are defined by this class: 
     * 
     * <dl compact>
     * <dt>NONE<dd>no lines drawn
     * <dt>SOLID<dd>solid line (default)
     * <dt>LONG_DASH<dd>a long dash
     * <dt>SHORT_DASH<dd>a short dash
     * <dt>LSL_DASH<dd>a long dash flanked by short dashes
     * <dt>DASH_DOT<dd>a long dash flanked by dots
     * </dl>
     *
     * @return this style's line pattern
     */
    public int getPattern() {
        return pattern;
    }

    /**
     * Set the line pattern. Possible values are defined by this class: 
     * 
     * <dl compact>
     * <dt>NONE<dd>no lines drawn
     * <dt>SOLID<dd>solid line (default)
     * <dt>LONG_DASH<dd>a long dash
     * <dt>SHORT_DASH<dd>a short dash
     * <dt>LSL_DASH<dd>a long dash flanked by short dashes
     * <dt>DASH_DOT<dd>a long dash flanked by dots
     * </dl>
     *
     * @param type the new line pattern
     */
    public void setPattern( int type ) {
        // Setting the current pattern again returns early, so no change notification is sent.
        synchronized ( this ) {
            if ( type == pattern ) {
                return;
            }
            switch ( type ) {
                case NONE:
                case SOLID:
                case LONG_DASH:
                case SHORT_DASH:
                case LSL_DASH:
                case DASH_DOT:
                    pattern = type;
                    break;
                default:
                    // Any value outside NONE through DASH_DOT is rejected, and the pattern is left
                    // as it was.
                    throw new IllegalArgumentException( JCChartBundle.string( "jclass.chart.Key73" ) );
            }
        }
        // The notification is sent outside the lock and only after the value has really changed.
        setChanged( true, 17 );
    }

    /**
     * Gets the line width. 
     *
     * @return the width of lines drawn by this style
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width of the line.
     *
     * @param width the new width of the line, measured in pixels
     */
    public void setWidth( int width ) {
        synchronized ( this ) {
            // Any int is accepted here, including zero or a negative width; draw skips such
            // widths.
            if ( this.width == width ) {
                return;
            }
            this.width = width;
        }
        setChanged( true, 18 );
    }

    /**
     * Get the line color. 
     *
     * @return the current line color
     */
    public Color getColor() {
        return color;
    }

    /**
     * Set the line color. 
     *
     * @param color the new line color
     */
    public void setColor( Color color ) {
        synchronized ( this ) {
            if ( this.color == color ) {
                return;
            }
            this.color = color;
        }
        setChanged( true, 17 );
    }

    // Returns the appropriate default color given a non-null chart and
    // its existing chart area.

    static Color getDefaultColor( JCChart chart ) {
        Color color;
        if ( chart == null ) {
            color = defaultColors[0];
        }
        else {
            // This steps the chart's shared line color counter and wraps it at the end of
            // defaultColors, so each new style gets the next color in turn.
            color = defaultColors[chart.lineColorIndex++];
            if ( chart.lineColorIndex >= defaultColors.length ) {
                chart.lineColorIndex = 0;
            }
            // Dont make the color the same as the plot area
            if ( chart != null ) {
                if ( chart.chartArea != null ) {
                    // If the color matches the plot area background, the next color is taken
                    // instead, which moves the counter a second time.
                    if ( color.equals( chart.chartArea.getPlotArea().getBackground() ) ) {
                        color = defaultColors[chart.lineColorIndex++];
                        if ( chart.lineColorIndex >= defaultColors.length ) {
                            chart.lineColorIndex = 0;
                        }
                    }
                }
            }
        }
        return color;
    }

    // Returns the default line pattern, which is always SOLID.

    static int getDefaultPattern( JCChart chart ) {
        return SOLID;
    }

    /*
     * HTML support for this chart element
     */
    public void saveParams( String base, HTMLSaveDriver driver ) {
        // Each parameter is written along with the value a chart-less default style would have,
        // which lets the driver compare against that default; the color is compared with the
        // palette color of its own colorIndex, which loading falls back to.
        JCLineStyle defaultValue = JCLineStyle.makeDefault( null );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".colorIndex" ).toString(),
                           defaultValue.colorIndex, colorIndex );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".color" ).toString(),
                           defaultColors[colorIndex], color );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".pattern" ).toString(),
                           JCUtilConverter.fromEnum( defaultValue.pattern, linePattern_strings,
                                                     linePattern_values ),
                           JCUtilConverter.fromEnum( pattern, linePattern_strings, linePattern_values ) );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".width" ).toString(), defaultValue.width,
                           width );
    }

    public void loadParams( String paramBase, JCChart chartObject ) {
        String tagValue;
        if ( ( tagValue = chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) ).append( ".color" )
                                                                               .toString() ) ) != null ) {
            // An explicit color takes precedence; colorIndex is only read when no color parameter
            // is present.
            setColor( JCChart.getConverter().toColor( tagValue, color ) );
        }
        else {
            int value;
            if ( ( value = JCChart.getConverter().toInt( chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) )
                                                                                                   .append( ".colorIndex" )
                                                                                                   .toString() ),
                                                         colorIndex ) ) != colorIndex ) {
                // The index is used straight as a position in defaultColors and is not range
                // checked.
                setColor( defaultColors[value] );
            }
        }
        // Missing or unrecognized parameters fall back to the current pattern and width, so those
        // properties are left unchanged.
        setPattern( JCChart.getConverter().toEnum( chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) )
                                                                                       .append( ".pattern" )
                                                                                       .toString() ), "linePattern",
                                                   linePattern_strings, linePattern_values, getPattern() ) );
        setWidth( JCChart.getConverter().toInt( chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) )
                                                                                       .append( ".width" )
                                                                                       .toString() ), getWidth() ) );
    }
}
