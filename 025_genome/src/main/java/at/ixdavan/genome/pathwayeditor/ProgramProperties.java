/*
 * Holds the application's settings in one shared object. These are the program name and version,
 * the folders last used for opening, saving, exporting, importing and images, the dataset folder,
 * and lists of plugins and recently used datasets. getInstance creates the object on first use
 * with every folder set to the working directory. loadProperties then overwrites those values from
 * a properties file, and saveProperties writes them back under the same keys. The list getters and
 * setters hand out and take the Vector objects themselves, so changes made by callers go straight
 * into what a later save writes.
 */
package at.ixdavan.genome.pathwayeditor;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ProgramProperties {
  private String defaultPath;
  private String appName = "PathwayMapper";
  private String datasetPath;
  private String copyright = "Developed by Alex Sample (c) 2003-2004";
  private String currentFile;
  private String fileOpeningPath;
  private String fileSavingPath;
  private String exportPath;
  private String imageSavingPath;
  private String importPath;
  private LogPrintStream logStream;

  /**
   * Single shared object; it stays null until the first getInstance call.
   */
  private static ProgramProperties instance;

  private Vector plugins;
  /**
   * The three previous-dataset lists are parallel: index i in each describes the same dataset, and
   * saveProperties reads all three at the same index.
   */
  private Vector previousDatasetNames;
  private Vector previousDatasetPlugins;
  private Vector previousDatasetUrls;

  private String version = "3.0b";

  private JLabel statusLabel;

  private ProgramProperties(){
    defaultPath = PathwayConstants.userDir;
    currentFile = null;
    previousDatasetNames = new Vector();
    previousDatasetUrls = new Vector();
    previousDatasetPlugins = new Vector();
    plugins = new Vector();
    fileOpeningPath = System.getProperty("user.dir");
    exportPath = System.getProperty("user.dir");
    fileSavingPath = System.getProperty("user.dir");
    imageSavingPath = System.getProperty("user.dir");
    // Only the dataset folder gets a subfolder; a working directory of /home/u gives
    // /home/u/datasets.
    datasetPath = System.getProperty("user.dir") + "/datasets";
    importPath = System.getProperty("user.dir");

    // Wraps standard output, so text printed through getLogStream appears on System.out.
    logStream = new LogPrintStream(this,System.out);
  }

  public String getDefaultPath() {
    return defaultPath;
  }

  public String getAppName() {
    return appName;
  }

  public String getDatasetPath() {
    return datasetPath;
  }

  public String getCopyright() {
    return copyright;
  }

  public String getCurrentFile() {
    return currentFile;
  }

  public String getFileOpeningPath() {
    return fileOpeningPath;
  }

  public String getFileSavingPath() {
    return fileSavingPath;
  }

  public String getExportPath() {
    return exportPath;
  }

  public String getImageSavingPath() {
    return imageSavingPath;
  }

  public String getImportPath() {
    return importPath;
  }

  /**
   * Creates the object lazily on the first call and returns that same object on every later call;
   * the constructor is private, so this is the only way to obtain one.
   */
  public static ProgramProperties getInstance(){
    if (instance==null){
      instance = new ProgramProperties();
    }
    return instance;
  }

  public LogPrintStream getLogStream() {
    return logStream;
  }

  /**
   * Returns the stored list itself, so adding to it changes what saveProperties writes.
   */
  public Vector getPlugins() {
    return plugins;
  }

  public Vector getPreviousDatasetNames() {
    return previousDatasetNames;
  }

  public Vector getPreviousDatasetPlugins() {
    return previousDatasetPlugins;
  }

  public Vector getPreviousDatasetUrls() {
    return previousDatasetUrls;
  }

  public String getVersion() {
    return version;
  }

  public JLabel getStatusLabel() {
    return statusLabel;
  }

  /**
   * Reads the file with java.util.Properties and returns true once every value is read, or false
   * if opening or reading throws an IOException, which happens before any field is assigned.
   * Missing path keys fall back to ".", not to the constructor's defaults, so a file without
   * DatasetPath sets it to "." instead of the datasets folder. The numbered lists are appended to
   * the current Vectors rather than replacing them, so loading twice gives each entry twice.
   */
  public boolean loadProperties(Frame owner,String propertiesFile){
    String prop;
    int i=1;
    try {
      FileInputStream in = new FileInputStream(propertiesFile);
      Properties properties = new Properties();
      properties.load(in);
      in.close();

      fileOpeningPath = properties.getProperty("FileOpeningPath",".");
      fileSavingPath = properties.getProperty("FileSavingPath",".");
      imageSavingPath = properties.getProperty("ImageSavingPath",".");
      datasetPath = properties.getProperty("DatasetPath",".");
      importPath = properties.getProperty("ImportPath",".");

      // Keys are numbered from 1 and read until the first missing number, where the default "" is
      // returned. With PreviousDatasetURL1 and PreviousDatasetURL2 present and PreviousDatasetURL3
      // absent, two URLs are added and any higher numbers are ignored.
      prop = properties.getProperty("PreviousDatasetURL1","");
      while (prop != "") {
        previousDatasetUrls.add(prop);
        i++;
        prop = properties.getProperty("PreviousDatasetURL" + String.valueOf(i),"");
      }

      // Each list restarts its counter at 1.
      i=1;
      prop = properties.getProperty("PreviousDatasetName1","");
      while (prop != ""){
        previousDatasetNames.add(prop);
        i++;
        prop = properties.getProperty("PreviousDatasetName" + String.valueOf(i),"");
      }

      i=1;
      prop = properties.getProperty("PreviousDatasetPlugin1","");
      while (prop != ""){
        previousDatasetPlugins.add(prop);
        i++;
        prop = properties.getProperty("PreviousDatasetPlugin" + String.valueOf(i),"");
      }

      i=1;
      prop = properties.getProperty("Plugin1","");
      while (prop != ""){
        plugins.add(prop);
        i++;
        prop = properties.getProperty("Plugin" + String.valueOf(i),"");
      }

      return true;
    }
    catch (IOException e) {
      String message = "\n\nThe " + propertiesFile + " file got somehow corrupted!\n" +
                       "ArrayNorm tries to recover this file from the last valid stage";
    }
    return false;
  }

  public void setDatasetPath(String datasetPath) {
    this.datasetPath = datasetPath;
  }

  public void setFileOpeningPath(String fileOpeningPath) {
    this.fileOpeningPath = fileOpeningPath;
  }

  public void setFileSavingPath(String fileSavingPath) {
    this.fileSavingPath = fileSavingPath;
  }

  public void setImageSavingPath(String imageSavingPath) {
    this.imageSavingPath = imageSavingPath;
  }

  public void setImportPath(String importPath) {
    this.importPath = importPath;
  }

  public void setPlugins(Vector plugins) {
    this.plugins = plugins;
  }

  public void setPreviousDatasetNames(Vector previousDatasetNames) {
    this.previousDatasetNames = previousDatasetNames;
  }
  public void setPreviousDatasetPlugins(Vector previousDatasetPlugins) {
    this.previousDatasetPlugins = previousDatasetPlugins;
  }
  public void setPreviousDatasetUrls(Vector previousDatasetUrls) {
    this.previousDatasetUrls = previousDatasetUrls;
  }

  /**
   * Writes the current settings to propertiesFile, shows an error dialog over owner for each step
   * that fails, and returns false if any step failed. A failure to open returns at once, while a
   * write failure still tries to close the stream.
   */
  public boolean saveProperties(Frame owner,String propertiesFile){
    int i;
    boolean noExceptions = true;
    Properties properties = new Properties();
    FileOutputStream out = null;

    properties.put("FileOpeningPath",instance.fileOpeningPath);
    properties.put("FileSavingPath",instance.fileSavingPath);
    properties.put("ImageSavingPath",instance.imageSavingPath);
    properties.put("DatasetPath",instance.datasetPath);
    properties.put("ImportPath",instance.importPath);

    // At most ten recent datasets are written, counted from the URL list. The name and plugin
    // lists must be at least as long at each index read, or get throws. Keys are numbered from 1,
    // matching what loadProperties reads back.
    for (i=0;i<Math.min(previousDatasetUrls.size(),10);i++)
    {
      properties.put("PreviousDatasetName"+String.valueOf(i+1),previousDatasetNames.get(i));
      properties.put("PreviousDatasetURL"+String.valueOf(i+1),previousDatasetUrls.get(i));
      properties.put("PreviousDatasetPlugin"+String.valueOf(i+1),previousDatasetPlugins.get(i));
    }

    // Plugins have no cap; every entry is written as Plugin1, Plugin2 and so on.
    for (i=0;i<plugins.size();i++)
      properties.put("Plugin"+String.valueOf(i+1),plugins.get(i));

    try
    {
      out = new FileOutputStream(propertiesFile);
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(owner,"Can not open file "+propertiesFile+"!",e.toString(),JOptionPane.ERROR_MESSAGE);
      noExceptions = false;
      // nothing to write to or close without an open stream
      return noExceptions;
    }

    try
    {
      // The comment text becomes a header line, followed by one key=value line per entry in the
      // Properties file format.
      properties.store(out,"PathwayMapper poperties");
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(owner,"Can not write file "+propertiesFile+"!",e.toString(),JOptionPane.ERROR_MESSAGE);
      noExceptions = false;
    }

    try
    {
      out.close();
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(owner,"Can not close file "+propertiesFile+"!",e.toString(),JOptionPane.ERROR_MESSAGE);
      noExceptions = false;
    }
    return noExceptions;
  }

  /**
   * Adds an owner reference to a plain PrintStream and overrides nothing, so each print goes
   * straight to the wrapped stream.
   */
  private static class LogPrintStream extends PrintStream {
    private final ProgramProperties owner;

    public LogPrintStream(ProgramProperties owner,OutputStream out) {
      super(out);
      this.owner = owner;
    }
  }
}
