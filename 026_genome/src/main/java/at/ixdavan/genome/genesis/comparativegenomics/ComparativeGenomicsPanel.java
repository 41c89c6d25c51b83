package at.ixdavan.genome.genesis.comparativegenomics;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The comparative genomics view of the private edition (projects of BLAST comparisons run on a
 * cluster). Comparative genomics projects are not part of this build: the panel says so, holds
 * no data set and its project commands do nothing.
 */
public class ComparativeGenomicsPanel extends JPanel {

    public JScrollPane scrollPane;

    private JComponent currentComponent;

    public ComparativeGenomicsPanel() {
        setLayout(new BorderLayout());
        currentComponent = new JLabel("Comparative genomics projects are not available in this build.");
        scrollPane = new JScrollPane(currentComponent);
        add(scrollPane, BorderLayout.CENTER);
    }

    public JComponent getCurrentComponent() {
        return currentComponent;
    }

    /**
     * The data set of the project: none.
     */
    public Object getDataset() {
        return null;
    }

    public void updateView() {
        repaint();
    }

    public void reset() {
    }

    public void saveProject(boolean saveAs) {
    }

    public void executeProject() {
    }

    public void abortProjectExecution() {
    }

    public void cleanProject() {
    }
}
