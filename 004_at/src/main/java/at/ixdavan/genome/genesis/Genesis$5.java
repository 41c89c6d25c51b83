/*
 * Menu listener that, each time the menu opens, sets three check items from the shared
 * ProgramProperties instance so they match the current settings.
 */
package at.ixdavan.genome.genesis;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class Genesis$5
    implements MenuListener
{

    Genesis$5(Genesis genesis)
    {
        this.genesis = genesis;
  }

    public void menuSelected(MenuEvent e)
    {
        genesis.BorderMenuItem.setSelected(ProgramProperties.GetInstance().Border);
        // Checked only when FlipColors is exactly -1, and cleared for any other value.
        genesis.FlipColorsMenuItem.setSelected(ProgramProperties.GetInstance().FlipColors == -1F);
        genesis.ViewGeneNamesMenuItem.setSelected(ProgramProperties.GetInstance().ViewGeneNames);
    }

    public void menuCanceled(MenuEvent e)
    {
    }

    public void menuDeselected(MenuEvent e)
    {
    }

  private final Genesis genesis;
}
