package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.swing.LogWindow;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * The sites of the element types in the sequences of a sequence set. Sites do not overlap. A site
 * is stored by its start position counted from 1 (site_pos); the methods that place, vacate and
 * choose sites take and give starts counted from 0, as the models do. type[n].values[p] holds the
 * type of the site that starts at position p (from 0) of sequence n, -1 where none starts.
 * pos_prob and pos_prob_sum hold the sampling weights of the start positions of a type in a
 * sequence, which the sampler fills before it chooses a site.
 */
public class SequenceSite {

    /** an array of numbers */
    public static class IntArray {
        public int[] values;

        IntArray(int n) {
            values = new int[n];
        }
    }

    /** an array of arrays of numbers */
    public static class IntArrays {
        public IntArray[] values;

        IntArrays(int n) {
            values = new IntArray[n];
        }
    }

    /** an array of numbers */
    public static class DoubleArray {
        public double[] values;

        DoubleArray(int n) {
            values = new double[n];
        }
    }

    /** an array of arrays of numbers */
    public static class DoubleArrays {
        public DoubleArray[] values;

        DoubleArrays(int n) {
            values = new DoubleArray[n];
        }
    }

    /** number of element types */
    public int ntyp;

    /** number of sequences */
    public int nseq;

    /** length of the elements of each type */
    public int[] len_elem;

    /** the sequences */
    public SequenceSet data;

    /** [type].values[sequence]: number of sites */
    public IntArray[] nsites;

    /** [type].values[sequence].values[k]: start (from 1) of the k-th site, in ascending order */
    public IntArrays[] site_pos;

    /** [sequence].values[position]: type of the site starting there, -1 for none */
    public IntArray[] type;

    /** [type].values[sequence].values[position]: sampling weight of a start position */
    public DoubleArrays[] pos_prob;

    /** [type].values[sequence]: sum of the sampling weights */
    public DoubleArray[] pos_prob_sum;

    /** [sequence][position]: type of the site covering the position, -1 for none */
    private int[][] cover;

    private Random random = new Random();

    /**
     * A set of sequences without sites.
     *
     * @param matrix the expression matrix whose gene sequences make up the set
     * @param ntyp number of element types
     * @param lengths length of the elements of each type
     * @param data the sequences
     */
    public SequenceSite(ExpressionMatrix matrix, int ntyp, int[] lengths, SequenceSet data) {
        this.ntyp = ntyp;
        this.nseq = data.nent;
        this.len_elem = lengths.clone();
        this.data = data;
        nsites = new IntArray[ntyp];
        site_pos = new IntArrays[ntyp];
        pos_prob = new DoubleArrays[ntyp];
        pos_prob_sum = new DoubleArray[ntyp];
        for (int t = 0; t < ntyp; t++) {
            nsites[t] = new IntArray(nseq);
            site_pos[t] = new IntArrays(nseq);
            pos_prob[t] = new DoubleArrays(nseq);
            pos_prob_sum[t] = new DoubleArray(nseq);
            for (int n = 0; n < nseq; n++) {
                int length = sequence(n).n;
                site_pos[t].values[n] = new IntArray(length / Math.max(lengths[t], 1) + 1);
                pos_prob[t].values[n] = new DoubleArray(length + 1);
            }
        }
        type = new IntArray[nseq];
        cover = new int[nseq][];
        for (int n = 0; n < nseq; n++) {
            int length = sequence(n).n;
            type[n] = new IntArray(length + 1);
            cover[n] = new int[length + 1];
            java.util.Arrays.fill(type[n].values, -1);
            java.util.Arrays.fill(cover[n], -1);
        }
    }

    /**
     * A copy of the sites of other, which later changes to other leave as they are.
     */
    public SequenceSite(SequenceSite other) {
        this(null, other.ntyp, other.len_elem, other.data);
        for (int t = 0; t < ntyp; t++) {
            nsites[t].values = other.nsites[t].values.clone();
            pos_prob_sum[t].values = other.pos_prob_sum[t].values.clone();
            for (int n = 0; n < nseq; n++) {
                site_pos[t].values[n].values = other.site_pos[t].values[n].values.clone();
                pos_prob[t].values[n].values = other.pos_prob[t].values[n].values.clone();
            }
        }
        for (int n = 0; n < nseq; n++) {
            type[n].values = other.type[n].values.clone();
            cover[n] = other.cover[n].clone();
        }
    }

    private Sequence sequence(int n) {
        return (Sequence) data.entity.get(n);
    }

    /**
     * True if a site of type t cannot start at position s (from 0) of sequence n: it would run
     * past the end or overlap a site.
     */
    public boolean OccupiedSite(int t, int n, int s) {
        if (s < 0 || s + len_elem[t] > sequence(n).n) {
            return true;
        }
        for (int p = s; p < s + len_elem[t]; p++) {
            if (cover[n][p] >= 0) {
                return true;
            }
        }
        return false;
    }

    private void addSite(int t, int n, int s) {
        int k = nsites[t].values[n];
        int[] positions = site_pos[t].values[n].values;
        if (k == positions.length) {
            int[] larger = new int[2 * k + 1];
            System.arraycopy(positions, 0, larger, 0, k);
            positions = larger;
            site_pos[t].values[n].values = larger;
        }
        int i = k;
        while (i > 0 && positions[i - 1] > s + 1) {
            positions[i] = positions[i - 1];
            i--;
        }
        positions[i] = s + 1;
        nsites[t].values[n] = k + 1;
        type[n].values[s] = t;
        for (int p = s; p < s + len_elem[t]; p++) {
            cover[n][p] = t;
        }
    }

    /**
     * Removes the site of type t that starts at position s (from 0) of sequence n.
     */
    public void VacateSite(int t, int n, int s) {
        int k = nsites[t].values[n];
        int[] positions = site_pos[t].values[n].values;
        for (int i = 0; i < k; i++) {
            if (positions[i] == s + 1) {
                System.arraycopy(positions, i + 1, positions, i, k - i - 1);
                nsites[t].values[n] = k - 1;
                type[n].values[s] = -1;
                for (int p = s; p < s + len_elem[t]; p++) {
                    cover[n][p] = -1;
                }
                return;
            }
        }
    }

    /**
     * Places a site of type t at a random free position of sequence n; returns its start (from
     * 1), or -1 if there is no room for it.
     */
    public int AddRandomSite(int t, int n) {
        int free = 0;
        for (int s = 0; s + len_elem[t] <= sequence(n).n; s++) {
            if (!OccupiedSite(t, n, s)) {
                free++;
            }
        }
        if (free == 0) {
            return -1;
        }
        int choice = random.nextInt(free);
        for (int s = 0; s + len_elem[t] <= sequence(n).n; s++) {
            if (!OccupiedSite(t, n, s) && choice-- == 0) {
                addSite(t, n, s);
                return s + 1;
            }
        }
        return -1;
    }

    /**
     * Places number sites of type t in randomly chosen sequences, trying at most maxTries times
     * for each; false if not all could be placed.
     */
    public boolean NRandomSites(int t, int number, int maxTries) {
        if (nseq == 0) {
            return number <= 0;
        }
        for (int i = 0; i < number; i++) {
            boolean placed = false;
            for (int tries = 0; tries < maxTries && !placed; tries++) {
                placed = AddRandomSite(t, random.nextInt(nseq)) != -1;
            }
            if (!placed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the starts (from 1) of the sites of type t in sequence n into positions, in ascending
     * order, followed by a 0 if there is room; returns positions.
     */
    public int[] PosTSites(int t, int n, int[] positions) {
        int k = nsites[t].values[n];
        System.arraycopy(site_pos[t].values[n].values, 0, positions, 0, k);
        if (k < positions.length) {
            positions[k] = 0;
        }
        return positions;
    }

    /**
     * Chooses a new start for the site of type t in sequence n by the sampling weights in
     * pos_prob and places the site there; returns the start (from 0). Without any weight, a free
     * position is chosen at random.
     */
    public int ChooseSite(int t, int n) {
        double[] weights = pos_prob[t].values[n].values;
        double sum = pos_prob_sum[t].values[n];
        int last = sequence(n).n - len_elem[t];
        if (sum > 0) {
            double r = random.nextDouble() * sum;
            int chosen = -1;
            for (int s = 0; s <= last && s < weights.length; s++) {
                if (weights[s] > 0 && !OccupiedSite(t, n, s)) {
                    chosen = s;
                    r -= weights[s];
                    if (r <= 0) {
                        break;
                    }
                }
            }
            if (chosen >= 0) {
                addSite(t, n, chosen);
                return chosen;
            }
        }
        return AddRandomSite(t, n) - 1;
    }

    /**
     * The missing position information of the sites of type t (bits): the log of the number of
     * ways to place them, summed over the sequences.
     */
    public double MissInfoSites(int t) {
        double bits = 0;
        for (int n = 0; n < nseq; n++) {
            int w = sequence(n).n - len_elem[t] + 1;
            int k = nsites[t].values[n];
            for (int i = 0; i < k && w - i > 0; i++) {
                bits += Math.log((double) (w - i) / (i + 1)) / Math.log(2);
            }
        }
        return bits;
    }

    /**
     * Moves every site of type t one position: with left, towards the end of the sequence (the
     * element gives up its first column and gains the position after its end), else towards the
     * start. A site that has no room for the move stays.
     */
    public void ShiftSites(int t, boolean left) {
        int step = left ? 1 : -1;
        for (int n = 0; n < nseq; n++) {
            int k = nsites[t].values[n];
            int[] starts = new int[k];
            System.arraycopy(site_pos[t].values[n].values, 0, starts, 0, k);
            for (int i = left ? k - 1 : 0; left ? i >= 0 : i < k; i -= step) {
                int s = starts[i] - 1;
                VacateSite(t, n, s);
                addSite(t, n, OccupiedSite(t, n, s + step) ? s : s + step);
            }
        }
    }

    /**
     * Writes the sites of type t to the log: sequence, start, the site between its flanks (in
     * lower case) and its end.
     */
    public void PutScanSites(LogWindow log, int t, DoubleArrays probabilities, String title) {
        putSites(log, t, probabilities, title, false);
    }

    /**
     * Writes the sites of type t with their probabilities to the log.
     */
    public void PutSites(LogWindow log, int t, DoubleArrays probabilities, String title) {
        putSites(log, t, probabilities, title, false);
    }

    /**
     * Writes the sites of type t to the log as the site lines of a motif data base entry.
     */
    public void PutSitesMtfDBS(LogWindow log, int t, DoubleArrays probabilities, String title) {
        putSites(log, t, probabilities, title, true);
    }

    private void putSites(LogWindow log, int t, DoubleArrays probabilities, String title, boolean database) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (title != null) {
            log.AppendText(title);
        }
        int flank = 10;
        for (int n = 0; n < nseq; n++) {
            Sequence sequence = sequence(n);
            for (int k = 0; k < nsites[t].values[n]; k++) {
                int s = site_pos[t].values[n].values[k] - 1;
                StringBuffer line = new StringBuffer(database ? "SI   " : "");
                line.append(sequence.name).append(' ').append(s + 1).append(' ');
                if (!database) {
                    line.append(residues(sequence, Math.max(0, s - flank), s).toLowerCase()).append(' ');
                }
                line.append(residues(sequence, s, s + len_elem[t]));
                if (!database) {
                    line.append(' ').append(residues(sequence, s + len_elem[t], Math.min(sequence.n, s + len_elem[t] + flank)).toLowerCase());
                    line.append(' ').append(s + len_elem[t]);
                }
                if (probabilities != null && probabilities.values[n] != null && s < probabilities.values[n].values.length) {
                    line.append(' ').append(format.format(probabilities.values[n].values[s]));
                }
                log.AppendText(line.toString());
            }
        }
    }

    private String residues(Sequence sequence, int from, int to) {
        StringBuffer b = new StringBuffer();
        for (int p = from; p < to; p++) {
            b.append(data.alphabet().letter(sequence.S[p]));
        }
        return b.toString();
    }
}
