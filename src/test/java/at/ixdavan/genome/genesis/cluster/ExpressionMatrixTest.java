/*
 * Builds small matrices with one annotation column and checks the gene-level queries on them. It
 * checks how buildImage colours each chapter's genes, which gene indices the filters return, what
 * getGeneDistance gives under each distance function, and how sorting maps display positions to
 * gene indices. Missing values are placed in each test so that their handling is exercised.
 */
package at.ixdavan.genome.genesis.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

/**
 * The expression matrix: the expression image of a chapter, the gene filters and the gene
 * distances the analyses use.
 */
public class ExpressionMatrixTest {

    private static ExpressionMatrix matrix(float[][] values) {
        ExpressionMatrix matrix = new ExpressionMatrix(values.length, 1, values[0].length);
        for (int g = 0; g < values.length; g++) {
            matrix.setAnnotation(g, 0, "gene" + g);
            for (int e = 0; e < values[g].length; e++) {
                matrix.set(g, e, values[g][e]);
            }
        }
        return matrix;
    }

    @Test
    public void expressionImageColoursValuesByTheirShareOfTheScale() {
        // 3 and -3 should take the full positive and negative colours, 0 the zero colour and NaN
        // the missing colour. 1.5 takes an in-between colour, and 10 lies past the scale.
        ExpressionMatrix matrix = matrix(new float[][] {{3f, -3f}, {0f, Float.NaN}, {1.5f, 10f}});
        // With two genes per chapter, chapter 1 holds genes 0 and 1 and chapter 2 holds gene 2
        // alone.
        matrix.setChapterSize(2);
        matrix.setPageSize(1000);
        matrix.initChapters();
        matrix.buildImage();
        ProgramProperties properties = ProgramProperties.getInstance();
        BufferedImage image = matrix.getExpressionImage();
        int w = matrix.getGeneWidth();
        int h = matrix.getGeneHeight();
        // the first chapter holds 2 of the 3 genes
        assertEquals(2 * w, image.getWidth());
        assertEquals(2 * h, image.getHeight());
        assertEquals(properties.getPositiveColor().getRGB(), image.getRGB(1, 1));
        assertEquals(properties.getNegativeColor().getRGB(), image.getRGB(w + 1, 1));
        assertEquals(properties.getZeroColor().getRGB(), image.getRGB(1, h + 1));
        assertEquals(properties.getMissingColor().getRGB(), image.getRGB(w + 1, h + 1));
        // the second chapter: half the scale gives half the positive colour, beyond it the full one
        matrix.setCurrentChapter(2);
        matrix.buildImage();
        assertEquals(1, matrix.getGenesPerPage());
        assertEquals(matrix.getColor(1.5f).getRGB(), matrix.getExpressionImage().getRGB(1, 1));
        assertEquals(properties.getPositiveColor().getRGB(), matrix.getExpressionImage().getRGB(w + 1, 1));
    }

    @Test
    public void filtersKeepTheGenesThatPass() {
        // Gene 0 is constant, gene 1 spreads from -2 to 2, and gene 2 has only one present value.
        // Only gene 1 passes the SD filter at 0.5.
        ExpressionMatrix matrix = matrix(new float[][] {{1f, 1f, 1f}, {-2f, 0f, 2f}, {Float.NaN, Float.NaN, 5f}});
        assertEquals(Vector.class, matrix.filterSD(0.5f).getClass());
        assertEquals(1, matrix.filterSD(0.5f).size());
        assertEquals(Integer.valueOf(1), matrix.filterSD(0.5f).get(0));
        // at least one value above 1.5 or below -1.5
        Vector range = matrix.filterRange(1, Float.valueOf(-1.5f), Float.valueOf(1.5f));
        assertEquals(2, range.size());
        assertTrue(range.contains(Integer.valueOf(1)) && range.contains(Integer.valueOf(2)));
        // a value on the bound counts
        assertTrue(matrix.filterRange(1, Float.valueOf(-2f), Float.valueOf(2f)).contains(Integer.valueOf(1)));
        // at least two present values
        assertEquals(2, matrix.FilterMissingValues(Integer.valueOf(2)).size());
    }

    @Test
    public void geneDistancesFollowTheDistanceFunctionSet() {
        ExpressionMatrix matrix = matrix(new float[][] {{1f, 2f, 3f, 4f}, {2f, 4f, 6f, 8f}, {4f, 3f, 2f, 1f}, {1f, 2f, Float.NaN, 4f}});
        // The default function acts as a correlation: gene 1 is gene 0 doubled and gives 1, while
        // the reversed gene 2 gives -1.
        assertEquals(1f, matrix.getGeneDistance(0, 1, null), 1e-6f);
        assertEquals(-1f, matrix.getGeneDistance(0, 2, null), 1e-6f);
        matrix.setDistanceFunction(ExpressionMatrix.EUCLIDIAN);
        // The differences are 1, 2, 3 and 4, so the distance is sqrt(30), about 5.48.
        assertEquals((float) Math.sqrt(1 + 4 + 9 + 16), matrix.getGeneDistance(0, 1, null), 1e-5f);
        // only experiments where both genes have a value count
        assertEquals(0f, matrix.getGeneDistance(0, 3, null), 0f);
        matrix.setDistanceFunction(ExpressionMatrix.SPEARMANRANK);
        // Gene 1 ranks upward and gene 2 downward, so their rank correlation is -1.
        assertEquals(-1f, matrix.getGeneDistance(1, 2, null), 1e-6f);
    }

    @Test
    public void sortingByMeanChangesOnlyTheDisplayOrder() {
        ExpressionMatrix matrix = matrix(new float[][] {{3f, 3f}, {-1f, -1f}, {1f, 1f}});
        // The means are 3, -1 and 1; ascending order shows gene 1 first, then gene 2, then gene 0.
        matrix.setSorting(1);
        assertEquals(1, matrix.getGeneIndexMapping(0));
        assertEquals(2, matrix.getGeneIndexMapping(1));
        assertEquals(0, matrix.getGeneIndexMapping(2));
        assertEquals(2, matrix.getReverseGeneIndexMapping(0));
        // get still addresses the stored gene, not the display position.
        assertEquals(3f, matrix.get(0, 0), 0f);
    }
}
