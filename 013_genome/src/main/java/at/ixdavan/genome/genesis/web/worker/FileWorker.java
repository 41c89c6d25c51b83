/*
 * Lists, sorts and deletes files in one directory for the web worker classes; ExpressionDataWorker
 * uses deleteAllFilesContainingString to clear a dataset's temp images. Listing goes through
 * readFilesInDirectory, which drops subdirectories, and deleteAllFiles builds on it. Deletion
 * results from File.delete are ignored throughout, so callers learn nothing about files that could
 * not be removed.
 */
package at.ixdavan.genome.genesis.web.worker;

import at.ixdavan.genome.genesis.web.util.StringUtils;
import at.ixdavan.genome.genesis.web.util.filter.ExtensionFilter;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

public class FileWorker {
    /**
     * Strips every ".txt" from the given string, so "mouse.txt" becomes "mouse", then deletes each
     * listed entry whose name StringUtils.StringContainsString accepts against it; returns true on
     * both paths, even when the directory cannot be listed.
     */
    public static boolean deleteAllFilesContainingString(String string, String pathToDir, String extension, boolean useExtension) {
        File[] filearray = null;
        File Directory = new File(pathToDir);
        ExtensionFilter extfilter = new ExtensionFilter(extension);
        String dataset = string.replace(".txt", "");
        dataset.length();

        if (useExtension) {
            // ExtensionFilter decides which entries pass; with useExtension false every entry is a
            // candidate, subdirectories included.
            filearray = Directory.listFiles(extfilter);
        } else {
            filearray = Directory.listFiles();
        }

        if (filearray != null) {
            for (int i = 0; i < filearray.length; i++) {
                if (StringUtils.StringContainsString(filearray[i].getName(), dataset)) {
                    filearray[i].delete();
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Relies on readFilesInDirectory, so subdirectories are never deleted and a null result
     * deletes nothing; passing a null extension lists all files.
     */
    public static void deleteAllFiles(String pathToDir, String extension, boolean useExtension) {
        File[] filearray = null;
        if (useExtension) {
            filearray = readFilesInDirectory(pathToDir, extension);
        } else {
            filearray = readFilesInDirectory(pathToDir, null);
        }

        if (filearray != null) {
            for (int i = 0; i < filearray.length; i++) {
                filearray[i].delete();
            }
        }
    }

    /**
     * Returns the directory's non-directory entries sorted in File's natural path order, filtered
     * by ExtensionFilter when extension is non-null; if the directory cannot be listed,
     * Arrays.sort throws on the null array and the catch returns null.
     */
    public static File[] readFilesInDirectory(String url, String extension) {
        try {
            File[] filearray = null;
            File Directory = new File(url);

            if (extension != null) {
                ExtensionFilter filter = new ExtensionFilter(extension);
                filearray = Directory.listFiles(filter);
                //sort the array
                Arrays.sort(filearray);

                //remove the directories from the array
                Vector dummy = new Vector();
                if (filearray != null) {
                    for (int i = 0; i < filearray.length; i++) {
                        if (!filearray[i].isDirectory())
                            dummy.add(filearray[i]);
                    }

                    // Copies the kept entries from the raw Vector into an array of exactly their
                    // count.
                    filearray = new File[dummy.size()];
                    for (int i = 0; i < dummy.size(); i++) {
                        filearray[i] = (File) dummy.get(i);
                    }
                    return filearray;
                }
            } else {
                filearray = Directory.listFiles();
                //sort the array
                Arrays.sort(filearray);

                //remove the directories from the array
                Vector dummy = new Vector();
                if (filearray != null) {
                    for (int i = 0; i < filearray.length; i++) {
                        if (!filearray[i].isDirectory())
                            dummy.add(filearray[i]);
                    }
                    filearray = new File[dummy.size()];
                    for (int i = 0; i < dummy.size(); i++) {
                        filearray[i] = (File) dummy.get(i);
                    }
                    return filearray;
                }
            }
            return filearray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
