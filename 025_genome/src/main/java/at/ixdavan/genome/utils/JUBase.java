/*
 * Declares the operating-system services a concrete helper must supply (window handles and flags,
 * drives and volumes, native file and folder dialogs, console input, shell folders), and adds four
 * methods that every helper shares. Three of them use only plain Java I/O and AWT.
 * getProgramApplicationDataDirectory builds on the abstract getSHFolderPath, so its path comes
 * from whichever subclass is in use. The class keeps no state, so its methods may be called in any
 * order.
 */
package at.ixdavan.genome.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.MenuBar;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Common base of the OS helpers: JUtil (Windows, native library) and JUUnix (plain Java).
 * JUProxy picks one of them and forwards to it.
 */
public abstract class JUBase
{
  public abstract int getForegroundWindow();
  public abstract int getActiveWindow();
  public abstract boolean setCurrentDirectory(String directory);
  public abstract int getDriveType(String drive);
  public abstract int getHwnd(String title);
  public abstract void setWindowSizeEnabled(int hwnd, boolean flag);
  public abstract void setWindowMinimizeEnabled(int hwnd, boolean flag);
  public abstract void setWindowMaximizeEnabled(int hwnd, boolean flag);
  public abstract void setWindowAlwaysOnTop(int hwnd, boolean flag);
  public abstract void setWindowRestored(int hwnd);
  public abstract void setWindowMinimized(int hwnd);
  public abstract void setWindowMaximized(int hwnd);
  public abstract void setWindowRestoreEnabled(int hwnd, boolean flag);
  public abstract void setWindowMoveEnabled(int hwnd, boolean flag);
  public abstract long getFreeDiskSpace(String drive);
  public abstract String[] getOpenSaveFileName(int dialog_type, int hwnd, String filter_list[], int filter_index, String initial_file, String initial_directory, String title, int flags);
  public abstract String[] getLogicalDrives();
  public abstract String SHBrowseForFolder(int hwnd, String initial_directory, String title, int flags);
  public abstract String getCurrentDirectory();
  public abstract String getVolumeLabel(String drive);
  public abstract String getVolumeSerialNumber(String drive);
  public abstract boolean setVolumeLabel(String drive, String label);
  public abstract char getConsoleChar();
  public abstract String getMACAddress();
  public abstract String getSHFolderPath(int csidl);

  /**
   * Copies the file source to dest, replacing dest.
   */
  public void copyFile(String source, String dest)
      throws IllegalArgumentException, FileNotFoundException, IOException
  {
    // Both paths are checked before any file is opened, so a null argument never leaves a stream
    // behind.
    if (source == null || dest == null)
      throw new IllegalArgumentException("This method cannot accept null arguments!");
    InputStream in = new FileInputStream(source);
    try
    {
      // Opening the output truncates an existing dest or creates it; if this throws, the outer
      // finally still closes the input.
      OutputStream out = new FileOutputStream(dest);
      try
      {
        // Copies in 8 KB chunks; read returns -1 only at end of file, and a short read writes only
        // the bytes it received.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1)
          out.write(buffer, 0, read);
      }
      finally
      {
        // Closes the output before the input; each close runs even when the copy loop throws.
        out.close();
      }
    }
    finally
    {
      in.close();
    }
  }

  /**
   * The application's data folder, below the user's application data folder (CSIDL 26):
   * <appdata>/<company>/<application>/<release>. The folders are created when missing.
   */
  public String getProgramApplicationDataDirectory(String companyName, String applicationName, String releaseNumber)
  {
    String file_sep = System.getProperty("file.separator");
    // Example: with folder path P, company co, application app and release 1.0 on a system using
    // '/', this gives P/co/app/1.0.
    String dir = getSHFolderPath(26) + file_sep + companyName + file_sep + applicationName + file_sep + releaseNumber;
    File f = new File(dir);
    // mkdirs also creates any missing parent folders.
    if (!f.exists())
      f.mkdirs();
    return dir;
  }

  /**
   * Sets the font of every direct child of the container.
   */
  public void setContainerDefaultFont(Container cont, Font f) throws IllegalArgumentException
  {
    if (cont == null || f == null)
      throw new IllegalArgumentException("This method cannot accept null arguments!");
    // Only direct children are reached; components inside nested containers keep their fonts.
    Component[] comp = cont.getComponents();
    for (int i = 0; i < comp.length; i++)
      comp[i].setFont(f);
  }

  /**
   * Sets the font of every menu of the menu bar and of their items.
   */
  public void setMenuBarDefaultFont(MenuBar mb, Font f) throws IllegalArgumentException
  {
    if (mb == null || f == null)
      throw new IllegalArgumentException("This method cannot accept null arguments!");
    for (int i = 0; i < mb.getMenuCount(); i++)
    {
      mb.getMenu(i).setFont(f);
      // Only items directly on each menu are set; a submenu gets the font itself, but its own
      // items are not visited.
      for (int j = 0; j < mb.getMenu(i).getItemCount(); j++)
        mb.getMenu(i).getItem(j).setFont(f);
    }
  }
}
