package jclass.chart;

/**
An index that defines a position in a ChartDataView.

A JCDataIndex defines a position in a ChartDataView. This position can be specified
by a datapoint, a series, or a ChartDataView.
*/
public class JCDataIndex implements HTMLHandler, java.io.Serializable {
    /**
    The ChartDataViewSeries this JCDataIndex belongs to.
    */
    ChartDataViewSeries series;

    /**
    The ChartDataView this JCDataIndex belongs to.
    */
    ChartDataView dataView;

    /**
    The index of the ChartDataViewSeries within the ChartDataView
    this JCDataIndex belongs to.
    */
    int seriesIndex = -1;

    /**
    The point within the ChartDataViewSeries of this JCDataIndex.
    */
    int point = -1;

    /**
    The distance to the point.
    */
    int distance = java.lang.Integer.MAX_VALUE;

    Object obj;

    /**
    Creates a JCDataIndex
    */
    public JCDataIndex()
    {}

    /**
    Creates a JCDataIndex using the specified series and point values.
    */
    public JCDataIndex(int point, ChartDataViewSeries series) {
        this.point = point;
        this.series = series;
	if (series != null) {
	    // The series index and view come from the series' parent view; a null series leaves them
	    // at -1 and null.
	    this.seriesIndex = series.parent.getSeriesIndex(series);
	    this.dataView = series.parent;
	}
    }

    /**
    Creates a JCDataIndex using the specified ChartDataView, ChartDataViewSeries,
    series index and point.
    @param dataView ChartDataView associated with this JCDataIndex.
    @param series ChartDataViewSeries associated with this JCDataIndex.
    @param seriesIndex Index of the ChartDataViewSeries object.
    @param point Point in the ChartDataViewSeries object.
    */
    public JCDataIndex(ChartDataView dataView, ChartDataViewSeries series, 
                       int seriesIndex, int point) {
        this.dataView = dataView;
        this.point = point;
        this.series = series;
        this.seriesIndex = seriesIndex;
    }

    /**
    Package-level constructor. Only used internally.
    */
    JCDataIndex(int point, ChartDataViewSeries series, int seriesIndex) {
        this.point = point;
        this.series = series;
        this.seriesIndex = seriesIndex;
    }

    /**
    Returns the ChartDataViewSeries object associated with this JCDataIndex.
    */
    public ChartDataViewSeries getSeries() {
        return series;
    }

    /**
    Sets the ChartDataViewSeries object associated with this JCDataIndex.
    */
    public void setSeries(ChartDataViewSeries series) {
	this.series = series;
        // A null series throws a NullPointerException here, unlike the constructor.
        this.seriesIndex = series.parent.getSeriesIndex(series);
        this.dataView = series.parent;
    }

    /**
    Returns the ChartDataView associated with this JCDataIndex.
    */
    public ChartDataView getDataView() {
        return dataView;
    }

    /**
    Sets the ChartDataView associated with this JCDataIndex.
    */
    public void setDataView(ChartDataView dataView) {
        this.dataView = dataView;
    }

    /**
    Returns the index of the ChartDataViewSeries within the ChartDataView
    this JCDataIndex belongs to.
    */
    public int getSeriesIndex() {
        return seriesIndex;
    }

    /**
    Sets the index of the ChartDataViewSeries associated with this
    JCDataIndex.
    @param seriesIndex Index of the ChartDataViewSeries object
    within its parent ChartDataView.
    */
    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    /**
    Returns the point within the ChartDataViewSeries of this JCDataIndex.
    */
    public int getPoint() {
        return point;
    }

    /**
    Sets the point within the ChartDataViewSeries of this JCDataIndex.
    */
    public void setPoint(int point) {
        this.point = point;
    }

    /**
    Returns the distance to the point.
    */
    public int getDistance() {
        return distance;
    }

    /**
    Sets the distance to the point.
    */
    public void setDistance(int distance) {
	this.distance = distance;
    }

    /**
    Returns the object associated with this JCDataIndex.
    */
    public Object getObject() {
	return obj;
    }
 
    /**
    Sets the object associated with this JCDataIndex.
    */
    public void setObject(Object obj) {
	this.obj = obj;
    }

    /**
    Overrides the equals() method within Object.
    */
    @Override
    public boolean equals(Object o) {
	if (o == null) return false;

	if (o instanceof JCDataIndex) {
	    JCDataIndex di = (JCDataIndex)o;
	    // Views are compared by identity. The series reference, distance and attached object are
	    // ignored, so indices built with different constructors can still be equal. hashCode is
	    // not overridden, so equal indices may hash differently.
	    if (this.dataView == di.dataView &&
	        this.seriesIndex == di.seriesIndex &&
	        this.point == di.point) {
		    return true;
	    } else 
		return false;
	}
	else return false;
    }

  /**
    * The method used to save parameters associated with this object
    * @param param The base parameter name to use for this object
    * @param driver The html save driver to use for saving parameters
    */
  public void saveParams(String param, HTMLSaveDriver driver)
  {
    JCChartConverter cvt = new JCChartConverter();

    // Requires a data view set; a null view throws here.
    driver.writeParam(param + ".dataView", 
     	            cvt.toDataViewName(getDataView().getParent(), getDataView().getName(), dataView.getName()));

    driver.writeParam(param + ".seriesIndex",  getSeriesIndex());
    driver.writeParam(param + ".point",        getPoint());
                                      
    JCDataIndex def = new JCDataIndex();

    // Distance is written only when it differs from the default Integer.MAX_VALUE, so a missing
    // distance loads as that default.
    if(getDistance() != def.getDistance())
        driver.writeParam(param + ".distance",     getDistance());
  }

  /**
    * The method used to load parameters associated with this object
    * @param param The base parameter name to use for this object
    * @param chart The JCChart object to load the parameters from
    */
  public void loadParams(String param, JCChart chart)
  { 
    // load Properties that have simple values
    setPoint(JCChart.getConverter().toInt(chart.getParam(param+".point"), getPoint()));
    setDistance(JCChart.getConverter().toInt(chart.getParam(param+".distance"), getDistance()));
    // Setting the series index does not update the series reference, which loading leaves
    // untouched.
    setSeriesIndex(JCChart.getConverter().toInt(chart.getParam(param+".seriesIndex"), getSeriesIndex()));
    
    // Load Properties that have objects for values
    JCChartConverter cvt = new JCChartConverter();

    setDataView(cvt.toDataView(chart, chart.getParam(param+".dataView"), getDataView()));
  }

}
