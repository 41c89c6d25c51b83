/*
 * Builds a tabbed Swing dialog whose Elements, Connections and Text tabs collect the drawing
 * settings for new pathway objects, and reports changes back to the owning PathwayFrame. The
 * constructor creates all widgets and jbInit lays them out, fills the combo boxes and wires the
 * listeners. Buttons that act on the drawing send their actions straight to the parent frame,
 * while this class handles item, tab and spinner changes itself. The selected tab index is written
 * into parentFrame.mode, spinner values are written into static fields of PathwayConstants, and
 * size or shape changes reach the parent's actionPerformed as a synthetic Update event. Hide and
 * Show resize the dialog instead of closing it.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.PathwayInternalFrame;
import at.ixdavan.genome.pathwayeditor.utils.PathwayConstants;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

/**
 * @description: This is the dialog-panel used to change the drawing properties of new objects.
 * The dialog-panel can be hidden. The drawing mode is chosen with the tabs of
 * the JTabbedPane.
 *
 */
public class DrawOptionsDialog extends JDialog implements ActionListener, ItemListener, ChangeListener
{
  /**
   * Created in a field initializer, so it already exists when the constructor registers it; when
   * the window is closed it sets the parent's mode to -1.
   */
  private BasicWindowHandler windowAdapter = new BasicWindowHandler(this);
  /**
   * One instance is shared by the shape radios and the size radios (except userDefined's item
   * handling); a mouse release on any of them sends an Update event to the parent frame.
   */
  private BasicMouseHandler mouseHandler;
  /**
   * The four groups make the size, shape, arrow and line-style radios mutually exclusive; they are
   * filled at the end of jbInit.
   */
  private ButtonGroup buttonGroup1;
  private ButtonGroup buttonGroup2;
  /**
   * Owner of the dialog; its desktop and mode are read and written here, and it is the action
   * listener for most buttons.
   */
  private PathwayFrame parentFrame;
  private FlowLayout flowLayout1;
  /**
   * Top-level tabs; stateChanged copies the selected index into parentFrame.mode, where 0 is
   * Elements, 1 Connections and 2 Text, in the order jbInit adds them.
   */
  public JTabbedPane tabbedPane = new JTabbedPane();
  private ButtonGroup buttonGroup3;
  private ButtonGroup buttonGroup4;
  private GridBagLayout gridBagLayout11;

  private TitledBorder titledBorder1;
  private TitledBorder titledBorder10;
  private TitledBorder titledBorder2;
  private TitledBorder titledBorder3;
  private TitledBorder titledBorder4;
  private TitledBorder titledBorder5;
  private TitledBorder titledBorder6;
  private TitledBorder titledBorder7;
  private TitledBorder titledBorder8;
  private TitledBorder titledBorder9;
  private JButton splitConnection1;
  /**
   * Inner tabs of the Elements tab, holding the Element Shapes panel and the Element Details
   * panel.
   */
  public JTabbedPane elementTabbedPane;
  private JPanel jPanel1;
  private GridLayout gridLayout1;
  private JPanel jPanel3;
  private GridBagLayout gridBagLayout1;
  private JPanel jPanel4;
  private JPanel connectionTabbedPane;
  private JPanel jPanel5;
  private JPanel textTabbedPane;
  private JLabel textStyle;
  private JLabel textSize;
  private JLabel textColor;
  private GridBagLayout gridBagLayout3;
  private GridBagLayout gridBagLayout4;
  private JPanel jPanel6;
  private JPanel jPanel7;
  public JButton details;
  private GridLayout gridLayout2;
  public JTextArea textArea;
  public JRadioButton doubleArrow;
  public JRadioButton singleArrow;
  public JRadioButton inhibit;
  public JRadioButton noArrow;
  /**
   * Starts disabled; the only places that enable it are the Single arrow branch with two elements
   * marked and a line width change while the Normal style is selected.
   */
  public JButton changeArrowDirection;
  public JTextField elementLabel;
  public JComboBox labelColor;
  private JLabel colorBg;
  private GridLayout gridLayout3;
  private GridLayout gridLayout4;
  private JLabel labelLineEnds;
  private JLabel labelLineColor;
  private JLabel labelLineWidth;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JPanel jPanel10;
  public JComboBox lineColor;
  /**
   * Holds the widths "1", "2", "3", "4", "6" and "8" as strings, which itemStateChanged compares
   * against "8" and "6".
   */
  public JComboBox lineWidth;
  public JComboBox lineEnd;
  private GridBagLayout gridBagLayout2;
  private JPanel jPanel11;
  public JCheckBox gridBox;
  public JRadioButton normal;
  private GridLayout gridLayout5;
  public JRadioButton dashed;
  public JRadioButton dashdotted;
  private JPanel jPanel12;
  private JPanel jPanel13;
  public JButton addConnection;
  public JButton splitConnectButton;
  private GridBagLayout gridBagLayout5;
  private JPanel jPanel14;
  private JLabel labelElement;
  private JLabel tooltip;
  private JLabel accNr;
  private GridBagLayout gridBagLayout6;
  public JTextField toolTipField;
  public JButton update;
  public JButton exit;
  public JButton remove;
  public JComboBox bgColor;
  private JLabel colorLabel;
  public JTextField accNrField;
  private GridBagLayout gridBagLayout7;
  public JRadioButton large;
  /**
   * Starts disabled in jbInit because Rectangle, the initial shape, offers no Small size.
   */
  public JRadioButton small;

  public JRadioButton middle;
  private JPanel jPanel2;
  public JRadioButton userDefined;
  private GridLayout gridLayout6;
  public JRadioButton ellipse;
  public JRadioButton roundRect;
  public JRadioButton joint;
  private JPanel jPanel15;
  public JRadioButton circle;
  public JRadioButton rect;
  private JPanel jPanel16;
  private JLabel widthLabel;
  public JComboBox textStyleComboBox;
  private JLabel heightLabel;
  private JScrollPane jScrollPane1;
  public JComboBox textColorComboBox;
  public JComboBox textSizeComboBox;
  /**
   * Width spinner with range 10 to 300; its value becomes both the element width and the circle
   * dimension in PathwayConstants.
   */
  private JSpinner jWidthSpinner;
  /**
   * Height spinner with range 10 to 300; disabled for circles, whose size follows the width
   * spinner alone.
   */
  private JSpinner jHeightSpinner;

  //Constructor

  public DrawOptionsDialog(PathwayFrame parentFrame)
  {
    super(parentFrame, "Draw Options");

    mouseHandler = new BasicMouseHandler(this);
    buttonGroup1 = new ButtonGroup();
    buttonGroup2 = new ButtonGroup();
    buttonGroup3 = new ButtonGroup();
    buttonGroup4 = new ButtonGroup();
    gridBagLayout11 = new GridBagLayout();
    splitConnection1 = new JButton();
    elementTabbedPane = new JTabbedPane();
    jPanel1 = new JPanel();
    gridBagLayout3 = new GridBagLayout();
    jPanel3 = new JPanel();
    textTabbedPane = new JPanel();
    textSize = new JLabel();
    textStyleComboBox = new JComboBox();
    textColor = new JLabel();
    jScrollPane1 = new JScrollPane();
    jPanel4 = new JPanel();
    textStyle = new JLabel();
    gridBagLayout4 = new GridBagLayout();
    textColorComboBox = new JComboBox();
    jPanel5 = new JPanel();
    textArea = new JTextArea();
    textSizeComboBox = new JComboBox();
    gridLayout2 = new GridLayout();
    connectionTabbedPane = new JPanel();
    labelLineEnds = new JLabel();
    jPanel8 = new JPanel();
    labelLineColor = new JLabel();
    gridLayout1 = new GridLayout();
    jPanel10 = new JPanel();
    lineWidth = new JComboBox();
    lineEnd = new JComboBox();
    labelLineWidth = new JLabel();
    jPanel9 = new JPanel();
    lineColor = new JComboBox();
    jPanel7 = new JPanel();
    gridLayout3 = new GridLayout();
    jPanel6 = new JPanel();
    jPanel11 = new JPanel();
    singleArrow = new JRadioButton();
    inhibit = new JRadioButton();
    noArrow = new JRadioButton();
    changeArrowDirection = new JButton();
    gridLayout4 = new GridLayout();
    doubleArrow = new JRadioButton();
    gridBagLayout2 = new GridBagLayout();
    jPanel12 = new JPanel();
    jPanel13 = new JPanel();
    dashed = new JRadioButton();
    dashdotted = new JRadioButton();
    normal = new JRadioButton();
    addConnection = new JButton();
    splitConnectButton = new JButton();
    gridLayout5 = new GridLayout();
    gridBagLayout5 = new GridBagLayout();
    jPanel14 = new JPanel();
    gridBox = new JCheckBox();
    update = new JButton();
    exit = new JButton();
    remove = new JButton();
    gridBagLayout7 = new GridBagLayout();
    large = new JRadioButton();
    small = new JRadioButton();
    middle = new JRadioButton();
    jPanel2 = new JPanel();
    userDefined = new JRadioButton();
    gridLayout6 = new GridLayout();
    ellipse = new JRadioButton();
    roundRect = new JRadioButton();
    joint = new JRadioButton();
    jPanel15 = new JPanel();
    circle = new JRadioButton();
    rect = new JRadioButton();
    jPanel16 = new JPanel();
    colorBg = new JLabel();
    elementLabel = new JTextField();
    labelElement = new JLabel();
    tooltip = new JLabel();
    accNr = new JLabel();
    toolTipField = new JTextField();
    bgColor = new JComboBox();
    colorLabel = new JLabel();
    accNrField = new JTextField();
    labelColor = new JComboBox();
    details = new JButton();
    gridBagLayout1 = new GridBagLayout();
    gridBagLayout6 = new GridBagLayout();
    jWidthSpinner = new JSpinner();
    jHeightSpinner = new JSpinner();
    widthLabel = new JLabel();
    heightLabel = new JLabel();
    flowLayout1 = new FlowLayout();
    // Must be set before jbInit runs, because jbInit registers parentFrame as action listener on
    // several buttons.
    this.parentFrame = parentFrame;
    // Turns on window event delivery for this dialog; closing is handled by windowAdapter.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // Size is set before getSize so the centering below uses 320x365.
    setSize(320,365);
    Dimension dialog = this.getSize();
    addWindowListener(windowAdapter);
    // Centers the dialog; on a 1024x768 screen this gives x = 512 - 160 = 352 and y = 384 - 182 =
    // 202, using integer division.
    setLocation((screenSize.width/2)-(dialog.width/2),
                (screenSize.height/2)-(dialog.height/2));

    try
    {
      // Builds and wires every widget; the constructor only creates them.
      jbInit();
    }
    catch (Exception ex)
    {
      // A failure in jbInit is only printed, so the dialog is still constructed and may be partly
      // built.
      ex.printStackTrace();
    }
  }

  /**
   * In jbInit the exit button is the only one that registers this dialog as its action listener.
   * The source is cast to AbstractButton, so any other source type throws ClassCastException.
   */
  public void actionPerformed(ActionEvent e)
  {
    AbstractButton source = (AbstractButton)e.getSource();

    // Compares the button text with ==, so a match needs the very String instance; the exit
    // button's text is always set from the literals "Hide" and "Show" in this class.
    if(source.getText() == "Hide")
    {
      hideDialog();
    } else if(source.getText() == "Show")
    {
      showDialog();
    } else if(source.getText() == "UpdateSpinners")
    {
      // The listeners are removed so the two setValue calls do not reach stateChanged, which would
      // write the values back into PathwayConstants and fire another Update on the parent.
      jHeightSpinner.removeChangeListener(this);
      jWidthSpinner.removeChangeListener(this);
      jHeightSpinner.setValue( new Integer( PathwayConstants.elementXLargeHeight ) );
      jWidthSpinner.setValue( new Integer( PathwayConstants.elementXLargeWidth ) );
      // Re-registered so later user edits of the spinners are tracked again.
      jHeightSpinner.addChangeListener(this);
      jWidthSpinner.addChangeListener(this);
    }
  }

  /**
   * Collapses the dialog to 320x100 instead of hiding it, and relabels exit as Show so the next
   * click is routed to showDialog; validate lays out the smaller window again.
   */
  public void hideDialog()
  {
    setSize(320,100);
    exit.setText("Show");

    validate();
  }

  /**
   * Receives item events from the shape, size, arrow and line-style radios and from the lineEnd,
   * lineColor and lineWidth combos. It dispatches on the source only, not on SELECTED or
   * DESELECTED, so deselecting a button in a group also runs that button's branch. The shape,
   * arrow, size and line-width checks are separate chains, so one event passes through each of
   * them. Any event while mode is 1 ends by adding a connection on the canvas.
   */
  public void itemStateChanged(ItemEvent itevt)
  {
    Object item = itevt.getSource();

    // Rectangle offers no Small size; every label, color, tooltip and accession field is enabled.
    if(item.equals(rect))
    {
      small.setEnabled(false);
      middle.setEnabled(true);
      large.setEnabled(true);
      userDefined.setEnabled(true);
      labelElement.setEnabled(true);
      elementLabel.setEnabled(true);
      colorLabel.setEnabled(true);
      labelColor.setEnabled(true);
      colorBg.setEnabled(true);
      bgColor.setEnabled(true);
      tooltip.setEnabled(true);
      toolTipField.setEnabled(true);
      accNr.setEnabled(true);
      accNrField.setEnabled(true);

      // Small has just been disabled, so this only tests whether it is selected; for example,
      // going from a Small circle to Rectangle leaves Middle selected.
      if(!small.isEnabled() && small.isSelected())
      {
        small.setSelected(false);
        middle.setSelected(true);
      }

      // Turns the spinners back on when User-Defined is selected, undoing a Joint selection that
      // disabled them.
      if(userDefined.isSelected())
      {
        widthLabel.setEnabled(true);
        jWidthSpinner.setEnabled(true);
        heightLabel.setEnabled(true);
        jHeightSpinner.setEnabled(true);
      }
    }
    else if(item.equals(roundRect))
    {
      small.setEnabled(false);
      middle.setEnabled(true);
      large.setEnabled(true);
      userDefined.setEnabled(true);
      labelElement.setEnabled(true);
      elementLabel.setEnabled(true);
      colorLabel.setEnabled(true);
      labelColor.setEnabled(true);
      colorBg.setEnabled(true);
      bgColor.setEnabled(true);
      toolTipField.setEnabled(true);
      tooltip.setEnabled(true);
      accNr.setEnabled(true);
      accNrField.setEnabled(true);

      if(!small.isEnabled() && small.isSelected())
      {
        small.setSelected(false);
        middle.setSelected(true);
      }

      if(userDefined.isSelected())
      {
        widthLabel.setEnabled(true);
        jWidthSpinner.setEnabled(true);
        heightLabel.setEnabled(true);
        jHeightSpinner.setEnabled(true);
      }
    }
    else if(item.equals(ellipse))
    {
      small.setEnabled(false);
      middle.setEnabled(true);
      large.setEnabled(true);
      userDefined.setEnabled(true);
      labelElement.setEnabled(true);
      elementLabel.setEnabled(true);
      colorLabel.setEnabled(true);
      labelColor.setEnabled(true);
      colorBg.setEnabled(true);
      bgColor.setEnabled(true);
      toolTipField.setEnabled(true);
      tooltip.setEnabled(true);
      accNr.setEnabled(true);
      accNrField.setEnabled(true);

      if(!small.isEnabled() && small.isSelected())
      {
        small.setSelected(false);
        middle.setSelected(true);
      }

      if(userDefined.isSelected())
      {
        widthLabel.setEnabled(true);
        jWidthSpinner.setEnabled(true);
        heightLabel.setEnabled(true);
        jHeightSpinner.setEnabled(true);
      }
    }
    else if(item.equals(circle))
    {
      // Circle is the only shape that allows all four sizes.
      small.setEnabled(true);
      middle.setEnabled(true);
      large.setEnabled(true);
      userDefined.setEnabled(true);
      labelElement.setEnabled(true);
      elementLabel.setEnabled(true);
      colorLabel.setEnabled(true);
      labelColor.setEnabled(true);
      colorBg.setEnabled(true);
      bgColor.setEnabled(true);
      toolTipField.setEnabled(true);
      tooltip.setEnabled(true);
      accNr.setEnabled(true);
      accNrField.setEnabled(true);

      // Only the width stays editable, because stateChanged takes the circle dimension from the
      // width spinner.
      if(userDefined.isSelected())
      {
        widthLabel.setEnabled(true);
        jWidthSpinner.setEnabled(true);
        heightLabel.setEnabled(false);
        jHeightSpinner.setEnabled(false);
      }
    }
    else if(item.equals(joint))
    {
      // Joint disables every size and detail control; they come back only when another shape is
      // selected.
      small.setEnabled(false);
      middle.setEnabled(false);
      large.setEnabled(false);
      widthLabel.setEnabled(false);
      jWidthSpinner.setEnabled(false);
      heightLabel.setEnabled(false);
      jHeightSpinner.setEnabled(false);
      userDefined.setEnabled(false);
      labelElement.setEnabled(false);
      elementLabel.setEnabled(false);
      colorLabel.setEnabled(false);
      labelColor.setEnabled(false);
      colorBg.setEnabled(false);
      bgColor.setEnabled(false);
      toolTipField.setEnabled(false);
      tooltip.setEnabled(false);
      accNr.setEnabled(false);
      accNrField.setEnabled(false);
    }

    // This and the other arrow branches dereference the desktop's selected frame as a
    // PathwayInternalFrame, so such a frame must be selected. Double and None allow no direction
    // change, and the frame's setting is kept in step with the dialog's button.
    if(item.equals(doubleArrow))
    {
      ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).setEnabledChangeArrowDirection(false);
      changeArrowDirection.setEnabled(false);
    }
    else if(item.equals(noArrow))
    {
      ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).setEnabledChangeArrowDirection(false);
      changeArrowDirection.setEnabled(false);
    }
    else if(item.equals(singleArrow) && ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).twoElementsMarked)
    {
      ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).setEnabledChangeArrowDirection(true);
      changeArrowDirection.setEnabled(true);
   }
    // Inhibit is checked in a separate if, and it also disables direction change.
    if(item.equals(inhibit))
    {
      ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).setEnabledChangeArrowDirection(false);
      changeArrowDirection.setEnabled(false);
    }
    // User-Defined is ignored while Joint is selected; for a circle only width is enabled, so
    // height stays off.
    if(item.equals(userDefined) && !joint.isSelected())
    {
      widthLabel.setEnabled(true);
      jWidthSpinner.setEnabled(true);
      heightLabel.setEnabled(true);
      if(!circle.isSelected())
        jHeightSpinner.setEnabled(true);
      else jHeightSpinner.setEnabled(false);
    }
    else if(item.equals(small))
    {
      widthLabel.setEnabled(false);
      jWidthSpinner.setEnabled(false);
      heightLabel.setEnabled(false);
      jHeightSpinner.setEnabled(false);
    }
    else if(item.equals(middle))
    {
      widthLabel.setEnabled(false);
      jWidthSpinner.setEnabled(false);
      heightLabel.setEnabled(false);
      jHeightSpinner.setEnabled(false);
    }
    else if(item.equals(large))
    {
      widthLabel.setEnabled(false);
      jWidthSpinner.setEnabled(false);
      heightLabel.setEnabled(false);
      jHeightSpinner.setEnabled(false);
    }

    // JComboBox reports the old item as DESELECTED and then the new one as SELECTED, and both
    // events reach this block, so the settings for the new width are applied last.
    if(item.equals(lineWidth))
    {
      // Width 8 allows no arrowheads: every arrow type except None is disabled and None is
      // selected.
      if(itevt.getItem().equals("8"))
      {
        ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).setEnabledChangeArrowDirection(false);
        changeArrowDirection.setEnabled(false);
        singleArrow.setEnabled(false);
        doubleArrow.setEnabled(false);

        inhibit.setEnabled(false);
        noArrow.setSelected(true);
      }
      else
      {
        // Any other width re-enables the arrow types. Direction change here depends only on the
        // Normal line style, without checking how many elements are marked.
        if(normal.isSelected())
        {
          ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).setEnabledChangeArrowDirection(true);
          changeArrowDirection.setEnabled(true);
        }
        else
        {
          ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).setEnabledChangeArrowDirection(false);
          changeArrowDirection.setEnabled(false);
        }
        singleArrow.setEnabled(true);
        doubleArrow.setEnabled(true);
        inhibit.setEnabled(true);
      }
      // Width 6 is checked after the else branch has run. Picking "6" first enables Single, Double
      // and Inhibit, then disables Inhibit again and moves a selected Inhibit to None.
      if(itevt.getItem().equals("6"))
      {
        ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).setEnabledChangeArrowDirection(false);
        changeArrowDirection.setEnabled(false);
        if(inhibit.isSelected())
          noArrow.setSelected(true);
        inhibit.setEnabled(false);
      }
    }
    // Mode 1 is the Connections tab; while it is active, every item event, including a lineColor
    // or lineEnd change, calls addConnection on the selected frame's canvas.
    if(parentFrame.mode == 1)
      ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).getCanvas().addConnection();
  }

  /**
   * Lays out the tabs and panels, fills the combo boxes, sets initial selections and registers the
   * listeners. In several places an initial selection or value is set before this dialog is
   * registered as listener, so setting up the dialog fires none of its own handlers.
   */
  private void jbInit() throws Exception
  {

    // Ten etched titled borders that share the same highlight and shadow colors; titledBorder1,
    // titledBorder3 and titledBorder6 are created but never attached to a panel here.
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Forms");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Shape Size");
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Insert Text");
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Text Options");
    titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Connection Style");
    titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Connection Options");
    titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Text");
    titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Arrow Options");
    titledBorder9 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Line Options");
    titledBorder10 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 158)),"Shape");

    getContentPane().setLayout(gridBagLayout11);
    splitConnection1.setText("Split Connection");

    //graphics
    jPanel1.setBorder(null);
    jPanel1.setDebugGraphicsOptions(0);
    jPanel1.setLayout(gridLayout6);

    jPanel3.setLayout(gridBagLayout3);
    jPanel3.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel3.setDoubleBuffered(true);
    textSize.setText("Size");
    textColor.setText("Color");
    jPanel4.setBorder(titledBorder7);
    jPanel4.setLayout(gridBagLayout4);
    textStyle.setText("Style");
    jPanel5.setBorder(titledBorder4);
    jPanel5.setLayout(gridBagLayout6);
    textTabbedPane.setLayout(gridLayout2);
    labelLineEnds.setText("Ends");
    jPanel8.setBorder(null);
    jPanel8.setDebugGraphicsOptions(0);
    jPanel8.setLayout(gridLayout1);
    labelLineColor.setText("Color");
    jPanel10.setLayout(gridLayout4);
    jPanel10.setBorder(titledBorder8);
    labelLineWidth.setText("Width");
    jPanel9.setLayout(gridBagLayout7);
    jPanel9.setBorder(titledBorder9);
    jPanel9.setDebugGraphicsOptions(0);
    jPanel7.setLayout(gridLayout5);
    jPanel7.setBorder(titledBorder5);
    connectionTabbedPane.setLayout(gridLayout3);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(3);
    // Single is preselected before the listener is added, so no item event fires for the default.
    singleArrow.setSelected(true);
    singleArrow.addItemListener(this);
    singleArrow.setText("Single");

    inhibit.setText("Inhibit");
    inhibit.addItemListener(this);

    noArrow.setText("None");
    noArrow.addItemListener(this);

    changeArrowDirection.setText("Change Direction");
    // Direction changes are handled by the parent frame, not by this dialog.
    changeArrowDirection.addActionListener(parentFrame);
    changeArrowDirection.setEnabled(false);
    gridLayout4.setRows(2);
    doubleArrow.setText("Double");
    doubleArrow.addItemListener(this);

    jPanel11.setLayout(gridBagLayout2);
    dashed.setText("Dashed");
    dashed.addItemListener(this);
    dashdotted.setText("DashedDotted");
    dashdotted.addItemListener(this);
    normal.setSelected(true);
    normal.addItemListener(this);
    normal.setText("Normal");

    addConnection.setSelected(false);
    addConnection.setText("Connect");
    // Connect and Split Connection are both handled by the parent frame.
    addConnection.addActionListener(parentFrame);
    splitConnectButton.setText("Split Connection");
    splitConnectButton.addActionListener(parentFrame);
    gridLayout5.setColumns(1);
    gridLayout5.setRows(2);
    jPanel13.setLayout(gridBagLayout5);
    gridBox.setText("Grid");
    // The parent handles grid toggles from user clicks; toggleGridOn changes the box without
    // sending an action event.
    gridBox.addActionListener (parentFrame);
    // Update and Remove start disabled; no code in this class enables them.
    update.setEnabled(false);
    update.addActionListener(parentFrame);
    update.setText("Update");
    exit.setToolTipText("");
    exit.setText("Hide");
    // Exit is routed to this dialog's actionPerformed, which switches between the Hide and Show
    // layouts.
    exit.addActionListener(this);
    remove.setText("Remove");
    remove.setEnabled(false);
    remove.setSelectedIcon(null);
    remove.setToolTipText("");
    remove.addActionListener(parentFrame);
    large.setToolTipText("");
    large.addItemListener(this);
    large.addMouseListener(mouseHandler);
    large.setText("Large");
    small.setToolTipText("");
    small.addItemListener(this);
    small.addMouseListener(mouseHandler);
    small.setActionCommand("Small");
    small.setText("Small");
    // Disabled to match Rectangle as the initial shape, the same state the rect branch produces.
    small.setEnabled(false);
    // Selected before its item listener is added further down, so the spinners keep their default
    // enabled state without an event.
    userDefined.setSelected(true);
    userDefined.addMouseListener(mouseHandler);

    middle.setText("Middle");
    middle.addItemListener(this);
    middle.addMouseListener(mouseHandler);
    jPanel2.setBorder(titledBorder2);
    jPanel2.setLayout(flowLayout1);
    userDefined.setText("User-Defined");
    userDefined.addItemListener(this);
    gridLayout6.setColumns(1);
    gridLayout6.setHgap(0);
    gridLayout6.setRows(2);
    gridLayout6.setVgap(0);
    ellipse.setText("Ellipse");
    ellipse.addItemListener(this);
    ellipse.addMouseListener(mouseHandler);
    roundRect.setActionCommand("RoundRectangle");
    roundRect.setSelectedIcon(null);
    roundRect.addItemListener(this);
    roundRect.addMouseListener(mouseHandler);
    roundRect.setText("RoundRectangle");
    joint.setContentAreaFilled(true);
    joint.addItemListener(this);
    joint.addMouseListener(mouseHandler);
    joint.setSelected(false);
    joint.setText("Joint");
    jPanel15.setBorder(titledBorder10);
    jPanel15.setPreferredSize(new Dimension(255, 70));
    circle.setText("Circle");
    circle.addItemListener(this);
    circle.addMouseListener(mouseHandler);
    // Rectangle is the initial shape, selected before the listener is added, so the rect branch is
    // not run at startup.
    rect.setSelected(true);
    rect.setText("Rectanlge");
    rect.addItemListener(this);
    rect.addMouseListener(mouseHandler);
    colorBg.setText("Backgr. Color");
    colorBg.setRequestFocusEnabled(true);
    elementLabel.setText("");
    labelElement.setRequestFocusEnabled(true);
    labelElement.setText("Element Label");
    tooltip.setRequestFocusEnabled(true);
    tooltip.setText("Tooltip");
    accNr.setText("Accession Nrs");
    accNr.setRequestFocusEnabled(true);
    toolTipField.setText("");
    bgColor.setMaximumRowCount(4);
    colorLabel.setText("Label Color");
    colorLabel.setRequestFocusEnabled(true);
    accNrField.setText("");
    details.setText("Details");
    details.addActionListener(parentFrame);
    details.setSelected(false);

    jPanel16.setLayout(gridBagLayout1);
    tabbedPane.setPreferredSize(new Dimension(320, 420));
    jPanel14.setPreferredSize(new Dimension(250, 35));
    jPanel14.setRequestFocusEnabled(true);
    widthLabel.setToolTipText("");
    widthLabel.setText("W");
    heightLabel.setToolTipText("");
    heightLabel.setText("H");

    // The order of these tab additions fixes the indices that stateChanged stores as mode.
    this.tabbedPane.add(elementTabbedPane,  "  Elements  ");
    jPanel16.add(labelElement,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 25, 6));
    jPanel16.add(colorLabel,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 24, 6));
    jPanel16.add(colorBg,         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 16, 6));
    jPanel16.add(tooltip,                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 46, 6));
    jPanel16.add(toolTipField,              new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 60, 0));
    jPanel16.add(accNr,             new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 22, 6));
    jPanel16.add(accNrField,        new GridBagConstraints(1, 5, 6, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 145, 0));
    jPanel16.add(elementLabel,        new GridBagConstraints(1, 0, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 145, 0));
    jPanel16.add(bgColor,         new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 56), 0, 0));
    jPanel16.add(labelColor,      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 53), 0, 0));
    jPanel3.add(details,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(4, 15, 3, 0), 0, 0));
    jPanel3.add(jPanel16,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 17, 0, 6), 0, 0));
    elementTabbedPane.add( jPanel1,        " Element Shapes  ");
    jPanel1.add(jPanel2, null);
    jPanel2.add(small, null);
    jPanel2.add(middle, null);
    jPanel2.add(large, null);
    jPanel2.add(userDefined, null);
    jPanel1.add(jPanel15, null);
    jPanel15.add(ellipse, null);
    jPanel15.add(circle, null);
    jPanel15.add(joint, null);
    jPanel15.add(rect, null);
    jPanel15.add(roundRect, null);
    elementTabbedPane.add( jPanel3,       " Element Details  ");
    this.tabbedPane.add(connectionTabbedPane,   "  Connections   ");
    this.tabbedPane.add(textTabbedPane,         "    Text    ");
    jPanel4.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 7), 114, 43));
    jPanel4.add(jPanel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(7, 0, 8, 0), 49, 10));
    jScrollPane1.getViewport().add(textArea, null);
    getContentPane().add(jPanel14, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel14.add(update, null);
    jPanel14.add(remove, null);
    jPanel14.add(gridBox, null);
    jPanel14.add(exit, null);
    jPanel6.add(doubleArrow, null);
    jPanel6.add(singleArrow, null);
    jPanel6.add(inhibit, null);
    jPanel6.add(noArrow, null);
    jPanel10.add(jPanel6, null);
    jPanel10.add(jPanel11, null);
    jPanel11.add(changeArrowDirection, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(9, 5, 11, 115), -1, -6));
    jPanel12.add(normal, null);
    jPanel12.add(dashed, null);
    jPanel12.add(dashdotted, null);
    jPanel7.add(jPanel12, null);
    jPanel7.add(jPanel13, null);
    jPanel13.add(splitConnectButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 29, 3, 25), 2, -6));
    jPanel13.add(addConnection, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 24, 3, 0), 1, -6));
    jPanel8.add(jPanel9, null);
    jPanel8.add(jPanel10, null);
    jPanel9.add(labelLineColor, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 15), 0, 0));
    jPanel9.add(lineColor, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 10, 1), 0, 0));
    jPanel9.add(labelLineEnds, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 0, 24), 0, 0));
    jPanel9.add(lineEnd, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 16, 9, 8), 0, 0));
    jPanel9.add(labelLineWidth, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 42), 0, 0));
    jPanel9.add(lineWidth, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 10, 35), 0, 0));
    jPanel8.add(jPanel7, null);
    connectionTabbedPane.add(jPanel8, null);
    textTabbedPane.add(jPanel4, null);
    // Tab switches reach stateChanged, which turns the new index into the parent's mode.
    tabbedPane.addChangeListener(this);

    // Label and background color entries are stored with a leading space, for example " red",
    // unlike the plain lineColor and text color entries.
    String[] colors2= {"black", "red", "green", "blue"};
    for(int a = 0; a < colors2.length; a++)
      labelColor.addItem( " " + colors2[a] );

    String[] colors3= {"white", "lightgrey", "lightyellow", "lightgreen", "olive", "turquoise", "orange", "lightred", "violetred", "lightbrown", "lightblue", "steelblue", "purple"};
    for(int a = 0; a < colors3.length; a++)
      bgColor.addItem( " " + colors3[a] );

    String[] conColor={"black", "red", "green", "blue", "cyan", "magenta", "yellow", "brown"};
    // Widths are strings, so itemStateChanged matches "6" and "8" by string equality.
    String[] conWidth={"1", "2", "3", "4", "6", "8"};
    String[] lineEndStyle ={"edged","round"};
    for(int i=0;i<lineEndStyle.length;i++)
      lineEnd.addItem(lineEndStyle[i]);
    // The listener is added after filling the combo, because adding to an empty combo selects the
    // first entry and would otherwise fire itemStateChanged.
    lineEnd.addItemListener(this);
    for(int i=0;i<conColor.length;i++)
      lineColor.addItem(conColor[i]);
    lineColor.addItemListener(this);
    for(int i=0;i<conWidth.length;i++)
      lineWidth.addItem(conWidth[i]);

    String[] textColors={"black", "red", "green", "blue","cyan","magenta"};
    String[] textSizes={"6","7","8","9","10","12", "14", "16", "18", "20", "22", "28", "32"};
    String[] textStyles={"Plain","Bold","Italic","Bold+Italic"};

    for(int i=0;i<textColors.length;i++)
      textColorComboBox.addItem(textColors[i]);
    for(int i=0;i<textStyles.length;i++)
      textStyleComboBox.addItem(textStyles[i]);
    for(int i=0;i<textSizes.length;i++)
      textSizeComboBox.addItem(textSizes[i]);
    // Index 3 of the sizes list selects "9" as the default text size.
    textSizeComboBox.setSelectedIndex(3);

    // lineWidth gets its listener only after its items are added, for the same reason as lineEnd
    // and lineColor.
    lineWidth.addItemListener(this);
    getContentPane().add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 1, 2), -38, 74));

    // Size radios form one group, shapes another, arrows a third and line styles a fourth, filled
    // in that order.
    buttonGroup1.add(middle);
    buttonGroup1.add(small);
    buttonGroup1.add(large);
    buttonGroup1.add(userDefined);
    buttonGroup2.add(ellipse);
    buttonGroup2.add(circle);
    buttonGroup2.add(joint);
    buttonGroup2.add(rect);
    buttonGroup2.add(roundRect);
    buttonGroup3.add(doubleArrow);
    buttonGroup3.add(singleArrow);
    buttonGroup3.add(inhibit);
    buttonGroup3.add(noArrow);
    buttonGroup4.add(normal);
    buttonGroup4.add(dashed);
    buttonGroup4.add(dashdotted);

    jPanel5.add(textSize, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 18, 0, 53), 51, 0));
    jPanel5.add(textColor, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 0, 18), 47, 0));
    jPanel5.add(textStyle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 15, 0, 30), 48, 0));
    jPanel5.add(textSizeComboBox, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 10, 16), 0, 0));
    jPanel5.add(textStyleComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 14, 10, 1), 0, 0));
    jPanel5.add(textColorComboBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 7, 9, 0), 0, 0));
    jPanel2.add(jWidthSpinner, null);
    jPanel2.add(widthLabel, null);
    jPanel2.add(jHeightSpinner, null);
    jPanel2.add(heightLabel, null);

    // Width spinner model from 10 to 300 in steps of 1, starting at 25; the listener is added
    // after the initial value so it does not fire.
    SpinnerNumberModel modelForWidthTextField = new SpinnerNumberModel();
    modelForWidthTextField.setMaximum( new Integer( 300 ) );
    modelForWidthTextField.setMinimum( new Integer( 10 ) );
    modelForWidthTextField.setStepSize( new Integer( 1 ) );
    jWidthSpinner.setModel( modelForWidthTextField );
    jWidthSpinner.setValue( new Integer( 25 ) );
    jWidthSpinner.addChangeListener(this);

    SpinnerNumberModel modelForHeightTextField = new SpinnerNumberModel();
    modelForHeightTextField.setMaximum( new Integer( 300 ) );
    modelForHeightTextField.setMinimum( new Integer( 10 ) );
    modelForHeightTextField.setStepSize( new Integer( 1 ) );
    jHeightSpinner.setModel( modelForHeightTextField );
    // Height starts at 15 within the same 10 to 300 range, again set before the listener is
    // attached.
    jHeightSpinner.setValue( new Integer( 15 ) );
    jHeightSpinner.addChangeListener(this);
  }

  /**
   * Restores the full 320x365 size used by the constructor and relabels exit as Hide.
   */
  public void showDialog()
  {
    setSize(320,365);
    exit.setText("Hide");

      validate();
  }

  /**
   * Receives both tab switches and spinner edits. mode is rewritten from the current tab on every
   * call, including spinner edits.
   */
  public void stateChanged(ChangeEvent e)
  {
    // the selected tab decides the drawing mode
    parentFrame.mode = tabbedPane.getSelectedIndex();

    if (e.getSource().equals(jWidthSpinner))
    {
      //set the size constants to the spinner value
      PathwayConstants.elementXLargeWidth  = ( (Integer) jWidthSpinner.getValue() ).intValue();

      PathwayConstants.circleXLargeDimension = ( (Integer) jWidthSpinner.getValue() ).intValue();

      // Hands the parent a new JButton labelled Update as the event source, the same event the
      // mouse handler sends, as if an Update button had been pressed.
      parentFrame.actionPerformed( new ActionEvent( new JButton( "Update" ), 0, null ) );

    }
    else if (e.getSource().equals(jHeightSpinner))
    {

      //set the size constant to the spinner value
      PathwayConstants.elementXLargeHeight = ( (Integer) jHeightSpinner.getValue() ).intValue();

      // Height affects only elementXLargeHeight; circles have no separate height constant.
      parentFrame.actionPerformed( new ActionEvent( new JButton( "Update" ), 0, null ) );
    }

  }

  /**
   * Flips the grid box; setSelected fires no ActionEvent, so the parent's action listener on
   * gridBox is not notified by this call.
   */
  public void toggleGridOn()
  {
      if( gridBox.isSelected() )
          gridBox.setSelected( false );
      else
          gridBox.setSelected( true );
  }

  /**
   * Static nested handler that keeps the dialog so it can reach the dialog's private parentFrame.
   */
  protected static class BasicMouseHandler extends MouseInputAdapter {
    private final DrawOptionsDialog dialog;
    protected BasicMouseHandler (DrawOptionsDialog dialog) {
      this.dialog = dialog;
    }

    /**
     * Only mouse release is handled; it sends the parent an Update event on each release over a
     * registered shape or size radio.
     */
    public void mouseReleased(MouseEvent e) {

      //update canvas entities to new size/color
      dialog.parentFrame.actionPerformed( new ActionEvent( new JButton( "Update" ), 0, null ) );
    }
  }

  /**
   * Static nested handler that keeps the dialog to reset its parent's mode when the window is
   * closed.
   */
  protected static class BasicWindowHandler extends WindowAdapter {
    private final DrawOptionsDialog dialog;
    protected BasicWindowHandler (DrawOptionsDialog dialog) {
      this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e)
  {
     // -1 matches no tab index; the next tab switch or spinner edit sets mode back from the
     // selected tab.
     dialog.parentFrame.mode = -1;
  }
  }
}
