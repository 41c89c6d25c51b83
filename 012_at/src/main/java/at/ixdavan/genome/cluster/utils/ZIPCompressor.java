package at.ixdavan.genome.cluster.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;

/**
 * Packs data for the transfer to and from the cluster as a ZIP archive with one entry, and
 * unpacks it again.
 */
public class ZIPCompressor {

    public ZIPCompressor() {
    }

    /**
     * The data packed into a ZIP archive with one entry.
     */
    public byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Nothing is closed on failure, but the streams hold memory only.
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // The entry name is fixed. decompress takes the first entry whatever its name is.
        zip.putNextEntry(new ZipEntry("data"));
        zip.write(data);
        zip.closeEntry();
        // Closing finishes the archive and writes its directory. Reading the bytes before this
        // would give an incomplete ZIP.
        zip.close();
        return bytes.toByteArray();
    }

    /**
     * The first entry of a ZIP archive.
     */
    public byte[] decompress(byte[] data) throws IOException {
        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // No first entry means the input is empty or not a ZIP archive. That is reported
            // instead of returning an empty array.
            if (zip.getNextEntry() == null) {
                throw new IOException("The data is no ZIP archive");
            }
            byte[] buffer = new byte[8192];
            int length;
            // Stops at the end of the first entry, so later entries are never read.
            while ((length = zip.read(buffer)) > 0) {
                bytes.write(buffer, 0, length);
            }
        } finally {
            zip.close();
        }
        return bytes.toByteArray();
    }

    /**
     * Unpacks the first entry of the ZIP archive a data handler holds into a temporary file.
     *
     * @param dataHandler the packed data
     * @param tempfileSeed the start of the temporary file's name
     * @return the unpacked file (deleted when the program ends)
     */
    public File getUnCompressedFileFromCompressedDataHandle(DataHandler dataHandler, String tempfileSeed) throws IOException {
        // File.createTempFile rejects prefixes shorter than three characters. For example, the
        // seed "ab" becomes "abzip".
        File file = File.createTempFile(tempfileSeed.length() < 3 ? tempfileSeed + "zip" : tempfileSeed, ".tmp");
        // The file is removed when the JVM exits. Callers must read it before then.
        file.deleteOnExit();
        InputStream in = dataHandler.getInputStream();
        ZipInputStream zip = new ZipInputStream(in);
        try {
            if (zip.getNextEntry() == null) {
                throw new IOException("The data is no ZIP archive");
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = zip.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.close();
        } finally {
            zip.close();
        }
        return file;
    }
}
