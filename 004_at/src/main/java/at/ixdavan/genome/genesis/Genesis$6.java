/*
 * When the menu opens, this checks the distance item that matches the view's current distance
 * function code, so the menu shows the active choice.
 */
package at.ixdavan.genome.genesis;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class Genesis$6
    implements MenuListener
{

    Genesis$6(Genesis genesis)
    {
        this.genesis = genesis;
  }

    public void menuSelected(MenuEvent e)
    {
        // Every case breaks, so the order of the cases has no effect; code 7 still checks
        // distanceItem7 even though it is listed late. Codes 0 to 11 each map to the item with the
        // same number. Any other value changes no item.
        switch(genesis.GenomeView.GetDistanceFunction())
        {
        case 0:
            genesis.distanceItem0.setSelected(true);
            break;

        case 1:
            genesis.distanceItem1.setSelected(true);
            break;

        case 2:
            genesis.distanceItem2.setSelected(true);
            break;

        case 3:
            genesis.distanceItem3.setSelected(true);
            break;

        case 5:
            genesis.distanceItem5.setSelected(true);
            break;

        case 6:
            genesis.distanceItem6.setSelected(true);
            break;

        case 4:
            genesis.distanceItem4.setSelected(true);
            break;

        case 8:
            genesis.distanceItem8.setSelected(true);
            break;

        case 9:
            genesis.distanceItem9.setSelected(true);
            break;

        case 10:
            genesis.distanceItem10.setSelected(true);
            break;

        case 7:
            genesis.distanceItem7.setSelected(true);
            break;

        case 11:
            genesis.distanceItem11.setSelected(true);
            break;
    }
    }

    public void menuCanceled(MenuEvent e)
    {
    }

    public void menuDeselected(MenuEvent e)
    {
    }

    private final Genesis genesis;
}
