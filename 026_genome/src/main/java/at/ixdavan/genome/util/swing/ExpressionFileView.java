package at.ixdavan.genome.util.swing;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * File chooser view that marks expression data files (*.txt) with the Genesis gene icon. Other
 * files keep the look-and-feel's icon.
 */
public class ExpressionFileView extends FileView {

    /**
     * Loaded once on first use and shared by all instances.
     */
    private static Icon expressionIcon;

    public String getTypeDescription(File f) {
        if (isExpressionFile(f)) {
            return "Expression File";
        }
        // null keeps the look-and-feel's description for other files.
        return null;
    }

    public Icon getIcon(File f) {
        if (isExpressionFile(f)) {
            if (expressionIcon == null) {
                expressionIcon = new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/GeneIcon.gif"));
            }
            return expressionIcon;
        }
        return null;
    }

    private boolean isExpressionFile(File f) {
        // Folders named *.txt are left out so they keep the folder icon.
        return !f.isDirectory() && f.getName().toLowerCase().endsWith(".txt");
    }
}
