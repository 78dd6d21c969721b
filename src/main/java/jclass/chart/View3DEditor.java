/*
 * Edits a chart's 3D view, held as a comma-separated string of depth, elevation and rotation, and
 * serves both as a bean property editor and as its own custom editor panel. A value arrives
 * through setValue, is split across three text fields and is kept in selectedView, which getValue
 * and getJavaInitializationString return. Pressing Enter in any field re-reads all three fields,
 * turns them into integers and sends the result down the same string path. That path refreshes the
 * fields, notifies listeners and repaints the cube, which is built with a reference to this
 * editor.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCContainer;
import jclass.bwt.JCTextField;

public class View3DEditor extends JCContainer implements PropertyEditor, JCActionListener {
    protected PropertyChangeSupport support=new PropertyChangeSupport(this);
    protected JCTextField   textDepth;
    protected JCTextField   textElevation;
    protected JCTextField   textRotation;
    protected Checkbox      cbDepth;
    protected View3DCube    cube;
    /**
     * Current value in the form "depth,elevation,rotation"; it stays null until setValue or a
     * field edit supplies one.
     */
    String selectedView;

    public View3DEditor()   {
	super();
        init();
    }

    protected void init() {
    	setLayout(new BorderLayout());  
    	setInsets(new Insets(2, 2, 2, 2));

    	Container control=new Panel();
    	control.setLayout(new GridLayout(1, 6));
    	textDepth    = new JCTextField("", 5);
    	textElevation= new JCTextField("", 5);
    	textRotation = new JCTextField("", 5);
 
    	textDepth.addActionListener(this);
    	textElevation.addActionListener(this);
    	textRotation.addActionListener(this);

    	control.add(new Label(JCChartBundle.string("jclass.chart.Key158")));
    	control.add(textDepth);

    	control.add(new Label(JCChartBundle.string("jclass.chart.Key159")));
    	control.add(textElevation);

    	control.add(new Label(JCChartBundle.string("jclass.chart.Key160")));
    	control.add(textRotation);

    	add(BorderLayout.NORTH, control);

    	control=new Panel();
    	control.setLayout(new GridLayout(2, 1));
    	cbDepth=new Checkbox(JCChartBundle.string("jclass.chart.Key161"), null, false);
    	if (cbDepth!=null) control.add(cbDepth);

    	control.add(new Label(JCChartBundle.string("jclass.chart.Key162")));
    	add(BorderLayout.SOUTH, control);

    	cube = new View3DCube(this);
    	add(cube);
    }

    public void setValue(Object value) {
    	setSelectedValue((String)value);
    }

    protected void setSelectedValue(String value) {
    	selectedView=value;
    	StringTokenizer st=new StringTokenizer(value, ",");

    	// Exactly three tokens are read: a missing token passes null to that field's setText, and
    	// any extra tokens are ignored, so "10,5" sets depth 10, elevation 5 and rotation null.
    	for (int i=0; i<3; i++) {
	    String s=null;
	    if (st.hasMoreTokens())
		s=st.nextToken();
	    switch (i) {
		case 0: textDepth.setText(s); break;
		case 1: textElevation.setText(s); break;
		case 2: textRotation.setText(s); break;
            }
        }
        // Both values are null, so PropertyChangeSupport fires without an equality check, and
        // listeners must read the new value through getValue.
        support.firePropertyChange("", null, null);
        cube.repaint();
    }

    /**
     * Empty or unparsable text counts as 0, and JCChartUtil.clamp is applied with limits 0 to 500
     * for depth and -45 to 45 for the two angles. With fillIn, fields "20","","" give "20,5,5" and
     * "0","10","" give "5,10,0"; without it they give "20,0,0" and "0,10,0".
     */
    protected void setSelectedValue(boolean fillIn) {
    	int d=0, e=0, r=0;

    	try { d=JCChartUtil.clamp(Integer.parseInt(textDepth.getText()), 0, 500); } catch (NumberFormatException ex) { }
    	try { e=JCChartUtil.clamp(Integer.parseInt(textElevation.getText()), -45, 45); } catch (NumberFormatException ex) { }
    	try { r=JCChartUtil.clamp(Integer.parseInt(textRotation.getText()), -45, 45); } catch (NumberFormatException ex) { }
    	if (fillIn) {
    	    if (d>0 && e==0 && r==0) {
    		e=5;
    		r=5;
    	    }
    	    if (d==0 && (e!=0 || r!=0)) {
    		d=5;
    	    }
    	}
    	setSelectedValue(new StringBuffer().append(Integer.toString(d)).append(",").append(Integer.toString(e)).append(",").append(Integer.toString(r)).toString());
    }
    
    public Object getValue() {
        return selectedView;
    }
    
    /**
     * The text form is unused: the argument is ignored, and getAsText returning null tells a bean
     * builder to use the custom editor instead.
     */
    public void setAsText(String text) throws IllegalArgumentException {}
    
    public String getAsText() {
        return null;
    }
    
    public String[] getTags() {
        return null;
    }

    public String getJavaInitializationString() {
        StringBuffer buffer=new StringBuffer();
        buffer.append("\"").append(selectedView).append("\"");
        return buffer.toString();
    }

    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics g, Rectangle box) {
        String text=JCChartBundle.string("jclass.chart.Key163");
    	if (text==null) text=new String("");
    	FontMetrics fm=g.getFontMetrics();
    	// With a box height of 20 and an ascent of 12, k is 4 and the baseline falls at y+16,
    	// which centres the text vertically in the box.
    	int k=(box.height-fm.getAscent())/2;
    	g.drawString(text, box.x, box.y+box.height-k);
    }
    
    public Component getCustomEditor() {
        return this;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Dimension preferredSize() {
        return new Dimension(400, 300);
    }
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public void actionPerformed(JCActionEvent evt) {
    	// Fill-in stays off here, so typed values are kept as entered apart from parsing and
    	// clamping.
    	if (evt.getSource() instanceof JCTextField) {
    	    JCTextField tf=(JCTextField)evt.getSource();
    	    if (tf==null)
    		return;
    	    setSelectedValue(false);
    	}
    }
}
