package at.ixdavan.genome.charts.venn;

import at.ixdavan.genome.charts.util.FillOutlineSeperatedDrawingSupplier;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;

/**
 * Draws the Venn diagram of an IncidenceDataset with up to four groups: one ellipse per group
 * (circles for up to three groups, four rotated ellipses for four groups), its group name, and in
 * each region the number of elements in exactly these groups with its share of all elements.
 */
public class VennDiagramPlot extends Plot
{
    private static final long serialVersionUID = 1L;

    private static final String PLOT_TYPE = "Venn Diagram";

    /** ellipse layouts in a unit square: centre x, centre y, width, height, rotation in degrees */
    private static final double[][][] LAYOUTS = {
        {},
        { { 0.5, 0.5, 0.7, 0.7, 0 } },
        { { 0.37, 0.5, 0.54, 0.54, 0 }, { 0.63, 0.5, 0.54, 0.54, 0 } },
        { { 0.38, 0.4, 0.5, 0.5, 0 }, { 0.62, 0.4, 0.5, 0.5, 0 }, { 0.5, 0.61, 0.5, 0.5, 0 } },
        { { 0.36, 0.55, 0.72, 0.38, 45 }, { 0.5, 0.45, 0.72, 0.38, 45 }, { 0.5, 0.45, 0.72, 0.38, -45 }, { 0.64, 0.55, 0.72, 0.38, -45 } } };

    private IncidenceDataset dataset;

    private Font labelFont = new Font("SansSerif", Font.PLAIN, 12);

    private boolean showPercentages = true;

    /** the ellipses and value labels of the last drawing */
    private Ellipse[] ellipses = new Ellipse[0];
    private List<ValueLabel> valueLabels = new ArrayList<ValueLabel>();

    public VennDiagramPlot(IncidenceDataset dataset)
    {
        this.dataset = dataset;
    }

    public IncidenceDataset getDataset()
    {
        return dataset;
    }

    @Override
    public String getPlotType()
    {
        return PLOT_TYPE;
    }

    /**
     * @return the x values where the horizontal line at y crosses the ellipse with centre (cx, cy)
     *         and half-axes a (x) and b (y), smaller first; NaN if the line misses the ellipse
     */
    public static Float[] calculateEllipseXBorderValues(float y, float cx, float cy, float a, float b)
    {
        // When y lies beyond cy ± b, the root is negative and both values are NaN; y = cy gives cx
        // ± a.
        double dy = (y - cy) / (double) b;
        double dx = a * Math.sqrt(1 - dy * dy);
        return new Float[] { (float) (cx - dx), (float) (cx + dx) };
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info)
    {
        // Trims area in place, so everything below uses the inner area.
        getInsets().trim(area);
        drawBackground(g2, area);
        // LAYOUTS[g] holds g ellipses; beyond four groups only the first four are drawn.
        int groups = Math.min(dataset.getNumberOfGroups(), LAYOUTS.length - 1);
        // A centred square, so circles stay round in any area.
        double side = Math.min(area.getWidth(), area.getHeight());
        double left = area.getCenterX() - side / 2;
        double top = area.getCenterY() - side / 2;

        FillOutlineSeperatedDrawingSupplier colors = new FillOutlineSeperatedDrawingSupplier();
        ellipses = new Ellipse[groups];
        for (int i = 0; i < groups; i++)
        {
            double[] l = LAYOUTS[groups][i];
            Dimension dimension = new Dimension((int) Math.round(l[2] * side), (int) Math.round(l[3] * side));
            // The ellipse is placed by its top-left corner. With side 400 and layout 0.37 / 0.54,
            // the width is 216 and x = left + 148 - 108.
            Point2D position = new Point2D.Double(left + l[0] * side - dimension.getWidth() / 2, top + l[1] * side - dimension.getHeight() / 2);
            Ellipse ellipse = new Ellipse(dimension, position);
            ellipse.setRotation(l[4]);
            ellipse.setGroupname(dataset.getGroups()[i]);
            // A new supplier on each draw, so the groups get the same colours every time.
            ellipse.setColor((Color) colors.getNextFillPaint());
            // the name stands outside the ellipse, on the side away from the diagram centre
            double dx = l[0] - 0.5;
            double dy = l[1] - 0.5;
            if (groups == 4)
            {
                // The four ellipses are centred near the middle, so the name directions are fixed:
                // the first two up-left, the others up-right.
                dx = (i < 2 ? -1 : 1) * 0.3;
                dy = -0.3;
            }
            // Guards the division when the centre is the diagram centre, as with one group.
            double length = Math.max(Math.sqrt(dx * dx + dy * dy), 1e-9);
            double reach = groups == 1 ? 0.0 : 0.5 * Math.max(l[2], l[3]);
            double nameX = left + (l[0] + dx / length * reach) * side;
            // A single group puts its name at the top of its ellipse.
            double nameY = groups == 1 ? top + (l[1] - l[3] / 2) * side : top + (l[1] + dy / length * reach) * side;
            ellipse.setGroupnamePosition(new Point2D.Double(nameX, nameY));
            // Screen y grows downwards, so dy > 0 is below the centre and the text hangs down
            // (TOP). Left of the centre, the text ends at the point.
            ellipse.setLabelAlignment(new TextAlignment(dx < -1e-9 ? TextAlignment.LEFT : dx > 1e-9 ? TextAlignment.RIGHT : TextAlignment.CENTER,
                dy > 1e-9 ? TextAlignment.TOP : TextAlignment.BOTTOM));
            ellipses[i] = ellipse;
        }

        Composite composite = g2.getComposite();
        // Translucent fills let overlaps show mixed colours; the composite is restored before the
        // outlines.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f));
        for (Ellipse ellipse : ellipses)
        {
            g2.setPaint(ellipse.getColor());
            g2.fill(ellipse);
        }
        g2.setComposite(composite);
        g2.setStroke(new BasicStroke(1.5f));
        for (Ellipse ellipse : ellipses)
        {
            g2.setPaint(ellipse.getColor().darker());
            g2.draw(ellipse);
        }

        g2.setFont(labelFont);
        g2.setPaint(Color.black);
        for (Ellipse ellipse : ellipses)
        {
            drawAligned(g2, ellipse.getGroupname(), ellipse.getGroupnamePosition(), ellipse.getLabelAlignment());
        }

        // Regions come from the ellipses just built, so this must follow their creation.
        valueLabels = createValueLabels(area);
        for (ValueLabel label : valueLabels)
        {
            String text = label.getPrefix() + label.getAbsolute();
            drawAligned(g2, text, label.getPosition(), new TextAlignment());
            // A share that is null, infinite or NaN gets no percentage line.
            if (showPercentages && label.getRelative() != null && !Double.isInfinite(label.getRelative().doubleValue()) && !Double.isNaN(label.getRelative().doubleValue()))
            {
                // Locale.US gives a point as the decimal separator; "0.#" turns 12.34 into 12.3.
                String percentage = "(" + new DecimalFormat("0.#", new DecimalFormatSymbols(Locale.US)).format(label.getRelative()) + "%)";
                Point2D below = new Point2D.Double(label.getPosition().getX(), label.getPosition().getY() + g2.getFontMetrics().getHeight());
                drawAligned(g2, percentage, below, new TextAlignment());
            }
        }
    }

    private void drawAligned(Graphics2D g2, String text, Point2D position, TextAlignment alignment)
    {
        if (text == null)
            return;
        FontMetrics metrics = g2.getFontMetrics();
        // LEFT (-1) moves x back by the full width, so the text ends at the point. TOP (-1) moves
        // the baseline down by the full ascent. BOTTOM keeps the baseline at the point.
        double x = position.getX() - metrics.stringWidth(text) * (1 - alignment.getHorizontal()) / 2.0;
        double y = position.getY() + metrics.getAscent() * (1 - alignment.getVertical()) / 2.0;
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * @return the shape of the region of the elements in exactly the groups of the subset
     */
    private Area getRegion(boolean[] subset)
    {
        // Intersect the groups of the subset, then subtract all the others.
        Area region = null;
        for (int i = 0; i < ellipses.length; i++)
        {
            if (subset[i])
            {
                Area ellipse = new Area(ellipses[i]);
                if (region == null)
                    region = ellipse;
                else
                    region.intersect(ellipse);
            }
        }
        // A subset without groups gives an empty area.
        if (region == null)
            return new Area();
        for (int i = 0; i < ellipses.length; i++)
        {
            if (!subset[i])
                region.subtract(new Area(ellipses[i]));
        }
        return region;
    }

    /**
     * One label per non-empty region, at the centre of the points of the region on a grid over
     * the drawing.
     */
    private List<ValueLabel> createValueLabels(Rectangle2D area)
    {
        List<ValueLabel> labels = new ArrayList<ValueLabel>();
        boolean[][] outcomes = dataset.getOutcomeMatrix();
        Integer[] counts = dataset.getIncidenceCounts();
        Number[] percentages = dataset.getIncidenceCounts(outcomes, false, true);
        // Row 0 is never labelled. Rows stop counting once their length differs from the number of
        // drawn ellipses.
        for (int i = 1; i < outcomes.length && outcomes[i].length == ellipses.length; i++)
        {
            Area region = getRegion(outcomes[i]);
            Rectangle2D bounds = region.getBounds2D();
            // The grid step is at least one pixel, else 1/200 of the shorter side: 800 px gives 4.
            double step = Math.max(1, Math.min(area.getWidth(), area.getHeight()) / 200);
            double sumX = 0;
            double sumY = 0;
            int n = 0;
            for (double x = bounds.getMinX(); x <= bounds.getMaxX(); x += step)
            {
                for (double y = bounds.getMinY(); y <= bounds.getMaxY(); y += step)
                {
                    if (region.contains(x, y))
                    {
                        sumX += x;
                        sumY += y;
                        n++;
                    }
                }
            }
            // A region too small to hold a grid point gets no label.
            if (n > 0)
            {
                labels.add(new ValueLabel(counts[i], percentages[i], new Point2D.Double(sumX / n, sumY / n), outcomes[i]));
            }
        }
        return labels;
    }

    /**
     * An HTML image map of the last drawing: one area per region, linking to
     * url?selectParameter=s1&lt;delimiter&gt;s2...&amp;inclusiveParameter=inclusive, where si is 1
     * for the groups of the region and 0 for the others.
     *
     * @param name name of the map
     * @param target target frame of the links, or null
     * @param onMouseOver script run when the pointer enters an area, or null
     * @param onMouseOut script run when the pointer leaves an area, or null
     */
    public String getImageMap(String name, String target, String onMouseOver, String onMouseOut, String url,
        String selectParameter, String delimiter, String inclusiveParameter, boolean inclusive)
    {
        StringBuilder map = new StringBuilder();
        map.append("<map id=\"").append(name).append("\" name=\"").append(name).append("\">\n");
        boolean[][] outcomes = dataset.getOutcomeMatrix();
        Integer[] counts = dataset.getIncidenceCounts();
        // Uses the ellipses of the last draw: before any draw, the map holds no areas.
        for (int i = 1; i < outcomes.length && outcomes[i].length == ellipses.length; i++)
        {
            StringBuilder subset = new StringBuilder();
            StringBuilder title = new StringBuilder();
            for (int g = 0; g < outcomes[i].length; g++)
            {
                if (g > 0)
                    subset.append(delimiter);
                subset.append(outcomes[i][g] ? "1" : "0");
                if (outcomes[i][g])
                    title.append(title.length() > 0 ? ", " : "").append(dataset.getGroups()[g]);
            }
            // &amp; is the ampersand as written inside an HTML attribute.
            String href = url + "?" + selectParameter + "=" + subset + "&amp;" + inclusiveParameter + "=" + inclusive;
            // One area per separate part of the region.
            for (String coordinates : getPolygons(getRegion(outcomes[i])))
            {
                map.append("<area shape=\"poly\" coords=\"").append(coordinates).append("\" href=\"").append(href).append("\"");
                map.append(" title=\"").append(title).append(": ").append(counts[i]).append("\"");
                if (target != null)
                    map.append(" target=\"").append(target).append("\"");
                if (onMouseOver != null)
                    map.append(" onmouseover=\"").append(onMouseOver).append("\"");
                if (onMouseOut != null)
                    map.append(" onmouseout=\"").append(onMouseOut).append("\"");
                map.append("/>\n");
            }
        }
        map.append("</map>");
        return map.toString();
    }

    /**
     * @return the outlines of the parts of the region as "x1,y1,x2,y2,..."
     */
    private List<String> getPolygons(Area region)
    {
        List<String> polygons = new ArrayList<String>();
        StringBuilder current = null;
        double[] coords = new double[6];
        // Flatness 1.0 turns curves into lines within one pixel, so only move, line and close
        // segments occur.
        for (PathIterator it = region.getPathIterator(null, 1.0); !it.isDone(); it.next())
        {
            int type = it.currentSegment(coords);
            if (type == PathIterator.SEG_MOVETO)
            {
                // Each move starts a new part of the region.
                if (current != null)
                    polygons.add(current.toString());
                current = new StringBuilder();
            }
            if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO)
            {
                if (current.length() > 0)
                    current.append(',');
                // Coordinates are rounded to whole pixels.
                current.append(Math.round(coords[0])).append(',').append(Math.round(coords[1]));
            }
        }
        if (current != null)
            polygons.add(current.toString());
        return polygons;
    }
}
