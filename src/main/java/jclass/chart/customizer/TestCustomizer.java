/*
 * Runs the chart customizer demo as an applet or, through main, inside a frame. init builds a
 * TestChart over rawData, colors its series and adds a grid of buttons. Each JCButton carries a
 * page class name, which actionPerformed loads by reflection and opens on the chart. The plain AWT
 * axis buttons reach action instead, which reuses a single axis customizer frame. The show methods
 * create their frame on first use and rebind it to a new object on later calls, and destroy
 * disposes any frame that was created.
 */
package jclass.chart.customizer;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;

public class TestCustomizer extends Applet
        implements JCActionListener
{

    // host editors in frames:
    String chartEditors[][];

    public TestCustomizer()
    {
        // Each row is {button label, page class name in jclass.chart.customizer}; init turns every
        // row into a button.
        chartEditors = (new String[][] {
            new String[] {
                "Axes...", "ChartAxisList"
            }, new String[] {
                "DataView...", "DataViewCustomizer"
            }, new String[] {
                "Data...", "ChartDataList"
            }, new String[] {
                "Chart Labels...", "ChartLabelList"
            }, new String[] {
                "Chart...", "ChartCustomizer"
            }
        });
        // Eight rows of seven values each, which init hands to ArrayData as the chart's data.
        rawData = (new double[][] {
            new double[] {
                0.0D, 10D, 20D, 30D, 40D, 50D, 60D
            }, new double[] {
                3D, 2D, 1.0D, 1.5D, 1.45D, 1.43D, 1.42D
            }, new double[] {
                -1D, -2D, 4D, 3.1D, 2D, 1.0D, 0.0D
            }, new double[] {
                4D, 3D, 4.2D, 3D, 4D, 3D, 4D
            }, new double[] {
                2D, 5D, 2D, 5D, 2.4D, 5D, 2.1D
            }, new double[] {
                8D, 7D, 8D, 7D, 8D, 7D, 8D
            }, new double[] {
                2D, 1.0D, 2D, 1.0D, 2.8D, 1.4D, 2D
            }, new double[] {
                9D, 8D, 7D, 6D, 5D, 4D, 3D
            }
        });
    }

    public void init()
    {
        setLayout(new BorderLayout());
        jcChart = new TestChart();
        ChartDataView dv = jcChart.getDataView(0);
        dv.setDataSource(new ArrayData(rawData));
        Color stylecolors[] = {
            Color.red, Color.blue, Color.darkGray, Color.magenta, Color.green, new Color(72, 61, 139), Color.orange, new Color(0, 100, 0)
        };
        ChartDataViewSeries series[] = dv.getSeries();
        // Colors cycle when there are more series than colors: series index 9 gets stylecolors[9 %
        // 8], which is blue.
        for(int i = 0; i < dv.getNumSeries(); i++)
            series[i].getStyle().getLineStyle().setColor(stylecolors[i % stylecolors.length]);

        xaxis = jcChart.getChartArea().getXAxis(0);
        // The slot 1 axes exist because the TestChart constructor installed xaxis2 and yaxis2, and
        // that constructor has already run at this point.
        xaxis2 = jcChart.getChartArea().getXAxis(1);

        yaxis = jcChart.getChartArea().getYAxis(0);
        yaxis2 = jcChart.getChartArea().getYAxis(1);

        add("Center", jcChart);
        Container p = new Panel();
        add("South", p);

        // Two rows of four cells hold exactly the three axis buttons plus the five editor buttons.
        p.setLayout(new GridLayout(2, 4));

        p.add(xAxisButton = new Button("X Axis..."));
        p.add(yAxisButton = new Button("Y Axis..."));
        p.add(x2Button = new Button("X Axis 2..."));
        for(int i = 0; i < chartEditors.length; i++)
        {
            JCButton b = new JCButton(chartEditors[i][0]);
            // The class name travels with the button as user data, so one listener serves every
            // editor button.
            b.setUserData(chartEditors[i][1]);
            b.addActionListener(this);
            p.add(b);
        }

    }

    public void actionPerformed(JCActionEvent evt)
    {
        if(evt.getSource() instanceof JCButton)
        {
            Object custom = ((JCButton)evt.getSource()).getUserData();
            if(custom instanceof String)
            {
                JCPropertyPage p = null;
                try
                {
                    // The name is prefixed with the package and instantiated through its
                    // no-argument constructor, and the page is then bound to the demo chart.
                    p = (JCPropertyPage)Class.forName("jclass.chart.customizer." + (String)custom).newInstance();
                    p.init();
                    p.setObject(jcChart);
                }
                catch(Exception e)
                {
                    // On any failure, a DefaultPropertyPage is shown with the class name string as
                    // its object instead of the chart.
                    p = new DefaultPropertyPage();
                    p.init();
                    p.setObject(custom);
                }
                // Each click launches a fresh page; earlier pages are neither kept nor reused
                // here.
                p.launch();
            }
        }
    }

    public boolean action(Event evt, Object arg)
    {
        if(evt.target == xAxisButton)
            showAxisCustomizer(xaxis);
        else
        if(evt.target == yAxisButton)
            showAxisCustomizer(yaxis);
        else
        if(evt.target == x2Button)
            showAxisCustomizer(xaxis2);
        else
        if(evt.target == y2Button)
            showAxisCustomizer(yaxis2);
        // This AWT 1.0 callback returns true for every action, marking the event handled whether
        // or not a button matched.
        return true;
    }

    public void showChartCustomizer(JCChart chart)
    {
        // The frame and customizer are built once and kept. Later calls only rebind the chart and
        // show the same frame again.
        if(cChartFrame == null || cChart == null)
        {
            cChartFrame = new MyCustomFrame("JClass Chart Properties");
            cChartFrame.setLayout(new GridLayout(1, 1));
            cChart = new ChartCustomizer();
            cChart.init();
            cChartFrame.add(cChart);
            cChartFrame.pack();
            cChartFrame.resize(660, 330);
        }
        cChart.setObject(chart);
        cChartFrame.show();
    }

    public void showAxesCustomizer(JCChart chart)
    {
        if(tAxesFrame == null || tAxes == null)
        {
            tAxesFrame = new MyCustomFrame("Axes Properties");
            tAxesFrame.setLayout(new GridLayout(1, 1));
            tAxes = new ChartAxisList();
            tAxes.setBackground(Color.lightGray);
            tAxes.init();
            tAxesFrame.add(tAxes);
            tAxesFrame.pack();
            tAxesFrame.resize(600, 250);
        }
        tAxes.setObject(chart);
        tAxesFrame.show();
    }

    public void showAxisCustomizer(JCAxis axis)
    {
        if(tAxisFrame == null || tAxis == null)
        {
            tAxisFrame = new MyCustomFrame("Axis Properties");
            tAxisFrame.setLayout(new GridLayout(1, 1));
            tAxis = new AxisCustomizer();
            tAxisFrame.add(tAxis);
            tAxisFrame.pack();
            tAxisFrame.resize(500, 250);
        }
        // A different axis reuses the existing frame, so every axis button shares this one window.
        tAxis.setObject(axis);
        tAxisFrame.show();
    }

    public void destroy()
    {
        // Each frame that was created is disposed; frames still null are skipped.
        if(tAxisFrame != null)
            tAxisFrame.dispose();
        if(tAxesFrame != null)
            tAxesFrame.dispose();
        if(cChartFrame != null)
            cChartFrame.dispose();
    }

    public static void main(String args[])
    {
        MyCustomFrame f = new MyCustomFrame("JClass Property Editor Demo");
        TestCustomizer t = new TestCustomizer();
        // Outside a browser nothing calls init, so main calls it before adding the applet to the
        // frame.
        t.init();
        f.setLayout(new GridLayout(1, 1));
        f.add(t);
        f.pack();
        f.resize(500, 500);
        f.show();
    }

    JCAxis xaxis;
    JCAxis xaxis2;
    JCAxis yaxis;
    JCAxis yaxis2;
    JCChart jcChart;
    Button xAxisButton;
    Button yAxisButton;
    Button x2Button;
    Button y2Button;
    Button chartAxesButton;
    Button chartButton;
    String topline = "[FONT=TimesRoman-bold-20]Axis Test[DEFAULT_FONT]";
    MyCustomFrame tAxisFrame;
    AxisCustomizer tAxis;
    MyCustomFrame tAxesFrame;
    ChartAxisList tAxes;
    ChartCustomizerFrame customFrame;
    MyCustomFrame cChartFrame;
    ChartCustomizer cChart;
    JCChartTabs chartTabs;
    /**
     * Filled in the constructor, so the data is in place before init hands it to ArrayData.
     */
    public double rawData[][];
}
