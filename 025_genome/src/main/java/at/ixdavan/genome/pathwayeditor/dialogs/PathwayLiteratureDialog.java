/*
 * Shows a modal dialog with a scrollable 30-row by 80-column text area that holds the literature
 * text of the given PathwayData; edits are written back only on Accept Settings. The constructor
 * loads the text, lays out, packs, centres and calls show(), which blocks until Accept or Cancel
 * disposes the dialog. Cancel discards the edits. The PathwayData object is the caller's own, so
 * accepted text is seen by the caller directly.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.utils.PathwayData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class PathwayLiteratureDialog extends JDialog implements ActionListener {

    private JButton acceptButton;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JLabel spacerLabel;
    private JPanel contentPanel = new JPanel();
    private PathwayData pathwayData;
    private JScrollPane scrollPane;
    private JTextArea literatureText;       // text area to show pathway literature

    public PathwayLiteratureDialog(Frame parent, PathwayData pwdata) {

        super(parent, "Pathway Literature Dialog", true);
        buttonPanel = new JPanel();
        literatureText = new JTextArea(30, 80);
        spacerLabel = new JLabel(" ");

        acceptButton = new JButton("Accept Settings");
        cancelButton = new JButton("Cancel");

        scrollPane = new JScrollPane(literatureText, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        literatureText.setText("");

        this.pathwayData = pwdata;
        // pwdata must not be null because its literature is read here.
        literatureText.setText(pwdata.getPathwayLiterature());

        try {
            layoutComponents();
            pack();

            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
            show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == acceptButton) {

            // An emptied text area is stored as a single space, never as "". For example, deleting
            // all the text and accepting stores " ".
            if (!literatureText.getText().equals(""))
                pathwayData.setPathwayLiterature(literatureText.getText());
            else
                pathwayData.setPathwayLiterature(" ");

            literatureText.setText("");
            dispose();
        }
        else if (e.getSource() == cancelButton) {
            dispose();
        }
    }

    /**
     * Registers the button listeners, so this must run only once per dialog, or each click would
     * be handled twice.
     */
    void layoutComponents() throws Exception {
        contentPanel.setLayout(new BorderLayout());

        acceptButton.addActionListener(this);
        cancelButton.addActionListener(this);

        buttonPanel.add(acceptButton);
        buttonPanel.add(cancelButton);
        // Moves the caret to the start so the scroll pane opens at the beginning of the loaded
        // text.
        literatureText.setCaretPosition(0);
        // The one-space label leaves a blank strip above the scroll pane.
        contentPanel.add(BorderLayout.NORTH, spacerLabel);
        contentPanel.add(BorderLayout.CENTER, scrollPane);
        contentPanel.add(BorderLayout.SOUTH, buttonPanel);

        getContentPane().add(contentPanel);

    }
}
