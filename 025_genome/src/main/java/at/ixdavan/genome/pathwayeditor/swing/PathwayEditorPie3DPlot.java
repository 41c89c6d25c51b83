package at.ixdavan.genome.pathwayeditor.swing;

import java.awt.Insets;
import java.text.NumberFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleInsets;

/**
 * The 3D pie plot of the pathway editor's statistics charts. Besides the JFreeChart plot it keeps
 * the label settings the charts use: the section label type (key, value and/or percentage) and
 * the smallest section angle, in degrees, that still gets a label.
 */
public class PathwayEditorPie3DPlot extends PiePlot3D {

    /** Section label types. */
    public static final int NO_LABELS = 0;
    public static final int NAME_LABELS = 1;
    public static final int VALUE_LABELS = 2;
    public static final int PERCENT_LABELS = 3;
    public static final int NAME_AND_VALUE_LABELS = 4;
    public static final int NAME_AND_PERCENT_LABELS = 5;
    public static final int VALUE_AND_PERCENT_LABELS = 6;

    /**
     * Indexed by the label type constants, so their order must match. In the
     * StandardPieSectionLabelGenerator pattern, {0} is the key, {1} the value and {2} the
     * percentage. Index 0 is null, meaning no labels.
     */
    private static final String[] LABEL_FORMATS = {null, "{0}", "{1}", "{2}", "{0} = {1}", "{0} ({2})", "{1} ({2})"};

    /** Format of the percentages in the section labels. */
    public static final NumberFormat DEFAULT_PERCENT_FORMATTER = NumberFormat.getPercentInstance();

    private int sectionLabelType = NAME_LABELS;
    private double minimumArcAngleToDrawLabels = 0.0;

    public PathwayEditorPie3DPlot(PieDataset dataset) {
        super(dataset);
        setSectionLabelType(NAME_LABELS);
    }

    public void setInsets(Insets insets) {
        // Converts AWT Insets to JFreeChart RectangleInsets; both take top, left, bottom, right in
        // that order.
        setInsets(new RectangleInsets(insets.top, insets.left, insets.bottom, insets.right));
    }

    public void setSectionLabelType(int type) {
        this.sectionLabelType = type;
        // The type must be one of the constants, 0 to 6; any other index throws
        // ArrayIndexOutOfBoundsException.
        final String format = LABEL_FORMATS[type];
        if (format == null) {
            setLabelGenerator(null);
            return;
        }
        final StandardPieSectionLabelGenerator standard = new StandardPieSectionLabelGenerator(format,
                NumberFormat.getNumberInstance(), DEFAULT_PERCENT_FORMATTER);
        // The wrapper reads minimumArcAngleToDrawLabels at every call, so a new threshold applies
        // without building a new generator.
        setLabelGenerator(new PieSectionLabelGenerator() {
            public String generateSectionLabel(PieDataset dataset, Comparable key) {
                double total = DatasetUtilities.calculatePieDatasetTotal(dataset);
                Number value = dataset.getValue(key);
                // Section angle is its share of the total times 360: a value of 5 out of 200 is 9
                // degrees, unlabelled when the minimum is 10. A total of zero or less, or a null
                // value, skips the check and the section keeps its label.
                if (total > 0 && value != null && value.doubleValue() / total * 360.0 < minimumArcAngleToDrawLabels) {
                    return null;
                }
                return standard.generateSectionLabel(dataset, key);
            }

            public java.text.AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
                // No attributed labels are produced, only the plain ones from
                // generateSectionLabel.
                return null;
            }
        });
    }

    public int getSectionLabelType() {
        return sectionLabelType;
    }

    /** Sections whose angle is below this many degrees get no label. */
    public void setMinimumArcAngleToDrawLabels(double angle) {
        this.minimumArcAngleToDrawLabels = angle;
        // The generator reads the threshold only while labels are made, so the change event is
        // what makes charts redraw with it.
        fireChangeEvent();
    }

    public double getMinimumArcAngleToDrawLabels() {
        return minimumArcAngleToDrawLabels;
    }
}
