package at.ixdavan.genome.genesis.cluster;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.Group;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.FloatMatrix;
import at.ixdavan.genome.util.SearchResult;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The expression data of an open data set: a genes x experiments matrix of float values (NaN is a
 * missing value; the rows of the FloatMatrix are the genes, its columns the experiments), the annotation columns of the genes (unique ID, name, ...), experiment names
 * and descriptions, optional weights and scores, and the gene and experiment groups.
 * <p>
 * The matrix also draws itself: genes are shown in chapters (the "Genes x to y" nodes of the
 * program tree) of chapterSize genes; buildImage() renders the current chapter as an expression
 * image, one cell per value, coloured from the zero colour to the positive or negative colour of
 * ProgramProperties by the value's share of the colour scale. paintHeader() draws the experiment
 * names above the image and paintAnnotation() the gene annotation beside it.
 * <p>
 * Gene indexes are indexes of the data set. The display order can differ (sorting, groups): a
 * display index is mapped to a gene index with getGeneIndexMapping().
 */
public class ExpressionMatrix extends FloatMatrix {

    /**
     * The largest font size of the experiment names and the gene annotation; smaller cells get
     * smaller fonts, down to 6.
     */
    private static final int TEXT_HEIGHT = 12;

    private int columnCount;

    private String[] experimentNames;

    private String[] experimentDescriptions;

    private boolean hasExperimentDescriptions = false;

    /**
     * Whether the genes have names (a second annotation column); read by the older analyses.
     */
    public boolean GeneNameFlag;

    /**
     * Never null: setAnnotationHeaders turns null into an empty Vector, so saveGenes and
     * ensureAnnotationColumns can call size() without a check.
     */
    private Vector annotationHeaders = new Vector();

    private String[][] annotations;

    private float[] geneWeights;

    private float[] geneScores;

    private float[] experimentWeights;

    private boolean hasGeneWeights = false;

    private boolean hasGeneScores = false;

    private boolean hasExperimentWeights = false;

    private String[] sequences;

    /**
     * geneIndexMapping and reverseGeneIndexMapping are inverse permutations of the genes:
     * mapping[reverse[g]] == g for every gene. Every method that changes one rewrites the other in
     * the same pass.
     */
    private int[] geneIndexMapping;

    private int[] reverseGeneIndexMapping;

    private int sorting = 0;

    private int sortSampleIndex = 0;

    private int chapterSize = 1000;

    private int pageSize = 1000;

    /**
     * Chapters and firstVisibleGene are 1 based, unlike gene indexes and display positions.
     */
    private int currentChapter = 1;

    private int firstVisibleGene = 1;

    private int genesPerPage = 0;

    private int selectedGene = -1;

    private int selectedSample = -1;

    private int annotationWidth = 0;

    private int headerHeight = 0;

    private int drawnHeaderHeight = 0;

    /**
     * Values of this size or larger get the full positive or negative colour.
     */
    private float colorScale = 3.0f;

    private BufferedImage expressionImage;

    private boolean imageValid = false;

    /**
     * Null means not computed; getMean and getStandardDeviation compute them on first use, and
     * dataChanged() sets them back to null.
     */
    private float[] geneMeans;

    private float[] geneStandardDeviations;

    private Vector geneGroups = new Vector();

    private Vector templateExperiments = new Vector();

    private Vector sampleGroups = new Vector();

    private Vector geneGroupPointers;

    private Vector sampleGroupPointers;

    private Genesis owner;

    /**
     * An empty matrix of the older API (the web front end, the first-generation SVM): samples x
     * genes, all values missing, no annotation. The values are kept genes x samples as in every
     * matrix (the rows are the genes).
     */
    public ExpressionMatrix(int samples, int genes) {
        // The older API passes samples first; the arguments are swapped here, and no annotation
        // column is made.
        this(genes, 0, samples);
    }

    /**
     * Creates an empty matrix (all values missing).
     *
     * @param geneCount the number of genes (rows)
     * @param columnCount the number of annotation columns of each gene
     * @param experimentCount the number of experiments (columns)
     */
    public ExpressionMatrix(int geneCount, int columnCount, int experimentCount) {
        // Every value starts as NaN, the missing value, until it is set.
        super(geneCount, experimentCount, Float.NaN);
        this.columnCount = columnCount;
        // A second annotation column is where gene names are read from.
        GeneNameFlag = columnCount > 1;
        annotations = new String[m][columnCount];
        experimentNames = new String[n];
        experimentDescriptions = new String[n];
        for (int i = 0; i < n; i++) {
            // Default names are 1 based: the first experiment is "Experiment 1".
            experimentNames[i] = "Experiment " + (i + 1);
        }
        geneGroupPointers = new Vector();
        // setSize fills the pointer lists with nulls to one entry per gene and per experiment.
        // makeGroup relies on this, because Vector.set throws for an index at or past the size.
        geneGroupPointers.setSize(m);
        sampleGroupPointers = new Vector();
        sampleGroupPointers.setSize(n);
        // The public fields of the older API hold the same Vector objects as the private ones, so
        // groups added through either are seen by both. InitializeVectors, RevalidateMatrix and
        // Transpose reassign both names together to keep this so.
        GeneGroups = geneGroups;
        GeneGroupPointers = geneGroupPointers;
        // Start with the order of the file, so the drawing code can map display positions before
        // any sorting.
        resetGeneIndexMapping();
    }

    // ------------------------------------------------------------------ values

    /**
     * The value of an experiment (column) for a gene (row).
     */
    public float getValue(int experiment, int gene) {
        // The argument order (experiment, gene) is the reverse of the storage order (gene row,
        // experiment column).
        return A[gene][experiment];
    }

    public int getGeneCount() {
        return m;
    }

    public int getNumberOfGenes() {
        return m;
    }

    public int GetNumberOfGenes() {
        return m;
    }

    public int getNumberOfRows() {
        return m;
    }

    public int getExperimentCount() {
        return n;
    }

    public int getNumberOfSamples() {
        return n;
    }

    public int GetNumberOfSamples() {
        return n;
    }

    public int getColumnCount() {
        return columnCount;
    }

    // ------------------------------------------------------------------ names and annotation

    public void setExperimentName(int experiment, String name) {
        experimentNames[experiment] = name;
    }

    public String GetSampleName(int experiment) {
        return getSampleName(experiment);
    }

    public String getSampleName(int experiment) {
        return experimentNames[experiment];
    }

    public Vector getSampleNames() {
        // A copy: changing the returned Vector does not rename experiments.
        return new Vector(Arrays.asList(experimentNames));
    }

    public void setExperimentDescription(int experiment, String description) {
        experimentDescriptions[experiment] = description;
    }

    public void setHasExperimentDescriptions(boolean hasExperimentDescriptions) {
        this.hasExperimentDescriptions = hasExperimentDescriptions;
    }

    public void setAnnotationHeaders(Vector annotationHeaders) {
        this.annotationHeaders = annotationHeaders == null ? new Vector() : annotationHeaders;
    }

    public Vector getAnnotationHeaders() {
        // The live list, not a copy.
        return annotationHeaders;
    }

    public void setAnnotation(int gene, int column, String annotation) {
        annotations[gene][column] = annotation;
    }

    public String getAnnotation(int gene, int column) {
        return annotations[gene][column];
    }

    /**
     * The unique ID of a gene: its first annotation column, or its number if there is none.
     */
    public String GetUniqueID(int gene) {
        return getUniqueID(gene);
    }

    public String getUniqueID(int gene) {
        if (columnCount > 0 && annotations[gene][0] != null) {
            return annotations[gene][0];
        }
        // Falls back to the 1 based number as text, e.g. gene 0 gives "1". A null first column
        // gets the same fallback.
        return String.valueOf(gene + 1);
    }

    public Vector getUniqueIDs() {
        Vector ids = new Vector();
        for (int i = 0; i < m; i++) {
            ids.add(getUniqueID(i));
        }
        return ids;
    }

    /**
     * Gene names are the second annotation column.
     */
    public boolean hasGeneNames() {
        return columnCount > 1;
    }

    public String GetGeneName(int gene) {
        return getGeneName(gene);
    }

    public String getGeneName(int gene) {
        if (hasGeneNames() && annotations[gene][1] != null) {
            return annotations[gene][1];
        }
        // Without a name the unique ID stands in, so the result is never null.
        return getUniqueID(gene);
    }

    /**
     * The accession of a gene, used to look it up in the NCBI databases: its unique ID.
     */
    public String getAccession(int gene) {
        return getUniqueID(gene);
    }

    // ------------------------------------------------------------------ weights and scores

    public void setGeneWeights(float[] geneWeights) {
        this.geneWeights = geneWeights;
    }

    public void setHasGeneWeights(boolean hasGeneWeights) {
        this.hasGeneWeights = hasGeneWeights;
    }

    public void setGeneScores(float[] geneScores) {
        this.geneScores = geneScores;
    }

    public void setHasGeneScores(boolean hasGeneScores) {
        this.hasGeneScores = hasGeneScores;
    }

    public void setExperimentWeights(float[] experimentWeights) {
        this.experimentWeights = experimentWeights;
    }

    public void setHasExperimentWeights(boolean hasExperimentWeights) {
        this.hasExperimentWeights = hasExperimentWeights;
    }

    // ------------------------------------------------------------------ sequences

    public void setSequence(int gene, String sequence) {
        if (sequences == null) {
            // The array is made on the first sequence set, which is what turns getSequenceFlag()
            // true.
            sequences = new String[m];
        }
        sequences[gene] = sequence;
    }

    public String getSequence(int gene) {
        if (sequences == null || sequences[gene] == null) {
            // Genes without a sequence give an empty string, never null.
            return "";
        }
        return sequences[gene];
    }

    /**
     * True if sequences were added to the genes; the drawing area then shows them beside the
     * annotation.
     */
    public boolean getSequenceFlag() {
        return sequences != null;
    }

    // ------------------------------------------------------------------ statistics

    /**
     * Computes the mean and the standard deviation of each gene over its present values.
     */
    public void computeStatistics() {
        // Sums are kept in double so that long rows of float values lose less precision.
        geneMeans = new float[m];
        geneStandardDeviations = new float[m];
        for (int i = 0; i < m; i++) {
            double sum = 0;
            int present = 0;
            for (int j = 0; j < n; j++) {
                if (!Float.isNaN(A[i][j])) {
                    sum += A[i][j];
                    present++;
                }
            }
            // A gene with no present value gets NaN for both, which the filters and sorting treat
            // specially.
            if (present == 0) {
                geneMeans[i] = Float.NaN;
                geneStandardDeviations[i] = Float.NaN;
                continue;
            }
            double mean = sum / present;
            double squares = 0;
            for (int j = 0; j < n; j++) {
                if (!Float.isNaN(A[i][j])) {
                    squares += (A[i][j] - mean) * (A[i][j] - mean);
                }
            }
            geneMeans[i] = (float) mean;
            // The sample standard deviation (dividing by present - 1): values 1, 2, 3 give mean 2
            // and deviation 1. A single present value gives 0.
            geneStandardDeviations[i] = present > 1 ? (float) Math.sqrt(squares / (present - 1)) : 0f;
        }
    }

    public float getMean(int gene) {
        if (geneMeans == null) {
            computeStatistics();
        }
        return geneMeans[gene];
    }

    public float getStandardDeviation(int gene) {
        if (geneStandardDeviations == null) {
            computeStatistics();
        }
        return geneStandardDeviations[gene];
    }

    public int getMissingValueCount(int gene) {
        int missing = 0;
        for (int j = 0; j < n; j++) {
            if (Float.isNaN(A[gene][j])) {
                missing++;
            }
        }
        return missing;
    }

    // ------------------------------------------------------------------ distances

    public static final int DEFAULT = 0;

    public static final int PEARSON = 1;

    public static final int PEARSONUNCENTERED = 2;

    public static final int PEARSONSQARED = 3;

    public static final int COSINE = 4;

    public static final int COVARIANCE = 5;

    public static final int EUCLIDIAN = 6;

    public static final int DOTPRODUCT = 7;

    public static final int MANHATTAN = 8;

    public static final int SPEARMANRANK = 9;

    public static final int KENDALLSTAU = 11;

    /**
     * The distance function (one of the constants above); the older analyses read and set the
     * field directly.
     */
    public int DistanceFunction = DEFAULT;

    /**
     * Whether distances are taken as absolute values (a correlation of -1 then counts as close as
     * one of 1).
     */
    public boolean AbsoluteDistance = false;

    /**
     * Factor the older analyses scale distances with.
     */
    public float DistanceFactor = 1.0f;

    /**
     * Indexed by the distance code, so the order must follow the constants above; index 10 has a
     * name but no constant of its own.
     */
    private static final String[] DISTANCE_NAMES = {"Default distance", "Pearson correlation", "Pearson uncentered",
            "Pearson squared", "Cosine correlation", "Covariance value", "Euclidean distance", "Average dot product",
            "Manhattan distance", "Spearman rank correlation", "Mutual information", "Kendall's Tau"};

    public int getDistanceFunction() {
        return DistanceFunction;
    }

    public void setDistanceFunction(int distanceFunction) {
        this.DistanceFunction = distanceFunction;
    }

    /**
     * The name of the distance function set, e.g. "Pearson correlation".
     */
    public String GetDistanceFunction() {
        return GetDistanceFunctionString(DistanceFunction, AbsoluteDistance);
    }

    /**
     * The name of a distance function, with "absolute" in front for absolute distances.
     */
    public static String GetDistanceFunctionString(int distanceFunction, boolean absolute) {
        // A code outside the table still gets a name, e.g. 12 gives "Distance 12".
        String name = distanceFunction >= 0 && distanceFunction < DISTANCE_NAMES.length ? DISTANCE_NAMES[distanceFunction] : "Distance " + distanceFunction;
        return absolute ? "Absolute " + name : name;
    }

    public float GeneDistance(int geneA, int geneB, ExpressionMatrix other) {
        float distance = getGeneDistance(geneA, geneB, other);
        // The absolute value is taken after the distance is computed; a NaN distance stays NaN.
        return AbsoluteDistance ? Math.abs(distance) : distance;
    }

    /**
     * The distance (or similarity) of two genes under the distance function set, over the
     * experiments where both have a value. The correlations lie between -1 and 1; DEFAULT is the
     * Pearson correlation.
     *
     * @param geneA a gene of this matrix
     * @param geneB a gene of the other matrix, or of this one if other is null
     * @param other the matrix of geneB, or null
     * @return the distance; NaN if the genes share no value
     */
    public float getGeneDistance(int geneA, int geneB, ExpressionMatrix other) {
        return distance(DistanceFunction, A[geneA], other == null ? A[geneB] : other.A[geneB]);
    }

    /**
     * The distance (or similarity) of two value rows under a distance function (the codes of this
     * class), over the positions where both have a value.
     *
     * @return the distance; NaN if the rows share no value
     */
    public static float distance(int distanceFunction, float[] a, float[] b) {
        // Only the positions both rows have are compared; the longer row's extra values are
        // ignored.
        int length = Math.min(a.length, b.length);
        int count = 0;
        for (int i = 0; i < length; i++) {
            if (!Float.isNaN(a[i]) && !Float.isNaN(b[i])) {
                count++;
            }
        }
        // Rows with no common present value have no distance at all, not 0.
        if (count == 0) {
            return Float.NaN;
        }
        // The first pass counted the shared positions so these arrays can be sized exactly; the
        // second pass packs them.
        double[] x = new double[count];
        double[] y = new double[count];
        for (int i = 0, k = 0; i < length; i++) {
            if (!Float.isNaN(a[i]) && !Float.isNaN(b[i])) {
                x[k] = a[i];
                y[k] = b[i];
                k++;
            }
        }
        switch (distanceFunction) {
            case PEARSONUNCENTERED:
            // Cosine and uncentered Pearson are the same computation here: both are correlations
            // about zero.
            case COSINE:
                return (float) correlation(x, y, false);
            case PEARSONSQARED: {
                double r = correlation(x, y, true);
                return (float) (r * r);
            }
            case COVARIANCE: {
                double mx = mean(x);
                double my = mean(y);
                double sum = 0;
                for (int i = 0; i < count; i++) {
                    sum += (x[i] - mx) * (y[i] - my);
                }
                // Sample covariance (divided by count - 1); one shared value gives 0.
                return count > 1 ? (float) (sum / (count - 1)) : 0f;
            }
            case EUCLIDIAN: {
                double sum = 0;
                for (int i = 0; i < count; i++) {
                    sum += (x[i] - y[i]) * (x[i] - y[i]);
                }
                // Not divided by the count, so pairs sharing more values can get larger distances.
                return (float) Math.sqrt(sum);
            }
            case DOTPRODUCT: {
                double sum = 0;
                for (int i = 0; i < count; i++) {
                    sum += x[i] * y[i];
                }
                // The mean of the products: (1,2)·(3,4) gives (3 + 8) / 2 = 5.5.
                return (float) (sum / count);
            }
            case MANHATTAN: {
                double sum = 0;
                for (int i = 0; i < count; i++) {
                    sum += Math.abs(x[i] - y[i]);
                }
                return (float) sum;
            }
            case SPEARMANRANK:
                return (float) correlation(ranks(x), ranks(y), true);
            case KENDALLSTAU: {
                int concordant = 0;
                int discordant = 0;
                for (int i = 0; i < count; i++) {
                    for (int j = i + 1; j < count; j++) {
                        // A pair tied in either row has a sign of 0 and counts as neither
                        // concordant nor discordant.
                        double sign = Math.signum(x[i] - x[j]) * Math.signum(y[i] - y[j]);
                        if (sign > 0) {
                            concordant++;
                        } else if (sign < 0) {
                            discordant++;
                        }
                    }
                }
                int pairs = count * (count - 1) / 2;
                // With fewer than two shared values there are no pairs, and 0 is returned instead
                // of dividing by zero.
                return pairs == 0 ? 0f : (float) (concordant - discordant) / pairs;
            }
            default:
                // DEFAULT, PEARSON and every code without a case of its own end here as the
                // centered Pearson correlation.
                return (float) correlation(x, y, true);
        }
    }

    private static double mean(double[] x) {
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            sum += x[i];
        }
        return sum / x.length;
    }

    /**
     * The Pearson correlation, centered on the means or (uncentered) on zero.
     */
    private static double correlation(double[] x, double[] y, boolean centered) {
        double mx = centered ? mean(x) : 0;
        double my = centered ? mean(y) : 0;
        double sxy = 0;
        double sxx = 0;
        double syy = 0;
        for (int i = 0; i < x.length; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        // A constant row has no variance; the correlation is then given as 0 instead of the NaN of
        // 0 / 0.
        if (sxx == 0 || syy == 0) {
            return 0;
        }
        return sxy / Math.sqrt(sxx * syy);
    }

    /**
     * The ranks of the values (1 for the smallest), ties getting their mean rank.
     */
    private static double[] ranks(final double[] x) {
        Integer[] order = new Integer[x.length];
        for (int i = 0; i < x.length; i++) {
            order[i] = Integer.valueOf(i);
        }
        Arrays.sort(order, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(x[((Integer) a).intValue()], x[((Integer) b).intValue()]);
            }
        });
        double[] ranks = new double[x.length];
        int i = 0;
        while (i < x.length) {
            int j = i;
            // Extends j over the run of values equal to the one at i in the sorted order.
            while (j + 1 < x.length && x[order[j + 1].intValue()] == x[order[i].intValue()]) {
                j++;
            }
            for (int k = i; k <= j; k++) {
                // Ties share the mean of their 1 based ranks: values 5, 3, 5 get ranks 2.5, 1,
                // 2.5.
                ranks[order[k].intValue()] = (i + j) / 2.0 + 1;
            }
            i = j + 1;
        }
        return ranks;
    }

    // ------------------------------------------------------------------ filters

    /**
     * The genes with at least the given number of present values.
     *
     * @return the indexes (Integer) of the genes that pass
     */
    public Vector FilterMissingValues(Integer validValues) {
        Vector result = new Vector();
        for (int i = 0; i < m; i++) {
            // The present values are counted as the experiments minus the missing ones;
            // validValues must not be null.
            if (n - getMissingValueCount(i) >= validValues.intValue()) {
                result.add(Integer.valueOf(i));
            }
        }
        return result;
    }

    /**
     * The genes whose standard deviation is at least the given value.
     */
    public Vector filterSD(float minimumDeviation) {
        Vector result = new Vector();
        for (int i = 0; i < m; i++) {
            // A gene without present values has a NaN deviation, which fails this comparison, so
            // it is left out.
            if (getStandardDeviation(i) >= minimumDeviation) {
                result.add(Integer.valueOf(i));
            }
        }
        return result;
    }

    /**
     * The genes whose coefficient of variation (standard deviation / |mean|) is at least the
     * given value.
     */
    public Vector filterCV(float minimumVariation) {
        Vector result = new Vector();
        for (int i = 0; i < m; i++) {
            float mean = getMean(i);
            // A zero mean is left out rather than divided by; a NaN mean fails the comparison.
            // Mean -2 with deviation 1 gives 0.5.
            if (mean != 0 && getStandardDeviation(i) / Math.abs(mean) >= minimumVariation) {
                result.add(Integer.valueOf(i));
            }
        }
        return result;
    }

    /**
     * The genes that have at least minimumCount values at or below lower or at or above upper.
     * A null bound is not checked.
     */
    public Vector filterRange(int minimumCount, Float lower, Float upper) {
        Vector result = new Vector();
        for (int i = 0; i < m; i++) {
            int count = 0;
            for (int j = 0; j < n; j++) {
                float value = A[i][j];
                if (Float.isNaN(value)) {
                    continue;
                }
                // Only values outside the band count, and values between the bounds never do. With
                // both bounds null nothing counts, so a gene passes only if minimumCount is 0 or
                // less.
                if ((lower != null && value <= lower.floatValue()) || (upper != null && value >= upper.floatValue())) {
                    count++;
                }
            }
            if (count >= minimumCount) {
                result.add(Integer.valueOf(i));
            }
        }
        return result;
    }

    /**
     * The genes whose unique ID contains the first text and whose name contains the second;
     * an empty text matches every gene.
     *
     * @param uniqueIdPattern text looked for in the unique IDs
     * @param geneNamePattern text looked for in the gene names
     * @param apply whether the genes found are to be used (Apply) or only counted (Test)
     * @param caseSensitive whether the case must match
     * @return the indexes (Integer) of the genes found
     */
    public Vector searchGenes(String uniqueIdPattern, String geneNamePattern, boolean apply, boolean caseSensitive) {
        Vector result = new Vector();
        for (int i = 0; i < m; i++) {
            // Without gene names the name pattern is not checked at all, so only the unique ID
            // decides.
            if (matches(getUniqueID(i), uniqueIdPattern, false, caseSensitive) && (!hasGeneNames() || matches(getGeneName(i), geneNamePattern, false, caseSensitive))) {
                result.add(Integer.valueOf(i));
            }
        }
        return result;
    }

    /**
     * Searches one annotation column of the genes.
     *
     * @param pattern the text looked for
     * @param field the column: 0 the unique ID, 1 the gene name
     * @param allGenes whether all genes are searched, or only those of the template
     * @param wholeWord whether the whole annotation must match
     * @param caseSensitive whether the case must match
     * @param template the genes searched when not all are, or null
     * @return a SearchResult (mode Genesis.MODE_SEARCH_GENE, content the gene index) for each
     *         gene found
     */
    public Vector search(String pattern, int field, boolean allGenes, boolean wholeWord, boolean caseSensitive, Group template) {
        Vector result = new Vector();
        for (int i = 0; i < m; i++) {
            // A null template, or allGenes, searches every gene; otherwise only genes at a
            // non-negative position of the template are searched.
            if (!allGenes && template != null && template.getPosition(i) < 0) {
                continue;
            }
            String text = field == 0 ? getUniqueID(i) : getGeneName(i);
            if (matches(text, pattern, wholeWord, caseSensitive)) {
                // The label shows the ID and, if there are names, the name after two spaces.
                result.add(new SearchResult(getUniqueID(i) + (hasGeneNames() ? "  " + getGeneName(i) : ""), Integer.valueOf(i), Genesis.MODE_SEARCH_GENE));
            }
        }
        return result;
    }

    private static boolean matches(String text, String pattern, boolean wholeWord, boolean caseSensitive) {
        // An empty or null pattern matches every text, even a null one.
        if (pattern == null || pattern.length() == 0) {
            return true;
        }
        if (text == null) {
            return false;
        }
        if (!caseSensitive) {
            // Both sides are lowercased with the default locale before comparing.
            text = text.toLowerCase();
            pattern = pattern.toLowerCase();
        }
        // wholeWord means the whole text must equal the pattern, not a word inside it.
        return wholeWord ? text.equals(pattern) : text.indexOf(pattern) >= 0;
    }

    /**
     * The template experiments of the data: groups of genes that searches can be limited to.
     */
    public Vector getTemplateExperiments() {
        return templateExperiments;
    }

    public Group getTemplateExperiment(int index) {
        return (Group) templateExperiments.get(index);
    }

    /**
     * Writes the given genes (Integer indexes) to a tab-delimited flat file in the format they
     * were read from. With a null file the user chooses one.
     *
     * @return the file written, or null if none was
     */
    public File saveFilteredData(Component parent, File file, Vector genes) {
        int[] selection = new int[genes.size()];
        for (int i = 0; i < selection.length; i++) {
            selection[i] = ((Integer) genes.get(i)).intValue();
        }
        return saveGenes(parent, file, selection, null, null, true);
    }

    /**
     * Writes genes to a tab-delimited flat file: a header line, then a line a gene with its
     * annotation columns and values.
     *
     * @param parent the parent of the file dialog
     * @param file the file, or null to choose one
     * @param genes the gene indexes to write, or null for all genes
     * @param title the title of the file dialog, or null
     * @param experiments the experiments to write, or null for all
     * @param fullData whether to write the values, or only the annotation (a gene list)
     * @return the file written, or null if none was
     */
    public File saveGenes(Component parent, File file, int[] genes, String title, int[] experiments, boolean fullData) {
        if (file == null) {
            // The dialog opens in the remembered result directory, and the chosen file's directory
            // is remembered for the next save.
            JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getResultDirectory());
            if (title != null) {
                chooser.setDialogTitle(title);
            }
            if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
                return null;
            }
            file = chooser.getSelectedFile();
            ProgramProperties.getInstance().setResultDirectory(file.getParent());
        }
        if (genes == null) {
            genes = new int[m];
            for (int i = 0; i < m; i++) {
                genes[i] = i;
            }
        }
        if (!fullData) {
            // A gene list writes no values: only the annotation columns, each still followed by a
            // tab.
            experiments = new int[0];
        } else if (experiments == null) {
            experiments = new int[n];
            for (int i = 0; i < n; i++) {
                experiments[i] = i;
            }
        }
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            {
                StringBuffer line = new StringBuffer();
                for (int c = 0; c < columnCount; c++) {
                    // Annotation columns without a header still get an empty field, so the header
                    // line has as many fields as the data lines.
                    line.append(c < annotationHeaders.size() ? String.valueOf(annotationHeaders.get(c)) : "").append('\t');
                }
                for (int e = 0; e < experiments.length; e++) {
                    // No tab after the last experiment; every annotation field before it does end
                    // with one.
                    line.append(experimentNames[experiments[e]]).append(e < experiments.length - 1 ? "\t" : "");
                }
                out.write(line.toString());
                out.newLine();
            }
            for (int g = 0; g < genes.length; g++) {
                StringBuffer line = new StringBuffer();
                for (int c = 0; c < columnCount; c++) {
                    line.append(annotations[genes[g]][c] == null ? "" : annotations[genes[g]][c]).append('\t');
                }
                for (int e = 0; e < experiments.length; e++) {
                    float value = A[genes[g]][experiments[e]];
                    // Missing values are written as empty fields, not as "NaN".
                    line.append(Float.isNaN(value) ? "" : String.valueOf(value)).append(e < experiments.length - 1 ? "\t" : "");
                }
                out.write(line.toString());
                out.newLine();
            }
            out.close();
        } catch (IOException e) {
            // The message names the file; the exception text becomes the dialog title.
            JOptionPane.showMessageDialog(parent, "Can not write file " + file.getPath() + "!", e.toString(), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return file;
    }

    /**
     * Writes a subset of genes (Integer indexes) to a file the user chooses.
     */
    public File SaveSubset(Component parent, File file, Vector genes) {
        return saveFilteredData(parent, file, genes);
    }

    // ------------------------------------------------------------------ display order

    private void resetGeneIndexMapping() {
        geneIndexMapping = new int[m];
        reverseGeneIndexMapping = new int[m];
        for (int i = 0; i < m; i++) {
            geneIndexMapping[i] = i;
            reverseGeneIndexMapping[i] = i;
        }
    }

    /**
     * The gene shown at a display position (0 based).
     */
    public int getGeneIndexMapping(int displayIndex) {
        return geneIndexMapping[displayIndex];
    }

    /**
     * The display position (0 based) of a gene.
     */
    public int getReverseGeneIndexMapping(int gene) {
        return reverseGeneIndexMapping[gene];
    }

    /**
     * Sorts the genes for display: 1 by mean, 2 by standard deviation, 3 by standard deviation
     * over the absolute mean, 4 by the number of missing values, 5 by range, 20 by the values of
     * the experiment set with setSortSampleIndex; 0 restores the order of the file. Missing
     * values sort last.
     */
    public void setSorting(int sorting) {
        this.sorting = sorting;
        Integer[] order = new Integer[m];
        for (int i = 0; i < m; i++) {
            order[i] = Integer.valueOf(i);
        }
        if (sorting != 0) {
            final float[] keys = new float[m];
            for (int i = 0; i < m; i++) {
                // Each key is computed once before sorting, so the statistics are not recomputed
                // for every comparison.
                keys[i] = sortKey(i, sorting);
            }
            // Arrays.sort on objects is stable: genes with equal keys keep the order of the file.
            Arrays.sort(order, new Comparator() {
                public int compare(Object a, Object b) {
                    float ka = keys[((Integer) a).intValue()];
                    float kb = keys[((Integer) b).intValue()];
                    // NaN keys are placed after all others and equal among themselves, which keeps
                    // the comparator consistent.
                    if (Float.isNaN(ka)) {
                        return Float.isNaN(kb) ? 0 : 1;
                    }
                    if (Float.isNaN(kb)) {
                        return -1;
                    }
                    return Float.compare(ka, kb);
                }
            });
        }
        for (int i = 0; i < m; i++) {
            geneIndexMapping[i] = order[i].intValue();
            reverseGeneIndexMapping[order[i].intValue()] = i;
        }
        // The image shows the old order until it is rebuilt.
        imageValid = false;
    }

    private float sortKey(int gene, int sorting) {
        switch (sorting) {
            case 1:
                return getMean(gene);
            case 2:
                return getStandardDeviation(gene);
            case 3:
                // A zero mean gives an infinite key, sorted after all finite ones; if the
                // deviation is 0 too the key is NaN and sorts last.
                return getStandardDeviation(gene) / Math.abs(getMean(gene));
            case 4:
                return getMissingValueCount(gene);
            case 5: {
                float min = Float.NaN;
                float max = Float.NaN;
                for (int j = 0; j < n; j++) {
                    float value = A[gene][j];
                    if (!Float.isNaN(value)) {
                        min = Float.isNaN(min) ? value : Math.min(min, value);
                        max = Float.isNaN(max) ? value : Math.max(max, value);
                    }
                }
                // A gene with no present value gives NaN - NaN, so it sorts last.
                return max - min;
            }
            case 20:
                // sortSampleIndex must be a valid experiment index; it is not checked here.
                return A[gene][sortSampleIndex];
            default:
                // Any other code sorts by the gene index, which is the order of the file.
                return gene;
        }
    }

    public void setSortSampleIndex(int sortSampleIndex) {
        this.sortSampleIndex = sortSampleIndex;
    }

    /**
     * Shows the genes of a group first, in the order of the group.
     */
    public void sortByGroup(Group group) {
        // Each gene of the group must be a distinct index of this matrix; then position ends at
        // exactly the gene count and the mapping stays a permutation.
        int position = 0;
        boolean[] placed = new boolean[m];
        for (int i = 0; i < group.getElementCount(); i++) {
            int gene = group.getElement(i);
            geneIndexMapping[position++] = gene;
            placed[gene] = true;
        }
        for (int i = 0; i < m; i++) {
            if (!placed[i]) {
                geneIndexMapping[position++] = i;
            }
        }
        for (int i = 0; i < m; i++) {
            // Rebuilds the inverse once the forward mapping is complete.
            reverseGeneIndexMapping[geneIndexMapping[i]] = i;
        }
        imageValid = false;
    }

    // ------------------------------------------------------------------ chapters and pages

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    /**
     * The number of genes of a node of the program tree.
     */
    public int getNodeSize() {
        return chapterSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Shows the first chapter.
     */
    public void initChapters() {
        setCurrentChapter(1);
    }

    /**
     * Shows a chapter (1 based): the genes from (chapter - 1) * chapterSize + 1 on.
     */
    public void setCurrentChapter(int chapter) {
        currentChapter = chapter;
        // E.g. chapter 3 with a chapter size of 1000 starts at display position 2001.
        setFirstVisibleGene((chapter - 1) * chapterSize + 1);
    }

    /**
     * Shows the genes from a display position (1 based) on, at most a page and at most to the
     * end of the chapter.
     */
    public void setFirstVisibleGene(int firstVisibleGene) {
        this.firstVisibleGene = firstVisibleGene;
        // The last position of the chapter holding firstVisibleGene; Math.max only keeps a chapter
        // size of 0 from dividing by zero. Size 1000, first 1001 gives 2000.
        int chapterEnd = ((firstVisibleGene - 1) / Math.max(chapterSize, 1) + 1) * chapterSize;
        // The page is limited by pageSize, the chapter end and the last gene, and is never
        // negative. With 2500 genes and first 2001 it holds 500 genes; a first position past the
        // end gives 0.
        genesPerPage = Math.max(0, Math.min(Math.min(pageSize, chapterEnd - firstVisibleGene + 1), m - firstVisibleGene + 1));
        imageValid = false;
    }

    public int getFirstVisibleGene() {
        return firstVisibleGene;
    }

    public int getGenesPerPage() {
        return genesPerPage;
    }

    /**
     * The position of a gene in the display order (0 based), which decides its chapter.
     */
    public int getLocalIndex(int gene) {
        // The same as getReverseGeneIndexMapping.
        return reverseGeneIndexMapping[gene];
    }

    // ------------------------------------------------------------------ selection

    public void setSelectedGene(int selectedGene) {
        this.selectedGene = selectedGene;
    }

    public int getSelectedGene() {
        return selectedGene;
    }

    public void setSelectedSample(int selectedSample) {
        this.selectedSample = selectedSample;
    }

    public int getSelectedSample() {
        return selectedSample;
    }

    // ------------------------------------------------------------------ groups

    public Vector getGeneGroups() {
        return geneGroups;
    }

    public Vector getSampleGroups() {
        return sampleGroups;
    }

    public Vector getGroups() {
        // A new Vector holding the gene groups first, then the experiment groups.
        Vector groups = new Vector(geneGroups);
        groups.addAll(sampleGroups);
        return groups;
    }

    /**
     * For each gene the group it belongs to, or null.
     */
    public Vector getGeneGroupPointers() {
        return geneGroupPointers;
    }

    /**
     * For each experiment the group it belongs to, or null.
     */
    public Vector getSampleGroupPointers() {
        return sampleGroupPointers;
    }

    /**
     * Creates a gene group of the given genes and adds it to the gene groups.
     */
    public Group createGroup(String name, int[] genes, Color color) {
        Group group = new Group(name, Group.GENE_GROUP, color);
        for (int i = 0; i < genes.length; i++) {
            group.addElement(genes[i]);
        }
        makeGroup(group);
        return group;
    }

    /**
     * Adds a group to the gene or experiment groups and points its elements at it.
     */
    public void makeGroup(Group group) {
        Vector groups = group.getType() == Group.GENE_GROUP ? geneGroups : sampleGroups;
        Vector pointers = group.getType() == Group.GENE_GROUP ? geneGroupPointers : sampleGroupPointers;
        // Adding a group twice keeps one entry, but its pointers are set again.
        if (!groups.contains(group)) {
            groups.add(group);
        }
        for (int i = 0; i < group.getElementCount(); i++) {
            // A gene or experiment points at one group only: the group made last wins. Elements
            // must be below the size of the pointer list.
            pointers.set(group.getElement(i), group);
        }
    }

    /**
     * Removes a group and its element pointers.
     *
     * @return the remaining groups of its kind
     */
    public Vector deleteGroup(Group group) {
        // Pointers are cleared before the group leaves the list.
        detatchGroup(group);
        Vector groups = group.getType() == Group.GENE_GROUP ? geneGroups : sampleGroups;
        groups.remove(group);
        return groups;
    }

    /**
     * Removes the element pointers of a group; the group itself stays.
     */
    public void detatchGroup(Group group) {
        Vector pointers = group.getType() == Group.GENE_GROUP ? geneGroupPointers : sampleGroupPointers;
        for (int i = 0; i < pointers.size(); i++) {
            // Compared by identity, so only pointers to this very group object are cleared.
            if (pointers.get(i) == group) {
                pointers.set(i, null);
            }
        }
    }

    /**
     * Forgets what analyses and searches changed in the display: the genes are shown in the order
     * of the file again. The groups stay.
     */
    public void resetAnalyses() {
        // The groups and their pointers are not touched; only the display order is restored.
        setSorting(0);
    }

    public void setOwner(Genesis owner) {
        this.owner = owner;
    }

    // ------------------------------------------------------------------ drawing

    public int getGeneWidth() {
        return ProgramProperties.getInstance().getCellWidth();
    }

    public int getGeneHeight() {
        return ProgramProperties.getInstance().getCellHeight();
    }

    public boolean isImageValid() {
        return imageValid;
    }

    public void setImageValid(boolean imageValid) {
        this.imageValid = imageValid;
    }

    public void setImageIsValid(boolean imageValid) {
        this.imageValid = imageValid;
    }

    public BufferedImage getExpressionImage() {
        return expressionImage;
    }

    /**
     * Recomputes what the image rests on after the data, the grouping or the settings changed.
     */
    public void recalculate() {
        computeStatistics();
        // Recounts the page, as a changed gene count or chapter size can change its length.
        setFirstVisibleGene(firstVisibleGene);
    }

    /**
     * Recolours the image with the current colours.
     */
    public void updateColors() {
        buildImage();
    }

    /**
     * The colour of a value by the gradient type of the colour configuration: missing values get
     * the missing colour. Double gradient (2): a mix of the zero colour and the positive colour
     * (or the rainbow) for positive shares of the colour scale, of the negative zero colour and
     * the negative colour for negative ones. Single gradient (1): one mix over the whole scale,
     * from the zero colour to the positive colour (flipped: the negative zero colour to the
     * negative colour). Multi gradient (3): through the colours of the colour grouping, from the
     * lowest value to the highest.
     */
    public Color getColor(float value) {
        ProgramProperties properties = ProgramProperties.getInstance();
        if (Float.isNaN(value)) {
            return properties.getMissingColor();
        }
        // A negative flip value turns the sign of every value, swapping the positive and negative
        // colours.
        float share = value * properties.getFlipColors() / colorScale;
        // Clamped to [-1, 1]: with a scale of 3, 1.5 gives 0.5 and 6 gives 1. This keeps every mix
        // factor within 0..1, and so every colour component within 0..255 as Color requires.
        share = Math.max(-1f, Math.min(1f, share));
        Vector grouping = properties.getColorGrouping();
        if (properties.getGradientType() == 3 && grouping.size() > 0) {
            // Maps the share onto the colour list: with 5 colours, share 0 gives position 2 and
            // share 1 gives position 4.
            float position = (share + 1f) / 2f * (grouping.size() - 1);
            // The last index is held back one, so share 1 mixes the last two colours with factor 1
            // and gives the last colour; a single colour is mixed with itself.
            int i = Math.min((int) position, Math.max(0, grouping.size() - 2));
            return mix((Color) grouping.get(i), (Color) grouping.get(Math.min(i + 1, grouping.size() - 1)), position - i);
        }
        if (properties.getGradientType() == 1) {
            // (share + 1) / 2 spreads -1..1 over 0..1, so 0 lands halfway along the one gradient.
            return properties.getFlipColors() < 0 ? mix(properties.getZeroColor2(), properties.getNegativeColor(), (1f - share) / 2f)
                    : mix(properties.getZeroColor(), properties.getPositiveColor(), (share + 1f) / 2f);
        }
        float a = Math.abs(share);
        if (share >= 0 && properties.getRainbow() > 0) {
            // the rainbow of Utility.drawRainbow: blue at the maximum (mode 2) or at zero (mode 3)
            return Color.getHSBColor((properties.getRainbow() == 3 ? 1f - a : a) * 2f / 3f, 1f, 1f);
        }
        return share >= 0 ? mix(properties.getZeroColor(), properties.getPositiveColor(), a)
                : mix(properties.getZeroColor2(), properties.getNegativeColor(), a);
    }

    private static Color mix(Color zero, Color target, float a) {
        // A straight line per component between the two colours: factor 0 gives zero, 1 gives
        // target.
        return new Color(Math.round(zero.getRed() + a * (target.getRed() - zero.getRed())),
                Math.round(zero.getGreen() + a * (target.getGreen() - zero.getGreen())),
                Math.round(zero.getBlue() + a * (target.getBlue() - zero.getBlue())));
    }

    /**
     * Renders the genes of the current page into the expression image: one cell of
     * getGeneWidth() x getGeneHeight() pixels a value, with a border line between cells when the
     * border is switched on.
     */
    public void buildImage() {
        // BufferedImage rejects a width or height of 0, so an empty page still gets a 1 x 1 image.
        int width = Math.max(1, n * getGeneWidth());
        int height = Math.max(1, genesPerPage * getGeneHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        paintCells(g2, 0, 0, getGeneWidth(), getGeneHeight());
        g2.dispose();
        expressionImage = image;
        imageValid = true;
    }

    private void paintCells(Graphics2D g2, int x, int y, int cellWidth, int cellHeight) {
        // Cells of 2 pixels or less get no border, as the border line would cover them.
        boolean border = ProgramProperties.getInstance().viewBorder() && cellWidth > 2 && cellHeight > 2;
        for (int row = 0; row < genesPerPage; row++) {
            // firstVisibleGene is 1 based; the row is turned into a 0 based display position, then
            // into the gene shown there.
            int gene = geneIndexMapping[firstVisibleGene - 1 + row];
            for (int e = 0; e < n; e++) {
                g2.setColor(getColor(A[gene][e]));
                if (border) {
                    // One pixel is left free on the right and at the bottom of each cell for the
                    // border line.
                    g2.fillRect(x + e * cellWidth, y + row * cellHeight, cellWidth - 1, cellHeight - 1);
                } else {
                    g2.fillRect(x + e * cellWidth, y + row * cellHeight, cellWidth, cellHeight);
                }
            }
        }
        if (border) {
            g2.setColor(ProgramProperties.getInstance().getBorderColor());
            for (int e = 0; e <= n; e++) {
                // Lines are drawn on each cell's last pixel; the first one falls just outside, at
                // x - 1.
                g2.drawLine(x + e * cellWidth - 1, y, x + e * cellWidth - 1, y + genesPerPage * cellHeight - 1);
            }
            for (int row = 0; row <= genesPerPage; row++) {
                g2.drawLine(x, y + row * cellHeight - 1, x + n * cellWidth - 1, y + row * cellHeight - 1);
            }
        }
    }

    /**
     * Draws the genes scaled into a rectangle, for the overview modes of the drawing area.
     *
     * @param g2 the graphics to draw on
     * @param x left edge
     * @param y top edge
     * @param width width of the rectangle
     * @param height height of the rectangle
     * @param panelWidth width of the panel
     * @param panelHeight height of the panel
     * @param mode drawing mode of the caller
     * @param genes the genes (Integer indexes) to draw, or null for all
     * @param experiments the experiments (Integer indexes) to draw, or null for all
     */
    public void paintExpression(Graphics2D g2, int x, int y, int width, int height, int panelWidth, int panelHeight,
            int mode, Vector genes, Vector experiments) {
        int rows = genes == null ? m : genes.size();
        int columns = experiments == null ? n : experiments.size();
        if (rows == 0 || columns == 0) {
            return;
        }
        // Fractional cell sizes let any number of genes fill the rectangle; edges are floored so
        // neighbouring cells meet without gaps.
        double cellWidth = (double) width / columns;
        double cellHeight = (double) height / rows;
        for (int r = 0; r < rows; r++) {
            // Without a gene list the genes are drawn in display order; a given list is drawn as
            // given.
            int gene = genes == null ? geneIndexMapping[r] : ((Integer) genes.get(r)).intValue();
            int top = y + (int) Math.floor(r * cellHeight);
            int bottom = y + (int) Math.floor((r + 1) * cellHeight);
            for (int c = 0; c < columns; c++) {
                int experiment = experiments == null ? c : ((Integer) experiments.get(c)).intValue();
                int left = x + (int) Math.floor(c * cellWidth);
                int right = x + (int) Math.floor((c + 1) * cellWidth);
                g2.setColor(getColor(A[gene][experiment]));
                // At least 1 pixel, so every value is still drawn when there are more genes than
                // pixels.
                g2.fillRect(left, top, Math.max(1, right - left), Math.max(1, bottom - top));
            }
        }
    }

    /**
     * The height of the experiment names above the image in the drawing area: 0 while the names
     * are shown in the header panel of the main view.
     */
    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * The height of the experiment names as drawn by the last drawHeader().
     */
    public int getDrawnHeaderHeight() {
        return drawnHeaderHeight;
    }

    /**
     * Draws the experiment names above the image in the drawing area, unless they are shown in
     * the header panel of the main view.
     */
    public void paintHeader(Graphics2D g2, int x, int y) {
        if (ProgramProperties.getInstance().isHeaderVisible()) {
            // While the header panel shows the names nothing is drawn here, and no height is
            // reserved above the image.
            headerHeight = 0;
            return;
        }
        drawHeader(g2, x, y);
        headerHeight = drawnHeaderHeight;
    }

    /**
     * Draws the experiment names, turned by 90 degrees, one above each column of the image.
     */
    /**
     * Draws the experiment names in a header of the given height, e.g. below a GenBank map.
     *
     * @param experiments the experiments (Integer) to name, or null for all
     * @param bold whether the names are set in bold
     */
    public void paintHeader(Graphics2D g2, int x, int y, int height, Vector experiments, boolean bold) {
        // The font follows the cell width, between 6 and TEXT_HEIGHT: a 10 pixel cell gives 8.
        Font font = new Font("Dialog", bold ? Font.BOLD : Font.PLAIN, Math.max(6, Math.min(TEXT_HEIGHT, getGeneWidth() - 2)));
        g2.setFont(font);
        FontMetrics metrics = g2.getFontMetrics();
        g2.setColor(ProgramProperties.getInstance().getPanelFontColor());
        AffineTransform saved = g2.getTransform();
        int columns = experiments == null ? n : experiments.size();
        for (int c = 0; c < columns; c++) {
            int e = experiments == null ? c : ((Integer) experiments.get(c)).intValue();
            // Centres the rotated text on the column: after turning by -90 degrees the ascent lies
            // across the column. The text starts 5 pixels above the bottom and runs upwards.
            g2.translate(x + c * getGeneWidth() + (getGeneWidth() + metrics.getAscent()) / 2 - 1, y + height - 5);
            g2.rotate(-Math.PI / 2);
            g2.drawString(String.valueOf(experimentNames[e]), 0, 0);
            // The saved transform is restored after each name, so the next translate starts from
            // the original origin.
            g2.setTransform(saved);
        }
    }

    public void drawHeader(Graphics2D g2, int x, int y) {
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Font font = new Font("Dialog", Font.PLAIN, Math.max(6, Math.min(TEXT_HEIGHT, getGeneWidth() - 2)));
        g2.setFont(font);
        FontMetrics metrics = g2.getFontMetrics();
        int longest = 0;
        for (int e = 0; e < n; e++) {
            longest = Math.max(longest, metrics.stringWidth(String.valueOf(experimentNames[e])));
        }
        // The header is as tall as the longest name plus 10 pixels of room.
        drawnHeaderHeight = longest + 10;
        g2.setColor(ProgramProperties.getInstance().getPanelFontColor());
        AffineTransform saved = g2.getTransform();
        for (int e = 0; e < n; e++) {
            int textX = x + e * getGeneWidth() + (getGeneWidth() + metrics.getAscent()) / 2 - 1;
            g2.translate(textX, y + drawnHeaderHeight - 5);
            g2.rotate(-Math.PI / 2);
            g2.drawString(String.valueOf(experimentNames[e]), 0, 0);
            g2.setTransform(saved);
        }
    }

    /**
     * Draws the annotation (unique ID and name) of the genes of the current page beside the
     * image, one line a gene.
     */
    public void paintAnnotation(Graphics2D g2, int x, int y) {
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(new Font("Dialog", Font.PLAIN, Math.max(6, Math.min(TEXT_HEIGHT, getGeneHeight() - 1))));
        FontMetrics metrics = g2.getFontMetrics();
        g2.setColor(ProgramProperties.getInstance().getPanelFontColor());
        int width = 0;
        for (int row = 0; row < genesPerPage; row++) {
            int gene = geneIndexMapping[firstVisibleGene - 1 + row];
            String text = hasGeneNames() ? getUniqueID(gene) + "  " + getGeneName(gene) : getUniqueID(gene);
            g2.drawString(text, x, y + row * getGeneHeight() + (getGeneHeight() + metrics.getAscent()) / 2 - 1);
            width = Math.max(width, metrics.stringWidth(text));
        }
        // Only known after a paint: the widest line drawn plus 10 pixels.
        annotationWidth = width + 10;
    }

    public int getAnnotationWidth() {
        return annotationWidth;
    }

    public void setAnnotationWidth(int annotationWidth) {
        this.annotationWidth = annotationWidth;
    }

    // ------------------------------------------------------------------ older API (web front end)

    /**
     * The gene groups and, for each gene, the group it belongs to (or null): the same lists as
     * getGeneGroups() and getGeneGroupPointers(), read and filled directly by the web front end.
     */
    public Vector GeneGroups;

    public Vector GeneGroupPointers;

    /**
     * The sorting SortGenes applies (the codes of setSorting).
     */
    public int Sorting = 0;

    /**
     * Whether long operations may show a progress bar; the web front end switches it off. No
     * operation of this matrix shows one.
     */
    public boolean ShowProgressBar = true;

    /**
     * Sets the distance function by the codes of the web front end and the older menus (web
     * Constants: 0 default, 1 Pearson, 2 cosine, 3 covariance, 4 Euclidean, 5 dot product, 6 Pearson
     * uncentered, 7 Pearson squared, 8 Manhattan, 9 Spearman rank, 10 Kendall's tau, 11 mutual
     * information), which number them otherwise than the constants of this class.
     */
    public void SetDistanceFunction(int code) {
        // Indexed by the code of the web front end: e.g. code 2 gives COSINE (4) and code 6 gives
        // PEARSONUNCENTERED (2).
        int[] functions = {DEFAULT, PEARSON, COSINE, COVARIANCE, EUCLIDIAN, DOTPRODUCT, PEARSONUNCENTERED, PEARSONSQARED,
                MANHATTAN, SPEARMANRANK, KENDALLSTAU, 10};
        // A code outside the table selects DEFAULT.
        DistanceFunction = code >= 0 && code < functions.length ? functions[code] : DEFAULT;
    }

    /**
     * Empties the gene and experiment groups and points every gene and experiment at no group.
     */
    public void InitializeVectors() {
        // The private and public names get the same new Vectors again, so they stay aliases.
        // Template experiments are kept.
        geneGroups = GeneGroups = new Vector();
        sampleGroups = new Vector();
        geneGroupPointers = GeneGroupPointers = new Vector();
        // Sized with nulls so that makeGroup can set any index.
        geneGroupPointers.setSize(m);
        sampleGroupPointers = new Vector();
        sampleGroupPointers.setSize(n);
    }

    private void ensureAnnotationColumns(int columns) {
        // Columns only grow; existing annotations are copied into the wider rows and new columns
        // start null.
        if (columnCount < columns) {
            String[][] wider = new String[m][columns];
            for (int i = 0; i < m; i++) {
                System.arraycopy(annotations[i], 0, wider[i], 0, columnCount);
            }
            annotations = wider;
            columnCount = columns;
        }
        String[] headers = {"UNIQID", "NAME"};
        // Default headers are added only for the first two columns, and only where none is set
        // yet.
        while (annotationHeaders.size() < Math.min(columns, headers.length)) {
            annotationHeaders.add(headers[annotationHeaders.size()]);
        }
    }

    /**
     * Sets the unique IDs of the genes (the first annotation column).
     */
    public void SetUniqueIDs(Vector ids) {
        ensureAnnotationColumns(1);
        // Extra entries are ignored; a shorter list leaves the other genes as they were. A null
        // entry makes the gene fall back to its number.
        for (int i = 0; i < Math.min(m, ids.size()); i++) {
            annotations[i][0] = ids.get(i) == null ? null : String.valueOf(ids.get(i));
        }
    }

    public Vector GetUniqueIDs() {
        return getUniqueIDs();
    }

    /**
     * Sets the gene names (the second annotation column).
     */
    public void SetGeneNames(Vector names) {
        ensureAnnotationColumns(2);
        for (int i = 0; i < Math.min(m, names.size()); i++) {
            annotations[i][1] = names.get(i) == null ? null : String.valueOf(names.get(i));
        }
        GeneNameFlag = true;
    }

    public Vector GetGeneNames() {
        Vector names = new Vector();
        for (int i = 0; i < m; i++) {
            names.add(getGeneName(i));
        }
        return names;
    }

    public void SetSampleNames(Vector names) {
        for (int i = 0; i < Math.min(n, names.size()); i++) {
            experimentNames[i] = String.valueOf(names.get(i));
        }
    }

    public Vector GetSampleNames() {
        return getSampleNames();
    }

    /**
     * The genes with at least the given number of values at or below the minimum or at or above the
     * maximum (as the range filter of the desktop).
     */
    public Vector FilterRange(int values, float minimum, float maximum) {
        return filterRange(values, Float.valueOf(minimum), Float.valueOf(maximum));
    }

    /**
     * Keeps only the given genes (Integer indexes, in the given order), with their annotation,
     * weights and scores; the gene groups keep the genes that stay.
     */
    public void RevalidateMatrix(Vector genes) {
        int count = genes.size();
        // -1 marks a gene that is dropped; all arrays are built while the old gene count still
        // holds.
        int[] newIndex = new int[m];
        Arrays.fill(newIndex, -1);
        float[][] values = new float[count][];
        String[][] kept = new String[count][];
        float[] weights = geneWeights == null ? null : new float[count];
        float[] scores = geneScores == null ? null : new float[count];
        String[] keptSequences = sequences == null ? null : new String[count];
        Vector pointers = new Vector();
        for (int i = 0; i < count; i++) {
            int gene = ((Number) genes.get(i)).intValue();
            newIndex[gene] = i;
            // Rows are moved over, not copied; the old row array is replaced below.
            values[i] = A[gene];
            kept[i] = annotations[gene];
            if (weights != null) {
                weights[i] = geneWeights[gene];
            }
            if (scores != null) {
                scores[i] = geneScores[gene];
            }
            if (keptSequences != null) {
                keptSequences[i] = sequences[gene];
            }
            // Each kept gene takes its group pointer along to its new index.
            pointers.add(gene < geneGroupPointers.size() ? geneGroupPointers.get(gene) : null);
        }
        for (int g = 0; g < geneGroups.size(); g++) {
            Vector elements = ((Group) geneGroups.get(g)).getElements();
            Vector remaining = new Vector();
            for (int e = 0; e < elements.size(); e++) {
                int gene = ((Integer) elements.get(e)).intValue();
                // Group elements are renumbered to the new indexes, and dropped genes leave their
                // groups. Experiment groups are not changed.
                if (gene < newIndex.length && newIndex[gene] >= 0) {
                    remaining.add(Integer.valueOf(newIndex[gene]));
                }
            }
            // The element list getElements() returns is cleared and refilled.
            elements.clear();
            elements.addAll(remaining);
        }
        A = values;
        m = count;
        annotations = kept;
        geneWeights = weights;
        geneScores = scores;
        sequences = keptSequences;
        geneGroupPointers = GeneGroupPointers = pointers;
        // The display order goes back to the new file order, and the statistics are computed again
        // on demand.
        dataChanged();
    }

    /**
     * Sorts the genes by Sorting (see setSorting).
     *
     * @param parent not used (no progress is shown)
     * @return for each display position the gene shown there
     */
    public int[] SortGenes(Component parent) {
        setSorting(Sorting);
        // A copy, so the caller cannot change the display order through it.
        return geneIndexMapping.clone();
    }

    /**
     * Writes the matrix to a tab-delimited flat file (UNIQID, NAME, experiments).
     */
    public File SaveFile(Component parent, File file) {
        return saveGenes(parent, file, null, null, null, true);
    }

    /**
     * Draws the centroid view (mode 1: mean and standard deviation of each experiment) or the
     * expression view (mode 2: every profile) of a set of genes into a rectangle; other modes draw
     * nothing.
     *
     * @param genes the genes (Number indexes), or null for all
     * @param code a profile drawn over the genes (e.g. the code vector of a SOM cell: Number values
     *            a experiment), or null
     */
    public void PaintExpression(Graphics2D g2, int x, int y, int width, int height, int panelWidth, int panelHeight,
            int mode, Vector genes, Vector code) {
        if (mode != 1 && mode != 2) {
            return;
        }
        int[] members = new int[genes == null ? m : genes.size()];
        for (int i = 0; i < members.length; i++) {
            members[i] = genes == null ? i : ((Number) genes.get(i)).intValue();
        }
        GeneCluster cluster = new GeneCluster(this, members, "", Color.blue);
        cluster.paintGraph(g2, x, y, width, height, mode == 2, false);
        if (code != null) {
            float[] profile = new float[code.size()];
            for (int j = 0; j < profile.length; j++) {
                // Null entries of the profile are treated as missing values.
                profile[j] = code.get(j) == null ? Float.NaN : ((Number) code.get(j)).floatValue();
            }
            g2.setStroke(new java.awt.BasicStroke(2f));
            g2.setColor(Color.black);
            GeneCluster.drawProfile(g2, profile, x + 35, y + 8, Math.max(10, width - 50), Math.max(10, height - 20), GeneCluster.bound(this));
            // The stroke is set back to width 1 for later drawing.
            g2.setStroke(new java.awt.BasicStroke(1f));
        }
    }

    /**
     * Exchanges genes and experiments: the experiments become the genes (their names the unique
     * IDs) and the genes the experiments (named by their unique IDs). Gene names, weights, scores
     * and sequences are dropped; gene groups become experiment groups and the other way round.
     */
    public void Transpose() {
        // The new array is built while the gene and experiment counts still have their old
        // meaning.
        float[][] values = new float[n][m];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                values[j][i] = A[i][j];
            }
        }
        String[] ids = new String[m];
        for (int i = 0; i < m; i++) {
            // The IDs are read now, before the annotations are replaced below.
            ids[i] = getUniqueID(i);
        }
        String[][] newAnnotations = new String[n][1];
        for (int j = 0; j < n; j++) {
            newAnnotations[j][0] = experimentNames[j];
        }
        Vector groups = geneGroups;
        Vector pointers = geneGroupPointers;
        geneGroups = GeneGroups = sampleGroups;
        // The gene pointers were sized by the genes and become the experiment pointers, whose
        // count is now that old gene count; the same holds the other way round.
        geneGroupPointers = GeneGroupPointers = sampleGroupPointers;
        sampleGroups = groups;
        sampleGroupPointers = pointers;
        // The groups get the type of their new role, so makeGroup and deleteGroup pick the
        // matching lists.
        for (int g = 0; g < geneGroups.size(); g++) {
            ((Group) geneGroups.get(g)).setType(Group.GENE_GROUP);
        }
        for (int g = 0; g < sampleGroups.size(); g++) {
            ((Group) sampleGroups.get(g)).setType(Group.SAMPLE_GROUP);
        }
        int genes = m;
        m = n;
        n = genes;
        A = values;
        annotations = newAnnotations;
        columnCount = 1;
        GeneNameFlag = false;
        // Only the first header stays, as only one annotation column is left.
        annotationHeaders = new Vector(annotationHeaders.subList(0, Math.min(1, annotationHeaders.size())));
        experimentNames = ids;
        experimentDescriptions = new String[n];
        hasExperimentDescriptions = false;
        geneWeights = geneScores = experimentWeights = null;
        hasGeneWeights = hasGeneScores = hasExperimentWeights = false;
        sequences = null;
        // The old index may be past the new experiment count.
        sortSampleIndex = 0;
        dataChanged();
    }

    /**
     * Takes the base 2 logarithm of the values; values of 0 and less become missing.
     */
    public void Log2() {
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                // Missing values stay missing, since NaN > 0 is false. E.g. 8 becomes 3; 0 and
                // negative values become missing.
                A[i][j] = A[i][j] > 0 ? (float) (Math.log(A[i][j]) / Math.log(2)) : Float.NaN;
            }
        }
        dataChanged();
    }

    /**
     * Turns base 10 logarithms into base 2 logarithms.
     */
    public void Log10toLog2() {
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                // Multiplies by log2(10), about 3.32: 1 becomes about 3.32. NaN stays NaN.
                A[i][j] = (float) (A[i][j] * Math.log(10) / Math.log(2));
            }
        }
        dataChanged();
    }

    private static final int MEAN_CENTER = 0, MEDIAN_CENTER = 1, NORMALIZE = 2, DIVIDE_BY_SD = 3, DIVIDE_BY_RMS = 4, DIGITAL = 5;

    public void MeanCenterGenes() {
        adjust(true, MEAN_CENTER);
    }

    public void MeanCenterExperiments() {
        adjust(false, MEAN_CENTER);
    }

    public void MedianCenterGenes() {
        adjust(true, MEDIAN_CENTER);
    }

    public void MedianCenterExperiments() {
        adjust(false, MEDIAN_CENTER);
    }

    /**
     * Centres each gene on its mean and divides it by its standard deviation.
     */
    public void NormalizeGenes() {
        adjust(true, NORMALIZE);
    }

    public void NormalizeExperiments() {
        adjust(false, NORMALIZE);
    }

    public void DevideGenesBySD() {
        adjust(true, DIVIDE_BY_SD);
    }

    public void DevideExperimentsBySD() {
        adjust(false, DIVIDE_BY_SD);
    }

    /**
     * Divides each gene by the root mean square of its values.
     */
    public void DevideGenesByRMS() {
        adjust(true, DIVIDE_BY_RMS);
    }

    public void DevideExperimentsByRMS() {
        adjust(false, DIVIDE_BY_RMS);
    }

    /**
     * Sets each value of a gene to 1 above the gene's mean, -1 below it and 0 at it.
     */
    public void MakeDigitalGenes() {
        adjust(true, DIGITAL);
    }

    public void MakeDigitalExperiments() {
        adjust(false, DIGITAL);
    }

    /**
     * Adjusts each gene (row) or each experiment (column) over its present values; missing values
     * stay missing. A standard deviation or root mean square of 0 leaves the values as they are.
     */
    private void adjust(boolean genes, int kind) {
        int lines = genes ? m : n;
        int length = genes ? n : m;
        for (int l = 0; l < lines; l++) {
            // Room for every value of the line; only the first count entries are filled.
            float[] present = new float[length];
            int count = 0;
            double sum = 0;
            double squares = 0;
            for (int k = 0; k < length; k++) {
                float value = genes ? A[l][k] : A[k][l];
                if (!Float.isNaN(value)) {
                    present[count++] = value;
                    sum += value;
                    squares += value * value;
                }
            }
            // A line without present values is left as it is.
            if (count == 0) {
                continue;
            }
            double mean = sum / count;
            double deviation = 0;
            for (int k = 0; k < count; k++) {
                deviation += (present[k] - mean) * (present[k] - mean);
            }
            // Sample standard deviation; one present value gives 0, which then leaves the values
            // undivided.
            deviation = count > 1 ? Math.sqrt(deviation / (count - 1)) : 0;
            // E.g. values 3 and 4 give sqrt(12.5), about 3.54.
            double rms = Math.sqrt(squares / count);
            Arrays.sort(present, 0, count);
            // The median of the present values: 1, 2, 3, 10 give 2.5 while the mean is 4.
            double median = count % 2 == 1 ? present[count / 2] : (present[count / 2 - 1] + present[count / 2]) / 2.0;
            // Mean, deviation, RMS and median were all taken before any value of the line changes,
            // so rewriting in place does not affect them.
            for (int k = 0; k < length; k++) {
                float value = genes ? A[l][k] : A[k][l];
                if (Float.isNaN(value)) {
                    continue;
                }
                double result;
                switch (kind) {
                    case MEAN_CENTER:
                        result = value - mean;
                        break;
                    case MEDIAN_CENTER:
                        result = value - median;
                        break;
                    case NORMALIZE:
                        // A zero deviation still centres the line but does not divide it.
                        result = deviation == 0 ? value - mean : (value - mean) / deviation;
                        break;
                    case DIVIDE_BY_SD:
                        result = deviation == 0 ? value : value / deviation;
                        break;
                    case DIVIDE_BY_RMS:
                        result = rms == 0 ? value : value / rms;
                        break;
                    default:
                        // -1 below the mean, 1 above and 0 at it.
                        result = Math.signum(value - mean);
                        break;
                }
                if (genes) {
                    A[l][k] = (float) result;
                } else {
                    A[k][l] = (float) result;
                }
            }
        }
        dataChanged();
    }

    /**
     * Forgets what was computed from the values (statistics, display order, image).
     */
    private void dataChanged() {
        geneMeans = null;
        geneStandardDeviations = null;
        // Any sorting no longer matches the values, so the order of the file is shown again.
        sorting = 0;
        resetGeneIndexMapping();
        // Keeps the page start inside the matrix after it shrinks: with 300 genes left a start of
        // 2001 becomes 300. An empty matrix keeps 1.
        firstVisibleGene = Math.min(firstVisibleGene, Math.max(1, m));
        setFirstVisibleGene(firstVisibleGene);
    }
}
