package jclass.chart;

import java.io.Serializable;

// MinMax is a simple struct for bookkeeping min,max ranges of
// values.  It is used by the axes in the process of determining
// label extents - and therefore is mostly a structure.  The
// setMinMax() method does the work of computing mins and maxes.
class MinMax implements Serializable {

    double min;
    double max;

    // simple constructors
    MinMax() {
        min = Double.MAX_VALUE;
        max = -min;
    }

    MinMax(MinMax m) {
        min = m.min;
        max = m.max;
    }

    MinMax(double _min, double _max) {
        min = _min;
        max = _max;
    }

    MinMax(double data[], double skip) {
        min = Double.MAX_VALUE;
        max = -min;
        setMinMax( data, skip );
    }

    void setMinMax(double data[], double skip) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            // Entries equal to skip are ignored. A NaN skip ignores nothing, since NaN never
            // compares equal.
            if (data[i] != skip) {
                if (data[i] < min) {
                    min = data[i];
                }
                if (data[i] > max) {
                    max = data[i];
                }
            }
        }
    }

    /**
     * With an empty MinMax on either side, the result is just the other range.
     */
    void union(MinMax m) {
        min = Math.min(min, m.min);
        max = Math.max(max, m.max);
    }

    void reset(MinMax m) {
        min = m.min;
        max = m.max;
    }

}
