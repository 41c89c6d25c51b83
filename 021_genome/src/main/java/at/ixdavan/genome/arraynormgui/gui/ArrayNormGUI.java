/*
 * Runs the main window: a tree of the loaded experiment on the left and a desktop of plot frames
 * on the right. loadExperiment builds the ExperimentData on a background thread, then calls
 * updateExperimentFolder, updateExperimentClassFolders and updateExperimentClassDataFolders, which
 * rebuild the tree on the Swing thread; invokeLater keeps their order, so the classes are rebuilt
 * after the root and the slides after the classes. The fields experiment_, expsetup_data and
 * expinfo are shared by loading, saving, normalisation and plotting. openPlot takes the selected
 * slide node (or the first slide) and hands its data to PlottingManager.
 */
package at.ixdavan.genome.arraynormgui.gui;

import at.ixdavan.genome.arraynormcore.microarrayobjects.ExperimentData;
import at.ixdavan.genome.arraynormgui.plot.PlotBasisFrame;
import at.ixdavan.genome.arraynormgui.plot.PlottingManager;
import at.ixdavan.genome.arraynormgui.gui.wizards.ExperimentSetup;
import at.ixdavan.genome.arraynormgui.xml.ArrayNormExperimentHandler;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Main frame of ArrayNorm: the experiment tree (classes, their slides and the open plots) on the
 * left, the plot desktop on the right, a status line and a progress bar below. An experiment is
 * opened from a project file (see ArrayNormExperimentHandler) or set up with the experiment
 * setup wizard; its slides are loaded with the experiment's file loader.
 */
public class ArrayNormGUI extends JFrame
{
    /**
     * Holds the plot frames; openPlot revalidates and repaints it after each new plot.
     */
    public JDesktopPane desktop_base_ = new JDesktopPane();
    /**
     * The setup table and info of the last loaded experiment, kept so Save Project can write them
     * back.
     */
    public Object[][] expsetup_data;
    public Vector expinfo;
    /**
     * Null until the first load; every menu action that needs data checks it first.
     */
    public ExperimentData experiment_;

    private JLabel status_line_ = new JLabel(" ");
    private JProgressBar progress_bar_ = new JProgressBar(0, 100);
    /**
     * The tree is root, then a Classes node with one node per class and its slides below, and a
     * Plots node listing the open plot frames.
     */
    private DefaultMutableTreeNode root_ = new DefaultMutableTreeNode("ArrayNorm");
    private DefaultMutableTreeNode classes_node_ = new DefaultMutableTreeNode("Classes");
    private DefaultMutableTreeNode plots_node_ = new DefaultMutableTreeNode("Plots");
    private DefaultTreeModel tree_model_ = new DefaultTreeModel(root_);
    private JTree tree_ = new JTree(tree_model_);

    /**
     * A slide in the tree: its class, its data and its place in the experiment.
     */
    static class SlideNode
    {
        ExperimentData.ExpClass exp_class_;
        float[][] data_;
        /**
         * Place of the slide in the experiment's slide table, used to reach the raw slide and to
         * find its ratios in rowOfSlide.
         */
        int slide_index_;
        String name_;

        public String toString()
        {
            return name_;
        }
    }

    public ArrayNormGUI()
    {
        super("ArrayNorm");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setJMenuBar(createMenuBar());

        tree_.addTreeSelectionListener(new TreeSelectionListener()
        {
            // Selecting a plot's node brings its frame forward; if the frame vetoes selection, the
            // exception is dropped and nothing else happens.
            public void valueChanged(TreeSelectionEvent e)
            {
                Object o = selectedObject();
                if (o instanceof PlotBasisFrame)
                {
                    try
                    {
                        ((PlotBasisFrame) o).setSelected(true);
                    }
                    catch (PropertyVetoException ex)
                    {
                    }
                }
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree_), desktop_base_);
        split.setDividerLocation(220);

        JPanel status_panel = new JPanel(new BorderLayout());
        status_panel.add(status_line_, BorderLayout.CENTER);
        status_panel.add(progress_bar_, BorderLayout.EAST);

        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(status_panel, BorderLayout.SOUTH);
        setSize(1000, 700);
    }

    private JMenuBar createMenuBar()
    {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(item("New Experiment...", new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                new ExperimentSetup(ArrayNormGUI.this, true);
            }
        }));
        file.add(item("Open Project...", new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
                if (fc.showOpenDialog(ArrayNormGUI.this) == JFileChooser.APPROVE_OPTION)
                    openProject(fc.getSelectedFile());
            }
        }));
        file.add(item("Save Project...", new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Nothing is saved before an experiment has been loaded, since only loadExperiment
                // sets expinfo.
                if (expinfo == null)
                    return;
                JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
                // saveProject reports failure by a non-zero result; cancelling the dialog shows
                // nothing.
                if (fc.showSaveDialog(ArrayNormGUI.this) == JFileChooser.APPROVE_OPTION
                    && ArrayNormExperimentHandler.saveProject(expsetup_data, expinfo, fc.getSelectedFile()) != 0)
                    JOptionPane.showMessageDialog(ArrayNormGUI.this, "The project could not be saved.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }));
        file.addSeparator();
        file.add(item("Exit", new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                System.exit(0);
            }
        }));
        bar.add(file);

        JMenu analysis = new JMenu("Analysis");
        analysis.add(item("Global Median Normalization", new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (experiment_ == null)
                    return;
                // After normalisation the class and slide nodes are rebuilt, so class labels show
                // the new history and slide nodes refer to the class data afresh.
                experiment_.normalizeGlobalMedian();
                updateExperimentClassFolders();
                updateExperimentClassDataFolders();
                setGUIStatusLine("Global median normalization done.");
            }
        }));
        bar.add(analysis);

        JMenu plots = new JMenu("Plots");
        // The numbers are plot codes passed through openPlot to PlottingManager.
        plots.add(plotItem("Array View (selected slide)", 100));
        plots.add(plotItem("Scatterplots", 101));
        plots.add(plotItem("Subgrid Boxplots", 102));
        plots.add(plotItem("Histograms", 103));
        plots.add(plotItem("MA-Plots", 105));
        plots.add(plotItem("Channel Intensities (selected slide)", 106));
        plots.add(plotItem("Digital Expressions (selected slide)", 107));
        plots.add(plotItem("QQ-Plots", 108));
        plots.add(plotItem("Regression of two Slides (selected slide and the next)", 109));
        plots.add(plotItem("CV-Plot (class of the selected slide)", 110));
        plots.add(plotItem("Boxplot of all Slides", 111));
        plots.add(plotItem("MA-Plot per Class", 112));
        bar.add(plots);
        return bar;
    }

    private JMenuItem item(String text, ActionListener l)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(l);
        return item;
    }

    private JMenuItem plotItem(String text, final int which_plot)
    {
        return item(text, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openPlot(which_plot);
            }
        });
    }

    /**
     * Opens a plot of the experiment (codes of PlottingManager).
     */
    public void openPlot(int which_plot)
    {
        // Plots need at least one loaded slide.
        if (experiment_ == null || experiment_.num_slides_ == 0)
        {
            setGUIStatusLine("Open an experiment first.");
            return;
        }
        // With no slide selected, the first slide of the first class is used.
        SlideNode slide = selectedSlide();
        switch (which_plot)
        {
        // Array view and digital expression view draw the raw slide from the experiment, not the
        // class data.
        case 100:
        case 107:
            new PlottingManager(this, slide.name_, experiment_.slides_[slide.slide_index_], which_plot);
            break;
        case 106:
            // Channel intensities show the slide's two-row data as held in its class.
            new PlottingManager(this, slide.name_, slide.data_, slide.exp_class_, which_plot);
            break;
        case 109:
        {
            // Pairs the slide with the next one and wraps around; example: with 5 slides, index 4
            // pairs with index 0, titled "slide 1" since the title counts from 1.
            int other = (slide.slide_index_ + 1) % experiment_.num_slides_;
            float[][] pair = new float[][] {rowOfSlide(slide.slide_index_), rowOfSlide(other)};
            new PlottingManager(this, "Regression " + slide.name_ + " / slide " + (other + 1), pair, slide.exp_class_, which_plot);
            break;
        }
        case 110:
        {
            ExperimentData.ExpClass cl = slide.exp_class_;
            // One ratio row per slide of the class, normal slides first and then dye-swap slides,
            // as CvValuesPlot expects rows to be slides.
            float[][] ratios = new float[cl.num_class_slides_][];
            for (int k = 0; k < cl.num_class_slides_; k++)
                ratios[k] = rowOfSlide(k < cl.num_normal_slides_ ? cl.class_normal_slideindex_[k] : cl.class_dysw_slideindex_[k - cl.num_normal_slides_]);
            new PlottingManager(this, "CV " + cl.class_name_, ratios, cl, which_plot);
            break;
        }
        default:
            // Any other code is an experiment-wide plot and gets the whole experiment.
            new PlottingManager(this, experiment_, which_plot);
        }
        desktop_base_.revalidate();
        desktop_base_.repaint();
    }

    /**
     * @return the log2 ratios of a slide, by its place in the experiment's table
     */
    private float[] rowOfSlide(int slide_index)
    {
        // Searches every class, normal slides before dye-swap slides, and returns the first slide
        // with this index.
        for (int c = 0; c < experiment_.num_expe_classes_; c++)
        {
            ExperimentData.ExpClass cl = experiment_.experiment_class_[c];
            for (int k = 0; k < cl.num_normal_slides_; k++)
                if (cl.class_normal_slideindex_[k] == slide_index)
                    return ExperimentData.log2Ratios(cl.expclass_normal_data_[k]);
            for (int k = 0; k < cl.num_dysw_slides_; k++)
                if (cl.class_dysw_slideindex_[k] == slide_index)
                    return ExperimentData.log2Ratios(cl.expclass_dysw_data_[k]);
        }
        // An index found in no class gives a zero-filled row one slide long.
        return new float[experiment_.num_spots_on_slide_];
    }

    private Object selectedObject()
    {
        TreePath path = tree_.getSelectionPath();
        // The user object of the selected node, or null when nothing is selected.
        return path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    /**
     * @return the selected slide, else the first slide of the experiment
     */
    private SlideNode selectedSlide()
    {
        Object o = selectedObject();
        if (o instanceof SlideNode)
            return (SlideNode) o;
        // Follows the first child down from Classes, reaching the first class and then its first
        // slide.
        DefaultMutableTreeNode first = classes_node_;
        while (first.getChildCount() > 0)
            first = (DefaultMutableTreeNode) first.getChildAt(0);
        return (SlideNode) first.getUserObject();
    }

    /**
     * Reads a project file and loads its experiment.
     */
    public void openProject(File project)
    {
        Object[] parsed = ArrayNormExperimentHandler.parseProjectFile(project);
        // Element 0 of the parsed result is the setup table and element 1 the info.
        loadExperiment((Object[][]) parsed[0], (Vector) parsed[1]);
    }

    /**
     * Loads the slides of an experiment in the background, as the setup wizard does, and shows it
     * in the tree.
     */
    public void loadExperiment(final Object[][] tabdata, final Vector info)
    {
        // Loading runs off the Swing thread so the window keeps painting; the status line and tree
        // updates go back through invokeLater.
        Thread loader = new Thread()
        {
            public void run()
            {
                setGUIStatusLine("Importing Sourcefiles, creating classes and folders...");
                setGUIProgressBarMin();
                setWaitingCursor();
                try
                {
                    // Set before the experiment is built, so they stay set even if loading then
                    // fails.
                    expsetup_data = tabdata;
                    expinfo = info;
                    ExperimentData exp = new ExperimentData(ArrayNormGUI.this, tabdata, info, false);
                    // This order matters: updateExperimentFolder sets experiment_ and resets the
                    // root, which the two later updates rely on.
                    updateExperimentFolder(exp);
                    updateExperimentClassFolders();
                    updateExperimentClassDataFolders();
                    System.out.println("ArrayNorm: experiment " + exp.exp_name_ + " loaded, " + exp.num_slides_
                        + " slides, " + exp.num_spots_on_slide_ + " spots each");
                    setGUIStatusLine("Done.");
                }
                catch (Exception ex)
                {
                    // Any failure while loading only prints its trace and shows the abort message;
                    // the lines after the catch still fill the progress bar and reset the cursor.
                    ex.printStackTrace();
                    setGUIStatusLine("Loading Files aborted!");
                }
                setGUIProgressBarMax();
                setDefaultCursor();
            }
        };
        loader.start();
    }

    public void setGUIStatusLine(final String text)
    {
        // Queued on the Swing thread so the loader thread may call this.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                status_line_.setText(text);
            }
        });
    }

    public void setGUIProgressBarMin()
    {
        progress_bar_.setValue(progress_bar_.getMinimum());
    }

    public void setGUIProgressBarMax()
    {
        progress_bar_.setValue(progress_bar_.getMaximum());
    }

    public void setWaitingCursor()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setDefaultCursor()
    {
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Shows a new experiment: the tree is emptied and gets the experiment, its classes and plots.
     */
    public void updateExperimentFolder(final ExperimentData exp)
    {
        // Set at once on the calling thread, while the tree is rebuilt later on the Swing thread.
        experiment_ = exp;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Empties both child nodes too, so the classes and plot entries of a previous
                // experiment are dropped before they are re-added.
                root_.removeAllChildren();
                classes_node_.removeAllChildren();
                plots_node_.removeAllChildren();
                root_.setUserObject("Experiment: " + exp.exp_name_);
                root_.add(classes_node_);
                root_.add(plots_node_);
                tree_model_.reload();
            }
        });
    }

    /**
     * One node for each class, named with its analysis history.
     */
    public void updateExperimentClassFolders()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                classes_node_.removeAllChildren();
                for (int c = 0; c < experiment_.num_expe_classes_; c++)
                {
                    ExperimentData.ExpClass cl = experiment_.experiment_class_[c];
                    // Label is the class name followed by its history in parentheses.
                    classes_node_.add(new DefaultMutableTreeNode(cl.class_name_ + " (" + cl.class_histo_.getNettoHistoryString() + ")"));
                }
                tree_model_.reload(classes_node_);
            }
        });
    }

    /**
     * Below each class node one node for each of its slides.
     */
    public void updateExperimentClassDataFolders()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Bounded by the number of class nodes too, so a slide list is only built for a
                // class node that exists.
                for (int c = 0; c < experiment_.num_expe_classes_ && c < classes_node_.getChildCount(); c++)
                {
                    ExperimentData.ExpClass cl = experiment_.experiment_class_[c];
                    DefaultMutableTreeNode class_node = (DefaultMutableTreeNode) classes_node_.getChildAt(c);
                    class_node.removeAllChildren();
                    for (int k = 0; k < cl.num_class_slides_; k++)
                    {
                        boolean normal = k < cl.num_normal_slides_;
                        // Index into the normal or dye-swap arrays; example: with 3 normal slides,
                        // k = 4 gives dye-swap slide 1.
                        int j = normal ? k : k - cl.num_normal_slides_;
                        SlideNode slide = new SlideNode();
                        slide.exp_class_ = cl;
                        slide.data_ = normal ? cl.expclass_normal_data_[j] : cl.expclass_dysw_data_[j];
                        slide.slide_index_ = normal ? cl.class_normal_slideindex_[j] : cl.class_dysw_slideindex_[j];
                        // The suffix binds only to the dye-swap branch, so only dye-swap slides
                        // are marked.
                        slide.name_ = normal ? cl.class_normal_slidenames_[j] : cl.class_dysw_slidenames_[j] + " (dyeswap)";
                        class_node.add(new DefaultMutableTreeNode(slide));
                    }
                }
                tree_model_.reload(classes_node_);
                // getRowCount grows as rows expand, so the loop also reaches the rows it uncovers
                // and opens every level.
                for (int r = 0; r < tree_.getRowCount(); r++)
                    tree_.expandRow(r);
            }
        });
    }

    /**
     * Lists a new plot frame under "Plots".
     */
    public void updateExperimentPlotsFolder(final PlotBasisFrame frame, int which_plot)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The node's label is the frame's toString.
                plots_node_.add(new DefaultMutableTreeNode(frame));
                tree_model_.reload(plots_node_);
            }
        });
    }

    /**
     * Starts ArrayNorm; an optional argument names a project file to open.
     */
    public static void main(String[] args)
    {
        // The first command-line argument, if any, is a project file path.
        final String project = args.length > 0 ? args[0] : null;
        // The window is built and shown on the Swing thread, and the project is opened after it is
        // visible.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ArrayNormGUI gui = new ArrayNormGUI();
                gui.setVisible(true);
                if (project != null)
                    gui.openProject(new File(project));
            }
        });
    }
}
