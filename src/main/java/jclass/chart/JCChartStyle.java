package jclass.chart;

import java.awt.Color;
import java.awt.Image;
import java.io.Serializable;

/**
 * The drawing style of one series (or of an axis grid, or a pie's "other" slice): a line style, a
 * symbol style and a fill style. A change to any of them is passed on to the owner of this style,
 * the data view or axis it belongs to.
 */
public class JCChartStyle extends JCStyle implements Serializable, HTMLHandler {

    JCLineStyle lineStyle;
    JCSymbolStyle symbolStyle;
    JCFillStyle fillStyle;

    /**
     * Creates a style from its three parts.
     */
    public JCChartStyle(JCLineStyle line, JCSymbolStyle symbol, JCFillStyle fill) {
	// The setters skip a null part, which leaves that field unset.
	setLineStyle(line);
	setSymbolStyle(symbol);
	setFillStyle(fill);
    }

    /**
     * Returns a style in the chart's next default colours and symbol shape. The fill takes the
     * colour of the line.
     */
    public static JCChartStyle makeDefault(JCChart chart) {
	JCLineStyle line = JCLineStyle.makeDefault(chart);
	JCSymbolStyle symbol = JCSymbolStyle.makeDefault(chart);
	// The fill is built from the line's colour, so a default series fills and strokes alike.
	JCFillStyle fill = new JCFillStyle(line.getColor(), JCFillStyle.SOLID);
	return new JCChartStyle(line, symbol, fill);
    }

// ----------------------------------------------------------------
// The three styles
// ----------------------------------------------------------------

    public JCLineStyle getLineStyle() {
	return lineStyle;
    }

    public void setLineStyle(JCLineStyle style) {
	if (style == null) return;
	// The old part is detached first, so later changes to it stop reaching this style. The new
	// part then reports to this one.
	if (lineStyle != null) lineStyle.setOwner(null);
	lineStyle = style;
	style.setOwner(this);
	// Marks this style changed whenever a part is replaced, even by an equal one.
	setChanged(true, 17);
    }

    public JCSymbolStyle getSymbolStyle() {
	return symbolStyle;
    }

    public void setSymbolStyle(JCSymbolStyle style) {
	if (style == null) return;
	if (symbolStyle != null) symbolStyle.setOwner(null);
	symbolStyle = style;
	style.setOwner(this);
	setChanged(true, 17);
    }

    public JCFillStyle getFillStyle() {
	return fillStyle;
    }

    public void setFillStyle(JCFillStyle style) {
	if (style == null) return;
	if (fillStyle != null) fillStyle.setOwner(null);
	fillStyle = style;
	style.setOwner(this);
	setChanged(true, 17);
    }

// ----------------------------------------------------------------
// Shortcuts to the properties of the three styles
// ----------------------------------------------------------------

    public Color getLineColor() {
	return lineStyle.getColor();
    }

    /**
     * The part changes itself; this style hears of it as the part's owner.
     */
    public void setLineColor(Color c) {
	lineStyle.setColor(c);
    }

    public int getLinePattern() {
	return lineStyle.getPattern();
    }

    public void setLinePattern(int pattern) {
	lineStyle.setPattern(pattern);
    }

    public int getLineWidth() {
	return lineStyle.getWidth();
    }

    public void setLineWidth(int width) {
	lineStyle.setWidth(width);
    }

    public Color getSymbolColor() {
	return symbolStyle.getColor();
    }

    public void setSymbolColor(Color c) {
	symbolStyle.setColor(c);
    }

    public int getSymbolShape() {
	return symbolStyle.getShape();
    }

    public void setSymbolShape(int shape) {
	symbolStyle.setShape(shape);
    }

    public int getSymbolSize() {
	return symbolStyle.getSize();
    }

    public void setSymbolSize(int size) {
	symbolStyle.setSize(size);
    }

    public Color getFillColor() {
	return fillStyle.getColor();
    }

    public void setFillColor(Color c) {
	fillStyle.setColor(c);
    }

    public void setFillPattern(int pattern) {
	fillStyle.setPattern(pattern);
    }

    public Image getFillImage() {
	return fillStyle.getImage();
    }

    public void setFillImage(Image image) {
	fillStyle.setImage(image);
    }

// ----------------------------------------------------------------
// Parameters
// ----------------------------------------------------------------

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	// With prefix "p" the parts go under "p.line", "p.symbol" and "p.fill". loadParams reads the
	// same suffixes, so the two must change together.
	lineStyle.saveParams(prefix + ".line", driver);
	symbolStyle.saveParams(prefix + ".symbol", driver);
	fillStyle.saveParams(prefix + ".fill", driver);
    }

    public void loadParams(String prefix, JCChart chart) {
	lineStyle.loadParams(prefix + ".line", chart);
	symbolStyle.loadParams(prefix + ".symbol", chart);
	fillStyle.loadParams(prefix + ".fill", chart);
    }
}
