/*
 * Shows a modal dialog where the user picks one of five sort orders for the ExpressionMatrix
 * passed in. Five radio buttons share a ButtonGroup, and average expression is preselected, so
 * exactly one is selected whenever Apply is pressed. Apply passes the choice to the matrix as a
 * sorting code from 1 to 5 and sets dataUpdated. Cancel or closing the window leaves the matrix
 * alone and dataUpdated false. Because the constructor shows the modal dialog itself, it returns
 * only after disposal, and the caller can then read dataUpdated to learn whether a sorting code
 * was set.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class SortDialog extends JDialog implements ActionListener {

    /**
     * Held by reference; Apply calls setSorting on the same object the caller passed in.
     */
    private ExpressionMatrix matrix;
    public JButton applyButton = new JButton("Apply");
    private JButton cancelButton = new JButton("Cancel");
    private JRadioButton averageButton;
    private JRadioButton stdDevButton;
    private JRadioButton normalizedStdDevButton;
    private JRadioButton missingValuesButton;
    private JRadioButton rangeButton;
    private JLabel imageLabel = new JLabel();
    private JLabel titleLabel = new JLabel(" Sort by expression value");
    private JPanel buttonPanel = new JPanel();
    private JPanel wizardPanel;
    private JTextField textField1 = new JTextField();
    private JTextField textField2 = new JTextField();

    //use this variable to check if the data has been updated
    public boolean dataUpdated = false;

    public SortDialog(Frame frame, ExpressionMatrix matrix) {
        super(frame, " Sort");

        this.setResizable(true);
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        // Modality makes the show() at the end of the constructor block until one of the handlers
        // below disposes the dialog.
        this.setModal(true);
        this.matrix = matrix;
        // The absolute path is resolved on the classpath through AboutBox's class.
        ImageIcon imageIcon = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/Sort-01.jpg"));

        imageLabel.setIcon(imageIcon);
        imageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));

        // The two one-pixel bottom lines, gray inside and white outside, draw an etched separator
        // under the header area.
        MatteBorder whiteBorder = new MatteBorder(0, 0, 1, 0, Color.white);
        MatteBorder grayBorder = new MatteBorder(0, 0, 1, 0, Color.gray);
        CompoundBorder wizardBorder = new CompoundBorder(whiteBorder, grayBorder);

        // Text painted inside the wizard panel is antialiased; the hint is set before
        // super.paintComponent so it applies to that painting.
        wizardPanel = new JPanel() {
            protected void paintComponent(Graphics graphics) {
                Graphics2D graphics2D = (Graphics2D) graphics;
                graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(graphics);
            }
        };
        wizardPanel.setLayout(new BorderLayout());
        wizardPanel.setBorder(wizardBorder);
        wizardPanel.add(imageLabel, BorderLayout.WEST);
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        titleLabel.setOpaque(true);
        titleLabel.setBackground(new Color(0, 0, 128));
        titleLabel.setForeground(Color.white);
        // The information panel uses a null layout, so this label and each radio button are
        // positioned only by their setBounds.
        titleLabel.setBounds(0, 10, 300, 20);

        // Each option draws its label antialiased; the same paint override is repeated for all
        // five buttons.
        averageButton = new JRadioButton("Average expression") {
                                protected void paintComponent(Graphics graphics) {
                                    Graphics2D graphics2D = (Graphics2D) graphics;
                                    graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                                    super.paintComponent(graphics);
                                }
                            };
        averageButton.setFont(new Font("Dialog", 0, 11));
        // The radio buttons also notify actionPerformed, but it reacts only to the Apply and
        // Cancel sources, so clicking an option just changes the selection.
        averageButton.addActionListener(this);
        averageButton.setFocusPainted(false);
        // The preselection means the group always has a selected button, because a ButtonGroup
        // lets the user switch the choice but not clear it.
        averageButton.setSelected(true);
        // The options are stacked 25 pixels apart from y=50 to y=150, so the last one ends at
        // y=175, inside the 200-pixel preferred height set below.
        averageButton.setBounds(0, 50, 300, 25);
        stdDevButton = new JRadioButton("Standard deviation") {
                protected void paintComponent(Graphics graphics) {
                    Graphics2D graphics2D = (Graphics2D) graphics;
                    graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    super.paintComponent(graphics);
                }
            };
        stdDevButton.setFont(new Font("Dialog", 0, 11));
        stdDevButton.setFocusPainted(false);
        stdDevButton.addActionListener(this);
        stdDevButton.setBounds(0, 75, 300, 25);
        normalizedStdDevButton = new JRadioButton("Normalized Standard Deviation") {
                protected void paintComponent(Graphics graphics) {
                    Graphics2D graphics2D = (Graphics2D) graphics;
                    graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    super.paintComponent(graphics);
                }
            };        
        normalizedStdDevButton.setFont(new Font("Dialog", 0, 11));
        normalizedStdDevButton.setFocusPainted(false);
        normalizedStdDevButton.addActionListener(this);
        normalizedStdDevButton.setBounds(0, 100, 300, 25);
        missingValuesButton = new JRadioButton("Missing values") {
                protected void paintComponent(Graphics graphics) {
                    Graphics2D graphics2D = (Graphics2D) graphics;
                    graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    super.paintComponent(graphics);
                }
            };
        missingValuesButton.setFont(new Font("Dialog", 0, 11));
        missingValuesButton.setFocusPainted(false);
        missingValuesButton.addActionListener(this);
        missingValuesButton.setBounds(0, 125, 300, 25);
        rangeButton = new JRadioButton("Range") {
                protected void paintComponent(Graphics graphics) {
                    Graphics2D graphics2D = (Graphics2D) graphics;
                    graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    super.paintComponent(graphics);
                }
         };
        rangeButton.setFont(new Font("Dialog", 0, 11));
        rangeButton.setFocusPainted(false);
        rangeButton.addActionListener(this);
        rangeButton.setBounds(0, 150, 300, 25);

        // The group makes the five buttons mutually exclusive, so at most one is selected; with
        // the preselection above, exactly one is.
        ButtonGroup group = new ButtonGroup();
        group.add(averageButton);
        group.add(stdDevButton);
        group.add(normalizedStdDevButton);
        group.add(missingValuesButton);
        group.add(rangeButton);

        JPanel informationPanel = new JPanel() {
                                          protected void paintComponent(Graphics graphics) {
                                                Graphics2D graphics2D = (Graphics2D) graphics;
                                                graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                                                super.paintComponent(graphics);
                                          }
                                    };

        informationPanel.setLayout(null);
        // A non-opaque panel does not fill its background, so the wizard panel behind it shows
        // through.
        informationPanel.setOpaque(false);
        // A null layout gives pack() no useful preferred size, so one is fixed here for the dialog
        // to size itself.
        informationPanel.setPreferredSize(new Dimension(320, 200));
        informationPanel.add(titleLabel);
        informationPanel.add(averageButton);
        informationPanel.add(stdDevButton);
        informationPanel.add(normalizedStdDevButton);
        informationPanel.add(missingValuesButton);
        informationPanel.add(rangeButton);

        wizardPanel.add(informationPanel, BorderLayout.CENTER);
        applyButton.setFocusPainted(false);
        applyButton.addActionListener(this);

        cancelButton.setFocusPainted(false);
        cancelButton.addActionListener(this);

        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(applyButton, BorderLayout.CENTER);
        buttonPanel.add(cancelButton, BorderLayout.EAST);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //Get the size of the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        getContentPane().add(wizardPanel, BorderLayout.NORTH);
        getContentPane().add(buttonPanel, BorderLayout.EAST);
        pack();

        // The size is read after pack(). Example: a 400x260 dialog on a 1280x1024 screen is placed
        // at (440, 382).
        Dimension dim = this.getSize();
        int w = (screenSize.width - dim.width) / 2;
        int h = (screenSize.height - dim.height) / 2;
        this.setLocation(w, h);
        // This call blocks until the dialog is disposed, because the dialog is modal.
        this.show();
    }

    protected void processWindowEvent(WindowEvent event) {
        // Disposing here ends the blocking show() without calling setSorting, so dataUpdated stays
        // false.
        if (event.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(event);
    }


    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // The matrix is not touched on Cancel.
            this.dataUpdated = false;
            this.dispose();
        }
        if (e.getSource() == applyButton) {
            // Every path through Apply ends in dispose, so dataUpdated is true only after a
            // sorting code has been set.
            this.dataUpdated = true;

            // These are separate ifs, but the group allows only one to match, so setSorting runs
            // once: average maps to 1, standard deviation to 2, normalized standard deviation to
            // 3, missing values to 4 and range to 5.
            if (averageButton.isSelected())
                matrix.setSorting(1);
            if (stdDevButton.isSelected())
                matrix.setSorting(2);
            if (normalizedStdDevButton.isSelected())
                matrix.setSorting(3);
            if (missingValuesButton.isSelected())
                matrix.setSorting(4);
            if (rangeButton.isSelected()) {
                matrix.setSorting(5);
                float test = -.7f;
            }

            this.dispose();
        }
    }
}
