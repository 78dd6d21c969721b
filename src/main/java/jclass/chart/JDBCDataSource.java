package jclass.chart;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**  
 * Enables you to plot data from a database. This class simply connects data stored in a 
 * ResultSet to a chart, and does not do any JDBC chores, like connecting to
 * the database, executing the query or closing the connection.<p>
 *
 * To use, you create a JDBCDataSource as you would any other data source. In this example, 
 * "allData" is a JDBCDataSource and "rs" is a JDBC ResultSet. <br> 
 * 
 * <pre>
 * ResultSet rs = <statement>executeQuery("select * from allData");
 * allData.setData(rs);
 * </pre> 
 *
 * <p>If the first column holds strings, it is used for labels; the column names
 * are used for the other labels. Only DOUBLE and FLOAT columns are read as data.<p>
 *
 * @see VectorDataSource
 *
 */
public class JDBCDataSource extends VectorDataSource {

    public JDBCDataSource() {
    }

    /**
     *
     * This constructor takes a ResultSet from which the data is read.<p>
     *
     * Note: If your SQL query only asks for some tables and columns, only pass
     * what you query into this object because this constructor does not decipher the information
     * contained in the <code>ResultSetMetaData</code>.
     *
     * @param rs ResultSet from which data will be extracted
     */
    public JDBCDataSource( ResultSet rs ) throws SQLException {
        setJDBCData( rs );
    }

    /**
     *
     * This constructor takes a ResultSet from which the data is read.<p>
     *
     * Note: If your SQL query only asks for some tables and columns, only pass
     * what you query into this object because this constructor does not decipher the information
     * contained in the <code>ResultSetMetaData</code>.
     *
     * @param rs ResultSet from which data will be extracted
     * @param dataInterpretation how the data is interpreted
     */
    public JDBCDataSource( ResultSet rs, int dataInterpretation ) throws SQLException {
        this.dataInterpretation = dataInterpretation;
        setJDBCData( rs );
    }

    /**
     *
     * This constructor takes a ResultSet from which the data is read.<p>
     *
     * Note: If your SQL query only asks for some tables and columns, only pass
     * what you query into this object because this constructor does not decipher the information
     * contained in the <code>ResultSetMetaData</code>.
     *
     * @param rs ResultSet from which data will be extracted
     * @param dataInterpretation how the data is interpreted
     * @param dataInRows whether data is read in rows or not
     */
    public JDBCDataSource( ResultSet rs, int dataInterpretation, boolean dataInRows ) throws SQLException {
        this.dataInterpretation = dataInterpretation;
        this.dataInRows = dataInRows;
        setJDBCData( rs );
    }

    /**
     * Set the data for this source. Use this method to change the current ResultSet.
     * 
     * @param rs the data result set to be set for this data source 
     * @exception SQLException when the result set cannot be read; the data is then cleared
     */
    public void setData( ResultSet rs ) throws SQLException {
        setJDBCData( rs );
        updateChart( 14, 0, 0 );
    }

    /**
     * Reads the data and labels from the result set. 
     */
    void setJDBCData( ResultSet rs ) throws SQLException {
        try {
            // Get a meta data object to find out what the table looks like
            ResultSetMetaData rsmd = rs.getMetaData();
            // If there is no metadata or no columns, the chart data is cleared and the labels are
            // left as they were.
            if ( rsmd == null ) {
                clearData();
                return;
            }

            int colCount = rsmd.getColumnCount();
            if ( colCount <= 0 ) {
                clearData();
                return;
            }
            boolean labels = false;

            // check if the first entry is a string, then we know we'll have string labels
            int firstColType = rsmd.getColumnType( 1 );
            // Only a character-type first column is taken as labels; any other type in that column
            // is read as data.
            if ( firstColType == Types.CHAR || firstColType == Types.VARCHAR || firstColType == Types.LONGVARCHAR ) {
                labels = true;
            }

            // the label column holds no data
            int dataColCount = colCount;
            if ( labels ) {
                dataColCount--;
            }

            // read all the data, one array for each tuple.
            Vector allData = new Vector(); // vector of arrays
            Vector labelData = new Vector(); // label vector

            double theData; // data for all cols
            // The row counter starts at -1 so that it is 0 for the first row by the time
            // isLabelRow is called.
            int count = -1; // count the rows
            // go through each row and read in the data

            while ( rs.next() ) {
                count++; // another row
                double newTuple[] = new double[dataColCount];
                int newTuplePos = 0;
                for ( int i = 1; i <= colCount; i++ ) { // columns start at index 1

                    if ( labels && i == 1 ) { // the first column holds the label
                        if ( isLabelRow( count ) ) {
                            // A null value in the label column gives an empty label.
                            Object label = rs.getObject( i );
                            labelData.addElement( label == null ? "" : label.toString() );
                        }
                    }
                    else {
                        int colType = rsmd.getColumnType( i );
                        // columns other than DOUBLE and FLOAT are left at Double.MAX_VALUE
                        theData = Double.MAX_VALUE;
                        if ( colType == Types.DOUBLE ) {
                            theData = rs.getDouble( i ); // double
                        }
                        else if ( colType == Types.FLOAT ) { // float type
                            theData = ( double )rs.getFloat( i );
                        }
                        newTuple[newTuplePos++] = theData;
                    }

                }
                allData.addElement( newTuple );
            } // end for all rows

            int rowCount = allData.size(); // one data row per row

            // convert this data to a 2d array and set it as the chart data
            data = new double[rowCount][dataColCount];
            for ( int i = 0; i < rowCount; i++ ) {
                data[i] = ( double[] )allData.elementAt( i );
            }

            String[] seriesLabels = null;
            String[] pointLabels;

            if ( labels ) {
                // we have labels for each row read in
                seriesLabels = new String[labelData.size()];
                for ( int i = 0; i < labelData.size(); i++ ) {
                    seriesLabels[i] = ( String )labelData.elementAt( i );
                }
            } // end if we have labels

            // the column names are the labels of the other direction
            int num = getNumColLabels( colCount, labels );
            pointLabels = new String[num];
            int index;
            if ( labels ) {
                index = 2;
            }
            else {
                index = 1;
            }
            int labelPos = 0;
            // take the names of the label columns only
            while ( labelPos < num ) {
                if ( isLabelColumn( index, labels ) ) {
                    pointLabels[labelPos++] = rsmd.getColumnName( index );
                }
                index++;
            }
            // When data is in rows, row labels name the series and column names name the points;
            // when data is in columns, the two are swapped.
            if ( dataInRows ) {
                if ( labels ) {
                    setSeriesLabels( seriesLabels );
                }
                setPointLabels( pointLabels );
            }
            else { // labels as first column
                // col labels on top
                if ( labels ) {
                    setPointLabels( seriesLabels );
                }
                setSeriesLabels( pointLabels );
            } // end if label set

        } // end main try
        catch ( SQLException sqe ) {
            // An SQL error clears the data and is passed on to the caller.
            clearData();
            throw sqe;
        } // end main try/catch clause
    } // end setJDBCData

    void clearData() {
        data = null;
    }

    /**
    * Determines whether the first-column label of a row is used.<p>
    *
    * All rows contain label data unless the data is in rows and the row holds
    * X data. You can override this method to get more labels.<p>
    */
    boolean isLabelRow( int index ) {
        // Only a row that holds X values is skipped, and only when data is in rows and X is not
        // automatic.
        if ( ( autoX || !dataInRows ) ? true : !isXRow( index ) ) {
            return true;
        }
        return false;
    }

    boolean isLabelColumn( int index, boolean labels ) {
        int ind = labels ? index - 2 : index - 1;
        if ( ind < 0 ) {
            return false;
        }

        if ( autoX || dataInRows ) {
            return true;
        }
        boolean lab = true;
        // don't add this column as a label, it holds x values
        if ( dataInterpretation == ARRAY ) {
            if ( ind == 0 ) {
                lab = false;
            }
        }
        else if ( ( ind % 2 ) == 0 ) {
            lab = false;
        }
        return lab;
    }

    int getNumColLabels( int colCount, boolean labels ) {

        // get the number of series labels from colCount
        int yCount;
        if ( labels ) {
            yCount = colCount - 1;
        }
        else {
            yCount = colCount;
        }

        // without x columns, a label appears for each column
        if ( autoX || dataInRows ) {
            return Math.max( yCount, 0 );
        }
        // if x values are in columns of the data set
        int num;
        if ( dataInterpretation == ARRAY ) {
            num = yCount - 1;
        }
        else {
            // With alternating X and Y columns, only half carry labels; 5 data columns give 2, so
            // a trailing unpaired column gets no label.
            num = yCount / 2;
        }
        return Math.max( num, 0 );
    } // end get num col labels
} // end class JDBCDataSource
