/*
 * Both dialog families share one flow: choose the mode from the command prefix, show the dialog,
 * read the selection, then report according to the result code.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Menu listener of the FileChooser demo: items "1-" to "3-" open the native open, save and
 * folder dialogs (FileChooser), items "4-" to "6-" the same three Java dialogs (JFileChooser).
 * The chosen file is printed.
 */
class MenuAL implements ActionListener
{
    /**
     * Parent of every dialog this listener shows.
     */
    JFrame frame_;

    public MenuAL(JFrame frame)
    {
        frame_ = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        int result;
        File selected;
        // Only the first character counts: "2- Save" opens the native save dialog, and any command
        // that does not start with 1, 2, 3, 4 or 5 ends in the Java folder dialog.
        if (command.startsWith("1") || command.startsWith("2") || command.startsWith("3"))
        {
            FileChooser fc = new FileChooser();
            if (command.startsWith("1"))
                result = fc.showOpenDialog(frame_);
            else if (command.startsWith("2"))
                result = fc.showSaveDialog(frame_);
            else
            {
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                result = fc.showOpenDialog(frame_);
            }
            // Read even after a cancel; it is printed only when the result is APPROVE_OPTION.
            selected = fc.getSelectedFile();
        }
        else
        {
            JFileChooser fc = new JFileChooser();
            if (command.startsWith("4"))
                result = fc.showOpenDialog(frame_);
            else if (command.startsWith("5"))
                result = fc.showSaveDialog(frame_);
            else
            {
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                result = fc.showOpenDialog(frame_);
            }
            selected = fc.getSelectedFile();
        }
        // Results from both dialog classes are compared against the JFileChooser constant.
        if (result == JFileChooser.APPROVE_OPTION)
            System.out.println("Selected: " + selected);
        else
            System.out.println("No selection");
    }
}
