package at.ixdavan.genome.util;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.ParsedEntry;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

public class FileUtils 
{
	public FileUtils ()
	{
		
	}
	
	//looks up the given property in the property file clusterclient.properties on the classpath
	public String getProperty (String key)
	{
		return getPropertyFromFile(key, "clusterclient.properties");
	}
	
	//this method makes it possible to look for properties of all kinds in a file using the
	//property filename as a parameter, so the program does not depend to this fixed property file
	public String getPropertyFromFile (String key, String property_filename) 
	{
		// If the resource is not on the classpath, url is null and openStream throws a
		// NullPointerException, which the IOException catch does not handle.
		URL url = Thread.currentThread().getContextClassLoader().getResource(property_filename);     
		Properties properties = new Properties();
		
		try 
		{		
			InputStream strIn = url.openStream();
			properties.load(strIn);
			strIn.close();						
		} 
		catch(IOException e) 
		{
			e.printStackTrace();
		}				
		
		// After a load failure this returns null for every key.
		return properties.getProperty(key);
	}
	
	public static boolean exists(String path){
		File file = new File(path);
		return file.exists();
	}
	
	/**
	 * Copies a file, replacing the target; a failure is printed.
	 */
	public static void copyFile(String sourcePath, String targetPath){
		try {
			java.nio.file.Files.copy(new File(sourcePath).toPath(), new File(targetPath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getFileName(String path){
		File file = new File(path);
		return file.getName();
	}
	
	public static String getFilePathWithType(String path, String ending){
		// Only a dot after the last directory separator starts the extension, e.g. "a.b/c" with
		// "txt" gives "a.b/c.txt".
		int position = path.lastIndexOf(".");
		if (position <= Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar)))
			position = path.length();
		return path.substring(0, position)+"."+ending;
	}
	
	public static boolean deleteFile(String path){
		File file = new File(path);
		return file.delete();
	}
	
	/**
	 * Deletes depth-first, because a directory can only be removed once it is empty. Individual
	 * delete failures are ignored, so leftovers stay in place silently.
	 */
	public static void deleteDirectory(String path){
		File file = new File(path);
		File allFiles[] = file.listFiles();		
		if(allFiles==null)
			return;
		for(int i=0; i < allFiles.length;i++){
			if(allFiles[i].isFile()){
				allFiles[i].delete();
			}
			else{
				deleteDirectory(allFiles[i].getPath());
				allFiles[i].delete();
			}
		}		
		file.delete();
	}
	
	public static String getDirectory(String path){
		File file = new File(path);
		return file.getParent();
	}
	
	public static boolean createDirectory(String path){
		File file = new File(path);
		return file.mkdirs();
	}
	
	public static boolean makeHidden (String path) {
	    try
	    {
	        // Sets the hidden attribute with the Windows attrib command. true only means the
	        // process started, not that attrib succeeded, and the process is not waited for.
	        Runtime.getRuntime().exec("attrib +h \"" + path + "\"");
	        return true;
	    }
	    catch(Exception ex)
	    {
	    	return false;
	    }
	}
	
	/**
	 * Transforms the incoming DataHandler object which wraps a file into an actual file specified
	 * by the name/pathway of the second param. 
	 * @param dh The datahandler wrapping the actual file.
	 * @param file_name name of the file which will store the content of the datahandler object.
	 * @param append_if_exists if true the content is appended to an existing file.
	 * @throws IOException 
	 */
	public void writeDataHandleContentIntoFile(DataHandler dh, String file_name, boolean append_if_exists) throws IOException {
		
		if (dh == null)
			throw new IOException("Specified datahandler is null!");
		
		BufferedOutputStream output_stream = new BufferedOutputStream(new FileOutputStream(new File(file_name), append_if_exists));
		byte[] buffer = new byte[1000];
		InputStream input_stream = dh.getInputStream();
		int len = 0;
		// Stops at the first read returning 0 or less. Read returns -1 at end of stream; stopping
		// on 0 is safe only because blocking streams never return 0 for a non-empty buffer.
		while ((len = input_stream.read(buffer)) >0) {
			output_stream.write(buffer, 0, len);
		}
		
		output_stream.flush();
		output_stream.close();
		input_stream.close();
		// Streams are not closed if copying throws.
		if (dh instanceof Closeable) {
			((Closeable) dh).close();
		}
	}
	
	/**
	 * Calls {@link #writeDataHandleContentIntoFile(DataHandler, String, boolean)} with third param set to false 
	 * (prvious content in output file is dropped).
	 * @param dh
	 * @param file
	 * @throws IOException
	 */
	public void writeDataHandleContentIntoFile(DataHandler dh, String file) throws IOException {
		writeDataHandleContentIntoFile(dh, file, false);
	}

	/**
	 * Reads a file's content line by line and returns all lines from it that are matching the provided regex pattern string.
	 * @param file_name the full pathway of the file
	 * @param pattern_string
	 * @return empty list - if file does not exist 
	 * @throws IOException
	 * @see {@link #readFileContent(File, String)}
	 */
	public static List<String> readFileContent(String file_name, String pattern_string) throws IOException {
		if (file_name != null) {
			File input_file = new File(file_name);
			// A missing, unreadable or non-regular file gives an empty list rather than an
			// exception.
			if (input_file != null && input_file.isFile() && input_file.canRead()) {
				return readFileContent(input_file, pattern_string);
			}
		}
		return new ArrayList<String>();
	}
	
	public static List<String> readFileContent(File file, String pattern_string) throws IOException {
		if (file != null) {
			FileDataSource file_ds = new FileDataSource(file);
			if (file_ds != null) {
				return readDataHandlerContent(new DataHandler(file_ds),pattern_string);
			}
		}
		return new ArrayList<String>();
	}

	public static void writeToFile(File file, String content) throws IOException {
		writeToFile(file,content,false);
	}
	
	public static void writeToFile(File file, String content, boolean append) throws IOException {
		
		FileOutputStream os = null;
		OutputStreamWriter writer = null;
		BufferedWriter bw = null;
		// The write error is held back so that all three streams are closed first, then rethrown.
		// Close errors are only printed. Uses the platform default charset.
		IOException rethrow = null;
		try {
			os = new FileOutputStream(file,append);
			writer = new OutputStreamWriter(os);
			bw = new BufferedWriter(writer);
			bw.write(content);
		}
		catch (IOException e) {
			rethrow = e;
		}
		try {
			if (bw != null)
				bw.close();
			if (writer != null)
				writer.close();
			if (os != null)
				os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rethrow != null)
			throw rethrow;
	}

	/**
	 * Counts the number of entries (e.g., sequence entries) in file which matches the provided regex expression (pattern_str)
	 * @param file
	 * @param pattern_str
	 * @return the number of line which match the provided regex pattern. This is not necessarily the total number of lines in the file.
	 * @throws IOException
	 */
	public static long countEntries(File file, String pattern_str)
			throws IOException {
		FileInputStream fis = new FileInputStream(file);
		InputStreamReader reader = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(reader);
		long ret = 0;
		Pattern pat = Pattern.compile(pattern_str);
		for (String line = br.readLine() ; line != null ; line = br.readLine()) {
			// Lines are trimmed before matching, and the whole trimmed line must match, not just a
			// part of it.
			if (pat.matcher(line.trim()).matches())
				ret++;
		}
		br.close();
		reader.close();
		fis.close();
		return ret; 
	}
	/**
	 * Calculates the number of entries in an entry file (e.g., Genbank file).
	 * @param file entry file (e.g., Genbank file)
	 * @param format the format definition used to read the entries from file.
	 * @return total number of entries
	 * 
	 * @throws IOException
	 * @throws RawEntryReaderException
	 * 
	 * @see #countEntries(File, String)
	 */
	public static long countEntries(File file,
			FormatDefinitionInterface format) throws IOException,
			RawEntryReaderException {
		FileInputStream fis = new FileInputStream(file);
		long ret = countEntries(fis, format);
		fis.close();
		return ret;
	}

	/**
	 * Calculates the number of entries contained in the provided input stream.
	 * @param is inputstream (e.g., file inputstream)
	 * @param format the format definition used to read the entries from file.
	 * @return total number of entries
	 * @throws RawEntryReaderException
	 */
	public static long countEntries(InputStream is,
			FormatDefinitionInterface format) throws RawEntryReaderException {
		// Counts by fully parsing each entry, so it costs as much as reading the entries. The
		// stream is left open for the caller to close.
		EntryReader<ParsedEntry> reader = new EntryReader<ParsedEntry>(is, format);
        long ret = 0L;
        while(reader.next() != null) {
            ret++;
        }
        return ret;
	}

	/**
	 * Reads a datahandler content line by line and returns all lines from it that are matching the provided regex pattern string.
	 * Empty lines are skipped.
	 * @param dh
	 * @return the list of lines that match the provided pattern (if pattern_string is null, then the complete file content).
	 * @throws IOException
	 */
	public static List<String> readDataHandlerContent(DataHandler dh, String pattern_string) throws IOException {

		ArrayList<String> return_list = new ArrayList<String>();
		
		if (dh != null) {

			InputStream is = dh.getInputStream();
			BufferedReader ir = new BufferedReader(new InputStreamReader(is));
			Pattern pattern_ = null;
			if (pattern_string != null)
				pattern_ = Pattern.compile(pattern_string);
			String line;
			// Reads until end of data.
			while ((line = ir.readLine()) != null) {
				// Empty lines are dropped even when no pattern is given.
				if (line.length() > 0) {
					if (pattern_ != null) {
						// matches() needs the whole line to match, unlike find().
						if (pattern_.matcher(line).matches()) {
							return_list.add(line);
						}
					} else {
						return_list.add(line);
					}
				}
			}
			ir.close();
			return return_list;
		} 

		return return_list;
	}
	
	/**
	 * Cuts off everything starting from the last dot inclusive up to the end of the provided filename.
	 * @param filename
	 * @return the name of the provided file without its extension.
	 */
	public static String removeFileExtension(String filename) {
		return replaceFileExtension(filename,null,null);
	}

	/**
	 * Replaces all characters starting from the last dot of the provided filename with the new extension.
	 * @param filename
	 * @param newextension
	 * @return the name with the new extension. If no newextension was provided, then no extension will be appended.
	 */
	public static String replaceFileExtension(String filename, String newextension) {
		return replaceFileExtension(filename,null,newextension);
	}
	
	/**
	 * Replaces the old extension of the provided filename with the new one.
	 * @param filename
	 * @param oldextension if null the last dot plus the characters up to the end of filename are taken as old extension.
	 * @param newextension if null no new extension is given
	 * @return
	 */
	public static String replaceFileExtension(String filename, String oldextension, String newextension) {
		if (oldextension == null) {
			int index = filename.lastIndexOf('.');
			// index > 0 treats a leading dot as part of the name, so ".bashrc" keeps its full name
			// and gets no extension.
			if (index > 0) {
				oldextension = filename.substring(index);
			} else
				oldextension = "";
		}
		if (newextension == null)
			newextension = "";
		// A supplied oldextension is cut by length only, without checking that the name really
		// ends with it. Example: "a.fasta" with oldextension ".txt" gives "a.f".
		String chopped = filename.substring(0,filename.length() - oldextension.length());
		return chopped + newextension;
	}

	/**
	 * 
	 * @param filename
	 * @return returns the extension of the filename. Eg. somefile.xml -> xml. If no extension found, empty string is returned
	 */
	public static String getExtension(String filename) {
		String ret = "";
		int index = filename.lastIndexOf(".");
		// Example: "archive.tar.gz" returns "gz"; ".hidden" returns "".
		if (index > 0)
			ret = filename.substring(index+1);
		return ret;
	}
	
	/**
	 * True if file does not exist or does not contain any characters.
	 * @param file
	 * @return
	 */
	public static boolean isEmpty(File file) {
		if (!file.exists())
			return true;
		// A directory's length() is unspecified, so an existing directory may count as empty.
		if (file.length() <= 0)
			return true;
		return false;
	}
	
	/**
	 * 
	 * @param file
	 * @param filter
	 * @param maxdepth
	 * @return null if maxdepth is negative, an empty list if not a directory
	 */
	public static List<File> getSubfiles(File file, FilenameFilter filter, int maxdepth) {
		if (maxdepth < 0)
			return null;
		List<File> ret = new ArrayList<File>();
		if (file.isDirectory()) {
			// The filter is applied only to files. Subdirectories are walked regardless of the
			// filter. listFiles returns null on an I/O error, which throws here.
			for (File sub:file.listFiles(filter)) {
				if (!sub.isDirectory()) {
					ret.add(sub);
				}
			}
			
			for (File sub:file.listFiles(new FileFilter(){
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}
			})) {
				List<File> subs = getSubfiles(sub,filter,maxdepth-1);
				if (subs != null)
					ret.addAll(subs);
			}
			return ret;
		}
		return ret;
	}
	
	
	/**
	 * Copy all files and subfolders recursively from srcdir into destdir.
	 * Note that files already existing in destdir may be overwritten. 
	 * Clean the destdir first if necessary. 
	 * @param srcdir existing source directory
	 * @param destdir target directory which will be created if not existing.
	 * @param recursive
	 * @throws Exception 
	 */
	public static void copyDirectory(File srcdir, File destdir, boolean recursive) throws Exception {
		// With recursive false only destdir is created and nothing is copied. A file passed as
		// srcdir is copied directly.
		if (srcdir.isDirectory()) {
			if (!destdir.exists())
				destdir.mkdirs();
			if (recursive) {
				for (String file:srcdir.list()) {
					copyDirectory(new File(srcdir,file),new File(destdir,file),true);
				}
			}
		} else {
			FileInputStream fin = null;
			FileOutputStream fout = null;
			byte[] buffer = new byte[0x1000];
			int bytesRead;
			try {
				fin = new FileInputStream(srcdir);
				fout = new FileOutputStream(destdir);
				// >= 0 keeps looping on 0-byte reads and ends only at -1.
				while ((bytesRead=fin.read(buffer)) >= 0) {
					fout.write(buffer, 0, bytesRead);
				}
			} catch (IOException e) {
				final IOException wrapper = new IOException("copyFiles: Unable to copy file: "+srcdir.getAbsolutePath() +"to" + destdir.getAbsolutePath()+".");
				wrapper.initCause(e);
				// The stack trace is replaced with the cause's trace, so the wrapper points to
				// where the copy failed.
				wrapper.setStackTrace(e.getStackTrace());
				throw wrapper;
			} finally {
				if(fin != null) {
					closeResource(fin);
				}
				if(fout != null) {
					closeResource(fout);
				}
			}
		}
	}
	
	public static void closeResource(Closeable resource) {
		if(resource == null) {
			return;
		}
		try {
			resource.close();
		} catch (IOException e) {
			System.out.println("could not close stream: "+resource);
			e.printStackTrace();
		}
	}

	public static String calculateMD5Sum(File file) throws Exception {
		try {
			InputStream is = new FileInputStream(file);
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int read = 0;
			while ((read = is.read(buffer)) > 0) {
				md.update(buffer,0,read);
			}
			// The stream is not closed if reading throws.
			is.close();
			byte[] md5 = md.digest();
			BigInteger bi = new BigInteger(1,md5);
			// Leading zero bytes are dropped by BigInteger, so the hex string can be shorter than
			// 32 chars. Pad it before comparing with fixed-width sums.
			return bi.toString(16);
		} catch(Exception e) {
			throw new Exception("Error while calculating MD5 sum",e);
		}
	}
	
}
