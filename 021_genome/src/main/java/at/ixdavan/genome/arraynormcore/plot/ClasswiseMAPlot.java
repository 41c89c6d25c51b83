/*
 * Draws an MA scatterplot for one class of the experiment, with one series per slide so each slide
 * gets its own colour and legend entry. Each slide's two-row data is wrapped in a VisualDataModel
 * to reuse its getA and getM, and only the points where both values are finite are kept.
 */
package at.ixdavan.genome.arraynormcore.plot;

import at.ixdavan.genome.arraynormcore.microarrayobjects.ExperimentData;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * MA-plot of all slides of one class of an experiment, one series per slide.
 */
public class ClasswiseMAPlot extends ChartPanel
{
    public ClasswiseMAPlot(VisualDataModel model, int class_index, String class_name)
    {
        super(ChartFactory.createScatterPlot("MA-plot " + class_name, "A", "M",
            dataset(model.experiment_.experiment_class_[class_index]), PlotOrientation.VERTICAL, true, true, false));
    }

    private static XYSeriesCollection dataset(ExperimentData.ExpClass cl)
    {
        XYSeriesCollection dataset = new XYSeriesCollection();
        // The class's slides are counted as its normal slides followed by its dye-swap slides;
        // example: with 3 normal slides, k = 4 reads dye-swap slide 1.
        for (int k = 0; k < cl.num_class_slides_; k++)
        {
            boolean normal = k < cl.num_normal_slides_;
            float[][] data = normal ? cl.expclass_normal_data_[k] : cl.expclass_dysw_data_[k - cl.num_normal_slides_];
            String name = normal ? cl.class_normal_slidenames_[k] : cl.class_dysw_slidenames_[k - cl.num_normal_slides_];
            // Wrapping the slide reuses getA and getM, so the MA values are computed the same way
            // as in the one-slide plot.
            VisualDataModel slide = new VisualDataModel(data, cl);
            dataset.addSeries(VisualDataModel.series(name, slide.getA(), slide.getM()));
        }
        return dataset;
    }
}
