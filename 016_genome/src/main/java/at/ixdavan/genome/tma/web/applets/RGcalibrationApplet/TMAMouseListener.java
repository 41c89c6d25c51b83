package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A click on a PunchLabel of the gallery selects its punch, a second click
 * deselects it. The punch tells its label, which draws the border.
 */
public class TMAMouseListener implements MouseListener, TMAConstants
{
  /**
   * Toggles the punch's selection. The event source must be a PunchLabel; any other source fails
   * the cast with a ClassCastException.
   */
  public void mouseClicked(MouseEvent event)
  {
    Punch punch = ((PunchLabel) event.getSource()).getPunch();
    if (punch.isSelected())
      punch.setState(STATE_NOT_SELECTED);
    else
      punch.setState(STATE_SELECTED);
  }

  /**
   * Only clicks matter; press, release, enter and exit do nothing.
   */
  public void mousePressed(MouseEvent event)
  {
  }

  public void mouseReleased(MouseEvent event)
  {
  }

  public void mouseEntered(MouseEvent event)
  {
  }

  public void mouseExited(MouseEvent event)
  {
  }
}
