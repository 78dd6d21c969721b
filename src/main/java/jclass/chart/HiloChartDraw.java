package jclass.chart;

/**
 * Draws the hi-lo chart type: the hi-lo-open-close drawing with its open and close ticks hidden,
 * so each group of four series (high, low, open, close) shows only its high-low bar.
 */
class HiloChartDraw extends HLOCChartDraw {

    /** The hi-lo mode of the hi-lo-open-close drawing: no open or close ticks. */
    static final JCHLOCChartFormat HILO_FORMAT = new JCHLOCChartFormat();
    static {
	HILO_FORMAT.isShowingOpen = false;
	HILO_FORMAT.isShowingClose = false;
    }

    public HiloChartDraw() {
    }

    public void recalc(int dataIndex) {
	super.recalc(dataIndex);
	// Swapped only when a format is present; all instances share HILO_FORMAT, so changing it
	// changes every hi-lo drawing.
	if (hlocf != null) {
	    hlocf = HILO_FORMAT;
	}
    }
}
