/*
 * Builds and runs a non-modal Swing options dialog for a PathwayFrame, with main tabs for element
 * shapes and details, connections, and text, and a bottom row of Update, Remove, Grid and Hide
 * controls. Most buttons send their clicks straight to the frame. The dialog itself listens to
 * item, change and some action events to keep its widgets consistent: which shape toggle is
 * active, whether the size spinners can be edited, and which arrow ends a line width allows.
 * Spinner edits are written into the static size fields of PathwayConstants and then reported to
 * the frame as a synthetic Update action, and mouse releases on shape toggles and size radios send
 * the same action. The frame's selectedOptionsTab field is the other shared state: the dialog
 * stores the current main tab index there on every change event and resets it to zero when the
 * window is closing. The constructor must create every component and set the frame reference
 * before initComponents configures and wires them.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;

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
import javax.swing.ImageIcon;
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
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

/**
 * One instance is its own listener. As ActionListener it is registered only on the Hide/Show
 * button. As ItemListener it is registered on the radios, the shape toggles and three combo boxes.
 * As ChangeListener it is registered on the main tab pane and both size spinners.
 */
public class DrawOptionsDialog extends JDialog implements ActionListener,
                                                          ItemListener,
                                                          ChangeListener {
    /**
     * Owning frame: it receives the clicks of most buttons and the synthetic Update actions, and
     * it stores the selected main tab in its selectedOptionsTab field.
     */
    private PathwayFrame pathwayFrame;
    /**
     * Shared by the four size radios and the five shape toggles; each mouse release on them sends
     * an Update action to the frame.
     */
    private BasicMouseHandler mouseHandler;
    /**
     * Built in the field initializer, so it exists before the constructor body registers it as
     * window listener; it resets the frame's tab index when the window is closing.
     */
    private BasicWindowHandler windowHandler =
            new BasicWindowHandler(this);
    /**
     * Inner tab pane shown as the Elements tab of mainTabs; it holds the Element Shapes and
     * Element Details pages.
     */
    public JTabbedPane elementTabs;
    private JPanel lineOptionsPanel;
    /**
     * Free text area of the Text tab, placed in the viewport of textScrollPane.
     */
    public JTextArea descriptionArea;
    public JRadioButton dashedDottedRadio;
    public JRadioButton dashedRadio;
    private JPanel textPanel;
    private JPanel dashStylePanel;
    private JPanel splitPanel;
    private JPanel textTabPanel;
    private JPanel elementShapesPanel;
    /**
     * Makes Small, Middle, Large and User-Defined mutually exclusive; unlike the other two groups
     * it is created by its initializer rather than in the constructor.
     */
    private ButtonGroup sizeGroup = new ButtonGroup();
    /**
     * Starts disabled; itemStateChanged enables it only for a line width item other than 6 or 8
     * while the Normal dash style is selected.
     */
    public JButton changeDirectionButton;
    private JPanel changeDirectionPanel;
    /**
     * Groups the four arrow-end radios Double, Single, Inhibit and None; Single starts selected.
     */
    private ButtonGroup endsGroup;
    /**
     * Groups the Normal, Dashed and DashedDotted line styles; Normal starts selected.
     */
    private ButtonGroup dashGroup;
    /**
     * The arrow end that line widths 6 and 8 can force into selection.
     */
    public JRadioButton noneRadio;
    /**
     * Change Direction can be enabled only while this style is selected.
     */
    public JRadioButton normalRadio;
    public JButton detailsButton;
    private JPanel elementDetailsPanel;
    private JScrollPane textScrollPane;
    public JRadioButton singleRadio;
    /**
     * Like the other element detail inputs, it is disabled when the joint toggle is selected and
     * enabled again by any other shape toggle.
     */
    public JTextField accessionField;
    private JPanel arrowOptionsPanel;
    private JPanel buttonPanel;
    private GridBagLayout dialogLayout;
    public JRadioButton doubleRadio;
    public JButton connectButton;
    /**
     * Holds thirteen background colour names and shows four rows at a time in its popup.
     */
    public JComboBox backgroundColorCombo;
    /**
     * Circle shape: the only shape toggle that enables Small; with User-Defined size it uses the
     * width spinner alone.
     */
    public JToggleButton circleToggle;
    private JLabel backgroundColorLabel;
    private JButton splitConnectionButton;
    private JLabel labelColorLabel;
    private JPanel connectionsTabPanel;
    private GridBagLayout changeDirectionLayout;
    private FlowLayout shapeSizeLayout;
    private GridBagLayout lineOptionsLayout;
    private JPanel connectionStylePanel;
    private GridBagLayout elementDetailsLayout;
    private GridBagLayout elementFieldsLayout;
    private JPanel shapePanel;
    public JTextField tooltipField;
    private JLabel tooltipLabel;
    public JRadioButton inhibitRadio;
    public JRadioButton middleRadio;
    /**
     * Top-level tab pane; its selected index is what stateChanged copies into the frame.
     */
    public JTabbedPane mainTabs;
    /**
     * Its text alternates between Hide and Show, and actionPerformed dispatches on that text to
     * collapse or expand the dialog.
     */
    public JButton hideButton;
    /**
     * Width from 10 to 300; each edit is written to both customWidth and customCircleSize.
     */
    private JSpinner shapeWidthSpinner;
    private GridBagLayout textOptionsLayout;
    /**
     * Height from 10 to 300, written to customHeight; disabled whenever the circle toggle decides
     * the size.
     */
    private JSpinner shapeHeightSpinner;
    /**
     * Clicks go to the frame; toggleGrid flips it without that notification.
     */
    public JCheckBox gridCheckBox;
    private GridBagLayout splitLayout;
    private GridLayout connectionOptionsLayout;
    private GridLayout textTabLayout;
    /**
     * Starts selected; it is the only size choice that lets the two spinners be edited.
     */
    public JRadioButton userDefinedRadio;
    public JTextField elementLabelField;
    /**
     * Six font colours; this combo and the font style and size combos have no listener in this
     * class.
     */
    public JComboBox fontColorCombo;
    private JLabel shapeWidthLabel;
    private JLabel shapeHeightLabel;
    private JPanel connectionOptionsPanel;
    private GridLayout connectionsLayout;
    private GridLayout arrowOptionsLayout;
    private GridLayout connectionStyleLayout;
    public JComboBox fontSizeCombo;
    /**
     * Joint shape: selecting it disables every size control and the element detail fields.
     */
    public JToggleButton jointToggle;
    private JLabel styleLabel;
    private JLabel colorLabel;
    private JLabel lineColorLabel;
    public JRadioButton largeRadio;
    private JLabel elementLabelLabel;
    private JPanel elementFieldsPanel;
    public JButton splitButton;
    public JComboBox labelColorCombo;
    private JLabel accessionLabel;
    /**
     * Offers widths 1, 2, 3, 4, 6 and 8; choosing 6 or 8 restricts the arrow ends.
     */
    public JComboBox lineWidthCombo;
    public JToggleButton rectangleToggle;
    public JComboBox lineColorCombo;
    public JButton removeButton;
    private JLabel widthLabel;
    private JLabel endsLabel;
    public JToggleButton roundRectToggle;
    /**
     * Offers edged or round; its item events reach itemStateChanged but match no branch there, as
     * do those of lineColorCombo.
     */
    public JComboBox endStyleCombo;
    public JRadioButton smallRadio;
    private JPanel shapeSizePanel;
    private GridLayout elementShapesLayout;
    public JToggleButton ellipseToggle;
    public JComboBox fontStyleCombo;
    private JPanel textOptionsPanel;
    private JPanel endsPanel;
    public JButton updateButton;
    /**
     * The seven titled borders share one etched style with a white highlight and a grey shadow and
     * differ only in their titles.
     */
    private TitledBorder textOptionsBorder;
    private TitledBorder connectionStyleBorder;
    private TitledBorder textBorder;
    private TitledBorder arrowOptionsBorder;
    private TitledBorder lineOptionsBorder;
    private JLabel sizeLabel;
    private TitledBorder shapeSizeBorder;
    private TitledBorder shapeBorder;

    /**
     * Creates every component first and only then calls initComponents, which configures and lays
     * them out and dereferences each of them, so none may still be null at that point.
     */
    public DrawOptionsDialog(PathwayFrame pf) {
        // Attaches the dialog to the frame with the title Draw Options; this JDialog constructor
        // gives a non-modal dialog, so the frame stays usable while it is open.
        super(pf, "Draw Options");

        // Keeps a reference back to this dialog so its mouse callbacks can reach pathwayFrame.
        mouseHandler = new BasicMouseHandler(this);
        mainTabs = new JTabbedPane();
        endsGroup = new ButtonGroup();
        dashGroup = new ButtonGroup();
        dialogLayout = new GridBagLayout();
        splitConnectionButton = new JButton();
        elementTabs = new JTabbedPane();
        elementShapesPanel = new JPanel();
        elementDetailsLayout = new GridBagLayout();
        elementDetailsPanel = new JPanel();
        textTabPanel = new JPanel();
        sizeLabel = new JLabel();
        fontStyleCombo = new JComboBox();
        colorLabel = new JLabel();
        textScrollPane = new JScrollPane();
        textPanel = new JPanel();
        styleLabel = new JLabel();
        textLayout = new GridBagLayout();
        fontColorCombo = new JComboBox();
        textOptionsPanel = new JPanel();
        descriptionArea = new JTextArea();
        fontSizeCombo = new JComboBox();
        textTabLayout = new GridLayout();
        connectionsTabPanel = new JPanel();
        endsLabel = new JLabel();
        connectionOptionsPanel = new JPanel();
        lineColorLabel = new JLabel();
        connectionOptionsLayout = new GridLayout();
        arrowOptionsPanel = new JPanel();
        lineWidthCombo = new JComboBox();
        endStyleCombo = new JComboBox();
        widthLabel = new JLabel();
        lineOptionsPanel = new JPanel();
        lineColorCombo = new JComboBox();
        connectionStylePanel = new JPanel();
        connectionsLayout = new GridLayout();
        endsPanel = new JPanel();
        changeDirectionPanel = new JPanel();
        singleRadio = new JRadioButton();
        inhibitRadio = new JRadioButton();
        noneRadio = new JRadioButton();
        changeDirectionButton = new JButton();
        arrowOptionsLayout = new GridLayout();
        doubleRadio = new JRadioButton();
        changeDirectionLayout = new GridBagLayout();
        dashStylePanel = new JPanel();
        splitPanel = new JPanel();
        dashedRadio = new JRadioButton();
        dashedDottedRadio = new JRadioButton();
        normalRadio = new JRadioButton();
        connectButton = new JButton();
        splitButton = new JButton();
        connectionStyleLayout = new GridLayout();
        splitLayout = new GridBagLayout();
        buttonPanel = new JPanel();
        gridCheckBox = new JCheckBox();
        updateButton = new JButton();
        hideButton = new JButton();
        removeButton = new JButton();
        lineOptionsLayout = new GridBagLayout();
        largeRadio = new JRadioButton();
        smallRadio = new JRadioButton();
        middleRadio = new JRadioButton();
        shapeSizePanel = new JPanel();
        userDefinedRadio = new JRadioButton();
        elementShapesLayout = new GridLayout();
        ellipseToggle = new JToggleButton();
        roundRectToggle = new JToggleButton();
        jointToggle = new JToggleButton();
        shapePanel = new JPanel();
        rectangleToggle = new JToggleButton();
        elementFieldsPanel = new JPanel();
        backgroundColorLabel = new JLabel();
        elementLabelField = new JTextField();
        elementLabelLabel = new JLabel();
        tooltipLabel = new JLabel();
        accessionLabel = new JLabel();
        tooltipField = new JTextField();
        backgroundColorCombo = new JComboBox();
        labelColorLabel = new JLabel();
        accessionField = new JTextField();
        labelColorCombo = new JComboBox();
        detailsButton = new JButton();
        elementFieldsLayout = new GridBagLayout();
        textOptionsLayout = new GridBagLayout();
        shapeWidthSpinner = new JSpinner();
        shapeHeightSpinner = new JSpinner();
        shapeWidthLabel = new JLabel();
        shapeHeightLabel = new JLabel();
        shapeSizeLayout = new FlowLayout();
        circleToggle = new JToggleButton();
        // Must be set before initComponents, which registers the frame as action listener on seven
        // controls.
        this.pathwayFrame = pf;
        // Turns on delivery of window events to this dialog, which the window listener below
        // relies on.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        // Same size that expand restores; collapse changes only the height.
        this.setSize(320, 365);
        Dimension dim = this.getSize();
        // Registers the handler that resets the frame's tab index on closing.
        this.addWindowListener(windowHandler);
        // Centres the dialog using integer halves: on a 1280 by 1024 screen the corner lands at x
        // = 640 - 160 = 480 and y = 512 - 182 = 330.
        this.setLocation(screensize.width / 2 - dim.width / 2,
                         screensize.height / 2 - dim.height / 2);
        // A failure while building the layout is only printed; the constructor still returns,
        // leaving whatever components were configured up to that point.
        try {
            initComponents();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Declared apart from the other fields, but assigned in the constructor before initComponents
     * installs it as the layout of textPanel.
     */
    private GridBagLayout textLayout;

    /**
     * Handles the Hide/Show button and a source button labelled UpdateSpinners; the other shown
     * buttons report to the frame instead.
     */
    public void actionPerformed(ActionEvent e) {
        // The command is the source button's label, not the event's action command, so the source
        // must be an AbstractButton or the cast throws ClassCastException.
        String command = ((AbstractButton)e.getSource()).getText();
        // The Hide and Show texts tested here are the same literals that collapse and expand write
        // into hideButton.
        if (command == "Hide") {
            collapse();
        } else if (command == "Show") {
            expand();
        } else if (command ==
                   "UpdateSpinners") {
            // take over the current shape size without firing change events
            shapeHeightSpinner.removeChangeListener(this);
            shapeWidthSpinner.removeChangeListener(this);
            // Copies customHeight and customWidth from PathwayConstants into the spinners; because
            // stateChanged does not run, customCircleSize is left unchanged.
            shapeHeightSpinner.setValue(new Integer(PathwayConstants.customHeight));
            shapeWidthSpinner.setValue(new Integer(PathwayConstants.customWidth));
            shapeHeightSpinner.addChangeListener(this);
            shapeWidthSpinner.addChangeListener(this);
        }
    }

    /**
     * Shrinks the dialog to 320 by 100 and relabels the button so that the next click calls
     * expand; validate lays out the content again for the smaller size.
     */
    public void collapse() {
        this.setSize(320, 100);
        this.hideButton.setText("Show");
        this.validate();
    }

    /**
     * Keeps widget states consistent in three independent steps. The shape toggle chain reacts
     * only to selections. The size radio chain and the line width check run for selections and
     * deselections alike.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        // A second click on an already selected shape toggle also ends here, so that toggle is
        // cleared and no shape remains selected while every other control keeps its state.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            // a deselected shape toggle changes nothing in the shape branches below
        } else if (source.equals(rectangleToggle)) {
            // The shape toggles are not in a ButtonGroup, so selecting one clears the other four
            // here. Clearing them fires this listener again with those toggles as source. Those
            // deselection events skip the shape branches, so the chosen toggle stays selected.
            circleToggle.setSelected(false); // damit jeder Toggle nur einmal gedrueckt werden kann
            roundRectToggle.setSelected(false);
            ellipseToggle.setSelected(false);
            jointToggle.setSelected(false);
            // Rectangles, like round rectangles and ellipses, cannot use Small; the following
            // lines enable the other sizes and all detail fields, undoing what an earlier Joint
            // selection disabled.
            smallRadio.setEnabled(false);
            middleRadio.setEnabled(true);
            largeRadio.setEnabled(true);
            userDefinedRadio.setEnabled(true);
            elementLabelLabel.setEnabled(true);
            elementLabelField.setEnabled(true);
            labelColorLabel.setEnabled(true);
            labelColorCombo.setEnabled(true);
            backgroundColorLabel.setEnabled(true);
            backgroundColorCombo.setEnabled(true);
            tooltipLabel.setEnabled(true);
            tooltipField.setEnabled(true);
            accessionLabel.setEnabled(true);
            accessionField.setEnabled(true);

            // smallRadio was just disabled, so the first test always holds; a selected Small size
            // moves to Middle so that a disabled choice does not stay active.
            if (!smallRadio.isEnabled() && smallRadio.isSelected()) {
                smallRadio.setSelected(false);
                middleRadio.setSelected(true);
            }
            // The spinners are re-enabled only for User-Defined, because Joint disabled them and
            // the fixed-size radios keep them off.
            if (userDefinedRadio.isSelected()) {
                shapeWidthLabel.setEnabled(true);
                shapeWidthSpinner.setEnabled(true);
                shapeHeightLabel.setEnabled(true);
                shapeHeightSpinner.setEnabled(true);
            }

        } else if (source.equals(roundRectToggle)) {
            circleToggle.setSelected(false); // damit jeder Toggle nur einmal gedrueckt werden kann
            rectangleToggle.setSelected(false);
            ellipseToggle.setSelected(false);
            jointToggle.setSelected(false);
            // Same resulting state as for Rectangle; only the set of toggles being cleared
            // differs.
            smallRadio.setEnabled(false);
            middleRadio.setEnabled(true);
            largeRadio.setEnabled(true);
            userDefinedRadio.setEnabled(true);
            elementLabelLabel.setEnabled(true);
            elementLabelField.setEnabled(true);
            labelColorLabel.setEnabled(true);
            labelColorCombo.setEnabled(true);
            backgroundColorLabel.setEnabled(true);
            backgroundColorCombo.setEnabled(true);
            tooltipField.setEnabled(true);
            tooltipLabel.setEnabled(true);
            accessionLabel.setEnabled(true);
            accessionField.setEnabled(true);

            if (!smallRadio.isEnabled() && smallRadio.isSelected()) {
                smallRadio.setSelected(false);
                middleRadio.setSelected(true);
            }
            if (userDefinedRadio.isSelected()) {
                shapeWidthLabel.setEnabled(true);
                shapeWidthSpinner.setEnabled(true);
                shapeHeightLabel.setEnabled(true);
                shapeHeightSpinner.setEnabled(true);
            }

        } else if (source.equals(ellipseToggle)) {
            circleToggle.setSelected(false); // damit jeder Toggle nur einmal gedrueckt werden kann
            rectangleToggle.setSelected(false);
            roundRectToggle.setSelected(false);
            jointToggle.setSelected(false);
            // Same enabling rules as for Rectangle and Round Rectangle.
            smallRadio.setEnabled(false);
            middleRadio.setEnabled(true);
            largeRadio.setEnabled(true);
            userDefinedRadio.setEnabled(true);
            elementLabelLabel.setEnabled(true);
            elementLabelField.setEnabled(true);
            labelColorLabel.setEnabled(true);
            labelColorCombo.setEnabled(true);
            backgroundColorLabel.setEnabled(true);
            backgroundColorCombo.setEnabled(true);
            tooltipField.setEnabled(true);
            tooltipLabel.setEnabled(true);
            accessionLabel.setEnabled(true);
            accessionField.setEnabled(true);

            if (!smallRadio.isEnabled() && smallRadio.isSelected()) {
                smallRadio.setSelected(false);
                middleRadio.setSelected(true);
            }
            if (userDefinedRadio.isSelected()) {
                shapeWidthLabel.setEnabled(true);
                shapeWidthSpinner.setEnabled(true);
                shapeHeightLabel.setEnabled(true);
                shapeHeightSpinner.setEnabled(true);
            }

        } else if (source.equals(circleToggle)) {
            ellipseToggle.setSelected(false); // damit jeder Toggle nur einmal gedrueckt werden kann
            rectangleToggle.setSelected(false);
            roundRectToggle.setSelected(false);
            jointToggle.setSelected(false);
            // Circles are the one shape that allows Small, so nothing here moves the size
            // selection away from it.
            smallRadio.setEnabled(true);
            middleRadio.setEnabled(true);
            largeRadio.setEnabled(true);
            userDefinedRadio.setEnabled(true);
            // Details
            elementLabelLabel.setEnabled(true);
            elementLabelField.setEnabled(true);
            labelColorLabel.setEnabled(true);
            labelColorCombo.setEnabled(true);
            backgroundColorLabel.setEnabled(true);
            backgroundColorCombo.setEnabled(true);
            tooltipField.setEnabled(true);
            tooltipLabel.setEnabled(true);
            accessionLabel.setEnabled(true);
            accessionField.setEnabled(true);

            // With User-Defined size a circle takes only the width, which stateChanged also stores
            // as customCircleSize, so the height controls stay off.
            if (userDefinedRadio.isSelected()) {
                shapeWidthLabel.setEnabled(true);
                shapeWidthSpinner.setEnabled(true);
                shapeHeightLabel.setEnabled(false);
                shapeHeightSpinner.setEnabled(false);
            }

        } else if (source.equals(jointToggle)) {
            ellipseToggle.setSelected(false); // damit jeder Toggle nur einmal gedrueckt werden kann
            rectangleToggle.setSelected(false);
            roundRectToggle.setSelected(false);
            circleToggle.setSelected(false);
            // Joint elements take no size choice at all: every size radio, User-Defined and both
            // spinners are disabled.
            smallRadio.setEnabled(false);
            middleRadio.setEnabled(false);
            largeRadio.setEnabled(false);
            shapeWidthLabel.setEnabled(false);
            shapeWidthSpinner.setEnabled(false);
            shapeHeightLabel.setEnabled(false);
            shapeHeightSpinner.setEnabled(false);
            userDefinedRadio.setEnabled(false);
            // Listeners are detached while both spinners are set to 5, so PathwayConstants keeps
            // its custom sizes and no Update reaches the frame; the spinners keep showing 5 until
            // they are changed or reloaded by UpdateSpinners.
            shapeHeightSpinner.removeChangeListener(this);
            shapeWidthSpinner.removeChangeListener(this);
            shapeHeightSpinner.setValue(new Integer(5));
            shapeWidthSpinner.setValue(new Integer(5));
            shapeHeightSpinner.addChangeListener(this);
            shapeWidthSpinner.addChangeListener(this);

            // Details
            elementLabelLabel.setEnabled(false);
            elementLabelField.setEnabled(false);
            labelColorLabel.setEnabled(false);
            labelColorCombo.setEnabled(false);
            backgroundColorLabel.setEnabled(false);
            backgroundColorCombo.setEnabled(false);
            tooltipField.setEnabled(false);
            tooltipLabel.setEnabled(false);
            accessionLabel.setEnabled(false);
            accessionField.setEnabled(false);
        }

        // eingeschränkte Behandlung für user defined
        if (source.equals(userDefinedRadio) &&
            !jointToggle.isSelected()) { // enable Boxen f. Eingabe von Breite und Hoehe
            shapeWidthLabel.setEnabled(true);
            shapeWidthSpinner.setEnabled(true);
            shapeHeightLabel.setEnabled(true);
            // Same circle rule as in the shape chain: height editing stays off while the circle
            // toggle is selected.
            if (!circleToggle.isSelected()) {
                shapeHeightSpinner.setEnabled(true);
            } else {
                shapeHeightSpinner.setEnabled(false);
            }

        } else if (source.equals(smallRadio)) {
            shapeWidthLabel.setEnabled(false);
            shapeWidthSpinner.setEnabled(false);
            shapeHeightLabel.setEnabled(false);
            shapeHeightSpinner.setEnabled(false);

        } else if (source.equals(middleRadio)) {
            shapeWidthLabel.setEnabled(false);
            shapeWidthSpinner.setEnabled(false);
            shapeHeightLabel.setEnabled(false);
            shapeHeightSpinner.setEnabled(false);

        } else if (source.equals(largeRadio)) {
            shapeWidthLabel.setEnabled(false);
            shapeWidthSpinner.setEnabled(false);
            shapeHeightLabel.setEnabled(false);
            shapeHeightSpinner.setEnabled(false);
        }

        // line width 8 allows no arrow ends, width 6 allows no inhibit end
        if (source.equals(lineWidthCombo)) {
            // Width 8: every arrow end except None is disabled and None is selected; None's own
            // item event re-enters this method and matches no branch.
            if (e.getItem().equals("8")) {
                changeDirectionButton.setEnabled(false);
                singleRadio.setEnabled(false);
                doubleRadio.setEnabled(false);
                inhibitRadio.setEnabled(false);
                noneRadio.setSelected(true);
            } else {
                // For any other width the arrow ends come back, and Change Direction is usable
                // only with the Normal dash style; for example, width 3 with Dashed selected
                // leaves it disabled.
                if (normalRadio.isSelected()) {
                    changeDirectionButton.setEnabled(true);
                } else {
                    changeDirectionButton.setEnabled(false);
                }
                singleRadio.setEnabled(true);
                doubleRadio.setEnabled(true);
                inhibitRadio.setEnabled(true);
            }
            // Width 6 first takes the else branch above, which re-enabled everything, and then
            // removes Change Direction and Inhibit again; a selected Inhibit end moves to None
            // before its radio is disabled.
            if (e.getItem().equals("6")) {
                changeDirectionButton.setEnabled(false);
                if (inhibitRadio.isSelected())
                    noneRadio.setSelected(true);
                inhibitRadio.setEnabled(false);
            }
        }

        if (pathwayFrame.selectedOptionsTab == 1) {
        }
    }

    /**
     * Configures the components created by the constructor, builds the tab hierarchy, fills the
     * combo boxes and installs the spinner models. Default selections and combo items are set
     * before the matching listeners are attached, so setup causes no handler calls.
     */
    private void initComponents() throws Exception {
        this.shapeSizeBorder =
                new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                     new Color(156,
                                                                                               156,
                                                                                               158)),
                                                    "Shape Size");
        this.textOptionsBorder =
                new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                     new Color(156,
                                                                                               156,
                                                                                               158)),
                                                    "Text Options");
        this.connectionStyleBorder =
                new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                     new Color(156,
                                                                                               156,
                                                                                               158)),
                                                    "Connection Style");
        this.textBorder =
                new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                     new Color(156,
                                                                                               156,
                                                                                               158)),
                                                    "Text");
        this.arrowOptionsBorder =
                new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                     new Color(156,
                                                                                               156,
                                                                                               158)),
                                                    "Arrow Options");
        this.lineOptionsBorder =
                new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                     new Color(156,
                                                                                               156,
                                                                                               158)),
                                                    "Line Options");
        this.shapeBorder =
                new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                     new Color(156,
                                                                                               156,
                                                                                               158)),
                                                    "Shape");
        // The content pane is a two-row grid bag, with mainTabs in row 0 and buttonPanel in row 1.
        getContentPane().setLayout(dialogLayout);
        this.splitConnectionButton.setText("Split Connection");
        this.elementShapesPanel.setBorder(null);
        this.elementShapesPanel.setDebugGraphicsOptions(0);
        this.elementShapesPanel.setLayout(this.elementShapesLayout);
        this.elementDetailsPanel.setLayout(this.elementDetailsLayout);
        this.elementDetailsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        this.elementDetailsPanel.setDoubleBuffered(true);
        this.sizeLabel.setText("Size");
        this.colorLabel.setText("Color");
        this.textPanel.setBorder(this.textBorder);
        this.textPanel.setLayout(this.textLayout);
        this.styleLabel.setText("Style");
        this.textOptionsPanel.setBorder(this.textOptionsBorder);
        this.textOptionsPanel.setLayout(this.textOptionsLayout);
        this.textTabPanel.setLayout(this.textTabLayout);
        this.endsLabel.setText("Ends");
        this.connectionOptionsPanel.setBorder(null);
        this.connectionOptionsPanel.setDebugGraphicsOptions(0);
        this.connectionOptionsPanel.setLayout(this.connectionOptionsLayout);
        this.lineColorLabel.setText("Color");
        this.arrowOptionsPanel.setLayout(this.arrowOptionsLayout);
        this.arrowOptionsPanel.setBorder(this.arrowOptionsBorder);
        this.widthLabel.setText("Width");
        this.lineOptionsPanel.setLayout(this.lineOptionsLayout);
        this.lineOptionsPanel.setBorder(this.lineOptionsBorder);
        this.lineOptionsPanel.setDebugGraphicsOptions(0);
        this.connectionStylePanel.setLayout(this.connectionStyleLayout);
        this.connectionStylePanel.setBorder(this.connectionStyleBorder);
        this.connectionsTabPanel.setLayout(this.connectionsLayout);
        this.connectionOptionsLayout.setColumns(1);
        this.connectionOptionsLayout.setRows(3);
        // Single is selected before its item listener is attached, so this default never reaches
        // itemStateChanged; Normal and User-Defined follow the same order.
        this.singleRadio.setSelected(true);
        this.singleRadio.addItemListener(this);
        this.singleRadio.setText("Single");
        this.inhibitRadio.setText("Inhibit");
        this.inhibitRadio.addItemListener(this);
        this.noneRadio.setText("None");
        this.noneRadio.addItemListener(this);
        this.changeDirectionButton.setText("Change Direction");
        // Clicks on this button go straight to the frame, not to this dialog's actionPerformed.
        this.changeDirectionButton.addActionListener(this.pathwayFrame);
        // Stays disabled until a line width event enables it.
        this.changeDirectionButton.setEnabled(false);
        this.arrowOptionsLayout.setRows(2);
        this.doubleRadio.setText("Double");
        this.doubleRadio.addItemListener(this);
        this.changeDirectionPanel.setLayout(this.changeDirectionLayout);
        this.dashedRadio.setText("Dashed");
        this.dashedRadio.addItemListener(this);
        this.dashedDottedRadio.setText("DashedDotted");
        this.dashedDottedRadio.addItemListener(this);
        this.normalRadio.setSelected(true);
        this.normalRadio.addItemListener(this);
        this.normalRadio.setText("Normal");
        this.connectButton.setSelected(false);
        this.connectButton.setText("Connect");
        this.connectButton.addActionListener(this.pathwayFrame);
        this.splitButton.setText("Split Connection");
        this.splitButton.addActionListener(this.pathwayFrame);
        this.connectionStyleLayout.setColumns(1);
        this.connectionStyleLayout.setRows(2);
        this.splitPanel.setLayout(this.splitLayout);
        this.gridCheckBox.setText("Grid");
        this.gridCheckBox.addActionListener(this.pathwayFrame);
        // Starts disabled, as does Remove; clicks on either go to the frame.
        this.updateButton.setEnabled(false);
        this.updateButton.addActionListener(this.pathwayFrame);
        this.updateButton.setText("Update");
        this.hideButton.setToolTipText("");
        this.hideButton.setText("Hide");
        // The only button wired to this dialog's own actionPerformed.
        this.hideButton.addActionListener(this);
        this.removeButton.setText("Remove");
        this.removeButton.setEnabled(false);
        this.removeButton.setSelectedIcon(null);
        this.removeButton.setToolTipText("");
        this.removeButton.addActionListener(pathwayFrame);
        
        largeRadio.setToolTipText("");
        largeRadio.addItemListener(this);
        // Size radios get two listeners: the item listener adjusts enabled states, and the mouse
        // handler sends the frame an Update on release.
        largeRadio.addMouseListener(this.mouseHandler);
        this.largeRadio.setText("Large");
        smallRadio.setToolTipText("");
        smallRadio.addItemListener(this);
        smallRadio.addMouseListener(this.mouseHandler);
        this.smallRadio.setActionCommand("Small");
        this.smallRadio.setText("Small");
        // Small starts disabled; only selecting the circle toggle enables it.
        this.smallRadio.setEnabled(false);
        userDefinedRadio.setSelected(true);
        this.userDefinedRadio.addMouseListener(this.mouseHandler);
        this.middleRadio.setText("Middle");
        this.middleRadio.addItemListener(this);
        this.middleRadio.addMouseListener(this.mouseHandler);
        this.shapeSizePanel.setBorder(this.shapeSizeBorder);
        this.shapeSizePanel.setLayout(this.shapeSizeLayout);
        this.userDefinedRadio.setText("User-Defined");
        this.userDefinedRadio.addItemListener(this);
        elementShapesLayout.setColumns(1);
        elementShapesLayout.setHgap(0);
        elementShapesLayout.setRows(2);
        elementShapesLayout.setVgap(0);
        this.ellipseToggle.setToolTipText("Ellipse");
        this.ellipseToggle.addItemListener(this);
        ellipseToggle.addMouseListener(this.mouseHandler);
        // All five shape toggles share a 70 by 35 preferred size and an unselected-state image
        // loaded from the classpath.
        this.ellipseToggle.setPreferredSize(new Dimension(70, 35));
        this.ellipseToggle.setIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/ellipse_button_unselected.png")));
        
        this.roundRectToggle.setPreferredSize(new Dimension(70, 35));
        this.roundRectToggle.setIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/roundrectangle_button_unselected.png")));
        this.roundRectToggle.setActionCommand("RoundRectangle");
        this.roundRectToggle.addItemListener(this);
        this.roundRectToggle.addMouseListener(this.mouseHandler);
        roundRectToggle.setToolTipText("Round Rectangle");
        jointToggle.addItemListener(this);
        jointToggle.addMouseListener(this.mouseHandler);
        jointToggle.setToolTipText("Joint");
        jointToggle.setPreferredSize(new Dimension(70, 35));
        jointToggle.setIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/joint_button_unselected.png")));
        
        this.shapePanel.setBorder(this.shapeBorder);
        this.shapePanel.setPreferredSize(new Dimension(255, 70));
        this.rectangleToggle.setPreferredSize(new Dimension(70, 35));
        this.rectangleToggle.setIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/rectangle_button_unselected.png")));
        this.rectangleToggle.setToolTipText("Rectangle");
        this.rectangleToggle.addItemListener(this);
        this.rectangleToggle.addMouseListener(this.mouseHandler);
        
        this.backgroundColorLabel.setText("Backgr. Color");
        this.backgroundColorLabel.setRequestFocusEnabled(true);
        this.elementLabelField.setText("");
        this.elementLabelLabel.setRequestFocusEnabled(true);
        this.elementLabelLabel.setText("Element Label");
        this.tooltipLabel.setRequestFocusEnabled(true);
        this.tooltipLabel.setText("Tooltip");
        this.accessionLabel.setText("Accession Nrs");
        this.accessionLabel.setRequestFocusEnabled(true);
        this.tooltipField.setText("");
        this.backgroundColorCombo.setMaximumRowCount(4);
        this.labelColorLabel.setText("Label Color");
        this.labelColorLabel.setRequestFocusEnabled(true);
        this.accessionField.setText("");
        this.detailsButton.setText("Details");
        this.detailsButton.addActionListener(this.pathwayFrame);
        detailsButton.setSelected(false);
        this.elementFieldsPanel.setLayout(this.elementFieldsLayout);
        this.mainTabs.setPreferredSize(new Dimension(320, 420));
        this.buttonPanel.setPreferredSize(new Dimension(250, 35));
        this.buttonPanel.setRequestFocusEnabled(true);
        this.shapeWidthLabel.setToolTipText("");
        this.shapeWidthLabel.setText("W");
        this.shapeHeightLabel.setToolTipText("");
        this.shapeHeightLabel.setText("H");
        // Elements is added first and so becomes tab index 0; Connections and Text follow as 1 and
        // 2.
        this.mainTabs.add(elementTabs, "  Elements  ");
        // elementFieldsPanel is a label and input grid: column 0 holds the labels and column 1 the
        // inputs, in rows 0 element label, 1 label colour, 2 background colour, 3 tooltip and 5
        // accession, with row 4 left empty.
        this.elementFieldsPanel.add(this.elementLabelLabel,
                                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 0, 0, 0),
                                                           25, 6));
        this.elementFieldsPanel.add(this.labelColorLabel,
                                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 0, 0, 0),
                                                           24, 6));
        this.elementFieldsPanel.add(this.backgroundColorLabel,
                                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 0, 0, 0),
                                                           16, 6));
        this.elementFieldsPanel.add(this.tooltipLabel,
                                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 0, 0, 0),
                                                           46, 6));
        this.elementFieldsPanel.add(this.tooltipField,
                                    new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(0, 2, 0, 0),
                                                           60, 0));
        this.elementFieldsPanel.add(this.accessionLabel,
                                    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 0, 0, 0),
                                                           22, 6));
        // The accession and element label fields span several columns, use no horizontal fill and
        // get an ipadx of 145, so their width is fixed rather than following the panel.
        this.elementFieldsPanel.add(this.accessionField,
                                    new GridBagConstraints(1, 5, 6, 1, 1.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 2, 0, 0),
                                                           145, 0));
        this.elementFieldsPanel.add(this.elementLabelField,
                                    new GridBagConstraints(1, 0, 5, 1, 1.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 2, 0, 0),
                                                           145, 0));
        this.elementFieldsPanel.add(this.backgroundColorCombo,
                                    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 2, 0, 56),
                                                           0, 0));
        this.elementFieldsPanel.add(this.labelColorCombo,
                                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                           GridBagConstraints.SOUTHWEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 2, 0, 53),
                                                           0, 0));
        
        // The Details button sits under the fields in row 1 and reports to the frame.
        this.elementDetailsPanel.add(this.detailsButton,
                                     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                            GridBagConstraints.SOUTHWEST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(4, 15, 3,
                                                                       0),
                                                            0, 0));
        this.elementDetailsPanel.add(this.elementFieldsPanel,
                                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.NONE,
                                                            new Insets(0, 17, 0,
                                                                       6),
                                                            0, 0));
        // The Element Shapes page stacks the size panel above the shape panel in a one-column,
        // two-row grid.
        this.elementTabs.add(this.elementShapesPanel, " Element Shapes  ");
        elementShapesPanel.add(this.shapeSizePanel, null);
        shapeSizePanel.add(this.smallRadio, null);
        shapeSizePanel.add(this.middleRadio, null);
        shapeSizePanel.add(this.largeRadio, null);
        shapeSizePanel.add(this.userDefinedRadio, null);
        elementShapesPanel.add(this.shapePanel, null);
        // Shape panel order is ellipse, circle, joint, rectangle, round rectangle.
        shapePanel.add(ellipseToggle, null);
        this.circleToggle.setPreferredSize(new Dimension(70, 35));
        this.circleToggle.setIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/circle_button_unselected.png")));
        this.circleToggle.setToolTipText("Circle");
        this.circleToggle.addItemListener(this);
        this.circleToggle.addMouseListener(this.mouseHandler);
        shapePanel.add(this.circleToggle);
        shapePanel.add(jointToggle, null);
        shapePanel.add(rectangleToggle, null);
        shapePanel.add(roundRectToggle, null);
        elementTabs.add(this.elementDetailsPanel,
                        " Element Details  ");
        this.mainTabs.add(this.connectionsTabPanel, "  Connections   ");
        this.mainTabs.add(this.textTabPanel, "    Text    ");
        this.textPanel.add(this.textScrollPane,
                           new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                  GridBagConstraints.NORTH,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(6, 6, 0, 7), 114,
                                                  43));
        this.textPanel.add(this.textOptionsPanel,
                           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.NORTH,
                                                  GridBagConstraints.NONE,
                                                  new Insets(7, 0, 8, 0), 49,
                                                  10));
        this.textScrollPane.getViewport().add(this.descriptionArea, null);
        this.getContentPane().add(this.buttonPanel,
                                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 0, 0, 0),
                                                         0, 0));
        buttonPanel.add(this.updateButton, null);
        buttonPanel.add(this.removeButton, null);
        buttonPanel.add(this.gridCheckBox, null);
        buttonPanel.add(this.hideButton, null);
        endsPanel.add(this.doubleRadio, null);
        endsPanel.add(this.singleRadio, null);
        endsPanel.add(this.inhibitRadio, null);
        endsPanel.add(this.noneRadio, null);
        arrowOptionsPanel.add(this.endsPanel, null);
        arrowOptionsPanel.add(this.changeDirectionPanel, null);
        // The large right inset pushes the button to the left side of its panel, and the negative
        // ipady makes it shorter than its preferred height.
        changeDirectionPanel.add(this.changeDirectionButton,
                                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.NORTHWEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(9, 5, 11,
                                                                   115), -1,
                                                        -6));
        this.dashStylePanel.add(this.normalRadio, null);
        this.dashStylePanel.add(this.dashedRadio, null);
        this.dashStylePanel.add(this.dashedDottedRadio, null);
        this.connectionStylePanel.add(this.dashStylePanel, null);
        this.connectionStylePanel.add(this.splitPanel, null);
        // Connect sits in column 0 and Split Connection in column 1 of the split panel; both
        // report to the frame.
        this.splitPanel.add(this.splitButton,
                            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(2, 29, 3, 25), 2,
                                                   -6));
        this.splitPanel.add(this.connectButton,
                            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(2, 24, 3, 0), 1,
                                                   -6));
        // The Connections tab stacks line options, arrow options and connection style in a
        // three-row, one-column grid.
        this.connectionOptionsPanel.add(this.lineOptionsPanel, null);
        this.connectionOptionsPanel.add(this.arrowOptionsPanel, null);
        // Line options grid: the labels Color, Ends and Width sit in row 0 above their combo boxes
        // in row 1.
        this.lineOptionsPanel.add(this.lineColorLabel,
                                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 8, 0,
                                                                    15), 0, 0));
        this.lineOptionsPanel.add(this.lineColorCombo,
                                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 7, 10,
                                                                    1), 0, 0));
        this.lineOptionsPanel.add(this.endsLabel,
                                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 17, 0,
                                                                    24), 0, 0));
        this.lineOptionsPanel.add(this.endStyleCombo,
                                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(1, 16, 9,
                                                                    8), 0, 0));
        this.lineOptionsPanel.add(this.widthLabel,
                                  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 6, 0,
                                                                    42), 0, 0));
        this.lineOptionsPanel.add(this.lineWidthCombo,
                                  new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 4, 10,
                                                                    35), 0, 0));
        this.connectionOptionsPanel.add(this.connectionStylePanel, null);
        this.connectionsTabPanel.add(this.connectionOptionsPanel, null);
        this.textTabPanel.add(this.textPanel, null);
        // Tab switches call stateChanged, which records the new index in the frame.
        this.mainTabs.addChangeListener(this);
        String[] labelcolors =
        { "black", "red", "green", "blue" };
        for (int i = 0; i < labelcolors.length; i++) {
            this.labelColorCombo.addItem(labelcolors[i]);
        }
        String[] backcolors =
        { "white", "lightgrey", "lightyellow", "lightgreen", "olive",
        "turquoise", "orange", "lightred", "violetred", "lightbrown",
        "lightblue", "steelblue", "purple" };
        for (int i = 0; i < backcolors.length; i++) {
            this.backgroundColorCombo.addItem(backcolors[i]);
        }
        String[] lineColors =
        { "black", "red", "green", "blue", "cyan", "magenta", "yellow", "brown" };
        String[] lineWidth =
        { "1", "2", "3", "4", "6", "8" };
        String[] endStyle =
        { "edged", "round" };
        // Items are added before any item listener, so the first item that a combo box selects on
        // its own as it is filled causes no handler call.
        for (int i = 0; i < endStyle.length; i++) {
            this.endStyleCombo.addItem(endStyle[i]);
        }
        this.endStyleCombo.addItemListener(this);
        for (int i = 0; i < lineColors.length; i++) {
            this.lineColorCombo.addItem(lineColors[i]);
        }
        this.lineColorCombo.addItemListener(this);
        // The first width, 1, becomes the default selection, and because the listener is attached
        // afterwards no width rule runs at startup.
        for (int i = 0; i < lineWidth.length; i++) {
            this.lineWidthCombo.addItem(lineWidth[i]);
        }
        String[] fontColors =
        { "black", "red", "green", "blue", "cyan", "magenta" };
        String[] fontSizes =
        { "6", "7", "8", "9", "10", "12", "14", "16", "18", "20", "22", "28", "32" };
        String[] fontsStyles =
        { "Plain", "Bold", "Italic", "Bold+Italic" };
        for (int i = 0; i < fontColors.length; i++) {
            this.fontColorCombo.addItem(fontColors[i]);
        }
        for (int i = 0; i < fontsStyles.length; i++) {
            this.fontStyleCombo.addItem(fontsStyles[i]);
        }
        for (int i = 0; i < fontSizes.length; i++) {
            this.fontSizeCombo.addItem(fontSizes[i]);
        }
        // Index 3 selects font size 9 from the list that starts at 6.
        this.fontSizeCombo.setSelectedIndex(3);
        this.lineWidthCombo.addItemListener(this);
        // mainTabs takes all extra space in row 0 through its weights of 1.0.
        this.getContentPane().add(this.mainTabs,
                                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 0, 1, 2),
                                                         -38, 74));
        // The groups are formed after the defaults are set, so User-Defined, Single and Normal
        // become the selected members of their groups.
        this.sizeGroup.add(this.middleRadio);
        this.sizeGroup.add(this.smallRadio);
        this.sizeGroup.add(this.largeRadio);
        this.sizeGroup.add(this.userDefinedRadio);
        this.endsGroup.add(this.doubleRadio);
        this.endsGroup.add(this.singleRadio);
        this.endsGroup.add(this.inhibitRadio);
        this.endsGroup.add(this.noneRadio);
        this.dashGroup.add(this.normalRadio);
        this.dashGroup.add(this.dashedRadio);
        this.dashGroup.add(this.dashedDottedRadio);
        this.textOptionsPanel.add(this.sizeLabel,
                                  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(7, 18, 0,
                                                                    53), 51, 0));
        this.textOptionsPanel.add(this.colorLabel,
                                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(7, 7, 0,
                                                                    18), 47, 0));
        this.textOptionsPanel.add(this.styleLabel,
                                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(7, 15, 0,
                                                                    30), 48, 0));
        this.textOptionsPanel.add(this.fontSizeCombo,
                                  new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 16, 10,
                                                                    16), 0, 0));
        this.textOptionsPanel.add(this.fontStyleCombo,
                                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 14, 10,
                                                                    1), 0, 0));
        this.textOptionsPanel.add(this.fontColorCombo,
                                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(1, 7, 9, 0),
                                                         0, 0));
        // FlowLayout places each spinner before its W or H label, after the four size radios.
        this.shapeSizePanel.add(this.shapeWidthSpinner, null);
        this.shapeSizePanel.add(this.shapeWidthLabel, null);
        this.shapeSizePanel.add(this.shapeHeightSpinner, null);
        this.shapeSizePanel.add(this.shapeHeightLabel, null);

        // A new SpinnerNumberModel starts at value 0 with step 1; the 10 to 300 bounds are set
        // before the model is installed.
        SpinnerNumberModel spinWidthModel = new SpinnerNumberModel();
        spinWidthModel.setMaximum(new Integer(300));
        spinWidthModel.setMinimum(new Integer(10));
        spinWidthModel.setStepSize(new Integer(1));
        this.shapeWidthSpinner.setModel(spinWidthModel);
        // 25 is set before the change listener is added, so the start-up value neither writes
        // PathwayConstants nor triggers an Update.
        this.shapeWidthSpinner.setValue(new Integer(25));
        this.shapeWidthSpinner.addChangeListener(this);

        SpinnerNumberModel spinHeightModel = new SpinnerNumberModel();
        spinHeightModel.setMaximum(new Integer(300));
        spinHeightModel.setMinimum(new Integer(10));
        spinHeightModel.setStepSize(new Integer(1));
        this.shapeHeightSpinner.setModel(spinHeightModel);
        // Height starts at 15 and is likewise set before its listener is attached.
        this.shapeHeightSpinner.setValue(new Integer(15));
        this.shapeHeightSpinner.addChangeListener(this);
    }

    /**
     * Makes the dialog visible, restores the full 320 by 365 size and turns the button back into
     * Hide; it is public, so it can reopen the dialog from outside as well as serve the Show
     * click.
     */
    public void expand() {
        this.show();
        this.setSize(320, 365);
        this.hideButton.setText("Hide");
        this.validate();
    }

    /**
     * Handles tab switches and spinner edits alike, so every change of either kind first records
     * the current main tab in the frame.
     */
    public void stateChanged(ChangeEvent e) {
        pathwayFrame.selectedOptionsTab = this.mainTabs.getSelectedIndex();
        if (e.getSource().equals(this.shapeWidthSpinner)) {
            // Width edits set customWidth and customCircleSize to the same value; for example, 40
            // makes both 40, so circles follow the width spinner.
            PathwayConstants.customWidth =
                    ((Integer)this.shapeWidthSpinner.getValue()).intValue();
            PathwayConstants.customCircleSize =
                    ((Integer)this.shapeWidthSpinner.getValue()).intValue();
            // The frame is told through a synthetic ActionEvent whose source is a new button
            // labelled Update, with id 0 and no command; the mouse handler uses the same form.
            this.pathwayFrame.actionPerformed(new ActionEvent(new JButton("Update"),
                                                              0, null));
        } else if (e.getSource().equals(this.shapeHeightSpinner)) {
            // Height edits change only customHeight.
            PathwayConstants.customHeight =
                    ((Integer)this.shapeHeightSpinner.getValue()).intValue();
            this.pathwayFrame.actionPerformed(new ActionEvent(new JButton("Update"),
                                                              0, null));
        }
    }

    /**
     * Flips the grid check box. setSelected fires no action event, so the frame's action listener
     * on the box is not called here.
     */
    public void toggleGrid() {
        if (gridCheckBox.isSelected()) {
            gridCheckBox.setSelected(false);
        } else {
            gridCheckBox.setSelected(true);
        }
    }

    /**
     * Static nested handler that holds its dialog explicitly; being nested in the dialog's class,
     * it may read the private pathwayFrame field.
     */
    protected static class BasicMouseHandler extends MouseInputAdapter {
        private final DrawOptionsDialog dialog;

        protected BasicMouseHandler(DrawOptionsDialog dialog1) {
            this.dialog = dialog1;
        }

        /**
         * Each mouse release on a registered size radio or shape toggle asks the frame to update,
         * whether or not the selection changed.
         */
        public void mouseReleased(MouseEvent e) {
            this.dialog.pathwayFrame.actionPerformed(new ActionEvent(new JButton("Update"),
                                                                     0, null));
        }
    }

    protected static class BasicWindowHandler extends WindowAdapter {
        private final DrawOptionsDialog dialog;

        protected BasicWindowHandler(DrawOptionsDialog dialog1) {
            this.dialog = dialog1;
        }

        /**
         * Closing the window resets the frame's tab index to 0, the Elements tab; JDialog's
         * default close operation only hides the dialog, so expand can show it again.
         */
        public void windowClosing(WindowEvent e) {
            this.dialog.pathwayFrame.selectedOptionsTab = 0;
        }
    }
}
