/*
 * Paints the rows of a SequenceHandler in a monospaced font, wrapped into blocks of 100 columns
 * with every row repeated in each block under its name. Each character is drawn in black, or,
 * where a feature whose type has colours covers the column, on that type's background in its
 * foreground colour. updateSize turns the longest row and the row count into the preferred size
 * the enclosing scroll pane uses, and paintComponent walks the same blocks, rows and columns.
 */
package at.ixdavan.genome.genesis.sequence;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Shows the rows of a sequence handler in blocks of 100 columns, each row with its name, the
 * features in the colours set for their types.
 */
public class SequencePanel extends JPanel
{
    /**
     * Columns drawn per block; both the preferred size and the painting loop wrap at this width.
     */
    private static final int COLUMNS = 100;

    /**
     * Pixels kept free at the left for the row names; the columns start at this x.
     */
    private static final int NAME_WIDTH = 110;

    private SequenceHandler sequenceHandler;

    /**
     * Type to foreground colour; used only for features that getFeature returns, which requires
     * the type to have a background too.
     */
    private HashMap foregrounds = new HashMap();

    private HashMap backgrounds = new HashMap();

    /**
     * Monospaced, so the width of 'A' serves as the width of every column.
     */
    private Font font = new Font("Monospaced", Font.PLAIN, 12);

    public SequencePanel(SequenceHandler sequenceHandler)
    {
        this.sequenceHandler = sequenceHandler;
        setBackground(Color.white);
        updateSize();
    }

    public void setSequenceHandler(SequenceHandler sequenceHandler)
    {
        this.sequenceHandler = sequenceHandler;
        updateSize();
        revalidate();
        repaint();
    }

    public SequenceHandler getSequenceHandler()
    {
        return sequenceHandler;
    }

    public void setFeatureColor(String type, Color foreground, Color background)
    {
        foregrounds.put(type, foreground);
        backgrounds.put(type, background);
    }

    private int getLength()
    {
        int length = 0;
        for (int row = 0; row < sequenceHandler.getNumberOfSequences(); row++)
        {
            length = Math.max(length, sequenceHandler.getSequence(row).length());
        }
        return length;
    }

    private void updateSize()
    {
        // Example: 2 rows, the longest 250 columns, gives 3 blocks of 3 lines each (the extra line
        // is the blank line after each block), so the height is 9 line heights plus 20 pixels of
        // margin.
        FontMetrics metrics = getFontMetrics(font);
        int blocks = (getLength() + COLUMNS - 1) / COLUMNS;
        int rows = sequenceHandler.getNumberOfSequences() + 1;
        setPreferredSize(new Dimension(NAME_WIDTH + COLUMNS * metrics.charWidth('A') + 20,
            blocks * rows * metrics.getHeight() + 20));
    }

    /**
     * The feature of a row that covers the column, the last added if several do.
     */
    private Feature getFeature(int row, int column)
    {
        Vector features = sequenceHandler.getFeatures(row);
        // Searches from the end so that a feature added later wins where features overlap.
        for (int i = features.size() - 1; i >= 0; i--)
        {
            Feature feature = (Feature) features.get(i);
            // Features of a type without colours are skipped, so an earlier coloured feature
            // beneath them still shows.
            if (column >= feature.getStart() && column < feature.getEnd() && backgrounds.containsKey(feature.getType()))
            {
                return feature;
            }
        }
        return null;
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setFont(font);
        FontMetrics metrics = g.getFontMetrics();
        int charWidth = metrics.charWidth('A');
        int lineHeight = metrics.getHeight();
        int length = getLength();
        // Top margin; together with the gap after the last block it matches the 20 extra pixels of
        // the preferred height.
        int y = 10;
        for (int blockStart = 0; blockStart < length; blockStart += COLUMNS)
        {
            for (int row = 0; row < sequenceHandler.getNumberOfSequences(); row++)
            {
                String sequence = sequenceHandler.getSequence(row);
                g.setColor(Color.darkGray);
                g.drawString(sequenceHandler.getSequenceName(row), 10, y + metrics.getAscent());
                // Stops at the row's own end, so shorter rows leave their later columns blank.
                for (int column = blockStart; column < Math.min(blockStart + COLUMNS, sequence.length()); column++)
                {
                    int x = NAME_WIDTH + (column - blockStart) * charWidth;
                    Feature feature = getFeature(row, column);
                    if (feature != null)
                    {
                        g.setColor((Color) backgrounds.get(feature.getType()));
                        g.fillRect(x, y, charWidth, lineHeight);
                        g.setColor((Color) foregrounds.get(feature.getType()));
                    }
                    else
                    {
                        g.setColor(Color.black);
                    }
                    // drawString takes the baseline, hence the ascent added to the top of the
                    // line.
                    g.drawString(String.valueOf(sequence.charAt(column)), x, y + metrics.getAscent());
                }
                y += lineHeight;
            }
            // Blank line that separates one block from the next.
            y += lineHeight;
        }
    }
}
