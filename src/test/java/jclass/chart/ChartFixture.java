package jclass.chart;

import java.awt.EventQueue;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import jclass.chart.customizer.ArrayData;

/**
 * What the chart tests share: a chart of a table shown in a frame on the event thread, painted
 * into an image as AWT paints it, and the frame closed afterwards.
 */
class ChartFixture {

    /** Row 0: x values shared by the series; rows 1..3: one series each. */
    static final double[][] DATA = {
	{0, 10, 20, 30, 40, 50, 60},
	{3, 2, 1, 1.5, 1.45, 1.43, 1.42},
	{-1, -2, 4, 3.1, 2, 1, 0},
	{9, 8, 7, 6, 5, 4, 3}
    };

    /** Makes, on the event thread, a chart whose first data view reads the table. */
    static JCChart chart(final double[][] data) throws Exception {
	// A one-element array, because the anonymous Runnable can capture only final locals. The chart
	// made on the event thread comes back through it.
	final JCChart[] chart = new JCChart[1];
	// invokeAndWait returns only after run has finished, so chart[0] is set when it is read.
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		chart[0] = new JCChart();
		chart[0].getDataView(0).setDataSource(new ArrayData(data));
	    }
	});
	return chart[0];
    }

    /** Shows the chart in a new frame of a size, on the event thread; waits until it shows. */
    static Frame show(final JCChart chart, final String title, final int width, final int height)
	throws Exception {
	final Frame[] frame = new Frame[1];
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		frame[0] = new Frame(title);
		frame[0].add(chart);
		frame[0].setSize(width, height);
		frame[0].setVisible(true);
	    }
	});
	// setVisible returns before the frame shows. Without this wait the chart may still have width
	// 0, and image() would fail.
	waitUntilShowing(chart);
	return frame[0];
    }

    /** Waits (five seconds at the most) until the chart is showing and has a width. */
    static void waitUntilShowing(JCChart chart) throws InterruptedException {
	// 100 tries of 50 ms each. After that it returns without error, and the caller gets a chart
	// that may not be showing.
	for (int i = 0; i < 100 && (!chart.isShowing() || chart.getWidth() <= 0); i++)
	    Thread.sleep(50);
    }

    /** Paints the chart into a new image of its size on the calling thread (the event thread). */
    static BufferedImage image(JCChart chart) {
	// BufferedImage throws IllegalArgumentException for a width or height of 0.
	BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(),
						BufferedImage.TYPE_INT_RGB);
	Graphics g = image.getGraphics();
	chart.paint(g);
	g.dispose();
	return image;
    }

    /** Paints the chart into a new image of its size on the event thread, as AWT does. */
    static BufferedImage paint(final JCChart chart) throws Exception {
	final BufferedImage[] image = new BufferedImage[1];
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		image[0] = image(chart);
	    }
	});
	return image[0];
    }

    /** Disposes of the frame, if there is one, on the event thread. */
    static void close(final Frame frame) throws Exception {
	if (frame != null)
	    EventQueue.invokeAndWait(new Runnable() {
		public void run() {
		    frame.dispose();
		}
	    });
    }

    /** Writes a text into a new file of the folder. */
    static File write(File dir, String name, String text) throws IOException {
	File f = new File(dir, name);
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
	return f;
    }

    /** Counts the pixels of a colour in a rectangle of an image. */
    static int count(BufferedImage image, Color c, Rectangle r) {
	int n = 0;
	// Alpha is masked off both sides. The colour of Color(255, 0, 255) and a TYPE_INT_RGB pixel of
	// it both compare as 0xFF00FF.
	int rgb = c.getRGB() & 0xFFFFFF;
	// The rectangle is clipped to the image, so a part outside counts nothing, and a rectangle
	// wholly outside counts 0.
	for (int j = Math.max(0, r.y); j < Math.min(image.getHeight(), r.y + r.height); j++)
	    for (int i = Math.max(0, r.x); i < Math.min(image.getWidth(), r.x + r.width); i++)
		if ((image.getRGB(i, j) & 0xFFFFFF) == rgb)
		    n++;
	return n;
    }
}
