package at.ixdavan.genome.arraynormcore.microarrayobjects;

import at.ixdavan.genome.arraynormcore.dataio.FileLoader;
import at.ixdavan.genome.arraynormgui.gui.ArrayNormGUI;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * An experiment: its slides loaded from their source files and grouped into the experimental
 * classes, the background corrected channel data of each class, and the ratios of all slides.
 * The table and info layouts are those of ArrayNormExperimentHandler.parseProjectFile: a table row
 * holds index, File, class, reverse-labeled flag, pairs index, alias and short info; the info
 * Vector holds name, user, short info, number of classes, number of slides, loader (format) name,
 * chip physiology, class names, class ids and slide ids.
 */
public class ExperimentData
{
    /** Package of the file loaders; a format name "X" is loaded by its class XLoader. */
    public static final String LOADER_PACKAGE = "at.ixdavan.genome.arraynormcore.dataio.";

    public String exp_name_;
    public String user_name_;
    public String short_info_;
    public String loader_class_;
    public int chip_physio_;

    public int num_expe_classes_;
    public int num_slides_;
    public int num_spots_on_slide_;
    public int num_genes_on_slide_;

    public String[] exp_class_name_;
    public MicroArrayData[] slides_;
    public ExpClass[] experiment_class_;
    public int[] is_experiment_ctrl_spot_;
    public int[] spot_bloc_;

    public String[] final_exp_geneids_;
    public String[] final_exp_genenames_;
    public float[][] final_exp_ratios_;
    public float[][] final_exp_log2_ratios_;

    /**
     * One experimental class: its slides, normal and reverse labeled (dye swapped), each as two
     * background corrected channels. Channel 0 is the class's own sample, so for a dye swapped
     * slide channel 0 is the green one.
     */
    public class ExpClass
    {
        public String class_name_;
        public int class_index_;
        public ExpClassHistory class_histo_ = new ExpClassHistory();
        public int num_class_slides_;
        public int num_normal_slides_;
        public int num_dysw_slides_;
        public String[] class_normal_slidenames_;
        public String[] class_dysw_slidenames_;
        public float[][][] expclass_normal_data_;
        public float[][][] expclass_dysw_data_;
        /** the slides' positions in the experiment's table (and in slides_) */
        public int[] class_normal_slideindex_;
        public int[] class_dysw_slideindex_;

        /**
         * @return the bloc (subgrid) number of each spot
         */
        public int[] getBlocs()
        {
            return spot_bloc_;
        }
    }

    /**
     * Loads every slide of the table with the experiment's loader and builds the classes.
     * @param parent the main frame whose status line shows the progress, or null
     * @param tabdata one row per slide
     * @param expinfo the experiment info
     * @param show_report print the report of each loaded slide
     * @throws Exception if the loader is unknown or a file cannot be loaded
     */
    public ExperimentData(ArrayNormGUI parent, Object[][] tabdata, Vector expinfo, boolean show_report)
        throws Exception
    {
        exp_name_ = (String) expinfo.get(0);
        user_name_ = (String) expinfo.get(1);
        short_info_ = (String) expinfo.get(2);
        // expinfo must follow the layout in the class comment. Index 8 (class ids) is not read
        // here.
        num_expe_classes_ = ((Integer) expinfo.get(3)).intValue();
        num_slides_ = ((Integer) expinfo.get(4)).intValue();
        loader_class_ = (String) expinfo.get(5);
        chip_physio_ = ((Integer) expinfo.get(6)).intValue();
        exp_class_name_ = (String[]) expinfo.get(7);
        // Slide ids may be missing or shorter than the table. Slides beyond them get a null id.
        Long[] slide_ids = (Long[]) expinfo.get(9);

        FileLoader loader = createLoader(loader_class_);
        // tabdata needs at least num_slides_ rows: column 1 a File, 2 an Integer class, 3 a
        // Boolean dye swap flag, 5 the alias and 6 the short info.
        slides_ = new MicroArrayData[num_slides_];
        String[] slide_names = new String[num_slides_];
        for (int i = 0; i < num_slides_; i++)
        {
            File file = (File) tabdata[i][1];
            String alias = (String) tabdata[i][5];
            // An empty or missing alias falls back to the file name, which then names the slide in
            // messages and in its class.
            slide_names[i] = (alias == null || alias.length() == 0) ? file.getName() : alias;
            if (parent != null)
            {
                parent.setGUIStatusLine("Loading slide " + (i + 1) + " of " + num_slides_ + ": " + file.getName());
            }
            Vector info_set = new Vector();
            // The loader's info, in this order: {slide index, class}, file, flags {reverse
            // labeled, false, true}, name, short info and id.
            info_set.add(new int[] {i, ((Integer) tabdata[i][2]).intValue()});
            info_set.add(file);
            info_set.add(new boolean[] {((Boolean) tabdata[i][3]).booleanValue(), false, true});
            info_set.add(slide_names[i]);
            info_set.add(tabdata[i][6]);
            info_set.add(slide_ids != null && i < slide_ids.length ? slide_ids[i] : null);
            slides_[i] = loader.loadFile(file, info_set);
            if (slides_[i] == null)
            {
                throw new IOException("Could not load " + file);
            }
            // Every slide must have as many spots as the first one, since spot s of every slide is
            // treated as the same spot.
            if (i > 0 && slides_[i].num_spots_ != slides_[0].num_spots_)
            {
                throw new IOException(file + " has " + slides_[i].num_spots_ + " spots, " + slide_names[0] + " has " + slides_[0].num_spots_);
            }
            if (show_report)
            {
                float[] stats = (float[]) slides_[i].slideReport().get(0);
                System.out.println(slide_names[i] + ": mean ratio " + stats[6] + ", sd " + stats[7]);
            }
        }

        // Gene ids, names and blocs are taken from the first slide. With no slides, everything is
        // empty.
        num_spots_on_slide_ = num_slides_ > 0 ? slides_[0].num_spots_ : 0;
        num_genes_on_slide_ = num_slides_ > 0 ? slides_[0].num_genes_ : 0;
        final_exp_geneids_ = num_slides_ > 0 ? slides_[0].gene_id_ : new String[0];
        final_exp_genenames_ = num_slides_ > 0 ? slides_[0].gene_name_ : new String[0];
        spot_bloc_ = num_slides_ > 0 ? slides_[0].meta_bloc_ : new int[0];
        is_experiment_ctrl_spot_ = new int[num_spots_on_slide_];
        for (int s = 0; s < num_spots_on_slide_; s++)
        {
            String name = final_exp_genenames_[s];
            // Names starting with CP_ mark a spot 1 and CN_ mark it -1. All other names, and null
            // names, stay 0.
            if (name != null && name.startsWith("CP_"))
                is_experiment_ctrl_spot_[s] = 1;
            else if (name != null && name.startsWith("CN_"))
                is_experiment_ctrl_spot_[s] = -1;
        }

        experiment_class_ = new ExpClass[num_expe_classes_];
        for (int c = 0; c < num_expe_classes_; c++)
        {
            ExpClass cl = new ExpClass();
            cl.class_index_ = c;
            // A missing or short name list, or a null entry, gives "Class " plus the number, for
            // example "Class 0".
            cl.class_name_ = exp_class_name_ != null && c < exp_class_name_.length && exp_class_name_[c] != null ? exp_class_name_[c] : "Class " + c;
            Vector normal = new Vector();
            Vector dysw = new Vector();
            for (int i = 0; i < num_slides_; i++)
            {
                // A class number outside 0 to num_expe_classes_ - 1 puts the slide into no class.
                // The last ratio rows then stay null.
                if (((Integer) tabdata[i][2]).intValue() == c)
                {
                    (((Boolean) tabdata[i][3]).booleanValue() ? dysw : normal).add(new Integer(i));
                }
            }
            cl.num_normal_slides_ = normal.size();
            cl.num_dysw_slides_ = dysw.size();
            cl.num_class_slides_ = normal.size() + dysw.size();
            cl.class_normal_slidenames_ = new String[normal.size()];
            cl.class_dysw_slidenames_ = new String[dysw.size()];
            cl.expclass_normal_data_ = new float[normal.size()][][];
            cl.expclass_dysw_data_ = new float[dysw.size()][][];
            cl.class_normal_slideindex_ = new int[normal.size()];
            cl.class_dysw_slideindex_ = new int[dysw.size()];
            for (int k = 0; k < normal.size(); k++)
            {
                int i = ((Integer) normal.get(k)).intValue();
                cl.class_normal_slideindex_[k] = i;
                cl.class_normal_slidenames_[k] = slide_names[i];
                cl.expclass_normal_data_[k] = backgroundCorrected(slides_[i], false);
            }
            for (int k = 0; k < dysw.size(); k++)
            {
                int i = ((Integer) dysw.get(k)).intValue();
                cl.class_dysw_slideindex_[k] = i;
                cl.class_dysw_slidenames_[k] = slide_names[i];
                cl.expclass_dysw_data_[k] = backgroundCorrected(slides_[i], true);
            }
            cl.class_histo_.setBkgcorr();
            experiment_class_[c] = cl;
        }
        computeRatios();
    }

    /**
     * @param format a format name ("Agilent", "ArrayVision") or the name of a loader class
     * @return a new loader of that format
     */
    public static FileLoader createLoader(String format)
        throws Exception
    {
        // A name containing a dot is taken as a full class name; otherwise the loader package is
        // put in front. "Loader" is added only once, so "Agilent" and "AgilentLoader" both load
        // dataio.AgilentLoader.
        String name = format.indexOf('.') >= 0 ? format : LOADER_PACKAGE + format;
        if (!name.endsWith("Loader"))
        {
            name = name + "Loader";
        }
        // The class needs a public no-argument constructor. An unknown name throws
        // ClassNotFoundException.
        return (FileLoader) Class.forName(name).newInstance();
    }

    /**
     * Foreground minus background of both channels; spots that are flagged bad (NaN) or not above
     * their background give NaN.
     */
    private static float[][] backgroundCorrected(MicroArrayData slide, boolean dyeswapped)
    {
        float[][] data = new float[2][slide.num_spots_];
        for (int s = 0; s < slide.num_spots_; s++)
        {
            float red = slide.DataMatrix_[s][0] - slide.DataMatrix_[s][1];
            float green = slide.DataMatrix_[s][2] - slide.DataMatrix_[s][3];
            // Written as !(x > 0) so that NaN fails as well. If either channel is not positive,
            // both become NaN: red 120 - 130 = -10 drops the spot.
            if (!(red > 0f) || !(green > 0f))
            {
                red = Float.NaN;
                green = Float.NaN;
            }
            // For a dye swapped slide the channels are exchanged, so channel 0 always holds the
            // class's own sample.
            data[0][s] = dyeswapped ? green : red;
            data[1][s] = dyeswapped ? red : green;
        }
        return data;
    }

    /**
     * Global median normalisation: the second channel of every slide is scaled so that the median
     * log2 ratio of the slide's valid spots becomes 0.
     */
    public void normalizeGlobalMedian()
    {
        // A second call changes nothing further, apart from rounding, because every median is then
        // already 0.
        for (int c = 0; c < num_expe_classes_; c++)
        {
            ExpClass cl = experiment_class_[c];
            for (int k = 0; k < cl.num_normal_slides_; k++)
                medianCenter(cl.expclass_normal_data_[k]);
            for (int k = 0; k < cl.num_dysw_slides_; k++)
                medianCenter(cl.expclass_dysw_data_[k]);
            cl.class_histo_.setHisto("global median normalized");
        }
        // The ratio arrays are rebuilt from the normalized data. Without this they would still
        // hold the earlier ratios.
        computeRatios();
    }

    private static void medianCenter(float[][] data)
    {
        float median = median(log2Ratios(data));
        // A slide without any valid spot is left unchanged.
        if (Float.isNaN(median))
            return;
        // The factor is 2^median. A median log2 ratio of 1 (channel 0 twice channel 1) doubles
        // channel 1, which moves that median to 0.
        float factor = (float) Math.pow(2.0, median);
        for (int s = 0; s < data[1].length; s++)
        {
            data[1][s] = data[1][s] * factor;
        }
    }

    /**
     * @return log2 of channel 0 over channel 1 for each spot (NaN where either is missing)
     */
    public static float[] log2Ratios(float[][] data)
    {
        float[] m = new float[data[0].length];
        for (int s = 0; s < m.length; s++)
        {
            // NaN in either channel gives NaN, and channel 1 equal to 0 gives an infinite value.
            // The natural log is divided by ln 2: a ratio of 8 gives 3.
            m[s] = (float) (Math.log(data[0][s] / data[1][s]) / Math.log(2.0));
        }
        return m;
    }

    /**
     * @return the median of the finite values, NaN if there are none
     */
    public static float median(float[] values)
    {
        float[] v = new float[values.length];
        int n = 0;
        for (int i = 0; i < values.length; i++)
        {
            // Infinite values are left out along with NaN.
            if (!Float.isNaN(values[i]) && !Float.isInfinite(values[i]))
                v[n++] = values[i];
        }
        if (n == 0)
            return Float.NaN;
        Arrays.sort(v, 0, n);
        // An even count averages the two middle values: {1, 2, 4, 7} gives 3.
        return (n % 2 == 1) ? v[n / 2] : (v[n / 2 - 1] + v[n / 2]) / 2f;
    }

    /**
     * Ratios and log2 ratios of all slides (one row per slide, class by class, normal slides before
     * dye swapped ones) from the current class data.
     */
    private void computeRatios()
    {
        final_exp_ratios_ = new float[num_slides_][];
        final_exp_log2_ratios_ = new float[num_slides_][];
        int row = 0;
        for (int c = 0; c < num_expe_classes_; c++)
        {
            ExpClass cl = experiment_class_[c];
            // Rows follow class order, not table order. A slide's row is its place in its class's
            // normal list, then the dye swapped list, after all slides of earlier classes.
            for (int k = 0; k < cl.num_class_slides_ && row < num_slides_; k++, row++)
            {
                float[][] data = k < cl.num_normal_slides_ ? cl.expclass_normal_data_[k] : cl.expclass_dysw_data_[k - cl.num_normal_slides_];
                final_exp_log2_ratios_[row] = log2Ratios(data);
                final_exp_ratios_[row] = new float[data[0].length];
                for (int s = 0; s < data[0].length; s++)
                    final_exp_ratios_[row][s] = data[0][s] / data[1][s];
            }
        }
    }
}
