/*
 * Shows a modal dialog that lists the given elements so the user can pick one for the
 * ExpressionMatrix to sort by. The strings in the elements Vector are copied into a
 * single-selection list, one per line and in the same order, so a list position equals the Vector
 * index. Apply passes the selected position to the matrix with setSortSampleIndex and then sets
 * sorting code 20. If nothing is selected, a message appears and the dialog stays open. Once
 * construction returns, dataUpdated is true and selectedIndex is at least 0 only if Apply
 * succeeded.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class SortDialogList extends JDialog implements ActionListener {

    private ExpressionMatrix matrix;
    public JButton applyButton = new JButton("Apply");
    private JButton cancelButton = new JButton("Cancel");
    private JList sampleList;
    private JLabel imageLabel = new JLabel();
    private JLabel titleLabel = new JLabel(" Sort by expression value");
    private JPanel buttonPanel = new JPanel();
    private JPanel wizardPanel;
    private JTextField textField1 = new JTextField();
    private JTextField textField2 = new JTextField();
    public boolean dataUpdated = false;
    /**
     * A value of -1 means no element was chosen. It is overwritten on every Apply press, so a
     * failed Apply stores -1 again.
     */
    public int selectedIndex = -1;
    /**
     * Kept as the parent for the error message shown when Apply is pressed with nothing selected.
     */
    private Frame ownerFrame;

    public SortDialogList(Frame frame, ExpressionMatrix matrix, Vector elements) {
        super(frame, " Sort");
        this.ownerFrame = frame;
        this.setResizable(true);
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        // Modality makes the show() at the end of the constructor block until a handler below
        // disposes the dialog.
        this.setModal(true);
        this.matrix = matrix;
        ImageIcon imageIcon = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/Sort-01.jpg"));

        imageLabel.setIcon(imageIcon);
        imageLabel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 20));

        MatteBorder whiteBorder = new MatteBorder(0, 0, 1, 0, Color.white);
        MatteBorder grayBorder = new MatteBorder(0, 0, 1, 0, Color.gray);
        CompoundBorder wizardBorder = new CompoundBorder(whiteBorder, grayBorder);

        this.wizardPanel = new JPanel();
        this.wizardPanel.setLayout(new BorderLayout());
        this.wizardPanel.setBorder(wizardBorder);
        this.wizardPanel.add(imageLabel, java.awt.BorderLayout.WEST);
        this.titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        this.titleLabel.setOpaque(true);
        this.titleLabel.setBackground(new Color(0, 0, 128));
        this.titleLabel.setForeground(Color.white);
        this.titleLabel.setBounds(0, 10, 300, 20);

        DefaultListModel listModel = new DefaultListModel();
        // Each element must be a String, or the cast throws ClassCastException. A space is added
        // on each side, so "S1" is shown as " S1 ". An empty Vector gives an empty list, and then
        // Apply can only show the error message.
        for (int i = 0; i < elements.size(); i++) {
            listModel.addElement(" "+(String)elements.get(i)+" ");
        }
        this.sampleList = new JList(listModel);
        this.sampleList.setSelectionBackground(new Color(49, 106, 197));
        this.sampleList.setSelectionForeground(Color.white);
        // With single selection, getSelectedIndex reports the one chosen row, or -1 when none is
        // chosen.
        this.sampleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane listScrollPane = new JScrollPane();
        listScrollPane.setViewportView(this.sampleList);
        // The scroll pane lets longer lists scroll inside a fixed 300x180 area of the null-layout
        // panel.
        listScrollPane.setBounds(0, 50, 300, 180);
        
        JPanel informationPanel = new JPanel() {
                                          protected void paintComponent(Graphics graphics) {
                                                Graphics2D graphics2D = (Graphics2D) graphics;
                                                graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                                                super.paintComponent(graphics);
                                          }
                                    };

        informationPanel.setLayout(null);
        informationPanel.setOpaque(false);
        // A null layout gives pack() no useful preferred size, so one is fixed here.
        informationPanel.setPreferredSize(new Dimension(320, 200));
        informationPanel.add(titleLabel);
        informationPanel.add(listScrollPane);

        this.wizardPanel.add(informationPanel, BorderLayout.CENTER);
        this.applyButton.setFocusPainted(false);
        this.applyButton.addActionListener(this);

        this.cancelButton.setFocusPainted(false);
        this.cancelButton.addActionListener(this);

        this.buttonPanel.setLayout(new BorderLayout());
        this.buttonPanel.add(applyButton, BorderLayout.CENTER);
        this.buttonPanel.add(cancelButton, BorderLayout.EAST);
        this.buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //Get the size of the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        getContentPane().add(this.wizardPanel, BorderLayout.NORTH);
        getContentPane().add(this.buttonPanel, BorderLayout.EAST);
        pack();

        // The size is read after pack(). Example: a 400x280 dialog on a 1280x1024 screen is placed
        // at (440, 372).
        Dimension dim = this.getSize();
        int w = (screenSize.width - dim.width) / 2;
        int h = (screenSize.height - dim.height) / 2;
        this.setLocation(w, h);
        // This call blocks until the dialog is disposed, because the dialog is modal.
        this.show();
    }

    protected void processWindowEvent(WindowEvent event) {
        if (event.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(event);
    }


    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // Cancel leaves selectedIndex as it is. It can only be -1 here, because a successful
            // Apply closes the dialog.
            this.dataUpdated = false;
            this.dispose();
        }
        if (e.getSource() == applyButton) {
            this.selectedIndex = this.sampleList.getSelectedIndex();
            // Returning before dispose keeps the dialog open so the user can select an element and
            // press Apply again.
            if(this.selectedIndex < 0){
                new MessageDialog(this.ownerFrame, "No element selected!",  "Input Error",
                    "Error", 10);
                return;
            }
            // The index is passed before setSorting(20), so it is already set on the matrix when
            // that call runs.
            matrix.setSortSampleIndex(this.selectedIndex);
            this.dataUpdated = true;
            matrix.setSorting(20);

            this.dispose();
        }
    }
}
