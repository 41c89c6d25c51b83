/*
 * Static forwarding layer over one platform helper object. createInstance chooses JUtil when
 * os.name starts with "Windows" and JUUnix otherwise, and stores it in a static JUBase field.
 * Every other static method passes its arguments unchanged to that object and returns its result.
 * createInstance, or the constructor, must run before any other method, because jutil_ starts as
 * null.
 */
package at.ixdavan.genome.utils;

import java.awt.Container;
import java.awt.Font;
import java.awt.MenuBar;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A proxy class to make it possible to call JUUnix- and JUtil-methods without
 * having to care who is the implementer, depending on the current OS JUUnix or JUtil will be used.
 */

public class JUProxy
{

  /**
   * Shared by all callers and all instances. It is null until createInstance runs.
   */
  private static JUBase jutil_;

  /**
   * The only use of an instance is this side effect. Each construction replaces the shared helper
   * with a new one.
   */
  public JUProxy()
  {
    createInstance();
  }

  /**
   * Like every forwarding method below, it calls the current helper directly and throws
   * NullPointerException if no helper has been created.
   */
  public static String SHBrowseForFolder(int hwnd, String initial_directory, String title, int flags)
  {
    return jutil_.SHBrowseForFolder(hwnd, initial_directory, title, flags);
  }

  public static void copyFile(String source, String dest)
      throws IllegalArgumentException, FileNotFoundException, IOException
  {
    // The declared exceptions are those of the helper's copyFile and reach the caller unchanged.
    jutil_.copyFile(source, dest);
  }

  /**
   * Can be called again at any time. The earlier helper is replaced, and later calls go to the new
   * one.
   */
  public static void createInstance()
  {
    String os_name = System.getProperty("os.name");
    // Only the name prefix is checked. For example, "Windows 10" selects JUtil, and "Linux" or
    // "Mac OS X" select JUUnix.
    if (os_name.startsWith("Windows"))
      jutil_ = new JUtil();
    else
      jutil_ = new JUUnix();
  }

  public static int getActiveWindow()
  {
    return jutil_.getActiveWindow();
  }

  public static char getConsoleChar()
  {
    return jutil_.getConsoleChar();
  }

  public static String getCurrentDirectory()
  {
    return jutil_.getCurrentDirectory();
  }

  public static int getDriveType(String drive)
  {
    return jutil_.getDriveType(drive);
  }

  public static int getForegroundWindow()
  {
    return jutil_.getForegroundWindow();
  }

  public static long getFreeDiskSpace(String drive)
  {
    return jutil_.getFreeDiskSpace(drive);
  }

  public static int getHwnd(String title)
  {
    return jutil_.getHwnd(title);
  }

  public static String[] getLogicalDrives()
  {
    return jutil_.getLogicalDrives();
  }

  public static String getMACAddress()
  {
    return jutil_.getMACAddress();
  }

  public static String[] getOpenSaveFileName
      (int dialog_type, int hwnd, String[] filter_list, int filter_index, String initial_file, String initial_directory, String title, int flags)
  {
    // All eight arguments are passed in the same order. The returned array comes from the helper
    // as it is.
    return jutil_.getOpenSaveFileName(dialog_type, hwnd, filter_list, filter_index, initial_file, initial_directory, title, flags);
  }

  public static String getProgramApplicationDataDirectory
      (String companyName, String applicationName, String releaseNumber)
  {
    // The company, application and release values are not checked or changed here.
    return jutil_.getProgramApplicationDataDirectory(companyName, applicationName, releaseNumber);
  }

  public static String getSHFolderPath(int csidl)
  {
    return jutil_.getSHFolderPath(csidl);
  }

  public static String getVolumeLabel(String drive)
  {
    return jutil_.getVolumeLabel(drive);
  }

  public static String getVolumeSerialNumber(String drive)
  {
    return jutil_.getVolumeSerialNumber(drive);
  }

  public static void main(String[] args)
  {
    // Only creates the helper for the current system. Nothing is printed or called afterwards.
    new JUProxy();
  }

  public static void setContainerDefaultFont(Container cont, Font f)
      throws IllegalArgumentException
  {
    // An IllegalArgumentException from the helper passes through to the caller.
    jutil_.setContainerDefaultFont(cont, f);
  }

  public static boolean setCurrentDirectory(String directory)
  {
    return jutil_.setCurrentDirectory(directory);
  }

  public static void setMenuBarDefaultFont(MenuBar mb, Font f)
      throws IllegalArgumentException
  {
    jutil_.setMenuBarDefaultFont(mb, f);
  }

  public static boolean setVolumeLabel(String drive, String label)
  {
    // The boolean result is the helper's own answer, passed on unchanged.
    return jutil_.setVolumeLabel(drive, label);
  }

  public static void setWindowAlwaysOnTop(int hwnd, boolean flag)
  {
    jutil_.setWindowAlwaysOnTop(hwnd, flag);
  }

  public static void setWindowMaximizeEnabled(int hwnd, boolean flag)
  {
    jutil_.setWindowMaximizeEnabled(hwnd, flag);
  }

  public static void setWindowMaximized(int hwnd)
  {
    jutil_.setWindowMaximized(hwnd);
  }

  public static void setWindowMinimizeEnabled(int hwnd, boolean flag)
  {
    jutil_.setWindowMinimizeEnabled(hwnd, flag);
  }

  public static void setWindowMinimized(int hwnd)
  {
    jutil_.setWindowMinimized(hwnd);
  }

  public static void setWindowMoveEnabled(int hwnd, boolean flag)
  {
    jutil_.setWindowMoveEnabled(hwnd, flag);
  }

  public static void setWindowRestoreEnabled(int hwnd, boolean flag)
  {
    jutil_.setWindowRestoreEnabled(hwnd, flag);
  }

  public static void setWindowRestored(int hwnd)
  {
    jutil_.setWindowRestored(hwnd);
  }

  public static void setWindowSizeEnabled(int hwnd, boolean flag)
  {
    jutil_.setWindowSizeEnabled(hwnd, flag);
  }

}
