package at.ixdavan.genome.genesis.comparativegenomics;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.GenesisFileChooser;
import at.ixdavan.genome.util.swing.ExpressionFileFilter;
import at.ixdavan.genome.util.swing.ExpressionFileView;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * Creates a new expression data set from the ortholog pairs of a reciprocal best BLAST hits table
 * (gene of organism 1 in column 0, gene of organism 2 in column 2) and the expression data sets of
 * the two organisms (Genesis text files: unique id, name, then one column per experiment; the
 * first line names the columns). Each pair whose genes both have data becomes one gene of the new
 * data set: unique id "id1|id2", the name of the first data set, then the experiments of the first
 * and of the second data set.
 */
public class DataSetCreator
{
    private TableModel pairs;

    public DataSetCreator(TableModel pairs)
    {
        this.pairs = pairs;
    }

    /**
     * Asks for the two data sets and the new file, and creates it.
     */
    public void showDialog()
    {
        File first = choose("Expression data set of organism 1", false);
        if (first == null)
        {
            return;
        }
        File second = choose("Expression data set of organism 2", false);
        if (second == null)
        {
            return;
        }
        File output = choose("New data set", true);
        if (output == null)
        {
            return;
        }
        // "pairs" becomes "pairs.txt".
        if (!output.getName().toLowerCase().endsWith(".txt"))
        {
            output = new File(output.getPath() + ".txt");
        }
        try
        {
            // Counts only the pairs whose genes both have data, so it can be lower than the number
            // of table rows.
            int genes = createDataSet(first, second, output);
            JOptionPane.showMessageDialog(ProgramProperties.getInstance().getMainFrame(), genes + " ortholog pairs written to "
                + output, "Create new dataset", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(ProgramProperties.getInstance().getMainFrame(), "Can not create " + output + ":\n" + ex,
                "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private File choose(String title, boolean save)
    {
        // New files go to the result directory and opened files come from the data directory. Each
        // is remembered separately below.
        GenesisFileChooser fileChooser = new GenesisFileChooser(save ? ProgramProperties.getInstance().getResultDirectory()
            : ProgramProperties.getInstance().getDataDirectory());
        fileChooser.setPreferredSize(new Dimension(600, 500));
        fileChooser.setDialogTitle(title);
        fileChooser.addChoosableFileFilter(new ExpressionFileFilter());
        fileChooser.setFileView(new ExpressionFileView());
        int chosenValue = save ? fileChooser.showSaveDialog(ProgramProperties.getInstance().getMainFrame())
            : fileChooser.showOpenDialog(ProgramProperties.getInstance().getMainFrame());
        if (chosenValue != JFileChooser.APPROVE_OPTION)
        {
            return null;
        }
        if (save)
        {
            ProgramProperties.getInstance().setResultDirectory(fileChooser.getSelectedFile().getParent());
        }
        else
        {
            ProgramProperties.getInstance().setDataDirectory(fileChooser.getSelectedFile().getParent());
        }
        return fileChooser.getSelectedFile();
    }

    /**
     * The lines of a data set by unique id (the first of an id); the header under the key null.
     */
    private static HashMap read(File file) throws IOException
    {
        HashMap lines = new HashMap();
        BufferedReader in = new BufferedReader(new FileReader(file));
        String line = in.readLine();
        // HashMap allows a null key, which keeps the header apart from every gene id. A limit of
        // -1 keeps trailing empty fields, so empty values keep their column positions. An empty
        // file gives an empty header.
        lines.put(null, line == null ? new String[0] : line.split("\t", -1));
        while ((line = in.readLine()) != null)
        {
            String[] fields = line.split("\t", -1);
            // When an id occurs twice, its first line is kept.
            if (!lines.containsKey(fields[0]))
            {
                lines.put(fields[0], fields);
            }
        }
        in.close();
        return lines;
    }

    /**
     * Writes the new data set.
     *
     * @return the number of genes written
     */
    public int createDataSet(File first, File second, File output) throws IOException
    {
        // Both inputs are read fully before the output is opened, so a read error leaves the
        // output file untouched.
        HashMap[] lines = {read(first), read(second)};
        BufferedWriter out = new BufferedWriter(new FileWriter(output));
        int genes = 0;
        try
        {
            // Example: the headers UID,NAME,e1,e2 and UID,NAME,f1 give UID,NAME,e1,e2,f1.
            write(out, "UID", (String[]) lines[0].get(null), (String[]) lines[1].get(null));
            for (int row = 0; row < pairs.getRowCount(); row++)
            {
                // Column 0 holds the gene of organism 1 and column 2 the gene of organism 2. A
                // null cell becomes the string "null".
                String[] firstLine = (String[]) lines[0].get(String.valueOf(pairs.getValueAt(row, 0)));
                String[] secondLine = (String[]) lines[1].get(String.valueOf(pairs.getValueAt(row, 2)));
                if (firstLine != null && secondLine != null)
                {
                    // Example id: "g1|h7", built from the ids as spelled in the data sets.
                    write(out, firstLine[0] + "|" + secondLine[0], firstLine, secondLine);
                    genes++;
                }
            }
        }
        finally
        {
            out.close();
        }
        return genes;
    }

    private static void write(BufferedWriter out, String id, String[] first, String[] second) throws IOException
    {
        out.write(id);
        // Starts at 1, which keeps the name of the first data set.
        for (int i = 1; i < first.length; i++)
        {
            out.write("\t" + first[i]);
        }
        // Starts at 2, which skips the id and the name of the second data set.
        for (int i = 2; i < second.length; i++)
        {
            out.write("\t" + second[i]);
        }
        out.write("\n");
    }
}
