/*
 * Groups the finite log2 ratios of one slide by the bloc each spot belongs to and builds one box
 * per bloc. The blocs come from the model's class, and a TreeMap keeps them in ascending order on
 * the category axis.
 */
package at.ixdavan.genome.arraynormcore.plot;

import java.util.TreeMap;
import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;

/**
 * Boxplots of the log2 ratios of one slide, one box per subgrid (bloc).
 */
public class SubgridsBoxplot extends ChartPanel
{
    public SubgridsBoxplot(VisualDataModel model, String title)
    {
        super(ChartFactory.createBoxAndWhiskerChart(title, "subgrid", "log2 ratio", dataset(model), false));
    }

    private static DefaultBoxAndWhiskerCategoryDataset dataset(VisualDataModel model)
    {
        float[] m = model.getM();
        int[] blocs = model.getBlocs();
        // Maps each bloc number to the Vector of its ratios; a bloc with no finite ratio never
        // gets a key and so no box.
        TreeMap byBloc = new TreeMap();
        for (int s = 0; s < m.length; s++)
        {
            if (!VisualDataModel.isValid(m[s]))
                continue;
            // Without bloc data, or for spots past its end, a spot counts as bloc 1.
            Integer bloc = new Integer(blocs != null && s < blocs.length ? blocs[s] : 1);
            Vector values = (Vector) byBloc.get(bloc);
            if (values == null)
                byBloc.put(bloc, values = new Vector());
            values.add(new Double(m[s]));
        }
        DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
        // The TreeMap's keys come out ascending, so the boxes run from the lowest bloc to the
        // highest.
        for (java.util.Iterator it = byBloc.keySet().iterator(); it.hasNext();)
        {
            Integer bloc = (Integer) it.next();
            dataset.add((Vector) byBloc.get(bloc), "log2 ratio", bloc);
        }
        return dataset;
    }
}
