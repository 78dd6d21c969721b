package jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
* The PlotArea class allows you to create and modify plot areas.
*/
public class PlotArea implements Serializable, HTMLHandler {
	/**
	* Constructor.
	*/
	public PlotArea() {
	}

	public PlotArea(ChartRegion parent) {
		this.parent = parent;
	}
	
    /**
     * Every edge starts at 0 and marked default. A setter clears the flag, and saveParams writes
     * only the edges whose flag is clear.
     */
    DerivedInt left = new DerivedInt(0, true),
		top = new DerivedInt(0, true),
		bottom = new DerivedInt(0, true),
		right = new DerivedInt(0, true);
	private Color foreground;
	private Color background;

	ChartRegion parent;

	/**
	* Get the foreground color of the plot area.
	* @return The color.
	*/
	public Color getForeground() {
		// A null foreground means the parent's color is used. With no parent the result is null.
		if (foreground == null) {
			if (parent == null) {
				return null;
			} else {
				return parent.getForeground();
			}
		}
		return foreground;
	}

	/**
	* Set the foreground color of the plot area.
	* @param color The color.
	*/
	public void setForeground(Color color) {
		synchronized(this) {
			// Colors are compared by reference, so a distinct but equal Color object is still
			// stored and still reported as a change.
			if (color == foreground) {
				return;
			}
			foreground = color;
		}
		// The parent is told only about a real change, and only after the lock is released.
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the background color of the plot area.
	* @return The color.
	*/
	public Color getBackground() {
		if (background == null) {
			if (parent == null) {
				return null;
			} else {
				return parent.getBackground();
			}
		}
		return background;
	}

	/**
	* Set the background color of the plot area.
	* @param color The background color.
	*/
	public void setBackground(Color color) {
		synchronized(this) {
			if (color == background) {
				return;
			}
			background = color;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Set the PlotArea's top edge.
	* @param val The top edge.
	*/
	public void setTop(int val) {
		synchronized(this) {
			// Setting the current value returns before isDefault is cleared. So setTop(0) on a new
			// area leaves top default, and it is not saved.
			if (top.value == val) {
				return;
			}
			top.value = val;
			top.isDefault = false;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the PlotArea's top edge.
	* @return The top edge
	*/
	public int getTop() {
		// The value is returned whether or not it is marked default.
		return top.value;
	}

	/**
	* Set the top edge isDefault state.
	* @param bv The top edge isDefault state.
	*/
	public void setTopIsDefault(boolean bv) {
		synchronized(this) {
			// Only the flag changes. The stored value stays and is returned by getTop.
			if (top.isDefault == bv) {
				return;
			}
			top.isDefault = bv;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the top edge isDefault state.
	* @return The top edge state.
	*/
	public boolean getTopIsDefault() {
		return top.isDefault;
	}

	/**
	* Set the PlotArea's left edge.
	* @param val The left edge.
	*/
	public void setLeft(int val) {
		synchronized(this) {
			if (left.value == val) {
				return;
			}
			left.value = val;
			left.isDefault = false;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the PlotArea's left edge.
	* @return The left edge.
	*/
	public int getLeft() {
		return left.value;
	}

	/**
	* Set the left edge isDefault state.
	* @param bv The left edge isDefault state.
	*/
	public void setLeftIsDefault(boolean bv) {
		synchronized(this) {
			if (left.isDefault == bv) {
				return;
			}
			left.isDefault = bv;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the PlotArea's left edge isDefault state.
	* @return The left edge state.
	*/
	public boolean getLeftIsDefault() {
		return left.isDefault;
	}

	/**
	* Set the PlotArea's bottom edge.
	* @param val The bottom edge.
	*/
	public void setBottom(int val) {
		synchronized(this) {
			if (bottom.value == val) {
				return;
			}
			bottom.value = val;
			bottom.isDefault = false;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the PlotArea's bottom edge.
	* @return The bottom value
	*/
	public int getBottom() {
		return bottom.value;
	}

	/**
	* Set the bottom edge isDefault state.
	* @param bv The bottom edge isDefault state.
	*/
	public void setBottomIsDefault(boolean bv) {
		synchronized(this) {
			if (bottom.isDefault == bv) {
				return;
			}
			bottom.isDefault = bv;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the bottom edge isDefault state.
	* @return The bottom edge state.
	*/
	public boolean getBottomIsDefault() {
		return bottom.isDefault;
	}

	/**
	* Set the PlotArea's right edge.
	* @param val The right edge.
	*/
	public void setRight(int val) {
		synchronized(this) {
			if (right.value == val) {
				return;
			}
			right.value = val;
			right.isDefault = false;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the PlotArea's right edge width.
	* @return The right value
	*/
	public int getRight() {
		return right.value;
	}

	/**
	* Set the right edge isDefault state.
	* @param bv The right edge isDefault state.
	*/
	public void setRightIsDefault(boolean bv) {
		synchronized(this) {
			if (right.isDefault == bv) {
				return;
			}
			right.isDefault = bv;
		}
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	* Get the right edge isDefault state.
	* @return The right edge state.
	*/
	public boolean getRightIsDefault() {
		return right.isDefault;
	}

	/**
	* Get the parent ChartRegion.
	* @return The ChartRegion.
	*/
	public ChartRegion getParent() {
		return parent;
	}
 /**
   * Save attributes to the specified HTMLSaveDriver.
   * @param baseName the base name to prepend to each parameter.
   * @exclude
   */
	public void saveParams(String baseName, HTMLSaveDriver shd) {
		// The stored colors are written, not the inherited ones that getForeground or
		// getBackground would return.
		shd.writeParam(baseName+".foreground", foreground);
		shd.writeParam(baseName+".background", background);
		if (!left.isDefault) {
			shd.writeParam(baseName+".left", left.value);
		}
		if (!top.isDefault) {
			shd.writeParam(baseName+".top", top.value);
		}
		if (!right.isDefault) {
			shd.writeParam(baseName+".right", right.value);
		}
		if (!bottom.isDefault) {
			shd.writeParam(baseName+".bottom", bottom.value);
		}
	}

 /**
   * Load attributes from the parameters of the specified chart.
   * @param baseName the base name to prepend to each parameter.
   * @exclude
   */
	public void loadParams(String baseName, JCChart chart) {
		String paramString;
		// A color is applied only when its parameter is present.
		if ( (paramString = chart.getParam(baseName+".foreground")) != null)
			setForeground(JCChart.getConverter().toColor(paramString, foreground));
		if ( (paramString = chart.getParam(baseName+".background")) != null)
			setBackground(JCChart.getConverter().toColor(paramString, background));
		// The current edge is the fallback when the parameter is absent. setLeft then sees the
		// same value, returns early, and leaves isDefault as it was.
		setLeft(JCChart.getConverter().toInt(chart.getParam(baseName+".left"),
			getLeft()));
		setRight(JCChart.getConverter().toInt(chart.getParam(baseName+".right"),
			getRight()));
		setTop(JCChart.getConverter().toInt(chart.getParam(baseName+".top"),
			getTop()));
		setBottom(JCChart.getConverter().toInt(chart.getParam(baseName+".bottom"),
			getBottom()));
	}
}
