package at.ixdavan.genome.pathwayeditor.file;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of the pathway file chooser: shows a small picture of the selected file when it is
 * an image the toolkit can read (GIF, JPEG, PNG), scaled to fit; nothing for other files.
 */
public class FilePreviewer extends JComponent implements PropertyChangeListener {

    private static final int SIZE = 150;

    private ImageIcon thumbnail = null;

    public FilePreviewer(JFileChooser fc) {
        // Ten pixels beyond SIZE leave a margin around a thumbnail of at most SIZE by SIZE.
        setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
        setBorder(BorderFactory.createEtchedBorder());
        fc.addPropertyChangeListener(this);
    }

    /** Reads the file as an image; the icon is scaled down when it is larger than the preview. */
    public void loadImage(File f) {
        // Cleared first, so a directory, a missing file or a non-image shows an empty preview
        // rather than the previous picture.
        thumbnail = null;
        if (f == null || !f.isFile()) {
            return;
        }
        String name = f.getName().toLowerCase();
        // Only the file name's extension is checked, in any letter case; the contents are not.
        if (!(name.endsWith(".gif") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
            return;
        }
        ImageIcon icon = new ImageIcon(f.getPath());
        // Only larger images are scaled; smaller ones keep their own size.
        if (icon.getIconWidth() > SIZE || icon.getIconHeight() > SIZE) {
            if (icon.getIconWidth() >= icon.getIconHeight()) {
                // A -1 keeps the aspect ratio: 600x300 becomes 150x75, and 300x600 (the branch
                // below) becomes 75x150.
                icon = new ImageIcon(icon.getImage().getScaledInstance(SIZE, -1, Image.SCALE_DEFAULT));
            } else {
                icon = new ImageIcon(icon.getImage().getScaledInstance(-1, SIZE, Image.SCALE_DEFAULT));
            }
        }
        thumbnail = icon;
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
            loadImage((File) e.getNewValue());
            // A hidden preview needs no repaint; it paints the current thumbnail when it is shown.
            if (isShowing()) {
                repaint();
            }
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (thumbnail != null) {
            // Centres the thumbnail: in a 160-pixel-wide component a 150-pixel icon starts at x =
            // 5.
            int x = (getWidth() - thumbnail.getIconWidth()) / 2;
            int y = (getHeight() - thumbnail.getIconHeight()) / 2;
            // When the component is smaller than the icon, the clamp at 0 draws it from the
            // top-left corner instead of cutting off both sides.
            thumbnail.paintIcon(this, g, Math.max(x, 0), Math.max(y, 0));
        }
    }
}
