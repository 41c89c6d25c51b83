package at.ixdavan.genome.genesis;

import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.UserdefinedClusterJob;
import at.ixdavan.genome.genesis.SRS.SRSInitDialog;
import at.ixdavan.genome.genesis.UCSC.AddUCSCAlignmentDialog;
import at.ixdavan.genome.genesis.UCSC.Chromosome;
import at.ixdavan.genome.genesis.UCSC.UCSCAlignment;
import at.ixdavan.genome.genesis.UCSC.UCSCAlignmentEntry;
import at.ixdavan.genome.genesis.UCSC.UCSCRefSeqPanel;
import at.ixdavan.genome.genesis.clusterclient.ClusterJobProcessor;
import at.ixdavan.genome.genesis.clusterclient.GenesisClusterConnection;
import at.ixdavan.genome.genesis.comparativegenomics.ProgramSingleton;
import at.ixdavan.genome.genesis.ensembl.EnsemblDatabaseConnection;
import at.ixdavan.genome.genesis.ensembl.EnsemblInitDialog;
import at.ixdavan.genome.genesis.ensembl.EnsemblProcessor;
import at.ixdavan.genome.genesis.motif.SequenceHandlerOld;
import at.ixdavan.genome.genesis.plugins.DataReader;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.util.swing.ExpressionFileFilter;
import at.ixdavan.genome.util.swing.ExpressionFileView;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.GenesisLog;
import at.ixdavan.genome.util.swing.GenesisDialog;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.WaitingDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reading and writing for the Genesis main window: the configuration files of the user's Genesis
 * directory (Genesis.xml with the program tree, default.properties with the user's settings and
 * reader plug-ins, server.properties), and opening data sets through the reader plug-ins.
 */
public class GenesisIO {

    /**
     * Reads Genesis.xml from the user's Genesis directory and builds the program tree from it
     * under the root node of the window.
     */
    public static void readConfiguration(Genesis genesis) {
        String path = ProgramProperties.getInstance().getUserHome() + "/Genesis.xml";
        try {
            // The parsed document is kept on the window so later additions, such as UCSC
            // alignments, can append to it and save it back.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
            genesis.genesisXmlDocument = document;
            DefaultMutableTreeNode programTree = genesis.buildTreeFromXml(document.getDocumentElement());
            // The tree is added only when the builder returns one; otherwise the root keeps its
            // current children.
            if (programTree != null) {
                genesis.rootNode.add(programTree);
            }
        } catch (Exception e) {
            System.err.println("Could not read the configuration " + path + ": " + e);
            e.printStackTrace();
        }
    }

    /**
     * Reads the user's settings (default.properties) and registers the reader plug-ins they name
     * (Plugin1, Plugin2, ...: class names of DataReaderSpi) in the plug-in folder of the tree.
     * The first plug-in is the one files are opened with by default.
     */
    public static void readUserProperties(Genesis genesis) {
        String path = ProgramProperties.getInstance().getUserHome() + "/default.properties";
        // ProgramProperties reads the same file for its own settings. It is loaded again here only
        // for the PluginN keys.
        ProgramProperties.getInstance().readProperties(path);
        Properties properties = new Properties();
        try {
            FileInputStream in = new FileInputStream(path);
            properties.load(in);
            in.close();
        } catch (IOException e) {
            System.err.println("Could not read " + path + ": " + e);
        }
        // The numbers must run without a gap from 1. With Plugin1, Plugin2 and Plugin4, the loop
        // stops at the missing Plugin3 and Plugin4 is never loaded.
        for (int i = 1; properties.getProperty("Plugin" + i) != null; i++) {
            String className = properties.getProperty("Plugin" + i).trim();
            try {
                // The class needs a public no-argument constructor and must implement
                // DataReaderSpi. Otherwise only this entry is skipped and the following numbers
                // are still tried.
                DataReaderSpi spi = (DataReaderSpi) Class.forName(className).newInstance();
                LeafInfo pluginLeaf = new LeafInfo(spi.getName(), Genesis.VIEW_PLUGIN_INFO, spi);
                // Without a plug-in folder the plug-in is not shown in the tree, but it can still
                // become the default reader.
                if (genesis.pluginsNode != null) {
                    genesis.pluginsNode.add(new DefaultMutableTreeNode(pluginLeaf));
                }
                // The first plug-in that loads becomes the default. If Plugin1 fails, Plugin2 is
                // the default.
                if (genesis.readerSpi == null) {
                    genesis.readerSpi = spi;
                }
            } catch (Exception e) {
                System.err.println("Could not load the plug-in " + className + ": " + e);
            }
        }
    }

    /**
     * Reads server.properties and ServerJobs.xml of the user's Genesis directory.
     * server.properties tells whether the Genesis server is used
     * (ServerEnabled), the address of its naming service (ServerURL), the naming service
     * implementation (InitialContextFactory) and how often jobs are polled (UpdateInterval, in
     * seconds).
     */
    public static void readServerConfiguration(Genesis genesis) {
        String path = ProgramProperties.getInstance().getUserHome() + "/server.properties";
        Properties properties = new Properties();
        try {
            FileInputStream in = new FileInputStream(path);
            properties.load(in);
            in.close();
        } catch (IOException e) {
            System.err.println("Could not read " + path + ": " + e);
        }
        // Boolean.valueOf is true only for "true", in any case. A missing or misspelled value
        // turns the server off.
        ProgramProperties.getInstance().setServerEnabled(Boolean.valueOf(properties.getProperty("ServerEnabled", "false").trim()).booleanValue());
        GenesisServerConnection connection = GenesisServerConnection.getInstance();
        connection.serverURL = properties.getProperty("ServerURL", "").trim();
        // A value that is not a whole number throws NumberFormatException out of this method,
        // before ServerJobs.xml is read.
        connection.serverUpdateInterval = Integer.parseInt(properties.getProperty("UpdateInterval", "10").trim());
        connection.ServerUpdateInterval = connection.serverUpdateInterval;
        // Without the key, the factory the connection already has is kept.
        connection.initialContextFactory = properties.getProperty("InitialContextFactory", connection.initialContextFactory).trim();

        // The server job folders come from ServerJobs.xml, which also keeps the jobs started; they
        // are shown when the server is used.
        String jobsPath = ProgramProperties.getInstance().getUserHome() + "/ServerJobs.xml";
        try {
            genesis.serverJobsDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(jobsPath));
            DefaultMutableTreeNode serverTree = genesis.buildTreeFromXml(genesis.serverJobsDocument.getDocumentElement());
            // The jobs document is kept even when the server is off; only its tree is hidden.
            if (serverTree != null && ProgramProperties.getInstance().isServerEnabled()) {
                genesis.rootNode.add(serverTree);
                // The node was added to the root directly rather than through the model, so the
                // model must be reloaded for the tree to show it.
                genesis.treeModel.reload();
            }
        } catch (Exception e) {
            System.err.println("Could not read the server jobs " + jobsPath + ": " + e);
        }
    }

    /**
     * Opens a data set: with several reader plug-ins the user chooses the plug-in first. The
     * default (first) plug-in opens the expression file chosen here; the others ask for their
     * files and settings themselves.
     */
    public static void openDataset(Genesis genesis) {
        // In the comparative genomics view, "open" means opening a project, not a data set.
        if (genesis.comparativeViewActive && genesis.comparativeGenomicsPanel != null) {
            // the project tool bar of the comparative genomics view opens a project
            genesis.comparativeGenomicsPanel.openProject();
            return;
        }
        DataReaderSpi spi = genesis.readerSpi;
        // Without a plug-in folder the count is 0, so no choice is offered and the default reader
        // is used.
        int plugins = genesis.pluginsNode == null ? 0 : genesis.pluginsNode.getChildCount();
        if (plugins > 1) {
            String[] names = new String[plugins];
            for (int i = 0; i < plugins; i++) {
                names[i] = genesis.getPluginSpi(i).getName();
            }
            // Closing or cancelling the dialog returns null.
            Object choice = JOptionPane.showInputDialog(genesis, "Reader plug-in:", "Open data set", JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
            if (choice == null) {
                return;
            }
            // Matching is by name, so when two plug-ins share a name the last one in the tree
            // wins.
            for (int i = 0; i < plugins; i++) {
                if (names[i].equals(choice)) {
                    spi = genesis.getPluginSpi(i);
                }
            }
        }
        // A plug-in other than the default gets no path and asks for its files itself. The default
        // goes on to the file chooser below.
        if (spi != genesis.readerSpi) {
            openFile(genesis, spi, null);
            return;
        }
        JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getDataDirectory());
        chooser.addChoosableFileFilter(new ExpressionFileFilter());
        chooser.setFileView(new ExpressionFileView());
        if (chooser.showOpenDialog(genesis) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // The chosen directory becomes the start directory of the next chooser.
        ProgramProperties.getInstance().setDataDirectory(file.getParent());
        openFile(genesis, spi, file.getPath());
    }

    /**
     * The plug-in whose file suffixes include the suffix of the file name; the default plug-in
     * if none does.
     */
    public static DataReaderSpi findReader(Genesis genesis, String fileName) {
        if (genesis.pluginsNode != null) {
            for (int i = 0; i < genesis.pluginsNode.getChildCount(); i++) {
                DataReaderSpi spi = genesis.getPluginSpi(i);
                String[] suffixes = spi.getFileSuffixes();
                for (int k = 0; k < suffixes.length; k++) {
                    // The match ignores case and needs the dot: "data.TXT" matches the suffix
                    // "txt", but "dataTXT" does not. The first plug-in in tree order wins.
                    if (fileName.toLowerCase().endsWith("." + suffixes[k].toLowerCase())) {
                        return spi;
                    }
                }
            }
        }
        // This may be null when no plug-in was loaded.
        return genesis.readerSpi;
    }

    /**
     * Opens a data set with a reader plug-in. The reader reads in the background and reports to
     * the main window, which builds the expression matrix when it is done. A data set already
     * open is closed first.
     *
     * @param genesis the main window
     * @param spi the reader plug-in
     * @param path the file (for plug-ins reading several files, their location string), or null
     *            to let the reader ask for it
     */
    public static void openFile(Genesis genesis, DataReaderSpi spi, String path) {
        if (spi == null) {
            JOptionPane.showMessageDialog(genesis, "No reader plug-in is available to open the file.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            DataReader reader = spi.createReaderInstance(genesis);
            reader.setProgressListener(genesis);
            // The reader gets the file's directory as its location. Without a file it gets the
            // data directory, so it can start its own chooser there.
            String location = path == null ? null : new File(path).getParent();
            if (path == null) {
                location = ProgramProperties.getInstance().getDataDirectory();
            }
            reader.open(location, path);
            // When the reader did not open (cancelled or failed), nothing else changes.
            if (!reader.isOpen()) {
                return;
            }
            // The current data set is reset only after the new reader has opened, so a cancelled
            // open keeps the data shown.
            if (genesis.expressionMatrix != null) {
                genesis.resetView();
            }
            genesis.skipDataImport = false;
            // The reader is kept until it reports back, so the main window can build the matrix
            // from it.
            genesis.pendingDataReader = reader;
            reader.read();
        } catch (GenesisIOException e) {
            // When no path was given, the message shows "null" as the file name.
            JOptionPane.showMessageDialog(genesis, "Can not open " + path + ":\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens the data set that was opened last again.
     */
    public static void reloadFile(Genesis genesis) {
        // Entry 0 of the recent lists is the data set opened last. The path and reader lists are
        // read at the same index.
        if (ProgramProperties.getInstance().getRecentProjectPaths().size() == 0) {
            return;
        }
        String path = (String) ProgramProperties.getInstance().getRecentProjectPaths().get(0);
        String readerClass = (String) ProgramProperties.getInstance().getRecentProjectReaders().get(0);
        DataReaderSpi spi = genesis.findPluginByClassName(readerClass);
        // If that reader class is not among the loaded plug-ins, the default plug-in opens the
        // file.
        openFile(genesis, spi == null ? genesis.readerSpi : spi, path);
    }

    /**
     * Ends an import that was stopped before the matrix was built.
     */
    public static void handleSkippedImport(Genesis genesis) {
        genesis.pendingDataReader = null;
        genesis.currentDataReader = null;
        genesis.skipDataImport = false;
        genesis.statusLabel.setText("Import skipped");
    }

    /**
     * Reads a FASTA file and adds its sequences to the genes whose unique ID is the name of a
     * sequence (the first word of its header line).
     */
    public static void addSequenceData(Genesis genesis) {
        if (genesis.expressionMatrix == null) {
            return;
        }
        JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getDataDirectory());
        if (chooser.showOpenDialog(genesis) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // A later record with the same name replaces an earlier one. Lines before the first header
        // are collected but never stored.
        Hashtable sequences = new Hashtable();
        try {
            BufferedReader in = new BufferedReader(new FileReader(chooser.getSelectedFile()));
            String line;
            String name = null;
            StringBuffer sequence = new StringBuffer();
            while ((line = in.readLine()) != null) {
                if (line.startsWith(">")) {
                    if (name != null) {
                        sequences.put(name, sequence.toString());
                    }
                    String header = line.substring(1).trim();
                    // Only the first word of the header names the sequence: ">g1 heat shock" gives
                    // "g1".
                    name = header.split("\\s+")[0];
                    sequence = new StringBuffer();
                } else {
                    // Sequence lines are trimmed and joined: "ACG" and "TT " give "ACGTT".
                    sequence.append(line.trim());
                }
            }
            // The last record has no following header to store it, so it is stored here.
            if (name != null) {
                sequences.put(name, sequence.toString());
            }
            in.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(genesis, "Can not read " + chooser.getSelectedFile() + ":\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        int added = 0;
        for (int i = 0; i < genesis.expressionMatrix.getGeneCount(); i++) {
            // Lookup is exact and case-sensitive. Genes without a match keep the sequence they
            // had.
            String sequence = (String) sequences.get(genesis.expressionMatrix.getUniqueID(i));
            if (sequence != null) {
                genesis.expressionMatrix.setSequence(i, sequence);
                added++;
            }
        }
        genesis.statusLabel.setText(added + " sequences added");
        genesis.refreshView();
    }

    /**
     * Opens a sequence (FASTA) file in the sequence view, where its sequences are searched with a
     * sequence or a transcription factor's weight matrix.
     */
    public static void openSequenceFile(Genesis genesis) {
        JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getDataDirectory());
        if (chooser.showOpenDialog(genesis) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        genesis.sequenceHandler = new SequenceHandlerOld(genesis);
        genesis.sequenceHandler.readFASTAFile(chooser.getSelectedFile());
        // A file without sequences leaves the current view unchanged.
        if (genesis.sequenceHandler.getNumberOfSequences() == 0) {
            return;
        }
        genesis.viewType = Genesis.VIEW_SEQUENCE_OVERVIEW;
        genesis.waitingDialog = new WaitingDialog(genesis, "Building sequence view");
        genesis.openSequencePanel();
        genesis.updateViewTitle();
    }

    /**
     * Opens the MARS database explorer, from which data sets can be imported.
     */
    public static void openDatabaseExplorer(Genesis genesis) {
        genesis.marsExplorer = new at.ixdavan.genome.marsclient.Explorer(genesis, ProgramProperties.getInstance().getUserHome());
        genesis.marsExplorer.setVisible(true);
    }

    /**
     * Deletes the files a tree node stands for (the file names in its system information).
     */
    public static void deleteContentFiles(Genesis genesis, DefaultMutableTreeNode node) {
        LeafInfo leafInfo = (LeafInfo) node.getUserObject();
        for (int i = 0; i < leafInfo.getSystemInfo().size(); i++) {
            File file = new File(String.valueOf(leafInfo.getSystemInfo().get(i)));
            // Files that no longer exist are skipped, and a failed delete is only logged. The tree
            // node itself is not removed here.
            if (file.exists() && !file.delete()) {
                System.err.println("Could not delete " + file);
            }
        }
    }

    /**
     * Adds a UCSC genome alignment to the program tree (under the UCSC folder of Genesis.xml):
     * its directory (chromosome sequences chrN.fa and axt alignments), its RefSeq mapping and its
     * chromosomes. With parsing, the alignment totals of each chromosome are written to the log.
     */
    public static void addUcscAlignment(Genesis genesis) {
        AddUCSCAlignmentDialog dialog = new AddUCSCAlignmentDialog(genesis);
        if (dialog.showDialog() != GenesisDialog.APPROVE_OPTION) {
            return;
        }
        Document document = genesis.genesisXmlDocument;
        // The UCSC folder is created on first use, below the first child of the root, which is the
        // tree read from Genesis.xml.
        if (genesis.ucscNode == null) {
            Element ucsc = document.createElement("UCSC");
            document.getDocumentElement().appendChild(ucsc);
            DefaultMutableTreeNode ucscTreeNode = genesis.buildTreeFromXml(ucsc);
            DefaultMutableTreeNode programTree = (DefaultMutableTreeNode) genesis.rootNode.getChildAt(0);
            genesis.treeModel.insertNodeInto(ucscTreeNode, programTree, programTree.getChildCount());
        }
        Element alignment = document.createElement("UCSCAlignment");
        alignment.setAttribute("title", dialog.getAlignmentName());
        alignment.setAttribute("path", dialog.getInputDirectoryPath());
        Element mapping = document.createElement("UCSCRefSeqMapping");
        mapping.setAttribute("path", dialog.getRefSeqFilePath());
        alignment.appendChild(mapping);
        File[] files = new File(dialog.getInputDirectoryPath()).listFiles();
        // listFiles gives null when the path is not a readable directory. Sorting is by name, so
        // chr10.fa comes before chr2.fa.
        java.util.Arrays.sort(files == null ? new File[0] : files);
        UCSCAlignment ucscAlignment = new UCSCAlignment(dialog.getAlignmentName(), dialog.getInputDirectoryPath());
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            // Only chromosome sequence files are listed. "chr7.fa" gets the title "chr7", and
            // logChromosome gets "7".
            if (name.startsWith("chr") && name.endsWith(".fa")) {
                Element chromosome = document.createElement("UCSCChromosome");
                chromosome.setAttribute("title", name.substring(0, name.length() - 3));
                alignment.appendChild(chromosome);
                if (dialog.getParsing()) {
                    logChromosome(ucscAlignment, name.substring(3, name.length() - 3), files[i]);
                }
            }
        }
        ((LeafInfo) genesis.ucscNode.getUserObject()).getXMLNode().appendChild(alignment);
        DefaultMutableTreeNode alignmentNode = genesis.buildTreeFromXml(alignment);
        genesis.treeModel.insertNodeInto(alignmentNode, genesis.ucscNode, genesis.ucscNode.getChildCount());
        genesis.programTree.scrollPathToVisible(new TreePath(alignmentNode.getPath()));
        // Genesis.xml is saved at once so the alignment is still there on the next start.
        GenesisFileUtils.saveXMLFile(genesis, ProgramProperties.getInstance().getUserHome() + "/Genesis.xml", document);
    }

    private static void logChromosome(UCSCAlignment alignment, String chromosomeName, File sequenceFile) {
        Chromosome chromosome = new Chromosome("chr" + chromosomeName, sequenceFile.getPath());
        // This is the size of the file in bytes, header line and line breaks included.
        chromosome.setSize(sequenceFile.length());
        File[] alignmentFiles = alignment.getAlignmentFiles(chromosomeName);
        for (int i = 0; i < alignmentFiles.length; i++) {
            try {
                Vector entries = UCSCAlignment.readEntries(alignmentFiles[i]);
                chromosome.setNumberOfAlignments(chromosome.getNumberOfAlignments() + entries.size());
                for (int j = 0; j < entries.size(); j++) {
                    UCSCAlignmentEntry entry = (UCSCAlignmentEntry) entries.get(j);
                    chromosome.addAlignmentLength(entry.getSequence(0).length());
                    // Coordinates are inclusive: start 100 and end 199 count as 100 bases.
                    chromosome.addPrimaryAlignmentLength(entry.getEnd() - entry.getStart() + 1);
                    chromosome.addAlignedAlignmentLength(entry.getAlignedEnd() - entry.getAlignedStart() + 1);
                }
            } catch (IOException e) {
                alignment.logger.error("Could not read " + alignmentFiles[i] + ": " + e.getMessage());
            }
        }
        alignment.logger.info(chromosome.toString());
    }

    /**
     * Shows the RefSeq mapping of a UCSC alignment (a node below the alignment in the program
     * tree), with its sequence view in the bottom panel.
     */
    public static boolean showUcscRefSeqMapping(Genesis genesis, DefaultMutableTreeNode node) {
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
        // Only nodes whose parent holds a UCSCAlignment are handled here. False leaves the node to
        // the caller.
        if (parent == null || !(parent.getUserObject() instanceof LeafInfo)
                || !(((LeafInfo) parent.getUserObject()).getContent().get(0) instanceof UCSCAlignment)) {
            return false;
        }
        UCSCAlignment alignment = (UCSCAlignment) ((LeafInfo) parent.getUserObject()).getContent().get(0);
        UCSCRefSeqPanel panel = new UCSCRefSeqPanel(alignment, (String) ((LeafInfo) node.getUserObject()).getContent().get(0));
        genesis.ucscAlignment = alignment;
        genesis.viewType = Genesis.VIEW_UCSC_REFSEQ;
        genesis.showMainComponent(panel);
        genesis.showBottomPanel(new JScrollPane(panel.getSequencePanel()));
        return true;
    }

    /**
     * Asks for an SRS query and runs it on the computing cluster (an SRSBATCH job): the query,
     * with ##--INPUTLINE--## standing for each line of the input file, and the view are the job's
     * parameters; the entries found are written to the output file.
     */
    public static void querySrs(final Genesis genesis) {
        final SRSInitDialog dialog = new SRSInitDialog(genesis);
        if (dialog.showDialog() != GenesisDialog.APPROVE_OPTION) {
            return;
        }
        // The work runs off the event thread because waiting for the cluster job blocks until it
        // is done. Integer.MAX_VALUE sets no practical limit on the wait.
        Thread thread = new Thread() {
            public void run() {
                GenesisLog log = new GenesisLog(SRSInitDialog.class, genesis.logPanel);
                ProgramSingleton.getInstance().setLog(log);
                ClusterJobProcessor processor = new ClusterJobProcessor();
                // A null result means no connection to the cluster service. The job is then not
                // submitted.
                if (processor.initialize() == null) {
                    log.error("No connection to the cluster service (cluster.properties of the Genesis user directory)");
                    return;
                }
                try {
                    UserdefinedClusterJob job = new UserdefinedClusterJob();
                    job.setJobType("SRSBATCH");
                    java.util.HashMap parameters = new java.util.HashMap();
                    // These placeholders are replaced by the job's standard input and result file,
                    // not by text of their own.
                    parameters.put("input", ClusterJobInterface.REPLACEMENT_STDINPUT);
                    parameters.put("result", ClusterJobInterface.REPLACEMENT_RESULT);
                    parameters.put("query", dialog.getQuery());
                    parameters.put("view", dialog.getView());
                    parameters.put("entry_delimiter", ">");
                    job.setStringParameters(parameters);
                    job.setStdInputFromFile(dialog.getInputFilePath());
                    job.setResultFilePath(dialog.getOutputFilePath());
                    job.setUserDefinedJobName("SRS query");
                    Vector jobs = new Vector();
                    jobs.add(job);
                    processor.submitJobs(jobs);
                    processor.waitUntilJobsDone(jobs, GenesisClusterConnection.getInstance().getStatusCheckInterval(), Integer.MAX_VALUE, false);
                    processor.getResults(jobs, ClusterJobProcessor.SOAP, null, false);
                    log.info("SRS entries written to " + dialog.getOutputFilePath());
                } catch (Exception e) {
                    log.error("SRS query failed", e);
                }
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        // The log panel is shown at once; the thread writes its progress and errors to it.
        genesis.showMainComponent(genesis.logPanel);
    }

    /**
     * Asks for a file of gene ids (one column of a tab separated file, from a line on) and
     * annotates them with Ensembl: ensemble.txt in the output directory lists the Ensembl genes
     * and names of each id.
     */
    public static void annotateWithEnsembl(final Genesis genesis) {
        final EnsemblInitDialog dialog = new EnsemblInitDialog(genesis);
        if (dialog.showDialog() != GenesisDialog.APPROVE_OPTION) {
            return;
        }
        Thread thread = new Thread() {
            public void run() {
                GenesisLog log = new GenesisLog(EnsemblProcessor.class, genesis.logPanel);
                Vector ids = new Vector();
                try {
                    BufferedReader in = new BufferedReader(new FileReader(dialog.getInputFile()));
                    String line;
                    // Line and column numbers count from 1. With column 2, "a\tb\tc" gives "b".
                    for (int lineNumber = 1; (line = in.readLine()) != null; lineNumber++) {
                        String[] columns = line.split("\t");
                        // Lines with fewer columns than the one asked for are skipped. split drops
                        // trailing empty fields, so "a\t" has only one column.
                        if (lineNumber >= dialog.getStartLine() && dialog.getInputColumn() <= columns.length) {
                            ids.add(columns[dialog.getInputColumn() - 1].trim());
                        }
                    }
                    in.close();
                } catch (IOException e) {
                    log.error("Can not read " + dialog.getInputFile(), e);
                    return;
                }
                // The connection is shared, so its parent frame is set to this window before the
                // processor uses it.
                EnsemblDatabaseConnection.getInstance().parentFrame = genesis;
                new EnsemblProcessor(log, false).writeGeneAnnotations(ids, dialog.getOutputDirectory());
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        genesis.showMainComponent(genesis.logPanel);
    }
}
