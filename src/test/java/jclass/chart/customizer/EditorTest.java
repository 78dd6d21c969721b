/*
 * Tests the chart customizer's property editors: the Boolean, colour, font, file-name and option
 * editors and the shared colour picker. Some tests show a page in a frame and drive it through
 * typed text and button presses, while others call an editor's value, text and Java-code methods
 * directly. Each test does its component work inside edt calls, and closeFrames disposes of the
 * frames after every test.
 */
package jclass.chart.customizer;

import static jclass.chart.customizer.CustomizerTest.awt;
import static jclass.chart.customizer.CustomizerTest.button;
import static jclass.chart.customizer.CustomizerTest.dialogFrame;
import static jclass.chart.customizer.CustomizerTest.edt;
import static jclass.chart.customizer.CustomizerTest.press;
import static jclass.chart.customizer.CustomizerTest.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.beans.PropertyEditor;

import jclass.bwt.JCButton;
import jclass.chart.ChartRegion;
import jclass.chart.JCChart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The customizer's property editors, used as the pages use them (values set by the page, text
 * typed into a field and Enter, a button pressed) and as a bean tool uses a property editor
 * (setAsText, getAsText, getJavaInitializationString). Needs a display (CI runs the tests under
 * xvfb-run).
 */
class EditorTest {

    @AfterEach
    void closeFrames() throws Exception {
	// Removes the frames a test opened, such as a page frame or the colour picker, so the next
	// test's dialogFrame lookup starts fresh.
	CustomizerTest.disposeFrames();
    }

    /** Initializes a page and shows it in its own frame, as the customizer does. */
    static void show(JCPropertyPage page) throws Exception {
	edt(() -> {
	    page.init();
	    page.launch();
	});
	// Polls up to 100 times at 50 ms, about five seconds, and the assertion below fails if the
	// page is still not on screen.
	for (int i = 0; i < 100 && !page.isShowing(); i++)
	    Thread.sleep(50);
	assertTrue(page.isShowing());
    }

    /** A colour's text, set back after another colour, gives the colour again. */
    static void assertTextKeepsColor(PropertyEditor editor) {
	editor.setValue(new Color(10, 20, 30));
	String text = editor.getAsText();
	editor.setValue(Color.red);
	// Feeding back the text read for (10, 20, 30) after red must restore that exact colour, so the
	// text has to hold all three components.
	editor.setAsText(text);
	assertEquals(new Color(10, 20, 30), editor.getValue());
    }

    @Test
    void booleanEditorTakesTrueAndFalseText() throws Exception {
	edt(() -> {
	    JCBooleanEditor box = new JCBooleanEditor("isShowing");
	    box.setAsText("true");
	    assertEquals(Boolean.TRUE, box.getValue());
	    box.setAsText("false");
	    assertEquals(Boolean.FALSE, box.getValue());
	});
    }

    @Test
    void colourEditorsHoldInheritAndReadBackTheirText() throws Exception {
	ChartColorPage page = new ChartColorPage();
	show(page);
	ChartRegion header = new JCChart().getHeader();
	JCColorEditor bg = page.backgroundColor;
	edt(() -> {
	    // Binds the page to the chart's header region, so a colour typed into the editor is
	    // written to the header's background.
	    page.setObject(header);
	    type(bg, "Yellow");
	    assertEquals(Color.yellow, header.getBackground());
	    // Typing "inherit" gives a null value, and null writes as the Java code "null".
	    type(bg, "inherit");
	    assertNull(bg.getValue());
	    assertEquals("null", bg.getJavaInitializationString());

	    bg.setValue(Color.red);
	    // Setting null after a colour clears the value, and getAsText is then null rather than a
	    // name.
	    bg.setValue(null);
	    assertNull(bg.getValue());
	    assertNull(bg.getAsText());

	    assertTextKeepsColor(bg);

	    // the shared picker, opened on an inherit value
	    bg.setValue(null);
	    // Pressing the editor's button with a null value opens the shared picker, checked in the
	    // next call.
	    press((JCButton) awt(bg, JCButton.class));
	});
	edt(() -> {
	    Frame picker = dialogFrame("JClass Color Editor");
	    JCDeluxColorEditor delux = (JCDeluxColorEditor) awt(picker, JCDeluxColorEditor.class);
	    assertNull(delux.getValue());
	    // Lighter and Darker act on no colour here, so the picker's value stays null.
	    press(button(picker, "Lighter"));
	    press(button(picker, "Darker"));
	    assertNull(delux.getValue());
	    assertEquals("null", delux.getJavaInitializationString());
	    // The picker's text for a null value must read back as null again.
	    delux.setAsText(delux.getAsText());
	    assertNull(delux.getValue());
	    assertTextKeepsColor(delux);
	});
    }

    @Test
    void fontEditorWritesAndReadsItsText() throws Exception {
	edt(() -> {
	    JCFontEditor editor = new JCFontEditor();
	    editor.setValue(new Font("Serif", Font.BOLD, 14));
	    assertEquals("new Font(\"Serif\", Font.BOLD, 14)", editor.getJavaInitializationString());

	    // Text is family, style name and size joined by hyphens; "italic" gives Font.ITALIC.
	    editor.setAsText("Serif-italic-20");
	    assertEquals(new Font("Serif", Font.ITALIC, 20), editor.getValue());
	    editor.setValue(new Font("Serif", Font.PLAIN, 10));
	    editor.setAsText(editor.getAsText());
	    assertEquals(new Font("Serif", Font.PLAIN, 10), editor.getValue());
	    // "heavy" is not a style name, so the text is rejected.
	    assertThrows(IllegalArgumentException.class, () -> editor.setAsText("Serif-heavy-12"));

	    // a size that is not a number: no font to write
	    editor.fontSizeField.setText("big");
	    assertNull(editor.getValue());
	    assertNull(editor.getAsText());
	    assertEquals("null", editor.getJavaInitializationString());
	});
    }

    @Test
    void fileNameEditorShowsAndKeepsItsPath() throws Exception {
	JCFileNameEditor editor = new JCFileNameEditor();
	show(editor);
	edt(() -> {
	    assertTrue(editor.dirField.isShowing());
	    editor.setValue("/data/sales.dat");
	    // The path is split after the last slash, and the slash stays with the directory.
	    assertEquals("/data/", editor.getDirectory());
	    assertEquals("sales.dat", editor.getFile());
	    assertEquals("/data/sales.dat", editor.getValue());

	    // the load dialog cancelled: it returns no file
	    editor.loadDialog = new FileDialog(JCPropertyPage.getFrame(editor), "Load Data") {
		public void show() {
		}
	    };
	    press(editor.loadButton);
	    assertEquals("/data/sales.dat", editor.getValue());
	    assertEquals("/data/", editor.dirField.getText());
	});
    }

    @Test
    void optionEditorSelectsTheItemOfAnEqualValue() throws Exception {
	edt(() -> {
	    JCOptionEditor combo = new JCOptionEditor();
	    Integer[] values = {new Integer(1), new Integer(2)};
	    combo.setItems(new String[] {"One", "Two"}, values);
	    // Setting the same value twice must leave "Two" selected.
	    combo.setValue(values[1]);
	    combo.setValue(values[1]);
	    assertEquals("Two", combo.getText());
	    assertSame(values[1], combo.getValue());
	    // This Integer equals values[0] but is a different object, so assertSame shows the editor
	    // finds the item by equals and returns its own stored value.
	    combo.setValue(new Integer(1));
	    assertEquals("One", combo.getText());
	    assertSame(values[0], combo.getValue());
	});
    }
}
