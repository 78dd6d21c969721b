package jclass.chart.customizer;

import java.util.Vector;

import jclass.chart.Chartable;

/**
The ArrayData class defines a data object containing chart data which is 
initially derived from a 2D array.
**/

public class ArrayData implements Chartable {
    // Define a 7x8 array of test data

    public double rawData[][] = { { 0.0, 10.0, 20.0, 30.0, 40.0, 50.0, 60.0, 
				    }
 				
				,{ 3.0,    2.0,	1.0, 	1.5,  	1.45, 	1.43, 	1.42 } 
				,{ -1.0,   -2.0,   	4.0, 	3.1,  	2.0, 	1.0,   0.0 } 
				,{ 4.0,    3.0,   	4.2, 	3.0,  	4.0, 	3.0,   4.0 } 
				,{ 2.0,    5.0,  	2.0, 	5.0,  	2.4, 	5.0, 	2.1} 
				,{ 8.0,    7.0,  	8.0, 	7.0,  	8.0, 	7.0, 	8.0} 
				,{ 2.0,    1.0,  	2.0, 	1.0,  	2.8, 	1.4, 	2.0 }
				,{ 9.0,    8.0,   	7.0, 	6.0,  	5.0, 	4.0, 	3.0 }
				};
				
    String		pLabels[] = { "Point1", "Point2", "Point3", "Point4",
				"Point5", "Point6" };
    String		sLabels[] = { "Set1", "Set2", "Set3", "Set4",
				"Set5", "Set6","Set7" };
    Vector              data;
;

  
 /**
Constructor that initializes an ArrayData object and sets up 
the private array.
**/
    public ArrayData() {
	data = new Vector();
	makeData(rawData);
    }

 /**
Constructor that initializes an ArrayData object and sets up the
double array according to the values passed to it.

@param a   double two dimensional array containing the chart data.
**/

    public ArrayData(double[][] a) {
	// Only data is built from a; the rawData field keeps the built-in table.
	data = new Vector();
	makeData(a);
    }


 /**
Returns the number of rows in the data.

@return the number of rows in the data
**/
    public int getNumRows() {
	return data == null ? 0 : data.size();
    }

 /**
Returns the data interpretation of this data.

@return the data interpretation
**/
    public int getDataInterpretation() {
	return 0;
    }


    // Creates the vectors with the double data and labels from the array passed in.
    //
    private void makeData(double[][] array) {
        // Labels are rebuilt from the array passed in, replacing the initial ones. Series are
        // named "Set0" upward, one per row, and points "Point0" upward, sized by the first row
        // only. The built-in table gives Set0..Set7 and Point0..Point6. An empty array leaves zero
        // rows and keeps the six initial point labels.
        sLabels = new String[ array.length ];
        for (int i=0; i<array.length; i++) {
            Vector row = new Vector();
	    if(i  == 0)
		pLabels = new String[ array[i].length ];
            for (int j=0; j<array[i].length; j++) {
                // Values are boxed into new Double objects, so later changes to the passed array
                // do not reach the chart data.
                row.addElement(new Double(array[i][j]));
		if(i == 0)
		    pLabels[j] = new String("Point" + j);
	    }
            data.addElement(row);
            sLabels[i] = new String("Set" + i);
        }
    }
 /**
Returns a single specified double data value.

@param row the row
@param col the column
@return the specified double data value
**/
    public Object getDataItem(int row, int col) {
	// Out-of-range indices give null instead of an exception. getRow and getSeriesName follow the
	// same rule.
	Object item = null;
	try {
	    item = ((Vector)data.elementAt(row)).elementAt(col);
	} catch (Exception e) {}
	return item;
    }


 /**
Returns a vector containing the data for the specified row.

@param row the row
@return a Vector containing the data for the specified row
**/
    public Vector getRow(int row) {
	Vector vect = null;
	try {
	   vect =  (Vector)data.elementAt(row);
	} catch (Exception e) {}
	return vect;
    }

 /**
Returns the data point labels of the private array.

@return point labels represented as a string array
**/
    public String[] getPointLabels() {
	return pLabels;
    }

 /**
Returns the specified series label of the private array.

@param idx the row
@return the String specifying the name of the series.
**/
    public String getSeriesName(int idx) {
	String  label = null;
	try {
	    label = sLabels[idx];
	} catch (Exception e) {};
	return label;
    }

 /**
Returns the specified series name of the private array.

@param idx the row
@return the String specifying the label of the series.
**/
    public String getSeriesLabel(int idx) {
	return getSeriesName(idx);
    }

     public String getName() {
 	return (new String("TimeData"));
     }
}
