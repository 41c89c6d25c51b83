/*
 * Builds a dialog with the splash image on top and a bottom row holding the first label text from
 * ProgramProperties beside an OK button. Pressing OK and closing the window both end in cancel(),
 * which disposes the dialog.
 */
package at.ixdavan.genome.applicationserver.genesis.Server;

import at.ixdavan.genome.applicationserver.genesis.swing.ServerSplashImageLabel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * About dialog showing the splash image and the program title.
 */
public class AboutBox extends JDialog implements ActionListener {
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel insetsPanel = new JPanel();
    ServerSplashImageLabel MySplashImagePanel = new ServerSplashImageLabel();

    ImageIcon imageIcon;
    JLabel label1 = new JLabel();
    JLabel label2 = new JLabel();
    JLabel label3 = new JLabel();
    JLabel label4 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout = new GridLayout();
    String text1;
    JButton button1 = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();

    /**
     * Constructor for the about box dialog
     *
     * @param parent The parent component
     */
    public AboutBox(Frame parent) {
        super(parent);
        // Must be read before jbInit, which copies text1 into label1.
        text1 = ProgramProperties.GetInstance().DialogLabelText1;

        // Window events must be enabled for processWindowEvent to receive WINDOW_CLOSING.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sizes the dialog to the preferred sizes of its contents. It is reached even when jbInit
        // throws, so the dialog then shows whatever was added before the failure.
        pack();
    }

    private void jbInit() throws Exception {
        setTitle("About Genesis Server Client");
        setResizable(true);
        panel1.setLayout(borderLayout1);
        panel2.setLayout(borderLayout2);
        insetsPanel.setLayout(gridLayout1);
        panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
        panel2.setBorder(new EmptyBorder(10, 0, 0, 0));
        gridLayout.setRows(2);
        gridLayout.setColumns(1);
        label1.setText(text1);
        button1.setText("OK");
        button1.addActionListener(this);
        button1.setFocusPainted(false);
        insetsPanel.add(label1, null);
        panel2.add(button1, BorderLayout.EAST);
        panel2.add(insetsPanel, BorderLayout.WEST);
        // The splash image sits at the top of the panel padded by 10 pixels, and the label and OK
        // row sits at the bottom.
        panel1.add(MySplashImagePanel, BorderLayout.NORTH);
        panel1.add(panel2, BorderLayout.SOUTH);

        getContentPane().add(panel1, null);
    }

    /**
     * Closing through the window frame goes through cancel just as OK does, and JDialog then
     * finishes its normal event handling.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == button1) {
            cancel();
        }
    }
}
