/*
 * Outliner that caps its preferred width at 100 pixels and keeps the superclass's preferred
 * height.
 */
package jclass.chart.customizer;

import java.awt.Dimension;

import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerNode;

class CustomOutliner extends JCOutliner {

  CustomOutliner( JCOutlinerNode node) {
    super( node, null, null );
  }

  public Dimension preferredSize() {
    Dimension d = super.preferredSize();
    if( d.width > 100 )
      d.width = 100;
    return d;
  }

}
