package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;

import jclass.util.JCUtilConverter;

/**  
 * The symbol style of a marker. Supports changing the shape, color, 
 * and size of symbols.
 *
 */

public class JCSymbolStyle extends JCStyle
    implements HTMLHandler {

    // Symbol shape - defaults to DOT
    int shape = DOT;
    // default index in the color array
    int colorIndex;
    // shape as last passed to setShape, used when saving
    int shapeIndex = DOT;
    // symbol color
    Color color;
    // size of the symbol - defaults to 6
    int size = 6;
    // custom shape.
    JCShape customShape;

    // Possible shape types:

    // no symbols drawn
    public static final int NONE = 0;
    // draws a dot
    public static final int DOT = 1;
    // draws a box
    public static final int BOX = 2;
    // draws a triangle
    public static final int TRIANGLE = 3;
    // draws a diamond
    public static final int DIAMOND = 4;
    // draws 5 point star
    public static final int STAR = 5;
    // draws vertical line
    public static final int VERT_LINE = 6;
    // draws horiz line
    public static final int HORIZ_LINE = 7;
    // draws cross
    public static final int CROSS = 8;
    // draws a circle
    public static final int CIRCLE = 9;
    // draws a square
    public static final int SQUARE = 10;
    // draws a custom shape
    public static final int OTHER = 11;
    // last of the predefined shapes
    public static final int LAST = SQUARE;

    // Mapping of values to strings

    public static final String[] shape_strings = {
        "None", "Dot", "Box", "Triangle", "Diamond", "Star", "Vert_Line", "Horiz_Line", "Cross", "Circle", "Square" };

    /**
     * Parallel to shape_strings. OTHER has no entry, so a custom shape cannot be named by these
     * arrays.
     */
    public static final int[] shape_values = { NONE, DOT, BOX, TRIANGLE, DIAMOND, STAR, VERT_LINE, HORIZ_LINE, CROSS, CIRCLE, SQUARE };

    /**  
     * Create JCSymbolStyle with given shape, color, and size. 
     *
     * @param type the shape of symbol
     * @param c the symbol's color
     * @param size the symbol's size
     */
    public JCSymbolStyle( int type, Color c, int size ) {
        // setShape is used rather than a plain assignment so that DIAMOND and TRIANGLE get their
        // custom shape objects. Since shape starts as DOT, passing DOT returns early.
        setShape( type );
        color = c;
        this.size = size;
    }

    /*
     * Returns a JCSymbolStyle with an appropriate shape and color
     */
    public static JCSymbolStyle makeDefault( JCChart chart ) {
        JCSymbolStyle style = new JCSymbolStyle( getDefaultShape( chart ), getDefaultColor( chart ), 6 );
        int colorIndex = 0;
        // Shape numbering starts at DOT because NONE is never handed out as a default shape.
        int shapeIndex = DOT;
        if ( chart != null ) {
            colorIndex = chart.getSymbolColorIndex();
            if ( colorIndex == 0 ) {
                colorIndex = defaultColors.length - 1;
            }
            else {
                colorIndex--;
            }
            shapeIndex = chart.getSymbolShapeIndex();
            // This steps back to the shape the chart counter just handed out; from DOT it wraps to
            // LAST (SQUARE).
            if ( shapeIndex == DOT ) {
                shapeIndex = LAST;
            }
            else {
                shapeIndex--;
            }
        }
        style.colorIndex = colorIndex;
        style.shapeIndex = shapeIndex;
        return style;
    }

    /**
     * Draw this symbol centered at a point using 
     * this style's color and size.
     *
     * @param g the graphics context
     * @param cx the x coordinate of the center point
     * @param cy the y coordinate of the center point
     * @see #draw( Graphics g, int x, int y, int size )
     */
    public void draw( Graphics g, int cx, int cy ) {
        draw( g, cx, cy, size );
    }

    /**
     * Draw this symbol centered at a point, using 
     * a given size and this style's color.
     *
     * @param g the graphics context
     * @param cx the x coordinate of the center point
     * @param cy the y coordinate of the center point
     * @param size the symbol size
     * @see #draw( Graphics g, int x, int y )
     */
    public void draw( Graphics g, int cx, int cy, int size ) {
        // The color is always set here, unlike the line style, which skips the call when the color
        // already matches.
        g.setColor( color );
        if ( customShape != null ) {
            // A custom shape is resized on every draw, so the size passed in overrides any earlier
            // size given to the shape.
            customShape.resize( size );
            customShape.draw( g, cx, cy );
            return;
        }
        int x = cx - size / 2;
        int y = cy - size / 2;

        // The center pixel is counted on the left/top side, so an even size reaches one pixel less
        // to the right and below. For size 6 that is 3 pixels to the left and 2 to the right.
        boolean isEvenSize = ( ( size % 2 ) != 0 ? false : true );
        // extent to the right of and below the center
        int extentAfter = size / 2;
        if ( isEvenSize ) {
            extentAfter = ( size - 1 ) / 2;
        }
        int extentBefore = size / 2;
        // half the extent of the star's diagonals: size / (2 * sqrt(2))
        int ps = ( int )( size / 2.8284271247461903 );
        // TRIANGLE, DIAMOND and OTHER are drawn only through customShape. NONE, and any of those
        // three without a custom shape, draw nothing.
        switch ( shape ) {
            case VERT_LINE:
                g.drawLine( cx, y, cx, cy + extentAfter );
                break;
            case HORIZ_LINE:
                g.drawLine( cx - extentBefore, cy, cx + extentAfter, cy );
                break;
            case CROSS:
                g.drawLine( cx, cy - extentBefore, cx, cy + extentAfter );
                g.drawLine( cx - extentBefore, cy, cx + extentAfter, cy );
                break;
            case STAR:
                g.drawLine( cx - extentBefore, cy, cx + extentAfter, cy );
                g.drawLine( cx, cy - extentBefore, cx, cy + extentAfter );
                g.drawLine( cx - ps, cy - ps, cx + ps, cy + ps );
                g.drawLine( cx - ps, cy + ps, cx + ps, cy - ps );
                break;
            case DOT:
                g.fillOval( x, y, size, size );
                break;
            case BOX:
                g.fillRect( x, y, size, size );
                break;
            case CIRCLE:
                // One is taken off the width and height so that the outline covers size pixels,
                // the same area as the filled DOT and BOX.
                g.drawArc( x, y, size - 1, size - 1, 0, 360 );
                break;
            case SQUARE:
                g.drawRect( x, y, size - 1, size - 1 );
                break;
        }
    }

    /**
     * Get the symbol shape. This method can return either one of the predefined
     * values, or the special value JCSymbolStyle.OTHER, which means that a 
     * custom shape is used.
     *
     * @return the current symbol shape
     * @see #setShape
     */
    public int getShape() {
        return shape;
    }

    /**
     * Set the shape of the symbol to one of the values defined in this class:
     * <dl compact>
     * <dt>NONE
     * <dd>no symbols drawn
     * <dt>DOT
     * <dd>draws a dot (this is the default)
     * <dt>BOX
     * <dd>draws a box
     * <dt>TRIANGLE
     * <dd>draws a triangle
     * <dt>DIAMOND
     * <dd>draws a diamond
     * <dt>STAR
     * <dd>draws a star
     * <dt>HORIZ_LINE
     * <dd>draws a horizontal line
     * <dt>VERT_LINE
     * <dd>draws a vertical line
     * <dt>CROSS
     * <dd>draws a cross (a horizontal and a vertical line)
     * <dt>CIRCLE
     * <dd>draws a circle, i.e. a clear dot
     * <dt>SQUARE
     * <dd>draws a square, i.e. a clear box
     * </dl>
     *
     * Alternatively, it is also possible to set a custom shape 
     * by calling setCustomShape(). In this case the graphics 
     * drawn are specified by the shape object, resized to the 
     * symbol size. If you call setShape() with a different 
     * value after a custom symbol has been set, the custom symbol 
     * will be erased, and the selected default symbol will be drawn.
     *
     * @param shape the new symbol shape
     * @see #getShape
     * @see #setCustomShape
     */
    public void setShape( int shape ) {
        synchronized ( this ) {
            if ( this.shape == shape ) {
                return;
            }
            // Every valid shape except DIAMOND and TRIANGLE clears any custom shape. Choosing
            // OTHER here therefore leaves no custom shape, and nothing is drawn.
            switch ( shape ) {
                case NONE:
                case DOT:
                case BOX:
                case VERT_LINE:
                case HORIZ_LINE:
                case CROSS:
                case STAR:
                case CIRCLE:
                case SQUARE:
                case OTHER:
                    this.shape = shape;
                    customShape = null;
                    break;
                case DIAMOND:
                    this.shape = shape;
                    customShape = new Diamond();
                    break;
                case TRIANGLE:
                    this.shape = shape;
                    customShape = new Triangle();
                    break;
                default:
                    throw new IllegalArgumentException( JCChartBundle.string( "jclass.chart.Key77" ) );
            }
            // only a valid shape reaches here, so an invalid value leaves shapeIndex as it was
            shapeIndex = shape;
        }
        setChanged( true, 17 );
    }

    /**
     * Get the color of the symbol. The color is used for drawing and
     * filling the symbol.
     *
     * @return the current symbol color
     * @see #setColor
     */
    public Color getColor() {
        return color;
    }

    /**
     * Set the color of the symbol. The color is used for drawing and
     * filling the symbol.
     *
     * @param c the new symbol color
     * @see #getColor
     */
    public void setColor( Color c ) {
        synchronized ( this ) {
            if ( color == c ) {
                return;
            }
            color = c;
        }
        setChanged( true, 17 );
    }

    /**
     * Get the size of the symbol. The actual appearance of the drawn shape 
     * depends on the shape property, which could be a symbol such as a dot, a diamond, etc.
     *
     * @return the current symbol size
     * @see #setSize
     */
    public int getSize() {
        return size;
    }

    /**
     * Set the size of the symbol. The actual appearance of the drawn shape 
     * depends on the shape property, which could be a symbol such as a dot, a diamond, etc.
     *
     * @param s the new symbol size
     * @see #getSize
     */
    public void setSize( int s ) {
        // Unlike the other setters this one is not synchronized. Any int is accepted.
        if ( size == s ) {
            return;
        }
        size = s;
        setChanged( true, 18 );
    }

    /*
     * returns the appropriate default shape
     */
    static int getDefaultShape( JCChart chart ) {
        int sIndex;
        if ( chart == null ) {
            sIndex = DOT;
        }
        else {
            sIndex = chart.symbolShapeIndex++;
            // Cycles through the shapes DOT to LAST, and never hands out NONE.
            if ( chart.symbolShapeIndex > LAST ) {
                chart.symbolShapeIndex = DOT;
            }
        }
        return sIndex;
    }

    // returns the appropriate default color for a given chart

    static Color getDefaultColor( JCChart chart ) {
        Color color;
        if ( chart == null ) {
            color = defaultColors[0];
        }
        else {
            color = defaultColors[chart.symbolColorIndex++];
            if ( chart.symbolColorIndex >= defaultColors.length ) {
                chart.symbolColorIndex = 0;
            }
            if ( chart != null ) {
                if ( chart.chartArea != null ) {
                    // The same plot-background check as for line colors, applied to the chart's
                    // separate symbol color counter.
                    if ( color.equals( chart.chartArea.getPlotArea().getBackground() ) ) {
                        color = defaultColors[chart.symbolColorIndex++];
                        if ( chart.symbolColorIndex >= defaultColors.length ) {
                            chart.symbolColorIndex = 0;
                        }
                    }
                }
            }
        }
        return color;
    }

    /**
     * Gets a custom shape for this symbol. If the value returned is 
     * null, the selected default shape will be drawn.
     *
     * @return this symbol's shape object
     * @see #getShape
     * @see #setCustomShape
     */
    public JCShape getCustomShape() {
        return customShape;
    }

    /**
     * Sets a custom shape for this symbol, using any class that 
     * implements the JCShape interface. The object passed in 
     * becomes owned by this symbol, and must no longer be modified 
     * by the programmer. The appearance of the drawn shape is 
     * determined by the object; only the symbol's color and size 
     * are applied by this style.
     * <p>
     * If <code>customShape</code> is set to <code>null</code>, 
     * the shape is set to <code>NONE</code>.
     *
     * @param customShape the new shape object for this symbol
     * @see #setShape
     * @see #getCustomShape
     */
    public void setCustomShape( JCShape customShape ) {
        synchronized ( this ) {
            if ( this.customShape == customShape ) {
                return;
            }
            // A null custom shape turns symbol drawing off, and a non-null one marks the shape as
            // OTHER. shapeIndex is left unchanged, so saved parameters still show the last
            // predefined shape.
            if ( customShape == null ) {
                shape = NONE;
            }
            else {
                shape = OTHER;
            }
            this.customShape = customShape;
        }
        setChanged( true, 17 );
    }

    /*
     * HTML support
     */
    public void saveParams( String base, HTMLSaveDriver driver ) {
        JCSymbolStyle defaultValue = JCSymbolStyle.makeDefault( null );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".colorIndex" ).toString(),
                           defaultValue.colorIndex, colorIndex );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".color" ).toString(),
                           defaultColors[colorIndex], color );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".shapeIndex" ).toString(),
                           defaultValue.shapeIndex, shapeIndex );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".shape" ).toString(),
                           JCUtilConverter.fromEnum( defaultValue.shapeIndex, shape_strings, shape_values ),
                           JCUtilConverter.fromEnum( shapeIndex, shape_strings, shape_values ) );
        driver.writeParam( new StringBuffer( String.valueOf( base ) ).append( ".size" ).toString(), defaultValue.size,
                           size );
    }

    public void loadParams( String paramBase, JCChart chartObject ) {
        String tagValue;
        if ( ( tagValue = chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) ).append( ".color" )
                                                                               .toString() ) ) != null ) {
            setColor( JCChart.getConverter().toColor( tagValue, color ) );
        }
        else {
            int value;
            if ( ( value = JCChart.getConverter().toInt( chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) ).
                                                                                                   append( ".colorIndex" )
                                                                                                   .toString() ),
                                                         colorIndex ) ) != colorIndex ) {
                setColor( defaultColors[value] );
            }
        }
        // The shape name takes precedence over shapeIndex. An unknown name keeps the current
        // shape.
        if ( ( tagValue = chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) ).append( ".shape" )
                                                                               .toString() ) ) != null ) {
            setShape( JCChart.getConverter().toEnum( tagValue, "symbol shape", shape_strings, shape_values, shape ) );
        }
        else {
            int value;
            if ( ( value = JCChart.getConverter().toInt( chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) ).
                                                                                                   append( ".shapeIndex" )
                                                                                                   .toString() ),
                                                         shape ) ) != shape && value >= NONE && value <= OTHER ) {
                // The index is a shape value as setShape takes it, OTHER included; one outside
                // NONE..OTHER keeps the current shape.
                setShape( value );
            }
        }
        setSize( JCChart.getConverter().toInt( chartObject.getParam( new StringBuffer( String.valueOf( paramBase ) ).
                                                                                       append( ".size" )
                                                                                       .toString() ), getSize() ) );
    }
}
