/*
 * Opens plot windows inside the parent GUI's desktop and fills them with microarray plot
 * components chosen by an integer plot code. Four constructors each create one PlotBasisFrame, add
 * it to desktop_base_, cascade it by component count and, for data or slide input, call
 * makeThePlot. makeThePlot dispatches on which_plot_ to one make method, which builds a
 * VisualDataModel or parameter Vector, adds the plot, sets the frame title and selects the frame.
 * The experiment constructor instead builds a single all-slides boxplot (code 111), one frame per
 * class (code 112) or a grid of one frame per slide. The make methods share state only through the
 * fields basis_title_, input_data_, exp_class_, input_slide_ and default_plotter_params_.
 */
package at.ixdavan.genome.arraynormgui.plot;

import at.ixdavan.genome.arraynormcore.microarrayobjects.ExperimentData;
import at.ixdavan.genome.arraynormcore.microarrayobjects.MicroArrayData;
import at.ixdavan.genome.arraynormcore.plot.AllSlidesBoxplot;
import at.ixdavan.genome.arraynormcore.plot.ArrayViewer;
import at.ixdavan.genome.arraynormcore.plot.ClasswiseMAPlot;
import at.ixdavan.genome.arraynormcore.plot.CvValuesPlot;
import at.ixdavan.genome.arraynormcore.plot.DiagnosticsPlot;
import at.ixdavan.genome.arraynormcore.plot.FrequencyHistogram;
import at.ixdavan.genome.arraynormcore.plot.OverUnderExpViewer;
import at.ixdavan.genome.arraynormcore.plot.QQPlotSlide;
import at.ixdavan.genome.arraynormcore.plot.SimpleMAPlot;
import at.ixdavan.genome.arraynormcore.plot.SimpleScatterPlot;
import at.ixdavan.genome.arraynormcore.plot.SubgridsBoxplot;
import at.ixdavan.genome.arraynormcore.plot.TwoSlidesRegressionPlot;
import at.ixdavan.genome.arraynormcore.plot.VisualDataModel;
import at.ixdavan.genome.arraynormgui.gui.ArrayNormGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PlottingManager {

  /**
   * The single window used by the first four constructors and by code 111; the experiment paths
   * for other codes leave it null, and every make method writes into it.
   */
  PlotBasisFrame basis_plot_frame_;
  /**
   * Each make method prepends its own label to this text and writes it back, so a second call on
   * the same instance would stack prefixes; the constructors call makeThePlot at most once.
   */
  String basis_title_;
  /**
   * Raw Vector used as the argument list for ArrayViewer and OverUnderExpViewer: the slide first,
   * then an int[4]; it is cleared after use so the next viewer again sees exactly two entries.
   */
  Vector default_plotter_params_ = new Vector();
  ExperimentData.ExpClass exp_class_;
  ExperimentData experiment;
  /**
   * Two rows of values handed to VisualDataModel; in the per-slide path the same outer array is
   * reused for every slide.
   */
  float[][] input_data_;
  int[][] input_grid_info_;
  MicroArrayData input_slide_;
  /**
   * Pixel step for cascading windows; a frame is placed at 20 times the desktop's component count,
   * measured after the frame is added.
   */
  final static int loc_offset_ = 20;
  ArrayNormGUI parent_gui_;
  JPanel plot_panel_;
  /**
   * One frame per experiment class for code 112, otherwise one per slide; index 0 is the frame
   * selected at the end.
   */
  PlotBasisFrame[] subplot_frame_;
  /**
   * Plot code: makeThePlot handles 100 to 110 (no 104), the experiment constructor handles 111,
   * 112 and the per-slide codes 101, 102, 103, 105 and 108.
   */
  int which_plot_;

  /**
   * Opens an empty titled frame only; x_in and y_in are not stored and no plot is drawn.
   */
  public PlottingManager(ArrayNormGUI parent, String plot_title, float[] x_in, float[] y_in) {
    parent_gui_ = parent;
    basis_title_ = plot_title;

    // open window and display it
    basis_plot_frame_ = new PlotBasisFrame(parent_gui_, basis_title_);
    basis_plot_frame_.setVisible(true);
    parent_gui_.desktop_base_.add(basis_plot_frame_);
    int num_comp = parent_gui_.desktop_base_.getComponentCount();
    // getComponentCount is read after the add, so the new frame counts itself; with two components
    // already present the count is 3 and the frame lands at (60, 60).
    int x_loc = loc_offset_*parent_gui_.desktop_base_.getComponentCount();
    int y_loc = x_loc;
    basis_plot_frame_.setLocation(x_loc, y_loc);
  }

  /**
   * Same behaviour as the two-array constructor: an empty titled frame, with none of the arrays
   * stored.
   */
  public PlottingManager(ArrayNormGUI parent, String plot_title, float[] x_in, float[] y_in, float[] y_out) {
    parent_gui_ = parent;
    basis_title_ = plot_title;

    // open window and display it
    basis_plot_frame_ = new PlotBasisFrame(parent_gui_, basis_title_);
    basis_plot_frame_.setVisible(true);
    parent_gui_.desktop_base_.add(basis_plot_frame_);
    int num_comp = parent_gui_.desktop_base_.getComponentCount();
    int x_loc = loc_offset_*parent_gui_.desktop_base_.getComponentCount();
    int y_loc = x_loc;
    basis_plot_frame_.setLocation(x_loc, y_loc);
  }

  public PlottingManager(ArrayNormGUI parent, String plot_title, float[][] input_data, ExperimentData.ExpClass exp_cl, int which_plot) {
    parent_gui_ = parent;
    // Codes 109 and 110 keep the plain title; every other code appends the class history string,
    // so exp_cl must be non-null on that branch.
    if ((which_plot == 110) || (which_plot == 109)) {
      basis_title_ = plot_title;
    } else {
      basis_title_ = plot_title+" ("+exp_cl.class_histo_.getNettoHistoryString()+")";
    }
    input_data_ = input_data;
    exp_class_ = exp_cl;
    // These three fields must be set before makeThePlot, since the data-based make methods read
    // input_data_ and exp_class_.
    which_plot_ = which_plot;

    // open window
    basis_plot_frame_ = new PlotBasisFrame(parent_gui_, basis_title_);
    basis_plot_frame_.setVisible(true);
    parent_gui_.desktop_base_.add(basis_plot_frame_);
    int num_comp = parent_gui_.desktop_base_.getComponentCount();
    int x_loc = loc_offset_*parent_gui_.desktop_base_.getComponentCount();
    int y_loc = x_loc;
    basis_plot_frame_.setLocation(x_loc, y_loc);

    // do plot
    makeThePlot();
  }

  /**
   * Only codes 100 and 107 read input_slide_; the other make methods read input_data_ and
   * exp_class_, which this constructor leaves unset.
   */
  public PlottingManager(ArrayNormGUI parent, String plot_title, MicroArrayData input_slide, int which_plot) {
    parent_gui_ = parent;
    basis_title_ = plot_title;
    input_slide_ = input_slide;
    which_plot_ = which_plot;

    // open window and display it
    basis_plot_frame_ = new PlotBasisFrame(parent_gui_, basis_title_);
    basis_plot_frame_.setVisible(true);
    parent_gui_.desktop_base_.add(basis_plot_frame_);
    int num_comp = parent_gui_.desktop_base_.getComponentCount();
    int x_loc = loc_offset_*parent_gui_.desktop_base_.getComponentCount();
    int y_loc = x_loc;
    basis_plot_frame_.setLocation(x_loc, y_loc);

    //make plot
    makeThePlot();
  }

  /**
  this is an implementation of a bunch of plotting windows...
  one for each slide,
  used e.g. for overall scatterplot
 */
  public PlottingManager(ArrayNormGUI parent, ExperimentData exp, int which_plot) {
    which_plot_ = which_plot;
    parent_gui_ = parent;
    experiment = exp;
    // Code 111 opens one frame; 112 opens one frame per class; any other code opens one frame per
    // slide in a grid.
    if (which_plot_ == 111) {
      // single window with the boxplot of all slides
      basis_title_ = "";
      basis_plot_frame_ = new PlotBasisFrame(parent_gui_, basis_title_);
      basis_plot_frame_.setVisible(true);
      parent_gui_.desktop_base_.add(basis_plot_frame_);
      int num_comp = parent_gui_.desktop_base_.getComponentCount();
      int x_loc = loc_offset_*parent_gui_.desktop_base_.getComponentCount();
      int y_loc = x_loc;
      basis_plot_frame_.setLocation(x_loc, y_loc);
      makeBoxplotAllSlides();
    } else if (which_plot == 112) {
          // Class frames cascade 20 px from the origin regardless of what is already on the
          // desktop; the third class frame sits at (40, 40).
          int n_p = exp.num_expe_classes_;
          subplot_frame_ = new PlotBasisFrame[n_p];
          for (int i = 0; i < n_p; i++) {
           subplot_frame_[i] = new PlotBasisFrame(parent_gui_, "");
           subplot_frame_[i].setResizable(true);
           subplot_frame_[i].setMaximizable(true);
           subplot_frame_[i].setPreferredSize(new Dimension(100, 100));
          }
          int xloc = 0;
          int yloc = 0;
          for (int i = 0; i < n_p; i++) {
            parent_gui_.desktop_base_.add(subplot_frame_[i]);
            subplot_frame_[i].setLocation(xloc,yloc);
            xloc = xloc + 20;
            yloc = yloc + 20;
          }
          // Each class gets its own model of the whole experiment plus its index j; these frames
          // are not passed to updateExperimentPlotsFolder.
          for (int j = 0; j < exp.num_expe_classes_; j++) {
            VisualDataModel newmod = new VisualDataModel(exp);
            ClasswiseMAPlot scpl = new ClasswiseMAPlot(newmod, j,exp.experiment_class_[j].class_name_);
            subplot_frame_[j].getContentPane().add(scpl);
            subplot_frame_[j].setTitle("MAplot Class "+exp.experiment_class_[j].class_name_);
          }
         try {
           // Selecting element 0 needs at least one class; with none the array is empty and this
           // access throws ArrayIndexOutOfBoundsException before the try can help.
           subplot_frame_[0].setSelected(true);
         } catch(PropertyVetoException e2) { }
    } else {

      // Frames are filled by the running counter cnt over the normal and then the dysw slides of
      // each class, so those totals summed over all classes must not exceed num_slides_.
      int n_p = exp.num_slides_;
      subplot_frame_ = new PlotBasisFrame[n_p];
      for (int i = 0; i < n_p; i++) {
        subplot_frame_[i] = new PlotBasisFrame(parent_gui_, "");
        subplot_frame_[i].setResizable(true);
        subplot_frame_[i].setMaximizable(true);
        subplot_frame_[i].setPreferredSize(new Dimension(100, 100));
      }

      int n_x,n_y;
      // Two rows with columns rounded up: 5 slides give n_x = (5+1)/2 = 3, a 2x3 grid with one
      // empty cell; a single slide gives a 1x1 grid.
      if (n_p > 1) {
        n_y = 2;
        if (n_p%2 == 0) {
         n_x = n_p/n_y;
        } else {
         n_x = (n_p+1)/n_y;
        }
      } else {
        n_y = 1;
        n_x = n_p;
      }

      // The desktop's own layout is replaced, so these frames tile instead of cascading, and the
      // new layout stays in force for anything added to desktop_base_ later.
      parent_gui_.desktop_base_.setLayout(new GridLayout(n_y, n_x, 5, 5));
      for (int i = 0; i < n_p; i++) {
        parent_gui_.desktop_base_.add(subplot_frame_[i]);
      }

      // do the actual filling of the windows
      String sl_name;
      int cnt = 0;
      // The freshly allocated rows are replaced at once by references to each slide's arrays, so
      // only the outer two-element array is kept.
      input_data_ = new float[2][exp.num_spots_on_slide_];
      for (int j = 0; j < exp.num_expe_classes_; j++) {
       for (int i = 0; i < exp.experiment_class_[j].num_normal_slides_; i++) {
         sl_name = exp.experiment_class_[j].class_normal_slidenames_[i];
         // Entries [i][0] and [i][1] of the class's normal data become the two rows the model
         // reads.
         input_data_[0] = exp.experiment_class_[j].expclass_normal_data_[i][0];
         input_data_[1] = exp.experiment_class_[j].expclass_normal_data_[i][1];

         // Codes other than 101, 102, 103, 105 and 108 leave the frame empty, yet it is still
         // registered and cnt still advances.
         switch (which_plot_) {
         case 101:
           // Scatterplot
           VisualDataModel newmod = new VisualDataModel(input_data_, exp.experiment_class_[j]);
           SimpleScatterPlot scpl = new SimpleScatterPlot(newmod, "Scatterplot:: "+sl_name);
           subplot_frame_[cnt].getContentPane().add(scpl);
           subplot_frame_[cnt].setTitle("Scatterplot:: "+sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
           break;
         case 102:
           // Subgridboxplots
           VisualDataModel newmod2 = new VisualDataModel(input_data_, exp.experiment_class_[j]);
           SubgridsBoxplot sb_gboxpl = new SubgridsBoxplot(newmod2, "Boxplot:: "+sl_name);
           subplot_frame_[cnt].getContentPane().add(sb_gboxpl);
           subplot_frame_[cnt].setTitle("Boxplot:: " +sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
            break;
         case 103:
           // Histogram
           VisualDataModel newmod4 = new VisualDataModel(input_data_, exp.experiment_class_[j]);
           FrequencyHistogram histpl = new FrequencyHistogram(newmod4, "Histogram:: "+sl_name);
           subplot_frame_[cnt].getContentPane().add(histpl);
           subplot_frame_[cnt].setTitle("Histogram:: " +sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
            break;
          case 105:
           // MAplot
           VisualDataModel newmod5 = new VisualDataModel(input_data_, exp.experiment_class_[j]);
           SimpleMAPlot mapl = new SimpleMAPlot(newmod5, "MAplot:: "+sl_name);
           subplot_frame_[cnt].getContentPane().add(mapl);
           subplot_frame_[cnt].setTitle("MAplot:: " +sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
           break;
         case 108:
           // QQplot
           VisualDataModel newmod6 = new VisualDataModel(input_data_, exp.experiment_class_[j]);
           QQPlotSlide qqplot = new QQPlotSlide(newmod6, "QQplot:: "+sl_name);
           subplot_frame_[cnt].getContentPane().add(qqplot);
           subplot_frame_[cnt].setTitle("QQplot:: " +sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
           break;
         default:
           break;
         }
         // Registered whatever the code; incrementing cnt after registration moves the next slide
         // to the next frame.
         parent_gui_.updateExperimentPlotsFolder(subplot_frame_[cnt], which_plot_);
         cnt++;
       }
        // Same filling for the class's dysw slides, continuing the counter so they take the frames
        // after its normal slides.
        for (int i = 0; i < exp.experiment_class_[j].num_dysw_slides_; i++) {
          sl_name = exp.experiment_class_[j].class_dysw_slidenames_[i];
          input_data_[0] = exp.experiment_class_[j].expclass_dysw_data_[i][0];
          input_data_[1] = exp.experiment_class_[j].expclass_dysw_data_[i][1];

          switch (which_plot_) {
          case 101:
            // Scatterplot
            VisualDataModel newmod = new VisualDataModel(input_data_, exp.experiment_class_[j]);
            SimpleScatterPlot scpl = new SimpleScatterPlot(newmod, "Scatterplot:: "+sl_name);
            subplot_frame_[cnt].getContentPane().add(scpl);
            subplot_frame_[cnt].setTitle("Scatterplot:: "+sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
            break;
          case 102:
            // Subgridboxplots
            VisualDataModel newmod2 = new VisualDataModel(input_data_, exp.experiment_class_[j]);
            SubgridsBoxplot sb_gboxpl = new SubgridsBoxplot(newmod2, "Boxplot:: "+sl_name);
            subplot_frame_[cnt].getContentPane().add(sb_gboxpl);
            subplot_frame_[cnt].setTitle("Boxplot:: " +sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
             break;
          case 103:
            // Histogram
            VisualDataModel newmod4 = new VisualDataModel(input_data_, exp.experiment_class_[j]);
            FrequencyHistogram histpl = new FrequencyHistogram(newmod4, "Histogram:: "+sl_name);
            subplot_frame_[cnt].getContentPane().add(histpl);
            subplot_frame_[cnt].setTitle("Histogram:: " +sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
             break;
           case 105:
            // MAplot
            VisualDataModel newmod5 = new VisualDataModel(input_data_, exp.experiment_class_[j]);
            SimpleMAPlot mapl = new SimpleMAPlot(newmod5, "MAplot:: "+sl_name);
            subplot_frame_[cnt].getContentPane().add(mapl);
            subplot_frame_[cnt].setTitle("MAplot:: " +sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
            break;
          case 108:
            // QQplot
            VisualDataModel newmod6 = new VisualDataModel(input_data_, exp.experiment_class_[j]);
            QQPlotSlide qqplot = new QQPlotSlide(newmod6, "QQplot:: "+sl_name);
            subplot_frame_[cnt].getContentPane().add(qqplot);
            subplot_frame_[cnt].setTitle("QQplot:: " +sl_name+" ("+exp.experiment_class_[j].class_histo_.getNettoHistoryString()+")");
            break;
          default:
            break;
          }
          parent_gui_.updateExperimentPlotsFolder(subplot_frame_[cnt], which_plot_);
          cnt++;
        }
      }
      try {
        // As in the class branch, element 0 must exist, so at least one slide is needed here.
        subplot_frame_[0].setSelected(true);
      } catch(PropertyVetoException e2) { }
    }
  }


  /**
   * Concatenating with "" leaves the title unchanged, so code 109 shows the plain title the
   * constructor kept.
   */
  private void make2slidesRegressionPlot() {
    basis_title_ = ""+basis_title_;
    basis_plot_frame_.setTitle(basis_title_);

    // make plot
    VisualDataModel newmod = new VisualDataModel(input_data_, exp_class_);
    TwoSlidesRegressionPlot scpl = new TwoSlidesRegressionPlot(newmod, basis_title_);
    basis_plot_frame_.addPlot(scpl);

    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { }
  }


  /**
   * Two ArrayViewers side by side in a 1x2 grid inside a scroll pane, both built from input_slide_
   * and an int[4] that differs only in its first element (500, then 502).
   */
  private void makeArrayView() {
    JPanel help_panel = new JPanel();
    FlowLayout flow_layout_1 = new FlowLayout();
    help_panel.setLayout(flow_layout_1);
    basis_title_ = "ArrayView:: " + basis_title_;
    basis_plot_frame_.setTitle(basis_title_);
    JPanel av_panel = new JPanel();
    av_panel.setLayout(new GridLayout(1, 2, 5, 5));

    // first viewer
    default_plotter_params_.add(input_slide_);
    int [] dummy_int = new int[4];
    dummy_int[0] = 500;
    dummy_int[1] = 1;
    dummy_int[2] = 1;
    dummy_int[3] = 2;
    default_plotter_params_.add(dummy_int);
    ArrayViewer aview1_plot = new ArrayViewer(default_plotter_params_);
    // Clearing between viewers keeps the second argument list at two entries; the same int array
    // is then changed in place for the second viewer.
    default_plotter_params_.clear();
    basis_plot_frame_.setTitle(basis_title_);

    // second viewer
    default_plotter_params_.add(input_slide_);
    dummy_int[0] = 502;
    dummy_int[1] = 1;
    dummy_int[2] = 1;
    dummy_int[3] = 2;
    default_plotter_params_.add(dummy_int);
    ArrayViewer aview2_plot = new ArrayViewer(default_plotter_params_);

    av_panel.add(aview1_plot);
    av_panel.add(aview2_plot);
    JScrollPane aview_scroller = new JScrollPane(av_panel);
    aview_scroller.setAutoscrolls(true);

    // Added straight to the content pane at CENTER rather than through addPlot, because the scroll
    // pane wraps two viewers.
    basis_plot_frame_.getContentPane().add(aview_scroller, BorderLayout.CENTER);

    default_plotter_params_.clear();

    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { };
  }


  /**
   * Builds a SubgridsBoxplot from input_data_ and exp_class_; the plot receives the already
   * prefixed title.
   */
  private void makeBoxplot() {
    basis_title_ = "Boxplot:: "+basis_title_;
    basis_plot_frame_.setTitle(basis_title_);

    // generate plot
    VisualDataModel newmod = new VisualDataModel(input_data_, exp_class_);
    SubgridsBoxplot sb_gboxpl = new SubgridsBoxplot(newmod, basis_title_);

    // set title and display it
    basis_plot_frame_.setTitle(basis_title_);
    basis_plot_frame_.addPlot(sb_gboxpl);

    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { };

  }


  /**
   * Uses the whole experiment rather than input_data_, and gives the plot an empty title while the
   * frame gets "Boxplot:: ".
   */
  private void makeBoxplotAllSlides() {
    basis_title_ = "Boxplot:: "+basis_title_;
    basis_plot_frame_.setTitle(basis_title_);

    // generate plot
    VisualDataModel newmod = new VisualDataModel(experiment);
    AllSlidesBoxplot sb_gboxpl = new AllSlidesBoxplot(newmod, "");

    // set title and display it
    basis_plot_frame_.setTitle(basis_title_);
    basis_plot_frame_.addPlot(sb_gboxpl);

    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { };
  }


  /**
   * Two DiagnosticsPlots from one shared model, "red" above "green" in a 2x1 grid; unlike other
   * methods, a vetoed selection prints its stack trace.
   */
  private void makeChannelIntensPlot() {
    JPanel dp_panel = new JPanel();
    dp_panel.setLayout(new GridLayout(2, 1, 5, 5));
    basis_title_ = "Channel Intensities:: "+basis_title_;
    basis_plot_frame_.setTitle(basis_title_);

    // generate plot
    VisualDataModel newmod = new VisualDataModel(input_data_, exp_class_);

    DiagnosticsPlot scplr = new DiagnosticsPlot(newmod, basis_title_, "red");
    DiagnosticsPlot scplg = new DiagnosticsPlot(newmod, basis_title_, "green");
    dp_panel.add(scplr);
    dp_panel.add(scplg);
    basis_plot_frame_.getContentPane().add(dp_panel, BorderLayout.CENTER);

    default_plotter_params_.clear();
    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { e2.printStackTrace(); };
  }

  /**
   * The plot receives the unprefixed title; only the frame gets the "CV-Plot " prefix, with no
   * "::".
   */
  private void makeCvValuesPlot() {
    VisualDataModel newmod = new VisualDataModel(input_data_, exp_class_);
    CvValuesPlot cvpl = new CvValuesPlot(newmod, basis_title_);
     basis_plot_frame_.getContentPane().add(cvpl);

    basis_title_ = "CV-Plot "+basis_title_;

    // set title and display it
    basis_plot_frame_.setTitle(basis_title_);
    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { e2.printStackTrace(); };
  }


  /**
   * The plot is built before the prefix is added, so it receives the plain title.
   */
  private void makeHistogram() {
    // generate plot
    VisualDataModel newmod = new VisualDataModel(input_data_, exp_class_);
    FrequencyHistogram histpl = new FrequencyHistogram(newmod, basis_title_);
    basis_title_ = "Histogram:: "+basis_title_;

    // set title and display it
    basis_plot_frame_.setTitle(basis_title_);
    basis_plot_frame_.addPlot(histpl);

    try {
      basis_plot_frame_.setSelected(true);
      // Sits in the same try as setSelected, so a veto of selection also skips maximizing the
      // frame.
      basis_plot_frame_.setMaximum(true);
    } catch(PropertyVetoException e2) { };
  }


  /**
   * As with the histogram, the plot gets the title before "MA-Plot:: " is prepended for the frame.
   */
  private void makeMAplot() {
    // generate plot
    VisualDataModel newmod = new VisualDataModel(input_data_, exp_class_);
    SimpleMAPlot mapl = new SimpleMAPlot(newmod, basis_title_);
    basis_title_ = "MA-Plot:: "+basis_title_;

    // set title and display it
    basis_plot_frame_.setTitle(basis_title_);
    basis_plot_frame_.addPlot(mapl);

    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { };
  }


  /**
   * One OverUnderExpViewer built from input_slide_ and the same int[4] values as the first array
   * viewer, wrapped in a scroll pane.
   */
  private void makeOverUnderExpView() {
    JPanel help_panel = new JPanel();
    FlowLayout flow_layout_1 = new FlowLayout();
    help_panel.setLayout(flow_layout_1);
    basis_title_ = "Digital Expressions:: " + basis_title_;
    basis_plot_frame_.setTitle(basis_title_);
    JPanel av_panel = new JPanel();
    default_plotter_params_.add(input_slide_);
    int [] dummy_int = new int[4];
    dummy_int[0] = 500;
    dummy_int[1] = 1;
    dummy_int[2] = 1;
    dummy_int[3] = 2;
    default_plotter_params_.add(dummy_int);

    OverUnderExpViewer ouview_plot = new OverUnderExpViewer(default_plotter_params_);

    av_panel.add(ouview_plot);
    JScrollPane aview_scroller = new JScrollPane(av_panel);
    aview_scroller.setAutoscrolls(true);

    basis_plot_frame_.getContentPane().add(aview_scroller, BorderLayout.CENTER);

    default_plotter_params_.clear();
    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { };
  }


  /**
   * The QQ plot keeps the unprefixed title; the frame shows "QQ-Plot:: ".
   */
  private void makeQQPlot() {
    // generate plot
    VisualDataModel newmod = new VisualDataModel(input_data_, exp_class_);
    QQPlotSlide qqplot = new QQPlotSlide(newmod, basis_title_);

    basis_title_ = "QQ-Plot:: "+basis_title_;
    // set title and display it
    basis_plot_frame_.setTitle(basis_title_);

    basis_plot_frame_.addPlot(qqplot);

    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { };
  }


  /**
   * Here the prefix is applied first, so both frame and plot show "Scatterplot:: ".
   */
  private void makeScatterplot() {
    basis_title_ = "Scatterplot:: "+basis_title_;
    basis_plot_frame_.setTitle(basis_title_);

    // generate plot
    VisualDataModel newmod = new VisualDataModel(input_data_, exp_class_);
    SimpleScatterPlot scpl = new SimpleScatterPlot(newmod, basis_title_);
    basis_plot_frame_.addPlot(scpl);

    try {
      basis_plot_frame_.setSelected(true);
    } catch(PropertyVetoException e2) { };
  }


  /**
   * Dispatches on which_plot_; an unknown code, including 104, leaves the frame empty, but the
   * frame is still registered below.
   */
  private void makeThePlot() {
    // generate the plot
    switch (which_plot_) {
    case 100:
      makeArrayView();
      break;
    case 101:
      makeScatterplot();
      break;
    case 102:
      makeBoxplot();
      break;
    case 103:
      makeHistogram();
      break;
    case 105:
      makeMAplot();
      break;
    case 106:
      makeChannelIntensPlot();
      break;
    case 107:
      makeOverUnderExpView();
      break;
    case 108:
      makeQQPlot();
      break;
   case 109:
      make2slidesRegressionPlot();
      break;
   case 110:
      makeCvValuesPlot();
      break;
    default:
      break;
    }
    // Runs after every dispatch, so each frame opened by the data and slide constructors is
    // reported with its plot code.
    parent_gui_.updateExperimentPlotsFolder(basis_plot_frame_, which_plot_);
  }
}
