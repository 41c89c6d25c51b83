/*
 * Packs a directory tree into one zip file, or extracts a zip file into a directory. The filter,
 * method and compression level are kept in fields and read only when zip opens its output stream,
 * so the setters must be called first. The public zip checks the source and starts the private
 * recursive zip with a null stream; that first call opens the stream, passes it down to every
 * subdirectory with closeOutZipped false, and is the only call that closes it. unzip walks every
 * entry, creating directories and copying files, and sends every name through entryFile, which
 * rejects names that resolve outside the target directory. main chooses the direction by whether
 * its first argument ends in ".zip".
 */
package at.ixdavan.genome.utils.javazip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * This java-class gives you "standart" Un-/Zip-functionality. In addition to the standart Un-/Zip java-packages methods
 * from here can "walk" as deep as necessary through a directory structure and Zip/Unzip all files.
 */

public class JavaZip {
    /**
     * Chunk size for copies in both directions and for the buffered output in unzip.
     */
    static final int BUFFER = 2048;

    String zipFile;
    /**
     * Passed to ZipOutputStream.setMethod when the archive is opened.
     */
    int methode;
    int compressionLevel;
    FilenameFilter acceptedFiles;

    /**
     * The name is assigned before the check, so a null name throws NullPointerException from
     * length(). Level 9 is the strongest deflate level.
     */
    public JavaZip(String zipFile) throws IllegalArgumentException {
        this.zipFile = zipFile;
        if (zipFile.length() == 0) {
            throw new IllegalArgumentException("No Filename provided");
        }
        this.acceptedFiles = new JavaZipStandartFilter(); // don't filter
        this.methode = ZipOutputStream.DEFLATED;
        this.compressionLevel = 9;
    }

    public JavaZip(File zipFile) {
        this(zipFile.getAbsolutePath());
    }

    public File getFile() {
        return new File(this.zipFile);
    }

    public FilenameFilter getFilenameFilter() {
        return this.acceptedFiles;
    }

    /**
     * Returns -1 while the archive file does not exist yet.
     */
    public long getSize() {
        File zipFile = new File(this.zipFile);
        if (zipFile.exists()) {
            return zipFile.length();
        } else {
            return -1;
        }
    }

    public static void main(String argv[]) {
        try {
            String suffix = "";
            String folder = "";
            String file = "";

            if (argv.length != 2) {
                System.out.println("java JavaZip quelle ziel");
                return;
            }

            boolean zip;

            if (argv[0].endsWith(".zip")) { // we have to unzip file!
                file = argv[0];
                folder = argv[1];
                zip = false;
            } else { // else we have to zip it...
                file = argv[1];
                if (argv[0].indexOf("*") > -1) {
                    folder = argv[0].substring(0, argv[0].indexOf("*") - 1);
                    suffix = argv[0].substring(argv[0].lastIndexOf("*"));
                } else {
                    File tmpFile = new File(argv[0]);
                    // For a single file, the folder becomes its parent and the file's own name
                    // becomes the suffix, so only matching names are packed.
                    if (tmpFile.isFile()) {
                        folder = tmpFile.getParent();
                        suffix = tmpFile.getCanonicalFile().getName();
                    } else {
                        folder = tmpFile.getPath();
                    }
                }
                zip = true;
            }

            JavaZip test = new JavaZip(file);
            if (suffix.length() > 0) {
                test.setFilenameFilter(new JavaZipSuffixFilter(suffix));
            }

            if (zip) {
                test.zip(new File(folder), true);
            } else {
                test.unzip(new File(folder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCompressionLevel(int compressionLevel) {
        this.compressionLevel = compressionLevel;
    }

    public void setFilenameFilter(FilenameFilter acceptedFiles) {
        this.acceptedFiles = acceptedFiles;
    }

    public void setMethode(int methode) {
        this.methode = methode;
    }

    /**
     * Returns the number of file entries written; directory entries are created but not counted. A
     * missing target is created first, and the target must then be a writable directory.
     */
    public int unzip(File toDirectory) throws IllegalArgumentException, FileNotFoundException, IOException {
        if (!toDirectory.exists() && !toDirectory.mkdirs()) {
            throw new IllegalArgumentException("provided directory " + toDirectory.getName() +
                    " doesn't exist and can't be created!");
        } else if (!toDirectory.isDirectory() || !toDirectory.canWrite()) {
            throw new IllegalArgumentException("provided argument toDirectory is no directory or not writeable!");
        }

        System.out.println("extracting fils to: " + toDirectory);
        // file counter
        int fileCount = 0;
        BufferedOutputStream dest = null;
        BufferedInputStream is = null;
        ZipFile zipfile = new ZipFile(this.zipFile);
        Enumeration e = zipfile.entries();

        while (e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) e.nextElement();
            // directory entries only need the directory itself
            if (entry.isDirectory()) {
                // Directory entries yield only the directory, resolved through entryFile like file
                // entries.
                entryFile(toDirectory, entry.getName()).mkdirs();
                continue;
            }
            fileCount++;
            is = new BufferedInputStream(zipfile.getInputStream(entry));
            byte data[] = new byte[BUFFER];
            File destFile = entryFile(toDirectory, entry.getName());

            // create sub-directory structure if necessary
            if (!(destFile.getParentFile().exists())) {
                destFile.getParentFile().mkdirs();
            }

            // write file on file-system...
            dest = new BufferedOutputStream(new FileOutputStream(destFile.getCanonicalFile()), BUFFER);
            int count;

            while ((count = is.read(data, 0, BUFFER)) != -1) {
                dest.write(data, 0, count);
            }
            dest.flush();
            dest.close();
            is.close();
        }
        zipfile.close();
        return fileCount;
    }

    /**
     * Canonical resolution removes ".." and follows links before the check. With base /tmp/out and
     * name "../x", dest is /tmp/x, which lacks the "/tmp/out/" prefix, so an IOException is
     * thrown. The added separator stops /tmp/outside from passing as inside /tmp/out, and dest may
     * equal base itself.
     */
    private static File entryFile(File toDirectory, String name) throws IOException {
        File base = toDirectory.getCanonicalFile();
        File dest = new File(base, name).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!dest.equals(base) && !dest.getPath().startsWith(basePath)) {
            throw new IOException("zip entry " + name + " lies outside of " + toDirectory);
        }
        return dest;
    }

    /**
     * Returns the number of files packed; with subDirs false only the files directly in
     * fromDirectory are included. The archive at zipFile is created or overwritten.
     */
    public int zip(File fromDirectory, boolean subDirs) throws IllegalArgumentException, FileNotFoundException, IOException {
        if (!fromDirectory.isDirectory() || !fromDirectory.canRead())
            throw new IllegalArgumentException("provided argument fromDirectory is no directory or not readable!");
        int fileCount = zip(fromDirectory, subDirs, null, true, "");
        return fileCount;
    }

    /**
     * path is the entry-name prefix relative to the starting directory and is empty on the first
     * call; outZipped is null only on that call.
     */
    private int zip(File fromDirectory, boolean subDirs, ZipOutputStream outZipped, boolean closeOutZipped,
                    String path) throws FileNotFoundException, IOException {
        // null is first place (from), else we have to go deeper...
        if (outZipped == null) {
            outZipped = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(this.zipFile)));
            outZipped.setMethod(this.methode);
            outZipped.setLevel(this.compressionLevel);

            SimpleDateFormat nowFormat = new SimpleDateFormat("dd. MMM yyyy hh:mm");
            outZipped.setComment("Zip created on " + nowFormat.format(new Date()) +
                    " by JavaZip. JavaZip was developed in Feb. 2002 by Alex Example");
        }

        BufferedInputStream origin = null;
        int fileCount = 0; // file counter

        byte data[] = new byte[BUFFER];
        // The filter is applied to subdirectories too, so a filter that rejects a directory also
        // stops the recursion into it.
        File[] files = fromDirectory.listFiles(this.acceptedFiles);

        for (int i = 0; i < files.length; i++) {
            // recurse into sub-directories, writing into the same zip stream
            if (files[i].isDirectory() && subDirs) {
                String subPath = "";
                if (path.length() > 0) {
                    // Names are joined with the platform separator, so directory "b" under path
                    // "a" gives "a/b" where the separator is '/'.
                    subPath = path + File.separatorChar + files[i].getName();
                } else {
                    subPath = files[i].getName();
                }
                int fileSubCount = zip(new File(fromDirectory, files[i].getName()), true, outZipped, false, subPath);
                fileCount += fileSubCount;
            }

            if (files[i].isFile()) {
                fileCount++;
                origin = new BufferedInputStream(new FileInputStream(files[i]), BUFFER);

                String fileName = "";
                if (path.length() > 0) {
                    fileName = path + File.separatorChar + files[i].getName(); // full path
                } else {
                    fileName = files[i].getName(); // local path
                }

                ZipEntry out = new ZipEntry(fileName);
                // Each entry keeps the file's last-modified time.
                out.setTime(files[i].lastModified());

                // putNextEntry also closes the previous entry on the same stream.
                outZipped.putNextEntry(out);

                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    outZipped.write(data, 0, count);
                }
                origin.close();
            }
        }

        // Only the first call, which opened the stream, closes it; this finishes the archive.
        if (closeOutZipped && outZipped != null) {
            outZipped.close();
        }
        return fileCount;
    }
}
