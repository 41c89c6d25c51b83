package at.ixdavan.genome.util.swing;

/**
 * The scrolling "please wait" bar of the MARS explorer: the pathway editor's WaitingPanel under
 * the name the explorer imports. start() runs the bar, stop() clears it.
 */
public class WaitingPanel extends at.ixdavan.genome.utils.swing.WaitingPanel
{
  /**
   * Both values are passed unchanged to the superclass.
   */
  public WaitingPanel(int x, int y)
  {
    super(x, y);
  }
}
