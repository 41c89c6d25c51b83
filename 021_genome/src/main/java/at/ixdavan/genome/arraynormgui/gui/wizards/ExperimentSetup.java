/*
 * Runs a multi-page Swing wizard dialog that gathers experiment parameters, source files, a
 * per-file design table and class names, then builds an ExperimentData on a background thread and
 * hands it to the parent GUI. The two constructors build different page sets, chosen by
 * is_from_mars_: one starts from supplied table data and an info vector, the other starts empty.
 * In nextBegin, the page being left is identified by its name. Each panel's updateWizard runs
 * before the shared fields are read, createSrcControlVars turns the file and class lists into
 * table arrays, and the design and class-name pages are rebuilt on each entry. On finish, the
 * class names are pushed, the dialog closes, and then the experiment is created.
 */
package at.ixdavan.genome.arraynormgui.gui.wizards;

import at.ixdavan.genome.arraynormcore.microarrayobjects.ExperimentData;
import at.ixdavan.genome.arraynormgui.gui.ArrayNormGUI;
import at.ixdavan.genome.utils.EnhancedDialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.klg.jclass.swing.JCWizard;
import com.klg.jclass.swing.JCWizardEvent;
import com.klg.jclass.swing.JCWizardListener;
import com.klg.jclass.swing.JCWizardPage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ExperimentSetup extends EnhancedDialog implements JCWizardListener
{
    /**
     * Experiment info in a fixed order. On the fresh-experiment path, createExperiment appends
     * name, user, short info, class count, slide count, loader class, chip_physio_, class names,
     * then two Long arrays, so index 7 holds the String[] of class names that nextBegin reads on
     * the other path.
     */
    Vector expinf_vec_ = new Vector();

    /**
     * Parallel per-slide arrays, each of length num_slides_ and indexed by the slide's position in
     * all_slides_list_; createSrcControlVars reallocates them all.
     */
    int[] src_index_;
    int[] src_class_;
    File[] src_file_;
    boolean[] is_dysw_;
    int[] pair_index_;
    String[] file_short_info_;
    String[] alias_name_;

    public int num_classes_;
    int num_slides_;
    public int chip_physio_;
    public String loader_class_;
    public String[] formats_;

    String[] class_name_;

    /**
     * Table data given to the first constructor; createExperiment passes it to the parent GUI and
     * to ExperimentData.
     */
    public Object[][] final_tabmod_data_;

    public String user_name_ = "";

    public String exp_name_;
    public String short_info_;

    ExperimentData new_experiment_;

    /**
     * Holds six arrays in this order: index, class, file, dyeswap flag, alias, short info.
     */
    public Vector tablemodel_data_ = new Vector();
    /**
     * Per-file Integer class indices and File objects, in matching order; createSrcControlVars
     * reads the first num_slides_ entries of each list.
     */
    public Vector class_index_list_ = new Vector();
    public Vector all_slides_list_ = new Vector();
    /**
     * True only when built by the constructor taking table data; it decides which pages exist and
     * whether panel updates and createSrcControlVars run.
     */
    private boolean is_from_mars_;
    ArrayNormGUI parent_gui_;

    JCWizard setup_wiz_;
    JCWizardPage tab_page_;
    JCWizardPage clana_page_;
    JCWizardEvent e_;
    JCWizardPage page_;

    SetupPanel s_panel_;
    FileTablePanel ft_panel_;
    ClassNamesPanel cn_panel_;
    BrowseSrcPanel brow_panel_;

    private JLabel header_label_;
    private JTextArea explain_text_;
    private JPanel info_panel_;
    Thread imp_srcfiles_thread;

    /**
     * Builds three pages: setup (filled from expinfo), design and class names, with the last two
     * disabled at first. jbInit then adds the wizard, packs and shows the dialog; any exception
     * there is only printed.
     */
    public ExperimentSetup(ArrayNormGUI parent, Object[][] tabdata, Vector expinfo, boolean modal)
    {
        super(parent);


        parent_gui_ = parent;

        is_from_mars_ = true;
        final_tabmod_data_ = tabdata;

        expinf_vec_ = expinfo;

        setup_wiz_ = new JCWizard();
        setup_wiz_.addWizardListener(this);

        setup_wiz_.setMinimumSize(new Dimension(700, 320));
        setup_wiz_.setPreferredSize(new Dimension(700, 320));

        page_ = new JCWizardPage(10);
        page_.setName("Define a new Experiment");
        setTitle("Define a new Experiment:");
        setResizable(false);

        s_panel_ = new SetupPanel(this, expinf_vec_);

        page_.getContentPane().add(s_panel_, BorderLayout.CENTER);

        setup_wiz_.add(page_);
        tab_page_ = new JCWizardPage(11);
        tab_page_.setName("Experiment Design");

        setup_wiz_.add(tab_page_);

        tab_page_.setEnabled(false);
        tab_page_.getContentPane().setEnabled(false);


        clana_page_ = new JCWizardPage(13);
        clana_page_.setName("Class Names");
        clana_page_.setEnabled(false);
        clana_page_.getContentPane().setEnabled(false);
        setup_wiz_.add(clana_page_);

        try
        {
            jbInit();

            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Builds five pages in order: info, setup, browse, design and class names. The design and
     * class-name pages stay empty until nextBegin fills them.
     */
    public ExperimentSetup(ArrayNormGUI parent, boolean modal)
    {
        super(parent);

        is_from_mars_ = false;
        parent_gui_ = parent;

        setup_wiz_ = new JCWizard();
        setup_wiz_.addWizardListener(this);

        setup_wiz_.setMinimumSize(new Dimension(700, 320));
        setup_wiz_.setPreferredSize(new Dimension(700, 320));

        /**
         * Info-Page
         */

        header_label_ = new JLabel("Information");
        header_label_.setFont(new java.awt.Font("Dialog", 1, 14));

        explain_text_ = new JTextArea();

        explain_text_.setText("This Wizard helps you to setup a new experiment.");
        explain_text_.append("\nPage 1: Edit general parameters like experiment name and number of experimental classes.");
        explain_text_.append("\nPage 2: Browse and add all sourcefiles for this experiment.");
        explain_text_.append("\nPage 3: Assign each file to its experimental class, set normal or reverse labeled, define dyeswap-pairs.");
        explain_text_.append("\nPage 4: Edit the name of the classes.");
        // Matching the dialog background makes the read-only text area look like a label.
        explain_text_.setBackground(getBackground());
        explain_text_.setRows(4);
        explain_text_.setEditable(false);
        explain_text_.setFont(new java.awt.Font("Dialog", 0, 12));

        info_panel_ = new JPanel();
        info_panel_.setLayout(new VerticalFlowLayout());
        info_panel_.add(header_label_);
        info_panel_.add(explain_text_);


        page_ = new JCWizardPage(10);
        page_.setName("Define a new Experiment");
        setTitle("Experiment Setup Wizard:");
        setResizable(false);


        page_.getContentPane().add(info_panel_, BorderLayout.CENTER);

        setup_wiz_.add(page_);


        /**
         * SetupPage
         */


        page_ = new JCWizardPage(11);
        // Same name as the info page, so nextBegin's "Define a new Experiment" branch, including
        // s_panel_.updateWizard, runs when leaving either page.
        page_.setName("Define a new Experiment");
        setResizable(false);

        parent_gui_.setGUIStatusLine("Edit general parameters. Note: The number of classes may be changed later.");

        s_panel_ = new SetupPanel(this);

        page_.getContentPane().add(s_panel_, BorderLayout.CENTER);

        setup_wiz_.add(page_);


        /**
         * Browse file-page
         */

        page_ = new JCWizardPage(11);

        brow_panel_ = new BrowseSrcPanel(this);

        page_.getContentPane().add(brow_panel_, BorderLayout.CENTER);

        // nextBegin matches this name to validate the file list and build the design table.
        page_.setName("Browse files");

        setup_wiz_.add(page_);

        /**
         * FilePanel
         */

        tab_page_ = new JCWizardPage(11);
        tab_page_.setName("Experiment Design");


        setup_wiz_.add(tab_page_);

        /**
         * Classname Panel
         */

        clana_page_ = new JCWizardPage(13);
        clana_page_.setName("Class Names");

        setup_wiz_.add(clana_page_);


        try
        {
            jbInit();

            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }


    /**
     * Cancel closes the dialog without creating an experiment.
     */
    public void canceled(JCWizardEvent e)
    {

        closeWizard();
    }


    /**
     * Class objects cached on first use by closeWizard.
     */
    static Class desktopPaneClass ,internalFrameClass;

    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need no handler.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * If the dialog sits inside a JInternalFrame, that frame is closed; else if it sits in a
     * JDesktopPane, the pane's first frame is closed; otherwise the dialog is disposed. Vetoed
     * closes are ignored, and the status line is cleared in every case.
     */
    private void closeWizard()
    {
        JDesktopPane p;

        Container c = SwingUtilities.getAncestorOfClass(
			      internalFrameClass != null ? internalFrameClass :
			      (internalFrameClass = classForName("javax.swing.JInternalFrame")), this);
        if(c == null)
        {
            p = (JDesktopPane) SwingUtilities.getAncestorOfClass(
				desktopPaneClass != null ? desktopPaneClass :
				(desktopPaneClass = classForName("javax.swing.JDesktopPane")), this);
            if(p == null)
                dispose();
            else
            {
                try
                {
                    p.getAllFrames()[0].setClosed(true);
                }
                catch(PropertyVetoException ex)
                {
                }
            }
        }
        else
        {
            JInternalFrame f = (JInternalFrame) SwingUtilities.getAncestorOfClass(
				       internalFrameClass != null ? internalFrameClass :
				       (internalFrameClass = classForName("javax.swing.JInternalFrame")), this);
            try
            {
                f.setClosed(true);
            }
            catch(PropertyVetoException ex)
            {
            }
        }
        parent_gui_.setGUIStatusLine("");
    }


    private void createExperiment()
    {
        if(!is_from_mars_)
        {
            expinf_vec_.add(exp_name_);
            expinf_vec_.add(user_name_);
            expinf_vec_.add(short_info_);
            expinf_vec_.add(new Integer(num_classes_));
            expinf_vec_.add(new Integer(num_slides_));
            expinf_vec_.add(loader_class_);
            expinf_vec_.add(new Integer(chip_physio_));
            expinf_vec_.add(class_name_);


            // Arrays sized by class and slide counts whose elements are left null.
            Long[] mars_class_id = new Long[num_classes_];
            Long[] mars_slide_id = new Long[num_slides_];

            expinf_vec_.add(mars_class_id);
            expinf_vec_.add(mars_slide_id);
        }

        // Work runs off the calling thread. The parent gets the table data and info vector before
        // ExperimentData is built, then its experiment, class and class-data folders are updated
        // in that order.
        imp_srcfiles_thread = new Thread()
        {
            public void run()
            {
                parent_gui_.setGUIStatusLine("Importing Sourcefiles, creating classes and folders...");
                parent_gui_.setGUIProgressBarMin();
                parent_gui_.setWaitingCursor();
                try
                {
                    parent_gui_.expsetup_data = final_tabmod_data_;
                    parent_gui_.expinfo = expinf_vec_;

                    new_experiment_ = new ExperimentData(parent_gui_, final_tabmod_data_, expinf_vec_,false);

                    parent_gui_.updateExperimentFolder(new_experiment_);
                    parent_gui_.updateExperimentClassFolders();
                    parent_gui_.updateExperimentClassDataFolders();

                }
                catch(Exception ex)
                {

                    ex.printStackTrace();
                    System.out.println("bin in Expsetup und fange die Exception: " + ex.toString());
                    parent_gui_.setGUIStatusLine("Loading Files aborted!");
                    JOptionPane.showMessageDialog(parent_gui_, "Loading files aborted. Error occured.", "Error", JOptionPane.ERROR_MESSAGE);

                }
                // Reached after success and after a caught failure alike, so "Done." overwrites
                // the abort message.
                parent_gui_.setGUIStatusLine("Done.");
                parent_gui_.setGUIProgressBarMax();
				    			                    try
            				    {
                				    // Keeps the progress bar at maximum for one second before it
                				    // resets to minimum.
                				    Thread.sleep(1000L);                //1000 milliseconds is one second.
                    				}
            				    catch(InterruptedException ex)
                				{
                				}
        				    parent_gui_.setGUIProgressBarMin();
                parent_gui_.setDefaultCursor();

                int ctrlcnt = 0;
                int len = new_experiment_.is_experiment_ctrl_spot_.length;
                for(int i =0;i<len;i++)
                    if(new_experiment_.is_experiment_ctrl_spot_[i]!=0)
                        ctrlcnt++;

            }
        };
        // Priority 1 equals Thread.MIN_PRIORITY.
        imp_srcfiles_thread.setPriority(1);
        imp_srcfiles_thread.start();
    }

    /**
     * Example: with num_slides_ 3 and class_index_list_ [0,0,1], src_index_ becomes {0,1,2},
     * src_class_ {0,0,1}, every dyeswap flag false and every alias and info string empty. A list
     * shorter than num_slides_ throws IndexOutOfBounds, and a non-Integer class entry throws
     * ClassCastException.
     */
    public void createSrcControlVars()
    {
        src_index_ = null;
        src_class_ = null;
        src_file_ = null;
        is_dysw_ = null;
        pair_index_ = null;
        file_short_info_ = null;
        alias_name_ = null;

        System.gc();
        // Clearing first keeps repeated passes through the browse page from stacking old arrays in
        // front of the new ones.
        tablemodel_data_.clear();

        src_index_ = new int[num_slides_];
        src_class_ = new int[num_slides_];
        src_file_ = new File[num_slides_];
        is_dysw_ = new boolean[num_slides_];
        pair_index_ = new int[num_slides_];
        file_short_info_ = new String[num_slides_];
        alias_name_ = new String[num_slides_];


        for(int i = 0; i < num_slides_; i++)
        {
            src_file_[i] = (File) all_slides_list_.get(i);
            src_index_[i] = i;
            src_class_[i] = ((Integer) class_index_list_.get(i)).intValue();
            is_dysw_[i] = false;
            pair_index_[i] = 0;
            alias_name_[i] = "";
            file_short_info_[i] = "";
        }
        tablemodel_data_.add(src_index_);
        tablemodel_data_.add(src_class_);
        tablemodel_data_.add(src_file_);
        tablemodel_data_.add(is_dysw_);
        tablemodel_data_.add(alias_name_);
        tablemodel_data_.add(file_short_info_);
    }

    /**
     * Class-name edits are pushed before closing, so createExperiment sees them.
     */
    public void finished(JCWizardEvent e)
    {
        cn_panel_.updateWizard();
        closeWizard();
        createExperiment();
    }

    public void help(JCWizardEvent e)
    {
    }

    /**
     * Called from both constructors, so creating the wizard also shows it.
     */
    private void jbInit() throws Exception
    {
        getContentPane().add(setup_wiz_, BorderLayout.CENTER);
        pack();
        show();
    }

    /**
     * Branches on the name of the page being left, compared with the names set in the
     * constructors; setAllowChange(false) keeps the wizard on the current page.
     */
    public void nextBegin(JCWizardEvent e)
    {
        if(e.getCurrentPage().getName() == "Define a new Experiment")
        {
            if(!is_from_mars_)
            {
                s_panel_.updateWizard();
                parent_gui_.setGUIStatusLine("Browse and add all src-files belonging to this experiment!");
            }
            else
            {
                // With supplied data, the design table is built directly from final_tabmod_data_
                // when leaving the first page.
                ft_panel_ = new FileTablePanel(this, final_tabmod_data_);
                tab_page_.getContentPane().add(ft_panel_, BorderLayout.CENTER);
                e.setAllowChange(true);
            }
        }

        if(e.getCurrentPage().getName() == "Browse files")
        {
            if(!is_from_mars_)
            {
                brow_panel_.updateWizard();
                createSrcControlVars();
            }

            // An empty file list resets the class indices, blocks moving forward and warns the
            // user.
            if(num_slides_ == 0)
            {
                class_index_list_.removeAllElements();
                class_index_list_.clear();
                e.setAllowChange(false);

                JOptionPane.showMessageDialog(parent_gui_, "Please, add at least 1 File. ", "Empty File List!", JOptionPane.WARNING_MESSAGE);

            }
            else
            {
                // Otherwise the design page is emptied and given a new FileTablePanel, so it shows
                // the current file list.
                ft_panel_ = null;
                System.gc();
                tab_page_.getContentPane().removeAll();

                if(!is_from_mars_)
                {
                    ft_panel_ = new FileTablePanel(this);
                }
                else
                {
                    ft_panel_ = new FileTablePanel(this, final_tabmod_data_);
                }
                tab_page_.getContentPane().add(ft_panel_, BorderLayout.CENTER);

                e.setAllowChange(true);
                parent_gui_.setGUIStatusLine("Please start with '0' for the class-index! You can mark dyeswap-slides, define selfnormalisation-pairs and edit slide-names.");
            }
        }


        // On leaving the design page, table edits are pushed, then the class-name page is rebuilt;
        // with supplied data its names come from entry 7 of expinf_vec_.
        if(e.getCurrentPage().getName() == "Experiment Design")
        {
            if(!is_from_mars_)
                ft_panel_.updateWizard();

            clana_page_.getContentPane().removeAll();


            cn_panel_ = null;


            if(!is_from_mars_)
            {
                cn_panel_ = new ClassNamesPanel(this);
            }
            else
            {
                cn_panel_ = new ClassNamesPanel(this, (String[]) expinf_vec_.get(7));
            }
            clana_page_.getContentPane().add(cn_panel_, BorderLayout.CENTER);

            parent_gui_.setGUIStatusLine("Edit the Class-names. These will occur in the result-file!");
        }
    }

    public void nextComplete(JCWizardEvent e)
    {}

    /**
     * Escape closes the wizard the same way as cancel.
     */
    public void performEscapeAction(KeyEvent e)
    {
        closeWizard();
    }

    
    public void previousBegin(JCWizardEvent e)
    {
    }

    public void previousComplete(JCWizardEvent e)
    {
    }

    /**
     * The dialog shows the message, a blank line, and then the exception's toString.
     */
    private void showError(String messageText, Exception e)
    {
        JOptionPane.showMessageDialog(parent_gui_, messageText + ":\n\n" + e.toString(), "error", JOptionPane.ERROR_MESSAGE);
    }

}
