/*
 * Lists the data views of a JCChart in an outliner, one node per view, each carrying its view as
 * user data. Given a chart, setObject rebuilds the title and the nodes. Given a view, it focuses
 * the node holding that same view object and passes the view to the editor, or adds a node if none
 * holds it. Add and remove results from the dialog change the chart's views and then call
 * setObject().
 */
package jclass.chart.customizer;

import java.util.Vector;

import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;

/**
 * This class is a list of the ChartDataViews for a particular JCChart.
 * this is located on the left of the OutlinedPropertyPage view.
 */
public class DataViewList extends OutlinedPropertyPage implements JCItemListener, JCActionListener
{
  /**
   * Set only by setObject when handed a JCChart; propertyChanged does nothing while it is null.
   */
  JCChart chart; //the chart

  public DataViewList() {}

  public String[] getOutlineDesc() { return viewsOutline; }


public Object getObject()
{
  return chart;
}
//----
public void setObject(Object object)
{
  if(object instanceof JCChart)
  {
    chart = (JCChart) object;

    if(chart == null)
      return;

    JCOutlinerFolderNode root = (JCOutlinerFolderNode) outliner.getRootNode();
    ChartDataView views[] = chart.getDataView();
    if(views != null)
      {
        // One view gives "1 View:", and any other count gives the plural, for example "3 Views:".
        String v = new StringBuffer().append(views.length).append(" View").append(
                        (views.length == 1) ? ":" : "s:").toString();
        title.setText(v);

        for (int i = 0; i < views.length; i++)
        {
	  ChartDataView view; 

          // instanceof is false for a null entry, so null slots in the array get no node, while
          // the other views keep their own index i.
          if(views[i] instanceof ChartDataView)  {
            view = views[i];
	    String viewName = view.getName();
           // For view 2 named Sales the node reads "2: Sales"; a null name appears as "2: null",
           // and appending the empty string changes nothing.
           String nodeName = new StringBuffer().append(i).append(": ").append(viewName).append("").toString();
	    setNode(root, nodeName, i, view);
          }
        }
      }
    else {
      title.setText("No Views");
    }
    // The index passed is the view count, one past the last view's index, with no name and no
    // view.
    setNode(root, null, (views == null) ? 0 : views.length, null); //end flag
    initSelection();
    outliner.folderChanged(root);
    return;
  }

  else if (object instanceof ChartDataView)  //explicit set...
  {
    ChartDataView view = (ChartDataView) object;
    boolean found = false;
    JCOutlinerNode n = null;
    JCOutlinerFolderNode root = (JCOutlinerFolderNode) outliner.getRootNode();
    Vector children = root.getChildren();
    int i = 0;
    while(i < children.size())
    {
      n = (JCOutlinerNode) children.elementAt(i);
      Object nodeView  = n.getUserData();
      // Views are matched by object identity, not equality.
      if(nodeView != null && view == ((ChartDataView)nodeView))
      {
        System.out.println(new StringBuffer().append("DataViewList: ").
                       append("selecting node='").append(n).append("'").
                       append(" out of ").append(children.size()).toString());
        outliner.setFocusNode(n, null); //null = no extra click
        editor.setObject(view);
        found = true;
	break;
      }
      else
        { ++i;
        }
    }
    if(found == false)
    {
      // String.valueOf turns a null name into the text "null"; this node has no index prefix, and
      // the editor is not given the view.
      n = new JCOutlinerNode(String.valueOf(view.getName()));
      n.setUserData(view);
      root.addNode(n);
    }
    outliner.folderChanged(root);
    return;
  }
     
}

public void propertyChanged(Object source, Object object)
{
    if (chart == null || object == null) return;
    if(source == dialog)
    {
        ChartDataView view = (ChartDataView) object;
        if(dialog.getMode() == JCAddRemoveDialog.MODE_ADD)
        {
          int index = 0;
          ChartDataView views[] = chart.getDataView();
          // The new view goes at index views.length, after the last existing view, or at 0 when
          // the chart has none.
          index = (views == null) ? 0: views.length;
          chart.setDataView(index, view);
          setObject();
          JCPropertyPage.getFrame(dialog).hide();
        }
        else if (dialog.getMode() == JCAddRemoveDialog.MODE_REMOVE)
        {
          ChartDataView views[] = chart.getDataView();
          if(views != null)
          {
            for(int i = 0; i < views.length; i++)
            {
              // Removal matches the exact view object sent by the dialog.
              if(view == views[i])
                {
		  chart.removeDataView(i);
                  JCPropertyPage.getFrame(dialog).hide();
                }
            } // for i
          }// views != null
        }// remove mode
        setObject();
    }
}
//----
/**
 * The following main can run the test.
 */
public static void main(String[] args)
{ JCPropertyPage ds = JCPropertyPage.getPage(getPageName());
  ds.init();
  ds.launch();
  JCPropertyPage.getFrame(ds).setTitle(getPageTitle());
  ds.setObject(new JCChart());
}// end of main
//----
public static String getPageTitle()
{ return "Chart DataView Property Page Selector";
}
//----
public static String getPageName()
{ return "DataViewList";
}

} // DataViewList
