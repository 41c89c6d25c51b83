/*
 * Modal dialog for editing a pathway's legend, a table whose rows each hold a description, a style
 * and a colour. Two input groups, one for forms and one for connections, each append a row from a
 * text field and two combo boxes while fewer than 20 rows are filled. Another button deletes the
 * selected row and moves the later rows up. The row array and the count of filled rows are loaded
 * from the PathwayData when the panel is built, and every button press writes the count back to
 * the pathway's legendIndex. Close repaints the selected internal frame's canvas and disposes the
 * dialog.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.PathwayInternalFrame;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class LegendDialog
   extends JDialog implements ActionListener
{

    private JPanel inputPanel = new JPanel();
    private PathwayFrame parentFrame;
    private PathwayData pathway;
    /**
     * formPanel holds the form input group and conPanel the connection group; both sit in
     * inputPanel above the table.
     */
    private JPanel formPanel, conPanel;
    private JPanel tabPanel;
    private JPanel panel5;
    private BorderLayout borderLayout;
    private GridBagConstraints constraints;
    private GridBagLayout gridBagLayoutButtonPanel;
    private GridBagLayout gridbagLayoutForm1, gridbagLayoutCon;

    private JTable table;

    /**
     * Description inputs: nameField belongs to the form group, nameField1 to the connection group.
     */
    private JTextField nameField, nameField1;
    private JButton addFormButton,
        addConButton,
        deleteLegendButton,
        closeLegendButton;

    private String[] columnNames;
    /**
     * Legend rows taken from the pathway: column 0 is the description, 1 the style and 2 the
     * colour.
     */
    private String[][] dataValues;

    /**
     * Style and colour choices; the form and connection groups each have their own pair of boxes
     * with different lists.
     */
    private JComboBox formColorBox;
    private JComboBox formStyleBox;
    private JComboBox conColorBox;
    private JComboBox conStyleBox;

    /**
     * Number of filled legend rows, which is also the index where the next added row is written.
     * It is loaded from pathway.legendIndex and written back after every action.
     */
    private int rowVal;
    private JPanel buttonPanel;

    public LegendDialog(PathwayFrame parentFrame, PathwayData pathway)
    {
        super(parentFrame, "Legend Dialog", true);
        formPanel = new JPanel();
        conPanel = new JPanel();
        tabPanel = new JPanel();
        panel5 = new JPanel();
        borderLayout = new BorderLayout();
        constraints = new GridBagConstraints();
        gridBagLayoutButtonPanel = new GridBagLayout();
        gridbagLayoutForm1 = new GridBagLayout();
        gridbagLayoutCon = new GridBagLayout();
        nameField = new JTextField(25);
        nameField1 = new JTextField(25);
        addFormButton = new JButton("Add to legend");
        addConButton = new JButton("Add to legend");
        deleteLegendButton = new JButton("Delete selected row");
        closeLegendButton = new JButton("Close");
        columnNames = new String[3];
        formColorBox = new JComboBox();
        formStyleBox = new JComboBox();
        conColorBox = new JComboBox();
        conStyleBox = new JComboBox();
        buttonPanel = new JPanel(gridBagLayoutButtonPanel);
        this.parentFrame = parentFrame;
        this.pathway = pathway;
        setSize(320, 400);
        
        // Places the dialog where the parent's elementDialog is, so that dialog must already exist
        // when this one is opened.
        setLocation(this.parentFrame.elementDialog.getLocation());
       
        try
        {
            jbInit();
            // The dialog is modal, so show() blocks here until Close disposes it, and the
            // constructor returns only then.
            show();
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches on the button that fired. The branches are separate ifs, but a given source
     * matches at most one of them. Every call, including a rejected add, ends by storing rowVal in
     * the pathway.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Only the four buttons register this listener, so the source can be cast to
        // AbstractButton.
        AbstractButton source = (AbstractButton) e.getSource();

        if (source.equals(addFormButton))
        {

            // An empty description is rejected with a message and nothing is stored.
            if (nameField.getText().equals(""))
            {
                JOptionPane.showMessageDialog(parentFrame,
                    "Insert description!", "Message",
                    JOptionPane.INFORMATION_MESSAGE);
            }

            else
            {

                // Rows are appended at rowVal only while fewer than 20 are filled. At 20, the
                // entry is dropped without a message, and the text field is cleared in both cases.
                if (rowVal < 20)
                {
                    dataValues[rowVal][0] = nameField.getText();
                    // Combo items were added with a leading space, so trim stores "Rectangle"
                    // rather than " Rectangle".
                    dataValues[rowVal][1] = ((String) formStyleBox.getSelectedItem()).trim();
                    dataValues[rowVal][2] = ((String) formColorBox.getSelectedItem()).trim();
                    rowVal++;
                }

                // Rebuilds the table's look so the changed cell values are drawn.
                table.updateUI();
            }
            
            nameField.setText("");
        }

        // Same steps as the form branch, but it reads the connection group's field and combo
        // boxes.
        if (source.equals(addConButton))
        {

            if (nameField1.getText().equals(""))
            {
                JOptionPane.showMessageDialog(parentFrame,
                    "Insert description!", "Message",
                    JOptionPane.INFORMATION_MESSAGE);
            }

            else
            {

                if (rowVal < 20)
                {
                    dataValues[rowVal][0] = nameField1.getText();
                    dataValues[rowVal][1] = ((String) conStyleBox.getSelectedItem()).trim();
                    dataValues[rowVal][2] = ((String) conColorBox.getSelectedItem()).trim();
                    rowVal++;
                }

                table.updateUI();
            }
            
            nameField1.setText("");           
        }

        // Without a selected row, getSelectedRow is -1 and the delete does nothing.
        if (source.equals(deleteLegendButton) &&
            (table.getSelectedRow() != -1))
        {

            int selectedRow = table.getSelectedRow();

            // Example: deleting row 2 copies rows 3..19 up into 2..18 and blanks row 19, so the
            // filled rows stay contiguous from index 0.
            if (selectedRow < 19)
            {

                for (int i = selectedRow; i < 19; i++)
                {
                    dataValues[i][0] = dataValues[i + 1][0];
                    dataValues[i][1] = dataValues[i + 1][1];
                    dataValues[i][2] = dataValues[i + 1][2];
                }

                int r = 19;
                dataValues[r][0] = "";
                dataValues[r][1] = "";
                dataValues[r][2] = "";
            }

            else
            {
                // Row 19 has nothing below it to move, so it is only blanked.
                dataValues[selectedRow][0] = "";
                dataValues[selectedRow][1] = "";
                dataValues[selectedRow][2] = "";
            }

            // The count drops only if the selected row was filled; it is clamped so it never goes
            // below zero.
            if (selectedRow < rowVal)
            {
                rowVal--;
            }

            if (rowVal < 0)
            {
                rowVal = 0;
            }

            table.updateUI();
        }

        // Repaints the canvas of the desktop's selected internal frame so legend edits appear
        // there. Disposing then ends the modal show() in the constructor.
        if (source.equals(closeLegendButton))
        {
            ((PathwayInternalFrame)parentFrame.getDesktop().getSelectedFrame()).getCanvas().repaint();
            this.dispose();
        }

        // Runs for every button, so after any action the pathway's stored count equals rowVal.
        pathway.legendIndex = rowVal;
    }

    /**
     * Sets position, span, weights, anchor and fill on the given constraints, leaving insets to
     * the caller. The integer weights become the double weightx and weighty, e.g. 80 and 70 for
     * the description field. GridBagLayout.setConstraints stores a copy, which is why one
     * constraints object can be reused for every component.
     */
    public void buildConstraints(GridBagConstraints gbc, int gx, int gy,
        int gw, int gh, int wx, int wy, int anc, int fl)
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

    /**
     * Loads the legend rows and the filled count from the pathway, builds the table and both input
     * groups, registers this dialog on all four buttons and lays everything out. The returned
     * panel5 holds the input groups at the top and the table with its buttons in the centre.
     */
    private JPanel createLegendPanel()
    {
        dataValues = pathway.getDataValues();
        // rowVal gets its starting value here, so actionPerformed depends on this method having
        // run first.
        rowVal = pathway.legendIndex;

        columnNames[0] = "Description ";
        columnNames[1] = "Style";
        columnNames[2] = "Color";

        // The table shows the pathway's row array under three headers. Single selection keeps
        // getSelectedRow to the one row that delete removes.
        table = new JTable(pathway.getDataValues(), columnNames);
        table.setRowSelectionAllowed(true);
        table.setSelectionBackground(Color.blue);
        table.setSelectionForeground(Color.white);
        table.setShowHorizontalLines(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane scrollPane = new JScrollPane(table);
        addFormButton.addActionListener(this);
        addConButton.addActionListener(this);
        closeLegendButton.addActionListener(this);
        deleteLegendButton.addActionListener(this);

        inputPanel.setLayout(new BorderLayout());
        formPanel.setLayout(gridbagLayoutForm1);
        conPanel.setLayout(gridbagLayoutCon);
        tabPanel.setLayout(new BorderLayout());

        formPanel.setBorder(BorderFactory.createTitledBorder(" Form "));
        conPanel.setBorder(BorderFactory.createTitledBorder(" Connection "));
        tabPanel.setBorder(BorderFactory.createTitledBorder(" Legend "));
        
        // Colour names offered for forms. Each item is added with a leading space, which trim
        // removes again when a row is stored.
        String[] colors4 =
        {
            "white", "lightgrey", "lightyellow", 
            "lightgreen", "olive", "turquoise", "orange", "lightred",
            "violetred", "lightbrown", "lightblue", "steelblue", "purple"
        };

        for (int i = 0; i < colors4.length; i++)
            formColorBox.addItem(" " + colors4[i]);
        formColorBox.setMaximumRowCount(4);
        
        

        String[] style =         
        {
        		 "Rectangle", "Rounded Rectangle",
        		"Ellipse", "Circle", "Small Circle"
        };

        for (int i = 0; i < style.length; i++)
            formStyleBox.addItem(" " + style[i]);

        formStyleBox.setMaximumRowCount(4);
        
        

        // Connections get their own colour and line-style lists, separate from the form lists.
        String[] colors3 =
        {
            "black", "red", "green", "blue", "cyan", "magenta", "yellow",
            "brown"
        };

        for (int i = 0; i < colors3.length; i++)
            conColorBox.addItem(" " + colors3[i]);

        conColorBox.setMaximumRowCount(4);
        
        String[] style1 =
        {
            "normal", "dashed", "dasheddotted"
        };

        for (int i = 0; i < style1.length; i++)
            conStyleBox.addItem(" " + style1[i]);

        //Insets(top, left, bottom, right)    
        Insets insets = new Insets(5, 10, 10, 30);
        // Form grid: the description field sits at column 0 and stretches horizontally with the
        // largest weight, the style and colour boxes take columns 1 and 2, and the add button is
        // on row 1, anchored west.
        buildConstraints(constraints, 0, 0, 1, 1, 80, 70,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        constraints.insets = insets;
        gridbagLayoutForm1.setConstraints(nameField, constraints);

        Insets insets3 = new Insets(5, 10, 5, 3);
        buildConstraints(constraints, 1, 0, 1, 1, 15, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE);
        constraints.insets = insets3;
        gridbagLayoutForm1.setConstraints(formStyleBox, constraints);

        Insets insets5 = new Insets(5, 0, 5, 10);
        buildConstraints(constraints, 2, 0, 1, 1, 5, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE);
        constraints.insets = insets5;
        gridbagLayoutForm1.setConstraints(formColorBox, constraints);

        Insets insets0 = new Insets(0, 10, 5, 0);
        buildConstraints(constraints, 0, 1, 1, 1, 0, 30,
            GridBagConstraints.WEST, GridBagConstraints.NONE);
        constraints.insets = insets0; 
        gridbagLayoutForm1.setConstraints(addFormButton, constraints);

        Insets insets1 = new Insets(5, 10, 10, 15);
        // The connection group uses the same grid as the form group, with a larger weight and a
        // smaller right inset on its description field.
        buildConstraints(constraints, 0, 0, 1, 1, 90, 70,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        constraints.insets = insets1;
        gridbagLayoutCon.setConstraints(nameField1, constraints);

        Insets insets4 = new Insets(5, 10, 5, 3);
        buildConstraints(constraints, 1, 0, 1, 1, 5, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE);
        constraints.insets = insets4;
        gridbagLayoutCon.setConstraints(conStyleBox, constraints);

        Insets insets6 = new Insets(5, 0, 5, 10);
        buildConstraints(constraints, 2, 0, 1, 1, 5, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE);
        constraints.insets = insets6;
        gridbagLayoutCon.setConstraints(conColorBox, constraints);

        Insets insets2 = new Insets(0, 10, 5, 0);
        buildConstraints(constraints, 0, 1, 1, 1, 0, 30,
            GridBagConstraints.WEST, GridBagConstraints.NONE);
        constraints.insets = insets2; 
        gridbagLayoutCon.setConstraints(addConButton, constraints);

        Insets insets7 = new Insets(10, 0, 5, 10);
        // Delete sits at column 0 with weight 100, so it takes the spare space and pushes Close,
        // at column 1, to the right.
        buildConstraints(constraints, 0, 0, 1, 1, 100, 100,
            GridBagConstraints.WEST, GridBagConstraints.NONE);
        constraints.insets = insets7;
        gridBagLayoutButtonPanel.setConstraints(deleteLegendButton,
            constraints);

        Insets insets8 = new Insets(10, 10, 5, 0);
        buildConstraints(constraints, 1, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE);
        constraints.insets = insets8;
        gridBagLayoutButtonPanel.setConstraints(closeLegendButton,
            constraints);

        // Components added without constraints pick up the ones stored earlier with setConstraints
        // on their GridBagLayout.
        tabPanel.add(scrollPane, "Center");
        tabPanel.add(buttonPanel, "South");

        buttonPanel.add(deleteLegendButton);
        buttonPanel.add(closeLegendButton);

        formPanel.add(nameField);
        formPanel.add(formStyleBox);
        formPanel.add(formColorBox);
        formPanel.add(addFormButton);

        conPanel.add(nameField1);
        conPanel.add(conStyleBox);
        conPanel.add(conColorBox);
        conPanel.add(addConButton);

        
        inputPanel.add(formPanel, BorderLayout.NORTH);
        inputPanel.add(conPanel, BorderLayout.SOUTH);

        panel5.setLayout(borderLayout);
        panel5.add(inputPanel, "North");
        panel5.add(tabPanel, "Center");
      
        return panel5;
    }

    /**
     * Puts the legend panel into the content pane; the constructor calls this before show().
     */
    private void jbInit() throws Exception
    {
    	getContentPane().add(createLegendPanel());
    }
}
