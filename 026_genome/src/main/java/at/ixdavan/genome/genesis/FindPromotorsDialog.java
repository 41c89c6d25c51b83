package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.promoser.PromoserParsingProcessor;
import at.ixdavan.genome.genesis.promoser.PromoserPromoter;
import at.ixdavan.genome.genesis.promoser.PromoserRequestProcessor;
import at.ixdavan.genome.genesis.promoser.PromoserResult;
import at.ixdavan.genome.util.GenesisLog;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds the promoter sequences of the genes through the PromoSer service: the unique IDs of the
 * genes are sent as accessions, the results (Promoters.partNN.xml and .fasta) are stored in a
 * directory the user chooses, and each gene whose accession has a promoter gets the promoter as
 * its sequence (for the motif search). The progress is written to the system log.
 */
public class FindPromotorsDialog {

    public static final String TASK_NAME = "Promoters";

    public FindPromotorsDialog(final Genesis genesis, final ExpressionMatrix expressionMatrix) {
        // Without a matrix there are no accessions to send, so no chooser is shown.
        if (expressionMatrix == null) {
            return;
        }
        JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getResultDirectory());
        chooser.setDialogTitle("Directory for the PromoSer results");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // On cancel, the stored result directory is left unchanged.
        if (chooser.showSaveDialog(genesis) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        final String directory = chooser.getSelectedFile().getPath();
        ProgramProperties.getInstance().setResultDirectory(directory);
        final StringBuffer accessions = new StringBuffer();
        for (int i = 0; i < expressionMatrix.getGeneCount(); i++) {
            // Builds a comma-separated list with no leading comma, such as "a,b,c".
            accessions.append(i > 0 ? "," : "").append(expressionMatrix.getUniqueID(i));
        }
        genesis.statusLabel.setText("Finding promoters of " + expressionMatrix.getGeneCount() + " genes ...");
        // The request and the parsing run off the event thread, and the Swing updates go back
        // through invokeLater.
        Thread thread = new Thread() {
            public void run() {
                GenesisLog log = new GenesisLog(FindPromotorsDialog.class, genesis.logPanel);
                new PromoserRequestProcessor(log).execute(accessions.toString(), directory, TASK_NAME);
                // Reads the files the request has just written to the directory under TASK_NAME.
                final int found = addPromoters(expressionMatrix, directory, log);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        genesis.statusLabel.setText(found + " promoters found");
                        JOptionPane.showMessageDialog(genesis, found + " of " + expressionMatrix.getGeneCount()
                                + " genes have a promoter (results in " + directory + ").", "Find Promotors",
                                JOptionPane.INFORMATION_MESSAGE);
                        genesis.refreshView();
                    }
                });
            }
        };
        // Low priority keeps the window responsive while the service is queried.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Gives each gene whose unique ID has a promoter in the PromoSer results of the directory that
     * promoter as sequence (the first, if there are several).
     *
     * @return the number of genes that got a promoter
     */
    public static int addPromoters(ExpressionMatrix expressionMatrix, String directory, GenesisLog log) {
        HashMap promoters = new HashMap();
        try {
            Vector results = PromoserParsingProcessor.readResults(directory, TASK_NAME, log);
            for (int r = 0; r < results.size(); r++) {
                PromoserResult result = (PromoserResult) results.get(r);
                for (int i = 0; i < result.getPromoters().size(); i++) {
                    PromoserPromoter promoter = result.getPromoter(i);
                    // Promoters without a sequence are skipped. For an accession with several
                    // promoters, only the first one read is kept.
                    if (promoter.getSequence() != null && !promoters.containsKey(promoter.getAccession())) {
                        // Removes all whitespace, such as line breaks, from the sequence.
                        promoters.put(promoter.getAccession(), promoter.getSequence().replaceAll("\\s", ""));
                    }
                }
            }
        } catch (Exception e) {
            // A read failure is logged. The promoters collected so far are still matched, so the
            // count can be 0.
            log.error("Could not read the PromoSer results in " + directory, e);
        }
        int found = 0;
        for (int i = 0; i < expressionMatrix.getGeneCount(); i++) {
            // Matches the unique ID exactly; every gene with that ID gets the same sequence.
            String sequence = (String) promoters.get(expressionMatrix.getUniqueID(i));
            if (sequence != null) {
                // Replaces any sequence the gene already had.
                expressionMatrix.setSequence(i, sequence);
                found++;
            }
        }
        return found;
    }
}
