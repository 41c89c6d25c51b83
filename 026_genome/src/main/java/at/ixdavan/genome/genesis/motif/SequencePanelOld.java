/*
 * Draws each sequence held by a SequenceHandlerOld as one row. Each bar is scaled against the
 * longest sequence, with its hits marked above the bar for the direct strand and below it for the
 * complement. A mouse click selects a row. The two buttons of the control panel run the search
 * dialogs and scan the selected sequence through the handler, then repaint so the new hits show.
 * The selected index is shared by painting, the label and both searches.
 */
package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.GenBank.Location;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The view of the sequences opened from a sequence file: one row per sequence with its hits (the
 * direct strand above the bar, the complementary strand below), and below the main area a control
 * panel that searches the selected sequence with a search sequence (SearchSequenceDialog) or with
 * the weight matrix of a transcription factor (SearchPWMDialog).
 */
public class SequencePanelOld extends JPanel implements ActionListener {

    /**
     * Rows start 10 px from the top, so row i spans y = 10 + 24i to 34 + 24i; the preferred height
     * 20 + 24n leaves a 10 px margin above and below.
     */
    private static final int ROW_HEIGHT = 24;

    /**
     * Left strip for the unique ids; bars and hits start at this x.
     */
    private static final int LABEL_WIDTH = 130;

    private Genesis genesis;

    private SequenceHandlerOld sequenceHandler;

    private JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    private JLabel selectedLabel = new JLabel();

    private JButton sequenceButton = new JButton("Search sequence...");

    private JButton pwmButton = new JButton("Search PWM...");

    /**
     * Index into the handler's sequences. It starts at 0 even when there are none; actionPerformed
     * checks that before searching.
     */
    private int selected;

    /**
     * @param sequencesNode the folder of the sequences in the program tree
     */
    public SequencePanelOld(Genesis genesis, SequenceHandlerOld sequenceHandler, DefaultMutableTreeNode sequencesNode) {
        this.genesis = genesis;
        this.sequenceHandler = sequenceHandler;
        setBackground(Color.white);
        setPreferredSize(new Dimension(600, 20 + ROW_HEIGHT * sequenceHandler.getNumberOfSequences()));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // A click at y = 50 selects row (50 - 10) / 24 = 1. Clicks in the top margin also
                // give 0, because integer division truncates toward zero.
                int row = (e.getY() - 10) / ROW_HEIGHT;
                if (row >= 0 && row < SequencePanelOld.this.sequenceHandler.getNumberOfSequences()) {
                    select(row);
                }
            }
        });
        sequenceButton.addActionListener(this);
        pwmButton.addActionListener(this);
        controlPanel.add(selectedLabel);
        controlPanel.add(sequenceButton);
        controlPanel.add(pwmButton);
        select(0);
    }

    public JPanel getControlPanel() {
        return controlPanel;
    }

    /**
     * Makes a sequence the one the searches run on.
     */
    public void select(int sequence) {
        selected = sequence;
        // With no sequences the label keeps its text, and getUniqueID is never called with index
        // 0.
        if (sequenceHandler.getNumberOfSequences() > 0) {
            selectedLabel.setText("Sequence " + sequenceHandler.getUniqueID(sequence) + " (" + sequenceHandler.getSequenceLengh(sequence) + " bases)");
        }
        repaint();
    }

    public int getSelectedSequence() {
        return selected;
    }

    public void refresh() {
        repaint();
    }

    public void actionPerformed(ActionEvent e) {
        // No dialog opens when nothing is loaded.
        if (sequenceHandler.getNumberOfSequences() == 0) {
            return;
        }
        if (e.getSource() == sequenceButton) {
            SearchSequenceDialog dialog = new SearchSequenceDialog(genesis);
            // The scan runs only when the dialog leaves a sequence.
            if (dialog.sequence != null) {
                String search = dialog.sequence.toUpperCase();
                // The third argument is the search length minus the allowed mismatches: "ACGTAC"
                // with 1 mismatch passes 6 - 1 = 5.
                sequenceHandler.scanWithSequence(selected, search, search.length() - dialog.mismatches);
            }
            dialog.dispose();
        } else if (e.getSource() == pwmButton) {
            SearchPWMDialog dialog = new SearchPWMDialog(genesis, genesis.transcriptionNode, sequenceHandler);
            if (dialog.matchedFactor != null) {
                // The combo's index selects the method, in the order of
                // SequenceHandlerOld.methodNames.
                sequenceHandler.scanWithPWM(selected, new TranskriptionFactor(dialog.matchedFactor), dialog.threshold,
                        dialog.methodCombo.getSelectedIndex());
            }
            dialog.dispose();
        }
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Bar area: panel width less the label strip and a 20 px right margin.
        int width = getWidth() - LABEL_WIDTH - 20;
        // At least 1, so the scaling below never divides by zero when every sequence is empty.
        long longest = Math.max(1, sequenceHandler.getMaxSequenceSize());
        for (int i = 0; i < sequenceHandler.getNumberOfSequences(); i++) {
            int y = 10 + i * ROW_HEIGHT;
            if (i == selected) {
                g2.setColor(new Color(237, 243, 254));
                g2.fillRect(0, y, getWidth(), ROW_HEIGHT);
            }
            g2.setColor(Color.black);
            g2.drawString(sequenceHandler.getUniqueID(i), 5, y + ROW_HEIGHT / 2 + 4);
            // Multiplied in long so long sequences cannot overflow int: length 500, longest 1000
            // and width 450 give a 225 px bar.
            int length = (int) ((long) sequenceHandler.getSequenceLengh(i) * width / longest);
            g2.setColor(new Color(220, 220, 220));
            g2.fillRect(LABEL_WIDTH, y + ROW_HEIGHT / 2 - 2, length, 4);
            for (int f = 0; f < sequenceHandler.getNumberOfFeatures(i); f++) {
                Location hit = sequenceHandler.getFeature(i, f);
                int x0 = LABEL_WIDTH + (int) ((long) hit.start * width / longest);
                // end + 1 makes the inclusive end base count: start 100 and end 109 with width 450
                // and longest 1000 give x0 = 175 and x1 = 130 + 49 = 179.
                int x1 = LABEL_WIDTH + (int) ((long) (hit.end + 1) * width / longest);
                // The bar covers y + 10 to y + 14. Complement hits fill y + 14 to y + 22 below it,
                // and direct hits fill y + 2 to y + 10 above it. Each hit is at least 2 px wide so
                // short ones stay visible.
                if (hit.complement) {
                    g2.setColor(new Color(0, 168, 196));
                    g2.fillRect(x0, y + ROW_HEIGHT / 2 + 2, Math.max(x1 - x0, 2), ROW_HEIGHT / 2 - 4);
                } else {
                    g2.setColor(Color.magenta);
                    g2.fillRect(x0, y + 2, Math.max(x1 - x0, 2), ROW_HEIGHT / 2 - 4);
                }
            }
        }
    }
}
