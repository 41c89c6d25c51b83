package at.ixdavan.genome.util;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.swing.JFileChooser;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class GenesisFileUtils {

    /**
     * Each call reloads the whole property file.
     */
    public String getProperty(String key) {
        // Reads the key from clusterclient.properties on the classpath.
        return getPropertyFromFile(key, "clusterclient.properties");
    }

    public String getPropertyFromFile(String key, String file) {
        // The file name is looked up as a resource through the context class loader, not as a file
        // path.
        URL propertyURL = Thread.currentThread().getContextClassLoader().getResource(file);
        Properties properties = new Properties();
        try {
            InputStream propertyStream = propertyURL.openStream();
            // The resource is loaded again on every call. After a read error the trace is printed
            // and the lookup returns null.
            properties.load(propertyStream);
            propertyStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties.getProperty(key);
    }

    /**
     * Returns <code>true</code> if and only if the file or directory described by the
     * abstract path name return true of <code>File.exists()</code>.
     *
     * @param filePath the abstract path name for a file or directory
     * @return <code>true</code> if and only if the file or directory described by the
     *         abstract path name return true of <code>File.exists()</code>
     */
    public static boolean exists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Returns the name of the file which is specified by the abstract path name.
     *
     * @param filePath the abstract path name for a file or directory
     * @return the name of the file for the specified abstrac path name
     */
    public static String getFileName(String filePath) {
        return new File(filePath).getName();
    }

    /**
     * Returns the name of the file which change its type to the given one.
     *
     * @param filePath the abstract path name for a file or directory
     * @param newType  determining the type of the file
     * @return the name of the file including the new type
     */
    public static String getFilePathWithType(String filePath, String newType) {
        // Only a point after the last directory separator starts the type. Here the point is
        // added, so newType is given without it.
        int posOfPoint = filePath.lastIndexOf(".");
        if (posOfPoint <= Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf(File.separatorChar))) {
            posOfPoint = filePath.length();
        }
        String filePath_type = filePath.substring(0, posOfPoint) + "." + newType;
        return filePath_type;
    }

    /**
     * Returns <code>true<code> if the defined path name is sucessfull deleted.
     *
     * @param filePath the abstract path name for a file
     * @return <code>true</code> if the the defined path name is sucessfull deleted
     *         or <code>false</code> otherwise
     */
    public static boolean deleteFile(String filePath) {
        return new File(filePath).delete();
    }

    /**
     * Deletes the given directory recursively.
     *
     * @param directory the directory to delete
     */
    public static void deleteDirectory(String directory) {
        File directoryFile = new File(directory);
        File sVeiw[] = directoryFile.listFiles();
        // listFiles returns null for a path that is not a directory, so a plain file given here is
        // left in place.
        if (sVeiw == null) {
            return;
        }
        for (int i = 0; i < sVeiw.length; i++) {
            if (sVeiw[i].isFile()) {
                sVeiw[i].delete();
            } else {
                // Children go first because File.delete fails on a non-empty directory.
                deleteDirectory(sVeiw[i].getPath());
                sVeiw[i].delete();
            }
        }
        // Runs last, after all entries have been removed.
        directoryFile.delete();
    }

    /**
     * Returns the directory of the given file path.
     *
     * @param filePath the abstract path name for a file
     * @return url of the directory where this file is in
     */
    public static String getDirectory(String filePath) {
        return new File(filePath).getParent();
    }

    /**
     * Creates a new directory with the given name.
     * If a directory on the given path already exists,
     * it doesn't create a new directory.
     *
     * @param directory the directory to create
     * @return <code>true</code> If the directory could be created
     */
    public static boolean createDirectory(String directory) {
        // mkdirs also returns false when the directory already exists.
        return new File(directory).mkdirs();
    }

    /**
     * Makes the given file hidden.
     *
     * @param filePath The file path of the file to hide
     * @return <code>true</code> If the file is successfully hided, <code>false</code> otherwise.
     */
    public static boolean makeHidden(String filePath) {
        try {
            // Uses the Windows attrib command. exec does not wait for it to finish, so true means
            // only that the process could be started, not that the file is now hidden.
            Runtime.getRuntime().exec("attrib +h \"" + filePath + "\"");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the given <code>DataHandler</code> to an output stream, which is
     * referred to this data handler.
     *
     * @param dataHandler the data handler from which the data are read
     * @throws IOException if it is possible to open an output stream to the
     *                     given file path of the file does not refer to a file
     */
    public void writeDataHandleContentIntoFile(DataHandler dataHandler, String filepath,
                                               boolean append) throws IOException {

        // check whether there is acutally a data handler
        if (dataHandler == null) {
            // Checked before opening the output file, so a null handler leaves the target
            // untouched.
            throw new IOException("Specified datahandler is null!");
        }

        // open an input and output streams
        BufferedOutputStream outStream = new BufferedOutputStream(
                new FileOutputStream(
                        new File(filepath), append));
        // The loop ends on a read of 0 or -1 bytes.
        byte[] buf = new byte[1000];
        InputStream in = dataHandler.getInputStream();
        int size;

        // write all the data from the data handler to the given file
        while ((size = in.read(buf)) > 0) {
            outStream.write(buf, 0, size);
        }
        outStream.flush();
        outStream.close();
        in.close();
    }

    /**
     * Writes the given <code>DataHandler</code> to an output stream, which is
     * referred to this date handler.
     *
     * @param dataHandler the data handler from which the data are written
     * @throws IOException if it is possible to open an output stream to the
     *                     given file path of the file does not refer to a file
     */
    public void writeDataHandleContentIntoFile(DataHandler dataHandler, String filepath) throws IOException {
        writeDataHandleContentIntoFile(dataHandler, filepath, false);
    }

    /**
     * Reads the content of a file and adds every line to a list.
     *
     * @param filePath The file path of the file to read
     * @param pattern  The pattern which each line has to match (or <code>null</code> if all should match)
     * @return An list containing all lines which matched the given pattern
     * @throws IOException If the files content could not be read
     */
    public static List readFileContent(String filePath, String pattern) throws IOException {
        List result = null;
        if (filePath != null) {
            File file = new File(filePath);
            if (file != null && file.isFile() && file.canRead()) {
                // Returns an empty list, never null, for a null path or a missing, non-regular or
                // unreadable file.
                result = readFileContent(file, pattern);
            }
        }
        // Returns an empty list instead of null.
        if (result == null)
            result = new ArrayList();
        return result;
    }

    /**
     * Reads the content of a file and adds every line to a list.
     *
     * @param file    The file to read
     * @param pattern The pattern which each line has to match (or <code>null</code> if all should match)
     * @return An list containing all lines which matched the given pattern
     * @throws IOException If the files content could not be read
     */
    public static List readFileContent(File file, String pattern) throws IOException {
        List result = null;
        if (file != null) {
            FileDataSource fDS = new FileDataSource(file);
            if (fDS != null) {
                DataHandler dataHandler = new DataHandler(fDS);
                result = readDataHandlerContent(dataHandler, pattern);
            }
        }
        // Returns an empty list instead of null.
        if (result == null)
            result = new ArrayList();
        return result;
    }

    /**
     * Writes the given String into a file
     *
     * @param file    the File to write the content to
     * @param content the content for the File
     * @throws IOException When it is not possible to open an output stream
     */
    public static void writeToFile(File file, String content) throws IOException {
        writeToFile(file, content, false);
    }

    /**
     * Writes the given String into a file
     *
     * @param file    the File to write the content to
     * @param content the content for the File
     * @param append  <code>false</code> if the current file content should be overwritten
     * @throws IOException When it is not possible to open an output stream
     */
    public static void writeToFile(File file, String content, boolean append) throws IOException {
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        // The first write error is kept so the streams are still closed before it is rethrown.
        // Errors while closing are only printed, so they never replace it.
        IOException ioEx = null;
        try {
            // open all output stuff
            fos = new FileOutputStream(file, append);
            // Uses the platform default charset.
            osw = new OutputStreamWriter(fos);
            bw = new BufferedWriter(osw);

            // write lines to the file
            bw.write(content);
        } catch (IOException ex) {
            // memorize the caught exception
            ioEx = ex;
        }

        try {
            // close all the open streams
            if (bw != null) {
                // Closing the BufferedWriter flushes pending text and closes the wrapped streams,
                // so the later close calls act on streams already closed.
                bw.close();
            }
            if (osw != null) {
                osw.close();
            }
            if (fos != null) {
                fos.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // throw memorized exception
        if (ioEx != null) {
            throw ioEx;
        }
    }

    /**
     * Counts the number of entries in a file which match a given pattern
     *
     * @param file  The file to search in
     * @param regex The regular expression to use for matching the entries
     * @return The number of lines in the file which macthed the pattern
     * @throws IOException When the file can not be found or read
     */
    public static long countEntries(File file, String regex) throws IOException {
        // reads the given file line by line and counts the matching lines
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);

        long result = 0;
        String line;
        Pattern pattern = Pattern.compile(regex);
        line = br.readLine();
        while (line != null) {
            // Lines are trimmed before matching and must match as a whole, so leading or trailing
            // blanks never stop a match here, unlike readDataHandlerContent.
            if (pattern.matcher(line.trim()).matches()) {
                result++;
            }
            line = br.readLine();
        }

        // close all the open streams
        br.close();
        isr.close();
        fis.close();
        return result;
    }

    /**
     * Reads the file content of a data handler line by line and adds each line
     * to a List of Strings.
     *
     * @param dataHandler The data handler containing the file data to read
     * @param pattern     The pattern which each line has to match (or <code>null</code> if all should
     *                    match)
     * @return An list containing all lines which matched the given pattern
     * @throws IOException If the files content could not be read
     */
    public static List readDataHandlerContent(DataHandler dataHandler, String pattern) throws IOException {
        List result = new ArrayList();
        if (dataHandler != null) {
            // open an input stream
            InputStream in = dataHandler.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            Pattern pat = null;
            if (pattern != null) {
                pat = Pattern.compile(pattern);
            }

            // read the data handler content line by line, skipping empty lines
            String line;
            while ((line = br.readLine()) != null) {
                // Empty lines are always dropped, with or without a pattern.
                if (line.length() > 0) {
                    if (pat != null) {
                        // Add the read line to the result list only if it matches the Pattern
                        if (pat.matcher(line).matches()) {
                            result.add(line);
                        }
                    } else {
                        // else add every line
                        result.add(line);
                    }
                }
            }
            br.close();
        }
        return result;
    }

    /**
     * Removes the extension of a file name.
     * If the name does not contain an extension the file name
     * will be returned unchanged.
     *
     * @param filename The file name to remove the extension from
     * @return The file name without extension
     */
    public static String removeFileExtension(String filename) {
        return replaceFileExtension(filename, null, null);
    }

    /**
     * Replaces the extension of a file name with given extension
     *
     * @param filename     The file name to replace the extension in
     * @param newExtension The extension to put in place of the current one
     * @return The file name with an new extension instead the old one
     */
    public static String replaceFileExtension(String filename, String newExtension) {
        return replaceFileExtension(filename, null, newExtension);
    }

    /**
     * Replaces the extension of a file name with a new extension
     *
     * @param filename     The file name to replace the extension in
     * @param oldExtension The old extension to replace
     * @param newExtension The new extension to add
     * @return The file name with an old extension replaced by a new one
     */
    public static String replaceFileExtension(String filename, String oldExtension, String newExtension) {
        // first check the old extension
        if (oldExtension == null) {
            // determine the current extension, if there is none, the extension should be an empty String
            int pointPos = filename.lastIndexOf('.');
            // A point at index 0, as in ".profile", is not an extension, so such names come back
            // unchanged. The old extension includes the point: "data.txt" with new extension
            // ".csv" gives "data.csv", so callers must pass the point themselves.
            if (pointPos > 0) {
                oldExtension = filename.substring(pointPos);
            } else {
                oldExtension = "";
            }
        }

        // check if the new extension should be null
        if (newExtension == null) {
            newExtension = "";
        }

        // remove the old extension
        String result = filename.substring(0, (filename.length() - oldExtension.length()));

        // add the new extension
        result += newExtension;

        return result;
    }

    /**
     * Retrieves the file extension of the given file name (witout point at the beginning)
     *
     * @param filename The file name to extract the extension from
     * @return The extension of the given file name
     */
    public static String getExtension(String filename) {
        String extension = "";

        // determine the file extension
        int pointPos = filename.lastIndexOf(".");
        // Unlike replaceFileExtension, the point is dropped: "archive.tar.gz" gives "gz". A name
        // starting with its only point gives "".
        if (pointPos > 0) {
            extension = filename.substring(pointPos + 1);
        }

        return extension;
    }

    /**
     * Returns a List of all sub files of the given directory.
     *
     * @param directoryFile the File of the directory
     * @param filter        a Filter to define which files should be included
     * @param depth         The depth until which sub folders also should be looked
     * @return a List of File objects for all sub files of the given directory or null.
     */
    public static List getSubfiles(File directoryFile, FilenameFilter filter, int depth) {
        // Depth counts the levels still allowed below this directory: 0 gives only its own files,
        // 1 adds the files of its direct subfolders. A negative depth yields null, which the
        // recursion skips.
        if (depth < 0)
            return null;

        List result = new ArrayList();

        if (directoryFile.isDirectory()) {
            // The filter applies to files only. The second listing finds subdirectories regardless
            // of the filter, so every folder within the depth is searched.
            File[] files = directoryFile.listFiles(filter);
            for (File file : files) {
                // Directories accepted by the filter are left out here and are only descended into
                // below.
                if (!file.isDirectory())
                    result.add(file);
            }

            files = directoryFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.isDirectory();
                }
            });

            for (File file : files) {
                List subResult = GenesisFileUtils.getSubfiles(file, filter, depth - 1);
                if (subResult != null)
                    result.addAll(subResult);
            }
        }
        return result;
    }

    public static void copyDirectory(File sourceLocation, File targetLocation, boolean recursive) throws Exception {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdirs();
            }

            // Without recursion only the target directory is created. Its contents are not copied.
            if (recursive) {
                String[] children = sourceLocation.list();
                for (String child : children) {
                    copyDirectory(new File(sourceLocation, child), new File(targetLocation, child), true);
                }
            }
        } else {

            InputStream in = null;
            FileOutputStream out = null;

            byte[] buf = new byte[4096];

            try {

                in = new FileInputStream(sourceLocation);

                // An existing target file is overwritten.
                out = new FileOutputStream(targetLocation);

                // Copy the bits from input stream to output stream
                int len;
                // read returns -1 at the end of the stream. With a non-empty buffer it never
                // returns 0.
                while ((len = in.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }

            } catch (IOException e) {
                IOException ioException = new IOException("copyFiles: Unable to copy file: " +
                                                                  sourceLocation.getAbsolutePath() + "to" + targetLocation.getAbsolutePath() + ".");
                ioException.initCause(e);
                // The new exception takes the stack trace of the original, so the trace points to
                // the failed read or write rather than to this line.
                ioException.setStackTrace(e.getStackTrace());
                throw ioException;
            } finally {

                if (in != null) in.close();
                if (out != null) out.close();
            }
        }

    }

    public static String getFileContentAsString(String filePath) {
        return getFileContentAsString(filePath, null);
    }

    public static String getFileContentAsString(String filePath, Frame frm) {
        BufferedReader in = null;
        StringBuffer buffer = new StringBuffer();
        File fFile = new File(filePath);
        boolean showProgressDlg = false;
        ProgressBar progressDlg = null;
        double progressStepWidth = 0;
        int bytesReaded = 0;
        int lastProgress = 0;
        int progress = 0;
        if (frm != null) {
            // The progress dialog appears only when a frame is given and the file is larger than
            // 100,000 bytes. Smaller files are read without any feedback.
            showProgressDlg = fFile.length() > 100000;
            if (showProgressDlg) {
                int progressMaxValue = 250;
                // Scales read characters onto the 250 steps of the bar. For a 1,000,000 byte file
                // the width is 0.00025, so the bar moves one step every 4,000 characters.
                progressStepWidth = progressMaxValue / (1.0 * fFile.length());
                progressDlg = new ProgressBar(frm, "Reading file", new Color(0, 0, 128), new Color(0, 128, 255),
                        Color.black, Color.black, progressMaxValue);
            }
        }
        if (filePath == null) {
            return null;
        } else {
            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(fFile)));
            } catch (FileNotFoundException ex) {
                return null;
            }
        }
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (showProgressDlg) {
                    bytesReaded += line.length() + 1;
                    progress = (int) (progressStepWidth * bytesReaded);
                    // The dialog is updated only when the integer step rises, not once per line.
                    if (progress > lastProgress) {
                        progressDlg.set(progress);
                        lastProgress = progress;
                    }

                }
                buffer.append(line + "\n");
            }
            in.close();
            if (showProgressDlg) {
                progressDlg.dispose();
            }
        } catch (IOException e) {
            if (showProgressDlg) {
                progressDlg.dispose();
            }
            e.printStackTrace();
            return null;
        }
        return buffer.toString();
    }

    public static File getFile() {
        File result = null;
        JFileChooser fc = new JFileChooser(ProgramProperties.getInstance().getDataDirectory());
        fc.setPreferredSize(new Dimension(600, 500));
        // Returns null when the dialog is cancelled or closed.
        if (fc.showSaveDialog(ProgramProperties.getInstance().getMainFrame()) == JFileChooser.APPROVE_OPTION) {
            result = fc.getSelectedFile();
        }
        return result;
    }

    public static void writeStringToFile(String path, String content) {
        try {
            File file = null;
            // A null path lets the user pick the file in a save dialog. Cancelling it returns
            // without writing.
            if (path == null) {
                file = GenesisFileUtils.getFile();
            } else {
                file = new File(path);
            }

            if (file == null) {
                return;
            }

            file.createNewFile();
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            out.write(content);
            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void writeDataHandlerToFile(String path, DataHandler dh) {
        if (dh == null) {
            return;
        }
        try {
            writeDataHandler(path, dh);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void writeDataHandler(String path, DataHandler dh) throws IOException {
        File file = new File(path);
        // getParentFile is null for a bare file name. The exception reaches the caller of this
        // helper.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(path));
        dh.writeTo(os);
        os.flush();
        os.close();
    }

    public static void writeDataHandlerToFileAndDeleteDh(String path, DataHandler dh) {
        if (dh == null) {
            return;
        }

        // The data handler is kept if writing fails.
        try {
            writeDataHandler(path, dh);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        if (!at.ixdavan.genome.cluster.utils.FileUtils.deleteLocalPersistentDataHandler(dh)) {
            System.out.println
                    ("[GenesisFileUtils] Warning: The local persistent data handler " +
                            dh.getName() + " could not be deleted");
        }
    }

    public static void copyFile(String srFile, String dtFile) {
        copyFile(null, srFile, dtFile, false);
    }

    public static void copyFile(Frame frm, String srFile, String dtFile) {
        copyFile(frm, srFile, dtFile, false);
    }

    public static void copyFile(Frame frm, String srFile, String dtFile, boolean readonly) {
        try {
            File f2 = new File(dtFile);
            // A target path without a parent makes getParentFile return null. The exception is
            // caught below like any other copy error.
            f2.getParentFile().mkdirs();

            FileInputStream in = new FileInputStream(new File(srFile));
            FileOutputStream out = new FileOutputStream(f2);

            FileChannel inC = in.getChannel();
            FileChannel outC = out.getChannel();

            // A single transferFrom call with the source size as count; the target is written from
            // position 0.
            outC.transferFrom(inC, 0, inC.size());

            if (readonly) {
                // The read-only flag is set after the data is written, before the channels are
                // closed.
                f2.setReadOnly();
            }

            inC.close();
            outC.close();
        } catch (Exception ex) {
            // Errors are never thrown to the caller. They are shown in a dialog if a frame is
            // given, otherwise printed.
            if (frm != null) {
                new at.ixdavan.genome.util.swing.MessageDialog(frm,
                        "Could not copy file\nCause: " + ex.getMessage(), "File Copy",
                        "Error", 10);
            } else {
                ex.printStackTrace();
            }
        }
    }

    public static boolean saveXMLFile(Frame frame, String sDestination, Document docDest) {
        File persistanceFile = null;

        try {
            // Use a Transformer for output
            TransformerFactory tFactory = TransformerFactory.newInstance();

            // set the indentation to 2 if the factory supports it
            try {
                // Factories that do not know this attribute throw IllegalArgumentException. It is
                // ignored so the default indentation is used instead.
                tFactory.setAttribute("indent-number", new Integer(2));
            } catch (Exception e) {
            } //do nothing, just use the default

            Transformer transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Indent amount for Xalan-based transformers, which do not use the factory attribute.
            transformer.setOutputProperty(
                    "{http://xml.apache.org/xslt}indent-amount", "2");

            DOMSource source = new DOMSource(docDest);

            persistanceFile = new File(sDestination);
            StreamResult result = new StreamResult(persistanceFile);
            transformer.transform(source, result);

            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(persistanceFile), "utf-8");
            try {
                transformer.transform
                        (new DOMSource(docDest),
                                new StreamResult(writer));
            } finally {
                writer.close();
            }

        } catch (TransformerConfigurationException tce) {
            System.out.println("* Transformer Factory error");
            System.out.println("  " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;
            if (tce.getException() != null)
                x = tce.getException();
            x.printStackTrace();
            return false;

        } catch (TransformerException te) {
            System.out.println("* Transformation error");
            System.out.println("  " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;
            if (te.getException() != null)
                x = te.getException();
            x.printStackTrace();
            return false;

        } catch (Exception e) {
            if (frame != null)
                new MessageDialog(frame, "Could save file!", persistanceFile.getName(),
                        10);
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
