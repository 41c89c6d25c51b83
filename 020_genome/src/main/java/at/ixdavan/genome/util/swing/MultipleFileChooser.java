package at.ixdavan.genome.util.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * A file chooser that allows to select more than one file
 *
 */
public class MultipleFileChooser extends JDialog  implements ActionListener {
    private JFileChooser fileChooser;
    private JList fileList;
    public JPanel panel1 = new JPanel();
    public JPanel panel2 = new JPanel();
    public JPanel panel3 = new JPanel();
    private DefaultListModel listModel = new DefaultListModel();

    /** 
     * The return value. 
     */
    public int returnValue = JFileChooser.CANCEL_OPTION;

    /**
     * Constructs a MultipleFileChooser.
     *
     * @param parentFrame The parent frame for the dialog.
     * @param parentDirectory The root directory for the file chooser.
     */
    public MultipleFileChooser(Frame parentFrame, String parentDirectory) {
        super(parentFrame, "Select Files");
        // The dialog is modal, so setVisible in showDialog blocks until one of the dispose calls
        // in actionPerformed runs.
        this.setModal(true);
        this.setResizable(true);
        fileChooser = new JFileChooser(parentDirectory);
        panel1.setLayout(new BorderLayout());

        fileChooser.setPreferredSize(new Dimension(400,500));
        // The chooser's own approve and cancel buttons arrive here with the action commands
        // "ApproveSelection" and "CancelSelection".
        fileChooser.addActionListener(this);
        fileChooser.setMultiSelectionEnabled(true);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        MyCellRenderer MCR = new MyCellRenderer();
        fileList = new JList(listModel);
        fileList.setCellRenderer(MCR);
        panel2.setPreferredSize(new Dimension(200,500));
        JScrollPane listScrollPane = new JScrollPane(fileList);
        listScrollPane.setPreferredSize(new Dimension(200,500));
        panel2.setLayout(new BorderLayout());
        panel2.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
        panel2.add(listScrollPane, BorderLayout.CENTER);
        // The grid has ten rows but only four buttons, so each button keeps a small row height.
        panel3.setLayout(new GridLayout(10,1,10,10));
        panel3.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
        // The button texts, including their padding spaces, are how actionPerformed tells the
        // buttons apart. Any change to a label must be made in both places.
        JButton AddThis = new JButton(" Add This", new ImageIcon(MultipleFileChooser.class.getResource("/at/ixdavan/genome/genesis/images/GenesisForward16.gif")));
        JButton AddAll = new JButton(" Add All   ", new ImageIcon(MultipleFileChooser.class.getResource("/at/ixdavan/genome/genesis/images/GenesisForward16.gif")));
        JButton RemoveThis = new JButton(" Remove This", new ImageIcon(MultipleFileChooser.class.getResource("/at/ixdavan/genome/genesis/images/GenesisBack16.gif")));
        JButton RemoveAll = new JButton(" Remove All   ", new ImageIcon(MultipleFileChooser.class.getResource("/at/ixdavan/genome/genesis/images/GenesisBack16.gif")));
        AddThis.addActionListener(this);
        AddAll.addActionListener(this);
        RemoveThis.addActionListener(this);
        RemoveAll.addActionListener(this);
        panel3.add(AddThis);
        panel3.add(AddAll);
        panel3.add(RemoveThis);
        panel3.add(RemoveAll);

        panel1.add(fileChooser, BorderLayout.WEST);
        panel1.add(panel2, BorderLayout.EAST);
        panel1.add(panel3, BorderLayout.CENTER);
        getContentPane().add(panel1, BorderLayout.CENTER);
        this.pack();
        Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension barSize = this.getSize();
        this.setLocation((frameSize.width - barSize.width) / 2, (frameSize.height - barSize.height) / 2);
    }

    /**
     * Adds a filter for choosable files. 
     *
     * @param filter The filter to apply to the choosable files.
     */
    public void addChoosableFileFilter(javax.swing.filechooser.FileFilter filter) {
        fileChooser.addChoosableFileFilter(filter);
    }

    /**
     * Sets the file view for the file chooser
     *
     * @param fileView The file view to set.
     */
    public void setFileView(javax.swing.filechooser.FileView fileView) {
        fileChooser.setFileView(fileView);
    }

    /**
     * Shows the dialog
     *
     * @return One of  JFileChooser.CANCEL_OPTION and JFileChooser.APPROVE_OPTION
     */
    public int showDialog() {
        this.setVisible(true);
        return returnValue;
    }

    /**
     * Returns the selected files.
     *
     * @return The selected files.
     */
    public File[] getSelectedFiles() {
        // The files come back in list order. Duplicates are possible, because adding never checks
        // for existing entries.
        File[] Files = new File[listModel.getSize()];
        for (int z = 0; z < listModel.getSize(); z++) {
            Files[z] = (File) listModel.getElementAt(z);
        }
        return Files;
    }

    /**
     * Returns all files in the current directory view.
     *
     * @return All files
     */
    public Object[] getAllFiles() {
        // Walks down the first children of the chooser's fourth component until the file list is found
        Container c = (Container)fileChooser.getComponent(3);
        Container d;
        JList filesList = null;
        while (c != null) {
            d = (Container)c.getComponent(0);
            if (d instanceof JList) {
                filesList = (JList)d;
                break;
            }
            else {
                c = d;
            }
        }
        // Only File entries that are regular files are returned. Directories are skipped.
        Vector files = new Vector();
        for (int z = 0; z < filesList.getModel().getSize(); z++) {
            if ((filesList.getModel().getElementAt(z) instanceof File) &&
                    (((File)filesList.getModel().getElementAt(z)).isFile()) ) {
                files.add((File)filesList.getModel().getElementAt(z));
            }
        }
        return files.toArray();
    }

    /**
     * Implementation of actionPerformed. Handles all buttons ( Add This, Add All, Remove This, Remove All, OK and Abort)
     */
    public void actionPerformed(ActionEvent e) {
        // Cancel empties the collected list, so getSelectedFiles returns an empty array
        // afterwards.
        if (e.getActionCommand().equals("CancelSelection")) {
            listModel.removeAllElements();
            returnValue = JFileChooser.CANCEL_OPTION;
            dispose();
            return;
        }

        if (e.getActionCommand().equals("ApproveSelection")) {
            // Approve is ignored while nothing has been collected, and the dialog stays open.
            if (listModel.size() != 0) {
                returnValue = JFileChooser.APPROVE_OPTION;
            dispose();
            }
            return;
        }

        // Every other event comes from one of the four buttons registered in the constructor.
        AbstractButton Source = (AbstractButton)e.getSource();
        Object Files[];
        if (Source.getText() == " Add This") {
            Files = fileChooser.getSelectedFiles();
            for (int z = 0; z < Files.length; z++) {
                // The same file can be added more than once.
                listModel.addElement(Files[z]);
            }
        }
        if (Source.getText() == " Add All   ") {
            Files = getAllFiles();
            for (int z = 0; z < Files.length; z++) {
                listModel.addElement(Files[z]);
            }
            if (Files.length > 0) {
                // The first added file becomes the chooser's selection.
                fileChooser.setSelectedFile((File)Files[0]);
            }
        }
        if (Source.getText() == " Remove This") {
            Files = fileList.getSelectedValues();
            for (int z = 0; z < Files.length; z++) {
                // removeElement drops only the first occurrence, so other copies of a duplicated
                // file stay in the list.
                listModel.removeElement(Files[z]);
            }
        }
        if (Source.getText() == " Remove All   ") {
            listModel.removeAllElements();
        }
    }

    /**
     * The cell renderer for the file list box
     *
     */
    class MyCellRenderer extends JLabel  implements ListCellRenderer {
        public MyCellRenderer() {
            // The renderer must be opaque, otherwise the selection background set below would not
            // be painted.
            setOpaque(true);
            setFont(new Font("Dialog", Font.PLAIN, 12));
        }

        /**
         * Returns a label for a list cell.
         *
         * @param list The list box.
         * @param value The value for the cell.
         * @param index The index of the cell.
         * @param isSelected Whether the cell is selected.
         * @param cellHasFocus Whether the cell is focused.
         * @return The cell component.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());

            }
            // Every list value must be a File. Only the name is shown, so files with the same name
            // from different folders look alike.
            setText(((File)value).getName());
            setIcon(new ImageIcon(MultipleFileChooser.class.getResource("/at/ixdavan/genome/genesis/images/Bar.gif")));
            return this;
        }
    }

}
