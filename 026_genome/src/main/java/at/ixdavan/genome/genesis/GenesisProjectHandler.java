package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Saves and opens Genesis projects. A project is its expression data, written as a
 * tab-delimited flat file, and its gene groups, written beside it in a file with the suffix
 * ".groups" (one line a group: name, colour as r,g,b, and the gene indexes).
 */
public class GenesisProjectHandler {

    public static final String GROUPS_SUFFIX = ".groups";

    /**
     * The file the current project was read from.
     */
    private static String projectPath;

    /**
     * Makes the data set just read the current project; the gene groups saved with it, if any,
     * are read too.
     */
    public static void registerProject(Genesis genesis, String path) {
        // Remembered so a later save can suggest the same file name.
        projectPath = path;
        ProgramProperties.getInstance().setCurrentDataset(genesis);
        File groups = new File(path + GROUPS_SUFFIX);
        if (groups.isFile()) {
            try {
                // A failed read is only printed. The data set stays open, and groups from lines
                // read before the failure remain in the tree.
                readGroups(genesis, groups);
            } catch (Exception e) {
                System.err.println("Could not read the groups " + groups + ": " + e);
            }
        }
    }

    /**
     * Saves the project of the main window.
     *
     * @param genesis the main window
     * @param project the project to save
     * @param file the file to write, or null to let the user choose one
     * @param saveData whether to write the expression data
     * @param saveGroups whether to write the gene groups
     * @param saveResults whether to write the analysis results (none are kept yet)
     * @param saveSettings whether to write the user's settings
     */
    public static void saveProject(Genesis genesis, GenesisProject project, File file, boolean saveData, boolean saveGroups,
            boolean saveResults, boolean saveSettings) {
        if (genesis.expressionMatrix == null) {
            return;
        }
        if (file == null) {
            JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getResultDirectory());
            if (projectPath != null) {
                // Only the name is suggested; the folder is the result directory.
                chooser.setSelectedFile(new File(new File(projectPath).getName()));
            }
            if (chooser.showSaveDialog(genesis) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = chooser.getSelectedFile();
        }
        // A null from saveGenes ends the save: groups, settings and the result directory are then
        // left untouched.
        if (saveData && genesis.expressionMatrix.saveGenes(genesis, file, null, null, null, true) == null) {
            return;
        }
        // The groups file is written even when saveData is false; it goes beside the chosen file,
        // e.g. "run.txt" gives "run.txt.groups".
        if (saveGroups) {
            try {
                writeGroups(genesis.expressionMatrix, new File(file.getPath() + GROUPS_SUFFIX));
            } catch (IOException e) {
                JOptionPane.showMessageDialog(genesis, "Can not write the groups:\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        if (saveSettings) {
            ProgramProperties.getInstance().saveProperties(genesis, ProgramProperties.getInstance().getUserHome() + "/default.properties");
        }
        // The next chooser opens in the folder just saved to.
        ProgramProperties.getInstance().setResultDirectory(file.getParent());
        genesis.statusLabel.setText("Project saved to " + file.getPath());
    }

    /**
     * Writes the gene groups of a matrix, one line a group.
     */
    public static void writeGroups(ExpressionMatrix matrix, File file) throws IOException {
        BufferedWriter out = new BufferedWriter(new FileWriter(file));
        for (int i = 0; i < matrix.getGeneGroups().size(); i++) {
            Group group = (Group) matrix.getGeneGroups().get(i);
            StringBuffer line = new StringBuffer(group.getName());
            // Example line: "Up<TAB>255,0,0<TAB>3<TAB>17" for group "Up", red, genes 3 and 17.
            // Names containing a tab would split on reading.
            line.append('\t').append(group.getColor().getRed()).append(',').append(group.getColor().getGreen()).append(',').append(group.getColor().getBlue());
            for (int k = 0; k < group.getElementCount(); k++) {
                line.append('\t').append(group.getElement(k));
            }
            out.write(line.toString());
            out.newLine();
        }
        out.close();
    }

    /**
     * Reads gene groups written by writeGroups into a matrix and shows them in the tree.
     */
    public static void readGroups(Genesis genesis, File file) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(file));
        String line;
        while ((line = in.readLine()) != null) {
            // Lines with fewer than two fields, such as empty ones, are skipped. A line with name
            // and colour only gives an empty group.
            String[] fields = line.split("\t");
            if (fields.length < 2) {
                continue;
            }
            String[] rgb = fields[1].split(",");
            // Four fields give two genes, since name and colour take the first two.
            int[] genes = new int[fields.length - 2];
            for (int k = 2; k < fields.length; k++) {
                genes[k - 2] = Integer.parseInt(fields[k]);
            }
            // Indexes refer to the current matrix, which must be set. Components outside 0 to 255
            // make Color throw, ending the read.
            Group group = genesis.expressionMatrix.createGroup(fields[0], genes,
                    new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
            genesis.addGroupToTree(group, false);
        }
        in.close();
    }

    /**
     * Opens the data written by a filter as a new data set.
     *
     * @param genesis the main window
     * @param source the matrix the data was filtered from
     * @param file the filtered data
     * @param keepGroups whether the groups of the source are kept (they refer to other indexes
     *            and are not)
     * @param reload whether the file is opened at once
     * @param keepResults whether results are kept
     * @param keepSettings whether settings are kept
     */
    public static void openFilteredData(Genesis genesis, ExpressionMatrix source, File file, boolean keepGroups, boolean reload,
            boolean keepResults, boolean keepSettings) {
        if (reload) {
            // Opened with the reader the main window currently uses.
            GenesisIO.openFile(genesis, genesis.readerSpi, file.getPath());
        }
    }
}
