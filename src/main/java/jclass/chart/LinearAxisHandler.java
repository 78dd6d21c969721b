package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;

class LinearAxisHandler extends AxisHandler {

    LinearAxisHandler() {
    }

    // Implements abstract from AxisHandler.
    double toData(int val) {
        int v = val;
        if (parent.isVertical)
            v = parent.getHeight() - val;
        // Pixel-to-data inverse of toPixel, without its rounding; vertical axes count up from the
        // bottom edge, so the pixel row is flipped against the height first.
        return (v - shift) / scale;
    }

    // Implements abstract from AxisHandler.
    int toPixel(double val) {

        // Adding 0.5 before floor rounds to the nearest pixel, so 12.5 maps to 13 and 12.49 to 12.
        int v = (int) Math.floor(val * scale + shift + 0.5);
        if (parent.isVertical) {
            // Screen rows grow downward, so a vertical axis is measured from the bottom: with a
            // height of 200, an offset of 30 lands on row 170.
            return (parent.getHeight() - v);
        }
        return v;
    }

    // Implements abstract from AxisHandler.
    void calcParams() {
        // With no data limits the axis falls back to a 0..100 range.
        double MinData = (parent.dataLimits == null) ? 0 : parent.dataLimits.min;
        double MaxData = (parent.dataLimits == null) ? 100 : parent.dataLimits.max;
        double ul_min;
        double ul_max;
        double ugrid_spacing;
        double utick_spacing;
        int maxLabelWidth;

        double dmin = MinData;
        double dmax = MaxData;
        ul_min = dmin;
        ul_max = dmax;
        ugrid_spacing = parent.numSpacing.value;
        utick_spacing = parent.tickSpacing.value;
        boolean isDensity = ((parent.chartType == JCChart.BAR)
                || (parent.chartType == JCChart.STACKING_BAR));
        boolean isTimeMarker = ((parent.chartType == JCChart.HILO)
                || (parent.chartType == JCChart.HILO_OPEN_CLOSE));
        boolean isPolar = ((parent.chartType == JCChart.POLAR)
                || (parent.chartType == JCChart.RADAR)
                || (parent.chartType == JCChart.AREA_RADAR)) && !parent.isVertical;

        boolean isFreeform = (parent.chartType == JCChart.CANDLE);

        // A horizontal axis on these chart types spans one full turn, 0 to 360 expressed in the
        // chart's angle unit.
        if (isPolar && parent.isVertical == false) {
            parent.min.value = 0.0;
            parent.max.value = JCChartUtil.convertAngle(
                    JCChartUtil.DEGREES, parent.chartArea.angleUnit, 360.0);
        }

        boolean rerun = true;
        // Repeat until fixBounds reports no change, since a bound it resets can alter the
        // precision computed from it.
        while (rerun == true) {
            calcPrecision();
            rerun = fixBounds();
        }

        int trialPrecision;
        trialPrecision = parent.precision.value;
        dmin = JCChartUtil.precFloor(trialPrecision, dmin);
        dmax = JCChartUtil.precCeil(trialPrecision, dmax);

        // If dmax does not exceed dmin, widen the range by precision steps.
        if (dmax <= dmin) {

            int precision;
            precision = parent.precision.value;
            double dprecision;
            if (parent.max.isDefault) {
                // Each pass drops the precision by one, so the step grows tenfold (0.01, 0.1, 1,
                // ...) until dmin + step exceeds dmin; an explicit max is kept and the min is
                // moved down instead.
                do {
                    dprecision = JCChartUtil.pow10(-precision);
                    dmax = dmin + dprecision;
                    precision--;
                } while (dmax <= dmin);
            } else {
                do {
                    dprecision = JCChartUtil.pow10(-precision);
                    dmin = dmax - dprecision;
                    precision--;
                } while (dmax <= dmin);
            }
        }

        if (isPolar) {
            dmax = parent.max.value;
        }

        double temp_min = parent.min.isDefault ? dmin
                : parent.min.value;
        double temp_max = parent.max.isDefault ? dmax
                : parent.max.value;
        double origin = calcOrigin(temp_min, temp_max);
        double unroundedMin = parent.min.isDefault ? JCChartUtil.min(temp_min, origin)
                : temp_min;
        double unroundedMax = parent.max.isDefault ? JCChartUtil.max(temp_max, origin)
                : temp_max;

        boolean done = false;

        // At most two passes: a second pass runs only when the grid-snapped bounds could not be
        // pulled back to cover the data.
        for (int count = 0; (count < 2) && (done == false); count++) {

            dmin = JCChartUtil.precFloor(parent.precision.value, temp_min);
            dmax = JCChartUtil.precCeil(parent.precision.value, temp_max);

            if (isPolar) {
                dmax = parent.max.value;
            }

            temp_min = parent.min.isDefault ? dmin
                    : parent.min.value;
            temp_max = parent.max.isDefault ? dmax
                    : parent.max.value;

            // Account for origin.
            dmin = parent.min.isDefault ? JCChartUtil.min(temp_min, origin)
                    : temp_min;
            dmax = parent.max.isDefault ? JCChartUtil.max(temp_max, origin)
                    : temp_max;
            temp_min = dmin;
            temp_max = dmax;

            // Half a unit one digit past the precision; with precision 2 this is 0.0005, the
            // tolerance for treating two bounds as equal.
            double delta = 0.5
                    * JCChartUtil.pow10(-parent.precision.value - 1);

            // update the position of the width/height and start position
            parent.pixelLength();

            ugrid_spacing = parent.numSpacing.value;
            utick_spacing = parent.tickSpacing.value;

            // We must calculate the largest extents of the labels before we
            // can know what the axis length is.
            maxLabelWidth = calcMaxAnnoSize(dmin, dmax);
            if (parent.numSpacing.isDefault
                    && parent.tickSpacing.isDefault) {

                // Strange rules for spacing.
                // First choose some nominal number of ticks that we can fit
                // on the axis given the space available. Bases
                // that on the maximum label width. Then only get the spacing
                // by calculating the range / num ticks.
                int num_ticks;
                if (maxLabelWidth == 0) {
                    num_ticks = 0;
                } else {
                    // One label width plus two pixels per tick; a 300-pixel axis with 28-pixel
                    // labels gives 10 ticks.
                    num_ticks = parent.pixelLength() / (maxLabelWidth + 2);
                }
                double range = JCChartUtil.abs(dmax - dmin);
                if (num_ticks <= 0) {
                    // we effectively have no axis
                    ugrid_spacing = 0.0;
                    utick_spacing = 0.0;
                } else if (isPolar) {
                    // In radians, the tick count must divide 90
                    if (parent.chartArea.angleUnit == JCChartUtil.RADIANS) {
                        // Lowers the count until it divides 90 evenly, e.g. 7 becomes 6; stops at
                        // 1.
                        while (((90
                                % num_ticks) != 0)
                                && (num_ticks > 1)) {
                            num_ticks--;
                        }
                    }
                    // Four ticks per nominal label slot, so a range of 360 with 6 slots gives a
                    // spacing of 15.
                    double grid_spacing = range / (num_ticks * 4);

                    if (parent.chartArea.angleUnit != JCChartUtil.RADIANS) {
                        // require an integral spacing divisible by 5/10
                        // that evenly divides the range
                        int spacing = (int) grid_spacing;
                        // Lowers the count until the spacing is a whole number that is a multiple
                        // of 5 and divides the range exactly; never goes below one tick.
                        while ((((grid_spacing - spacing) != 0.0)
                                || (range % grid_spacing != 0.0)
                                || ((spacing % 5 != 0) && (spacing % 10 != 0)))
                                && (num_ticks > 1)) {
                            num_ticks--;
                            grid_spacing = range / (num_ticks * 4);
                            spacing = (int) grid_spacing;
                        }
                    }
                    utick_spacing = grid_spacing;

                    int divisor;
                    // The grid step is a multiple of the tick step: 3 for odd counts divisible by
                    // 3, 4 for counts above 4 divisible by 4, otherwise 2, and 1 below four ticks.
                    if (num_ticks < 4) {
                        divisor = 1;
                    } // add odd values
                    else if ((num_ticks % 2) == 1) {
                        if ((num_ticks % 3) == 0) {
                            divisor = 3;
                        } else {
                            divisor = 1;
                        }
                    } // we know the value is even here
                    else if ((num_ticks > 4) && ((num_ticks % 4) == 0)) {
                        divisor = 4;
                    } else {
                        divisor = 2;
                    }
                    ugrid_spacing = utick_spacing * divisor;
                } else {
                    // Now the tick spacing is as big as the grid spacing.
                    // Depending on what the user specified either one
                    // or both will be taken into consideration.
                    DoubleCoord ss = JCChartUtil.calcTik(range / num_ticks,
                            parent.precision.value);
                    utick_spacing = ss.x;
                    ugrid_spacing = ss.y;
                }
            } else if (parent.tickSpacing.isDefault) {
                ugrid_spacing = JCChartUtil.precCorrect(
                        parent.precision.value, ugrid_spacing);
                // Only the label spacing is set: ticks fall at half of it.
                utick_spacing = parent.numSpacing.value / 2;
            } else if (parent.numSpacing.isDefault) {
                // Only the tick spacing is set: labels fall every second tick.
                ugrid_spacing = JCChartUtil.precCorrect(
                        parent.precision.value,
                        2 * utick_spacing);
            }

            if (ugrid_spacing != 0) {

                // Adjust the min axis value so it lies on a grid interval.
                double frac = (temp_min - origin) / ugrid_spacing;
                // A fractional quotient moves the min down to the grid line below it, measured
                // from the origin; with origin 0, spacing 10 and min 23, frac is 2.3 and the min
                // becomes 10.
                if (frac != Math.floor(frac)) {
                    temp_min = origin
                            + (Math.floor(frac - 1.0) * ugrid_spacing);
                } else {
                    temp_min = origin + (Math.floor(frac) * ugrid_spacing);
                }

                frac = (temp_max - origin) / ugrid_spacing;
                if (frac != Math.floor(frac)) {
                    temp_max = origin
                            + (Math.floor(frac + 1.0) * ugrid_spacing);
                } else {
                    temp_max = origin + (Math.floor(frac) * ugrid_spacing);
                }

                // A range that collapsed below the tolerance is widened by one grid step, so the
                // axis never has zero length.
                if (JCChartUtil.abs(temp_max - temp_min) < delta) {
                    temp_max = temp_min + ugrid_spacing;
                }
            } else {
                if (JCChartUtil.abs(temp_max - temp_min) < delta) {
                    temp_max = temp_min + 1;
                }
            }

            // If the grid-aligned bounds moved, pull them back by one grid
            // step as long as they still cover unroundedMin and unroundedMax;
            // otherwise run another pass.
            if (JCChartUtil.abs(temp_min - dmin) > delta
                    || JCChartUtil.abs(temp_max - dmax) > delta) {
                done = true;
                if (temp_max - ugrid_spacing >= unroundedMax) {
                    temp_max -= ugrid_spacing;
                } else {
                    done = false;
                }
                if (temp_min + ugrid_spacing <= unroundedMin) {
                    temp_min += ugrid_spacing;
                } else {
                    done = false;
                }
            }
        }

        // For these horizontal axes, use the raw data limits.
        if (!parent.isVertical && (parent.annotationMethod == JCAxis.TIME_LABELS
                || isPolar)) {
            temp_min = MinData;
            temp_max = MaxData;
            for (int i = 0; temp_max <= temp_min; i++) {
                temp_max = temp_min + JCChartUtil.pow10(i);
                temp_min = temp_min - (temp_max - temp_min);
            }
            unroundedMin = temp_min;
            unroundedMax = temp_max;
        }

        // Pad the data limits by half a step.
        if (parent.dataLimits != null) {

            // Density, time-marker and freeform primary axes, and point-label axes, extend half
            // a step beyond the data so edge points are not clipped, and never shrink inside the
            // raw limits.
            if ((parent.annotationMethod == JCAxis.POINT_LABELS) ||
                    (parent.isPrimary && (isDensity || isTimeMarker || isFreeform))) {
                temp_min = ul_min;
                temp_max = ul_max;
                if (parent.min.isDefault) {
                    temp_min = MinData - (parent.step / 2.0);
                }
                if (parent.max.isDefault) {
                    temp_max = MaxData + (parent.step / 2.0);
                }
                temp_min = JCChartUtil.min(ul_min, temp_min);
                temp_max = JCChartUtil.max(ul_max, temp_max);
                unroundedMin = temp_min;
                unroundedMax = temp_max;
            }
        }

        // A showing axis takes the grid-aligned bounds; a hidden one takes the data-and-origin
        // bounds without grid rounding.
        if (parent.isShowing) {
            if (parent.min.isDefault)
              parent.min.value = temp_min;

            if (parent.max.isDefault)
              parent.max.value = temp_max;
        } else {
            if (parent.min.isDefault)
              parent.min.value = unroundedMin;

            if (parent.max.isDefault)
                parent.max.value = unroundedMax;
        }

        // Calculate origin one last time after hammering on min and max:
        origin = calcOrigin(parent.min.value,
                                parent.max.value);

        // Only default properties are written, so values the user set always survive
        // recalculation.
        if (parent.origin.isDefault)
            parent.origin.value = origin;

        if (parent.tickSpacing.isDefault)
            parent.tickSpacing.value = utick_spacing;

        if (parent.numSpacing.isDefault)
            parent.numSpacing.value = ugrid_spacing;

        if (parent.gridSpacing.isDefault)
            parent.gridSpacing.value = parent.numSpacing.value;
    }

    void calcTransformation() {
        // Don't allow 0 scale or length
        int len = Math.max(parent.pixelLength(), 1);
        int lowerpos = parent.pixelStart();
        double upper = parent.max.value;
        double lower = parent.min.value;
        double delta = JCChartUtil.calcError(parent.precision.value);

        // Invert length if reversed.
        if (parent.isReversed) {
            len = -len;
        }

        // If the range is close to 0 then set the scale to 1.0 and
        // the shift to 0.0.
        if (Math.abs(upper - lower) < Math.min(0.00000001, delta)) {
            scale = 1.0;
            shift = 0.0;
            return;
        }

        scale = len / (upper - lower);

        // A reversed axis anchors the upper value at the start pixel instead of the lower one.
        if (len < 0) {
            shift = lowerpos - (upper * scale);
        } else {
            shift = lowerpos - (lower * scale);
        }
    }

    // Implements abstract from AxisHandler.
    boolean fixBounds() {
        return super.fixBounds();
    }

    // Override method from AxisHandler.
    void drawTicks(Graphics g) {
        if (parent.annotationMethod == JCAxis.VALUE ||
                parent.tickSpacing.isDefault == false) {

            double tickSpacing = parent.tickSpacing.value;
            int tickPos = parent.linePosition();

            double delta = JCChartUtil.calcError(parent.precision.value);
            // A spacing at or below the precision tolerance would make the loop below run without
            // end, so no ticks are drawn.
            if (tickSpacing <= delta)
                return;

            double inc;
            inc = JCChartUtil.abs(tickSpacing);
            if (inc < delta)
                inc = delta * 2;

            // The limit is padded by delta so a tick landing on max despite rounding error is
            // still drawn.
            for (double tick = parent.firstInc(inc); tick <=
                    parent.max.value + delta; tick += inc) {
                drawTick(g, tickPos, parent.toPixel(tick));
            }
        } else {
            super.drawTicks(g);
        }
    }

    String format(double tick, int precision) {
        return JCChartUtil.format(tick, precision);
    }

    void calcPrecision() {
        if (parent.precision.isDefault == true) {
            if (parent.annotationMethod == JCAxis.TIME_LABELS ||
                parent.dataLimits == null) {
                parent.precision.value = 0;
            }
            else {
                double min = parent.min.isDefault == true ?
                                parent.dataLimits.min :
                                parent.min.value;
                double max = parent.max.isDefault == true ?
                                parent.dataLimits.max :
                                parent.max.value;
                if (max <= min) {
                    parent.precision.value = JCChartUtil.nicePrecision(max);
                } else {
                    parent.precision.value = JCChartUtil.nicePrecision(max - min);
                }
            }
        }
        // Whether default or user set, the precision is kept within -6..6.
        parent.precision.value = JCChartUtil.clamp(parent.precision.value,
                -JCChartUtil.MAX_PRECISION, JCChartUtil.MAX_PRECISION);
    }

    double range() {
        return parent.max.value - parent.min.value;
    }

    void translate(double val) {
        // Reversed axes pan the other way, so a given drag moves the data the same way on screen.
        if (parent.isReversed) val = -val;
        parent.min.value += val;
        parent.max.value += val;
    }

    // Calcs the maximum annotation size. 
    // This also forces the axis size into what is necessary to just fit
    // the max and min labels properly.
    // If great spacing for axis annotations is desired, this method, should be
    // modified to take labels/space on axis into account. 
    private int calcMaxAnnoSize(double dmin, double dmax) {

        // labels need to be good size
        Dimension lA = new Dimension();
        getAnnoExtent(lA, dmax, parent.precision.value);
        getAnnoExtent(lA, dmin, parent.precision.value);

        // The axis is resized across its length to fit the labels plus half a tick; the extent
        // along the axis is returned.
        if (parent.isVertical) {
            parent.resize(lA.width + 1 + parent.tickLength / 2, parent.getHeight());
        } else {
            parent.resize(parent.getWidth(), lA.height + 1 + parent.tickLength / 2);
        }
        return (parent.isVertical) ? lA.height : lA.width;
    }

    // This function return the origin to be used with respect to 
    // the axis origin placement parameters as well the min and max.
    // If the origin is explicitly set (not default) then it is returned.
    private double calcOrigin(double min, double max) {
        double origin = 0.0;
        if (parent.origin.isDefault) {
            // AUTOMATIC uses zero when the range contains it, otherwise the min. Any other value
            // gives 0.0.
            switch (parent.originPlacement.value) {
                case JCAxis.AUTOMATIC:
                    if (min <= 0 && max >= 0) {
                        origin = 0.0;
                    } else {
                        origin = min;
                    }
                    break;
                case JCAxis.MIN:
                    origin = min;
                    break;
                case JCAxis.MAX:
                    origin = max;
                    break;
                case JCAxis.ZERO:
                    origin = 0.0;
                    break;
            }
        } else {
            origin = parent.origin.value;
        }
        return origin;
    }
}
