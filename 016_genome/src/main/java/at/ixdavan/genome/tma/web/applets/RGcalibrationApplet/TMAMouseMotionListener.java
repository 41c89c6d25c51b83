/*
 * Implements MouseMotionListener with empty drag and move handlers, so a component registering it
 * gets no reaction to mouse motion.
 */
package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class TMAMouseMotionListener implements MouseMotionListener
{
  public void mouseDragged(MouseEvent event)
  {
  }
  
  public void mouseMoved(MouseEvent event)
  {
  }
}
