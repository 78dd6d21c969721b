/*
 * find and setAsText let each test act through java.beans alone, as a bean tool would. find looks
 * a property up by name among the introspected descriptors, and setAsText builds on it to parse a
 * text with the property's editor and pass the result to the write method. The first test checks
 * JCChartComponentBeanInfo's table of names against those descriptors. The second sets chart
 * properties as text and reads the effect back through the chart's own getters. The third drives
 * JCChartEditor by hand, from the source property's descriptor to a saved file that makeChart
 * reads back.
 */
package jclass.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * What a bean tool does with the chart beans: introspect them, set properties through their
 * editors' text, and save a chart from JCChartEditor.
 */
class BeanTest {

    /**
     * Returns null when no descriptor has the name, so a misspelt name in setAsText fails with a
     * NullPointerException on pd rather than a clear message.
     */
    static PropertyDescriptor find(Class beanClass, String name) throws Exception {
	PropertyDescriptor[] pds = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
	for (int i = 0; i < pds.length; i++)
	    if (pds[i].getName().equals(name)) return pds[i];
	return null;
    }

    /** Sets a property of the bean from a text, the way a bean tool does; returns the editor. */
    static PropertyEditor setAsText(Object bean, String name, String text) throws Exception {
	PropertyDescriptor pd = find(bean.getClass(), name);
	// The descriptor's own editor class comes first; the manager's editor for the property type is
	// only the fallback, so a custom editor wins over the standard one for, say, int.
	PropertyEditor editor = pd.createPropertyEditor(bean);
	if (editor == null) editor = PropertyEditorManager.findEditor(pd.getPropertyType());
	editor.setAsText(text);
	// The editor's value is the parsed object; invoke unboxes it for primitive setters such as an
	// int precision.
	pd.getWriteMethod().invoke(bean, editor.getValue());
	return editor;
    }

    @Test
    void introspectionFindsEveryNameOfTheTableWithItsEditor() throws Exception {
	BeanInfo info = Introspector.getBeanInfo(JCChartComponent.class);
	assertEquals(jclass.chart.customizer.JCChartCustomizer.class,
		     info.getBeanDescriptor().getCustomizerClass());
	// Each row pairs a property name with the full class name of its editor, or an empty string
	// when the property has none.
	String[][] names = JCChartComponentBeanInfo.names;
	for (int i = 0; i < names.length; i++) {
	    PropertyDescriptor pd = find(JCChartComponent.class, names[i][0]);
	    assertNotNull(pd, names[i][0]);
	    assertNotNull(pd.getReadMethod(), names[i][0]);
	    assertNotNull(pd.getWriteMethod(), names[i][0]);
	    Class editor = pd.getPropertyEditorClass();
	    // A missing editor class is compared as "", so a row with an empty second column demands
	    // that no editor be set.
	    assertEquals(names[i][1], editor == null ? "" : editor.getName(), names[i][0]);
	}
	assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_32x32));
    }

    @Test
    void propertiesSetThroughTheBeanChangeTheChart() throws Exception {
	JCChartComponent chart = new JCChartComponent();
	JCAxis x = chart.getChartArea().getXAxis(0);

	// The x1 and y1 properties reach axis 0 of the chart area, which the asserts read directly.
	setAsText(chart, "x1AxisIsLogarithmic", "true");
	assertTrue(x.getIsLogarithmic());

	setAsText(chart, "y1AxisPrecision", "3");
	assertEquals(3, chart.getChartArea().getYAxis(0).getPrecision());

	PropertyEditor unit = setAsText(chart, "x1AxisTimeUnit", "Hours");
	assertEquals(JCAxis.HOURS, x.getTimeUnit());
	assertEquals(JCChartComponent.HOURS, chart.getX1AxisTimeUnit());
	// the Java code names a constant holding the same value
	String code = unit.getJavaInitializationString();
	// Worked through: lastIndexOf('.') finds the dot before HOURS, so the substring is "HOURS",
	// and get(null) reads that static field to compare with the editor's value.
	assertEquals("jclass.chart.JCChartComponent.HOURS", code);
	assertEquals(unit.getValue(),
		     JCChartComponent.class.getField(code.substring(code.lastIndexOf('.') + 1))
		     .get(null));
	// Both an unknown unit name and an int outside the units are rejected.
	assertThrows(IllegalArgumentException.class, () -> unit.setAsText("Fortnights"));
	assertThrows(IllegalArgumentException.class, () -> chart.setX1AxisTimeUnit(99));

	setAsText(chart, "headerText", "Sales");
	assertEquals("Sales", chart.getHeader().getText());
	// Setting the header text is expected to make the header show as well.
	assertTrue(chart.getHeader().getIsShowing());
    }

    @Test
    void chartEditorShowsTheCustomizerAndSavesTheChart() throws Exception {
	CustomChart bean = new CustomChart();
	PropertyDescriptor pd = find(CustomChart.class, "source");
	JCChartEditor editor = (JCChartEditor) pd.createPropertyEditor(bean);
	// Giving the editor the current source is what builds its customizer, checked next.
	editor.setValue(pd.getReadMethod().invoke(bean));
	assertNotNull(editor.customizer);
	assertEquals(bean.getSource(), editor.customizer.getObject());

	bean.getSource().getHeader().setText("Saved");
	// With no event, actionPerformed is expected to write the chart to editor.fileName; both
	// asserts below read that file.
	editor.actionPerformed(null);
	File saved = new File(editor.fileName);
	try {
	    assertEquals("jclass.chart.JCChart.makeChart(\"" + editor.fileName + "\")",
			 editor.getJavaInitializationString());
	    assertEquals("Saved", JCChart.makeChart(editor.fileName).getHeader().getText());
	}
	finally {
	    // Deleted in finally so a failed assert leaves no file behind.
	    saved.delete();
	}
    }
}
