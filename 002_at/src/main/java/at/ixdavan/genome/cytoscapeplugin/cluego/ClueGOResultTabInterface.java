/*
 * Defines the calls a result tab offers: recoloring its table, validating, and exposing its name
 * and Swing panel.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JPanel;

public interface ClueGOResultTabInterface
{
    public void updateTableColors(HashMap<Color,Color> colorCodes);

    public void validate ();

    public String getTabName ();
    public JPanel getTab ();
}
