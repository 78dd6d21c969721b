/*
 * Builds an about panel from two labels of bracketed markup text. The centre label has an image
 * appended after its parsed text, and the second label sits in the south region below it.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;

import jclass.bwt.JCLabel;
import jclass.util.JCString;
import jclass.util.JClassInfo;

public class ChartAboutPage extends JCPropertyPage {

    public void init() {
	setLayout(new BorderLayout());
	JCString str = JCString.parse(this, "JClass Chart Customizer by [NEWLINE][VERT_SPACE=10]");
	str.add(JClassInfo.makeKLImage(this));
	add("Center", new JCLabel(str));

	JCString sr3 = JCString.parse(this,
"[NEWLINE][HREF=http://www.vendor.example][COLOR=blue]http://www.vendor.example[DEFAULT_COLOR][/HREF][NEWLINE][VERT_SPACE=20][FONT=helvetica-italic-10]These property pages make heavy use of the[NEWLINE]JClass BWT toolkit (included free with Chart)");
	JCLabel sr3Lbl = new JCLabel(sr3);
	add("South", sr3Lbl);
    }

}
