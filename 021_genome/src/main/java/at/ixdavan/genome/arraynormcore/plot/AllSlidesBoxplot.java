/*
 * Builds one boxplot per slide of the whole experiment, grouped by class, from the experiment held
 * in the model. For each class the normal slides come first and then its dye-swap slides, each
 * turned into log2 ratios and stripped of NaN and infinite values before the dataset gets them.
 */
package at.ixdavan.genome.arraynormcore.plot;

import at.ixdavan.genome.arraynormcore.microarrayobjects.ExperimentData;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;

/**
 * Boxplots of the log2 ratios of every slide of an experiment, class by class.
 */
public class AllSlidesBoxplot extends ChartPanel
{
    public AllSlidesBoxplot(VisualDataModel model, String title)
    {
        // The last argument turns the legend on, so each class appears as its own coloured series
        // across the slide axis.
        super(ChartFactory.createBoxAndWhiskerChart(title, "slide", "log2 ratio", dataset(model.experiment_), true));
    }

    private static DefaultBoxAndWhiskerCategoryDataset dataset(ExperimentData exp)
    {
        DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
        // The class name is the row key and the slide name the column key, so slides of different
        // classes share one category axis.
        for (int c = 0; c < exp.num_expe_classes_; c++)
        {
            ExperimentData.ExpClass cl = exp.experiment_class_[c];
            // A slide with no finite ratio still gets an entry, built from an empty list.
            for (int k = 0; k < cl.num_normal_slides_; k++)
                dataset.add(VisualDataModel.finiteValues(ExperimentData.log2Ratios(cl.expclass_normal_data_[k])), cl.class_name_, cl.class_normal_slidenames_[k]);
            for (int k = 0; k < cl.num_dysw_slides_; k++)
                dataset.add(VisualDataModel.finiteValues(ExperimentData.log2Ratios(cl.expclass_dysw_data_[k])), cl.class_name_, cl.class_dysw_slidenames_[k]);
        }
        return dataset;
    }
}
