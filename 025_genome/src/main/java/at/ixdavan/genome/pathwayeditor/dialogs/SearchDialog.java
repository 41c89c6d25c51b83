/*
 * Shows a modal search form that asks for a search string, one of four query options and a
 * case-sensitivity flag. The form is shown at the end of construction, so the constructor call
 * returns only after Apply hides the dialog or Cancel or the close box disposes it. The caller
 * then reads the inputs through the getters and checks isCancelled(). Apply leaves that flag
 * false, while Cancel and closing the window both set it. The form is laid out with fixed pixel
 * positions in a panel beside an icon.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class SearchDialog extends JDialog implements ActionListener
  {
        /**
         * Pressing it only hides the dialog, which leaves cancelled false and the entered values
         * readable through the getters.
         */
        public JButton applyButton = new JButton("Apply");
        private JPanel buttonPanel;
        private JButton cancelButton = new JButton("Cancel");
        /**
         * Starts false and is set only by Cancel or a window-closing event; Apply never changes
         * it.
         */
        private boolean cancelled;
        private JCheckBox caseSensitiveBox;
        private JLabel queryOptionLabel;
        private JLabel titleLabel;
        private JLabel iconLabel = new JLabel();
        private JComboBox queryOptionCombo;
        private JLabel bottomLabel;
        private JTextField searchField;
        private JLabel searchStringLabel;
        private JPanel contentPanel;

        public SearchDialog(Frame argFrame)
          {
                super(argFrame, " Search");

                // title
                titleLabel = new JLabel(" Search for Pathway Elements");
                // labels for the input text fields
                searchStringLabel = new JLabel("Search String");
                queryOptionLabel = new JLabel("Query Option");

                bottomLabel = new JLabel();
                buttonPanel = new JPanel();
                contentPanel = new JPanel();
                searchField = new JTextField();

                setResizable(true);
                // Turns on delivery of window events to processWindowEvent, so the close box is
                // handled even though no WindowListener is registered.
                enableEvents(AWTEvent.WINDOW_EVENT_MASK);
                // Being modal, the show() at the end of the constructor blocks the caller until
                // the dialog is hidden or disposed.
                setModal(true);

                // icon
                ImageIcon icon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Search.jpg"));
                iconLabel.setIcon(icon);
                iconLabel.setBorder(BorderFactory.createEmptyBorder(10,10,10,20));

                // create a border for the main dialog panel
                MatteBorder m1 = new MatteBorder(0,0,1,0,Color.white);
                MatteBorder m2 = new MatteBorder(0,0,1,0,Color.gray);
                CompoundBorder compoundBorder = new CompoundBorder(m1,m2);

                // add icon and border
                contentPanel.setLayout(new BorderLayout());
                contentPanel.setBorder(compoundBorder);
                contentPanel.add(iconLabel, BorderLayout.WEST);

                // pre-configure the title label
                titleLabel.setFont(new java.awt.Font("Dialog", 1, 14));
                titleLabel.setOpaque(true);
                titleLabel.setBackground(new Color(0, 0, 128));
                titleLabel.setForeground(Color.white);
                Rectangle titleLabelRect = new Rectangle(0, 10, 300, 20);
                titleLabel.setBounds(titleLabelRect);

                // pre-configure the labels for the input text fields
                searchStringLabel.setFont(new java.awt.Font("Dialog", 0, 11));
                // Each row puts a label at x 0, 100 pixels wide, and its input at x 100, 200
                // pixels wide, filling the 300-pixel width the title uses. Rows step 30 pixels
                // down, from y 50 to 110.
                Rectangle searchStringLabelRect = new Rectangle(0, 50, 100, 20);
                searchStringLabel.setBounds(searchStringLabelRect);
                searchField.setBounds(100, 50, 200, 20);

                queryOptionLabel.setFont(new java.awt.Font("Dialog", 0, 11));
                queryOptionLabel.setBounds(new Rectangle(0, 80, 100, 20));

                // getQueryOption returns one of these exact strings, so any caller matching on it
                // must use the same spelling.
                String[] queryOptions = {"Pathway Name", "Accession No.", "Gene Name", "Compound Name"};
                queryOptionCombo = new JComboBox(queryOptions);
                queryOptionCombo.setBounds(100, 80, 200, 20);

                // Subclassed only to switch on text antialiasing before the normal painting;
                // searchPanel below does the same.
                caseSensitiveBox = new JCheckBox("Case Sensitive") {
                        protected void paintComponent(Graphics g) {
                                Graphics2D g2 = (Graphics2D) g;
                                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                                super.paintComponent(g);
                        }
                };
                caseSensitiveBox.setBounds(0, 110, 300, 20);
                caseSensitiveBox.setFont(new java.awt.Font("Dialog", 0, 11));
                caseSensitiveBox.setFocusPainted(false);

                bottomLabel.setFont(new java.awt.Font("Dialog", 0, 11));
                // Positioned from the icon height, so a 150-pixel icon puts the label at y 140.
                // The label is created empty.
                Rectangle bottomLabelRect = new Rectangle(0, icon.getIconHeight() - 10, 300, 20);
                bottomLabel.setBounds(bottomLabelRect);

                JPanel searchPanel = new JPanel() {
                        protected void paintComponent(Graphics g) {
                                Graphics2D g2 = (Graphics2D) g;
                                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                                super.paintComponent(g);
                        }
                };
                // With a null layout the children keep the bounds set above, but the panel then
                // reports no useful preferred size, so 320 by 200 is set for pack() to use.
                searchPanel.setLayout(null);
                searchPanel.setPreferredSize(new Dimension(320, 200));
                searchPanel.add(titleLabel);
                searchPanel.add(searchStringLabel);
                searchPanel.add(searchField);
                searchPanel.add(queryOptionLabel);
                searchPanel.add(queryOptionCombo);
                searchPanel.add(bottomLabel);
                searchPanel.add(caseSensitiveBox);
                contentPanel.add(searchPanel, BorderLayout.CENTER);

                applyButton.setFocusPainted(false);
                // Both buttons share this dialog as their listener, and actionPerformed tells them
                // apart by event source.
                applyButton.addActionListener(this);

                cancelButton.setFocusPainted(false);
                cancelButton.addActionListener(this);

                buttonPanel.setLayout(new BorderLayout());
                buttonPanel.add(applyButton, BorderLayout.CENTER);
                buttonPanel.add(cancelButton, BorderLayout.EAST);
                buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

                Toolkit toolkit =  Toolkit.getDefaultToolkit();
                Dimension screensize = toolkit.getScreenSize();

                // The form takes the top of the content pane and the buttons sit on its right
                // edge.
                getContentPane().add(contentPanel, BorderLayout.NORTH);
                getContentPane().add(buttonPanel, BorderLayout.EAST);

                // pack() sizes the dialog from the preferred sizes, and that size must be known
                // before centring.
                pack();
                Dimension size = getSize();

                // Centres the dialog on the screen: a 1024 by 768 screen and a 420 by 250 dialog
                // put its corner at (302, 259).
                setLocation((screensize.width - size.width) / 2,
                            (screensize.height - size.height) / 2);

                // Because the dialog is modal, this call blocks until the dialog is hidden or
                // disposed.
                show();
          }

        /**
         * Cancel sets the flag and disposes the dialog, while Apply only hides it. Either way the
         * blocking show() in the constructor returns.
         */
        public void actionPerformed(ActionEvent argEvent)
          {
                if(argEvent.getSource() == cancelButton)
                  {
                    cancelled = true;
                    dispose();
                  }

                if(argEvent.getSource() == applyButton)
                  {
                    this.hide();
                  }
          }

        public JCheckBox getCaseSensitiveBox()
          {
            return caseSensitiveBox;
          }

        public JTextField getSearchField()
          {
            return searchField;
          }

        /**
         * Returns the selected label text, one of the four strings in queryOptions; the first is
         * selected by default.
         */
        public String getQueryOption()
          {
            return (String)queryOptionCombo.getSelectedItem();
          }

        /**
         * True after Cancel or closing the window, false after Apply.
         */
        public boolean isCancelled()
          {
            return(cancelled);
          }

        /**
         * Closing the window sets cancelled and disposes it, so isCancelled() returns true
         * exactly as it does after Cancel.
         */
        protected void processWindowEvent(WindowEvent e)
          {
            if(e.getID() == WindowEvent.WINDOW_CLOSING)
              {
                cancelled = true;
                dispose();
              }

            super.processWindowEvent(e);
          }
  }
