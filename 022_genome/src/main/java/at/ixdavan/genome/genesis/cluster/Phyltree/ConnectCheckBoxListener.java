/*
 * Forwards each action event from the panel's connect check box to ConnectToServer, which starts
 * or stops progress observing depending on the box's new selection.
 */
package at.ixdavan.genome.genesis.cluster.Phyltree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectCheckBoxListener implements ActionListener
{
	private final PhyltreeStatusPanel panel;

	ConnectCheckBoxListener(PhyltreeStatusPanel panel)
	{
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		panel.ConnectToServer();
	}
}
