/*
 * Copies everything written to the standard error stream into a log file while still passing it on
 * to the original stream. start opens the log file and installs an instance that wraps the current
 * System.err. Its write methods send each byte first to the shared static logfile and then to the
 * wrapped stream. writeHeader and writeFooter write a start banner with system and runtime
 * details, and an end banner, into the same file. stop restores the saved streams and closes the
 * log. All state is static, so start must run before the other static writers, and a later start
 * replaces the logfile reference.
 */
package at.ixdavan.genome.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ResourceBundle;

public class SaveOutput extends PrintStream
{
  /**
   * Buffered, so text reaches the file when the buffer fills, at the flushes in writeHeader and
   * writeFooter, or on close in stop.
   */
  static PrintStream logfile;
  private static JUProxy juprox_;

  static PrintStream oldStdout;
  static PrintStream oldStderr;
  /**
   * Empty until a start method or setCurrentLogFileName sets it.
   */
  private static String logFileName_ = "";
  private static String applicationName_ = "";
  private static String companyName_ = "";
  private static String releaseName_ = "";
  private static String dirName_ = "";

  /**
   * Loaded when the class is initialised. Its strings supply the log labels and, in writeHeader,
   * the names of the system properties to read; if the bundle is missing, class initialisation
   * fails.
   */
  static ResourceBundle res = ResourceBundle.getBundle("at.ixdavan.genome.utils.AboutDialogRes_en_US");

  static Runtime runTime = Runtime.getRuntime();

  SaveOutput(PrintStream ps)
  {
    super(ps);
  }

  public static String getApplicationDataDirectory()
  {
    // A new JUProxy is created on each call. The result depends on companyName_, applicationName_
    // and releaseName_, which hold empty strings until the three-argument start sets them.
    juprox_ = new JUProxy();
    return juprox_.getProgramApplicationDataDirectory(companyName_, applicationName_, releaseName_);
  }

  public static String getApplicationName()
  {
    return applicationName_;
  }

  public static String getCurrentLogFileDirectory()
  {
    return dirName_;
  }

  public static String getCurrentLogFileName()
  {
    return logFileName_;
  }
  
  public static String getRelease()
  {
    return releaseName_;
  }

  public static String getReleaseString()
  {
    return "Release " + releaseName_;
  }
  
  public static boolean isJava3DInstalled()
  {
    try 
    {
      // initialize=false only checks that the class can be loaded, without running its static
      // initialiser.
      Class.forName("javax.media.j3d.Screen3D", false, 
        Thread.currentThread().getContextClassLoader());
      return true;
    } 
    catch (ClassNotFoundException cnfe) 
    {
      return false;
    }
  }

  public static void setCurrentLogFileName(String logFileName)
  {
    logFileName_ = logFileName;
  }
  
  public static void start(String companyName, 
    String applicationName, String release)
    throws IOException
  {
    String file_sep = File.separator;
    String logName;
    
    companyName_ = companyName;
    applicationName_ = applicationName;
    releaseName_ = release;
    
    // Example: a data directory D gives the log directory D/log/ and a file such as
    // D/log/<millis>.log, so each run gets a new file named by the current time in milliseconds.
    dirName_ = getApplicationDataDirectory() + file_sep + "log" + file_sep;
    logName = dirName_ + System.currentTimeMillis() +  ".log";
    
    File f = new File(dirName_);
    // mkdirs also creates missing parent directories. If the directory still cannot be used,
    // opening the stream below throws, and start passes that exception on before System.err is
    // replaced.
    if (!f.exists()) 
      f.mkdirs();
    setCurrentLogFileName(logName);
    
    // Both streams are saved before anything is redirected so that stop can put them back; only
    // System.err is replaced, and System.out keeps printing to the console.
    oldStdout = System.out;
    oldStderr = System.err;
    
    logfile = new PrintStream(
      new BufferedOutputStream(new FileOutputStream(logName)));
    
    // The new stream wraps the current System.err, so error output still appears where it did
    // before and is also copied to the log.
    System.setErr(new SaveOutput(System.err));
  }

  public static void start(String f, String applicationName)
    throws IOException
  {
    // Unlike the other start, the given path is used as is: no directory is created and dirName_
    // is left unchanged.
    setCurrentLogFileName(f);
    applicationName_ = applicationName;
    
    oldStdout = System.out;
    oldStderr = System.err;
       
    logfile = new PrintStream(
      new BufferedOutputStream(new FileOutputStream(f)));
      
    System.setErr(new SaveOutput(System.err));
  }

  public static void stop()
  {
    // The streams are restored before the log is closed, so later error output no longer goes
    // through the closed log.
    System.setOut(oldStdout);
    System.setErr(oldStderr);
    try
    {
      logfile.close();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
  }

  @Override
  public void write(byte buf[], int off, int len)
  {
    try
    {
      // The log is written first, then the original stream. A log failure marks this stream's
      // error state, which checkError reports, but does not stop the console output.
      logfile.write(buf, off, len);
      
    }
    catch (Exception e)
    {
    	e.printStackTrace();
      setError();
    }
    super.write(buf, off, len);
  }

  @Override
  public void write(int b)
  {
    try
    {
      // The same copy to the log and the original stream as the array form above, for single
      // bytes.
      logfile.write(b);
      
    }
    catch (Exception e)
    {
    	e.printStackTrace();
      setError();
    }
    super.write(b);
  }

  public static void writeFooter()
  {
    // Example: application X gives a line such as "--- END: X --- " followed by the date and time
    // text from DateTime and " ---".
    String header = "--- END: " + applicationName_ + " --- ";
    String time = DateTime.getDateTimeAsString() + " ---";
   
    try
    {
      logfile.println(header + time);
      // Flushing here pushes the buffered output into the file at the end banner.
      logfile.flush();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
  }
  
  public static void writeHeader()
  {
    String header = "--- START: " + applicationName_ + " --- ";
    String time = DateTime.getDateTimeAsString() + " ---";
  
    long freeMemory = 0;
    long totalMemory = 0;
    long maxMem = 0;
    String javaversion = null;
    String javavendor = null;
    String javavendorurl = null;
    String javahome = null;
    String javavmspecificationversion = null;
    String javavmspecificationvendor = null;
    String javavmspecificationname = null;
    String javavmversion = null;
    String javavmvendor = null;
    String javavmname = null;
    String javaspecificationversion = null;
    String javaspecificationvendor = null;
    String javaspecificationname = null;
    String javaclassversion = null;
    String javaclasspath = null;
    String osname = null;
    String osarch = null;
    String osversion = null;
    String fileseparator = null;
    String pathseparator = null;
    String lineseparator = null;
    String username = null;
    String userhome = null;
    String userdir = null;
    String sysinfo = res.getString("System_information");
    String nrOfCPUs;
  
    try
    {
      logfile.println(header + time);
      logfile.println("System information");
      
      // Runtime values are in bytes and divided by 1024; for example, 268435456 free bytes are
      // logged as 262144kByte.
      freeMemory = runTime.freeMemory() / 1024;
      logfile.println(res.getString("_Amount_of_free_memory") +
         freeMemory + "kByte");
      
      try 
      {
        // The version string is parsed as a float. "1.8" gives 1.8 and "11" gives 11.0, both
        // logged as above 1.3, while "1.3" is not above it. A form the float parser rejects throws
        // here, and the inner catch then skips the total and maximum memory lines.
        String jspc = System.getProperty("java.specification.version");
        // This line goes to System.out, which start does not redirect, so it appears on the
        // console but not in the log.
        System.out.println("java.spec.version = " + jspc);
        Float javaspec = Float.valueOf(jspc);
        if (!(javaspec.floatValue() > 1.3)) 
        {
          logfile.println("[SaveOutput::writeHeader] -> Could not find javaversion >1.3");
        } 
        else 
        {
          logfile.println("[SaveOutput::writeHeader] -> javaversion is > 1.3");
        }
        
        totalMemory = runTime.totalMemory() / 1024;
        logfile.println(res.getString("_Amount_of_memory_in") +
          totalMemory + "kByte");
          
        maxMem = runTime.maxMemory() / 1024;
        logfile.println(res.getString("java.maxmem.available") +
          maxMem + "kByte");
          
      }
      catch (Exception ex1) 
      {
        logfile.println("exception while runtime.totalmemory or runtime.maxmemory!->");
        ex1.printStackTrace();
      }
      
      // Each property name comes from the bundle, so the bundle must hold every key looked up
      // here. Otherwise getString throws, and the outer catch ends the header early without the
      // final flush.
      javaversion = System.getProperty(res.getString("java_version"));
      logfile.println(res.getString("_Java_Runtime") +
        javaversion);
      
      javavendor = System.getProperty(res.getString("java_vendor"));
      logfile.println(res.getString("_Java_Runtime1") +
        javavendor);
      
      javavendorurl = System.getProperty(res.getString("java_vendor_url"));
      logfile.println(res.getString("_Java_vendor_URL_n_t") +
        javavendorurl);
      
      javahome = System.getProperty(res.getString("java_home"));
      logfile.println(res.getString("_Java_installation") +
        javahome);
      
      javavmspecificationversion =
        System.getProperty(res.getString("java_vm_specification"));
      logfile.println(res.getString("_Java_Virtual_Machine") +
        javavmspecificationversion);
      
      javavmspecificationvendor =
        System.getProperty(res.getString("java_vm_specification1"));
      logfile.println(res.getString("_Java_Virtual_Machine1") +
        javavmspecificationvendor);
      
      javavmspecificationname =
        System.getProperty(res.getString("java_vm_specification2"));
      logfile.println(res.getString("_Java_Virtual_Machine2") +
        javavmspecificationname);
      
      javavmversion = System.getProperty(res.getString("java_vm_version"));
      logfile.println(res.getString("_Java_Virtual_Machine3") +
        javavmversion);
      
      javavmvendor = System.getProperty(res.getString("java_vm_vendor"));
      logfile.println(res.getString("_Java_Virtual_Machine4") +
        javavmvendor);
      
      javavmname = System.getProperty(res.getString("java_vm_name"));
      logfile.println(res.getString("_Java_Virtual_Machine5") +
        javavmname);
      
      javaspecificationversion =
        System.getProperty(res.getString("java_specification"));
      logfile.println(res.getString("_Java_Runtime2") +
        javaspecificationversion);
      
      javaspecificationvendor =
        System.getProperty(res.getString("java_specification1"));
      logfile.println(res.getString("_Java_Runtime3") +
        javaspecificationvendor);
      
      javaspecificationname =
        System.getProperty(res.getString("java_specification2"));
      logfile.println(res.getString("_Java_Runtime4") +
        javaspecificationname);
      
      // The class version is read here but printed only after the library lines below.
      javaclassversion =
        System.getProperty(res.getString("java_class_version"));
      
      PackageInfo pi = new PackageInfo();
      // Each PackageInfo array is read at indexes 0 to 2, and each entry is printed under its
      // title, vendor and version label.
      String[] java3Dinfo = pi.getJava3DInfo();
      logfile.println(res.getString("java3DTitle") + java3Dinfo[0]);
      logfile.println(res.getString("java3DVendor") + java3Dinfo[1]);
      logfile.println(res.getString("java3DVersion") + java3Dinfo[2]);
      
      String[] javaJDOMinfo = pi.getJavaJDOMInfo();
      logfile.println(res.getString("javaJDOMTitle") + javaJDOMinfo[0]);
      logfile.println(res.getString("javaJDOMVendor") + javaJDOMinfo[1]);
      logfile.println(res.getString("javaJDOMVersion") + javaJDOMinfo[2]);

      String[] javaJAIinfo = pi.getJavaJAIInfo();
      logfile.println(res.getString("javaJAITitle") + javaJAIinfo[0]);
      logfile.println(res.getString("javaJAIVendor") + javaJAIinfo[1]);
      logfile.println(res.getString("javaJAIVersion") + javaJAIinfo[2]);

      logfile.println(res.getString("_Java_class_format") +
        javaclassversion);
      
      javaclasspath = System.getProperty(res.getString("java_class_path"));
      logfile.println(res.getString("_Java_class_path_n_t") +
        javaclasspath);
      
      logfile.println("Java3D installed: " + isJava3DInstalled());
      
      osname = System.getProperty(res.getString("os_name"));
      logfile.println(res.getString("_Operating_system_name") +
        osname);
      
      osarch = System.getProperty(res.getString("os_arch"));
      logfile.println(res.getString("_Operating_system") +
        osarch);
      
      osversion = System.getProperty(res.getString("os_version"));
      logfile.println(res.getString("_Operating_system1") +
        osversion);
      
      fileseparator = System.getProperty(res.getString("file_separator"));
      logfile.println(res.getString("_File_separator_on") +
        fileseparator);
      
      pathseparator =
        System.getProperty(res.getString("path_separator"));
      logfile.println(res.getString("_Path_separator_on") +
        pathseparator);
      
      username = System.getProperty(res.getString("user_name"));
      logfile.println(res.getString("_User_s_account_name_n") +
        username);
      
      userhome = System.getProperty(res.getString("user_home"));
      logfile.println(res.getString("_User_s_home_directory") +
        userhome);
      
      userdir = System.getProperty(res.getString("user_dir"));
      logfile.println(res.getString("_User_s_current") +
        userdir);
        
      nrOfCPUs = String.valueOf(Runtime.getRuntime().availableProcessors());
      logfile.println(res.getString("Number_of_Processors") +
        nrOfCPUs);

      // The host lookups each have their own catch, so a failed address or name lookup drops only
      // that line and the header still gets flushed.
      try
      {
        logfile.println(res.getString("IP_address") + 
          InetAddress.getLocalHost().getHostAddress());
      }
      catch (Exception ex)
      {
      	// Ignore
      }
      
      try
      {
        logfile.println(res.getString("Computer_name") +
          InetAddress.getLocalHost().getHostName());
      }
      catch (Exception ex)
      {
    	
      }
      
      // Flushing makes the whole header reach the file now, even though logfile is buffered.
      logfile.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
}
