/*
 * Collects each delivered pixel as a default-RGB int in a buffer, then, when imageComplete reports
 * success, copies the pixels into a turned array and sends that array to the consumer in one call.
 * setDimensions must come before any setPixels, because it allocates the buffer. It also tells the
 * consumer the final size at once, with width and height swapped for quarter turns.
 */
package jclass.chart;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageFilter;

/**
 * An image filter that turns an image by 90, 180 or 270 degrees counter-clockwise (the ChartText
 * rotations DEG_90, DEG_180 and DEG_270). It gathers the whole image, then delivers it turned.
 */
public class RotateFilter extends ImageFilter {

    /**
     * Kept from the constructor and read by setDimensions and imageComplete to choose the output
     * size and the pixel mapping.
     */
    int rotation;
    int width, height;
    /**
     * Source pixels in row-major order, width per row; null until setDimensions runs.
     */
    int[] pixels;

    /**
     * @param rotation ChartText.DEG_90, DEG_180 or DEG_270
     */
    public RotateFilter(int rotation) {
	if (rotation != ChartText.DEG_90 && rotation != ChartText.DEG_180
	    && rotation != ChartText.DEG_270)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key125"));
	this.rotation = rotation;
    }

    public void setDimensions(int w, int h) {
	width = w;
	height = h;
	// Allocated here, so setPixels calls that arrive before setDimensions have no buffer to write
	// into.
	pixels = new int[w * h];
	// A half turn keeps the shape; a quarter turn of a 4x2 image gives a 2x4 one.
	if (rotation == ChartText.DEG_180)
	    consumer.setDimensions(w, h);
	else
	    consumer.setDimensions(h, w);
    }

    /**
     * The source model is ignored because setPixels converts every pixel to default RGB before
     * storing it.
     */
    public void setColorModel(ColorModel model) {
	consumer.setColorModel(ColorModel.getRGBdefault());
    }

    public void setHints(int hints) {
	// The whole turned image goes out in a single setPixels call, so these hints hold whatever the
	// source announced.
	consumer.setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES
			  | ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME);
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pix, int off,
			  int scansize) {
	// The byte is masked with 0xff so that indices 128 to 255 reach getRGB as positive values, not
	// negative ones.
	for (int j = 0; j < h; j++)
	    for (int i = 0; i < w; i++)
		pixels[(y + j) * width + x + i] = model.getRGB(pix[off + j * scansize + i] & 0xff);
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pix, int off,
			  int scansize) {
	for (int j = 0; j < h; j++)
	    for (int i = 0; i < w; i++)
		pixels[(y + j) * width + x + i] = model.getRGB(pix[off + j * scansize + i]);
    }

    public void imageComplete(int status) {
	// On an error or abort, or with no dimensions received, only the status is passed on and
	// nothing is drawn.
	if (status == IMAGEERROR || status == IMAGEABORTED || pixels == null) {
	    consumer.imageComplete(status);
	    return;
	}
	int nw = rotation == ChartText.DEG_180 ? width : height;
	int nh = rotation == ChartText.DEG_180 ? height : width;
	int[] out = new int[nw * nh];
	for (int y = 0; y < height; y++) {
	    for (int x = 0; x < width; x++) {
		int nx, ny;
		switch (rotation) {
		case ChartText.DEG_90:	// counter-clockwise: the top edge goes to the left
		    // For a 4x2 source, the top-left pixel (0,0) lands at (0,3), the bottom-left of the
		    // 2x4 output.
		    nx = y;
		    ny = width - 1 - x;
		    break;
		case ChartText.DEG_180:
		    nx = width - 1 - x;
		    ny = height - 1 - y;
		    break;
		default:		// DEG_270: the top edge goes to the right
		    // For a 4x2 source, (0,0) lands at (1,0), the top-right of the output.
		    nx = height - 1 - y;
		    ny = x;
		    break;
		}
		out[ny * nw + nx] = pixels[y * width + x];
	    }
	}
	consumer.setPixels(0, 0, nw, nh, ColorModel.getRGBdefault(), out, 0, nw);
	consumer.imageComplete(status);
    }
}
