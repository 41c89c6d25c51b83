package at.ixdavan.genome.arraynormgui.gui.wizards;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Last page of the experiment setup wizard: the names of the experimental classes.
 */
public class ClassNamesPanel extends JPanel
{
    ExperimentSetup wizard_;
    JTextField[] names_;

    public ClassNamesPanel(ExperimentSetup wizard)
    {
        this(wizard, new String[wizard.num_classes_]);
    }

    public ClassNamesPanel(ExperimentSetup wizard, String[] names)
    {
        wizard_ = wizard;
        names_ = new JTextField[names.length];
        setLayout(new GridLayout(names.length, 2, 5, 5));
        for (int i = 0; i < names.length; i++)
        {
            // An empty entry gets its default name, e.g. "Class 0" for the first class. The grid
            // has one row per name, so an empty array gives an empty page.
            names_[i] = new JTextField(names[i] != null ? names[i] : "Class " + i, 30);
            add(new JLabel("Class " + i + ":"));
            add(names_[i]);
        }
    }

    /**
     * Hands the class names to the wizard (and to its experiment info, where one exists).
     */
    public void updateWizard()
    {
        String[] names = new String[names_.length];
        for (int i = 0; i < names.length; i++)
            names[i] = names_[i].getText().trim();
        wizard_.class_name_ = names;
        // Slot 7 of the experiment info holds the class names. It is only replaced when the vector
        // already reaches that slot, because set beyond the size would throw.
        if (wizard_.expinf_vec_.size() > 7)
            wizard_.expinf_vec_.set(7, names);
    }
}
