/*
 * Lays out and paints a grid of pie charts, one pie per data point with one slice per series, and
 * maps screen points to slices and back. recalc takes the grid, pie size and 3D depth from the
 * plot rectangle, elevation and depth, after calcTransientData has turned series values into
 * per-pie slice fractions, cached on the data object, with small slices merged into an "other"
 * slice by computeOtherSlice. draw paints each pie's bottom face and wall, top face, radial lines,
 * label and outline, with every pie starting at 135 degrees and running clockwise. drawPiePlane
 * stores explode offsets and drawPieLines stores slice start points and centres; drawPieLines,
 * drawPieCircle and find_point read these, so that call order matters. pick repeats the layout
 * arithmetic to find the pie and slice under a device point, and unpick goes the other way.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import jclass.util.JCSortInterface;
import jclass.util.JCqsort;

/**
 * Pie renderer; state set by recalc and calcTransientData is shared by draw, pick and unpick.
 */
class PieChartDraw
        extends ChartDraw {

    /**
     * Initial value of every stored slice start point; find_point returns null when it still finds
     * it, meaning drawPieLines has not run for that slot.
     */
    public static final int COORD_DEFAULT_VALUE = -2;
    /**
     * In pos.coord, a start point not yet known because the slice has zero size; in pos.order, a
     * slot past the last slice of the pie.
     */
    public static final int COORD_ZERO_SLICE = -1;
    /**
     * Series index given to a slice whose value equals the hole value or whose series is hidden;
     * its value is forced to 0.
     */
    public static final int INDEX_HOLE = -2;
    /**
     * other_slice value when no slice was merged into an "other" slice.
     */
    public static final int INDEX_NOT_DRAWN = -1;
    /**
     * Result codes of pie_hit: outside the pie, on its top face, or on its side wall.
     */
    public static final int HIT_NOWHERE = 0;
    public static final int HIT_TOP = 1;
    public static final int HIT_EDGE = 2;

    /**
     * Per-pie slice data and positions, taken from the data object's transient data in recalc.
     */
    PieChartInfo pieInfo;
    JCPieChartFormat pcf;
    /**
     * Pixel height of the pie's side wall; 0 when the pie is drawn flat.
     */
    int delta_y;
    Color outlineColor = Color.black;

    /**
     * Pie count, one per data point in the first-to-last range; 0 makes recalc and draw stop
     * early.
     */
    int num_pies;
    int num_lines;
    int num_pies_line;
    /**
     * Size of one grid cell; each pie, its depth and its label are centred in one.
     */
    int box_width;
    int box_height;
    /**
     * Horizontal gap between the cell's left edge and the pie.
     */
    int pie_offset;
    /**
     * Data point number of the first pie, so pie ndx shows point ndx + first_point.
     */
    int first_point;
    /**
     * Top-left corner of the plot rectangle, where the grid starts.
     */
    int graph_left;
    int graph_top;
    /**
     * Labels indexed by data point number, null where a point has no label.
     */
    transient ChartText[] cLabels;
    /**
     * Height of the tallest label; room for it is kept inside every cell.
     */
    int label_height;
    /**
     * Pixel distance an exploded slice is moved out; 0 without an explode list.
     */
    int explode_offset;

    public PieChartDraw() {
    }

    /**
     * The angle of elevation, in radians, that the pies are drawn and picked at: 0 for exploded
     * pies, which are always drawn flat; a negative elevation counts as 0.
     */
    double elevation() {
        if (dataObject.getPieChartFormat().getExplodeList() != null) {
            return 0;
        }
        // The stored elevation is in degrees and is clamped at 0 before conversion, so 30 gives
        // about 0.524 radians and -10 gives 0.
        return JCChartUtil.degToRad(Math.max(0, chartArea.getElevation()));
    }

    /**
     * Recomputes slice data, labels, grid layout and pie size; draw calls it when pieInfo is still
     * null, and pick and unpick read the values it leaves.
     */
    public void recalc() {
        super.recalc();
        // Runs first so num_pies, pcf, seriesList and first_point are current before the code
        // below reads them.
        calcTransientData();
        pieInfo = (PieChartInfo) dataObject.getTransientData();
        outlineColor = dataObject.getOutlineColor();

        int maxAvailW, maxAvailH;
        Rectangle r;
        int ndx1;
        int numLabels;

        // The grid starts at the plot rectangle's corner; negative sizes count as 0 so later
        // divisions give no negative boxes.
        r = chartArea.plotRect;
        graph_left = r.x;
        graph_top = r.y;
        maxAvailW = Math.max(r.width, 0);
        maxAvailH = Math.max(r.height, 0);

        // compute label_height
        numLabels = dataObject.getNumPointLabels();
        String labels[] = new String[numLabels];
        cLabels = new ChartText[numLabels];
        label_height = 0;

        for (ndx1 = 0; ndx1 < numLabels; ++ndx1) {
            labels[ndx1] = dataObject.getPointLabel(ndx1);
            if (labels[ndx1] != null) {
                cLabels[ndx1] = new ChartText();
                cLabels[ndx1].setText(labels[ndx1], true);
                cLabels[ndx1].setParent(chartArea.getParent());
                cLabels[ndx1].recalc();
                label_height = Math.max(label_height, cLabels[ndx1].getHeight());
            } else {
                cLabels[ndx1] = null;
            }
        }

        dataObject.getNumSeries();

        // With no pies the grid fields keep their earlier values; draw also returns early on
        // num_pies 0.
        if (num_pies == 0) {
            return;
        }

        // pieLayout(): returns number of rows and columns
        // num_lines : (number of rows) number of pies to fit per column
        // num_pies_line : (number of columns) number of pies to fit per line
        int[] rc = pieLayout(num_pies, r);
        // pieLayout returns {rows, columns}; rows times columns can exceed num_pies, leaving cells
        // empty in the last row.
        num_lines = rc[0];
        num_pies_line = rc[1];

        // box_{width,height} = width or height per box
        box_width = maxAvailW / num_pies_line;
        box_height = maxAvailH / num_lines;

        // explode_offset = explosion offset in pixels
        explode_offset =
                (pcf.getExplodeList() == null ? 0 : pcf.getExplodeOffset());

        // Adjust pie size based on space available for pies and labels
        int maxPieW = Math.max(box_width - 2 * label_height - 2 * explode_offset, 0);
        int maxPieH = Math.max(box_height - 2 * label_height - 2 * explode_offset, 0);

        // set angle of elevation, converting to radians
        double elev;
        // Exploded pies are always drawn flat: with sin 0, delta_y is 0 and draw skips the bottom
        // face and the wall.
        elev = elevation();

        // get the sin and the cos of the elevation
        double cos_elev = Math.cos(elev);
        double sin_elev = Math.sin(elev);

        // change depth from percent to a ratio
        double depth_ratio = ((double) chartArea.getDepth() / 100.0);

        // largest pie width that still fits the box once tilted and given depth
        int last_pie_width;
        // The total height on screen is width times (cos + depth * sin). With maxPieW 200, maxPieH
        // 150, 30 degrees and depth 20 the factor is 0.866 + 0.1 = 0.966; 193 exceeds 150, so the
        // width is (int)(150 / 0.966) = 155. With 160 by 160 the height fits and the width stays
        // 160.
        if ((maxPieW * (cos_elev + depth_ratio * sin_elev)) < maxPieH) {
            last_pie_width = maxPieW;
        } else {
            last_pie_width = (int) (maxPieH / (cos_elev + depth_ratio * sin_elev));
        }

        // the visible pie height is the width foreshortened by the elevation
        int last_pie_height = (int) (last_pie_width * cos_elev);

        // calculate change in x and y needed for depth
        chartArea.deltaX = 0;
        // deltay is needed to move the y value to reflect depth
        delta_y = (int) (last_pie_width * depth_ratio * sin_elev);
        chartArea.deltaY = delta_y;

        // Force the width and height to odd values
        if (last_pie_width != (last_pie_width | 1)) {
            last_pie_width = (last_pie_width | 1) - 2;
        }
        if (last_pie_height != (last_pie_height | 1)) {
            last_pie_height = (last_pie_height | 1) - 2;
        }

        pieInfo.width = last_pie_width;
        pieInfo.height = last_pie_height;

        // Centres the pie in its cell: (200 - 159) / 2 gives 20; pick recomputes the same offset.
        pie_offset = (int) ((box_width - pieInfo.width) / 2.0);
        if (pie_offset < 0) {
            pie_offset = 0;
        }
    }

    /**
     * Paints every pie in row-major order using the layout from recalc. For each pie the bottom
     * face and wall come first, then the top face, radial lines, label and outline, so later
     * layers cover earlier ones.
     */
    public void draw(Graphics g) {

        int i, j, ndx;
        int x, y;
        int left, top;

        if (pieInfo == null) {
            recalc();
        }

        if (num_pies == 0) {
            return;
        }

        ndx = 0;
        left = graph_left;
        top = graph_top;

        // ndx counts cells, so the cells left over after num_pies in the last row stay empty.
        for (i = 0; i < num_lines; i++) {
            for (j = 0; j < num_pies_line; j++) {

                x = left + pie_offset;
                // Centres the pie, its wall and its label vertically: with a 200 cell, height 137,
                // delta_y 16 and label 20, y is top + 13. pick uses the same formula.
                y = top + (box_height - pieInfo.height - delta_y - label_height) / 2;

                if (ndx < num_pies) {
                    // A pie whose values sum to 0 gets no faces, lines or outline, but its label
                    // is still drawn.
                    if (!pieInfo.data[ndx].zero_pie) {
                        // The bottom face, shifted down by delta_y, and the wall are drawn only
                        // when there is depth; exploded pies have elevation 0 and so never get
                        // them.
                        if (delta_y != 0) {
                            drawPiePlane(g, seriesList, pieInfo.data[ndx], pieInfo, x, y + delta_y, ndx, false);
                            drawPieEdge(g, pieInfo.data[ndx], pieInfo, x, y);
                        }
                        // The top face also stores each exploded slice's offset, which
                        // drawPieLines and drawPieCircle read, so it must come before them.
                        drawPiePlane(g, seriesList, pieInfo.data[ndx], pieInfo, x, y, ndx, true);
                        drawPieLines(g, seriesList, pieInfo.data[ndx], pieInfo, x, y, ndx);
                    }

                    // draw pie labels
                    if ((ndx + first_point) < cLabels.length) {
                        ChartText label = cLabels[ndx + first_point];
                        if (label != null) {
                            int labelW = label.getWidth();
                            label.getHeight();
                            // The label is centred in the cell and placed under the bottom face,
                            // lowered by the explode offset.
                            label.move(left + (box_width - labelW) / 2,
                                    y + pieInfo.height + delta_y + explode_offset);
                            label.draw(g);
                        }
                    }

                    if (!pieInfo.data[ndx].zero_pie) {
                        // The outline goes last so it lies over every fill and radial line.
                        drawPieCircle(g, seriesList, pieInfo.data[ndx], pieInfo, x, y, ndx);
                    }
                }
                ndx++;
                left += box_width;
            }
            left = graph_left;
            top += box_height;
        }
    }

    /**
     * Chooses {rows, columns} for n pies in the area, preferring a column count that divides n
     * evenly or else one whose last row is fullest.
     */
    private int[] pieLayout(int number_pies, Rectangle area) {
        int i, num;
        double c, last_c;
        int rc[] = new int[2];

        // num = number of "pie" boxes in a row
        if (area.height == 0) {
            num = number_pies;
        } else {
            // Columns grow with sqrt(n) times the aspect ratio: 6 pies in 400 by 200 give min(6,
            // 2.449 * 2) = 4.89, so 4.
            num = (int) Math.min(number_pies,
                    (Math.sqrt(number_pies) * area.width) / area.height);
        }

        // number is at least one
        if (num < 1) {
            num = 1;
        }

        // last_c is how full the last row is: 6 pies over 4 columns leave 2 in the last row, so
        // 0.5; an exact fit counts as 1.
        last_c = ((double) (number_pies) % num) / num;

        if (last_c == 0) {
            last_c = 1;
        }

        // Walks down from num. For 6 pies: i = 4 gives 0.5, no better; i = 3 gives 0, so num
        // becomes 3 and i = 1 ends the loop. An exact fit at the starting num also stops on the
        // first pass.
        for (i = num; i > 1; --i) {
            c = ((double) (number_pies) % i) / i;
            if (c > last_c || c == 0) {
                num = i;
                if (c == 0) {
                    last_c = 1;
                    i = 1;
                } else {
                    last_c = c;
                }
            }
        }

        // Rows are the ceiling of n / columns: 6 / 3 gives 2 rows, 7 / 3 gives 3.
        rc[1] = num;
        rc[0] = number_pies / num;
        if (rc[0] != (double) number_pies / num) {
            rc[0]++;
        }

        return rc;
    }

    /**
     * Fills piedata for one data point: clamped values, explode flags, sorted fractions and the
     * merged "other" slice, and returns 1 when an other slice exists. calcTransientData and pick
     * both call it, so the slices seen when picking are laid out as when drawing.
     */
    private int computeOtherSlice(ChartDataViewSeries series[], int point,
            int num_series, PieData piedata) {
        int i, j;
        double min_slices, thresh;
        double last_pie_size, sum;

        // get min number of slices
        min_slices = Math.min(num_series, pcf.getMinSlices());

        // get threshold value
        thresh = (pcf.getThresholdValue() / 100.0);

        // sum the values of all series for this point
        double d;
        sum = 0;
        for (j = 0; j < num_series; j++) {
            d = series[j].getY(point);
            // Records the source series before sorting so every fraction can be traced back to its
            // series.
            piedata.sortPoints[j].index = j;

            /*
             * zero the sorted entry if its value is the hole value or if the
             * series is not showing, otherwise, make sure it is greater than or
             * equal to 0.0
             */
            if (d == dataObject.getHoleValue()
                    || series[j].isShowing == false) {
                d = 0.0;
                piedata.sortPoints[j].index = INDEX_HOLE;
            } else if (d < 0) {
                d = 0;
            }

            sum += d;
            piedata.sortPoints[j].y = d;
        }

        // A zero pie keeps every fraction at 0 and draw skips its faces.
        if (sum == 0) {
            piedata.zero_pie = true;
        } else {
            piedata.zero_pie = false;
        }

        // Each explode point gives a data point in x and a series in y; y of -10 flags the extra
        // last slot used by the other slice, and series numbers at or past num_series are ignored.
        // Flags are only set, so the caller supplies fresh arrays.
        if (pcf.getExplodeList() != null) {
            Point[] expts = pcf.getExplodeList();

            for (j = 0; j < expts.length; j++) {
                if (point == expts[j].x) {
                    if (expts[j].y == -10) {
                        piedata.exploded[piedata.exploded.length - 1] = true;
                    } else if (expts[j].y < num_series) {
                        piedata.exploded[expts[j].y] = true;
                    }
                }
            }
        }

        /*
         * Apply the requested sort order
         */
        switch (pcf.sortOrder) {
            case JCPieChartFormat.ASCENDING_ORDER:
                sortWrapper(piedata, num_series, new PieSortAscending());
                break;

            case JCPieChartFormat.DESCENDING_ORDER:
                sortWrapper(piedata, num_series, new PieSortDescending());
                break;

            default:
                break;
        }

        /*
         * percentage conversion
         */
        for (j = 0; j < num_series; j++) {
            piedata.percents[j].pct = piedata.zero_pie ? 0 :
                    (piedata.sortPoints[j].y / sum);
            piedata.percents[j].index = piedata.sortPoints[j].index;
        }

        piedata.other_slice = INDEX_NOT_DRAWN;
        int other_flag = 0;

        /*
         * other calculation based on threshold method
         */

        double other_slice_value = 0.0;
        int last_i = 0;
        int include_value = 1;
        int num_slices_pie = num_series;

        switch (pcf.sortOrder) {
            // Candidates are taken smallest first from a sorted copy while percents keep data
            // order; the accumulating other slot is always percents[num_slices_pie]. Fractions
            // .40, .05, .45, .10 with SLICE_CUTOFF .12 absorb .05, then .10, leaving .40, .45, .15
            // with other_slice 2.
            case JCPieChartFormat.DATA_ORDER:
                sortWrapper(piedata, num_series, new PieSortAscending());
                piedata.percents[num_series].pct = 0;
                piedata.percents[num_series].index = num_series;

                // Merging continues while the remaining real slices number at least min_slices.
                for (i = 0; i < num_series && num_slices_pie >= min_slices; ++i) {
                    last_pie_size = piedata.zero_pie ? 0 : (piedata.sortPoints[i].y / sum);
                    // SLICE_CUTOFF tests each slice on its own against the threshold.
                    // PIE_PERCENTILE tests the running other total plus this slice.
                    switch (pcf.thresholdMethod) {
                        case JCPieChartFormat.SLICE_CUTOFF:
                            include_value = (last_pie_size <= thresh) ? 1 : 0;
                            break;

                        case JCPieChartFormat.PIE_PERCENTILE:
                            include_value = ((other_slice_value + last_pie_size) <= thresh) ? 1 : 0;
                            break;

                        default:
                            System.out.println(JCChartBundle.string("jclass.chart.Key9"));

                    }

                    if (include_value != 0) {
                        piedata.percents[num_slices_pie].pct += last_pie_size;
                        other_slice_value = piedata.percents[num_slices_pie].pct;

                        // Finds the first slot with the absorbed fraction and leaves j just past
                        // it; equal fractions are interchangeable here.
                        for (j = 0; j < num_slices_pie; j++) {
                            if (piedata.percents[j].pct == last_pie_size) {
                                j++;
                                break;
                            }
                        }

                        // Shifts everything after that slot down by one, including the other slot,
                        // so after the decrement it is again at percents[num_slices_pie].
                        for (; j <= num_slices_pie; j++) {
                            piedata.percents[j - 1].pct = piedata.percents[j].pct;
                            piedata.percents[j - 1].index = piedata.percents[j].index;
                        }
                        other_flag = 1;
                        num_slices_pie--;
                    }
                }
                // The other slot sits right after the remaining slices and is counted as a slice.
                if (other_flag != 0 ) {
                    piedata.other_slice = num_slices_pie;
                    num_slices_pie++;
                }
                break;

            // Ascending: absorb from the front, keeping the running total in the slot. Example:
            // fractions .05, .10, .35, .50 with threshold .2 and PIE_PERCENTILE absorb the first
            // two into .15. The shift then leaves .35, .50, .15, so num_slices_pie is 3 and
            // other_slice is 2.
            case JCPieChartFormat.ASCENDING_ORDER:
                // Stops once fewer than min_slices slots would be left counting slot i.
                for (i = 0; i < num_series && num_series - i >= min_slices; ++i) {
                    switch (pcf.thresholdMethod) {
                        case JCPieChartFormat.SLICE_CUTOFF:
                            include_value = (piedata.percents[i].pct <= thresh) ? 1 : 0;
                            break;

                        case JCPieChartFormat.PIE_PERCENTILE:
                            include_value = ((other_slice_value + piedata.percents[i].pct) <= thresh) ? 1 : 0;
                            break;

                        default:
                            System.out.println(JCChartBundle.string("jclass.chart.Key9"));

                    }

                    if (include_value != 0) {
                        // The running other total is written into slot i, so slot last_i ends up
                        // holding the whole merged value.
                        piedata.percents[i].pct += other_slice_value;
                        other_slice_value = piedata.percents[i].pct;
                        last_i = i;
                        other_flag = 1;
                    }
                }

                if (other_flag != 0) {
                    // compute the number of slices
                    num_slices_pie = num_series - last_i;
                    piedata.other_slice = num_slices_pie - 1;
                    piedata.percents[num_series].pct = piedata.percents[last_i].pct;
                    piedata.percents[num_series].index = num_series;

                    // Moves the surviving slices and the other slot to the front, overwriting the
                    // absorbed ones.
                    for (i = last_i + 1; i <= num_series; i++) {
                        piedata.percents[i - last_i - 1].pct = piedata.percents[i].pct;
                        piedata.percents[i - last_i - 1].index = piedata.percents[i].index;
                    }
                }
                break;

            // Descending: walk from the smallest end and stop at the first slice that fails. The
            // absorbed tail collapses into slot last_i, which becomes the other slice. Example:
            // .50, .30, .12, .08 with threshold .15 and SLICE_CUTOFF give .50, .30, .20 with
            // other_slice 2.
            case JCPieChartFormat.DESCENDING_ORDER:
                last_i = num_series - 1;
                // Stops before i + 1, the slots left, drops below min_slices.
                for (i = num_series - 1; i >= 0 && (i + 1) >= min_slices; i--) {
                    switch (pcf.thresholdMethod) {
                        case JCPieChartFormat.SLICE_CUTOFF:
                            include_value = (piedata.percents[i].pct <= thresh) ? 1 : 0;
                            break;

                        case JCPieChartFormat.PIE_PERCENTILE:
                            include_value = ((other_slice_value + piedata.percents[i].pct) <= thresh) ? 1 : 0;
                            break;

                        default:
                            System.out.println(JCChartBundle.string("jclass.chart.Key9"));
                    }

                    if (include_value != 0) {
                        piedata.percents[i].pct += other_slice_value;
                        other_slice_value = piedata.percents[i].pct;
                        last_i = i;
                        other_flag = 1;
                    } else {
                        break;
                    }
                }
                // The merged slot takes the extra index num_series, so the -10 explode flag and
                // the other fill style apply to it.
                if (other_flag != 0) piedata.percents[last_i].index = num_series;
                // set data for other slice and number of pies
                num_slices_pie = last_i + 1;
                if (other_flag != 0) piedata.other_slice = last_i;
                break;

            default:
                // For any other sort order a bundle message is printed and all num_series slices
                // stay, without an other slice.
                System.out.println(JCChartBundle.string("jclass.chart.Key9"));
        }

        piedata.num_slices_pie = num_slices_pie;
        piedata.other_flag = other_flag != 0 ? 1 : 0;
        return piedata.other_flag;
    }

    /**
     * Fills one face of a pie, the top face or the shadowed bottom face, slice by slice clockwise
     * from 135 degrees, and stores each exploded slice's offset for the later drawing steps.
     */
    private void drawPiePlane(Graphics g, ChartDataViewSeries[] series, PieData piedata,
            PieChartInfo pieInfo, int x, int y,
            int ndx, boolean top) {
        JCFillStyle fs;
        double a2;
        double total_angle;
        int sweep;
        int i;

        a2 = 135; // 135 in degrees
        total_angle = 0;
        for (i = 0; i < piedata.num_slices_pie; i++) {
            fs = getPieSliceFillStyle(piedata, i);

            // Slices are drawn in whole degrees: 1/3 of the pie is 120.
            sweep = (int) Math.round(piedata.percents[i].pct * 360);

            // The last slice with a nonzero fraction takes whatever is left back to 135, so
            // rounding leaves no gap. For thirds a2 runs 135, 15, 255, and the last sweep is 255 -
            // 135 = 120.
            if (i == piedata.lastDrawnSlice) {
                if (total_angle >= 360) {
                    sweep = 0;
                } else {
                    // the last slice closes the circle
                    sweep = (int) (a2 - 135);
                    // A negative remainder wraps around: a2 of 100 gives -35, so 325. A single
                    // slice gives 0 with nothing drawn yet, so 360.
                    if (sweep < 0 || (sweep == 0 && total_angle == 0)) {
                        sweep += 360;
                    }
                }
            }

            if (sweep != 0) {
                sweep = Math.round(sweep);
                if (sweep != 0) {
                    // The offset points along the slice's middle angle, a2 minus half the sweep;
                    // non-exploded slices keep the (0, 0) set in calcTransientData.
                    if (piedata.exploded[piedata.percents[i].index] == true) {
                        calcExplodeOffset((int) Math.round(a2), sweep / 2,
                                explode_offset, pieInfo.width / 2,
                                pieInfo.pos[ndx].offset[i]);
                    }
                    int offX = pieInfo.pos[ndx].offset[i].x;
                    int offY = pieInfo.pos[ndx].offset[i].y;
                    // A negative sweep runs clockwise in AWT arc drawing.
                    if (top) {
                        fs.fillArc(g, x + offX, y + offY,
                                pieInfo.width, pieInfo.height,
                                (int) Math.round(a2), -1 * sweep);
                    } else {
                        fs.fillArcShadow(g, x + offX, y + offY,
                                pieInfo.width, pieInfo.height,
                                (int) Math.round(a2), -1 * sweep);
                    }
                }
                // a2 is kept in 0 to 360 degrees after each slice.
                a2 -= sweep;
                total_angle += sweep;
                if (a2 < 0) {
                    a2 += 360;
                }
            }
        }
        return;
    }

    /**
     * Draws the top-face outline: runs of consecutive non-exploded slices are joined into one arc
     * at the pie's place, and each exploded slice gets its own arc at its offset.
     */
    private void drawPieCircle(Graphics g, ChartDataViewSeries series[], PieData piedata,
            PieChartInfo pieInfo, int x, int y, int ndx) {
        int i;
        int sq_sweep;
        double a2;
        double total_angle;
        double sweep;
        int rounded;

        a2 = 135; // 135 in degrees
        total_angle = 0;
        sq_sweep = 0;
        if (g.getColor() != outlineColor)
            g.setColor(outlineColor);
        for (i = 0; i < piedata.num_slices_pie; i++) {
            getPieSliceFillStyle(piedata, i);

            sweep = piedata.percents[i].pct * 360;

            // At the closing slice, a2 has not yet moved past the pending run of non-exploded
            // slices.
            if (i == piedata.lastDrawnSlice) {
                // A non-exploded closing slice joins the pending run; resetting it makes the
                // closing sweep span from the start of the run back to 135, and with no explosion
                // at all a2 stays 135, giving one full 360 degree ellipse.
                if (piedata.exploded[piedata.percents[i].index] == false) {
                    sq_sweep = 0;
                }
                if (total_angle >= 360) {
                    sweep = 0;
                } else {
                    // the last slice closes the circle
                    sweep = a2 - sq_sweep - 135;
                    if (sweep < 0 || (sweep == 0 && total_angle == 0)) {
                        sweep += 360;
                    }
                }
            }

            if (sweep != 0) {
                rounded = (int) Math.round(sweep);

                /*
                 * check if it's an exploding slice; consecutive
                 * non-exploded slices are drawn as one arc
                 */
                if (piedata.exploded[piedata.percents[i].index] == true) {
                    // Flushes the pending run of plain slices before drawing the exploded one,
                    // moving a2 past it.
                    if (sq_sweep != 0) {
                        g.drawArc(x, y, pieInfo.width, pieInfo.height,
                                (int) Math.round(a2), -1 * sq_sweep);

                        a2 -= sq_sweep;
                        total_angle += sq_sweep;
                        if (a2 < 0) {
                            a2 += 360;
                        }
                        sq_sweep = 0;
                    }
                    if (rounded != 0) {
                        int offX = pieInfo.pos[ndx].offset[i].x;
                        int offY = pieInfo.pos[ndx].offset[i].y;

                        // Drawn at the offset stored by drawPiePlane, so the outline follows the
                        // moved slice.
                        g.drawArc(x + offX, y + offY,
                                pieInfo.width, pieInfo.height,
                                (int) Math.round(a2), -1 * rounded);

                        a2 -= Math.round(sweep);
                        total_angle += Math.round(sweep);
                        if (a2 < 0) {
                            a2 += 360;
                        }
                    }
                } else {
                    sq_sweep += rounded;
                }
            }
        }
        // Draws the run still pending at the end, which includes the closing slice when it is not
        // exploded.
        if (sq_sweep != 0) {
            g.drawArc(x, y, pieInfo.width, pieInfo.height,
                    (int) Math.round(a2), -1 * sq_sweep);
        }
        return;
    }

    /**
     * Draws the front side wall of a tilted pie: for each slice reaching below 0 degrees, a
     * straight-sided quadrilateral between its rim points on the top face and the same points
     * lowered by delta_y, filled with the slice's shadow fill, then the wall outlines.
     */
    private void drawPieEdge(Graphics g, PieData piedata, PieChartInfo pieInfo, int x,
            int y) {
        Polygon p;
        Point[] vertices = new Point[4];
        double radius_x, radius_y, a;
        double a2, sweep;
        double cos, sin;
        int center_x, center_y, ndx;
        int pie_width, pie_height;
        double a2_rad;
        double a_rad;

        pie_width = pieInfo.width;
        pie_height = pieInfo.height;

        // Centre and half axes of the top face; the centre is rounded to the nearest pixel.
        radius_x = pie_width / 2.0;
        radius_y = pie_height / 2.0;
        center_x = (int) (x + radius_x + 0.5);
        center_y = (int) (y + radius_y + 0.5);

        a2 = 135; // 135 in degrees
        // a2 runs down from 135 without wrapping; the loop ends once it passes -180, the left end
        // of the front half.
        for (ndx = 0; ndx < piedata.num_slices_pie && a2 > -180; ndx++, a2 = a) {

            sweep = (360 * piedata.percents[ndx].pct);
            if (sweep == 0) {
                a = a2;
                continue;
            }

            /*
             * we compute the end angle of the slice
             * to see whether the outside border - or
             * THE EXTERNAL CYLINDER - is in play
             */
            a = a2 - sweep;
            // A slice ending above 0 degrees lies wholly in the back half, where the wall is
            // hidden: from 135 a 90 degree slice ends at 45 and is skipped.
            if (a > 0) {
                continue;
            }
            // A slice starting above 0 is clipped so its wall begins at 0 degrees, the right end
            // of the front half.
            if (a2 <= 0) {
                a2_rad = JCChartUtil.degToRad(a2);
            } else {
                a2_rad = 0;
            }
            cos = Math.cos(a2_rad);
            sin = Math.sin(a2_rad);

            // Vertex 0 lies on the top rim at the start angle; vertex 1 is straight below it by
            // the wall height.
            vertices[0] = new Point((int) (center_x + (radius_x * cos) + 0.5),
                    (int) (center_y - (radius_y * sin) + 0.5));
            vertices[1] =
                    new Point(vertices[0].x, (vertices[0].y + delta_y));

            /*
             * same for the end of the slice, clipped at -180 degrees
             */
            if (a < -180) {
                a_rad = JCChartUtil.degToRad(-180);
            } else {
                a_rad = JCChartUtil.degToRad(a);
            }
            cos = Math.cos(a_rad);
            sin = Math.sin(a_rad);

            // Vertices 3 and 2 do the same at the end angle, so the points go around the
            // quadrilateral in order.
            vertices[3] = new Point((int) (center_x + (radius_x * cos) + 0.5),
                    (int) (center_y - (radius_y * sin)));
            vertices[2] = new Point(vertices[3].x,
                    (vertices[3].y + delta_y));

            JCFillStyle fs = getPieSliceFillStyle(piedata, ndx);

            p = new Polygon();
            for (int i = 0; i < vertices.length; i++) {
                p.addPoint(vertices[i].x, vertices[i].y);
            }

            fs.fillPolygonShadow(g, p);

            /*
             * to avoid messy overlaps
             * a polygon's border is drawn
             * directly
             */
            if (g.getColor() != outlineColor)
                g.setColor(outlineColor);
            // Only the vertical edge at the slice start is stroked, so adjacent walls do not draw
            // overlapping borders.
            g.drawLine(vertices[0].x, vertices[0].y,
                    vertices[1].x, vertices[1].y);
        }

        if (g.getColor() != outlineColor)
            g.setColor(outlineColor);

        /*
         * vertical
         */
        g.drawLine(x, center_y, x, center_y + delta_y);

        /*
         * bottom
         */
        g.drawArc(x, y + delta_y, pie_width, pie_height, 0, -180);
        return;
    }

    /**
     * Draws the radius lines between slices and records each slice's start point on the rim and
     * the pie centre in pieInfo.pos[ndx], which find_point later uses to place points.
     */
    private void drawPieLines(Graphics g, ChartDataViewSeries[] series, PieData piedata,
            PieChartInfo pieInfo, int x, int y, int ndx) {
        int i, j;
        double sweep;
        int a;
        double a2;
        double total_angle;
        int last_drawn_slice;
        int start_x = 0, start_y = 0, end_x = 0, end_y = 0, center_x, center_y;
        int cur_y, cur_x;
        int last_i;
        double pie_width, pie_height;
        boolean last_exploded, first_exploded;

        // Half axes; the centre uses their floor, so for width 159 it is x + 79.
        pie_width = (double) pieInfo.width / 2;
        pie_height = (double) pieInfo.height / 2;

        // Stored for find_point, which measures slice angles around this centre.
        center_x = pieInfo.pos[ndx].cx = (int) (x + Math.floor(pie_width));
        center_y = pieInfo.pos[ndx].cy = (int) (y + Math.floor(pie_height));

        cur_x = 0;
        cur_y = 0;
        if (g.getColor() != outlineColor)
            g.setColor(outlineColor);
        last_i = COORD_ZERO_SLICE;
        total_angle = 0;
        a2 = 135; // 135 in degrees
        last_drawn_slice = piedata.lastDrawnSlice;
        first_exploded = false;
        for (i = 0; i < piedata.num_slices_pie; i++) {
            /*
             * reset
             */
            start_x = COORD_ZERO_SLICE;
            start_y = COORD_ZERO_SLICE;
            // Whether the previous drawn slice was exploded; the first slice has no previous one.
            last_exploded = (i == 0 ? false : piedata.exploded[piedata.percents[last_drawn_slice].index]);
            /*
             * figure out size of current slice
             */
            sweep = 360 * piedata.percents[i].pct;

            // Same closing-slice rule as in drawPiePlane, so the last radius ends back at 135.
            if (i == piedata.lastDrawnSlice) {
                if (total_angle >= 360) {
                    sweep = 0;
                } else {
                    // the last slice closes the circle
                    sweep = a2 - 135;
                    if (sweep < 0 || (sweep == 0 && total_angle == 0)) {
                        sweep = sweep + 360;
                    }
                }
            }

            if (sweep != 0) {
                a = (int) Math.round(a2);
                // The first drawn slice starts on the rim at 135 degrees; each later slice starts
                // where the previous one ended.
                if (total_angle == 0) {
                    start_x = (int) Math.round(center_x +
                            Math.cos(JCChartUtil.degToRad(a)) * Math.floor(pie_width));
                    start_y = (int) Math.round(center_y -
                            Math.sin(JCChartUtil.degToRad(a)) * Math.floor(pie_height));

                    // remember where the first line starts
                    end_x = start_x;
                    end_y = start_y;

                    first_exploded =
                            (piedata.exploded[piedata.percents[i].index]);
                } else {
                    start_x = cur_x;
                    start_y = cur_y;
                }

                // Steps are rounded to whole degrees like drawPiePlane's sweeps, so the lines fall
                // on the fill boundaries.
                a2 -= (double) Math.round(sweep);
                total_angle += (double) Math.round(sweep);
                if (a2 < 0) {
                    a2 += 360;
                }
                a = (int) Math.round(a2);
                cur_x = (int) Math.round(center_x +
                        Math.cos(JCChartUtil.degToRad(a)) * Math.floor(pie_width));
                cur_y = (int) Math.round(center_y -
                        Math.sin(JCChartUtil.degToRad(a)) * Math.floor(pie_height));
                // An exploded slice draws its own start radius at its offset. A plain slice draws
                // one only after an exploded slice, whose end radius is offset; otherwise the
                // previous slice's end radius already marks this boundary.
                if (piedata.exploded[piedata.percents[i].index]) {
                    int offX = pieInfo.pos[ndx].offset[i].x;
                    int offY = pieInfo.pos[ndx].offset[i].y;

                    g.drawLine(center_x + offX, center_y + offY, start_x + offX, start_y + offY);
                } else if (last_exploded) {
                    g.drawLine(center_x, center_y, start_x, start_y);
                }

                if (piedata.exploded[piedata.percents[i].index]) {
                    int offX = pieInfo.pos[ndx].offset[i].x;
                    int offY = pieInfo.pos[ndx].offset[i].y;
                    g.drawLine(center_x + offX, center_y + offY, cur_x + offX, cur_y + offY);
                } else {
                    g.drawLine(center_x, center_y, cur_x, cur_y);
                }

                last_drawn_slice = i;
            }

            // A zero-sized slice keeps start_x at COORD_ZERO_SLICE until the next drawn slice
            // backfills it.
            pieInfo.pos[ndx].coord[i].x = start_x;
            pieInfo.pos[ndx].coord[i].y = start_y;

            if (start_x >= 0) {
                // preceding zero-sized slices share this start point
                for (j = i - 1; j >= 0 && pieInfo.pos[ndx].coord[j].x == COORD_ZERO_SLICE; j--) {
                    pieInfo.pos[ndx].coord[j].x = start_x;
                    pieInfo.pos[ndx].coord[j].y = start_y;
                }
                last_i = i;
            }
        }

        // When the last drawn slice is exploded, the plain first slice's start radius would
        // otherwise be drawn only at the offset, so it is added here.
        if (!first_exploded && (piedata.exploded[piedata.percents[last_drawn_slice].index])) {
            g.drawLine(center_x, center_y, end_x, end_y);
        }

        // Trailing zero slices share the first slice's start point.
        for (j = last_i + 1; j < piedata.num_slices_pie; j++) {
            pieInfo.pos[ndx].coord[j].x = pieInfo.pos[ndx].coord[0].x;
            pieInfo.pos[ndx].coord[j].y = pieInfo.pos[ndx].coord[0].y;
        }
        return;
    }

    /**
     * Wraps each sort point in a one-element Vector for JCqsort, sorts with the given comparator
     * and writes the sorted points back in place.
     */
    private void sortWrapper(PieData data, int nSeries, JCSortInterface sortInt) {
        int i;
        Vector v = new Vector();
        for (i = 0; i < nSeries; i++) {
            Vector vv = new Vector();
            vv.addElement(data.sortPoints[i]);
            v.addElement(vv);
        }
        JCqsort qsort = new JCqsort(v, sortInt);
        qsort.sort(0);

        for (i = 0; i < nSeries; i++) {
            Vector vv = (Vector) v.elementAt(i);
            data.sortPoints[i] = (PieSortPoint) vv.elementAt(0);
        }
        return;
    }

    /**
     * Returns the other slice's style for the other slot and the series style otherwise, or null
     * for INDEX_HOLE. Hole slices have fraction 0 and the drawing code only asks for a style when
     * the sweep is nonzero.
     */
    private JCFillStyle getPieSliceFillStyle(PieData pd, int indx) {
        int ndx;
        JCFillStyle fs = null;

        if (indx == pd.other_slice && pd.other_flag != 0) {
            fs = pcf.getOtherStyle().getFillStyle();
        } else {
            ndx = pd.percents[indx].index;
            if (ndx >= 0) {
                fs = seriesList[ndx].getStyle().getFillStyle();
            }
        }

        return fs;
    }

    /**
     * Obtain all of the transient data for this chart
     */
    protected void calcTransientData() {
        int numSeries;
        int i, j, k;
        PieChartInfo pieInfo;
        Point p;

        // Reuses the cached data while the data object reports no change; the fields num_pies,
        // seriesList, pcf and first_point then keep their values from the last full computation.
        if (!dataObject.isChanged()) {
            if (dataObject.getTransientData() != null) {
                return;
            }
        }

        seriesList = dataObject.getSeries();
        pcf = dataObject.getPieChartFormat();
        numSeries = dataObject.getNumSeries();

        // The range p.x to p.y, inclusive, gives one pie per data point; with no range there are
        // no pies.
        p = dataObject.getFirstLast();
        if (p == null) {
            num_pies = 0;
            return;
        }

        num_pies = Math.max(p.y - p.x + 1, 0);
        if (num_pies == 0) {
            return;
        }

        // Every array per pie has numSeries + 1 slots, the extra one for an other slice.
        pieInfo = new PieChartInfo();
        pieInfo.pos = new PiePosition[num_pies];
        pieInfo.data = new PieData[num_pies];
        pieInfo.num_pies = num_pies;

        for (i = 0; i < num_pies; ++i) {
            pieInfo.pos[i] = new PiePosition();
            pieInfo.pos[i].coord = new Point[numSeries + 1];
            pieInfo.pos[i].offset = new Point[numSeries + 1];
            for (k = 0; k <= numSeries; k++) {
                // Start points begin at COORD_DEFAULT_VALUE until drawPieLines records them.
                pieInfo.pos[i].coord[k] = new Point(COORD_DEFAULT_VALUE, COORD_DEFAULT_VALUE);
                pieInfo.pos[i].offset[k] = new Point(0, 0);
            }

            pieInfo.pos[i].order = new short[numSeries + 1];
            pieInfo.data[i] = new PieData();
            pieInfo.data[i].sortPoints = new PieSortPoint[numSeries];
            for (k = 0; k < numSeries; k++) {
                pieInfo.data[i].sortPoints[k] = new PieSortPoint();
            }
            pieInfo.data[i].percents = new PiePercent[numSeries + 1];
            pieInfo.data[i].exploded = new boolean[numSeries + 1];
            for (k = 0; k < numSeries + 1; k++) {
                pieInfo.data[i].percents[k] = new PiePercent();
                pieInfo.data[i].exploded[k] = false;
            }
        }

        // The first pie shows this data point of series 0; the other series are read at the same
        // point numbers.
        first_point = seriesList[0].getFirstPoint();

        pieInfo.other_flag = 0;
        for (i = 0; i < num_pies; i++) {
            int other_flag;

            other_flag = computeOtherSlice(seriesList, i + first_point, numSeries,
                    pieInfo.data[i]);

            // order maps each drawn slot to its series, and lastDrawnSlice becomes the last slot
            // with a positive fraction, the one that closes the circle.
            for (j = 0; j < pieInfo.data[i].num_slices_pie; j++) {
                pieInfo.pos[i].order[j] = (short) pieInfo.data[i].percents[j].index;
                if (pieInfo.data[i].percents[j].pct > 0) {
                    pieInfo.data[i].lastDrawnSlice = j;
                }
            }
            // Slots past the slice count are marked -1 so find_point stops there.
            for (j = pieInfo.data[i].num_slices_pie; j <= numSeries; j++) {
                pieInfo.pos[i].order[j] = COORD_ZERO_SLICE;
            }

            if (other_flag > 0) {
                // -10 marks the other slot, matching the series number pick reports for it and
                // unpick accepts.
                pieInfo.pos[i].order[pieInfo.data[i].other_slice] = -10;
            }

            // The chart-wide flag is set if any pie has an other slice.
            pieInfo.other_flag |= other_flag;
        }

        // Caches the result on the data object and clears its changed flag, so the next call
        // returns early.
        dataObject.setTransientData(pieInfo);
        dataObject.setChanged(false, 0);

    }


    /**
     * Given a device point, determine which dataIndex is closest
     */
    JCDataIndex pick(Point p, int distance) {
        JCDataIndex retVal;
        int line, column;
        int series_num;
        int pie_num;
        int num_series;
        int edge;
        int other_flag;

        int hit_pie_num;
        int hit_series_num;

        retVal = null;

        // A scratch PieData with fresh explode flags; the hit pie's slices are recomputed by
        // computeOtherSlice rather than read from the cache.
        PieData pieData = new PieData();
        pieData.sortPoints = null;
        pieData.percents = null;

        distance = 0;
        Rectangle drawRect = chartArea.getDrawingArea();

        num_series = seriesList.length;
        pieData.sortPoints = new PieSortPoint[num_series];
        for (int i = 0; i < num_series; i++) {
            pieData.sortPoints[i] = new PieSortPoint();
        }
        pieData.percents = new PiePercent[num_series + 1];
        pieData.exploded = new boolean[num_series + 1];
        for (int i = 0; i < num_series + 1; i++) {
            pieData.percents[i] = new PiePercent();
            pieData.exploded[i] = false;
        }

        double elev;
        double cos_elev;
        // Exploded pies are drawn flat, as recalc lays them out.
        elev = elevation();
        cos_elev = Math.cos(elev);

        int center_x, center_y;
        int pie_width, pie_height;
        int pie_x, pie_y;

        // Without a layout or with an empty pie nothing can be hit.
        if (pieInfo == null
                || ((pie_width = pieInfo.width) == 0)
                || ((pie_height = pieInfo.height) == 0)) {
            return retVal;
        }

        // horizontal offset of the pie inside its box
        int offset = (box_width - pie_width) / 2;
        if (offset < 0) {
            offset = 0;
        }

        // horizontal axis value
        double e_width = ((double) pie_width / 2);
        // vertical axis value
        double e_height = ((double) pie_height / 2);

        // column is the pie column with button down
        column = (p.x - drawRect.x - graph_left) / box_width;
        if (column >= num_pies_line) {
            column = num_pies_line - 1;
        }

        // line is the pie line with button down
        line = (p.y - drawRect.y - graph_top) / box_height;
        if (line >= num_lines) {
            line = num_lines - 1;
        }

        // pie_num is a data point number, counted from series 0's first point.
        pie_num = line * num_pies_line + column + seriesList[0].firstPoint;
        int base_x, base_y;
        int left, top, right, bottom;

        // base coordinates for rectangle containing the given pie
        base_x = drawRect.x + graph_left;
        base_y = drawRect.y + graph_top;

        // left, top, right, bottom values for rectangle containing the given pie
        left = base_x + column * box_width;
        top = base_y + line * box_height;
        right = left + box_width;
        bottom = top + box_height;

        // pie position, not box position
        pie_x = left + offset;
        // Same pie position formula as draw, in device coordinates.
        pie_y = top + (box_height - pie_height - delta_y - label_height) / 2;

        center_x = pie_x + (int) Math.round(pie_width / 2.0);
        center_y = pie_y + (int) Math.round(pie_height / 2.0);

        hit_pie_num = -1;
        hit_series_num = -1;

        // The point must fall inside its cell and the cell must hold a pie.
        if ((pie_num < (num_pies + seriesList[0].firstPoint))
                && (p.x >= left)
                && (p.x <= right)
                && (p.y >= top)
                && (p.y <= bottom)) {
            other_flag = computeOtherSlice(seriesList, pie_num, num_series, pieData);

            // r0 is the angle of the point in degrees
            double r0 = 0.0;

            int[] mousePointLocation;
            double xPieMouseDist;
            double yPieMouseDist;
            double yPieBottomMouseDist;
            double bounding_radius;

            mousePointLocation = pie_hit(center_x, center_y,
                    e_width, e_height,
                    delta_y,
                    p.x, p.y);

            edge = mousePointLocation[0];

            switch (edge) {
                case HIT_NOWHERE:
                    // Outside the pie and above its centre: the angle is taken from the top face's
                    // centre, and the distance is how far the point lies past the rim at that
                    // angle.
                    if (p.y < center_y) {
                        if (p.x == center_x) {
                            r0 = 90;
                        } else {
                            // atan gives -90 to 90 degrees; the left half adds 180, so a point up
                            // and to the left at 45 degrees becomes 135.
                            r0 = (JCChartUtil.radToDeg(Math.atan(((center_y - p.y) / (double) (p.x - center_x)))));
                            if (p.x < center_x) {
                                r0 = r0 + 180;
                            }
                        }
                        xPieMouseDist = ((p.x - center_x));
                        yPieMouseDist = ((p.y - center_y));
                        double cos_m = Math.cos(JCChartUtil.degToRad(r0));
                        double sin_m = Math.sin(JCChartUtil.degToRad(r0));
                        // Radius of an ellipse at an angle, a*b / sqrt(b^2 cos^2 + a^2 sin^2):
                        // with half axes 50 and 25 it is 50 at 0 degrees and 25 at 90.
                        bounding_radius = e_width * e_height / Math.sqrt(e_height * e_height * cos_m * cos_m + e_width * e_width * sin_m * sin_m);
                        distance = Math.max((int) Math.round(Math.sqrt((xPieMouseDist * xPieMouseDist + yPieMouseDist * yPieMouseDist)) - bounding_radius), 0);
                    } else if (p.y > center_y + delta_y) {
                        if (p.x == center_x) {
                            r0 = (double) -90;
                        } else {
                            r0 = (JCChartUtil.radToDeg(Math.atan(((center_y + delta_y - p.y) / (double) (p.x - center_x)))));
                            if (p.x < center_x) {
                                r0 = r0 + 180;
                            }
                        }
                        xPieMouseDist = ((p.x - center_x));
                        yPieBottomMouseDist = ((p.y - (center_y + delta_y)));
                        double cos_m = Math.cos(JCChartUtil.degToRad(r0));
                        double sin_m = Math.sin(JCChartUtil.degToRad(r0));
                        bounding_radius = e_width * e_height / Math.sqrt(e_height * e_height * cos_m * cos_m + e_width * e_width * sin_m * sin_m);
                        distance = Math.max((int) Math.round(Math.sqrt((xPieMouseDist * xPieMouseDist + yPieBottomMouseDist * yPieBottomMouseDist)) - bounding_radius), 0);
                    } else {
                        // Level with the wall, the distance is purely horizontal to the nearer pie
                        // side.
                        if (p.x < pie_x) {
                            r0 = 180;
                            distance = (pie_x) - p.x;
                        } else if (p.x > (pie_x + pie_width)) {
                            r0 = 0;
                            distance = p.x - (pie_x + pie_width);
                        } else {
                            r0 = 0;
                            if (p.x < center_x) {
                                r0 = 180;
                            }
                            distance = 0;
                        }
                    }
                    break;

                case HIT_TOP:
                    // On the top face the angle is taken from the centre and the distance is 0.
                    if (p.x == center_x) {
                        r0 = (p.y < center_y ? 90 : (double) -90);
                    } else {
                        r0 = (JCChartUtil.radToDeg(Math.atan(((center_y - p.y) / (double) (p.x - center_x)))));
                        if (p.x < center_x) {
                            r0 = r0 + 180;
                        }
                    }
                    distance = 0;
                    break;

                case HIT_EDGE:
                    if (p.x == center_x) {
                        r0 = -90;
                    } else {
                        // On the wall, the angle is that of the top rim point straight above the
                        // mouse, hit_width below the centre.
                        r0 = JCChartUtil.radToDeg(Math.atan(((double) (-mousePointLocation[1]) / (double) (p.x - center_x))));

                        if (p.x < center_x) {
                            r0 = r0 + 180;
                        }
                    }
                    distance = 0;
                    break;

                default:
                    break;
            }

            // undo the foreshortening caused by the elevation
            if (cos_elev != 0) {
                double flat_r0 = r0;
                r0 = JCChartUtil.radToDeg(Math.atan(Math.tan(JCChartUtil.degToRad(flat_r0)) / cos_elev));
                if (Math.cos(JCChartUtil.degToRad(flat_r0)) <= 0) {
                    r0 += 180;
                }
            }

            // Moves the angle into the window from -225 to 135 degrees that slices cover when
            // walking clockwise from 135: 200 becomes -160.
            if (r0 > 135) {
                r0 -= 360;
            }

            /*
             * computeOtherSlice() sorts the slices the same
             * way the drawing does, so the slice containing
             * r0 can be found by walking from 135 degrees
             */
            series_num = 0;

            if ((!pieData.zero_pie)) {
                double start_angle = 135;
                double end_angle;
                double segment_width;
                // Walks the slices exactly as drawPiePlane does, start angle minus fraction times
                // 360, and stops at the slice containing r0.
                for (int j = 0; j < pieData.num_slices_pie; j++, start_angle = end_angle) {
                    segment_width = pieData.percents[j].pct * 360;
                    if (segment_width == 0) {
                        end_angle = start_angle;
                        continue;
                    }
                    end_angle = start_angle - segment_width;
                    if (end_angle <= r0 && r0 <= start_angle) {
                        /*
                         * check whether there is an other slice
                         */
                        if (other_flag != 0 && j == pieData.other_slice) {
                            series_num = -10;
                        } else {
                            series_num = pieData.percents[j].index;
                        }

                        /*
                         * exploded slices are further away
                         */
                        if (pieData.exploded[pieData.percents[j].index]) {
                            // An exploded slice lies nearer the point by the explode offset,
                            // floored at 0.
                            distance -= pcf.getExplodeOffset();
                            if (distance < 0)
                                distance = 0;
                        }

                        break;
                    }
                }
            }

            hit_series_num = series_num;
            hit_pie_num = pie_num;
        }

        // A series hit returns that series; an other slice hit returns a null series with number
        // -10.
        if (hit_series_num >= 0) {
            if (hit_pie_num >= 0) {
                retVal = new JCDataIndex(hit_pie_num, seriesList[hit_series_num],
                        hit_series_num);
                retVal.distance = distance;
            }

        } else if (hit_series_num == -10) {
            if (hit_pie_num >= 0) {
                retVal = new JCDataIndex(hit_pie_num, null,
                        hit_series_num);
                retVal.distance = distance;
            }
        }
        return retVal;
    }

    /**
     * Tests a point against a tilted pie. For the horizontal distance base from the centre, the
     * face is hit_width = (e_height / e_width) * sqrt(e_width^2 - base^2) tall: with half axes 50
     * and 25 and base 30 that is 20. The span is from centre - 20 down to centre + delta_y + 20;
     * above centre + 20 is HIT_TOP, below is HIT_EDGE. hit[1] holds the rounded hit_width.
     */
    private int[] pie_hit(int x_center, int y_center, double e_width, double e_height, int delta_y, int x_mouse, int y_mouse) {
        int[] hit = new int[2];
        double base;
        double hit_width;

        hit[0] = HIT_NOWHERE;

        base = x_mouse - x_center;
        if ((e_width * e_width) < (base * base)) {
            hit[0] = HIT_NOWHERE;
            return hit;
        }

        hit_width = (e_height / e_width) * Math.sqrt((e_width * e_width) - (base * base));
        if (y_mouse < (y_center - hit_width) ||
                y_mouse > (y_center + delta_y + hit_width)) {
            hit[0] = HIT_NOWHERE;
        } else {
            hit[1] = (int) Math.round(hit_width);
            hit[0] = (y_mouse < (y_center + hit_width) ? HIT_TOP : HIT_EDGE);
        }

        return hit;
    }

    /**
     * Returns the point on the top rim at the middle of the given slice; it uses the start points
     * from drawPieLines, so it returns null before a draw.
     */
    Point unpick(int index, int series) {
        return find_point(series, index);
    }

    /**
     * Finds the series' slot in the pie for the point index, takes the slice's start point and the
     * next slot's start as its end, undoes the tilt, and projects the middle angle back onto the
     * tilted rim. Returns null for a hidden series, an unrecorded start point or a slot past the
     * last slice, and (-1, -1) if no slot matches.
     */
    private Point find_point(int seriesIndex, int index) {
        double e_width; // horizontal axis value
        double real_r0;
        double elev;
        double cos_elev;
        int ndx;
        int j;
        int series_num;
        int num_series;
        double x, y, prev_y;
        double prev_x;
        double r0_a, r0_b, r0_c;

        num_series = seriesList.length;

        if (seriesIndex != -10
                && !seriesList[seriesIndex].isShowing) {
            return null;
        }

        elev = elevation();
        cos_elev = Math.cos(elev);

        x = -1;
        y = -1;
        for (j = 0; j < num_series + 1; j++) {
            ndx = index - seriesList[0].firstPoint;
            series_num = pieInfo.pos[ndx].order[j];
            // A -1 order slot means the pie's slices ended before the series was found.
            if (series_num == COORD_ZERO_SLICE) {
                return null;
            }
            // Hole slots and other series are skipped.
            if (series_num == INDEX_HOLE || series_num != seriesIndex) {
                continue;
            }

            x = pieInfo.pos[ndx].coord[j].x;
            y = pieInfo.pos[ndx].coord[j].y;
            if (x == COORD_DEFAULT_VALUE) {
                return null;
            }

            // the slice ends where the next drawn slice starts
            if (j == num_series ||
                    (pieInfo.pos[ndx].order[j + 1] == COORD_ZERO_SLICE)) {
                prev_x = pieInfo.pos[ndx].coord[0].x;
                prev_y = pieInfo.pos[ndx].coord[0].y;
            } else {
                prev_x = pieInfo.pos[ndx].coord[j + 1].x;
                prev_y = pieInfo.pos[ndx].coord[j + 1].y;
            }

            // Stretches the vertical offsets by 1 / cos(elevation) so angles can be measured on
            // the flat circle.
            y = ((y - pieInfo.pos[ndx].cy) / cos_elev) + pieInfo.pos[ndx].cy;

            prev_y = ((prev_y - pieInfo.pos[ndx].cy) / cos_elev) + pieInfo.pos[ndx].cy;

            // Screen y grows downward, so cy - y gives an upward angle; a slice from 90 to 0
            // degrees has r0_a = pi/2 and r0_b = 0.
            r0_a = Math.atan2(pieInfo.pos[ndx].cy - y, x - pieInfo.pos[ndx].cx);
            r0_b = Math.atan2(pieInfo.pos[ndx].cy - prev_y, prev_x - pieInfo.pos[ndx].cx);
            r0_c = r0_a - r0_b;

            // Slices run clockwise, so start minus end is the slice's width, wrapped into 0 to
            // 2*pi.
            if (r0_c < 0) {
                real_r0 = r0_c + (2 * Math.PI);
            } else {
                real_r0 = r0_c;
            }

            // middle angle of the slice
            r0_a = r0_a - (real_r0 / 2);

            if (r0_a <= -Math.PI) {
                r0_a += (2 * Math.PI);
            }

            // Straight up or down tan is undefined, so the point is set directly at the top or
            // bottom of the face.
            if (r0_a == Math.PI * 0.5) {
                x = pieInfo.pos[ndx].cx;
                y = (pieInfo.pos[ndx].cy - (pieInfo.height / 2));
            } else if (r0_a == Math.PI * -0.5) {
                x = pieInfo.pos[ndx].cx;
                y = (pieInfo.pos[ndx].cy + (pieInfo.height / 2));
            } else {
                e_width = (double) pieInfo.width / 2;
                double t, tmp;
                t = Math.tan(r0_a);
                // x is the half width times |cos|, made negative past 90 degrees; y is x * tan *
                // cos(elevation), the half width times sin times the tilt. At pi/4 this gives cx +
                // 0.707 * e_width and cy - 0.707 * e_width * cos(elevation).
                x = Math.sqrt(e_width * e_width / (1 + (t * t)));
                if (r0_a > (Math.PI * 0.5) ||
                        r0_a < (Math.PI * -0.5)) {
                    x = -x;
                }

                tmp = x * t * cos_elev;
                x += pieInfo.pos[ndx].cx;
                y = pieInfo.pos[ndx].cy - tmp;
            }
            break;
        }

        return new Point((int) x, (int) y);
    }

    /**
     * Computes the shift, width pixels long, for a slice whose middle lies at degAngle minus
     * arcLength degrees, into point. Each quadrant branch gives (cos * off, -sin * off), with y
     * negated because screen y grows downward; start 135 with half sweep 45 gives 90 degrees, and
     * offset 10 gives (0, -10).
     */
    private void calcExplodeOffset(int degAngle, int arcLength, int width, int height, Point point) {
        int off = width;
        int angle;

        angle = degAngle - arcLength;
        // A middle angle below 0 wraps: 20 minus 40 gives 340.
        if (angle < 0) {
            angle = 360 + angle;
        }

        if (angle >= 0 && angle <= 90) {
            point.x = (int) Math.round(Math.cos(JCChartUtil.degToRad(angle)) * off);

            // Minus  (for Y) - since we are drawing from the top (0) downwards (+y)
            point.y = -(int) Math.round(Math.sin(JCChartUtil.degToRad(angle)) * off);
        } else if (angle > 90 && angle <= 180) {
            angle -= 90;

            // Minus (for X)- since we are drawing from the left (0) towards the negative (-x)
            point.x = -(int) Math.round(Math.sin(JCChartUtil.degToRad(angle)) * off);
            point.y = -(int) Math.round(Math.cos(JCChartUtil.degToRad(angle)) * off);
        } else if (angle > 180 && angle <= 270) {
            // At 200 degrees with offset 10: 200 - 180 = 20 gives x = -round(cos 20 * 10) = -9 and
            // y = round(sin 20 * 10) = 3, down and to the left.
            angle -= 180;
            point.x = -(int) Math.round(Math.cos(JCChartUtil.degToRad(angle)) * off);
            point.y = (int) Math.round(Math.sin(JCChartUtil.degToRad(angle)) * off);
        } else if (angle > 270 && angle <= 360) {
            angle -= 270;
            point.x = (int) Math.round(Math.sin(JCChartUtil.degToRad(angle)) * off);
            point.y = (int) Math.round(Math.cos(JCChartUtil.degToRad(angle)) * off);
        }
    }
}
