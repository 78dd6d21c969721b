/*
 * File-name filter that accepts names ending with the given suffix, and also accepts any directory
 * whatever its name.
 */
package jclass.chart.customizer;

import java.io.File;
import java.io.FilenameFilter;

/**
 * ends with filter
 */
class EndsWithFilter implements FilenameFilter {

  private String extension;

  public EndsWithFilter(String extension) {
    this.extension = extension;
  }

  public boolean accept(File dir, String name) {
    if (name.endsWith(extension)) {
      return true;
    }
    File test = new File(dir, name);
    return test.isDirectory();
  }

}
