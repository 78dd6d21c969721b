/*
 * Shows a tab strip of property pages that all edit one shared target object, and creates each
 * page only when its tab is first chosen. Tables of label/class-name pairs describe the tabs, and
 * makeTabs stores each class name as its tab's user data. When the selection changes,
 * tabManagerChangeBegin instantiates the named class by reflection. tabManagerChangeEnd then hands
 * that page the target, clears the user data so the page is not built again, and relays out.
 * setObject stores the target and pushes it to whichever page is current.
 */
package jclass.chart.customizer;

import java.awt.Insets;

import jclass.bwt.JCLabel;
import jclass.bwt.JCTabButton;
import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

public class TabbedPropertyPage extends JCPropertyPage
    implements JCTabManagerListener
{

    public TabbedPropertyPage()
    {
        // Each row is {tab label, class name in jclass.chart.customizer}. getPages returns this
        // table. Because getPages is public and not final, a subclass can return one of the other
        // tables below instead.
        pages = (new String[][] {
            new String[] {
                "Tab Label", "PropertyPage"
            }
        });
        bigChartPages = (new String[][] {
            new String[] {
                "Chart", "ChartTabs"
            }, new String[] {
                "DataView", "DataViewList"
            }, new String[] {
                "Axes", "ChartAxisList"
            }, new String[] {
                "ChartArea", "ChartAreaTabs"
            }, new String[] {
                "Legend", "LegendTabs"
            }, new String[] {
                "Titles", "TitleTabs"
            }
        });
        chartPages = (new String[][] {
            new String[] {
                "General", "ChartGeneralPage"
            }, new String[] {
                "Margins", "ChartMarginPage"
            }, new String[] {
                "Colors", "ChartColorPage"
            }, new String[] {
                "Border", "ChartBorderPage"
            }, new String[] {
                "Triggers", "ChartTriggerPage"
            }
        });
        typeSpecificPages = (new String[][] {
            new String[] {
                "Bar", "BarChartPage"
            }, new String[] {
                "Pie", "PieChartPage"
            }, new String[] {
                "Candle", "CandleChartPage"
            }, new String[] {
                "HiLo", "HiLoChartPage"
            }
        });
        axisAttachPages = (new String[][] {
            new String[] {
                "View", "ViewAxisPage"
            }, new String[] {
                "Axis Relationship", "AxisRelationPage"
            }, new String[] {
                "Axis Placement", "AxisPlacementPage"
            }
        });
        dataViewPages = (new String[][] {
            new String[] {
                "General", "DataViewGeneralPage"
            }, new String[] {
                "Data", "ChartDataList"
            }, new String[] {
                "Axes", "AxisOrientPage"
            }, new String[] {
                "ChartStyles", "DataStyleList"
            }, new String[] {
                "Labels", "DataViewLabelPage"
            }
        });
        chartAreaPages = (new String[][] {
            new String[] {
                "General", "ChartAreaGeneralPage"
            }, new String[] {
                "Location", "AreaLocationPage"
            }, new String[] {
                "View3D", "View3DPage"
            }, new String[] {
                "Colors", "ChartColorPage"
            }, new String[] {
                "Border", "ChartBorderPage"
            }, new String[] {
                "PlotArea", "PlotAreaTabs"
            }
        });
        plotAreaPages = (new String[][] {
            new String[] {
                "Margins", "PlotAreaMarginPage"
            }, new String[] {
                "Colors", "ChartColorPage"
            }, new String[] {
                "Border", "PlotAreaBorderPage"
            }
        });
        axisPages = (new String[][] {
            new String[] {
                "General", "AxisGeneralPage"
            }, new String[] {
                "Annotation", "AxisAnnoPage"
            }, new String[] {
                "Scale", "AxisScalePage"
            }, new String[] {
                "Title", "AxisTitlePage"
            }, new String[] {
                "Labels", "AxisLabelTabs"
            }, new String[] {
                "Grid", "AxisGridPage"
            }
        });
        dataStylePages = (new String[][] {
            new String[] {
                "Fill Style", "FillStylePage"
            }, new String[] {
                "Line Style", "LineStylePage"
            }, new String[] {
                "Symbol Style", "SymbolStylePage"
            }
        });
        titlePages = (new String[][] {
            new String[] {
                "Header", "HeaderTabs"
            }, new String[] {
                "Footer", "FooterTabs"
            }, new String[] {
                "ChartLabels", "ChartLabelList"
            }
        });
        legendPages = (new String[][] {
            new String[] {
                "General", "LegendGeneralPage"
            }, new String[] {
                "Location", "AreaLocationPage"
            }, new String[] {
                "Colors", "ChartColorPage"
            }, new String[] {
                "Border", "ChartBorderPage"
            }
        });
        headerPages = (new String[][] {
            new String[] {
                "General", "TitleGeneralPage"
            }, new String[] {
                "Location", "AreaLocationPage"
            }, new String[] {
                "Colors", "ChartColorPage"
            }, new String[] {
                "Border", "ChartBorderPage"
            }
        });
        chartLabelPages = (new String[][] {
            new String[] {
                "General", "ChartLabelGeneralPage"
            }, new String[] {
                "Attachment", "ChartLabelAttachPage"
            }, new String[] {
                "Location", "ChartLabelLocationPage"
            }, new String[] {
                "Colors", "ChartColorPage"
            }, new String[] {
                "Border", "ChartBorderPage"
            }
        });
        // tabManagerChangeBegin sets this flag only when a page class loads. tabManagerChangeEnd
        // clears it after relaying out this whole page.
        new_page = false;
    }

    public String[][] getPages()
    {
        return pages;
    }

    public void init()
    {
        super.init();
        // The tabs are built from whatever getPages returns at this moment, so the tab set is
        // fixed once init has run.
        tabMgr = makeTabs(getPages());
        tabMgr.setInsets(new Insets(2, 2, 0, 0));
        add(tabMgr);
    }

    public JCTabManager makeTabs(String pages[][])
    {
        JCTabManager tabs = new JCTabManager();
        tabs.addTabManagerListener(this);
        // Each row becomes one tab. addPage is given no page component (null) and returns the page
        // number used to fetch the tab button; this leaves room for tabManagerChangeBegin to
        // supply the page later.
        for(int i = 0; i < pages.length; i++)
        {
            new JCLabel(pages[i][0]).setBackground(testBG);
            int pn = tabs.addPage(pages[i][0], null);
            JCTabButton tb = tabs.getTab(pn);
            tb.setInsets(new Insets(0, 0, 0, 0));
            if(tb != null)
            {
                tb.setHighlightThickness(0);
                // the page class name; the page itself is created when the tab is first selected
                tb.setUserData(pages[i][1]);
            }
        }

        tabs.setTabStretch(true);
        return tabs;
    }

    public void setObject(Object obj)
    {
        target = obj;
        updateCurrentPage();
    }

    public Object getObject()
    {
        return target;
    }

    /**
     * Calls init on demand when no tab manager exists yet, so setObject works even before init. A
     * current page that is missing or not a JCPropertyPage yields null, because the failed cast is
     * caught.
     */
    public JCPropertyPage getCurrentPage()
    {
        if(tabMgr == null)
            init();
        try
        {
            JCPropertyPage cp = (JCPropertyPage)tabMgr.getCurrentPage();
            if(cp != null)
                return cp;
        }
        catch(Exception e) { }
        return null;
    }

    public void updateCurrentPage()
    {
        // Does nothing while no page exists for the current tab; the target reaches that page
        // later, in tabManagerChangeEnd.
        JCCustomizerPage page = getCurrentPage();
        if(page != null)
            page.setObject(getObject());
    }

    public void tabManagerChangeBegin(JCTabManagerEvent event)
    {
        // Non-null user data means the tab still holds a class name and has no page yet. Once
        // tabManagerChangeEnd clears it, switching back to this tab skips creation and reuses the
        // page already attached.
        JCTabButton next = event.getNextTab();
        Object next_obj = next.getUserData();
        if(next_obj != null)
        {
            JCPropertyPage page = null;
            try
            {
                // For example, user data "SymbolStylePage" loads
                // jclass.chart.customizer.SymbolStylePage through its no-argument constructor.
                page = (JCPropertyPage)Class.forName("jclass.chart.customizer." + (String)next_obj).newInstance();
                page.init();
                new_page = true;
            }
            catch(Exception e)
            {
                // Any failure to load, cast or initialize falls back to a DefaultPropertyPage,
                // which receives the class name string as its object. new_page stays false on this
                // path.
                page = new DefaultPropertyPage();
                page.init();
                page.setObject(next_obj);
            }
            finally
            {
                // This runs on success and on failure alike, so the tab and the event both receive
                // whichever page was built.
                next.setPage(page);
                event.setNextPage(page);
            }
            return;
        }
    }

    public void tabManagerChangeEnd(JCTabManagerEvent event)
    {
        JCTabButton next = event.getNextTab();
        if(next == null || next.getPage() == null)
            return;
        // Any exception in this block, such as a page that is not a JCPropertyPage, is swallowed
        // and leaves the tab as it is.
        try
        {
            JCPropertyPage page = (JCPropertyPage)next.getPage();
            if(page == null) return;
            // Every tab change sends the current target again, so a reused page shows the target
            // from the latest setObject.
            page.setObject(getObject());
            // Only the first visit to a tab gets past this check. Clearing the user data marks the
            // page as created, and that page is laid out once.
            if(next.getUserData() == null)
                return;
            next.setUserData(null);
            page.layout();
            // After tabManagerChangeBegin loaded a page class, the whole tabbed page is laid out
            // once more and the flag is reset for the next creation.
            if(new_page)
            {
                layout();
                new_page = false;
            }
        }
        catch(Exception e) { }
    }

    public static String getPageTitle()
    {
        return "JClass Tabbed Property Page";
    }

    public static String getPageName()
    {
        return "TabbedPropertyPage";
    }

    /**
     * Run standalone, the page is launched first and then given a new JCChart, so setObject pushes
     * the chart to whichever tab is current.
     */
    public static void main(String args[])
    {
        JCPropertyPage p = getPage(getPageName());
        p.init();
        p.launch();
        getFrame(p).setTitle(getPageTitle());
        p.setObject(new JCChart());
    }

    String pages[][];
    String bigChartPages[][];
    String chartPages[][];
    String typeSpecificPages[][];
    String axisAttachPages[][];
    String dataViewPages[][];
    String chartAreaPages[][];
    String plotAreaPages[][];
    String axisPages[][];
    /**
     * This table is static and shared by all instances, unlike the per-instance tables filled in
     * the constructor.
     */
    static String axisLabelPages[][] = {
        {
            "Value", "LabelValuePage"
        }, {
            "Time Labels", "TimeLabelPage"
        }, {
            "Value Labels", "ValueLabelPage"
        }
    };
    String dataStylePages[][];
    String titlePages[][];
    String legendPages[][];
    String headerPages[][];
    String chartLabelPages[][];
    /**
     * Stays null until init runs; getCurrentPage checks for null to call init lazily.
     */
    JCTabManager tabMgr;
    boolean new_page;
    /**
     * The object every child page edits. setObject sets it, and updateCurrentPage and
     * tabManagerChangeEnd pass it on.
     */
    Object target;
}
