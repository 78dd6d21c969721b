package jclass.chart.customizer;

import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.util.Vector;

import jclass.chart.Chartable;

/**
 * This class reads the contents of a stream definition file. The stream
 * definition file format is a text file containing the data to be graphed.
 *<p>
 * Data appears in rows and columns: each line of the stream is one row,
 * its numeric values are the columns. Shorter rows are padded with zeros
 * up to the longest row. Text after '#' is a comment.
 */

public class GridInputStreamDataSource
                        implements Chartable
{
  private StreamTokenizer tokenizer;
  private Vector data = new Vector();
  private String  name;

  private Vector    seriesNames = new Vector();
  private Vector pointLabels = new Vector();

/**
 * The whole stream is parsed here. The tokenizer is dropped afterwards, so later calls read only
 * the stored rows.
 */
public GridInputStreamDataSource(InputStream stream)
            throws IOException
{
  ctor(stream);
}

//needed by inner derived classes.
protected GridInputStreamDataSource()
{
}

protected void ctor(InputStream stream)
            throws IOException
{
  tokenizer = new StreamTokenizer(stream);
  // '#' comments out the rest of a line and words are lower-cased. '+' is whitespace, so "+3"
  // reads as 3. Newlines come back as tokens, so each line becomes one row.
  tokenizer.commentChar('#');
  tokenizer.slashSlashComments(false);
  tokenizer.slashStarComments(false);
  tokenizer.lowerCaseMode(true);
  tokenizer.parseNumbers();
  tokenizer.whitespaceChars('+', '+');
  tokenizer.eolIsSignificant(true);
  init();
  tokenizer = null;
}
//----------------------------------------------------------------//
/**
 * Initialize this data and create all objects required by this data set.
 */
public synchronized void
init() throws IOException
{
   readArrayData();
}
//----------------------------------------------------------------//
/**
 * Reads the file into an array
 */
private void
readArrayData() throws IOException
{
  // Each line becomes a Vector of Doubles. Every token also adds one entry to seriesNames: a word
  // gives its text, anything else gives "".
  Vector numberList = null;
  int ttype;
  int rows = 0;
  int columns = 0;

  while((ttype = tokenizer.nextToken()) != StreamTokenizer.TT_EOF)
  {
    numberList = new Vector();
    do
    {
      if (ttype == StreamTokenizer.TT_WORD)
      { //series label
          seriesNames.addElement(new String(tokenizer.sval));
      }
      else
      { //null name
          seriesNames.addElement(""); 
          if (ttype == StreamTokenizer.TT_NUMBER)
            numberList.addElement (new Double(tokenizer.nval));
      }
         ttype = tokenizer.nextToken();
    } while(ttype != StreamTokenizer.TT_EOF && ttype != StreamTokenizer.TT_EOL);
    // cases
    int size = numberList.size(); //remember
    // Lines with no numbers, such as blank or comment-only lines, add no row.
    if(size > 0)
    {
      data.addElement(numberList);
      rows++;
      columns = Math.max(size,columns);
    }// numbers found
     //now pad this data up to the number of columns
     for(int j = 0; j < data.size(); j++)
     {
        // Runs after every line so all rows keep the widest length seen so far. The loop starts at
        // the row's own size; e.g. rows {1,2} then {3,4,5} leave the first as {1,2,0}.
        Vector padded = (Vector) data.elementAt(j);
        for(int i = columns - (columns-padded.size());i < columns; i++)
          padded.addElement(new Double(0));
     }
  } // while
} //end of readArrayData
//=========================== Chartable support ==================
/**
 * getDataItem - Get the data item at [r,c].
 * This code gets just the object stored in the cell.
 */
public synchronized Object
getDataItem(int r, int c)
{ //call other methods to populate the arrays
  // Returns null when r or c is past the data.
  Object value = null;
  if(r < getNumRows() && c < getNumColumns())
  {
    value = getRow(r).elementAt(c);
  }
  return value;
} //-----------------------------------------------------
/**
 * getRow.  Get a single row out of the stream as a vector
 */
  public synchronized Vector
getRow(int r)
  {
    // Returns null when r is past the last row.
    Vector value = null;
    if(r < getNumRows())
    {
      value = (Vector) getData().elementAt(r);
    }
    return value;
  }

/**
 * How is this data to be interpreted?
 */
public int
getDataInterpretation()
{
  return 0;
}

/**
 * How many rows worth of data are in this data?
 */
public
int getNumRows()
{
  return getData().size();
}

/**
 * How many columns?
 */
public
int getNumColumns()
{
  // Row 0's length stands for all rows because padding keeps them equal. Returns 0 when there are
  // no rows.
  int cols = 0;
  Vector firstRow = getRow(0);	//get the first row
  if(firstRow != null)
    cols = firstRow.size();		//find the number of points in it
  return cols;
}

/**
 * Get the point labels for this data.
 */
public String[]
getPointLabels()
{
  if(pointLabels == null)
    return null;

  // Returns a copy, so callers cannot change the stored list.
  String[] labels = new String[pointLabels.size()];
  pointLabels.copyInto(labels);
  return labels;
}

/**
 * getSeriesName(col).
 * Get the seriesName (for legends, etc.)
 * Series layed out in columns..
 *         y1a  y2a  y3a
 *         y1b  y2b  y3b
 * series1name
 *              series 2name
 *                        series3name
 */
public String
getSeriesName(int col)
{
  String v;
  try
  {
    // Any lookup failure, such as an index out of range, gives null.
    v = (String) seriesNames.elementAt(col);
  } catch (Exception e) { v= null;}//ignore exceptions and return null
  return v;
}

/**
 * getSeriesLabel.
 * Get the series label.  A null value (no label) will stop autolabeling
 * from occuring.
 */
public String
getSeriesLabel(int col)
{
  String v;
  try
  {
    // Reads the same list as getSeriesName, and an index out of range gives null.
    v = (String) seriesNames.elementAt(col);
  } catch (Exception e) { v= null;}//ignore exceptions and return null
  return v;
}

public
String getName() { return name; }

public
Vector getData() { return data; }

} // GridInputStreamDataSource
