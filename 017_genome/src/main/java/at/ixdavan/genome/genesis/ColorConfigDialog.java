/*
 * Edits the program-wide colour settings held by the ProgramProperties singleton: thirteen
 * colours, a line transparency from 0 to 255, a rainbow mode, a gradient type and a base schema.
 * The constructor builds the widgets in init, which copies the stored settings into pending fields
 * (currentColors, value, currentRainbow), and then shows the dialog. The parameter list, colour
 * button, slider, text field and schema presets edit only these pending fields and repaint a small
 * preview panel, except the schema index, which is written as soon as a preset is picked. Ok
 * copies the pending values back into ProgramProperties and disposes, Cancel just disposes, and
 * both set returnValue, which callers read through getReturnValue.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.util.swing.GenesisDialog;
import at.ixdavan.genome.util.swing.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.NumberFormatter;

/**
 * Dialog Box for Color specialties.
 * 
 */

public class ColorConfigDialog extends GenesisDialog
	 	implements ActionListener
{
	/**
	 * 40 by 10 pixel swatch shown on colorButton; setColor repaints its interior, and the colour
	 * chooser reads its start colour back from pixel (20, 5).
	 */
	private BufferedImage colorImage;

	/**
	 * Last colour returned by the colour chooser; null when the chooser was cancelled.
	 */
	private Color currentColor;

	/**
	 * Wraps colorImage, so redrawing the image and repainting the button updates the swatch
	 * without building a new icon.
	 */
	private ImageIcon colorIcon;

	private JButton cancelButton = new JButton("Cancel");

	private JButton okButton = new JButton("Ok");

	/**
	 * Opens the colour chooser for the selected list entry; visible only while a colour entry
	 * (index below NUMBER_OF_COLOR_PARAMETERS) is selected.
	 */
	private JButton colorButton;
	
	/**
	 * Opens the grouping dialog; setNonGroupsStuffEnabled keeps its enabled state opposite to the
	 * schema, list and colour controls, so it is usable only with the multi gradient.
	 */
	private JButton colorGroupsButton;

	/**
	 * The ten preset schemas shown as image icons; the selected index picks a case in
	 * actionPerformed and is stored as the colour schema.
	 */
	private JComboBox colorSchemaComboBox;

	private JRadioButton singleGradientRadioButton;

	private JRadioButton doubleGradientRadioButton;
	
	private JRadioButton multiGradientRadioButton;

	private JLabel valueLabel;

	private JLabel gradientLabel;

	/**
	 * Fourteen entries: indices 0 to 12 match currentColors, index 13 is the line transparency.
	 */
	private JList parameterList;

	/**
	 * Preview panel painted from the pending values; only its background property is taken from
	 * the stored settings.
	 */
	private JPanel drawingArea;

	/**
	 * init assigns a new field with an integer formatter limited to 0..255, and that one is the
	 * instance placed in the panel.
	 */
	private JFormattedTextField valueTextField = new JFormattedTextField();

	private JSlider slider;

	private Font labelFont = new Font("Dialog", Font.BOLD, 11);

	private Font textFieldFont = new Font("Dialog", Font.PLAIN, 11);

    /**
     * Index of the selected list entry; starts at 0, matching the initial list selection, and a
     * value of NUMBER_OF_COLOR_PARAMETERS or more means the transparency entry.
     */
    private int currentParameter;

    /**
     * Pending rainbow mode; 0 means no overlay in the preview, and positive values are passed to
     * Utility.drawRainbow unchanged.
     */
    private int currentRainbow;

    /**
     * APPROVE_OPTION after Ok, CANCEL_OPTION after Cancel, and the int default 0 if the dialog is
     * closed by neither button.
     */
    private int returnValue;
	
    /**
     * Pending line transparency, used as the alpha of the preview line; the slider listener and
     * Enter in the text field keep it in step with both widgets.
     */
    private int value;

    /**
     * Pending colours in the same order as the list entries 0 to 12; written to ProgramProperties
     * only on Ok.
     */
    private Color[] currentColors;

	public static final int APPROVE_OPTION = 1;

	public static final int CANCEL_OPTION = -1;

	/**
	 * Count of colour entries; list indices at or above it are non-colour settings, so comparisons
	 * against it switch between the colour view and the value view.
	 */
	public static final int NUMBER_OF_COLOR_PARAMETERS = 13;
	
	
	/**
	 * Creates a new ColorConfigDialog object.
	 * 
	 * @param parentFrame parent frame of the dialog
	 */
	public ColorConfigDialog(Frame parentFrame)
    {
        super(parentFrame);

        setHeadLineText("Color Configuration");

		// Both buttons route into actionPerformed, which tells the sources apart by identity.
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addButton(Box.createRigidArea(new Dimension(5, 0)));
		addButton(okButton);
		addButton(cancelButton);
		addKeyboardAction(okButton, KeyEvent.VK_ENTER);
		addKeyboardAction(cancelButton, KeyEvent.VK_ESCAPE);

		// init must run before showDialog so the content panel exists and already holds the stored
		// settings when the dialog appears.
		init();
		showDialog();
    }


    /**
     * Builds the dialog components.
     */
    private void init()
    {
        JLabel colorSchemaLabel;
        JLabel parametersLabel;
        JScrollPane parameterListScrollPane;
        NumberFormat numberFormat;
        NumberFormatter formatter;
        ButtonGroup group;

        JPanel parameterPanel = new JPanel();
        parameterPanel.setPreferredSize(new Dimension(550, 300));
        // Null layout: each component is placed by its setBounds call below, so moving one means
        // editing its coordinates.
        parameterPanel.setLayout(null);

        colorSchemaLabel = new JLabel("Base schema:");
        colorSchemaLabel.setBounds(15, 28, 200, 20);
        colorSchemaLabel.setFont(labelFont);

        // Index order here must match the parameters array and the setters in actionPerformed; for
        // example index 6 is the panel background in all three places.
        currentColors = new Color[NUMBER_OF_COLOR_PARAMETERS];
        currentColors[0] = ProgramProperties.getInstance().getPositiveColor();
        currentColors[1] = ProgramProperties.getInstance().getNegativeColor();
        currentColors[2] = ProgramProperties.getInstance().getZeroColor();
        currentColors[3] = ProgramProperties.getInstance().getZeroColor2();
        currentColors[4] = ProgramProperties.getInstance().getMissingColor();
        currentColors[5] = ProgramProperties.getInstance().getBorderColor();
        currentColors[6] = ProgramProperties.getInstance().getPanelBackgroundColor();
        currentColors[7] = ProgramProperties.getInstance().getPanelBorderColor();
        currentColors[8] = ProgramProperties.getInstance().getPanelFontColor();
        currentColors[9] = ProgramProperties.getInstance().getPanelHeadlineColor();
        currentColors[10] = ProgramProperties.getInstance().getMeanColor();
        currentColors[11] = ProgramProperties.getInstance().getErrorBarColor();
        currentColors[12] = ProgramProperties.getInstance().getSOMLineColor();
        value = ProgramProperties.getInstance().getLineTransparency();

        currentRainbow = ProgramProperties.getInstance().getRainbow();

        // Icons for the ten presets; the combo index 0..9 must match the cases of the switch in
        // actionPerformed.
        ImageIcon[] iconArray = new ImageIcon[10];
        iconArray[0] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar1.jpg"));
        iconArray[1] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar2.jpg"));
        iconArray[2] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar3.jpg"));
        iconArray[3] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar4.jpg"));
        iconArray[4] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar5.jpg"));
        iconArray[5] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar6.jpg"));
        iconArray[6] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar7.jpg"));
        iconArray[7] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar8.jpg"));
        iconArray[8] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar9.jpg"));
        iconArray[9] = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/ColorBar10.jpg"));

        colorSchemaComboBox = new JComboBox(iconArray);
        colorSchemaComboBox.setBounds(120, 30, 180, 20);
        colorSchemaComboBox.setBackground(Color.white);
        colorSchemaComboBox.setFocusable(false);
        // Runs before addActionListener, so restoring the stored schema fires no preset handler
        // and the colours just loaded are not overwritten.
        colorSchemaComboBox.setSelectedIndex(ProgramProperties.getInstance().getColorSchema());
        colorSchemaComboBox.setFont(textFieldFont);
        colorSchemaComboBox.addActionListener(this);

        // Fourteen labels against thirteen colours: the last entry selects the transparency view
        // instead of a colour.
        String[] parameters = new String[14];
        parameters[0] = "Maximum Positive Expression";
        parameters[1] = "Maximum Negative Expression";
        parameters[2] = "Positive Zero Expression";
        parameters[3] = "Negative Zero Expression";
        parameters[4] = "Missing Values";
        parameters[5] = "Expression Border";
        parameters[6] = "Panel Background";
        parameters[7] = "Panel Border";
        parameters[8] = "Panel Font";
        parameters[9] = "Panel Headline";
        parameters[10] = "Mean Line";
        parameters[11] = "Error Bar";
        parameters[12] = "SOM Line";
        parameters[13] = "Line Transparency";

        parametersLabel = new JLabel("Color parameter:");
        parametersLabel.setBounds(15, 75, 200, 20);
        parametersLabel.setFont(labelFont);

        parameterList = new JList(parameters);
        parameterList.setBackground(Color.white);
        parameterList.setFocusable(false);
        parameterList.setFont(textFieldFont);
        // Selected before the listener is added, so no event fires here; that matters because the
        // listener uses widgets created further down in init.
        parameterList.setSelectedIndex(0);
        parameterList.addListSelectionListener(new ListSelectionListener()
        {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Skips intermediate events while a selection is still changing, so the view
                    // switches once per selection.
                    if (!e.getValueIsAdjusting())
                    {
                        int previousParameter = currentParameter;
                        currentParameter = parameterList.getSelectedIndex();

                        if (currentParameter < NUMBER_OF_COLOR_PARAMETERS)
                        {
                            // Colour widgets are re-shown only when coming from the transparency
                            // entry; moving between colours just refreshes the swatch. Example:
                            // going from 13 to 4 re-shows them and paints currentColors[4], going
                            // from 2 to 4 only paints currentColors[4].
                            if (previousParameter >= NUMBER_OF_COLOR_PARAMETERS)
                            {
                                colorButton.setVisible(true);
                                colorGroupsButton.setVisible(true);
                                valueLabel.setText("Color");
                                valueTextField.setVisible(false);
                                slider.setVisible(false);

                                gradientLabel.setVisible(true);
                                doubleGradientRadioButton.setVisible(true);
                                singleGradientRadioButton.setVisible(true);
                                multiGradientRadioButton.setVisible(true);
                            }
                            setColor(currentColors[currentParameter]);
                        }
                        else
                        {
                            // Transparency entry: the colour button, Groups and gradient choices
                            // are hidden and the text field and slider shown.
                            valueLabel.setText("Value");
                            colorButton.setVisible(false);
                            colorGroupsButton.setVisible(false);
                            valueTextField.setVisible(true);
                            slider.setVisible(true);

                            gradientLabel.setVisible(false);
                            doubleGradientRadioButton.setVisible(false);
                            singleGradientRadioButton.setVisible(false);
                            multiGradientRadioButton.setVisible(false);
                        }
                    }
                }
            });
        parameterListScrollPane = new JScrollPane(parameterList);
        parameterListScrollPane.setBounds(120, 75, 180, 200);

        valueLabel = new JLabel("Color:");
        valueLabel.setBounds(315, 90, 200, 20);
        valueLabel.setFont(labelFont);

        // Integer format bounded to 0..255, the alpha range, so typed values outside it are not
        // valid edits.
        numberFormat = NumberFormat.getIntegerInstance();

        formatter = new NumberFormatter(numberFormat);
        formatter.setMinimum(new Integer(0));
        formatter.setMaximum(new Integer(255));

        valueTextField = new JFormattedTextField(formatter);
        valueTextField.setValue(new Integer(value));
        valueTextField.setColumns(3);
        valueTextField.setFont(textFieldFont);
        valueTextField.setBounds(375, 75, 50, 20);
        valueTextField.setFocusable(true);
        valueTextField.setVisible(false);
        valueTextField.setEditable(true);
        // Enter in this field runs the "check" action below instead of the field's default Enter
        // handling.
        valueTextField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
        valueTextField.getActionMap().put("check", new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Invalid text, such as 300 or letters, beeps and selects the text for
                    // retyping; the pending value is left as it was.
                    if (!valueTextField.isEditValid())
                    { //The text is invalid.
                        Toolkit.getDefaultToolkit().beep();
                        valueTextField.selectAll();
                    } else
                        try
                        {
                            valueTextField.commitEdit(); //The text is valid,
                            // The parsed value is pushed into the slider, whose change listener
                            // writes it back into value, rewrites the text and repaints the
                            // preview; a ParseException leaves everything unchanged.
                            value = Integer.parseInt(valueTextField.getText());
                            slider.setValue(value);
                        }
                    catch (ParseException exc)
                    {
                    }
                }
            });

        // TYPE_3BYTE_BGR has no alpha channel, so the swatch always shows colours opaque.
        colorImage = new BufferedImage(40, 10, BufferedImage.TYPE_3BYTE_BGR);
        // Fills the swatch before colorButton exists, which setColor's null check allows; the
        // start colour is the stored positive colour, matching list entry 0.
        setColor(ProgramProperties.getInstance().getPositiveColor());

        colorIcon = new ImageIcon(colorImage);
        colorButton = new JButton(colorIcon);
        colorButton.setBounds(390, 90, 50, 20);
        colorButton.setFocusable(false);
        colorButton.setFont(textFieldFont);
        colorButton.addActionListener(this);

        gradientLabel = new JLabel("Gradient:");
        gradientLabel.setBounds(315, 28, 200, 20);
        gradientLabel.setFont(labelFont);

        doubleGradientRadioButton = new JRadioButton("Double");
        // Stored gradient type: 1 single, 2 double, 3 multi. With any other value none of the
        // three is selected, the preview draws the single layout, and Ok stores 3 because neither
        // double nor single is selected.
        doubleGradientRadioButton.setSelected(ProgramProperties.getInstance().getGradientType() == 2);
        doubleGradientRadioButton.setFocusable(false);
        doubleGradientRadioButton.setBounds(385, 28, 200, 20);
        doubleGradientRadioButton.setFont(textFieldFont);
        doubleGradientRadioButton.addActionListener(this);

        singleGradientRadioButton = new JRadioButton("Single");
        singleGradientRadioButton.setSelected(ProgramProperties.getInstance().getGradientType() == 1);
        singleGradientRadioButton.setBounds(385, 45, 200, 20);
        singleGradientRadioButton.setFocusable(false);
        singleGradientRadioButton.setFont(textFieldFont);
        singleGradientRadioButton.addActionListener(this);

        multiGradientRadioButton = new JRadioButton("Multi");
        multiGradientRadioButton.setSelected(ProgramProperties.getInstance().getGradientType() == 3);
        multiGradientRadioButton.setBounds(385, 62, 60, 20);
        multiGradientRadioButton.setFocusable(false);
        multiGradientRadioButton.setFont(textFieldFont);
        multiGradientRadioButton.addActionListener(this);
        
        colorGroupsButton = new JButton("Groups...");
        colorGroupsButton.setBounds(450, 64, 80, 18);
        colorGroupsButton.setFocusable(false);
        colorGroupsButton.setFont(textFieldFont);
        colorGroupsButton.addActionListener(this);
        // Set again by setNonGroupsStuffEnabled at the end of init.
        colorGroupsButton.setEnabled(multiGradientRadioButton.isSelected());

        // The group makes the three gradient choices mutually exclusive.
        group = new ButtonGroup();
        group.add(doubleGradientRadioButton);
        group.add(singleGradientRadioButton);
        group.add(multiGradientRadioButton);

        // Range 0..255 matches the text field's bounds; the start value 128 is replaced by the
        // stored transparency on the next line.
        slider = new JSlider(JSlider.HORIZONTAL, 0, 255, 128);
        slider.setBounds(310, 100, 180, 50);
        slider.setVisible(false);
        slider.setValue(value);
        slider.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    JSlider source = (JSlider) e.getSource();
                    // Every slider move, including one caused by Enter in the text field, updates
                    // value, the text and the preview.
                    value = source.getValue();
                    valueTextField.setText(String.valueOf(value));
                    drawingArea.repaint();
                }
            });

        drawingArea = new JPanel()
            {
                protected void paintComponent(Graphics g)
                {
                    super.paintComponent(g);
                    // Background property comes from the stored panel colour; the colour view
                    // below then fills with the pending currentColors[6].
                    this.setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());

                    Graphics2D g2 = (Graphics2D) g;

                    if (currentParameter < NUMBER_OF_COLOR_PARAMETERS)
                    {
                        g2.setColor(currentColors[6]);
                        g2.fillRect(0, 0, getWidth(), getHeight());

                        GradientPaint gp = null;

                        // Double layout: two 70-pixel halves at x 10 and x 80 meeting in the zero
                        // colours at x 80. With flip -1 the left half runs from maximum positive
                        // (0) to positive zero (2) and the right from negative zero (3) to maximum
                        // negative (1); otherwise the sides are mirrored.
                        if (doubleGradientRadioButton.isSelected())
                        {
                            if (ProgramProperties.getInstance().getFlipColors() == -1.0f)
                            {
                                gp = new GradientPaint(10.0f, 0.0f, currentColors[0], 80.0f, 0.0f, currentColors[2]);
                            }
                            else
                            {
                                gp = new GradientPaint(10.0f, 0.0f, currentColors[1], 80.0f, 0.0f, currentColors[3]);
                            }
                            g2.setPaint(gp);
                            // Each rectangle spans x up to 150 while the second gradient ends at
                            // 140; a non-cyclic GradientPaint keeps its end colour beyond the end
                            // point, so the last ten pixels show the end colour.
                            g2.drawRect(10, 10, 70, 15);
                            g2.fillRect(10, 10, 70, 15);

                            if (ProgramProperties.getInstance().getFlipColors() == -1.0f)
                            {
                                gp = new GradientPaint(80.0f, 0.0f, currentColors[3], 140.0f, 0.0f, currentColors[1]);
                            }
                            else
                            {
                                gp = new GradientPaint(80.0f, 0.0f, currentColors[2], 140.0f, 0.0f, currentColors[0]);
                            }
                            g2.setPaint(gp);

                            g2.drawRect(80, 10, 70, 15);
                            g2.fillRect(80, 10, 70, 15);

                            // The rainbow overlay covers only one half; with flip -1 it is drawn
                            // straight onto the left half.
                            if (currentRainbow > 0)
                            {
                                if (ProgramProperties.getInstance().getFlipColors() == -1.0f)
                                {
                                    Utility.drawRainbow((Graphics2D) g, 10, 10, 70, 15, currentRainbow);
                                }
                                else
                                {
                                    ((Graphics2D) g).rotate(Math.PI);
                                    // Rotating by pi maps (x, y) to (-x, -y), so the rectangle at
                                    // x -150..-80, y -25..-10 lands on x 80..150, y 10..25, the
                                    // right half, drawn turned round; the opposite rotation right
                                    // after restores the transform.
                                    Utility.drawRainbow((Graphics2D) g, -150, -25, 70, 15, currentRainbow);
                                    ((Graphics2D) g).rotate(-Math.PI);
                                }
                            }
                        }
                        else
                        {
                            // Single layout: one 140-pixel gradient from a zero colour to an
                            // extreme, with flip -1 from negative zero (3) to maximum negative
                            // (1), otherwise from positive zero (2) to maximum positive (0).
                            if (ProgramProperties.getInstance().getFlipColors() == -1.0f)
                            {
                                gp = new GradientPaint(10.0f, 0.0f, currentColors[3], 140.0f, 0.0f, currentColors[1]);
                            }
                            else
                            {
                                gp = new GradientPaint(10.0f, 0.0f, currentColors[2], 140.0f, 0.0f, currentColors[0]);
                            }
                            ((Graphics2D) g).setPaint(gp);
                            g2.drawRect(10, 10, 140, 15);
                            g2.fillRect(10, 10, 140, 15);
                        }
                    }
                    else
                    {
                        // Transparency preview: a black line whose alpha is value, so 0 is
                        // invisible and 255 fully opaque.
                        g2.setColor(new Color(0, 0, 0, value));
                        g2.drawLine(0, 5, this.getWidth(), 5);
                    }
                }
            };
        drawingArea.setBounds(320, 200, 160, 35);
        // Not opaque, so the panel paints no background of its own underneath the custom drawing.
        drawingArea.setOpaque(false);

        parameterPanel.add(colorSchemaLabel);
        parameterPanel.add(colorSchemaComboBox);
        parameterPanel.add(parametersLabel);
        parameterPanel.add(parameterListScrollPane);
        parameterPanel.add(valueLabel);
        parameterPanel.add(valueTextField);
        parameterPanel.add(colorButton);
        parameterPanel.add(slider);
        parameterPanel.add(drawingArea);
        parameterPanel.add(gradientLabel);
        parameterPanel.add(colorGroupsButton);
        parameterPanel.add(doubleGradientRadioButton);
        parameterPanel.add(singleGradientRadioButton);
        parameterPanel.add(multiGradientRadioButton);

        parameterPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        setContent(parameterPanel);
        setSubHeadLineText("Specify the color schema and additional colors");
        
        // Syncs enabled states with the loaded gradient type; a stored multi gradient disables the
        // schema, list and colour button, hides the preview and enables Groups.
        setNonGroupsStuffEnabled(!multiGradientRadioButton.isSelected());
    }

    /**
     * Writes the colour into the swatch interior, columns 1..38 and rows 1..8 (304 pixels),
     * leaving a one-pixel frame in the image's initial black.
     */
    public void setColor(Color color)
    {
        for (int i = 1; i < 39; i++)
        {
            for (int j = 1; j < 9; j++)
            {
                colorImage.setRGB(i, j, color.getRGB());
            }
        }

        // Null only during init, where the swatch is first filled before the button is created.
        if (colorButton != null)
        {
            colorButton.repaint();
        }
    }

    /**
     * Method for receiving the actions.
     *
     * @param e Action Event
     */
    public void actionPerformed(ActionEvent e)
    {
        // Each branch compares the event source by identity; an event has one source, so at most
        // one branch runs its work.
        if (e.getSource() == cancelButton)
        {
            returnValue = CANCEL_OPTION;
            dispose();
        }
        if (e.getSource() == okButton)
        {
            returnValue = APPROVE_OPTION;
            
            // A multi gradient needs at least one stored colour grouping; with none, Ok first
            // opens the grouping dialog.
            if (multiGradientRadioButton.isSelected() && ProgramProperties.getInstance().getColorGrouping().size() <= 0)
            {
            	 ColorConfigGroupingDialog d = new ColorConfigGroupingDialog((JFrame) this.getParent());
            	 int returnvalue = d.getReturnValue();
                 if (returnvalue == CANCEL_OPTION)
                 {
                	 // if user canceled from color grouping dialog without having saved a single grouping
                	 // set to double gradient and continue editing color configuration                	
                     doubleGradientRadioButton.setSelected(true);                	 
                     // The dialog stays open for further editing and nothing is written back;
                     // returnValue has already been set to APPROVE_OPTION above.
                     return;
                 }
            }

            // Writes the pending colours back in the same index order init read them.
            ProgramProperties.getInstance().setPositiveColor(currentColors[0]);
            ProgramProperties.getInstance().setNegativeColor(currentColors[1]);
            ProgramProperties.getInstance().setZeroColor(currentColors[2]);
            ProgramProperties.getInstance().setZeroColor2(currentColors[3]);
            ProgramProperties.getInstance().setMissingColor(currentColors[4]);
            ProgramProperties.getInstance().setBorderColor(currentColors[5]);
            ProgramProperties.getInstance().setPanelBackgroundColor(currentColors[6]);
            ProgramProperties.getInstance().setPanelBorderColor(currentColors[7]);
            ProgramProperties.getInstance().setPanelFontColor(currentColors[8]);
            ProgramProperties.getInstance().setPanelHeadlineColor(currentColors[9]);
            ProgramProperties.getInstance().setMeanColor(currentColors[10]);
            ProgramProperties.getInstance().setErrorBarColor(currentColors[11]);
            ProgramProperties.getInstance().setSOMLineColor(currentColors[12]);
            ProgramProperties.getInstance().setLineTransparency(value);

            ProgramProperties.getInstance().setRainbow(currentRainbow);

            // Radio state mapped back to 1, 2 or 3; multi is the fall-through when neither double
            // nor single is selected.
            if (doubleGradientRadioButton.isSelected())
            {
                ProgramProperties.getInstance().setGradientType(2);
            }
            else if (singleGradientRadioButton.isSelected())
            {
                ProgramProperties.getInstance().setGradientType(1);
            }
            else
            {
                ProgramProperties.getInstance().setGradientType(3);
            }	
            
            dispose();
        }
        if (e.getSource() == colorButton)
        {
            // The chooser starts from swatch pixel (20, 5), inside the painted interior, so it
            // shows the selected entry's current colour.
            currentColor = JColorChooser.showDialog(this, "Choose Color", new Color(colorImage.getRGB(20, 5)));

            if (currentColor == null)
            {
                return;
            }
            // The colour button is only visible for indices 0..12, so the selected index is a
            // valid position in currentColors.
            currentColors[parameterList.getSelectedIndex()] = currentColor;
            setColor(currentColor);
            drawingArea.repaint();
        }

        if (e.getSource() == colorSchemaComboBox)
        {
            // Stored immediately, unlike the colours, which wait for Ok, so Cancel does not undo
            // the schema choice.
            ProgramProperties.getInstance().setColorSchema(colorSchemaComboBox.getSelectedIndex());

            // Each preset sets only the four gradient colors (indices 0..3), the rainbow mode and
            // the gradient type. Other pending colors keep their values, and the swatch is
            // refreshed for whichever color entry is selected.
            switch (colorSchemaComboBox.getSelectedIndex())
            {
                case 0:
                    currentColors[0] = Color.red;
                    currentColors[1] = Color.green;
                    currentColors[2] = Color.black;
                    currentColors[3] = Color.black;
                    currentRainbow = 0;

                    // setSelected changes the radio button without an action event, so the
                    // gradient handlers below do not run; the combo is only enabled outside multi
                    // mode, so the enabled states still fit.
                    doubleGradientRadioButton.setSelected(true);

                    // Only colour entries have a swatch to refresh; at index 13 the colour button
                    // is hidden.
                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 1:
                    currentColors[0] = Color.red;
                    currentColors[1] = Color.blue;

                    currentColors[2] = Color.black;
                    currentColors[3] = Color.black;
                    currentRainbow = 0;

                    doubleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 2:
                    currentColors[0] = new Color(150, 150, 255);
                    currentColors[1] = Color.yellow;

                    currentColors[2] = Color.black;
                    currentColors[3] = Color.black;
                    currentRainbow = 0;

                    doubleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 3:
                    currentColors[0] = Color.red;
                    currentColors[1] = new Color(0, 128, 255);
                    currentColors[2] = Color.yellow;
                    currentColors[3] = new Color(0, 0, 128);
                    currentRainbow = 0;

                    doubleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 4:
                    currentColors[0] = Color.red;
                    currentColors[1] = new Color(0, 128, 255);
                    currentColors[2] = new Color(0, 0, 128);
                    currentColors[3] = new Color(0, 0, 128);
                    // Cases 4 and 5 are the only presets with a rainbow overlay, modes 2 and 3,
                    // passed to Utility.drawRainbow as they are.
                    currentRainbow = 2;

                    doubleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 5:
                    currentColors[0] = Color.magenta;
                    currentColors[1] = new Color(0, 128, 255);
                    currentColors[2] = Color.red;
                    currentColors[3] = new Color(0, 0, 128);
                    currentRainbow = 3;

                    doubleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 6:
                    currentColors[0] = Color.red;
                    currentColors[1] = new Color(0, 200, 0);
                    currentColors[2] = Color.yellow;
                    currentColors[3] = Color.yellow;
                    currentRainbow = 0;

                    doubleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 7:
                    currentColors[0] = Color.red;
                    currentColors[1] = new Color(0, 153, 0);
                    currentColors[2] = Color.yellow;
                    currentColors[3] = Color.yellow;
                    currentRainbow = 0;

                    doubleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 8:
                    currentColors[0] = new Color(0, 128, 255);
                    currentColors[1] = Color.BLACK;
                    currentColors[2] = new Color(0, 0, 64);
                    currentColors[3] = Color.BLACK;
                    currentRainbow = 0;

                    // Cases 8 and 9 switch to the single layout, which draws only from indices 2
                    // to 0 or 3 to 1.
                    singleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;

                case 9:
                    currentColors[0] = new Color(150, 150, 255);
                    currentColors[1] = Color.BLACK;
                    currentColors[2] = Color.BLACK;
                    currentColors[3] = Color.BLACK;
                    currentRainbow = 0;

                    singleGradientRadioButton.setSelected(true);

                    if (parameterList.getSelectedIndex() < NUMBER_OF_COLOR_PARAMETERS) setColor(currentColors[parameterList.getSelectedIndex()]);

                    break;
            }
            // One repaint after any preset shows the new gradient colours and overlay.
            drawingArea.repaint();
        }

        if (e.getSource() == singleGradientRadioButton)
        {
        	// Single and double re-enable the schema, list, colour button and preview and disable
        	// Groups.
        	setNonGroupsStuffEnabled(true);
            drawingArea.repaint();
        }

        if (e.getSource() == doubleGradientRadioButton)
        {
            setNonGroupsStuffEnabled(true);
            drawingArea.repaint();
        }
        if (e.getSource() == multiGradientRadioButton)
        {
        	// Multi greys out the colour controls, hides the preview and enables Groups.
        	setNonGroupsStuffEnabled(false);
        	drawingArea.repaint();
        }
        if (e.getSource() == colorGroupsButton)
        {
            // The grouping dialog is opened for editing; its return value is not read here.
            @SuppressWarnings("unused")
			ColorConfigGroupingDialog d = new ColorConfigGroupingDialog((JFrame) this.getParent());
        }
    }
    
    // enables the gui components that are greyed out if multigradient is selected (color schema and color select);
    // the groups button gets the opposite state
    private void setNonGroupsStuffEnabled(boolean enabled)
    {
        // Disabling the combo also keeps presets, which reselect single or double, from running
        // while multi is chosen.
        colorSchemaComboBox.setEnabled(enabled);
        drawingArea.setVisible(enabled);
        parameterList.setEnabled(enabled);
        colorButton.setEnabled(enabled);
        colorGroupsButton.setEnabled(!enabled);
    }

    /**
     * Read after the dialog has closed; see returnValue for the three possible values.
     */
    public int getReturnValue()
    {
        return returnValue;
    }
}
