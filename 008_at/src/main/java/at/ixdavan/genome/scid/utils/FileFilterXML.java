package at.ixdavan.genome.scid.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and XML files (*.xml, any case).
 */
public class FileFilterXML extends FileFilter
{
    public boolean accept( File f )
    {
        // Directories pass so a chooser can open them. Callers that want only files must test
        // isFile themselves.
        return f.isDirectory() || f.getName().toLowerCase().endsWith( ".xml" );
    }

    public String getDescription()
    {
        return "XML Files (*.xml)";
    }
}
