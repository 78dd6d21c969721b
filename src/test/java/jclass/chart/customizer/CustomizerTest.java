/*
 * Drives the customizer's property pages against a live chart through the widgets a user would
 * touch. Each page is opened in its own frame with open. Widgets are found by their visible label
 * text with after, button, tab and select, and each action runs on the event thread through edt. A
 * default uncaught-exception handler collects listener failures into failures, which closeFrames
 * requires to be empty. closeFrames also disposes of every frame, so no page or dialog carries
 * over into the next test. One test uses a Robot for real key input, because an enabled native
 * field is what it checks.
 */
package jclass.chart.customizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import jclass.bwt.JCButton;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCComboBox;
import jclass.bwt.JCLabel;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCTabManager;
import jclass.chart.AxesOrientationImages;
import jclass.chart.ChartDataView;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;
import jclass.chart.JCChartLabel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The customizer's pages on a live TestChart, driven as a user would: text typed into a field and
 * Enter, a click on a check box, an item chosen from a combo box's list, a button or tab pressed.
 * Each page is opened in its own frame as TestCustomizer opens it. Needs a display (CI runs the
 * tests under xvfb-run); an exception on the event thread fails the test.
 */
class CustomizerTest {

    /**
     * A new chart is built on the event thread in showChart for each test.
     */
    TestChart chart;
    /**
     * Filled from the event thread by the uncaught-exception handler and read on the test thread
     * in closeFrames.
     */
    Vector failures = new Vector();

    @BeforeEach
    void showChart() throws Exception {
	// Exceptions thrown by listeners on the event thread never reach the test thread; recording
	// them here is the only way they fail a test.
	Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.addElement(e));
	edt(() -> {
	    chart = new TestChart();
	    // Values such as 3.1 at point 3 of series 1 in dataListEditsAPointValue come from this raw
	    // data.
	    chart.getDataView(0).setDataSource(new ArrayData(new TestCustomizer().rawData));
	    Frame f = new MyCustomFrame("CustomizerTest");
	    f.add(chart);
	    f.setSize(500, 450);
	    f.setVisible(true);
	});
    }

    @AfterEach
    void closeFrames() throws Exception {
	// Frames are disposed before the assertion, so a failing test still leaves no windows behind.
	disposeFrames();
	Thread.setDefaultUncaughtExceptionHandler(null);
	// An empty Vector prints as "[]"; otherwise the message lists each recorded exception.
	assertEquals("[]", failures.toString(), "exceptions on the event thread");
    }

    @Test
    void axisScalePageSetsTheMaximumTypedIn() throws Exception {
	JCAxis y = chart.getChartArea().getYAxis(0);
	JCPropertyPage page = open(new AxisCustomizer(), y);
	edt(() -> {
	    tab(page, "Scale");
	    // Position 2 after the label is the isDefault box, position 1 the editor; the box is
	    // toggled first and both the flag and the value are asserted.
	    click(after(page, "Axis Max:", 2));		// its isDefault box
	    type(after(page, "Axis Max:", 1), "20");
	});
	assertFalse(y.getMaxIsDefault());
	assertEquals(20.0, y.getMax());
    }

    @Test
    void badEntriesLeaveTheChartAsItWas() throws Exception {
	JCAxis y = chart.getChartArea().getYAxis(0);
	JCPropertyPage page = open(new AxisCustomizer(), y);
	edt(() -> {
	    tab(page, "Scale");
	    click(after(page, "Axis Max:", 2));
	    type(after(page, "Axis Max:", 1), "20");
	    // A non-number and an empty entry after 20 must both be refused, so the maximum stays 20.
	    type(after(page, "Axis Max:", 1), "twenty");
	    type(after(page, "Axis Max:", 1), "");
	});
	assertEquals(20.0, y.getMax());

	// a grid spacing that is not a number is refused and the field shows the axis's again
	edt(() -> {
	    tab(page, "Grid");
	    click(after(page, "Grid Spacing:", 2));
	    type(after(page, "Grid Spacing:", 1), "5");
	    type(after(page, "Grid Spacing:", 1), "five");
	});
	assertEquals(5.0, y.getGridSpacing());
	// After a refused entry the field shows the axis's value again, formatted as a double, so
	// "5.0" rather than "5".
	assertEquals("5.0", ((TextField) awt(after(page, "Grid Spacing:", 1), TextField.class)).getText());

	// a spin field keeps the number last entered
	ChartDataView view = chart.getDataView(0);
	view.setChartType(JCChart.BAR);
	JCPropertyPage barPage = open(new BarChartPage(), view);
	edt(() -> {
	    type(after(barPage, "Cluster Width:", 1), "40");
	    type(after(barPage, "Cluster Width:", 1), "abc");
	    type(after(barPage, "Cluster Width:", 1), "");
	});
	// 40 is kept although "abc" and an empty entry follow it.
	assertEquals(40, view.getBarChartFormat().getClusterWidth());

	// the placement page offers every axis, the edited one too, which the axis refuses
	JCAxis x = chart.getChartArea().getXAxis(0);
	int placement = x.getPlacement();
	JCPropertyPage placementPage = open(new AxisPlacementPage(), x);
	// The combo lists x itself; choosing it makes the axis throw on the event thread. edt rethrows
	// that RuntimeException, so assertThrows sees it and the handler never records it.
	assertThrows(IllegalArgumentException.class,
		     () -> edt(() -> choose(after(placementPage, "Axis:", 1), x.getName())));
	assertEquals(placement, x.getPlacement());
	assertNull(x.getPlacementAxis());
    }

    @Test
    void dataViewPageSetsTheChartTypeAndLoadsADataFile() throws Exception {
	File file = File.createTempFile("customizer", ".dat");
	file.deleteOnExit();
	FileWriter w = new FileWriter(file);
	// Header 'Loaded' 2 3 gives the view name, two series and three points; the x row is followed
	// by the rows of North and South, so point 1 of series 1 is 8.
	w.write("ARRAY 'Loaded' 2 3\n1 2 3\n'North' 4 5 6\n'South' 7 8 9\n");
	w.close();
	ChartDataView view = chart.getDataView(0);
	JCPropertyPage page = open(new DataViewCustomizer(), chart);
	edt(() -> {
	    choose(after(page, "Chart Type:", 1), "Bar");
	    // The label text starts with a space and must match exactly.
	    type(after(page, " Datasource:", 1), file.getPath());
	});
	assertEquals(JCChart.BAR, view.getChartType());
	assertEquals("Loaded", view.getName());
	assertEquals(2, view.getNumSeries());
	assertEquals(8.0, view.getSeries(1).getY(1));
    }

    @Test
    void barPageFieldDisabledForAPlotTakesKeysOnceTheViewIsABar() throws Exception {
	ChartDataView view = chart.getDataView(0);
	assertEquals(JCChart.PLOT, view.getChartType());
	JCPropertyPage page = open(new BarChartPage(), view);
	edt(() -> {
	    view.setChartType(JCChart.BAR);
	    // The page was opened while the view was a plot; calling setObject again makes it reread
	    // the view, now a bar chart.
	    page.setObject(view);
	});
	// keys from the display reach the field only if its native text field is enabled
	TextField field = (TextField) awt(after(page, "Cluster Width:", 1), TextField.class);
	Robot robot = new Robot();
	// Each robot event is processed before the next is sent.
	robot.setAutoWaitForIdle(true);
	Point p = field.getLocationOnScreen();
	robot.mouseMove(p.x + 5, p.y + 5);
	robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
	robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	robot.delay(300);
	// End and three Backspaces remove the last three characters before 4, 0 and Enter are typed.
	int[] keys = {KeyEvent.VK_END, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE,
		      KeyEvent.VK_BACK_SPACE, KeyEvent.VK_4, KeyEvent.VK_0, KeyEvent.VK_ENTER};
	for (int i = 0; i < keys.length; i++) {
	    robot.keyPress(keys[i]);
	    robot.keyRelease(keys[i]);
	}
	// Robot input is handled asynchronously, so the value is polled for up to 50 × 100 ms = 5 s.
	for (int i = 0; i < 50 && view.getBarChartFormat().getClusterWidth() != 40; i++)
	    Thread.sleep(100);
	assertEquals(40, view.getBarChartFormat().getClusterWidth());
    }

    @Test
    void orientationBoxReversesTheAxesItShows() throws Exception {
	ChartDataView view = chart.getDataView(0);
	JCPropertyPage page = open(new DataViewCustomizer(), chart);
	edt(() -> {
	    tab(page, "Axes");
	    // box 4 of a view that is not inverted: the vertical (y) axis reversed
	    click(orientationBox(page, 4));
	});
	assertTrue(view.getYAxis().getIsReversed());
	assertFalse(view.getXAxis().getIsReversed());
	// viewToValue maps the view's inverted and reversed state to the number of its orientation
	// box.
	assertEquals(4, AxesOrientationImages.viewToValue(view));

	edt(() -> click(after(page, "Inverted", 0)));
	assertTrue(view.getIsInverted());
	// inverted, the y axis is the horizontal one: box 3 (inverted, horizontal reversed)
	assertEquals(3, AxesOrientationImages.viewToValue(view));
	// Inverting moves the check to box 3; box 2 is disabled in the inverted state.
	assertEquals(1, orientationBox(page, 3).getState());
	assertFalse(orientationBox(page, 2).isEnabled());
    }

    @Test
    void dataListEditsAPointValue() throws Exception {
	ChartDataView view = chart.getDataView(0);
	JCPropertyPage page = open(new ChartDataList(), chart);
	edt(() -> {
	    // The outliner row holding series 2 is selected; the point index is typed before the value
	    // it edits.
	    select(page, view.getSeries(2));
	    type(after(page, "Point:", 1), "3");
	    type(after(page, "Y Value:", 1), "9.5");
	});
	assertEquals(9.5, view.getSeries(2).getY(3));
	// Point 3 of series 1 keeps its raw-data value, so only the selected series changed.
	assertEquals(3.1, view.getSeries(1).getY(3));
    }

    @Test
    void chartLabelListAddsAttachesAndRemovesLabels() throws Exception {
	JCChartLabel first = chart.getChartLabels()[0];
	JCPropertyPage page = open(new ChartLabelList(), chart);
	edt(() -> press(button(page, "Add")));
	// The Add press opens a dialog that the page keeps in its dialog field, which is read only
	// after the press.
	JCPropertyPage dialog = ((OutlinedPropertyPage) page).dialog;
	edt(() -> {
	    ((TextArea) awt(after(dialog, "Text:", 1), TextArea.class)).setText("Peak");
	    // The button text holds a line break and must match exactly.
	    press(button(dialog, "Update\nText"));
	    tab(dialog, "Attachment");
	    // The Coordinate box is clicked before Pixel X is typed.
	    click(after(dialog, "Coordinate", 0));
	    type(after(dialog, "Pixel X:", 1), "100");
	    press(button(dialog, "Add"));
	});
	assertEquals(2, chart.getChartLabels().length);
	JCChartLabel added = chart.getChartLabels()[1];
	assertEquals("Peak", added.getText());
	assertEquals(JCChartLabel.ATTACH_COORD, added.getAttachMethod());
	assertEquals(100, added.getCoord().x);

	// edit the added label: attach it to point 2 of series 6
	edt(() -> {
	    select(page, added);
	    tab(page, "Attachment");
	    click(after(page, "DataIndex", 0));
	    type(after(page, "Series:", 1), "6");
	    type(after(page, "Point:", 1), "2");
	});
	assertEquals(JCChartLabel.ATTACH_DATAINDEX, added.getAttachMethod());
	assertEquals(6, added.getDataIndex().getSeriesIndex());
	assertEquals(2, added.getDataIndex().getPoint());

	edt(() -> {
	    select(page, first);
	    press(button(page, "Remove"));
	    // Removing takes the page's Remove and then the dialog's Remove.
	    press(button(dialog, "Remove"));
	});
	assertEquals(1, chart.getChartLabels().length);
	assertSame(added, chart.getChartLabels()[0]);
    }

    @Test
    void chartCustomizerColoursTheHeaderAndSavesAndLoadsTheChart() throws Exception {
	File file = File.createTempFile("customizer", ".html");
	file.deleteOnExit();
	JCPropertyPage page = open(new ChartCustomizer(), chart);
	edt(() -> {
	    // tab() searches only showing tab managers, so the nested tabs must be pressed in this
	    // order, each one showing the next.
	    tab(page, "Titles");
	    tab(page, "Header");
	    tab(page, "Colors");
	    type(after(page, "Background:", 1), "Yellow");
	});
	assertEquals(Color.yellow, chart.getHeader().getBackground());

	edt(() -> menu(page, "Save As..."));
	// dialogFrame finds the showing save dialog by its title.
	edt(() -> type(after(dialogFrame("JClass Save Dialog"), "File:", 1), file.getPath()));
	assertTrue(file.length() > 0, "parameters written");

	// The colour is changed after saving, so the load that follows must bring back the saved
	// yellow.
	edt(() -> type(after(page, "Background:", 1), "Cyan"));
	assertEquals(Color.cyan, chart.getHeader().getBackground());
	edt(() -> menu(page, "Load..."));
	edt(() -> type(after(dialogFrame("JClass Load Dialog"), "File:", 1), file.getPath()));
	assertEquals(Color.yellow, chart.getHeader().getBackground());
    }

    @Test
    void labelPagesApplyWhatIsTyped() throws Exception {
	// more series label lines than the view has series: the extra lines are left over
	ChartDataView view = chart.getDataView(0);
	int n = view.getNumSeries();
	JCPropertyPage labelPage = open(new DataViewLabelPage(), view);
	edt(() -> {
	    String text = "";
	    // n + 1 lines for n series leave the last line with no series to label.
	    for (int i = 0; i <= n; i++)
		text += "S" + i + "\n";
	    ((TextArea) awt(after(labelPage, "Series Labels:", 1), TextArea.class)).setText(text);
	    press(button(labelPage, "Apply"));
	});
	assertEquals("S0", view.getSeries(0).getLabel());
	// The last series gets S(n-1); the extra line Sn is not applied to any series.
	assertEquals("S" + (n - 1), view.getSeries(n - 1).getLabel());

	// a spacing that is not a number is refused and the field shows the axis's value again
	JCAxis y = chart.getChartArea().getYAxis(0);
	JCPropertyPage valuePage = open(new LabelValuePage(), y);
	edt(() -> {
	    type(after(valuePage, "Num Spacing:", 1), "5");
	    type(after(valuePage, "Num Spacing:", 1), "five");
	});
	assertEquals(5.0, y.getNumSpacing());
	assertEquals("5.0", ((TextField) awt(after(valuePage, "Num Spacing:", 1), TextField.class)).getText());
    }

    @Test
    void relationPageSetsTheOriginatorChosen() throws Exception {
	JCAxis y = chart.getChartArea().getYAxis(0);
	JCAxis y3 = new JCAxis();
	edt(() -> {
	    // The new axis is made vertical before it is placed at y-axis index 2.
	    y3.setIsVertical(true);
	    chart.getChartArea().setYAxis(2, y3);
	});
	JCPropertyPage page = open(new AxisRelationPage(), y3);
	edt(() -> choose(after(page, "Originator:", 1), y.getName()));
	assertSame(y, y3.getFormula().getOriginator());
	// The multiplier editor becomes enabled once an originator is chosen.
	assertTrue(after(page, "Multiplier:", 1).isEnabled());
    }

    @Test
    void removeTakesOneOfTwoValueLabelsAtAValue() throws Exception {
	JCAxis x2 = chart.getChartArea().getXAxis(1);
	int count = x2.getValueLabels().length;
	JCPropertyPage page = open(new ValueLabelPage(), x2);
	edt(() -> {
	    ((TextField) awt(after(page, "Value", 2), TextField.class)).setText("22");
	    ((TextField) awt(after(page, "Value", 3), TextField.class)).setText("Meeting");
	    press(button(page, "Add"));
	    ((TextField) awt(after(page, "Value", 2), TextField.class)).setText("22");
	    press(button(page, "Remove"));
	});
	// Adding a label at 22 and then removing at 22 must leave the count as it was.
	assertEquals(count, x2.getValueLabels().length);
    }

    @Test
    void closingAPageFrameDisposesIt() throws Exception {
	JCPropertyPage first = open(new LegendGeneralPage(), chart);
	JCPropertyPage second = open(new LegendGeneralPage(), chart);
	Frame f1 = JCPropertyPage.getFrame(first);
	Frame f2 = JCPropertyPage.getFrame(second);
	edt(() -> {
	    // One frame is closed by a window-closing event and the other by its Close menu item;
	    // after dispose neither is displayable.
	    f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
	    menu(second, "Close");
	});
	assertFalse(f1.isDisplayable());
	assertFalse(f2.isDisplayable());
    }

    // ------------------------------------------------------------------------------------
    // opening pages and acting on their widgets

    /** Opens a page on an object in its own frame, as TestCustomizer's buttons do. */
    JCPropertyPage open(JCPropertyPage page, Object obj) throws Exception {
	// The order is init, then setObject, then launch.
	edt(() -> {
	    page.init();
	    page.setObject(obj);
	    page.launch();
	});
	// The page shows asynchronously; waits up to 100 × 50 ms = 5 s before asserting.
	for (int i = 0; i < 100 && !page.isShowing(); i++)
	    Thread.sleep(50);
	assertTrue(page.isShowing());
	return page;
    }

    /** Disposes of every frame, on the event thread. */
    static void disposeFrames() throws Exception {
	edt(() -> {
	    // Every frame is disposed, including page frames and load or save dialogs.
	    Frame[] frames = Frame.getFrames();
	    for (int i = 0; i < frames.length; i++)
		frames[i].dispose();
	});
    }

    static void edt(Runnable r) throws Exception {
	try {
	    // invokeAndWait wraps whatever the runnable throws; a RuntimeException is unwrapped so
	    // callers see it directly, while an Error such as AssertionError stays wrapped in
	    // InvocationTargetException.
	    EventQueue.invokeAndWait(r);
	} catch (InvocationTargetException e) {
	    if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
	    throw e;
	}
    }

    /**
     * Breadth-first: the loop runs over the Vector as it grows, root first, and includes
     * components whether or not they are showing.
     */
    static Vector components(Container root) {
	Vector v = new Vector();
	v.addElement(root);
	for (int i = 0; i < v.size(); i++)
	    if (v.elementAt(i) instanceof Container) {
		Component[] kids = ((Container) v.elementAt(i)).getComponents();
		for (int k = 0; k < kids.length; k++) v.addElement(kids[k]);
	    }
	return v;
    }

    /** The first showing component of a class inside root. */
    static Component awt(Component root, Class c) {
	// The first match in breadth-first order wins, and the root itself is checked first, so
	// passing a TextField returns that field.
	Vector v = components((Container) root);
	for (int i = 0; i < v.size(); i++)
	    if (c.isInstance(v.elementAt(i))) return (Component) v.elementAt(i);
	return null;
    }

    /**
     * The component n places after the showing label (or check box) with this text in its
     * container; n = 0 is the check box itself.
     */
    static Component after(Container root, String text, int n) {
	Vector v = components(root);
	for (int i = 0; i < v.size(); i++) {
	    Component c = (Component) v.elementAt(i);
	    // JCButton is excluded so that a button with the same text as a label is not matched.
	    boolean match = c.isShowing() && (c instanceof JCCheckbox && text.equals(((JCCheckbox) c).getText())
		|| c instanceof JCLabel && !(c instanceof JCButton) && text.equals(((JCLabel) c).getText()));
	    if (!match) continue;
	    Component[] kids = c.getParent().getComponents();
	    // k + n stays inside the sibling array; if c lies too near the end, the search goes on to
	    // later matches. For example, "Axis Max:" with n = 1 gives its editor and n = 2 its
	    // isDefault box.
	    for (int k = 0; k + n < kids.length; k++)
		if (kids[k] == c) return kids[k + n];
	}
	throw new AssertionError("no " + text);
    }

    static JCButton button(Container root, String text) {
	Vector v = components(root);
	for (int i = 0; i < v.size(); i++)
	    if (v.elementAt(i) instanceof JCButton && ((JCButton) v.elementAt(i)).isShowing()
		&& text.equals(((JCButton) v.elementAt(i)).getText()))
		return (JCButton) v.elementAt(i);
	throw new AssertionError("no button " + text);
    }

    /** Types into the text field of an editor and presses Enter. */
    static void type(Component editor, String text) {
	TextField t = (TextField) awt(editor, TextField.class);
	t.setText(text);
	t.dispatchEvent(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, text));
    }

    /** Clicks a check box (or radio box). */
    static void click(Component box) {
	Checkbox b = (Checkbox) awt(box, Checkbox.class);
	// AWT's setState fires no ItemEvent, so the event a click would send is dispatched by hand
	// with the new state.
	b.setState(!b.getState());
	b.dispatchEvent(new ItemEvent(b, ItemEvent.ITEM_STATE_CHANGED, b.getLabel(),
				      b.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /** Chooses an item from the drop-down list of a combo box. */
    static void choose(Component combo, String item) {
	// The AWT List inside the combo's drop-down holds the items.
	List l = (List) awt(((JCComboBox) combo).getList(), List.class);
	for (int i = 0; i < l.getItemCount(); i++)
	    if (l.getItem(i).equals(item)) {
		l.select(i);
		// select() fires no event either; the ItemEvent carries the chosen index.
		l.dispatchEvent(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, new Integer(i),
					      ItemEvent.SELECTED));
		return;
	    }
	throw new AssertionError("no item " + item);
    }

    static void press(JCButton b) {
	// A press and a release at (2, 2) inside the button act as one click.
	b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
	b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
    }

    /** Presses the showing tab with this label. */
    static void tab(Container root, String name) {
	Vector v = components(root);
	for (int i = 0; i < v.size(); i++)
	    if (v.elementAt(i) instanceof JCTabManager && ((Component) v.elementAt(i)).isShowing()) {
		JCTabManager tm = (JCTabManager) v.elementAt(i);
		// Tabs are read by index until getTab returns null.
		for (int t = 0; tm.getTab(t) != null; t++)
		    if (tm.getTab(t).getText().equals(name)) {
			press(tm.getTab(t));
			return;
		    }
	    }
	throw new AssertionError("no tab " + name);
    }

    /** Selects the outliner row that holds this object. */
    static void select(Container root, Object data) {
	JCOutliner o = (JCOutliner) awt(root, JCOutliner.class);
	Vector nodes = new Vector();
	nodes.addElement(o.getRootNode());
	for (int i = 0; i < nodes.size(); i++) {
	    JCOutlinerNode n = (JCOutlinerNode) nodes.elementAt(i);
	    // User data is compared by identity, searching breadth-first through the folder children.
	    if (n.getUserData() == data) {
		o.selectNode(n, null);
		return;
	    }
	    if (n instanceof JCOutlinerFolderNode && ((JCOutlinerFolderNode) n).getChildren() != null)
		nodes.addAll(((JCOutlinerFolderNode) n).getChildren());
	}
	throw new AssertionError("no row for " + data);
    }

    /** Chooses an item of the File menu of the frame that holds the page. */
    static void menu(Component page, String label) {
	// Menu 0 of the frame's menu bar is taken as the File menu.
	MenuBar mb = JCPropertyPage.getFrame(page).getMenuBar();
	for (int i = 0; i < mb.getMenu(0).getItemCount(); i++) {
	    MenuItem mi = mb.getMenu(0).getItem(i);
	    if (mi.getLabel().equals(label)) {
		mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, label));
		return;
	    }
	}
	throw new AssertionError("no menu item " + label);
    }

    static Frame dialogFrame(String title) {
	Frame[] frames = Frame.getFrames();
	// Only showing frames match; the search runs from the end of the array.
	for (int i = frames.length - 1; i >= 0; i--)
	    if (frames[i].isShowing() && title.equals(frames[i].getTitle())) return frames[i];
	throw new AssertionError("no frame " + title);
    }

    static JCCheckbox orientationBox(Container page, int i) {
	// Starts at the "Inverted" box and walks up its parents until an AxisOrientPage is found. If
	// none is found, c becomes null and the loop throws NullPointerException.
	JCCheckbox b = (JCCheckbox) after(page, "Inverted", 0);
	AxisOrientPage p = null;
	for (Component c = b; p == null; c = c.getParent())
	    if (c instanceof AxisOrientPage) p = (AxisOrientPage) c;
	return p.orientBox.getCheckbox(i);
    }
}
