/*
 * Builds a JFreeChart-based Venn chart from an IncidenceDataset by handing a VennDiagramPlot to
 * the shared SimpleChart base, and accepts at most four groups. Drawing the title adds a top
 * margin proportional to the chart height, and main shows a four-group example in a window.
 */
package at.ixdavan.genome.charts.venn;

import at.ixdavan.genome.charts.SimpleChart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.title.Title;
import org.jfree.ui.RectangleInsets;

/**
 * 
 * This class is used for the chart based on the implemented dataset, which renders the
 * diagram as normal JFreeChart. The only difference to the 'SimpleChart' class is the setting
 * of a different title margin.
 * 
 * @see at.ixdavan.genome.charts.venn.VennDiagramPlot
 *
 *
 */

public class VennDiagram extends SimpleChart
{
    private static final long serialVersionUID = -1005186098933424032L;

    public VennDiagram(IncidenceDataset dataset)
    {
        super(new VennDiagramPlot(dataset));
        setBackgroundPaint(Color.white);

        // The limit is checked after the plot has been built, because the superclass call must
        // come first; a fifth group still throws before the chart is returned.
        if (dataset.getGroups().length > 4)
        {
            throw new IllegalArgumentException("Maximum number of groups is 4");
        }
    }

    public VennDiagram(String title, IncidenceDataset dataset)
    {
        this(dataset);
        setTitle(title);
    }

    protected EntityCollection drawTitle(Title t, Graphics2D g2, Rectangle2D area, boolean entities)
    {
        // The margin is reset on every draw to 2% of the current area height, so it follows
        // resizing.
        t.setMargin(new RectangleInsets(area.getHeight() * 0.02, 0, 0, 0));
        return super.drawTitle(t, g2, area, entities);
    }

    public VennDiagramPlot getPlot()
    {
        // Both constructors hand a VennDiagramPlot to the superclass, which this cast relies on.
        return (VennDiagramPlot) super.getPlot();
    }

    public static void main(String[] args)
    {
        HashMap<String, Collection<Object>> data = new HashMap<String, Collection<Object>>();
        Vector<Object> elements = new Vector<Object>();

        elements.add("ABC");
        elements.add("ACB");
        elements.add("A");

        data.put("GROUP1", elements);

        elements = new Vector<Object>();

        elements.add("AABC");
        elements.add("ABCCCC");
        elements.add("ACB");
        elements.add("B");

        data.put("GROUP2", elements);

        elements = new Vector<Object>();

        elements.add("ABC");
        elements.add("ACB");
        elements.add("AABC");
        elements.add("C");

        data.put("GROUP3", elements);

        elements = new Vector<Object>();

        elements.add("ABCCC");
        elements.add("ABCCCC");
        elements.add("AABC");
        elements.add("D");

        data.put("GROUP4", elements);

        // The four groups share nine distinct strings, so the dataset holds nine incidences;
        // "ACB", for instance, is in GROUP1, GROUP2 and GROUP3.
        IncidenceDataset dataset = new IncidenceDataset(data);

        VennDiagram chart = new VennDiagram(dataset);

        chart.setTitle("Alignment Comparisment");

        ChartPanel pan = new ChartPanel(chart);

        JFrame f = new JFrame();
        f.add(pan);
        f.setVisible(true);
        f.setSize(800, 600);

        f.addWindowListener(new WindowListener()
        {
            public void windowOpened(WindowEvent e)
            {
            }

            public void windowIconified(WindowEvent e)
            {
            }

            public void windowDeiconified(WindowEvent e)
            {
            }

            public void windowDeactivated(WindowEvent e)
            {
            }

            // Closing the window ends the whole JVM; the other listener methods do nothing.
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }

            public void windowClosed(WindowEvent e)
            {
            }

            public void windowActivated(WindowEvent e)
            {
            }
        });
    }
}
