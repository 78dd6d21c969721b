/*
 * Holds one series of a chart data view. That is its Y values, optional X values that fall back to
 * the parent view's shared X array, a visible point range, and display flags. Each setter changes
 * state while holding the series lock and returns early when the value is unchanged. Only after
 * releasing the lock does it call parent.setChanged with a numeric code. The series style lives in
 * the parent and is found by the series' index there. saveParams and loadParams read and write
 * applet parameters under a prefix.
 */
package jclass.chart;

import java.io.Serializable;

import jclass.util.JCString;

public class ChartDataViewSeries implements Serializable, HTMLHandler
{
    ChartDataView parent;
    
    private double[] xvalues;
    private double[] yvalues;

    /**
     * Integer.MAX_VALUE means no data; getFirstPoint turns it into 0 once both arrays exist.
     */
    int firstPoint;
    /**
     * While isDefault is true, getLastPoint computes the last index from the array lengths and
     * ignores value.
     */
    DerivedInt lastPoint = new DerivedInt(0, true);
    String name;
    int drawingOrder = -1;
    boolean isShowing = true;
    boolean isShowingInLegend = true;
    boolean isIncluded = true;
    String label;
    JCString realLabel;
    /**
     * This counter is shared by every series and is incremented only in init, to number the
     * generated names.
     */
    static int dataViewSeriesNum = 0;
 
    /**
     * Does what the three-argument constructor does and also assigns a generated name. That
     * constructor leaves name null, so toString falls back to the bundle text.
     */
    void init(double[] xvalues, double[] yvalues, ChartDataView parent)
    {
        this.parent = parent;

        this.xvalues = xvalues;
        this.yvalues = yvalues;
        if (yvalues == null)
	    {
            firstPoint = Integer.MAX_VALUE;
            lastPoint.value = Integer.MAX_VALUE;
            lastPoint.isDefault = true;
        }
        else
        {
            firstPoint = 0;
            // maxIndex is the last index both arrays cover: X length 5 and Y length 4 give 3.
            lastPoint.value = maxIndex();
            lastPoint.isDefault = true;
        }
        name = JCChartBundle.string("jclass.chart.Key27")+(++dataViewSeriesNum);
    }
    
    /**
     * Leaves parent and the arrays null; saveParams builds one of these just to read field
     * defaults, such as a firstPoint of 0.
     */
    public ChartDataViewSeries()
    {
        parent = null;
        xvalues = null;
        yvalues = null;
    }

    ChartDataViewSeries(double[] xvalues, double[] yvalues, ChartDataView parent)
    {
        this.parent = parent;

        this.xvalues = xvalues;
        this.yvalues = yvalues;
        if (yvalues == null)
	    {
            firstPoint = Integer.MAX_VALUE;
            lastPoint.value = Integer.MAX_VALUE;
            lastPoint.isDefault = true;
        }
        else
        {
            firstPoint = 0;
            lastPoint.value = maxIndex();
            lastPoint.isDefault = true;
        }
    }

    // Sets the value of a single point, if the parent view accepts the edit.
    
    public void editPoint(int index, double value)
    {
        // parent must be non-null. The index is not range-checked here, so an index outside
        // yvalues throws ArrayIndexOutOfBoundsException after the parent has accepted the edit.
        if (parent.editPoint(this, index, value))
        {
            yvalues[index] = value;
            parent.setChanged(true, 2);
        }
    }

    // Start Point Index

    public int getFirstPoint()
    {
        if(firstPoint == Integer.MAX_VALUE &&
            getX() != null && getY() != null)
                firstPoint = 0;	
        return firstPoint;
    }

    public void setFirstPoint(int val)
    {
        synchronized(this)
        {
            // The valid range is 0 to maxIndex; with no data maxIndex is 0, so only 0 is accepted.
            if (val<0 || val>maxIndex())
                throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key40"));
            if (firstPoint == val)
                return;
            firstPoint = val;
        }
        if (parent != null)
            parent.setChanged(true, 130);
    }


    public int getLastPoint()
    {
        double[] x = getX();
        double[] y = getY();
        // With default last point, X length 10 and Y length 7 give 6; two empty arrays give -1.
        if(lastPoint.isDefault && x != null && y != null)
            return Math.min(y.length, x.length)- 1;
        else
            return lastPoint.value;
    }

    public boolean getLastPointIsDefault()
    {
        return lastPoint.isDefault;
    }

    public void setLastPoint(int val)
    {
        synchronized(this)
        {
            if (val<0 || val>maxIndex())
                throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key101"));
            // Setting the same value still proceeds when the current value is only the default, so
            // the value becomes explicit.
            if (lastPoint.value == val && !lastPoint.isDefault)
                return;
            lastPoint.value = val;
            // an explicit last point replaces the default one
            lastPoint.isDefault = false;
        }
        if (parent != null)
            parent.setChanged(true, 130);
    }

    
    public void setLastPointIsDefault(boolean val)
    {
        synchronized(this)
        {
            // No equality check is made, so a change is signalled even when the flag already had
            // this value.
            lastPoint.isDefault = val;
        }
        if (parent != null)
            parent.setChanged(true, 130);
    }



    public String getName()
    {
        return name;
    }

    
    public void setName(String name)
    {
    synchronized(this)
        {
            // Names are compared by reference, and no change is signalled to the parent.
            if (this.name!=name)
            {
                this.name = name;
            }
        }
    
    }
    
    // Style for this series.
    
     public JCChartStyle getStyle() {
        if (parent==null) return null;
        // Returns null when the series is detached or not found in its parent's series.
        int index = parent.getSeriesIndex(this);
        if (index < 0) return null;
        return parent.getChartStyle(index);
    }

       
    public void setStyle(JCChartStyle style) {
    
        if (parent==null) return;
        int index = parent.getSeriesIndex(this);
        // The index is passed on as is, including -1 when the parent does not hold this series.
        parent.setChartStyle(index,style);
    }

 
    public int getDrawingOrder()
    {
        return drawingOrder;
    }

    public void setDrawingOrder(int order)
    {
        synchronized(this)
        {
            if (drawingOrder==order)
                return;
            drawingOrder = order;
        }
        if (parent != null)
            parent.setChanged(true, 17);
    }

    
    public boolean getIsShowing()
    {
        return isShowing;
    }

    public void setIsShowing(boolean showing)
    {
        synchronized(this)
        {
            if (showing==isShowing)
                return;
            isShowing = showing;
        }
        if (parent != null)
            parent.setChanged(true, 162);
    }
  
    public boolean getIsShowingInLegend()
    {
        return isShowingInLegend;
    }


    public void setIsShowingInLegend(boolean showing)
    {
        synchronized(this)
        {
            if (showing==isShowingInLegend)
                return;
            isShowingInLegend = showing;
        }
        if (parent != null)
            parent.setChanged(true, 32);
    }

    
    public boolean getIsIncluded()
    {
        return isIncluded;
    }
  
    public void setIsIncluded(boolean included)
    {
        synchronized(this)
        {
            if (included==isIncluded)
                return;
            isIncluded = included;
        }
        if (parent != null)
            parent.setChanged(true, 130);
    }
  

    public void setLabel(String label)
    {
        synchronized(this)
        {
            // Labels are compared by reference; a non-null label is parsed into a JCString using
            // the parent's chart when there is one.
            if (label==this.label)
                return;
            this.label = label;
            if (this.label == null)
                realLabel = null;
            else
            {
                if(parent != null)
                    realLabel = JCString.parse( parent.chart, this.label);
                else
                    realLabel = JCString.parse( null, this.label);
            }
        }	
        if (parent != null)
            parent.setChanged(true, 32);		
        
    }

    public String getLabel()
    {
        if(label == null)
        {
            // The generated default label is stored, so a later drawingOrder change does not
            // update it; with drawingOrder at -1 it ends in 0.
            label = new String
            (JCChartBundle.string("jclass.chart.Key127")+
            (drawingOrder+1));
        }
        return label;
    }
    
    JCString getRealLabel()
    {
        return realLabel;
    }
    
    public String toString()
    {
        String name = getName();
        if (name==null) return JCChartBundle.string("jclass.chart.Key143");
        return name;
    }
    
    int maxXIndex()
    {
        // Without its own X values the series uses the length of the parent's X array, or 0 when
        // there is no parent or no parent X.
        int parentLen = (parent==null) ? 0 : (parent.getX()==null ? 0 : parent.getX().length);
        if (xvalues==null) return parentLen;
        return xvalues.length;
    }

    int maxYIndex()
    {
        if (yvalues==null)
            return 0;
        return yvalues.length;
    }

    int maxIndex()
    {
        return Math.max(0,Math.min(maxXIndex(), maxYIndex())-1);
    }
   
    void getXMinMax(MinMax mm)
    {
        if (mm==null) return;
        // parent must be non-null here, since its hole value is always read.
        mm.setMinMax((xvalues==null) ? parent.getX() : xvalues, 
                    parent.holeValue);
    }

    /**
     * Lowers axis.step to the smallest non-zero gap between consecutive X values. For X values 0,
     * 2, 3 the gaps are 2 and 1, giving 1 if step started higher. A step still at Double.MAX_VALUE
     * becomes 1, which happens, for example, when there is only one point.
     */
    void calcStep(JCAxis axis)
    {
        double[] x = (xvalues==null) ? parent.getX() : xvalues;
        if (x==null || x.length==0) return;
        for (int i=1; i<x.length; i++)
        {
            double diff = x[i]-x[i-1];
            if (diff<0) diff = -diff;
            if (diff<axis.step && diff!=0) axis.step=diff;
        }
        if (axis.step==Double.MAX_VALUE) axis.step=1;
    }
    
    void getYMinMax(MinMax mm)
    {
        if (mm==null) return;
        mm.setMinMax(yvalues,parent.holeValue);
    }


    public double getX(int index)
    {
        return (xvalues == null) ? parent.getX()[index] : xvalues[index];
    }
   
    public double getY(int index) {
       return yvalues[index];
    }
    
    double[] getX() { return (xvalues == null) ? parent.getX() : xvalues; } 
    double[] getY() { return yvalues; } 
    void setX(double[] x) { xvalues = x; }
    void setY(double[] y) { yvalues = y; }

    public int getX(double x)
    {
        return getPoint(x, getX());
    }

    public int getY(double y)
    {
        return getPoint(y, yvalues);
    }
    
    /**
     * Returns the index of the value nearest v; ties keep the earliest index because of the strict
     * comparison, and a null or empty array gives 0.
     */
    int getPoint(double v, double[] vals)
    {
        if (vals==null) return 0;
        int p = 0;
        double diff = Double.MAX_VALUE;
        for (int i=0; i<vals.length; i++)
        {
            double vdiff = Math.abs(vals[i]-v);
            if (vdiff<diff)
            {
                diff = vdiff;
                p = i;
            }
        }
        return p;
    }
   
   public void saveParams(String prefix, HTMLSaveDriver driver)
    {
        // This series must have a parent that holds it, because getStyle's result is used without
        // a null check.
        ChartDataViewSeries def = new ChartDataViewSeries();
        
        //save Style params
        getStyle().saveParams(prefix, driver);
        
        //save other params
        driver.writeParam(prefix+".isShowing",def.isShowing,isShowing);
        driver.writeParam(prefix+".isIncluded",def.isIncluded,isIncluded);
        driver.writeParam(prefix+".isShowingInLegend",
                            def.isShowingInLegend,isShowingInLegend);
        driver.writeParam(prefix+".firstPoint",def.firstPoint,firstPoint);
        // lastPoint is written only when it was set explicitly, so a default range is not saved.
        if (!lastPoint.isDefault)
            driver.writeParam(prefix+".lastPoint",lastPoint.value);
        // getLabel generates and stores a default label, so a label is always written.
        driver.writeParam(prefix+".label",getLabel());
    }

    public void loadParams(String prefix, JCChart chart)
    {
        //load Style
        getStyle().loadParams(prefix, chart);
        
        //load other
        setIsShowing(JCChart.getConverter().toBoolean(chart.getParam(prefix+".isShowing"),
                                getIsShowing()));
        setIsIncluded(JCChart.getConverter().toBoolean(chart.getParam(prefix+".isIncluded"),
                                getIsIncluded()));
        setIsShowingInLegend(JCChart.getConverter().toBoolean(chart.getParam(prefix+".isShowingInLegend"),
                            getIsShowingInLegend()));	
    
        String str;
        // firstPoint is loaded before lastPoint. Both setters throw IllegalArgumentException for
        // values outside 0 to maxIndex.
        if ((str = chart.getParam(prefix+".firstPoint"))!=null)
            setFirstPoint(JCChart.getConverter().toInt(str, getFirstPoint()));
        if ((str = chart.getParam(prefix+".lastPoint"))!=null)
            setLastPoint(JCChart.getConverter().toInt(str, getLastPoint()));
        
        // The label is set only when it differs from the current one, which may be a generated
        // default.
        if ((str = chart.getParam(prefix+".label"))!=null && !str.equals(getLabel()))
            setLabel(str);
    }

}
