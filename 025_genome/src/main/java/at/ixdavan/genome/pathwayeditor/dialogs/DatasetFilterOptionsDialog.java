/*
 * Shows a modal dialog where the user picks whether a loaded dataset is mapped onto all pathways
 * or onto the selected one. It also sets up to three gene filters: a minimum number of present
 * experiments, a minimum standard deviation, and a count of experiments whose log ratio lies
 * within or beyond two thresholds. Each checkbox, radio button and spinner writes its setting
 * straight into the shared FilterProperties object as it changes, so the dialog keeps no copy of
 * the filter state. The constructor lays out the widgets and calls initializeControls, which sizes
 * the spinners from the frame's dataset and switches all filters off. Test runs the dataset filter
 * and reports how many genes pass, Apply asks the frame to map the data and then filters, and
 * isCancelled tells the caller which button closed the dialog.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.swing.PathwayInternalFrame;
import at.ixdavan.genome.pathwayeditor.utils.FilterProperties;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DatasetFilterOptionsDialog extends JDialog implements ActionListener,ChangeListener
{
  private PathwayFrame pathwayFrame;

  private JButton applyButton = new JButton("Apply");
  private JRadioButton allPathwaysRadio;
  private JLabel allPathwaysLabel;
  private JRadioButton selectedPathwayRadio;
  private JLabel selectedPathwayLabel;
  private ButtonGroup mapModeGroup;
  private ButtonGroup thresholdGroup;
  private JPanel buttonPanel;
  private JButton cancelButton = new JButton("Cancel");
  /**
   * Set true by Cancel and false by Apply; the initial false is what isCancelled reports if the
   * dialog is closed from the window frame.
   */
  private boolean cancelled = false;
  private JCheckBox stdDevCheck;
  private JCheckBox passCountCheck;
  private JCheckBox experimentCountCheck;
  /**
   * When true, all-pathways mapping is disabled, the selected-pathway option is chosen, and Apply
   * sends no mapping request to the frame.
   */
  private boolean fixedPathway;
  private JPanel filterPanel;
  private JLabel genesLabel;
  private JLabel titleLabel;
  private JLabel imageLabel;
  private JLabel lowerRatioLabel;
  private JSpinner lowerRatioSpinner;
  private JSpinner passCountSpinner;

  private JLabel passCountLabel;
  private JLabel experimentCountLabel;
  private JSpinner experimentCountSpinner;
  private JRadioButton beyondRadio;
  private JLabel beyondLabel;
  private JLabel resultLabel;
  private JLabel stdDevLabel;
  private JSpinner stdDevSpinner;
  private JButton testButton = new JButton("Test");
  private JLabel thresholdsLabel;
  private JLabel timePointsLabel;
  private JLabel upperRatioLabel;
  private JSpinner upperRatioSpinner;
  private JRadioButton withinRadio;
  private JLabel withinLabel;
  private JPanel topPanel;

  public DatasetFilterOptionsDialog(PathwayFrame pathwayFrame,boolean fixedPathway){
    super(pathwayFrame," Dataset filter options ");

    imageLabel = new JLabel();
    titleLabel = new JLabel(" Dataset Mapping Options");
    genesLabel = new JLabel();
    timePointsLabel = new JLabel();
    allPathwaysLabel = new JLabel("Map Dataset To All Pathways:");
    selectedPathwayLabel = new JLabel("Map Dataset To Selected Pathway:");
    allPathwaysRadio = new JRadioButton();
    selectedPathwayRadio = new JRadioButton();
    resultLabel = new JLabel();
    experimentCountSpinner = new JSpinner();
    experimentCountCheck = new JCheckBox();
    stdDevSpinner = new JSpinner();
    stdDevCheck = new JCheckBox();
    withinRadio = new JRadioButton();
    beyondRadio = new JRadioButton();
    passCountSpinner = new JSpinner();
    passCountCheck = new JCheckBox();
    upperRatioSpinner = new JSpinner();
    lowerRatioSpinner = new JSpinner();

    buttonPanel = new JPanel();
    topPanel = new JPanel();

    thresholdGroup = new ButtonGroup();
    mapModeGroup = new ButtonGroup();

    this.pathwayFrame = pathwayFrame;
    this.fixedPathway = fixedPathway;

    this.setResizable(true);
    // Needed so processWindowEvent below receives this dialog's window events.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // Modal, so showing the dialog blocks the caller until it is disposed, after which isCancelled
    // can be read.
    setModal(true);
    // Turns on text antialiasing on the Graphics before the normal painting, so text on this panel
    // is drawn smoothed.
    JPanel xpanel = new JPanel(){
      protected void paintComponent(Graphics g){
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        super.paintComponent(g);
      }
    };
    // Absolute layout: each child below is placed by setBounds, and the preferred size is set by
    // hand because a null layout gives pack nothing to measure.
    xpanel.setLayout(null);
    xpanel.setPreferredSize(new Dimension(420,315));

    ImageIcon ii = new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Filter01.jpg"));

    imageLabel.setIcon(ii);
    imageLabel.setBorder(BorderFactory.createEmptyBorder(10,10,10,20));

    MatteBorder mb1 = new MatteBorder(0,0,1,0,Color.white);
    MatteBorder mb2 = new MatteBorder(0,0,1,0,Color.gray);
    CompoundBorder cb = new CompoundBorder(mb1,mb2);

    topPanel.setLayout(new BorderLayout());
    topPanel.setBorder(cb);
    topPanel.add(imageLabel,BorderLayout.WEST);

    titleLabel.setFont(new Font("Dialog",1,14));
    titleLabel.setOpaque(true);
    titleLabel.setBackground(new Color(0,0x00,0x80));
    titleLabel.setForeground(Color.white);
    titleLabel.setBounds(0,10,405,20);
    genesLabel.setFont(new Font("Dialog",0,11));
    genesLabel.setBounds(0,80,200,20);
    // The dataset labels, the mapping choices and the filter panel start hidden, and
    // initializeControls shows them once they hold dataset values.
    genesLabel.setVisible(false);
    timePointsLabel.setFont(new Font("Dialog",0,11));
    timePointsLabel.setBounds(150,80,200,20);
    timePointsLabel.setVisible(false);
    allPathwaysLabel.setFont(new Font("Dialog",1,11));
    allPathwaysLabel.setBounds(0,110,165,20);
    allPathwaysLabel.setVisible(false);
    xpanel.add(allPathwaysLabel);

    allPathwaysRadio.setBounds(165,110,30,20);
    allPathwaysRadio.setVisible(false);
    allPathwaysRadio.setSelected(true);
    // All-pathways mapping is offered only when the frame's pathway panel is visible and no
    // pathway is fixed.
    if (!pathwayFrame.pathwaysPanel.isVisible() || fixedPathway){
      allPathwaysRadio.setSelected(false);
      allPathwaysLabel.setEnabled(false);
      allPathwaysRadio.setEnabled(false);
    }
    xpanel.add(allPathwaysRadio);

    selectedPathwayLabel.setFont(new Font("Dialog",1,11));
    selectedPathwayLabel.setBounds(195,110,195,20);
    selectedPathwayLabel.setVisible(false);
    xpanel.add(selectedPathwayLabel);

    selectedPathwayRadio.setBounds(385,110,20,20);
    selectedPathwayRadio.setVisible(false);
    // Selected-pathway mapping needs a pathway window to be the desktop's selected frame, unless a
    // pathway is fixed, in which case it stays enabled.
    if (!(pathwayFrame.getDesktopPane().getSelectedFrame() instanceof PathwayInternalFrame) && !fixedPathway){
      selectedPathwayRadio.setSelected(false);
      selectedPathwayLabel.setEnabled(false);
      selectedPathwayRadio.setEnabled(false);
    }
    xpanel.add(selectedPathwayRadio);

    // Final default: all pathways when that option is enabled, otherwise the selected pathway even
    // if that option is disabled too, so one button is always selected.
    if (allPathwaysRadio.isEnabled())
      allPathwaysRadio.setSelected(true);
    else
      selectedPathwayRadio.setSelected(true);

    mapModeGroup.add(allPathwaysRadio);
    mapModeGroup.add(selectedPathwayRadio);

    filterPanel = new JPanel(){
      protected void paintComponent(Graphics g){
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        super.paintComponent(g);
      }
    };

    filterPanel.setLayout(null);
    filterPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Filter Options"));
    filterPanel.setVisible(false);
    filterPanel.setBounds(0,140,405,160);

    resultLabel.setFont(new Font("Dialog",0,11));
    resultLabel.setForeground(Color.red);
    resultLabel.setBounds(20,130,250,20);
    resultLabel.setVisible(false);
    filterPanel.add(resultLabel);

    // Each filter row has a checkbox that switches the filter and its widgets on, a label and a
    // spinner; the rows start disabled to match the filters being off.
    experimentCountCheck.setBounds(15,20,25,20);
    experimentCountCheck.addActionListener(this);
    filterPanel.add(experimentCountCheck);
    experimentCountLabel = new JLabel("Number of experiments present >=");
    experimentCountLabel.setBounds(40,20,230,20);
    experimentCountLabel.setFont(new Font("Dialog",0,11));
    experimentCountLabel.setEnabled(false);
    filterPanel.add(experimentCountLabel);
    experimentCountSpinner.addChangeListener(this);
    experimentCountSpinner.setBounds(235,20,50,20);
    experimentCountSpinner.setEnabled(false);
    filterPanel.add(experimentCountSpinner);

    stdDevCheck.setBounds(15,40,25,20);
    stdDevCheck.addActionListener(this);
    filterPanel.add(stdDevCheck);
    stdDevLabel = new JLabel("Standard deviation >=");
    stdDevLabel.setBounds(40,40,230,20);
    stdDevLabel.setFont(new Font("Dialog",0,11));
    stdDevLabel.setEnabled(false);
    filterPanel.add(stdDevLabel);
    stdDevSpinner.addChangeListener(this);
    stdDevSpinner.setBounds(235,40,50,20);
    stdDevSpinner.setEnabled(false);
    filterPanel.add(stdDevSpinner);

    // Within and beyond are exclusive, and which one is selected decides whether the ratio range
    // is inverted.
    thresholdGroup.add(withinRadio);
    thresholdGroup.add(beyondRadio);

    passCountCheck.setBounds(15,60,25,20);
    passCountCheck.addActionListener(this);
    filterPanel.add(passCountCheck);
    passCountLabel = new JLabel("Number of experiments to pass:");
    passCountLabel.setBounds(40,60,230,20);
    passCountLabel.setFont(new Font("Dialog",0,11));
    passCountLabel.setEnabled(false);
    filterPanel.add(passCountLabel);
    passCountSpinner.addChangeListener(this);
    passCountSpinner.setBounds(235,60,50,20);
    passCountSpinner.setEnabled(false);
    filterPanel.add(passCountSpinner);

    upperRatioLabel = new JLabel("Upper log ratio threshold:");
    upperRatioLabel.setBounds(40,80,200,20);
    upperRatioLabel.setFont(new Font("Dialog",0,11));
    upperRatioLabel.setEnabled(false);
    filterPanel.add(upperRatioLabel);
    upperRatioSpinner.addChangeListener(this);
    upperRatioSpinner.setBounds(200,80,50,20);
    upperRatioSpinner.setEnabled(false);
    filterPanel.add(upperRatioSpinner);

    lowerRatioLabel = new JLabel("Lower log ratio threshold:");
    lowerRatioLabel.setBounds(40,100,200,20);
    lowerRatioLabel.setFont(new Font("Dialog",0,11));
    lowerRatioLabel.setEnabled(false);
    filterPanel.add(lowerRatioLabel);
    lowerRatioSpinner.addChangeListener(this);
    lowerRatioSpinner.setBounds(200,100,50,20);
    lowerRatioSpinner.setEnabled(false);
    filterPanel.add(lowerRatioSpinner);

    withinRadio.setBounds(255,80,20,20);
    withinRadio.setEnabled(false);
    withinRadio.addActionListener(this);
    filterPanel.add(withinRadio);
    withinLabel = new JLabel("within");
    withinLabel.setBounds(275,80,40,20);
    withinLabel.setFont(new Font("Dialog",0,11));
    withinLabel.setEnabled(false);
    filterPanel.add(withinLabel);

    beyondRadio.setBounds(255,100,20,20);
    beyondRadio.addActionListener(this);
    beyondRadio.setEnabled(false);
    filterPanel.add(beyondRadio);
    beyondLabel = new JLabel("beyond");
    beyondLabel.setBounds(275,100,40,20);
    beyondLabel.setFont(new Font("Dialog",0,11));
    beyondLabel.setEnabled(false);
    filterPanel.add(beyondLabel);

    thresholdsLabel = new JLabel("thresholds");
    thresholdsLabel.setBounds(330,90,100,20);
    thresholdsLabel.setFont(new Font("Dialog",0,11));
    thresholdsLabel.setEnabled(false);
    filterPanel.add(thresholdsLabel);

    xpanel.add(filterPanel);
    xpanel.add(titleLabel);
    xpanel.add(genesLabel);
    xpanel.add(timePointsLabel);
    topPanel.add(xpanel,BorderLayout.CENTER);

    testButton.setFocusPainted(false);
    testButton.addActionListener(this);
    testButton.setEnabled(false);

    applyButton.setFocusPainted(false);
    applyButton.addActionListener(this);
    applyButton.setEnabled(false);

    cancelButton.setFocusPainted(false);
    cancelButton.addActionListener(this);

    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add(testButton,BorderLayout.WEST);
    buttonPanel.add(applyButton,BorderLayout.CENTER);
    buttonPanel.add(cancelButton,BorderLayout.EAST);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    // Centres the packed dialog on the screen; a 1280×1024 screen and a 440×360 dialog give a
    // position of (420, 332).
    Dimension dm = Toolkit.getDefaultToolkit().getScreenSize();
    getContentPane().add(topPanel,BorderLayout.NORTH);
    getContentPane().add(buttonPanel,BorderLayout.EAST);

    pack();
    Dimension d = this.getSize();
    this.setLocation((dm.width-d.width)/2,(dm.height-d.height)/2);

    initializeControls();
  }
  /**
   * Handles every button, checkbox and radio button by comparing the event source by identity;
   * each branch updates FilterProperties or the frame before changing the widgets.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == experimentCountCheck)
      setExperimentCountFilter(experimentCountCheck.isSelected());
    if(e.getSource() == stdDevCheck)
      setStdDevFilter(stdDevCheck.isSelected());
    if(e.getSource() == passCountCheck)
      setLogRatioFilter(passCountCheck.isSelected());
    // Both radio handlers store rangeInverted as the state of the within button, so choosing
    // within sets it true and choosing beyond sets it false. The matching label is enabled and the
    // other is greyed.
    if(e.getSource() == withinRadio)
    {
      FilterProperties.getInstance().setRangeInverted(withinRadio.isSelected());
      withinLabel.setEnabled(withinRadio.isSelected());
      beyondLabel.setEnabled(!withinRadio.isSelected());
    }
    if(e.getSource() == beyondRadio)
    {
      FilterProperties.getInstance().setRangeInverted(withinRadio.isSelected());
      withinLabel.setEnabled(withinRadio.isSelected());
      beyondLabel.setEnabled(!withinRadio.isSelected());
    }
    // The filter call returns a list whose first element is the array of passing genes. For
    // example, 37 of 300 genes gives 12.333…%, which the #.# pattern prints as 12.3%.
    if(e.getSource() == testButton)
    {
      resultLabel.setVisible(true);
      String[] filteredGenes = (String[])pathwayFrame.getDataset().filter(FilterProperties.getInstance()).get(0);
      int nrGenesPassed = filteredGenes.length;
      resultLabel.setText(nrGenesPassed+" genes out of "+pathwayFrame.getDataset().getGeneCount()+" ("+new DecimalFormat("#.#").format(nrGenesPassed*100f/pathwayFrame.getDataset().getGeneCount())+"%) passed!");
    }
    if (e.getSource() == cancelButton){
      cancelled = true;
      this.dispose();
    }
    // Mapping is requested by passing the frame an ActionEvent whose source is a new button
    // carrying the command text; with a fixed pathway and the selected option, nothing is sent.
    // The dataset is then filtered once more with the final settings before the dialog closes.
    if (e.getSource() == applyButton){
      if (selectedPathwayRadio.isSelected()){
        if (!fixedPathway)
          pathwayFrame.actionPerformed(new ActionEvent(new JButton("Apply expression data to single Pathway"),0,""));
        //else leave as it is
      }
      else{
        pathwayFrame.actionPerformed(new ActionEvent(new JButton("Apply expression data to all Pathways"),0,""));
      }

      pathwayFrame.getDataset().filter(FilterProperties.getInstance());
      cancelled = false;
      this.dispose();
    }
  }
  /**
   * Switches the standard deviation filter in FilterProperties and enables its label and spinner
   * to match.
   */
  private void setStdDevFilter(boolean enabled)
  {
    FilterProperties.getInstance().setStdDevFilter(enabled);
    stdDevLabel.setEnabled(enabled);
    stdDevSpinner.setEnabled(enabled);
  }
  /**
   * Switches the log ratio range filter and every widget that belongs to it. On enabling, the
   * radio button matching the stored rangeInverted flag is selected again and its label lit:
   * within for true, beyond for false. On disabling, both labels are greyed whatever the
   * selection.
   */
  private void setLogRatioFilter(boolean enabled)
  {
    FilterProperties.getInstance().setRangeFilter(enabled);
    passCountLabel.setEnabled(enabled);
    passCountSpinner.setEnabled(enabled);
    this.upperRatioLabel.setEnabled(enabled);
    this.upperRatioSpinner.setEnabled(enabled);
    this.lowerRatioLabel.setEnabled(enabled);
    this.lowerRatioSpinner.setEnabled(enabled);
    if (FilterProperties.getInstance().isRangeInverted())
    {
      withinRadio.setSelected(enabled);
      withinLabel.setEnabled(withinRadio.isSelected());
    }
    else
    {
      beyondRadio.setSelected(enabled);
      beyondLabel.setEnabled(beyondRadio.isSelected());
    }
    if (!enabled)
    {
      withinLabel.setEnabled(false);
      beyondLabel.setEnabled(false);
    }
    withinRadio.setEnabled(enabled);
    beyondRadio.setEnabled(enabled);
    thresholdsLabel.setEnabled(enabled);
  }
  /**
   * Switches the minimum present-experiments filter together with its label and spinner.
   */
  private void setExperimentCountFilter(boolean enabled)
  {
    FilterProperties.getInstance().setCountFilter(enabled);
    experimentCountLabel.setEnabled(enabled);
    experimentCountSpinner.setEnabled(enabled);
  }
  public boolean isCancelled()
  {
    return cancelled;
  }
  /**
   * Closing from the window frame disposes the dialog without setting cancelled; the event is
   * still passed on to JDialog.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    this.dispose();

    super.processWindowEvent(e);
  }
  /**
   * Fills the dialog from the frame's dataset, so the frame must hold one when the dialog is
   * built. Each SpinnerNumberModel requires minimum ≤ value ≤ maximum. The two experiment spinners
   * run from 1 to the time point count and start at that maximum, so 8 time points give 1 to 8
   * starting at 8, and a count of 0 makes the constructor throw. For the same reason, the stored
   * deviation threshold must lie in 0 to 3 and the ratio bounds in -5 to 5.
   */
  private void initializeControls()
  {
    genesLabel.setText("Found Genes: "+pathwayFrame.getDataset().getGeneCount());
    timePointsLabel.setText("Found TimePoints/Experiments: "+pathwayFrame.getDataset().countTimePoints());
    genesLabel.setVisible(true);
    timePointsLabel.setVisible(true);
    applyButton.setEnabled(true);
    testButton.setEnabled(true);
    experimentCountSpinner.setModel(new SpinnerNumberModel(new Integer(pathwayFrame.getDataset().countTimePoints()),new Integer(1),new Integer(pathwayFrame.getDataset().countTimePoints()),new Integer(1)));
    stdDevSpinner.setModel(new SpinnerNumberModel(new Float(FilterProperties.getInstance().getStdDevThreshold()),new Float(0),new Float(3),new Float(0.1)));
    passCountSpinner.setModel(new SpinnerNumberModel(new Integer(pathwayFrame.getDataset().countTimePoints()),new Integer(1),new Integer(pathwayFrame.getDataset().countTimePoints()),new Integer(1)));
    upperRatioSpinner.setModel(new SpinnerNumberModel(new Float(FilterProperties.getInstance().getRangeUpper()),new Float(-5),new Float(5),new Float(0.1)));
    lowerRatioSpinner.setModel(new SpinnerNumberModel(new Float(FilterProperties.getInstance().getRangeLower()),new Float(-5),new Float(5),new Float(0.1)));
    allPathwaysLabel.setVisible(true);
    selectedPathwayLabel.setVisible(true);
    allPathwaysRadio.setVisible(true);
    selectedPathwayRadio.setVisible(true);
    filterPanel.setVisible(true);
    // Copies the starting spinner values into FilterProperties so the stored thresholds match what
    // is shown, then turns all three filters off to agree with the unchecked boxes.
    FilterProperties.getInstance().setMinValidCount(((Integer)experimentCountSpinner.getValue()).intValue());
    FilterProperties.getInstance().setStdDevThreshold(((Float)stdDevSpinner.getValue()).floatValue());
    FilterProperties.getInstance().setMinRangeCount(((Integer)passCountSpinner.getValue()).intValue());
    FilterProperties.getInstance().setRangeUpper(((Float)upperRatioSpinner.getValue()).floatValue());
    FilterProperties.getInstance().setRangeLower(((Float)lowerRatioSpinner.getValue()).floatValue());
    FilterProperties.getInstance().setRangeFilter(false);
    FilterProperties.getInstance().setStdDevFilter(false);
    FilterProperties.getInstance().setCountFilter(false);
  }
  /**
   * Writes each spinner's new value into FilterProperties as soon as it changes. The casts must
   * match the model types set in initializeControls, Integer for the two count spinners and Float
   * for the rest, or a ClassCastException is thrown.
   */
  public void stateChanged(ChangeEvent e) {
    if (e.getSource().equals(experimentCountSpinner))
      FilterProperties.getInstance().setMinValidCount(((Integer)experimentCountSpinner.getValue()).intValue());
    if (e.getSource().equals(stdDevSpinner))
      FilterProperties.getInstance().setStdDevThreshold(((Float)stdDevSpinner.getValue()).floatValue());
    if (e.getSource().equals(passCountSpinner))
      FilterProperties.getInstance().setMinRangeCount(((Integer)passCountSpinner.getValue()).intValue());
    if (e.getSource().equals(upperRatioSpinner))
      FilterProperties.getInstance().setRangeUpper(((Float)upperRatioSpinner.getValue()).floatValue());
    if (e.getSource().equals(lowerRatioSpinner))
      FilterProperties.getInstance().setRangeLower(((Float)lowerRatioSpinner.getValue()).floatValue());
  }
}
