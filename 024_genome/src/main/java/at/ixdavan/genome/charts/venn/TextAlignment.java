package at.ixdavan.genome.charts.venn;

/**
 * Where a label stands relative to its anchor point: horizontally LEFT (the text ends at the
 * point), CENTER or RIGHT (the text starts at the point), vertically TOP (the text hangs below
 * the point), CENTER or BOTTOM (the text stands on the point).
 */
class TextAlignment
{
    /**
     * (1 - value) / 2 is the share of the text width or ascent used to shift the text in
     * VennDiagramPlot: LEFT 1, CENTER 0.5, RIGHT 0.
     */
    public static final int LEFT = -1;
    public static final int CENTER = 0;
    public static final int RIGHT = 1;
    public static final int TOP = -1;
    public static final int BOTTOM = 1;

    private int horizontal = CENTER;
    private int vertical = CENTER;

    public TextAlignment()
    {
    }

    public TextAlignment(int horizontal, int vertical)
    {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public int getHorizontal()
    {
        return horizontal;
    }

    public int getVertical()
    {
        return vertical;
    }
}
