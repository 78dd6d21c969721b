/*
 * Writes a data view as applet parameters under a prefix, in the key names the loader reads. Each
 * property is passed to the driver together with the matching value of a freshly constructed
 * ChartDataView, which acts as the default reference. Series, non-default axes, the inversion flag
 * and the chart-type format follow. Last comes the data text built by getDataString, written under
 * the bare prefix.
 */
package jclass.chart;

import jclass.util.JCUtilConverter;

class ChartDataViewHTMLSave
{
    ChartDataView source;
    
    ChartDataViewHTMLSave(ChartDataView source)
    {
        this.source = source;
    }
    void save(String prefix, HTMLSaveDriver driver)
    {
        // A new view supplies the default value for each property, so it must be constructed the
        // same way the loader's target starts out.
        ChartDataView def = new ChartDataView();
		JCChartConverter converter = new JCChartConverter( );
		
		// The chart type is written by its string name, found through the parallel strings and
		// values tables, so the loader's toEnum can map it back.
		driver.writeParam(prefix+".chartType", 
						JCUtilConverter.fromEnum(def.chartType, def.chartType_strings,
												def.chartType_values),
						JCUtilConverter.fromEnum(source.chartType, source.chartType_strings, 
												source.chartType_values));
        driver.writeParam(prefix+".isShowingInLegend",def.isShowingInLegend,source.isShowingInLegend);
        driver.writeParam(prefix+".isShowing",def.isShowing,source.isShowing);
        driver.writeParam(prefix+".autoLabel",def.autoLabel,source.autoLabel);
        driver.writeParam(prefix+".bufferPlotData",def.bufferPlotData,source.bufferPlotData);
        driver.writeParam(prefix+".fastUpdate",def.fastUpdate,source.fastUpdate);
        driver.writeParam(prefix+".drawFrontPlane",def.drawFrontPlane,source.drawFrontPlane);
        driver.writeParam(prefix+".outlineColor",def.outlineColor,source.outlineColor);
        driver.writeParam(prefix+".holeValue",def.holeValue,source.holeValue);
        // Series keys count from 1: series index 2 is written as prefix.series3.
        for (int i = 0; i < source.series.size(); i++)
        {
            source.getSeries(i).saveParams(prefix+".series"+(i+1), driver);
        }
        
        // An axis parameter is written only when the axis name differs from the bundle's default
        // name; toAxisName converts the name into the text the loader's toAxis reads.
        if (!source.xaxis.name.
                    equals(JCChartBundle.string("jclass.chart.Key28")))
		{
			driver.writeParam(prefix+".xaxis",converter.toAxisName(source.getParent(),source.xaxis.name,"xaxis"));
        }
        if (!source.yaxis.name.
                    equals(JCChartBundle.string("jclass.chart.Key29")))
		{
			driver.writeParam(prefix+".yaxis",converter.toAxisName(source.getParent(),source.yaxis.name,"yaxis"));
        }

        // Unlike the other flags, isInverted uses the single-value writeParam, so the comparison
        // with the default is done here.
        if (def.isInverted != source.isInverted)
	        driver.writeParam(prefix+".isInverted", source.isInverted);

        switch (source.chartType)
        {
            case JCChart.HILO:
                source.getHiloChartFormat().saveParams(prefix+".Hilo", driver);
	            break;
	        case JCChart.HILO_OPEN_CLOSE:
	            source.getHLOCChartFormat().saveParams(prefix+".HLOC", driver);
                break;
            case JCChart.CANDLE:
	            source.getCandleChartFormat().saveParams(prefix+".Candle", driver);
	            break;
	        case JCChart.STACKING_BAR:
	        case JCChart.BAR:
	           source.getBarChartFormat().saveParams(prefix+".Bar", driver);
	            break;	
	        case JCChart.PIE:
	           source.getPieChartFormat().saveParams(prefix+".Pie", driver);
	            break;
	    }
	    
		// The data text is written under the bare prefix, which the loader reads first as inline
		// data; a view with no series writes none.
		String data = getDataString();
		driver.writeParam(prefix, data == null ? null : "\r\n "+data);
    
    }
    
    /**
     * Builds the data text: a header line, an optional line of point labels, then rows of numbers
     * for each series. It returns null when the view has no series array or an empty one. For
     * example, a GENERAL view named Sales with two series of lengths 3 and 5 gets the header
     * GENERAL 'Sales' 2 5. The header is written only for ARRAY and GENERAL data types.
     */
    String getDataString()
    {
        boolean useComments = false;
        // Every line break is followed by a space, so each line after the first starts with one.
        String newline = "\r\n ";

        StringBuffer data = new StringBuffer();
        int datatype = source.datatype;
        ChartDataViewSeries[] myseries = source.getSeries();
     
        if (myseries == null)
            return null;

        int nSeries = myseries.length;

        if (nSeries == 0)
            return null;

        int n;

        String viewName = source.getName();
        // A null name writes nothing, an empty name writes two single quotes, and any other name
        // is quoted and followed by a space.
        if (viewName == null)
            viewName = "";
        else if (viewName.equals(""))
            viewName = "''";
        else
            viewName = quote(viewName) + " ";
                
        // In the ARRAY layout the first series' Y length is used as the point count for every
        // series.
        if (datatype == Chartable.ARRAY)
            {
            // array case - all series should be same length
            int ymax = myseries[0].getY().length;
            data.append("ARRAY " + viewName +" "+ nSeries + " "+ ymax + newline);
            }
        else if (datatype == Chartable.GENERAL)
        {
            // general case - single series could be different length from others
            int num = 0;

            // In the GENERAL layout the header carries the longest Y length: lengths 3, 7 and 5
            // give 7.
            for (int i = 0; i < nSeries; i++)
            {
                int ymax = myseries[i].getY().length;
                if (ymax > num)
                    num = ymax;
            }

            data.append("GENERAL " + viewName + nSeries + " "+ num + newline);
        }
        
        //
        //  Add the pointLabels if they exist
        //
        
        String[] labels = source.getPointLabels();
        
        if(labels != null)
        {
            // Point labels are quoted one by one and space-separated on a single line.
            for (int i = 0; i < labels.length; i++)
                data.append(quote(labels[i]) + " ");
            data.append(newline);
        }

        // add the data

        for (n = 0; n < nSeries; n++)
        {
            ChartDataViewSeries series = source.getSeries(n);
            String label;
            
            double[] dataY = series.getY();
            
            label = series.getName();
            // An empty or null series name adds no label text at all, rather than a quoted empty
            // string.
            if ( label == null || (label.equals("")))
                 label = "";
            else
                 label = quote(label)+" ";

            // only the general case writes a point count per series
            if (datatype == Chartable.GENERAL)
            {
                // In the GENERAL layout each series starts with a line holding its label and point
                // count, such as 'A' 3.
                int yCount = dataY.length;
                data.append(label + yCount + newline);
                if (useComments)
                    data.append(" # "+JCChartBundle.string("jclass.chart.Key129")+" " + n + 
                                    ": " + yCount + " " + JCChartBundle.string("jclass.chart.Key121")+"\r\n "); 
            }

            // in general case, output X for each series
            // in array case, only output x for first series;
            if (datatype == Chartable.GENERAL || (datatype == Chartable.ARRAY && n == 0))
            {
                
                // getX falls back to the parent view's shared X when the series has none of its
                // own.
                double[] dataX = series.getX();
                if (useComments)
                    data.append("# X " + JCChartBundle.string("jclass.chart.Key146") + "\r\n ");
                // In the ARRAY layout the first series' label goes in front of the X row and also
                // in front of each Y row at 285.
                if (datatype == Chartable.ARRAY)
                {
                    data.append(label);
                }
                for (int i = 0; i < dataX.length; i++)
                {
                    data.append(dataX[i]+" ");
                }
                data.append(newline);
            }
            if (useComments)
                data.append("# " + JCChartBundle.string("jclass.chart.Key129")+" " + n + " Y "+JCChartBundle.string("jclass.chart.Key146")+"\r\n ");

            if (datatype == Chartable.ARRAY)
            {
                data.append(label);
            }
            for (int yi = 0; yi < dataY.length; yi++)
            {
                // Exact equality is used, so a NaN hole value matches no point and nothing is
                // written as HOLE.
                if (dataY[yi] == source.holeValue)
                {
                    data.append("HOLE ");
                }
                else
                {
                    data.append(dataY[yi]+" ");
                }
            }
            data.append(newline);
        }
        return data.toString();
    
    }

    /**
     * Quotes a name or label for the data text: in single quotes, or in double quotes when it
     * holds a single quote, which would otherwise end it.
     */
    static String quote(String s)
    {
        // A null argument concatenates to the text null in single quotes, and a string that holds
        // both kinds of quote is wrapped in double quotes.
        return s == null || s.indexOf('\'') < 0 ? "'" + s + "'" : "\"" + s + "\"";
    }
}
