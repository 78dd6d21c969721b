package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;

class LogAxisHandler extends AxisHandler {

    LogAxisHandler() {
    }

    // Implements abstract from AxisHandler.
    double toData(int val) {
        int v = val;

        if (parent.isVertical) {
            v = parent.getHeight() - val;
        }
        // Inverse of toPixel: the pixel is mapped to a decade exponent, then 10 is raised to it.
        return Math.pow(10, (v - shift) / scale);
    }

    // Implements abstract from AxisHandler.
    int toPixel(double val) {
        // The log of zero or a negative number is undefined, so such values are drawn at the axis
        // minimum.
        if (val <= 0) {
            val = parent.min.value;
        }

        int v = JCChartUtil.ifloor(scale * JCChartUtil.log10(val) + shift + 0.5);

        if (parent.isVertical) {
            return (parent.getHeight() - v);
        }

        return v;
    }

    // Follows arithmetic stated in LinearAxisHandler.
    void calcParams() {
        // With no data limits the log axis falls back to 1..100, since its lower bound must stay
        // positive.
        double MinData = (parent.dataLimits == null) ? 1.0 : parent.dataLimits.min;
        double MaxData = (parent.dataLimits == null) ? 100.0 : parent.dataLimits.max;
        int ug_min = 0;
        int ug_max = 0;
        int tmin = 0;
        int tmax = 0;
        boolean rerun;
        do {
            calcPrecision();
            rerun = fixBounds();
        } while (rerun);

        double dmin = parent.min.isDefault ? MinData
                : parent.min.value;
        double dmax = parent.max.isDefault ? MaxData
                : parent.max.value;

        // Bounds are widened outward to whole decades: 3..450 gives exponents 0 and 3.
        tmin = JCChartUtil.ifloor(JCChartUtil.log10(dmin));
        tmax = JCChartUtil.iceil(JCChartUtil.log10(dmax));

        // Check the Y origin.
        // The origin must be within the range.
        if (parent.isVertical) {
            if (parent.origin.isDefault || parent.origin.value <= 0) {

                // Origin can't be kept at 0 for log axis
                // so move the min max depending on the chart type. For
                // all vertical charts the origin will be at the bottom of the
                // chart.
                if ((parent.chartType == JCChart.BAR) ||
                        (parent.chartType == JCChart.STACKING_BAR) ||
                        (parent.chartType == JCChart.AREA)) {
                    // Vertical axes of these chart types gain one extra decade below, since a log
                    // axis can't include zero.
                    tmin--;
                }
            } else if (!parent.origin.isDefault && parent.origin.value > 0) {
                int tOrigin = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
                // If they leave the min default, to not change when origin
                // changes:
                if (tOrigin < tmin && parent.min.isDefault) {
                    tmin = tOrigin;
                }

                // If they leave the max default, to not change when origin
                // changes:
                if (tOrigin > tmax && parent.max.isDefault) {
                    tmax = tOrigin;
                }
            }
        } // Check the X origin
        // The origin must be within the range.
        else if (!parent.origin.isDefault && parent.origin.value > 0) {
            int tOrigin = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
            // If they leave the min default, to not change when origin
            // changes:
            if (tOrigin < tmin && parent.min.isDefault) {
                tmin = tOrigin;
            }

            // If they leave the max default, to not change when origin
            // changes:
            if (tOrigin > tmax && parent.max.isDefault) {
                tmax = tOrigin;
            }
        }

        // Space needed per label, used to see if labels fit.
        int total = 0;
        Dimension lA = new Dimension();

        // Attempt to find nice incs:
        int inc;
        // Tries decade steps of 1 through 5 and keeps the first whose labels fit the axis length.
        for (inc = 1; inc <= 5; inc++) {
            ug_min = tmin;
            ug_max = tmax;
            // First ensure that max/min scale to an even increment:
            boolean up = JCChartUtil.abs(ug_max) > JCChartUtil.abs(ug_min);

            // Widens the exponent range alternately up and down until it is a multiple of the
            // step, beginning with the side whose exponent has the larger magnitude.
            while ((ug_max - ug_min) % inc != 0) {
                if (up) {
                    ug_max++;
                } else {
                    ug_min--;
                }
                up = !up;
            }

            getAnnoExtent(lA, (double)ug_max, parent.precision.value);
            getAnnoExtent(lA, (double)ug_min, parent.precision.value);

            if (parent.isVertical) {
                // Space per label: twice the height when labels run across the axis, one and a
                // half widths when they run along it.
                total = (parent.annotationRotation == JCAxis.ROTATE_NONE) ? lA.height * 2 : lA.width + lA.width / 2;
            } else {
                total = (parent.annotationRotation == JCAxis.ROTATE_NONE) ? lA.width + lA.width / 2 : lA.height * 2;
            }

            if ((((ug_max - ug_min) / inc) * total) < parent.pixelLength()) {
                break;
            }
        }

        // The loop leaves inc at 6 when nothing fits, so one increment spanning the whole range is
        // used.
        if (inc <= 5) {
            parent.logIncrement = inc;
        } else {
            ug_min = tmin;
            ug_max = tmax;
            parent.logIncrement = Math.max(ug_max - ug_min, 1);
        }

        if (parent.min.isDefault) {
            parent.min.value = JCChartUtil.pow10(ug_min);
        }

        if (parent.max.isDefault) {
            parent.max.value = JCChartUtil.pow10(ug_max);
        }

        // Polar vertical axes always put the origin at the max, even one set by the user.
        if ((parent.isVertical) && (parent.chartType == JCChart.POLAR
                || parent.chartType == JCChart.RADAR
                || parent.chartType == JCChart.AREA_RADAR)) {
            parent.origin.value = parent.max.value;
        } else if (parent.origin.isDefault || parent.origin.value <= 0) {
            // Zero can't lie on a log axis, so AUTOMATIC and ZERO fall back to the min.
            switch (parent.originPlacement.value) {
                case JCAxis.AUTOMATIC:
                case JCAxis.MIN:
                case JCAxis.ZERO:
                    parent.origin.value = parent.min.value;
                    break;
                case JCAxis.MAX:
                    parent.origin.value = parent.max.value;
                    break;
            }
        }
        if (parent.isVertical) {
            parent.resize(total + 1 + parent.tickLength / 2, parent.getHeight());
        } else {
            parent.resize(parent.getWidth(), lA.height + 1 + parent.tickLength / 2);
        }
    }

    void calcPrecision() {
        if (parent.precision.isDefault == true) {
            if (parent.annotationMethod == JCAxis.TIME_LABELS ||
                    parent.dataLimits == null) {
                parent.precision.value = 0;
            } else {
                double min = JCChartUtil.intLog10(parent.min.isDefault == true ? parent.dataLimits.min : parent.min.value);
                double max = JCChartUtil.intLog10(parent.max.isDefault == true ? parent.dataLimits.max : parent.max.value);

                if (max <= min) {
                    parent.precision.value = JCChartUtil.nicePrecision(max);
                } else {
                    parent.precision.value = JCChartUtil.nicePrecision(max - min);
                }
            }
        }
        parent.precision.value = JCChartUtil.clamp(parent.precision.value,
                -JCChartUtil.MAX_PRECISION, JCChartUtil.MAX_PRECISION);
    }

    void calcTransformation() {
        int len = parent.pixelLength();
        int lowerpos = parent.pixelStart();

        double upper = JCChartUtil.log10(parent.max.value);
        double lower = JCChartUtil.log10(parent.min.value);
        double delta = JCChartUtil.calcError(parent.precision.value);

        // Invert length if reversed.
        if (parent.isReversed) {
            len = -len;
        }

        // If the range is close to 0 then set the scale to 1.0 and
        // the shift to 0.0.
        if (Math.abs(upper - lower) < delta) {
            scale = 1.0;
            shift = 0.0;
            return;
        }

        scale = len / (upper - lower);

        if (len < 0) {
            shift = lowerpos - (upper * scale);
        } else {
            shift = lowerpos - (lower * scale);
        }
    }

    boolean fixBounds() {
        boolean ret;
        String errorString;
        String infoString;

        ret = super.fixBounds();

        // For log charts, the min and max must not be 0
        // in cases where particular axes are being used.
        if (parent.max.isDefault == false && parent.max.value <= 0) {
            errorString = JCChartBundle.string("jclass.chart.Key104");
            infoString = JCChartBundle.string("jclass.chart.Key130");
            errorString += infoString;
            ErrorDialog.raise(parent, errorString);
            // Default value assigned:
            parent.max.isDefault = true;
            ret = true;
        }

        if (parent.min.isDefault == false && parent.min.value <= 0) {
            errorString = JCChartBundle.string("jclass.chart.Key106");
            infoString = JCChartBundle.string("jclass.chart.Key132");
            errorString += infoString;
            ErrorDialog.raise(parent, errorString);
            // Default value assigned:
            parent.min.isDefault = true;
            ret = true;
        }

        // For log charts, log(max) must exceed log(min)
        if (parent.min.isDefault == false && parent.max.isDefault == false) {
            double log10Min = JCChartUtil.log10(parent.min.value);
            double log10Max = JCChartUtil.log10(parent.max.value);
            // log(max) must be strictly greater than log(min); when it is not, only the max is
            // reverted to the default.
            if (log10Max - log10Min < Double.MIN_VALUE) {
                errorString = JCChartBundle.string("jclass.chart.Key7");
                infoString = JCChartBundle.string("jclass.chart.Key130");
                errorString += infoString;
                ErrorDialog.raise(parent, errorString);
                // A default value is assigned:
                parent.max.isDefault = true;
                ret = true;
            }
        }

        return ret;
    }

    // Implements abstract from AxisHandler.
    void drawTicks(Graphics g) {
        if (parent.annotationMethod != JCAxis.VALUE
                && parent.tickSpacing.isDefault) {
            super.drawTicks(g);
        } else {
            int tickPos = parent.linePosition();
            int base;
            double upper = parent.max.value;
            double lower = parent.min.value;
            double power;
            int firstExp = 0;
            int lastExp = 0;

            // A non-positive max can't be plotted, so ticks are laid over the single decade
            // 0.1..1.
            if (upper <= 0) {
                upper = 1;
                lower = 0.1;
            } else {
                if (parent.min.value > 0) {
                    lower = parent.min.value;
                } else {
                    lower = upper / 10;
                }
            }

            firstExp = JCChartUtil.ifloor(JCChartUtil.log10(lower));
            lastExp = JCChartUtil.iceil(JCChartUtil.log10(upper));

            base = firstExp;
            for (; base <= lastExp; base++) {
                power = JCChartUtil.pow10(base);

                boolean end = false;
                int i = 1;
                // Ticks go at 1 through 9 times each power of ten, but only those inside min..max
                // are drawn.
                do {
                    double val = power * i;
                    if (!(val < parent.min.value) && !(val > parent.max.value)) {
                        drawTick(g, tickPos, parent.toPixel(val));
                    }
                    i++;
                    if (i == 10) {
                        end = true;
                    }
                } while (!end);
            }
        }
    }

    String format(double tick, int precision) {
        // The value is cast to int, so any fraction is dropped before formatting.
        return JCChartUtil.logFormat((int) tick);
    }

    double range() {
        // Range in whole decades: min 5 and max 2000 give 4 - 0 = 4.
        int min = JCChartUtil.ifloor(JCChartUtil.log10(parent.min.value));
        return JCChartUtil.iceil(JCChartUtil.log10(parent.max.value)) - min;
    }

    void translate(double val) {
        double d1 = JCChartUtil.log10(parent.min.value);
        double d2 = JCChartUtil.log10(parent.max.value);

        if (parent.isReversed) {
            val = -val;
        }
        // Panning shifts both bounds by the same amount in log space, which keeps their ratio.
        parent.min.value = Math.pow(10, d1 + val);
        parent.max.value = Math.pow(10, d2 + val);
    }
}
