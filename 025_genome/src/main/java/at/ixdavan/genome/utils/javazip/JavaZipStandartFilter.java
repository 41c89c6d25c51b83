package at.ixdavan.genome.utils.javazip;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The default filter of JavaZip: every file and folder is taken.
 */
public class JavaZipStandartFilter implements FilenameFilter {

    /**
     * Every name is accepted, hidden files included; dir and name are ignored.
     */
    public boolean accept(File dir, String name) {
        return true;
    }
}
