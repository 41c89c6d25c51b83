/*
 * Builds a single-column side panel holding a "Grid on" check box, which starts checked, and five
 * action buttons, which all start disabled. The panel itself is registered as listener on every
 * control. jbInit stores one GridBagConstraints per component, choosing row order, top insets and
 * vertical weights, and only then installs the layout.
 */
package at.ixdavan.genome.pathwayeditor;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class EditPathwayPanel
    extends JPanel
    implements ActionListener, ItemListener
{
  private final JButton addPathwayLiteratureButton;
  private final JButton createDescriptionButton;
  private final JButton deleteElementButton;
  private final JButton deleteTextButton;
  private final JButton editElementButton;
  private final GridBagLayout gridbagLayoutEditPathway = new GridBagLayout();
  /**
   * Reused for every component; GridBagLayout.setConstraints stores a copy, so later edits do not
   * affect components already registered.
   */
  private final GridBagConstraints constraints;
  private JCheckBox grid;

  public EditPathwayPanel()
  {
    this.deleteElementButton = new JButton("Delete selected Element(s)");
    // The spaces in these labels widen the buttons, because fill NONE keeps each button at its
    // preferred size.
    this.deleteTextButton = new JButton("       Delete selected Text      ");
    this.editElementButton = new JButton("      Edit selected Element    ");
    this.createDescriptionButton = new JButton("           Create Legend            ");
    this.addPathwayLiteratureButton = new JButton("             Add Literature            ");
    this.constraints = new GridBagConstraints();
    grid = null;
    try
    {
      // A failure here is only printed, so the panel can be left with some controls unregistered.
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    e.getSource();

  }

  /**
   * Overwrites exactly these eight fields. Insets and padding keep whatever the shared object last
   * held, so callers set insets separately.
   */
  public void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy
      ,int anc, int fl)
  {
    gbc.gridx = gx;
    gbc.gridy = gy;
    gbc.gridwidth = gw;
    gbc.gridheight = gh;
    gbc.weightx = wx;
    gbc.weighty = wy;
    gbc.anchor = anc;
    gbc.fill = fl;
  }

  public void itemStateChanged(ItemEvent itevt)
  {
    itevt.getSource();

  }

  void jbInit()
      throws Exception
  {
    this.deleteElementButton.addActionListener(this);
    this.deleteElementButton.setEnabled(false);

    this.createDescriptionButton.addActionListener(this);
    this.createDescriptionButton.setEnabled(false);

    this.addPathwayLiteratureButton.setEnabled(false);

    this.deleteTextButton.addActionListener(this);
    this.deleteTextButton.setEnabled(false);

    this.editElementButton.addActionListener(this);
    this.editElementButton.setEnabled(false);

    this.addPathwayLiteratureButton.addActionListener(this);

    grid = new JCheckBox("Grid on", true);
    grid.setBackground(new Color(192, 192, 192));
    grid.addItemListener(this);

    Insets insetsInit = new Insets(30, 0, 0, 0);

    // Row 0 puts the check box on top. Its weight of 20 against 16 for the other rows gives it a
    // larger share of spare height.
    buildConstraints(constraints, 0, 0, 1, 1, 0, 20, GridBagConstraints.CENTER, GridBagConstraints.NONE);
    constraints.insets = insetsInit;
    gridbagLayoutEditPathway.setConstraints(grid, constraints);

    insetsInit = new Insets(40, 0, 0, 0);

    buildConstraints(constraints, 0, 1, 1, 1, 0, 16, GridBagConstraints.CENTER, GridBagConstraints.NONE);
    constraints.insets = insetsInit;
    gridbagLayoutEditPathway.setConstraints(this.deleteElementButton, constraints);

    insetsInit = new Insets(10, 0, 0, 0);

    buildConstraints(constraints, 0, 2, 1, 1, 0, 16, GridBagConstraints.CENTER, GridBagConstraints.NONE);
    constraints.insets = insetsInit;
    gridbagLayoutEditPathway.setConstraints(this.deleteTextButton, constraints);

    // No insets are set here, so this button reuses the previous 10 px top inset.
    buildConstraints(constraints, 0, 3, 1, 1, 0, 16, GridBagConstraints.CENTER, GridBagConstraints.NONE);
    gridbagLayoutEditPathway.setConstraints(this.editElementButton, constraints);

    insetsInit = new Insets(60, 0, 0, 0);

    buildConstraints(constraints, 0, 4, 1, 1, 0, 16, GridBagConstraints.CENTER, GridBagConstraints.NONE);
    constraints.insets = insetsInit;
    gridbagLayoutEditPathway.setConstraints(this.createDescriptionButton, constraints);

    // The 80 px bottom inset spaces the last button from the panel's bottom edge.
    insetsInit = new Insets(10, 0, 80, 0);

    buildConstraints(constraints, 0, 5, 1, 1, 0, 16, GridBagConstraints.CENTER, GridBagConstraints.NONE);
    constraints.insets = insetsInit;
    gridbagLayoutEditPathway.setConstraints(this.addPathwayLiteratureButton, constraints);

    // Add order does not decide position; the stored gridy values do.
    add(this.deleteElementButton);
    add(this.deleteTextButton);
    add(this.editElementButton);
    add(this.createDescriptionButton);
    add(this.addPathwayLiteratureButton);
    add(grid);

    // Constraints were registered on this layout beforehand, so installing it after the adds still
    // places each component in its row.
    setLayout(this.gridbagLayoutEditPathway);
  }

}
