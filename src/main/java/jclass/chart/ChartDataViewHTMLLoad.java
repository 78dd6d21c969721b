/*
 * Applies a data view's applet parameters, all named from one prefix, to the wrapped view. Data
 * comes first: the bare prefix parameter is read as inline data text, and if it is absent,
 * prefix+"File" is opened as a URL relative to the applet's document base. Scalar properties
 * follow, each passing the view's current value as the converter default. Then come the axes, each
 * series, and last the format object for the chart type just loaded.
 */
package jclass.chart;

import java.io.ByteArrayInputStream;

class ChartDataViewHTMLLoad
{
    ChartDataView source;
    
    ChartDataViewHTMLLoad(ChartDataView source)
    {
        this.source = source;
    }
    public void load(String prefix, JCChart chart)
    {
        String file, text;
        InputStreamDataSource dsrc = null;
        text = chart.getParam(prefix);
        if (text == null)
        {
            file = chart.getParam(prefix+"File");
            if (file != null)
            {
                try {
                    // Any failure while opening the URL leaves dsrc null, so no data source is set
                    // and parameter loading carries on.
                    dsrc = new URLDataSource(chart.getApplet().getDocumentBase(),file);
                } catch (Exception e) {
                    dsrc = null;
                }
            }
        }
        else
        {
            try {
                // The parameter value is itself the data text, read as a stream in the charset
                // that InputStreamDataSource decodes it with.
                dsrc = new InputStreamDataSource(new ByteArrayInputStream(text.getBytes()));
            } catch (Exception e) {	
                dsrc = null;
            }
        }
	    
        // Only setDataSource is guarded here; all the property loading below runs whether or not
        // any data was found.
        if (dsrc != null)
            source.setDataSource(dsrc);
            
	        source.setIsInverted(JCChart.getConverter().toBoolean(chart.getParam(prefix+".isInverted"),source.getIsInverted()));
	        // The chart type is set before the switch at the end, so the format block that gets
	        // loaded is the one for the type read here.
	        source.setChartType(JCChart.getConverter().toEnum(chart.getParam(prefix+".chartType"), "chart type", source.chartType_strings, 
            source.chartType_values, source.getChartType()));
	        source.setIsShowingInLegend(JCChart.getConverter().toBoolean(chart.getParam(prefix+".isShowingInLegend"),source.getIsShowingInLegend()));
	        source.setIsShowing(JCChart.getConverter().toBoolean(chart.getParam(prefix+".isShowing"),source.getIsShowing()));
	        source.setAutoLabel(JCChart.getConverter().toBoolean(chart.getParam(prefix+".autoLabel"),source.getAutoLabel()));
	        source.setBufferPlotData(JCChart.getConverter().toBoolean(chart.getParam(prefix+".bufferPlotData"),source.getBufferPlotData()));
	        source.setFastUpdate(JCChart.getConverter().toBoolean(chart.getParam(prefix+".fastUpdate"),source.getFastUpdate()));
	        source.setDrawFrontPlane(JCChart.getConverter().toBoolean(chart.getParam(prefix+".drawFrontPlane"),source.getDrawFrontPlane()));
	        source.setOutlineColor(JCChart.getConverter().toColor(chart.getParam(prefix+".outlineColor"),source.outlineColor));
	        source.setHoleValue(JCChart.getConverter().toDouble(chart.getParam(prefix+".holeValue"),source.getHoleValue()));
	        
	        //point labels
	        String labels = chart.getParam(prefix+".pointLabels");
	        if (labels != null)
	            source.setPointLabels(JCChart.getConverter().toStringList(labels));
	        
	        //axes	
            source.getXAxis().loadParams(prefix+".xaxis", chart);
            source.getYAxis().loadParams(prefix+".yaxis", chart);
            JCChartConverter converter = new JCChartConverter();
            source.setXAxis(converter.toAxis(chart, chart.getParam(prefix+".xaxis"), source.getXAxis()));
            source.setYAxis(converter.toAxis(chart, chart.getParam(prefix+".yaxis"), source.getYAxis()));

	        //series	
            for (int i = 0; i < source.getNumSeries(); i++)
            {
                // Parameter names count series from 1, so series index 0 reads prefix.series1,
                // which matches the save side.
                source.getSeries(i).loadParams(prefix+".series"+(i+1), chart);	
            }

            //chart type		
            switch (source.getChartType())
            {
                case JCChart.HILO:
	                source.getHiloChartFormat().loadParams(prefix+".Hilo", chart);
	            break;	
	            case JCChart.HILO_OPEN_CLOSE:
                    source.getHLOCChartFormat().loadParams(prefix+".HLOC", chart);
                break;
                case JCChart.CANDLE:
                    source.getCandleChartFormat().loadParams(prefix+".Candle", chart);
                break;
                case JCChart.STACKING_BAR:
                // Bar and stacking bar share the .Bar format; chart types not listed load no
                // format parameters.
                case JCChart.BAR:
                    source.getBarChartFormat().loadParams(prefix+".Bar", chart);
                break;	
                case JCChart.PIE:
                    source.getPieChartFormat().loadParams(prefix+".Pie", chart);
                break;
            }
            
        }
    	
}
