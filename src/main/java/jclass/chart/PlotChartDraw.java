package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
* Base class for drawing line and points based plot charts.
* The pts array contains PlotPoints. In the two dimensional array of PlotPoints the first dimension
* is an index into draw segments and the second dimension is an index into PlotPoints. In the
* PlotPoints the point variable is the actual index into the data set and the px and py variables
* are the x and y pixel positions of the point and the drawPoint boolean tells whether the
* symbol for that point is drawn.
* A px or py value of Integer.MAX_VALUE means that point is not drawn.
* PlotPoints are cleared after use unless plot data is cached.
* The ptsIndex value is a table of segment and point indices into the pts array so that a
* data point can be located quickly without searching through the pts array.
*/
class PlotChartDraw extends ChartDraw {
	/**
	 * Indexed by series, then segment, then position within the segment.
	 */
	PlotPoint[][][] pts;
	/**
	 * Indexed by series, then data point. x is the segment and y is the position in pts. The entry
	 * is null when the point produced no PlotPoint.
	 */
	Point[][] ptsIndex;

	public PlotChartDraw() {
	}
	/**
	 * When true, recalc builds ptsIndex even without fast update, so startEdit can find its
	 * neighbours.
	 */
	boolean inStartEdit = false;
	MinMax xlim = new MinMax();
	MinMax ylim = new MinMax();
	Point prev, next, last;
	Rectangle r;

	/**
	* Recalculate.
	*/
	public void recalc() {
		// A value of -1 means the whole range of points and every series.
		recalc(-1, -1, -1);
	}

	/**
	* Recalculate.
	* @param firstPoint the index of the first clip data point to be regenerated.
	* @param lastPoint the index of the last clip data point to be regenerated.
   */
	public void recalc(int firstPoint, int lastPoint) {
		recalc(firstPoint, lastPoint, -1);
	}

	/**
	* Recalculate.
	* @param firstPoint the index of the first clip data point to be regenerated.
	* @param lastPoint the index of the last clip data point to be regenerated.
	* @param onlySeries the index of the series to be fast updated.
	*/
	public void recalc(int firstPoint, int lastPoint, int onlySeries) {
		boolean buildIndex;
		int seriesNo = 0;
		int index;
		int seg;
		int size;
		PlotPoint[] segment;
		int pos;
		boolean connected;
		boolean part = false;
		double xval;
		double yval;
		double oldxval = 0;
		double oldyval = holeValue;

		super.recalc();
		fastUpdate = dataObject.getFastUpdate();

		// Fast update always caches points and builds ptsIndex.
		if(fastUpdate) {
			buildIndex = true;
			cachePlotData = true;
		} else {
			buildIndex = inStartEdit;
			cachePlotData = dataObject.getBufferPlotData();
		}

		// An append is done only for a valid range and only when points were already computed.
		if (firstPoint >= 0 && lastPoint >= 0 && lastPoint >= firstPoint &&
				pts != null) {
			part = true;
		}
		// Only a recalc of all series refreshes seriesList. A one-series recalc reuses the list
		// from the last full pass.
		if (onlySeries == -1) {
			seriesList = dataObject.getSeries();
		}
		if (seriesList == null) {
			return;
		}
		xaxis = dataObject.xaxis;
		yaxis = dataObject.yaxis;
		inverted = xaxis.isVertical;
		// Without caching or an index, a full recalc only allocates empty slots. Each series is
		// then computed on demand by draw and pick.
		if (!buildIndex && !cachePlotData && onlySeries == -1) {
			if (pts == null) {
				pts = new PlotPoint[seriesList.length][][];
			}
			return;
		}
		// Bounds are refreshed for a full recalc or for series 0, so the on-demand pass over all
		// series gets them once.
		if (onlySeries == -1 || onlySeries == 0) {
			xlim = new MinMax();
			ylim = new MinMax();
			dataObject.getDataBounds(xlim, ylim);
		}
		if (!part) {
			// A one-series recalc keeps the other series' points.
			if (onlySeries == -1 || pts == null || pts.length != seriesList.length) {
				pts = new PlotPoint[seriesList.length][][];
			}
			ptsIndex = buildIndex ? new Point[seriesList.length][] : null;
		}
		int sStart = onlySeries == -1 ? 0 : onlySeries;
		int sEnd = onlySeries == -1 ? seriesList.length : onlySeries + 1;
		for (seriesNo = sStart; seriesNo < sEnd; seriesNo++) {
			ChartDataViewSeries serCS = seriesList[seriesNo];
			if (!part) {
				pts[seriesNo] = null;
				if (buildIndex) {
					ptsIndex[seriesNo] = null;
				}
			}
			// A series with no x or y values keeps a null entry and is skipped when drawing and
			// picking.
			if (serCS.maxXIndex() == 0 || serCS.maxYIndex() == 0) {
				continue;
			}

// set up variables
			if (!part) {
				firstPoint = serCS.getFirstPoint();
				lastPoint = serCS.getLastPoint();
				// There is one slot per drawable point. For example, 10 x values and 8 y values
				// give 8.
				size = Math.min(serCS.maxXIndex(), serCS.maxYIndex());
				pts[seriesNo] = new PlotPoint[size][];

				if (buildIndex) {
					ptsIndex[seriesNo] = new Point[size];
				}
			} else {
				// The append path grows both arrays to lastPoint + 1 and keeps old entries. It relies
				// on ptsIndex from an earlier first-pass recalc. For example, an old length of 5
				// with a range of 3..7 gives length 8, and work starts at 5.
				size = lastPoint + 1;
				PlotPoint[][] oldSegments = pts[seriesNo];
				Point[] oldIndex = ptsIndex[seriesNo];
				int offset = oldSegments == null ? 0 : oldSegments.length;
				pts[seriesNo] = new PlotPoint[size][];
				ptsIndex[seriesNo] = new Point[size];
				if (oldSegments != null) {
					System.arraycopy(oldSegments, 0, pts[seriesNo], 0, oldSegments.length);
				}
				if (oldIndex != null) {
					System.arraycopy(oldIndex, 0, ptsIndex[seriesNo], 0, oldIndex.length);
				}
				if (firstPoint < offset) {
					firstPoint = offset;
				}
			}

			seg = 0;
			pos = 0;
			holeValue = dataObject.holeValue;
			xval = 0;
			yval = holeValue;
			connected = false;
			// Work resumes after the last indexed point before firstPoint. If that point has no entry,
			// an earlier indexed point is searched for and a new segment starts after it.
			if (part && firstPoint > 0) {
				Point p = ptsIndex[seriesNo][firstPoint - 1];
				if (p == null) {
					int j = firstPoint - 2;
					while (p == null && j >= 0) {
						p = ptsIndex[seriesNo][j];
						j--;
					}
					if (p != null) {
						seg = p.x + 1;
					}
					pos = 0;
				} else {
					seg = p.x;
					pos = p.y;
					// The previous point's values seed the clip step, and connected is set so the
					// line joins onto the existing segment.
					xval = serCS.getX(pts[seriesNo][seg][pos].point);
					yval = serCS.getY(pts[seriesNo][seg][pos].point);
					pos++;
					connected = true;
				}
			}

			if (!part) {
				// Up to two entries can be taken for each data point, as the two checks below
				// show.
				pts[seriesNo][seg] = new PlotPoint[size + 1];
			} else {
				segment = pts[seriesNo][seg];
				pts[seriesNo][seg] = new PlotPoint[size + 1];
				if (segment != null) {
					System.arraycopy(segment, 0, pts[seriesNo][seg],
							0, segment.length);
				}
			}
			for (index = firstPoint; index <= lastPoint; index++) {
				oldxval = xval;
				oldyval = yval;
				xval = serCS.getX(index);
				yval = serCS.getY(index);

				// The returned flag decides whether the next point continues this segment.
				connected = plotClip(oldxval, oldyval, xval, yval, xlim, ylim,
						pts[seriesNo][seg], index, pos, 0,
						pts[seriesNo][seg].length, connected, inverted);
				if (pts[seriesNo][seg][pos] != null) {
					if (buildIndex) {
						ptsIndex[seriesNo][pts[seriesNo][seg][pos].point] =
								new Point(seg, pos);
					}
					pos++;
				}
				if (pts[seriesNo][seg][pos] != null) {
					if (buildIndex) {
						ptsIndex[seriesNo][pts[seriesNo][seg][pos].point] =
								new Point(seg, pos);
					}
					pos++;
				}
				// A broken connection starts a new segment, but only once the current segment
				// holds an entry.
				if (!connected && pts[seriesNo][seg][0] != null) {
					seg++;
					pts[seriesNo][seg] = new PlotPoint[size];
					pts[seriesNo][seg][0] = new PlotPoint();
					pos = 0;
				}
			}
		}
	}

	/**
	* Draw.
	* @param g the graphics context to be used for rendering.
	*/
	public void draw(Graphics g) {
		draw(g, -1, -1);
	}

	/**
	* Draw.
	* @param g the graphics context to be used for rendering.
	* @param firstPoint the index of the first clip data point to be drawn.
	* @param lastPoint the index of the last clip data point to be drawn.
	*/
	public void draw(Graphics g, int firstPoint, int lastPoint) {
		boolean doClip = false;

		if(seriesList == null) {
			return;
		}

		try {
			if (fastUpdate) {
				cachePlotData = true;
				if (ptsIndex == null) {
					recalc(-1, -1, -1);
				}
			}
			if (firstPoint >= 0 && lastPoint >= 0 && lastPoint >= firstPoint) {
				doClip = true;
			}
			if (pts == null) {
				return;
			}
			// For line charts, lines are drawn in a first pass so symbols from the second pass lie
			// on top.
			if (chartType != JCChart.SCATTER_PLOT) {
				drawLinesOrPoints(g,true,doClip,firstPoint,lastPoint);
			}
			drawLinesOrPoints(g,false,doClip,firstPoint,lastPoint);
		} catch (Exception e) {
			e.printStackTrace( System.out );
		}
	}

	/**
	* Draws either the lines or the symbols of all showing series.
	*/
	private void drawLinesOrPoints(Graphics g, boolean drawline, boolean doClip, int firstPoint, int lastPoint) {
		for (int seriesNo = 0; seriesNo < pts.length; seriesNo++) {
			// Without caching, each series is computed just before use and dropped afterwards, so
			// only one series is held at a time.
			if (!cachePlotData) {
				recalc(-1, -1, seriesNo);
			}
			if (pts[seriesNo] == null) {
				continue;
			}
			ChartDataViewSeries serCS = seriesList[seriesNo];
			if (serCS.isShowing) {
				JCChartStyle sty = serCS.getStyle();
				if (sty == null) {
					continue;
				}
				JCLineStyle line = sty.getLineStyle();
				JCSymbolStyle symb = sty.getSymbolStyle();
				// A symbol shape of NONE skips the symbol pass for that series.
				if (!drawline && symb.getShape() == JCSymbolStyle.NONE) {
					continue;
				}
				Point p = null;
				Point p2 = null;
				Point oldp;
				Point cur;
				int i2, i3, pSt = 0, pEnd = pts[seriesNo].length;
				if (doClip) {
					// For line charts the point before the range is included, so the line into the
					// first point in range is drawn too.
					if (chartType == JCChart.PLOT && firstPoint > 0) {
						p = ptsIndex[seriesNo][firstPoint - 1];
					}
					// The draw range runs from the first to the last indexed point in the range.
					// If there is none, the series is skipped.
					for (i2 = firstPoint; p == null && i2 <= lastPoint; i2++) {
						p = ptsIndex[seriesNo][i2];
					}
					for (i2 = lastPoint; p2 == null && i2 >= firstPoint; i2--) {
						p2 = ptsIndex[seriesNo][i2];
					}
					if (p == null || p2 == null) {
						continue;
					}
					pSt = p.x;
					pEnd = p2.x + 1;
				}

				for (i2 = pSt; i2 < pEnd; i2++) {
					if (pts[seriesNo][i2] == null) {
						continue;
					}
					oldp = null;
					int i3St = 0, i3End = pts[seriesNo][i2].length;
					if (doClip) {
						if (p != null && i2 == pSt) {
							i3St = p.y;
						}
						if (p2 != null && i2 == pEnd - 1) {
							i3End = p2.y + 1;
						}

					}
					for (i3 = i3St; i3 < i3End; i3++) {
						// A missing or undrawn point resets oldp, so no line is drawn across the
						// gap.
						if (pts[seriesNo][i2][i3] == null ||
								pts[seriesNo][i2][i3].px == Integer.MAX_VALUE ||
								pts[seriesNo][i2][i3].py == Integer.MAX_VALUE) {
							oldp = null;
							continue;
						}
						cur = new Point(pts[seriesNo][i2][i3].px, pts[seriesNo][i2][i3].py);
						if (drawline && oldp != null && chartType != JCChart.SCATTER_PLOT) {
							line.draw(g, oldp.x, oldp.y, cur.x, cur.y);
						}
						if (!drawline && pts[seriesNo][i2][i3].drawPoint) {
							symb.draw(g, cur.x, cur.y);
						}
						oldp = cur;
					}
				}
				if (!cachePlotData) {
					pts[seriesNo] = null;
				}
			}
		}
	}

	//======================================================================
	// CONTENTS: Method def -  pick
	//======================================================================

	JCDataIndex pick(Point inPoint, int axis) {
		Rectangle r = chartArea.getDrawingArea();
		// Pixel positions in pts are relative to the drawing area, so the cursor is shifted to
		// match.
		Point newCursor = new Point(inPoint.x - r.x, inPoint.y - r.y);
		int sId = -1, pId = -1;
		JCDataIndex ret = null;
		// The strict comparison keeps the earliest series and point when distances tie.
		int d = Integer.MAX_VALUE;
		int nd;

		if (seriesList == null) {
			return ret;
		}
		if (fastUpdate) {
			cachePlotData = true;
		}
		for (int seriesI = 0; seriesI < pts.length; seriesI++) {
			if (!cachePlotData) {
				recalc(-1, -1, seriesI);
			}
			if (pts[seriesI] == null || !seriesList[seriesI].isShowing) {
				continue;
			}
			for (int i2 = 0; i2 < pts[seriesI].length; i2++) {
				if (pts[seriesI][i2] == null) {
					continue;
				}
				for (int i3 = 0; i3 < pts[seriesI][i2].length; i3++) {
					// Only points whose symbol is drawn can be picked.
					if (pts[seriesI][i2][i3] == null ||
							pts[seriesI][i2][i3].px == Integer.MAX_VALUE ||
							pts[seriesI][i2][i3].py == Integer.MAX_VALUE ||
							pts[seriesI][i2][i3].drawPoint == false) {
						continue;
					}
					// Axis 1 compares only x pixels and axis 2 only y pixels. Any other value uses
					// the full distance.
					switch (axis) {
						case 1:
							nd = Math.abs(pts[seriesI][i2][i3].px - newCursor.x);
							break;
						case 2:
							nd =  Math.abs(pts[seriesI][i2][i3].py - newCursor.y);
							break;
						default:
							nd =  JCChartUtil.distance(newCursor.x, newCursor.y, pts[seriesI][i2][i3].px, pts[seriesI][i2][i3].py);
							break;
					}
					if (nd < d) {
						sId = seriesI;
						pId = pts[seriesI][i2][i3].point;
						d = nd;
					}
				}
			}
			if (!cachePlotData) {
				pts[seriesI] = null;
			}
		}
		if (sId >= 0 && pId >= 0) {
			ret = new JCDataIndex(pId, seriesList[sId], sId);
			ret.distance = d;
		}
		return ret;
	}

   /**
	* Return a graphics coordinate into the data area from a point index and
	* series within the data.
	* @param point the point index
	* @param series the number of the ChartDataViewSeries within the ChartDataView
	* @return a point, or null if the point is a hole
	* @exception Throws a ArrayIndexOutOfBoundsException if either the point or series is invalid.
	*/
	Point unpick(int point, int series) {
		ChartDataViewSeries serCS = seriesList[series];
		double yval = serCS.getY(point);
		double xval = serCS.getX(point);
		int xp = -1;
		int yp = -1;

		// A hole in either coordinate gives no point.
		if (yval == holeValue || xval == holeValue) {
			return null;
		}
		if (inverted) {
			xp = yaxis.toPixel(yval, drawFront);
			yp = xaxis.toPixel(xval, drawFront);
		} else {
			xp = xaxis.toPixel(xval, drawFront);
			yp = yaxis.toPixel(yval, drawFront);
		}
		return new Point(xp, yp);
	}

	void startEdit(JCDataIndex ci) {
		if (ci == null || ci.dataView != dataObject) {
			return;
		}
		int seriesNo = ci.series.drawingOrder;
		r = chartArea.getDrawingArea();
		last = null;
		next = null;
		prev = null;
		// Without an index, one is built for this series only, with inStartEdit forcing it, and
		// discarded at the end.
		boolean tempIndex = ptsIndex == null;
		if (tempIndex) {
			inStartEdit = true;
			recalc(-1, -1, seriesNo);
		}
		int seg = ptsIndex[seriesNo][ci.point].x;
		int pos = ptsIndex[seriesNo][ci.point].y;
		PlotPoint[] pa = pts[seriesNo][seg];
		// Neighbours come only from the same segment and are converted back to component
		// coordinates. Each is null when missing or not drawn.
		if (pos - 1 >= 0 && pa[pos - 1] != null &&
				pa[pos - 1].px != Integer.MAX_VALUE &&
				pa[pos - 1].py != Integer.MAX_VALUE) {
			prev = new Point(pa[pos - 1].px + r.x,
					pa[pos - 1].py + r.y);
		}
		if (pos + 1 < pa.length && pa[pos + 1] != null &&
				pa[pos +1].px != Integer.MAX_VALUE &&
				pa[pos +1].py != Integer.MAX_VALUE) {
			next = new Point(pa[pos + 1].px + r.x,
					pa[pos + 1].py + r.y);
		}
		inStartEdit = false;
		if (tempIndex) {
			ptsIndex = null;
		}
	}

	void showEdit(JCDataIndex ci, int x, int y) {
		if (ci == null || ci.dataView != dataObject) {
			return;
		}
		boolean inverted = ci.dataView.xaxis.isVertical;
		// The lines for the previous position of last are drawn before it moves, and again for the
		// new one. endEdit repeats the first pair.
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
		// On the first move the fixed coordinate comes from the point's x value. Afterwards only
		// the value-axis coordinate follows the mouse.
		if (last == null) {
			if (inverted) {
				last = new Point(x, ci.dataView.xaxis.toPixel(ci.series.getX(ci.point), drawFront) + r.y);
			} else {
				last = new Point(ci.dataView.xaxis.toPixel(ci.series.getX(ci.point), drawFront) + r.x, y);
			}
		} else {
			if (inverted) {
				last.x = x;
			} else {
				last.y = y;
			}
		}
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
	}

	int endEdit(JCDataIndex ci, int x, int y) {
		if (ci == null || ci.dataView != dataObject) {
			return -1;
		}
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
		// The result is the pointer position on the value axis, relative to the drawing area.
		if (ci.dataView.xaxis.isVertical) {
			return x - r.x;
		} else {
			return y - r.y;
		}
	}
}
