package at.ixdavan.genome.R.rwebanalysis.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers: copy, move, delete, free names and zipping of analysis directories.
 */
public class Files {

    /**
     * Copies a file. An existing target is replaced only if overwrite is set, else it is kept
     * and nothing is copied.
     */
    public static void copyFile(File from, File to, boolean overwrite) throws IOException {
        // With an existing target and no overwrite this returns quietly, and the caller cannot
        // tell that nothing was copied.
        if (to.exists() && !overwrite)
            return;
        // Both streams are opened here and then closed by the stream copy.
        copyFile(new FileInputStream(from), new FileOutputStream(to));
    }

    /**
     * Copies the stream to the other one and closes both.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies until read returns -1; closing out writes the remaining data.
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Moves a file; an existing target is replaced only if overwrite is set, else an
     * IOException is thrown.
     * @return the moved file
     */
    public static File moveFile(File from, File to, boolean overwrite) throws IOException {
        if (!from.exists())
            throw new IOException("File " + from + " does not exist");
        // A directory target is deleted with all its content when overwrite is set.
        if (to.exists()) {
            if (!overwrite)
                throw new IOException("File " + to + " exists already");
            // The old target is removed first so that the rename or the copy writes onto a free
            // name.
            deleteFile(to);
        }
        // renameTo may fail, for example across file systems, and then the file is copied and the
        // source deleted.
        if (!from.renameTo(to)) {
            copyFile(from, to, true);
            from.delete();
        }
        return to;
    }

    /**
     * Deletes a file, or a directory with all its content.
     * @return whether it is gone
     */
    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file, which ends the recursion; a directory is emptied
        // before it is deleted itself.
        File[] content = file.listFiles();
        if (content != null)
            for (int i = 0; i < content.length; i++)
                deleteFile(content[i]);
        // Also true when the file did not exist to begin with.
        return file.delete() || !file.exists();
    }

    /**
     * Returns the file if it does not exist yet (counter 0), else the first free name of the form
     * name(counter).ext, counting up from the given counter ("data-g.txt", "data-g(1).txt", ...).
     */
    public static File checkExists(File file, int counter) {
        // For example, "data-g.txt" exists and "data-g(1).txt" does not, so a call with counter 0
        // returns "data-g(1).txt".
        File candidate = file;
        if (counter > 0) {
            String name = file.getName();
            // The counter goes before the last dot, so "a.tar.gz" becomes "a.tar(1).gz"; a name
            // without a dot gets it at the end.
            int dot = name.lastIndexOf('.');
            if (dot < 0)
                dot = name.length();
            candidate = new File(file.getParentFile(), name.substring(0, dot) + "(" + counter + ")" + name.substring(dot));
        }
        // This always recurses with the original file, so the counter replaces the earlier one
        // instead of stacking as "data(1)(2)".
        if (candidate.exists())
            return checkExists(file, counter + 1);
        return candidate;
    }

    /**
     * Zips the content of the directory (with its subdirectories, paths relative to it) into
     * zipFile, which may lie inside the directory itself and is then left out.
     * @param level the compression level, 0-9
     */
    public static void zipDirectory(File directory, File zipFile, int level) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            // Levels outside 0-9 make setLevel throw IllegalArgumentException, and the stream is
            // still closed.
            out.setLevel(level);
            // The canonical form lets a relative and an absolute path to the zip file compare
            // equal.
            addToZip(out, directory, "", zipFile.getCanonicalFile());
        } finally {
            out.close();
        }
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix, File skip) throws IOException {
        File[] files = dir.listFiles();
        // When dir is not a directory or cannot be listed, nothing is added.
        if (files == null)
            return;
        // Sorting keeps the entry order the same between runs, because listFiles gives no fixed
        // order.
        java.util.Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            // The zip being written is left out so that the growing archive is not read into
            // itself.
            if (files[i].getCanonicalFile().equals(skip))
                continue;
            String name = prefix + files[i].getName();
            if (files[i].isDirectory()) {
                // Directory entries end in "/", so empty directories are kept in the archive.
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                addToZip(out, files[i], name + "/", skip);
            } else {
                out.putNextEntry(new ZipEntry(name));
                InputStream in = new FileInputStream(files[i]);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        }
    }
}
