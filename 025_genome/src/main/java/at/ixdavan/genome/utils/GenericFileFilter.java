package at.ixdavan.genome.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter that accepts directories and the files whose names end, in any case, with one of
 * the given endings (for example ".jpg").
 */
public class GenericFileFilter extends FileFilter
{
    private String description_;
    private String[] endings_;

    public GenericFileFilter(String description, String[] endings)
    {
        description_ = description;
        endings_ = endings;
    }

    public boolean accept(File f)
    {
        // Directories are always accepted so the chooser can still open them.
        if (f.isDirectory())
            return true;
        String name = f.getName().toLowerCase();
        for (int i = 0; i < endings_.length; i++)
        {
            // Both sides are lower-cased, so ".JPG" matches ".jpg"; a null ending throws here.
            if (name.endsWith(endings_[i].toLowerCase()))
                return true;
        }
        return false;
    }

    public String getDescription()
    {
        return description_;
    }
}
