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

  /**
   * @param key
   *  String with key for the desired value
   * @return String with the value of the key
   */
  public String getProperty(String key)
  {
    // Looks up the key in "clusterclient.properties" found on the context class loader.
    return getPropertyFromFile(key, "clusterclient.properties");
  } // getProperty

  /**
   * @param key
   *  String with key for the desired value
   * @param property_filename
   *  String with the resource name of the property file
   * @return String with the value of the key
   */
  public String getPropertyFromFile(String key,
      String property_filename)
  {
    // getResource returns null when the file is not on the classpath, and openStream then throws a
    // NullPointerException, not the caught IOException.
    URL url = Thread.currentThread().getContextClassLoader().getResource(
        property_filename);
    // defining a property object
    Properties properties = new Properties();
    try
    {
      InputStream strIn = url.openStream();

      // reading properties from the property file
      properties.load(strIn);
      strIn.close();

    } // try get the property file
    catch (IOException e)
    {
      // A read failure is only printed; the lookup then returns null as if the key were absent.
      e.printStackTrace();
    } // catch

    return properties.getProperty(key);

  }

  /**
   * @return true if the file exists
   */
  public static boolean exists(String path)
  {
    File file = new File(path);
    return file.exists();
  }

  /**
   * @return The Filename without directory path
   */
  public static String getFileName(String path)
  {
    File file = new File(path);
    return file.getName();
  }

  /**
   * @return The path of the specified file with another extension. If File with file_path has no type the type
   * is added to the file_path
   */
  public static String getFilePathWithType(String path, String ending)
  {
    // Only a dot after the last directory separator starts the extension, e.g. "a.b/c" with "txt" gives "a.b/c.txt".
    int position = path.lastIndexOf(".");
    if (position <= Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar)))
    {
      position = path.length();
    }
    return path.substring(0, position) + "." + ending;
  }

  /**
   * @return True, if file deletion was successful.
   */
  public static boolean deleteFile(String path)
  {
    File file = new File(path);
    return file.delete();
  }

  public static void deleteDirectory(String path)
  {
    File file = new File(path);
    // create a list with all files
    File[] allFiles = file.listFiles();
    // listFiles gives null for a missing path or a plain file, so nothing is deleted then.
    if (allFiles == null)
    {
      return;
    }
    // delete all files
    for (int i = 0; i < allFiles.length; i++)
    {
      if (allFiles[i].isFile())
      {
        // Delete results are ignored; a failed delete leaves the directory non-empty and its own
        // delete fails quietly.
        allFiles[i].delete();
      }
      else
      {
        // recursive call for directories
        FileUtils.deleteDirectory(allFiles[i].getPath());
        // delete empty directory
        allFiles[i].delete();
      }
    }
    // delete empty directory
    file.delete();
  }

  /**
   * @return parent file separator String
   */
  public static String getDirectory(String path)
  {
    File dir = new File(path);
    return dir.getParent();
  }

  /**
   * Creates a directory
   * 
   * @param path
   * @return true if directory has been created
   */
  public static boolean createDirectory(String path)
  {
    File dir = new File(path);
    return dir.mkdirs();
  }

  /**
   * Makes a file hidden. This method uses the command attrib +h, i.e. this is only possible for Windows OS.
   * 
   * @param path
   * @return true if file is hidden
   */
  public static boolean makeHidden(String path)
  {
    try
    {
      // Starts the command without waiting for it, so true means only that the process was
      // launched, not that the file is now hidden.
      Runtime.getRuntime().exec("attrib +h \"" + path + "\"");
    }
    catch (Exception ex)
    {
      return false;
    }
    return true;
  }

  /**
   * Writes the content of the specified DataHandler into a file
   * 
   * @param dh
   *          DataHandler to fetch content
   * @param file_name
   *          File name to write to
   * @param append_if_exists
   *          If the output file name exists the its content will be overwritten if this parameter is false else the
   *          stream is appended
   * @exception IOException
   *           If DataHandler is null or writing fails
   */
  public void writeDataHandleContentIntoFile(DataHandler dh, String file_name, boolean append_if_exists)
      throws IOException
  {

    if (dh == null)
    {
      throw new IOException("Specified datahandler is null!");

    }

    // The output file is opened before reading, so it is created or truncated even if reading the
    // handler fails later.
    BufferedOutputStream output_stream = new BufferedOutputStream(new FileOutputStream(new File(file_name),
        append_if_exists));
    byte[] buffer = new byte[1000];
    InputStream input_stream = dh.getInputStream();
    int len = 0;
    // Stops on 0 or -1; streams that can return 0 bytes before the end would end the copy early.
    while ((len = input_stream.read(buffer)) > 0)
    {
      output_stream.write(buffer, 0, len);
    }

    output_stream.flush();
    output_stream.close();
    input_stream.close();
    if (dh instanceof Closeable)
      ((Closeable) dh).close();
  }

  /**
   * Writes the content of the specified DataHandler into a file, overwriting existing content
   * 
   * @param dh
   *          DataHandler to fetch content
   * @param file_name
   *          File name to write to
   * @exception IOException
   *           If DataHandler is null or writing fails
   */
  public void writeDataHandleContentIntoFile(DataHandler dh, String file_name) throws IOException
  {

    writeDataHandleContentIntoFile(dh, file_name, false);
  }

  /**
   * Reads file content and return it as a list of strings
   * 
   * @param file_name
   * @param pattern_string
   * @return List of strings
   * @exception IOException
   */
  public static List<String> readFileContent(String file_name, String pattern_string) throws IOException
  {

    if (file_name != null)
    {

      File input_file = new File(file_name);
      // new File never returns null, so this test always passes.
      if (input_file != null)
      {
        // Missing, unreadable or directory paths yield an empty list rather than an exception.
        if (input_file.isFile() && input_file.canRead())
        {

          return readFileContent(input_file, pattern_string);
        }
      }
    }
    return new ArrayList<>();
  }

  /**
   * Reads file content and return it as a list of strings
   * 
   * @param file
   * @param pattern_string
   * @return List of strings
   * @exception IOException
   */
  public static List<String> readFileContent(File file, String pattern_string) throws IOException
  {

    if (file != null)
    {

      FileDataSource file_ds = new FileDataSource(file);
      return readDataHandlerContent(new DataHandler(file_ds), pattern_string);
    }
    return new ArrayList<>();
  }

  public static void writeToFile(File file, String content) throws IOException
  {
    writeToFile(file, content, false);
  }

  public static void writeToFile(File file, String content, boolean append) throws IOException
  {
    FileOutputStream os = null;
    OutputStreamWriter writer = null;
    BufferedWriter bw = null;
    IOException rethrow = null;
    try
    {
      os = new FileOutputStream(file, append);
      writer = new OutputStreamWriter(os);
      bw = new BufferedWriter(writer);
      bw.write(content);
    }
    catch (IOException e)
    {
      rethrow = e;
    }

    // Each writer is closed even after a write failure; the first write exception is rethrown
    // after closing, close errors are only printed.
    try
    {
      if (bw != null)
        bw.close();
      if (writer != null)
        writer.close();
      if (os != null)
        os.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (rethrow != null)
      throw rethrow;
  }

  public static long countEntries(File file, String pattern_str) throws IOException
  {
    FileInputStream fis = new FileInputStream(file);
    InputStreamReader reader = new InputStreamReader(fis);
    BufferedReader br = new BufferedReader(reader);

    long ret = 0;
    Pattern pat = Pattern.compile(pattern_str);

    // Lines are trimmed before matching and the whole line must match, e.g. "  >x  " matches ">x".
    for (String line = br.readLine(); line != null; line = br.readLine())
      if (pat.matcher(line.trim()).matches())
        ret++;

    br.close();
    reader.close();
    fis.close();
    return ret;
  }

  public static long countEntries(File file, FormatDefinitionInterface format) throws IOException,
      RawEntryReaderException
  {
    FileInputStream fis = new FileInputStream(file);
    long ret = countEntries(fis, format);
    fis.close();
    return ret;
  }

  public static long countEntries(InputStream is, FormatDefinitionInterface format) throws RawEntryReaderException
  {
    // Counts parsed entries only; the stream is left open for the caller to close.
    EntryReader<ParsedEntry> reader = new EntryReader<>(is, format);
    long ret = 0;
    while (reader.next() != null)
      ret++;
    return ret;
  }

  public static List<String> readDataHandlerContent(DataHandler dh, String pattern_string) throws IOException
  {

    List<String> return_list = new ArrayList<>();
    if (dh == null)
    {
      return return_list;
    } // if

    InputStream is = dh.getInputStream();
    BufferedReader ir = new BufferedReader(new InputStreamReader(is));
    Pattern pattern_ = null;
    if (pattern_string != null)
    {
      pattern_ = Pattern.compile(pattern_string);
    }
    // Reads until end of data; empty lines are always skipped.
    String line;
    while ((line = ir.readLine()) != null)
    {
      if (line.length() > 0)
      {
        if (pattern_ != null)
        {

          if (pattern_.matcher(line).matches())
          {
            return_list.add(line);
          } // if

        }
        else
        {
          return_list.add(line);
        }
      }
    }
    ir.close();

    return return_list;
  }

  public static String removeFileExtension(String filename)
  {
    return replaceFileExtension(filename, null, null);
  }

  public static String replaceFileExtension(String filename, String newextension)
  {
    return replaceFileExtension(filename, null, newextension);
  }

  public static String replaceFileExtension(String filename, String oldextension, String newextension)
  {
    if (oldextension == null)
    {
      // Index 0 is excluded so a leading-dot name like ".bashrc" keeps its whole name as base.
      int index = filename.lastIndexOf('.');
      if (index > 0)
      {
        oldextension = filename.substring(index);
      }
      else
      {
        oldextension = "";
      }
    }
    if (newextension == null)
      newextension = "";
    // With an explicit old extension the chop is by its length only, without checking the name
    // ends with it; e.g. "a.txt" with ".gz" gives "a."
    String chopped = filename.substring(0, filename.length() - oldextension.length());
    String newname = chopped + newextension;

    return newname;
  }

  public static String getExtension(String filename)
  {
    String ret = "";
    int index = filename.lastIndexOf(".");
    // Returns the text after the last dot without the dot, e.g. "x.tar.gz" gives "gz"; a leading
    // dot gives "".
    if (index > 0)
    {
      ret = filename.substring(index + 1);
    }
    return ret;
  }

  public static boolean isEmpty(File file)
  {
    if (!file.exists())
      return true;
    if (file.length() <= 0)
      return true;
    return false;
  }

  public static List<File> getSubfiles(File file, FilenameFilter filter, int maxdepth)
  {
    // Negative depth returns null, which the recursion below skips; depth 0 still lists the files
    // of this directory.
    if (maxdepth < 0)
      return null;

    List<File> ret = new ArrayList<>();
    if (file.isDirectory())
    {
      // listFiles returns null on an I/O error, which would throw here.
      for (File sub : file.listFiles(filter))
        if (!sub.isDirectory())
          ret.add(sub);

      for (File sub : file.listFiles(new FileFilter()
      {
        public boolean accept(File pathname)
        {
          return pathname.isDirectory();
        }
      }))
      {
        List<File> subs = getSubfiles(sub, filter, maxdepth - 1);
        if (subs!=null)
          ret.addAll(subs);
      }

      return ret;
    }

    return ret;    
  }
  
  /**
   * copy a file or a directory. If the srcdir is a directory then the destdir must be a directory as well and vice versa.
   * If recursive = true and the src is a directory, all files are copied including those in subdirectories
   * @param srcdir The source File
   * @param destdir the destination File
   * @param recursive if true subdirectories will be copied as well
   * @throws Exception This will only be thrown if files or directories can not be copied!
   */
  public static void copyDirectory(File srcdir, File destdir, boolean recursive) throws Exception
  { 
    //checks if srcdir is a directory    
    if(srcdir.isDirectory())
    {
      //If directory doesnt exist it will be newly created
      if(!destdir.exists())
      {
        // Result ignored; if creation fails, copies into it fail later with a wrapped IOException.
        destdir.mkdirs();
      }
      //copy sub elements recursively
      if(recursive)
      {
        // Without recursion, a directory source only creates the destination and copies no files.
        String[] files=srcdir.list();

        for(String file:files)
        {
          copyDirectory(new File(srcdir, file), new File(destdir, file), true);
        }
      }
      else
      {
        //don't copy anything more
        return;
      }
      
    }
    else
    {
      //copies single files
      FileInputStream fin = null;
      FileOutputStream fout = null;
      byte[] buffer = new byte[4096];
      int bytesRead;

      try 
      {
        fin = new FileInputStream(srcdir);
        fout = new FileOutputStream(destdir);
        // The loop ends only on -1; a read of 0 bytes just writes nothing and continues.
        while ((bytesRead = fin.read(buffer)) >= 0)
        {
          fout.write(buffer, 0, bytesRead);
        }
      }
      catch (IOException e)
      {
        //wrap the exception with a message naming both files
        IOException wrapper = new IOException(
            "copyFiles: Unable to copy file: " +
            srcdir.getAbsolutePath() + "to" +
            destdir.getAbsolutePath() + ".");
        wrapper.initCause(e);
        // The wrapper takes the cause's stack trace, so the trace points to the failing I/O call.
        wrapper.setStackTrace(e.getStackTrace());
        throw wrapper;
      } 
      finally //finally the streams are closed. 
      {
        if (fin != null) 
        {
          closeResource(fin);
        }
        if (fout != null) 
        {
          closeResource(fout);
        }
      }
    }  
   }

  /**
   * Closes a IO stream (If it's not null)
   * @param resource
   */
  public static void closeResource(Closeable resource)
  {
    if (resource == null)
    {
      return;
    }
    try
    {
      resource.close();
    } catch (IOException e)
    {
      System.out.println("could not close stream: " + resource);
      e.printStackTrace();
    }
  }
  /**
   * calculates the MD5-Sum of a file and returns it.
   * 
   * @param file
   *          The file of which the md5sum should be calculated
   * @return the md5-checksum
   * @throws Exception
   */
  public static String calculateMD5Sum(File file) throws Exception
  {
    try
    {
      InputStream is = new FileInputStream(file);
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[8192];
      int read = 0;
      // Stops on 0 or -1; FileInputStream returns 0 only for an empty buffer, so the whole file is
      // hashed.
      while ((read = is.read(buffer)) > 0)
      {
        md.update(buffer, 0, read);
      }
      is.close();
      byte[] md5 = md.digest();
      BigInteger bi = new BigInteger(1, md5);
      // Leading zero bytes are dropped by BigInteger, so the hex string can be shorter than 32
      // characters.
      return bi.toString(16);
    } catch (Exception e)
    {
      throw new Exception("Error while calculating MD5 sum", e);
    }

  }
}
