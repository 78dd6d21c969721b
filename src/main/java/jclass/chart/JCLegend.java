package jclass.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import jclass.util.JCString;
import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

/**
 * The class <tt>JCLegend</tt> is an abstract subclass of
 * <tt>ChartRegion</tt> that generates a legend on
 * the chart.
 *
 * @see JCChart
 */	
public abstract class JCLegend extends ChartRegion implements HTMLHandler
{
	boolean cachedVertical;
	transient Font cachedFont;
	transient jclass.chart.CachedViewProps cachedView[];

	/* anchor */
	int anchor			    = EAST;

	/* orientation */
	int orientation			    = VERTICAL;

	/**
	 * Absolute north anchor value (top center).
	 *
	 * @see #getAnchor
	 * @see #setAnchor
	 */
	public static final int NORTH	    = 16;

	/**
	 * Absolute south anchor value (bottom center).
	 *
	 * @see #getAnchor
	 * @see #setAnchor
	 */
	public static final int SOUTH	    = 32;

	/**
	 * Absolute east anchor value (right center).
	 *
	 * @see #getAnchor
	 * @see #setAnchor
	 */
	public static final int EAST	    = 1;

	/**
	 * Absolute west anchor value (left center).
	 *
	 * @see #getAnchor
	 * @see #setAnchor
	 */
	public static final int WEST	    = 2;


	/**
	 * Absolute northeast anchor value (top right).
	 *
	 * @see #getAnchor
	 * @see #setAnchor
	 */
	public static final int NORTHEAST   = NORTH | EAST;

	/**
	 * Absolute northwest anchor value (top left).
	 *
	 * @see #getAnchor
	 * @see #setAnchor
	 */
	public static final int NORTHWEST   = NORTH | WEST;		 

	/**
	 * Absolute southeast anchor value (bottom right).
	 *
	 * @see #getAnchor
	 * @see #setAnchor
	 */
	public static final int SOUTHEAST   = SOUTH | EAST;

	/**
	 * Absolute southwest anchor value (bottom left).
	 *
	 * @see #getAnchor
	 * @see #setAnchor
	 */
	public static final int SOUTHWEST   = SOUTH | WEST;		 

	/**
	 * Masks split an anchor into its vertical and horizontal parts. For example, NORTHEAST is 17:
	 * 17 & 240 gives NORTH (16) and 17 & 15 gives EAST (1).
	 */
	public static final int NORTHSOUTH_MASK    = 240;
	public static final int EASTWEST_MASK	    = 15;

	/**
	 * Horizontal orientation for legend items.
	 *
	 * @see #getOrientation
	 * @see #setOrientation
	 */
	public static final int HORIZONTAL  = 0;

	/**
	 * Vertical orientation for legend items.
	 *
	 * @see #getOrientation
	 * @see #setOrientation
	 */
	public static final int VERTICAL    = 1;


	/**
	 * anchor_strings and anchor_values are parallel arrays, so entry i of one names entry i of the
	 * other. Save and load convert through both, so reordering one alone breaks persisted values.
	 */
	public static final String anchor_strings[] = { "Northeast",
						 "North",
						 "Northwest",
						 "East",
						 "West",
						 "Southeast",
						 "South",
						 "Southwest"
	};
	public static final int anchor_values[] = { 
                                                NORTHEAST,  
						NORTH,
						NORTHWEST,       
						EAST,
						WEST,
						SOUTHEAST,
						SOUTH,
						SOUTHWEST       
	};
	public static final String orientation_strings[] = { "Horizontal",
						      "Vertical"
	};
	public static final int orientation_values[] = { HORIZONTAL, VERTICAL };

	public static final String border_strings[] = { "None",
						 "Etched_In",
						 "Etched_Out",
						 "In",
						 "Out",
						 "Plain",
						 "Frame_In",
						 "Frame_Out",
						 "Control_In",
						 "Control_Out"
	};
	/**
	 * Entry i names the border type at entry i of border_strings.
	 */
	public static final int border_values[] = { JCBorderStyle.NONE,
						JCBorderStyle.ETCHED_IN,
						JCBorderStyle.ETCHED_OUT,
						JCBorderStyle.IN,
						JCBorderStyle.OUT,
						JCBorderStyle.PLAIN,
						JCBorderStyle.FRAME_IN,
						JCBorderStyle.FRAME_OUT,
						JCBorderStyle.CONTROL_IN,
						JCBorderStyle.CONTROL_OUT
	};

	/**
	 * The items displayed in the legend, one list per data view.
	 *
	 * @private
	 */
	JCVector legendItems;

	/**
	 * The preferred size for the control.
	 * @private
	 */
	Dimension ps = new Dimension();

	int symbolSize = 8;
	int ascent, descent;

        /**
         * Default constructor.
         */
	public JCLegend()
	{
		/* By default, make the legend not be transparent */
		transparent = false;

		/* hidden by default */
		isShowing = false;
	}

	/**
	 * Returns the absolute anchor position of the legend.
	 * @return the absolute anchor position
	 *
	 * @see #NORTH
	 * @see #SOUTH
	 * @see #EAST
	 * @see #WEST
	 * @see #NORTHEAST
	 * @see #NORTHWEST
	 * @see #SOUTHEAST
	 * @see #SOUTHWEST
	 * @see #setAnchor
	 */
	public int getAnchor()
	{
		return anchor;
	}

	/**
	 * Sets the absolute anchor position of the legend.
	 * <br>Default: EAST<br>
	 * @param anchor The new value
	 *
	 * @see #NORTH
	 * @see #SOUTH
	 * @see #EAST
	 * @see #WEST
	 * @see #NORTHEAST
	 * @see #NORTHWEST
	 * @see #SOUTHEAST
	 * @see #SOUTHWEST
	 * @see #getAnchor
	 * @exception IllegalArgumentException
	 *		Invalid argument
	 */
	public void setAnchor(int anchor)
	{		
		synchronized(this) {
			// An unchanged value returns early, so nothing is marked changed.
			if (anchor == this.anchor)
				return;

			switch(anchor){
				case NORTH:
				case SOUTH:
				case EAST:
				case WEST:
				case NORTHEAST:
				case NORTHWEST:
				case SOUTHEAST:
				case SOUTHWEST:
					this.anchor = anchor;
					break;
				
				default:
					throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key49"));
			}
		}
		// This is reached only after a valid value was stored, and it runs outside the lock.
		setChanged(true, 9);
	}

	/**
	 * Returns the orientation of the legend items
	 * @return the orientation of the legend items
	 *
	 * @see #HORIZONTAL
	 * @see #VERTICAL
	 * @see #setOrientation
	 */
	public int getOrientation()
	{
		return orientation;
	}

	/**
	 * Sets the orientation of the legend items.
	 * <br>Default: VERTICAL<br>
	 * @param orientation The new value
	 *
	 * @see #HORIZONTAL
	 * @see #VERTICAL
	 * @see #getOrientation
	 * @exception IllegalArgumentException
	 *		Invalid argument
	 */
	public void setOrientation(int orientation)
	{		
		synchronized(this) {
			if (orientation == this.orientation)
				return;

			switch(orientation){
				case HORIZONTAL:
				case VERTICAL:
					this.orientation = orientation;
					break;
				
				default:
					throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key72"));
			}
		}
		setChanged(true, 2);
	}

	/**
	 * Gets the size used for drawing the symbols in the Legend.
	 * @return the symbol size
	 */
	public int getSymbolSize()
	{
		return symbolSize;
	}
	
	/**
	 * Calculates a preferred size for the control.
	 */
	public void recalc()
	{
		if (!isChanged(2))
			return;

		// The preferred size starts from the region's own size, and legend content is added to it
		// below.
		ps = super.preferredSize();

		// A hidden legend keeps the base size and clears its changed state without rebuilding
		// items.
		if (!isShowing) {
			setChanged(false, 0);
			return;
		}

		JCChart chart = getParent();
		// Returning here leaves the changed state set, so a later call rebuilds the items once the
		// chart and its peer exist.
		if (chart == null)
			return;
		if (chart.getPeer() == null)
			return;
		
		synchronized(getRegionLock()) {
			Dimension content;
			boolean vertical = (orientation == VERTICAL);
			FontMetrics fm=null;

			cachedVertical = vertical;
			// There is one list per view, index-aligned with chart.data, even for views that add
			// no items. draw and pick walk every list.
			legendItems = new JCVector();
			for (int i = 0; i < chart.data.size(); i++)
				legendItems.addElement(new JCVector());
			cachedFont = getFont();
			if (cachedFont == null)
				cachedFont = new Font("helvetica", Font.PLAIN, 12);
			try {
				fm = Toolkit.getDefaultToolkit().getFontMetrics(cachedFont);
			} catch (Exception e) {};			
			// Without font metrics nothing can be measured. The changed state stays set so the
			// next call retries.
			if (fm == null)
				return;
			descent = fm.getDescent();
			ascent = fm.getAscent();
			// Symbols track the font ascent, so they scale with the text.
			symbolSize=ascent;
			
			int numViews = chart.data.size();
			cachedView = new CachedViewProps[numViews];
			for (int viewno = 0; viewno < numViews; viewno++) {
				JCVector viewList = (JCVector)legendItems.elementAt(viewno);
				ChartDataView view = (ChartDataView)chart.data.elementAt(viewno);
				ChartDataViewSeries[] series = view.getSeries();
				cachedView[viewno] = new CachedViewProps();
				// Properties are cached before the null-series check so every view gets a
				// CachedViewProps, which drawLegendItem looks up by view. calcTransientData must
				// run before getTransientData is read for pie charts.
				cacheViewProperties(cachedView[viewno], view, series);
				view.calcTransientData();
				if(series == null)
					continue;
				int seriesPerData = view.getNumSeriesPerData();
				// Each legend entry covers a group of seriesPerData series. For example, 8 series
				// with 4 per data gives 2 entries; integer division drops a trailing partial
				// group.
				int numData = series.length / seriesPerData;
				if (numData == 0)
					continue;

				// Add in the view's title item
				int chartType = view.getChartType();
				// A view hidden in the legend contributes no title and no series items. When
				// shown, its title item is always first in its list.
				if (view.getIsShowingInLegend()) {
					JCString realViewName = view.getRealName();
					String viewName = view.getName();
					JCLegendItem item = new JCLegendItem();
					// A title item has neither a series nor a symbolDim, which is how isTitleItem
					// recognises it. An empty name gives a zero-size item with null contents.
					if(realViewName == null) {
						if (viewName != null && viewName.length() > 0) {
							item.textDim = new Dimension(fm.stringWidth(viewName), fm.getHeight());
							item.contents = viewName;
						} else {
							item.textDim = new Dimension(0,0);
							item.contents = null;
						}
					} else {
						item.textDim = new Dimension(realViewName.getWidth(chart, cachedFont),
							realViewName.getHeight(chart, cachedFont));
						item.contents = realViewName;
					}
					item.view = view;
					viewList.addElement(item);
				} else
					continue;

				// Pie charts list one item per slice series, plus one
				// item for the "Other" slice
				if (chartType == JCChart.PIE) {
					PieChartInfo pci = (PieChartInfo)view.getTransientData();
					if (pci != null) {
						// Slots are indexed by series, with the extra last slot for the "Other"
						// item. Items therefore come out in series order whatever the slice order,
						// and a series that appears in several pies is listed once.
						JCLegendItem[] legendSlices = new JCLegendItem[series.length + 1];
						for (int piei = 0; piei < pci.num_pies; piei++) {
							PieData pd = pci.data[piei];
							for (int slice = 0; slice < pd.num_slices_pie; slice++) {
								// Use "other" value to designate the index where we 
								// should put the "Other" label
								if (slice == pd.other_slice) {
									if (legendSlices[series.length] == null) {
										JCLegendItem item = new JCLegendItem();
										// A seriesIndex of -10 with a null series marks the
										// "Other" item. drawLegendItem fills it with the view's
										// other-slice style, and pick passes -10 through as the
										// series index.
										item.seriesIndex = -10;
										item.series = null;
										item.view = view;
										JCString realName = view.getPieChartFormat().getRealOtherLabel();
										String label;
										int w = 0, h = 0;
										if(realName == null) {
											label = view.getPieChartFormat().getOtherLabel();
											w = fm.stringWidth(label);
											item.contents = label;
										} else {
											w = realName.getWidth(chart, cachedFont);
											h = realName.getHeight(chart, cachedFont);
											item.contents = realName;
										}
										// Plain strings, and rich labels that report zero height,
										// fall back to the font's line height.
										if(h == 0) {
											h = fm.getHeight();
										}
										item.symbolDim = new Dimension(getSymbolSize(), getSymbolSize());
										item.textDim = new Dimension(w, h);
										legendSlices[series.length] = item;
									}
								} else {
									int si = pd.percents[slice].index;
									if ((si >= 0) &&			// Don't get the actual "other" slices
										(legendSlices[si] == null) &&	// Don't add duplicate series entries
										series[si].isShowing &&
										series[si].isShowingInLegend) {
											JCLegendItem item = new JCLegendItem();
											item.seriesIndex = si;
											item.series = series[si];
											item.view = view;
											JCString realName = series[si].getRealLabel();
											String label;
											int w = 0, h = 0;
											if(realName == null) {
												label = series[si].getLabel();
												w = fm.stringWidth(label);
												item.contents = label;
											} else {
												w = realName.getWidth(chart, cachedFont);
												h = realName.getHeight(chart, cachedFont);
												item.contents = realName;
											}
											if(h == 0) {
												h = fm.getHeight();
											}
											item.symbolDim = new Dimension(getSymbolSize(), getSymbolSize());
											item.textDim = new Dimension(w, h);
											legendSlices[si] = item;
									}
								}
							}
						}
						for (int i = 0; i < legendSlices.length; i++) {
							if (legendSlices[i] != null)
								viewList.addElement(legendSlices[i]);
						}
					}							
					// Pie views skip the generic per-series loop below.
					continue;
				}
				for (int seriesno = 0; seriesno < numData; seriesno++) {
					// This is the index of the first series in the group. With 2 series per data,
					// seriesno 3 maps to index 6.
					int seriesindex = seriesno * seriesPerData;
					JCLegendItem item = new JCLegendItem();
					item.seriesIndex = seriesindex;
					item.series = series[seriesindex];
					item.view = view;
					JCString realSeriesName = series[seriesindex].getRealLabel();
					String seriesName ;
					int w = 0, h = 0;
					if(realSeriesName == null) {
						seriesName = series[seriesindex].getLabel();
						w = fm.stringWidth(seriesName);
						item.contents = seriesName;
					} else {
						w = realSeriesName.getWidth(chart, cachedFont);
						h = realSeriesName.getHeight(chart, cachedFont);
						item.contents = realSeriesName;
					}
					if(h == 0) {
						h = fm.getHeight();
					}

					// The entry is hidden if any series in its group is hidden. This local shadows
					// the isShowing field.
					boolean isShowing = true;
					int idx = seriesindex;
					for (int index = 0; index < seriesPerData; index++){
						if (!series[idx++].isShowing){
							isShowing = false;
							break;
						}
					}
					if(!isShowing || !series[seriesindex].isShowingInLegend)
						continue;
							
					item.textDim = new Dimension(w, h);
					Image symbol = null;
					// Image charts use the series' fill image as the symbol
					if (chartType == JCChart.BAR &&
						(symbol = (series[seriesindex].getStyle().getFillStyle().getImage())) != null) {
							item.symbolDim = new Dimension(symbol.getWidth(null), symbol.getHeight(null));
							item.symbol = symbol;
					} else {
						item.symbolDim = new Dimension(getSymbolSize(), getSymbolSize());
					}
					viewList.addElement(item);
					}
				}
			content = layoutLegend(legendItems, vertical, cachedFont);			

			// Content size is added only along a dimension left at its default; an explicit width
			// or height keeps the base size.
			if(width.isDefault)
				ps.width += content.width;
			if(height.isDefault)
				ps.height += content.height;
	
			needsRepaint = true;
		}
		setChanged(false, 0);
	}
	
	/**
	 * Layout the legend items within the drawing area
	 *
	 * @param legendItems	the legend items to layout
	 * @param vertical Use a vertical orientation
	 * @param font the font to use
	 * @return the new size of the legend
	 */
	public abstract Dimension layoutLegend(JCVector legendItems, boolean vertical, Font font);

	// Keep cached copies of view properties that should mark the legend
	// as dirty when they are changed.
	void cacheViewProperties(CachedViewProps cps, ChartDataView view, ChartDataViewSeries[] series)
	{
		cps.view = view;
		cps.isShowing = view.getIsShowing();
		cps.isShowingInLegend = view.getIsShowingInLegend();
		cps.chartType = view.getChartType();
		cps.seriesPerData = view.getNumSeriesPerData();
		// An inverted view has a vertical x-axis. The HLOC and candle symbols are drawn rotated
		// for it.
		cps.inverted = view.xaxis.isVertical;
		if (series == null) {
			cps.seriesList = null;
			cps.seriesProps = null;
			return;
		}
		cps.seriesList = series;
		cps.seriesProps = new CachedSeriesProps[series.length];
		for (int i = 0; i < series.length; i++) {
			cps.seriesProps[i] = new CachedSeriesProps();
			cps.seriesProps[i].series = series[i];
			cps.seriesProps[i].isShowing = series[i].getIsShowing();
			cps.seriesProps[i].isShowingInLegend = series[i].getIsShowingInLegend();
		}
	}

	/**
	 * @private
	 */
       public boolean getChanged()
	{
		JCChart chart = getParent();
		if (chart == null)
			return super.getChanged();
		for (int vn = 0; vn < chart.data.size(); vn++) {
			ChartDataView v = (ChartDataView)chart.data.elementAt(vn);
		}
		return super.getChanged();
	}

	/**
	 * Draw the legend in the current paint mode
	 * @param g	Graphics context
	 */
	public void draw(Graphics g)
	{
		if (!isShowing)
			return;

		/* protect against garbage calls from system, it happens! */
		if(g == null)
			return;

		JCChart chart = getParent();
		if (chart == null)
		    return;

		// cachedView stays null until a recalc has got past the font-metrics step, and nothing is
		// drawn before then.
		if (cachedView == null)
			return;

		synchronized(getRegionLock()) {
			int copied = 0;
			
			/* Clip/translate to the drawing area. */
			Rectangle r = getDrawingArea();
			if (copied == 0) {
				copied = 1;
				// Drawing works on a copy so the translate and clip do not leak to the caller's
				// Graphics; the copy is disposed below.
				g = g.create();
				super.draw(g);	
				g.translate(r.x, r.y);
				// The extra pixel keeps the right and bottom edges of outlines inside the clip.
				g.clipRect(0, 0, r.width+1, r.height+1);
			}
			
			for (int index1 = 0; index1 < legendItems.size(); index1++) {
				Vector itemList = (JCVector) legendItems.elementAt(index1);
				for (int index2=0; index2 < itemList.size(); index2++) {
					JCLegendItem item = (JCLegendItem)itemList.elementAt(index2);
					drawLegendItem(g, chart, cachedFont, item);
				}
			}
			if (copied != 0) {
				g.dispose();
			}
		}
		// Drawing clears the changed state as recalc does.
		setChanged(false, 0);
	}

	/**
	 * Draw a single item of the legend
	 * @param g	Graphics context
	 */
	public void drawLegendItem(Graphics g, JCChart chart, Font f, JCLegendItem item)
	{
		jclass.chart.CachedViewProps vprops = null;
		boolean inv = false;
		int ct = 0;
		boolean showopen = true;
		boolean showclose = true;
		boolean fullwidth = false;
		boolean complex = false;

		if (item.view != null) {
			// If no cached props match the item's view, the defaults above apply.
			for (int views = 0; views < cachedView.length; views++) {
				if (cachedView[views].view == item.view) {
					vprops = cachedView[views];
					inv = vprops.inverted;
					ct = vprops.chartType;
					showopen = true;
					showclose = true;
					fullwidth = false;
					if (ct == JCChart.HILO_OPEN_CLOSE) {
						showopen = item.view.getHLOCChartFormat().getIsShowingOpen();
						showclose = item.view.getHLOCChartFormat().getIsShowingClose();
						fullwidth = item.view.getHLOCChartFormat().getIsOpenCloseFullWidth();
					}
					if (ct == JCChart.CANDLE) {
						complex = item.view.getCandleChartFormat().getIsComplex();
					}
					break;
				}
			}
		}
		
		// The colour and font are compared by reference and reset only when a different object is
		// set.
		if (g.getColor() != getForeground())
			g.setColor(getForeground());
		if (g.getFont() != cachedFont)
			g.setFont(cachedFont);
		// Title items draw text only. A String is drawn with its baseline one ascent below the
		// item's text top.
		if (isTitleItem(item)){
			if(item.contents instanceof String) {
				g.drawString((String)(item.contents), item.pos.x+item.textPos.x,
					item.pos.y+item.textPos.y+ascent);
			} else if (item.contents instanceof JCString) {
				((JCString)item.contents).draw(chart, g,
					new Rectangle(item.pos.x+item.textPos.x, item.pos.y+item.textPos.y,
						item.textDim.width, item.textDim.height), 0);
			}
			return;
		}

		int tx = item.pos.x+item.symbolPos.x;
		int ty = item.pos.y+item.symbolPos.y;
		// The smaller side bounds the vertical strokes of the HLOC and candle symbols.
		int height = Math.min(item.symbolDim.width, item.symbolDim.height);
		if (item.series != null) {
			JCChartStyle style = item.series.getStyle();
			switch (item.view.getChartType()) {
				// A plot draws a line through the middle and then falls through to also draw the
				// point symbol.
				case JCChart.PLOT:
					style.getLineStyle().draw(g, tx, ty + item.symbolDim.height/2, tx + item.symbolDim.width - 1, ty + item.symbolDim.height/2);
					// fall through
				case JCChart.SCATTER_PLOT:
					style.getSymbolStyle().draw(g, tx + item.symbolDim.width / 2,
								    ty + item.symbolDim.height / 2,
								    item.symbolDim.width);
					break;
				case JCChart.HILO:
				case JCChart.HILO_OPEN_CLOSE:
					{
						int xe = 0, ye = 0, xs = 0, ys = 0;
						if (inv) {
							xe = xs = tx;
							xe += item.symbolDim.width - 1;
							ye = ys = ty + height/2;
						} else {
							xs = xe = tx + item.symbolDim.width/2;
							ys = ty;
							ye = ty + height;
						}
						style.getLineStyle().draw(g, xs, ys, xe, ye);  
						// HILO draws no open/close lines
						if (ct != JCChart.HILO) {
							if (showopen) {
								// Draw open line
								if (inv) {
									xs = xe = tx + 2;
									ys = ty + 1;
									ye = (fullwidth) ? ty + height - 2 : ty + height/2;
								} else {
									xs = tx + 2;
									xe = (fullwidth) ? tx - 3 + item.symbolDim.width : tx + item.symbolDim.width/2; 
									// The open tick sits at two thirds of the height and the close
									// tick at one third. With a height of 12 they are at ty+8 and
									// ty+4.
									ye = ys = ty + (int)Math.round(2.0*height/3.0);
								}
								style.getLineStyle().draw(g, xs, ys, xe, ye); 
							}
							if (showclose) {
								// Draw close line
								if (inv) {
									xs = xe = tx - 3 + item.symbolDim.width;
									ys = (fullwidth) ? ty + 1 : ty + height/2;
									ye = ty + height - 2;
								} else {
									xs = (fullwidth) ? tx + 2 : tx + item.symbolDim.width/2;
									xe = tx - 3 + item.symbolDim.width;
									ys = ye = ty + height/3; 
								}
								style.getLineStyle().draw(g, xs, ys, xe, ye); 
							}
						}
					}
					break;
				case JCChart.CANDLE:
					// This is what the view style looks like:
					//    |
					//   |_|
					//    |
					int width = item.symbolDim.width % 2 == 0 ? item.symbolDim.width : item.symbolDim.width-1;
					int xe = 0, ye = 0, xs = 0, ys = 0;
					if (inv) {
						xe = xs = tx;
						xe += 2;   // Hardcode to a width of 2 if inverted
						ye = ys = ty + height/2;
					} else {
						xs = xe = tx + width/2;
						ys = ty;
						ye = ty + height*1/3;
					}
					// Draw a line between the high and top of the box
					style.getLineStyle().draw(g, xs, ys, xe, ye);
					
					if (inv) {
						xs = tx - 3 + width;
						xe = tx + width-1;
						ye = ys = ty + height/2;
					} else {
						xs = xe = tx + width/2;
						ys = ty + 2*height/3;
						ye = ty + height;
					}
					// Draw a line between the low and bottom of the box
					style.getLineStyle().draw(g, xs, ys, xe, ye);

					if (inv) {
						xs = tx + 3;
						ys = ty + 3;
						// In this step xe and ye hold the box's width and height, not end
						// coordinates. With an upright 12x12 symbol the box is at (tx+3, ty+4)
						// with size 6x4.
						xe = width - 7;
						ye = height - 7;
					} else {
						xs = tx + 3;
						ys = ty + height/3;
						xe = width - 6;
						ye = (int)Math.round((double)height/3.0);
					}

					// Finally, set up the candle style
					JCChartStyle boxStyle = style;
					JCChartStyle outlineStyle = style;
					if (complex) {
						JCCandleChartFormat ccf = item.view.getCandleChartFormat();
						// seriesIndex is the first series of its group, so dividing by
						// seriesPerData gives the group number. complex is set only when matching
						// cached props were found, so vprops is non-null here.
						boxStyle = ccf.getRisingCandleStyle(item.seriesIndex / vprops.seriesPerData);
						// Override these styles with the line and fill
						// style for the outline
						outlineStyle = ccf.getCandleOutlineStyle(item.seriesIndex / vprops.seriesPerData);
						// Only complex candles are filled; the outline is drawn in both cases.
						boxStyle.getFillStyle().fillRect(g, xs, ys, xe, ye); 
					}
					outlineStyle.getLineStyle().drawRect(g, xs, ys, xe, ye);
					break;
				case JCChart.BAR:
					// Without an image symbol, a bar falls through to the filled rectangle.
					if (item.symbol != null) {
						// Draw an image
						if (item.symbol instanceof java.awt.Image){
							g.drawImage((Image)(item.symbol), tx, ty, null);
							break;
						}
					}	
					// fall through
				case JCChart.AREA:
				case JCChart.STACKING_BAR:
				case JCChart.PIE:		  
					style.getFillStyle().fillOutlineRect(g, tx, ty, 
						item.symbolDim.width-1, 
						item.symbolDim.height-1, chart.chartArea.getForeground());  
					break;
				default:
					style.getLineStyle().draw(g, tx, ty + item.symbolDim.height/2, tx + item.symbolDim.width, ty + item.symbolDim.height/2);  
					break;
			}
		} else {
			if (item.view != null) {
				switch (ct) {
					case JCChart.PIE:
						// Fill with the "other" slice style of the view
						item.view.getPieChartFormat().getOtherStyle().getFillStyle().
							fillOutlineRect(g, tx, ty,
							item.symbolDim.width-1, item.symbolDim.height-1,
							chart.chartArea.getForeground());

					default:
						break;
				}
			}
		}
		
		// restore colour and font for the text
		if (g.getColor() != getForeground())
			g.setColor(getForeground());
		if (g.getFont() != cachedFont)
			g.setFont(cachedFont);

		if(item.contents instanceof JCString) {
			((JCString)item.contents).draw(chart, g,
				new Rectangle(item.pos.x + item.textPos.x, item.pos.y + item.textPos.y, item.textDim.width, item.textDim.height),
				0);
		} else if (item.contents instanceof String){
			g.drawString((String)(item.contents), item.pos.x+item.textPos.x,
				item.pos.y+item.textPos.y+ascent);
		}
	}

	/**
	 * @private
	 */
	public boolean isTitleItem(JCLegendItem item)
	{
		if (item.series == null && item.symbolDim == null) 
			return true;
		return false;
	}
	
	/**
	 * Calculates a preferred size for the legend.
	 */
	public Dimension preferredSize()
	{
		recalc();
		// A copy is returned so callers cannot alter the cached size.
		return new Dimension(ps);
	}

        JCDataIndex pick(Point point, ChartDataView ownerView)
	{
		Rectangle r = getDrawingArea();
		
		// The caller's Point is shifted into drawing-area coordinates in place, so the caller sees
		// the changed values after this returns.
		point.x -= r.x;
		point.y -= r.y;
		JCLegendItem item = null;
		Vector itemList;
		for (int viewNo=0; viewNo < legendItems.size(); viewNo++){
			itemList = (JCVector) legendItems.elementAt(viewNo);
			for (int i=0; i < itemList.size(); i++){
				JCLegendItem candidate = (JCLegendItem)itemList.elementAt(i);
				// Only build a rectangle if we haven't cached one
				Rectangle rect = candidate.pickRectangle;
				if (rect == null && candidate.pos != null && candidate.dim != null) {
					rect = new Rectangle(candidate.pos, candidate.dim);
				}
				if (rect != null && rect.inside(point.x, point.y)) {
					item = candidate;
					// This break leaves only the inner loop, so a hit in a later view's list
					// replaces a hit found in an earlier one.
					break;
				}
			}
		}
		// If nothing was picked, return an empty index
		JCDataIndex index = new JCDataIndex(-1, null, -1);
		index.obj=this;
		if (getParent() == null || item == null)
			return index;

		ChartDataView view = item.view;
		// If view passed (ie this view "owns" the legend) and it's not
		// this view, don't return anything
		if (ownerView != null && view != ownerView)
			return index;

		// ... all legendItems have the ChartDataView set in them
		index.dataView = view;
                index.series = item.series;
		index.seriesIndex = item.seriesIndex;
		return(index);
	}

	/**
	 * Method called to persist the properties of this object to an
	 * HTML ApletInfo-style parameter list.
	 * @param prefix String that should prefix each param
	 * @param driver HTMLSaveDriver to write to.
	 */
	public void saveParams(String prefix, HTMLSaveDriver driver)
	{	
		super.saveParams(prefix, driver);
		// A new JCGridLegend supplies the default values passed alongside the current ones to
		// writeParam.
		JCGridLegend def = new JCGridLegend();

		driver.writeParam(prefix+".isShowing", def.isShowing, isShowing);

		driver.writeParam(prefix+".anchor", 
		  JCUtilConverter.fromEnum(def.anchor, anchor_strings, anchor_values), 
		  JCUtilConverter.fromEnum(anchor, anchor_strings, anchor_values));

		driver.writeParam(prefix+".orientation", 
		  JCUtilConverter.fromEnum(def.orientation, orientation_strings, orientation_values), 
		  JCUtilConverter.fromEnum(orientation, orientation_strings, orientation_values));

	}

	/**
	 * Method called to load in properties of this object.
	 * @param prefix String that should prefix each param
	 * @param loader JCChart that we will load properties from
	 */
	public void loadParams(String prefix, JCChart loader)
	{
		// A missing parameter falls back to the current value. The region's own parameters are
		// loaded after the legend's.
		setAnchor(JCChart.getConverter().toEnum(loader.getParam(prefix+".anchor"), 
		  "legend anchor", anchor_strings, anchor_values, getAnchor()));

		setOrientation(JCChart.getConverter().toEnum(loader.getParam(prefix+".orientation"), 
		  "legend orientation", orientation_strings, orientation_values, getOrientation()));

		super.loadParams(prefix, loader);							
	}

}
