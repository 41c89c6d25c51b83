package at.ixdavan.genome.arraynormgui.gui.wizards;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * First page of the experiment setup wizard: experiment name, user, short info, number of
 * classes, source file format and chip physiology.
 */
public class SetupPanel extends JPanel
{
    /** The source file formats; each is read by the loader class of the same name plus "Loader". */
    static final String[] FORMATS = {"Agilent", "ArrayVision"};
    static final String[] CHIP_PHYSIOLOGIES = {"cDNA", "Oligo"};

    ExperimentSetup wizard_;
    JTextField exp_name_ = new JTextField(30);
    JTextField user_name_ = new JTextField(30);
    JTextField short_info_ = new JTextField(30);
    /**
     * Two classes by default, from 1 to 100 in steps of 1.
     */
    JSpinner num_classes_ = new JSpinner(new SpinnerNumberModel(2, 1, 100, 1));
    JComboBox format_ = new JComboBox(FORMATS);
    JComboBox chip_physio_ = new JComboBox(CHIP_PHYSIOLOGIES);

    public SetupPanel(ExperimentSetup wizard)
    {
        wizard_ = wizard;
        // The wizard always gets the same list the format box offers.
        wizard_.formats_ = FORMATS;
        // Falls back to the login name when the wizard has no user name or an empty one.
        user_name_.setText(wizard.user_name_ != null && wizard.user_name_.length() > 0 ? wizard.user_name_ : System.getProperty("user.name"));
        setLayout(new GridLayout(6, 2, 5, 5));
        add(new JLabel("Experiment name:"));
        add(exp_name_);
        add(new JLabel("User name:"));
        add(user_name_);
        add(new JLabel("Short info:"));
        add(short_info_);
        add(new JLabel("Number of classes:"));
        add(num_classes_);
        add(new JLabel("Source file format:"));
        add(format_);
        add(new JLabel("Chip physiology:"));
        add(chip_physio_);
    }

    /**
     * Shows an existing experiment (info in the layout of ArrayNormExperimentHandler).
     */
    public SetupPanel(ExperimentSetup wizard, Vector expinfo)
    {
        this(wizard);
        exp_name_.setText((String) expinfo.get(0));
        user_name_.setText((String) expinfo.get(1));
        short_info_.setText((String) expinfo.get(2));
        // Slot 3 is the number of classes; slot 4 is not shown on this page.
        num_classes_.setValue(expinfo.get(3));
        // For a non-editable combo box, a format that is not in FORMATS leaves the first format
        // selected.
        format_.setSelectedItem(expinfo.get(5));
        // Slot 6 is an index into CHIP_PHYSIOLOGIES: 0 for cDNA, 1 for Oligo.
        chip_physio_.setSelectedIndex(((Integer) expinfo.get(6)).intValue());
    }

    /**
     * Hands the entries to the wizard.
     */
    public void updateWizard()
    {
        wizard_.exp_name_ = exp_name_.getText().trim();
        wizard_.user_name_ = user_name_.getText().trim();
        wizard_.short_info_ = short_info_.getText().trim();
        // The value is an Integer because the spinner model was built from int values.
        wizard_.num_classes_ = ((Integer) num_classes_.getValue()).intValue();
        // The format name itself; its loader class is that name plus "Loader", e.g. AgilentLoader.
        wizard_.loader_class_ = (String) format_.getSelectedItem();
        wizard_.chip_physio_ = chip_physio_.getSelectedIndex();
    }
}
