package at.ixdavan.genome.utils.swing;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * File view of the pathway file choosers: names the type of the image and pathway files
 * (JPEG, GIF, PNG, SVG, XML, text, Osprey) and leaves everything else to the look and feel.
 */
public class ImageFileView extends FileView {

    public String getTypeDescription(File f) {
        // The name is lower-cased first, so "MAP.PNG" gets "PNG Image" as well.
        String name = f.getName().toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "JPEG Image";
        } else if (name.endsWith(".gif")) {
            return "GIF Image";
        } else if (name.endsWith(".png")) {
            return "PNG Image";
        } else if (name.endsWith(".svg")) {
            return "SVG Image";
        } else if (name.endsWith(".xml")) {
            return "XML File";
        } else if (name.endsWith(".txt")) {
            return "Text File";
        } else if (name.endsWith(".osp")) {
            return "Osprey Network File";
        }
        // null leaves the type text of every other file to the look and feel.
        return null;
    }

    public Icon getIcon(File f) {
        // null keeps the look and feel's own icon for every file.
        return null;
    }
}
