/*
 * Keeps an editable list of source files for the setup wizard and copies it into the wizard's
 * shared slide lists. The list model `files_` is shared by three parts: the list view, the two
 * button handlers and `updateWizard`. Files are added through a multi-select file chooser and
 * removed by list selection. `updateWizard` writes the files into the wizard and gives every slide
 * class 0.
 */
package at.ixdavan.genome.arraynormgui.gui.wizards;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Page of the experiment setup wizard that collects the source files of the experiment.
 */
public class BrowseSrcPanel extends JPanel
{
    ExperimentSetup wizard_;
    /**
     * Holds `File` objects in the order they were chosen; `addElement` does no duplicate check, so
     * choosing a file twice lists it twice.
     */
    DefaultListModel files_ = new DefaultListModel();
    JList list_ = new JList(files_);

    public BrowseSrcPanel(ExperimentSetup wizard)
    {
        wizard_ = wizard;
        JButton add = new JButton("Add files...");
        JButton remove = new JButton("Remove");
        add.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
                fc.setMultiSelectionEnabled(true);
                // Cancel or closing the dialog leaves the list unchanged.
                if (fc.showOpenDialog(BrowseSrcPanel.this) == JFileChooser.APPROVE_OPTION)
                {
                    File[] chosen = fc.getSelectedFiles();
                    for (int i = 0; i < chosen.length; i++)
                        files_.addElement(chosen[i]);
                }
            }
        });
        remove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                int[] selected = list_.getSelectedIndices();
                // Removes from the highest selected index down so that earlier removals do not
                // shift the ones still pending; with {1, 3} selected, ascending order would remove
                // 1 and then the old index 4.
                for (int i = selected.length - 1; i >= 0; i--)
                    files_.remove(selected[i]);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(add);
        buttons.add(remove);
        setLayout(new BorderLayout());
        add(new JScrollPane(list_), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Hands the files to the wizard, each in class 0 until the design page assigns it.
     */
    public void updateWizard()
    {
        // Both lists are cleared first so that a repeated call does not append again, and they
        // stay parallel: entry i of `class_index_list_` belongs to slide i.
        wizard_.all_slides_list_.clear();
        wizard_.class_index_list_.clear();
        for (int i = 0; i < files_.size(); i++)
        {
            wizard_.all_slides_list_.add(files_.get(i));
            wizard_.class_index_list_.add(new Integer(0));
        }
        wizard_.num_slides_ = files_.size();
    }
}
