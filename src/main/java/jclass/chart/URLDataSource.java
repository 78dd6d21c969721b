package jclass.chart;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A data source read from a URL, in the data text format of InputStreamDataSource.
 */
public class URLDataSource extends InputStreamDataSource {

    /**
     * Reads the data from a file named relative to a base URL (such as an applet's document
     * base).
     * @exception IOException when the URL cannot be read or is not in the data format
     */
    public URLDataSource(URL base, String file) throws IOException {
	// The file name is resolved against base, so a relative name is read beside the base document.
	InputStream in = new URL(base, file).openStream();
	try {
	    read(in);
	} finally {
	    // The stream is closed even when read throws.
	    in.close();
	}
    }
}
