package at.ixdavan.genome.genesis.comparativegenomics;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.clusterclient.CompareChipsProcessor;
import at.ixdavan.genome.genesis.clusterclient.FindProteinsProcessor;
import at.ixdavan.genome.genesis.clusterclient.GOAnnotationProcessor;
import at.ixdavan.genome.genesis.clusterclient.ProteinPartitioningProcessor;
import at.ixdavan.genome.util.GenesisFileUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The comparative genomics view of the private edition: the project (an XML file of BLAST tasks
 * run on the computing cluster) in the left panel, and its result in the main view. The project
 * tool bar opens a project, saves it, runs it with the processor of its type (find proteins,
 * find orthologs, GO mapping, protein partitioning; messages in the system log), stops the run and
 * cleans its results. A finished ortholog project shows its reciprocal best BLAST hits table.
 */
public class ComparativeGenomicsPanel extends JPanel {

    public JScrollPane scrollPane;

    private JComponent currentComponent;

    private JTextArea projectText = new JTextArea();

    private File projectFile;

    private ComparativeGenomicsProject project;

    private Thread runningThread;

    public ComparativeGenomicsPanel() {
        setLayout(new BorderLayout());
        projectText.setEditable(false);
        projectText.setFont(new Font("Dialog", Font.PLAIN, 11));
        projectText.setText("No project opened.\nOpen a comparative genomics project (XML) with the first button of the tool bar.");
        currentComponent = projectText;
        scrollPane = new JScrollPane(projectText);
        add(scrollPane, BorderLayout.CENTER);
    }

    public JComponent getCurrentComponent() {
        return currentComponent;
    }

    /**
     * The opened project, or null.
     */
    public Object getDataset() {
        return project;
    }

    private Genesis getGenesis() {
        return ProgramProperties.getInstance().getMainFrame();
    }

    /**
     * Asks for a project file and opens it.
     */
    public void openProject() {
        JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getDataDirectory());
        chooser.setDialogTitle("Open comparative genomics project");
        if (chooser.showOpenDialog(getGenesis()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        ProgramProperties.getInstance().setDataDirectory(chooser.getSelectedFile().getParent());
        openProject(chooser.getSelectedFile());
    }

    public void openProject(File file) {
        ComparativeGenomicsProject newProject = new ComparativeGenomicsProject();
        try {
            newProject.readProject(file);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(getGenesis(), "Can not read the project " + file + ":\n" + e.getMessage(), "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        projectFile = file;
        project = newProject;
        updateView();
    }

    private static String getTypeName(int type) {
        switch (type) {
            case ComparativeGenomicsProject.PROTEINS:
                return "Find proteins";
            case ComparativeGenomicsProject.ORTHOLOGS:
                return "Find orthologs";
            case ComparativeGenomicsProject.GO:
                return "GO mapping";
            case ComparativeGenomicsProject.PARTITIONING:
                return "Protein partitioning";
            default:
                return "unknown";
        }
    }

    /**
     * Shows the project and, when there is one, its result; enables the project tool bar.
     */
    public void updateView() {
        boolean running = runningThread != null && runningThread.isAlive();
        if (getGenesis() != null && getGenesis().toolBar != null && getGenesis().toolBar.saveProjectButton != null) {
            getGenesis().toolBar.saveProjectButton.setEnabled(project != null);
            getGenesis().toolBar.saveProjectAsButton.setEnabled(project != null);
            getGenesis().toolBar.executeProjectButton.setEnabled(project != null && !running);
            getGenesis().toolBar.abortProjectButton.setEnabled(running);
            getGenesis().toolBar.cleanProjectButton.setEnabled(project != null && !running);
        }
        if (project == null) {
            return;
        }
        StringBuffer text = new StringBuffer();
        text.append("Project: ").append(projectFile.getName()).append("\n");
        text.append("Type: ").append(getTypeName(project.getType())).append("\n");
        if (project.getType() == ComparativeGenomicsProject.ORTHOLOGS) {
            text.append("Organisms: ").append(project.getOrganismName(0)).append(", ").append(project.getOrganismName(1)).append("\n");
        }
        text.append("Output directory: ").append(project.getOutputDirectory()).append("\n");
        text.append("Cluster host: ").append(project.getHostName()).append("\n");
        text.append("Tasks:\n");
        for (int i = 0; i < project.getTasks().size(); i++) {
            text.append("  ").append(i).append(": ").append(project.getTask(i).getName()).append("\n");
        }
        text.append(running ? "\nRunning ..." : "");
        projectText.setText(text.toString());
        File hits = new File(project.getOutputDirectory() + "/ReciprocalBestBlastHits.txt");
        if (!running && hits.exists()) {
            showReciprocalBestHits(hits);
        }
        repaint();
    }

    private void showReciprocalBestHits(File hits) {
        Vector rows = new Vector();
        try {
            BufferedReader in = new BufferedReader(new FileReader(hits));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.length() > 0) {
                    rows.add(line.split("\t"));
                }
            }
            in.close();
        } catch (Exception e) {
            System.err.println("Can not read " + hits + ": " + e.getMessage());
            return;
        }
        if (rows.isEmpty() || getGenesis() == null) {
            return;
        }
        currentComponent = new ReciprocalBestBlastHitsTable(rows);
        getGenesis().showMainComponent(currentComponent);
    }

    public void reset() {
        project = null;
        projectFile = null;
        currentComponent = projectText;
        projectText.setText("No project opened.");
        updateView();
    }

    /**
     * Writes the project file; with saveAs to a file the user chooses, which becomes the project's
     * file.
     */
    public void saveProject(boolean saveAs) {
        if (project == null) {
            return;
        }
        if (!saveAs) {
            JOptionPane.showMessageDialog(getGenesis(), "The project " + projectFile + " is saved.", "Save Project",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JFileChooser chooser = new JFileChooser(projectFile.getParent());
        chooser.setDialogTitle("Save project as");
        if (chooser.showSaveDialog(getGenesis()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (!file.getName().toLowerCase().endsWith(".xml")) {
            file = new File(file.getPath() + ".xml");
        }
        try {
            Files.copy(projectFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            openProject(file);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(getGenesis(), "Can not write " + file + ":\n" + e.getMessage(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Runs all steps of the project with the processor of its type, on a thread of its own.
     */
    public void executeProject() {
        if (project == null || (runningThread != null && runningThread.isAlive())) {
            return;
        }
        final String[] arguments = {projectFile.getPath()};
        final int type = project.getType();
        ProgramSingleton.getInstance().setStopRequested(false);
        runningThread = new Thread() {
            public void run() {
                try {
                    switch (type) {
                        case ComparativeGenomicsProject.PROTEINS:
                            new FindProteinsProcessor(false).execute(arguments, getGenesis().logPanel);
                            break;
                        case ComparativeGenomicsProject.ORTHOLOGS:
                            new CompareChipsProcessor().execute(arguments, getGenesis().logPanel);
                            break;
                        case ComparativeGenomicsProject.GO:
                            new GOAnnotationProcessor().runProgram(arguments, getGenesis().logPanel);
                            break;
                        case ComparativeGenomicsProject.PARTITIONING:
                            new ProteinPartitioningProcessor().execute(arguments, getGenesis().logPanel);
                            break;
                        default:
                            System.err.println("The project has no known type");
                    }
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            updateView();
                        }
                    });
                }
            }
        };
        runningThread.setPriority(Thread.MIN_PRIORITY);
        runningThread.start();
        getGenesis().showMainComponent(getGenesis().logPanel);
        updateView();
    }

    /**
     * Asks the running processor to stop at its next step.
     */
    public void abortProjectExecution() {
        ProgramSingleton.getInstance().setStopRequested(true);
    }

    /**
     * Deletes the project's results (its output directory and job file), after asking.
     */
    public void cleanProject() {
        if (project == null) {
            return;
        }
        if (JOptionPane.showConfirmDialog(getGenesis(), "Delete all results in " + project.getOutputDirectory() + "?",
                "Clean Project", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        GenesisFileUtils.deleteDirectory(project.getOutputDirectory());
        if (project.getJobStorageFile() != null) {
            GenesisFileUtils.deleteFile(project.getJobStorageFile());
        }
        currentComponent = projectText;
        getGenesis().showMainComponent(getGenesis().informationPanel);
        updateView();
    }
}
