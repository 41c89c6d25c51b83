/*
 * Action carrying the given name and icon. Firing it calls AddGenome on the Genesis instance it
 * was built with.
 */
package at.ixdavan.genome.genesis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class Genesis$8
    extends AbstractAction
{

    Genesis$8(Genesis genesis, String name, Icon icon)
    {
        super(name, icon);
        this.genesis = genesis;
    }

    public void actionPerformed(ActionEvent evt)
    {
        genesis.AddGenome();
    }

    private final Genesis genesis;
}
