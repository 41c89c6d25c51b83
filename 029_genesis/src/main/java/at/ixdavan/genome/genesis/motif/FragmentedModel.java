package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.util.swing.LogWindow;

import java.text.DecimalFormat;

/**
 * The model of an element type of the Gibbs sampler: a position specific scoring matrix over the
 * length positions of the element, counted from its sites, of which the columns in use (ncols of
 * them) make up the model, and the background frequencies of the residues. The residue
 * frequencies of a column are its counts plus npseudo pseudocounts spread by the background
 * frequencies.
 */
public class FragmentedModel {

    /** the span of the element */
    public int length;

    /** the number of columns in use */
    public int ncols;

    private boolean[] columns;

    private double npseudo;

    private double nsites;

    private double[][] site;

    private double[] background;

    private double[] outside;

    private Alphabet alphabet;

    /**
     * @param columns the columns of the span that are in use, or null for all
     * @param length the span of the element
     * @param npseudo the total pseudocount of a column
     * @param counts how often each residue occurs in the sequences
     * @param alphabet the residue alphabet
     */
    public FragmentedModel(boolean[] columns, int length, double npseudo, double[] counts, Alphabet alphabet) {
        this.length = length;
        this.alphabet = alphabet;
        this.npseudo = npseudo;
        // The mask is copied into an array of its own. A non-null columns needs at least length
        // entries.
        this.columns = new boolean[length];
        for (int j = 0; j < length; j++) {
            this.columns[j] = columns == null || columns[j];
            if (this.columns[j]) {
                ncols++;
            }
        }
        // Rows exist for unused columns too. There is no slot for the unknown code n, so that code
        // is skipped wherever a row is read.
        site = new double[length][alphabet.n];
        background = new double[alphabet.n];
        outside = new double[alphabet.n];
        double total = 0;
        for (int b = 0; b < alphabet.n; b++) {
            total += counts[b];
        }
        for (int b = 0; b < alphabet.n; b++) {
            // With no residues counted, each residue gets 1/n. A residue with count 0 still gets
            // background 0 otherwise, which the ratios below test for.
            background[b] = total > 0 ? counts[b] / total : 1.0 / alphabet.n;
            // outside starts with all residues and loses those that sites cover, so each residue
            // is scored once, either by a column or by the background. counts needs at least
            // alphabet.n entries.
            outside[b] = counts[b];
        }
    }

    /**
     * Adds the site starting at position s (0-based) of the coded sequence S.
     */
    public void Add2FModel(char[] S, int s) {
        count(S, s, 1);
    }

    /**
     * Removes the site starting at position s (0-based) of the coded sequence S.
     */
    public void RmFModel(char[] S, int s) {
        count(S, s, -1);
    }

    /**
     * A site must fit, so s + length may not exceed S.length. nsites changes once per site, even
     * when unknown residues or unused columns add no residue count.
     */
    private void count(char[] S, int s, int step) {
        nsites += step;
        for (int j = 0; j < length; j++) {
            int b = S[s + j];
            if (columns[j] && b < alphabet.n) {
                site[j][b] += step;
                outside[b] -= step;
            }
        }
    }

    private double frequency(int j, int b) {
        // The npseudo pseudocounts are spread by the background, so the frequencies of a column
        // add up to 1. Example: with 3 sites and npseudo 1, a residue seen twice with background
        // 0.25 gets (2 + 0.25) / 4 = 0.5625.
        double total = nsites + npseudo;
        // With no sites and no pseudocounts, the column falls back to the background, which gives
        // a ratio of 1.
        if (total <= 0) {
            return background[b];
        }
        return (site[j][b] + npseudo * background[b]) / total;
    }

    /**
     * The likelihood ratio (model against background) of the residues starting at position s
     * (0-based) of the coded sequence S.
     */
    public double LikelihoodFModel(char[] S, int s) {
        double ratio = 1.0;
        for (int j = 0; j < length; j++) {
            int b = S[s + j];
            // Unused columns, unknown residues and residues with background 0 each add a factor of
            // 1.
            if (columns[j] && b < alphabet.n && background[b] > 0) {
                ratio *= frequency(j, b) / background[b];
            }
        }
        return ratio;
    }

    /**
     * The log-likelihood (bits) of all residues: those of the sites by the columns of the model,
     * the others by the background.
     */
    public double LogLikeFModel() {
        double logL = 0;
        for (int b = 0; b < alphabet.n; b++) {
            for (int j = 0; j < length; j++) {
                // Zero counts are skipped, which keeps log2(0) out of the sum.
                if (columns[j] && site[j][b] > 0) {
                    logL += site[j][b] * log2(frequency(j, b));
                }
            }
            if (outside[b] > 0) {
                logL += outside[b] * log2(background[b]);
            }
        }
        return logL;
    }

    /**
     * The likelihood ratio of taking the residue counts observed as a column of the model in place
     * of column d (1 to length; beyond the ends: the end column): how much more likely the
     * element is with the new column than with the one it gives up.
     */
    public double RatioFModel(int[] observed, int d) {
        // A d of 0 or less means column 1, and a d above length means the last column.
        int j = Math.min(Math.max(d, 1), length) - 1;
        double[] lost = site[j];
        // Scores are in bits, so 2 to the power of their difference is the ratio; a difference of
        // 3 gives 8.
        return Math.pow(2, columnScore(observed) - columnScore(lost));
    }

    private double columnScore(int[] c) {
        double[] counts = new double[alphabet.n];
        for (int b = 0; b < alphabet.n; b++) {
            counts[b] = c[b];
        }
        return columnScore(counts);
    }

    private double columnScore(double[] c) {
        // The pseudocounts enter the total as in frequency, but the column's own counts take the
        // place of nsites.
        double total = npseudo;
        for (int b = 0; b < alphabet.n; b++) {
            total += c[b];
        }
        double score = 0;
        for (int b = 0; b < alphabet.n; b++) {
            if (c[b] > 0 && background[b] > 0) {
                score += c[b] * log2(((c[b] + npseudo * background[b]) / total) / background[b]);
            }
        }
        return score;
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    /**
     * Writes the model to the log: for each position of the element the residue frequencies in
     * percent (columns not in use in brackets) and the information of the column in bits.
     */
    public void PutFModel(LogWindow log) {
        DecimalFormat format = new DecimalFormat("0.0");
        StringBuffer header = new StringBuffer("POS ");
        for (int b = 0; b < alphabet.n; b++) {
            header.append("     ").append(alphabet.letter(b));
        }
        log.AppendText(header.append("   Info").toString());
        for (int j = 0; j < length; j++) {
            StringBuffer line = new StringBuffer(columns[j] ? " " : "[");
            line.append(pad(String.valueOf(j + 1), 3));
            double info = 0;
            for (int b = 0; b < alphabet.n; b++) {
                double f = frequency(j, b);
                // Percentages are rounded one by one, so a row may not add up to exactly 100.
                line.append(pad(String.valueOf(Math.round(100 * f)), 6));
                if (f > 0 && background[b] > 0) {
                    info += f * log2(f / background[b]);
                }
            }
            line.append(pad(format.format(info), 7)).append(columns[j] ? "" : " ]");
            log.AppendText(line.toString());
        }
    }

    /**
     * Right-aligns s in width characters. A longer s is kept whole, which shifts the rest of the
     * line.
     */
    private static String pad(String s, int width) {
        StringBuffer b = new StringBuffer();
        for (int i = s.length(); i < width; i++) {
            b.append(' ');
        }
        return b.append(s).toString();
    }
}
