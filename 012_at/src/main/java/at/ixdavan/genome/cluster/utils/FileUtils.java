/*
 * Helpers for common file work. They read files, DataHandlers and DataSources into strings or byte
 * arrays, copy and delete files, and search directory trees with FilenameFilters. The three
 * byte-array readers share readAll, which reads until end of stream and uses available() only as a
 * starting capacity. copyDataHandlerContentToLocalPersistentDataHandler and
 * deleteLocalPersistentDataHandler work as a pair: the first copies content into a temp file
 * wrapped in a FileDataSource, and the second deletes that file. Many helpers print a failure and
 * return null or false, while copyFile rethrows as a RuntimeException.
 */
package at.ixdavan.genome.cluster.utils;

import at.ixdavan.genome.cluster.utils.filenamefilter.ExtensionFilenameFilter;
import at.ixdavan.genome.cluster.utils.filenamefilter.JobIDDirectoryFilter;
import at.ixdavan.genome.cluster.utils.filenamefilter.PrefixSuffixFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Stack;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

/**
 * FileUtils contains "Utilities" for a better handling of
 * common file operations ...
 */
public class FileUtils {

    /**
     * getFileContentAsString
     * 
     * @param filename
     *            String
     * @return String
     */
    public String getFileContentAsString(String filename) {
        BufferedReader filereader = null;
        String line = null;
        StringBuffer filecontent = new StringBuffer();

        // A null name returns null. A missing file prints a trace and returns null, while an empty
        // file returns the empty string.
        if (filename == null)
            return null;

        try {
            filereader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(filename)));
        } catch (FileNotFoundException e) {
			System.out.println();
            e.printStackTrace();
            return null;
        }

        try {
            while ((line = filereader.readLine()) != null) {
                // readLine drops each line ending and one \n is appended per line, so "a\r\nb"
                // becomes "a\nb\n" and a last line with no ending still gains one.
                filecontent.append(line + "\n");
            }
            filereader.close();

        } catch (IOException io_exception) {
            io_exception.printStackTrace();
            return null;
        }

        return filecontent.toString();
    }

    /**
     * getFileContentAsByteArray
     * 
     * @param filename
     *            String
     * @return byte[]
     */
    public static byte[] getFileContentAsByteArray(String filename) {
        byte[] file_content = (byte[]) null;
        FileInputStream input_stream = null;
        int bytes = 0;

        // A null name, a missing file and a read error all return null. Only a read error is
        // reported on stderr.
        if (filename == null)
            return null;

        try {
            // The stream is closed only when reading succeeds.
            input_stream = new FileInputStream(filename);
            // available() only sizes the initial buffer; the stream is read to its end.
            bytes = input_stream.available();

            file_content = readAll(input_stream, bytes);
            input_stream.close();
            input_stream = null;

        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            System.err.println("Error reading File " + filename + "!!!"
                    + e.getMessage());
            return null;
        }

        return file_content;
    }

    /**
     * getDataHandlerContentAsByteArray
     * 
     * @param datahandler
     *            DataHandler
     * @return byte[]
     */
    public static byte[] getDataHandlerContentAsByteArray(
            DataHandler datahandler) {
        byte[] file_content = (byte[]) null;
        InputStream input_stream = null;
        int bytes = 0;

        if (datahandler == null)
            return null;

        try {
            // Each call opens a fresh stream from the handler and reads it to its end.
            input_stream = datahandler.getInputStream();
            // available() only sizes the initial buffer; the stream is read to its end.
            bytes = input_stream.available();

            file_content = readAll(input_stream, bytes);
            input_stream.close();
            input_stream = null;

        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            // Unlike the file reader, a read error here prints both the stack trace and a message
            // naming the handler.
            System.err.println("Error reading datahandler "
                    + datahandler.getName() + "!!!" + e.getMessage());
            return null;
        }

        return file_content;
    }


    public static DataHandler copyDataHandlerContentToLocalPersistentDataHandler(
            DataHandler datahandler) {

        if (datahandler == null)
            return null;

        BufferedOutputStream output_stream;
        try {
            BufferedInputStream input_stream = new BufferedInputStream(datahandler
                    .getInputStream());

            // With a null suffix the temp file gets the prefix attachment_copy_ and the suffix
            // .tmp in the default temp directory. deleteOnExit removes it at normal JVM exit if
            // deleteLocalPersistentDataHandler has not already done so.
            File temp_datahandler_file = File
                    .createTempFile("attachment_copy_", null);
            temp_datahandler_file.deleteOnExit();

            output_stream = new BufferedOutputStream(new FileOutputStream(
                    temp_datahandler_file));

            int len;
            byte buffer[] = new byte[1024];

            // Copies in 1024-byte chunks until read returns -1.
            while ((len = input_stream.read(buffer)) > 0)
                output_stream.write(buffer, 0, len);

            input_stream.close();
            output_stream.flush();
            output_stream.close();

            output_stream = null;
            input_stream = null;
            
            // The original handler is closed only when its runtime class implements Closeable.
            if (datahandler instanceof Closeable) {
            	((Closeable)datahandler).close();
            }

            // The returned handler reads from the temp file, so it stays usable after the original
            // source is gone. Its FileDataSource is what deleteLocalPersistentDataHandler expects.
            return new DataHandler(new FileDataSource(temp_datahandler_file));

        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            System.err.println("Error reading datahandler "
                    + datahandler.getName() + "!!!" + e.getMessage());
            return null;
        }
    }


    public static boolean deleteLocalPersistentDataHandler(DataHandler dh) {
        if (dh == null)
            return false;

        // The cast requires a handler backed by a FileDataSource, such as those returned by
        // copyDataHandlerContentToLocalPersistentDataHandler; any other data source type throws
        // ClassCastException here.
        FileDataSource ds = (FileDataSource) dh.getDataSource();
        if (ds == null)
            return false;

        File ds_file = ds.getFile();
        // A file that is missing or not writable returns false without any attempt to delete it.
        if ((ds_file == null) || (!ds_file.exists()) || (!ds_file.canWrite()))
            return false;

        ds = null;
        dh = null;

        // A failed delete is both logged to stderr and returned as false.
        boolean return_value = ds_file.delete();
        if (!return_value) {
            System.err
                    .println("WARNING: deleteLocalPersistentDataHandler delete file: "
                            + ds_file.getAbsolutePath() + " NOT successful");
        }
        return return_value;
    }


    /**
     * writeStringToFile
     * 
     * @param filePath
     *            String
     * @param string
     *            String
     */
    public static void writeStringToFile(String filePath, String string) {
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            // getBytes uses the platform default charset. The target is created or truncated, and
            // any failure, including a null string, is printed and swallowed.
            out.write(string.getBytes());
            out.flush();
            out.close();
            out = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getProperty(String key) {
        // The resource is found through the context class loader and loaded again on every call. A
        // missing key returns null, and so does a key when reading failed, because the Properties
        // object is then empty.
        URL url = Thread.currentThread().getContextClassLoader().getResource(
                "clusterclient.properties");
        Properties properties = new Properties();
        InputStream strIn;
        try {
            strIn = url.openStream();
            properties.load(strIn);
            strIn.close();
            strIn = null;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return properties.getProperty(key);

    }
    
    
    public static void copyFile(String sourcePath, String destinationPath) {
        // Copies without making the target read-only.
        copyFile(sourcePath, destinationPath, false);
    }

    public static void copyFile(String sourcePath, String destinationPath,
            boolean readonly) {
        try {
            File outputFile = new File(destinationPath);
            FileInputStream input_stream = new FileInputStream(new File(
                    sourcePath));
            // Opening the output creates the destination or truncates an existing one before any
            // bytes move.
            FileOutputStream output_stream = new FileOutputStream(outputFile);
            FileChannel source = input_stream.getChannel();
            FileChannel target = output_stream.getChannel();
            // transferTo may move fewer bytes than requested in one call, so it is repeated
            // until all bytes are moved.
            long position = 0;
            long size = source.size();
            while (position < size)
                position += source.transferTo(position, size - position, target);
            // The target is marked read-only only after all bytes have been transferred.
            if (readonly) {
                outputFile.setReadOnly();
            }
            source.close();
            target.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure is printed and then rethrown unchecked, so callers do not get a null or
            // false result as from the other helpers.
            throw new RuntimeException(ex);
        }
    }

    /**
     * findAllFilesWithExtension scan all directories for files, which end on
     * extension
     * 
     * @param start_directory_name
     *            String
     * @param extension
     *            String
     * @return ArrayList<String>
     */
    public static ArrayList<String> findAllFilesWithExtension(
            String start_directory_name, String extension) {
        return findAllFilesWithFilter(start_directory_name,
                new ExtensionFilenameFilter(extension));
    }

    /**
     * findAllFilesWithPrefixSuffix
     * 
     * @param start_directory_name
     *            String
     * @param prefix
     *            String
     * @param suffix
     *            String
     * @return ArrayList<String>
     */
    public static ArrayList<String> findAllFilesWithPrefixSuffix(
            String start_directory_name, String prefix, String suffix) {
        return findAllFilesWithFilter(start_directory_name,
                new PrefixSuffixFilter(prefix, suffix));
    }

    /**
     * findAllFilesWithFilter
     * 
     * @param start_directory_name
     *            String
     * @param filter
     *            FilenameFilter
     * @return ArrayList<String>
     */
    public static ArrayList<String> findAllFilesWithFilter(
            String start_directory_name, FilenameFilter filter) {
        ArrayList<String> found_files = new ArrayList<String>();
        // Directories still to scan. Popping from a stack walks the tree depth first, visiting the
        // last directory found first.
        Stack<File> unfinished_directories = new Stack<File>();

        File start_directory = new File(start_directory_name);

        // A start path that is not a directory gives an empty list.
        if (start_directory.isDirectory())
            unfinished_directories.push(start_directory);

        while (unfinished_directories.size() > 0) {
            File current_directory = (File) unfinished_directories.pop();

            // The filter also applies to subdirectory names, so a subdirectory is entered only if
            // its name passes. list returns null when a directory cannot be read, and that
            // directory is then skipped.
            String[] filenames = current_directory.list(filter);
            if (filenames != null)
                for (int i = 0; i < filenames.length; i++) {
                    File file = new File(current_directory.getAbsolutePath()
                            + File.separator + filenames[i]);

                    // Directories are only queued for scanning and never returned. Only other
                    // entries are added, as absolute paths.
                    if (file.isDirectory())
                        unfinished_directories.push(file);
                    else
                        found_files.add(current_directory.getAbsolutePath()
                                + File.separator + filenames[i]);
                }
        }

        return found_files;
    }

    /**
     * findAllDirectoriesWithFilter
     * 
     * @param start_directory_name
     *            String
     * @param filter
     *            FilenameFilter
     * @return ArrayList<String>
     */
    public static ArrayList<String> findAllDirectoriesWithFilter(
            String start_directory_name, FilenameFilter filter) {
        ArrayList<String> found_files = new ArrayList<String>();
        Stack<File> unfinished_directories = new Stack<File>();
        JobIDDirectoryFilter jid_filter = null;
        String job_id = null;

        File start_directory = new File(start_directory_name);

        // Only a JobIDDirectoryFilter supplies a job id. For any other filter job_id stays null,
        // and the tree is walked but the result is empty.
        if (JobIDDirectoryFilter.class.isInstance(filter)) {
            jid_filter = (JobIDDirectoryFilter) filter;
            job_id = jid_filter.getJobId();
        }

        if (start_directory.isDirectory())
            unfinished_directories.push(start_directory);

        while (unfinished_directories.size() > 0) {
            File current_directory = (File) unfinished_directories.pop();

            String[] filenames = current_directory.list(filter);
            if (filenames != null)
                for (int i = 0; i < filenames.length; i++) {
                    File file = new File(current_directory.getAbsolutePath()
                            + File.separator + filenames[i]);

                    // Every directory that passes the filter is pushed, including ones already
                    // matched, so nested directories with the same name are found too.
                    if (file.isDirectory()) {
                        unfinished_directories.push(file);

                        // The name must equal the job id exactly: with id "17", an entry "17" is
                        // collected but "170" is not.
                        if ((job_id != null)
                                && (filenames[i].compareTo(job_id) == 0))
                            found_files.add(current_directory.getAbsolutePath()
                                    + File.separator + filenames[i]);

                    }
                }
        }

        return found_files;
    }

    /**
     * recursiveDeleteDir deletes files in dir and dir itself, stops at the
     * first entry that could not be deleted
     * 
     * @param dir_name
     *            String
     * @return boolean
     */
    public static boolean recursiveDeleteDir(String dir_name) {
        File dir = new File(dir_name);

        // Children are deleted first because File.delete fails on a non-empty directory. For a
        // plain file path the loop is skipped and the file itself is deleted.
        if (dir.isDirectory()) {
            String[] directory_entries = dir.list();

            for (int i = 0; i < directory_entries.length; i++) {
                boolean success = recursiveDeleteDir(dir_name + File.separator
                        + directory_entries[i]);
                // The first failure returns false at once, leaving the remaining entries and every
                // enclosing directory in place.
                if (!success)
                    return false;
            }
        }

        // Also returns false when the path does not exist.
        return dir.delete();
    }

    /**
     * createByteArrayFromCompressedDataHandlerContent
     * 
     * @param data_handle
     *            DataHandler
     * @param tempfile_seed
     *            String
     * @return byte[]
     */
    public static byte[] createByteArrayFromCompressedDataHandlerContent(
            DataHandler data_handle, String tempfile_seed) {
        byte[] result = (byte[]) null;
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        try {
            // ZIPCompressor supplies a temp file built from the handler. That file is read fully
            // into memory and then deleted.
            File temp_file = (new ZIPCompressor())
                    .getUnCompressedFileFromCompressedDataHandle(data_handle,
                            tempfile_seed);

            byte[] buffer = new byte[1024];

            BufferedInputStream buffered_input_stream = new BufferedInputStream(
                    new FileInputStream(temp_file));
            int len;

            while ((len = buffered_input_stream.read(buffer)) > 0)
                boas.write(buffer, 0, len);

            boas.close();
            buffered_input_stream.close();
            // The temp file is deleted only on this success path. An IOException returns null and
            // leaves the file in place.
            temp_file.delete();
            
            result = boas.toByteArray();
            boas = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static byte[] getDataSourceContentAsByteArray(DataSource data_source) {
        byte[] file_content = (byte[]) null;
        InputStream input_stream = null;
        int bytes = 0;

        // Follows the same pattern as the handler reader but takes the DataSource directly. A
        // FileNotFoundException returns null without any message.
        if (data_source == null)
            return null;

        try {
            input_stream = data_source.getInputStream();
            // available() only sizes the initial buffer; the stream is read to its end.
            bytes = input_stream.available();

            file_content = readAll(input_stream, bytes);
            input_stream.close();
            input_stream = null;

        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            System.err.println("Error reading data_source "
                    + data_source.getName() + "!!!" + e.getMessage());
            return null;
        }

        return file_content;
    }

    /**
     * size_hint only sets the starting capacity, and the buffer grows as needed, so a hint of 0
     * from available() still reads everything. For example, 2500 bytes that arrive as reads of
     * 1024, 1024 and 452 give one 2500-byte array.
     */
    private static byte[] readAll(InputStream in, int size_hint) throws IOException {
        ByteArrayOutputStream boas = new ByteArrayOutputStream(size_hint);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1)
            boas.write(buffer, 0, len);
        return boas.toByteArray();
    }

    /**
     * Closes a resource and ignores null. A close failure is printed rather than thrown, so
     * callers need no try/catch around it.
     */
    public static void closeResource(Closeable resource) {
    	if (resource == null) {
    		return;
    	}
    	
    	try {
			resource.close();
		} catch (IOException e) {
			System.out.println("could not close stream: " + resource);
			e.printStackTrace();
		}
    }
    
    
}
