/*
 * Keeps a most-recently-used list of file paths, newest first and capped at a fixed size, and
 * turns it into numbered menu items. Choosing an item sends that item's ActionEvent, whose action
 * command is the path, on to each ActionListener registered here. load and save persist the list
 * in a Properties object under keys built from the optional type.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.EventListenerList;

public class RecentFileList implements ActionListener
{
  /**
   * Path strings, with index 0 the newest; only the first used entries are shown or saved.
   */
  private Vector files;
  private String type;
  private int size, used;

  private EventListenerList listenerList = new EventListenerList();

  public RecentFileList(String type, int size)
  {
    files = new Vector(size);
    this.size = size;
    this.type = type;
    used = 0;
  }
  
  public RecentFileList(String type)
  {
    this(type, 4);
  }
  
  public RecentFileList(int size)
  {
    this(null, size);
  }
  
  public RecentFileList()
  {
    this(null);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    fireActionPerformed(e);
  }
  
  public void add(String name)
  {
    // Example with size 4 and [a,b,c,d]: add(c) finds pos 2 and gives [c,a,b,d]; add(a) finds pos
    // 0 and changes nothing; add(e) is new (pos -1), so d at index 3 is dropped, giving [e,a,b,c]
    // with used still 4.
    int pos = files.indexOf(name);
    if (pos > 0)
    {
      files.removeElementAt(pos);
      files.insertElementAt(name, 0);
    }
    else if (pos != 0)
    {
      if (used == size)
        files.removeElementAt(size - 1);
      else
        used++;
      files.insertElementAt(name, 0);
    }
  }
  
  public void add(File f)
  {
    try
    {
      // The canonical form makes different spellings of one file match. If it cannot be resolved,
      // the absolute path is used, which remove(File) also does, so the two stay consistent.
      add(f.getCanonicalPath());
    }
    catch (IOException x)
    {
      add(f.getAbsolutePath());
    }
  }
  
  public void addActionListener(ActionListener l)
  {
    listenerList.add((actionListenerClass == null) ? 
      actionListenerClass = classForName("java.awt.event.ActionListener")
        : actionListenerClass, l);
  }

  public void buildMenu(JMenu menu)
  {
    int i;
    JMenuItem item;
    
    if (used > 0)
    {
      for (i = 0; i < used; i++)
      {
        item = new JMenuItem(new StringBuffer().append(
          String.valueOf(i + 1)).append(" ").append(files.elementAt(i)).toString());
        // The action command carries the full path, which listeners read to learn which file was
        // chosen.
        item.setActionCommand(files.elementAt(i).toString());
        // Digit mnemonics are set only for lists under 9 entries, so each number from 1 to 8 is a
        // single key.
        if (size < 9)
          item.setMnemonic(Character.forDigit(i + 1, 10));
        item.addActionListener(this);
        menu.add(item);
      }
    }
  }

  static Class actionListenerClass;

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  protected void fireActionPerformed(ActionEvent e)
  {
    Object[] listeners = listenerList.getListenerList();
    // EventListenerList keeps class/listener pairs in one flat array, so the loop steps by two
    // from the last pair and calls only the ActionListener entries.
    for (int i = listeners.length - 2; i >= 0; i -=2)
      if (listeners[i] == ((actionListenerClass == null) ? 
        actionListenerClass = classForName("java.awt.event.ActionListener")
          : actionListenerClass))
        ((ActionListener)listeners[i + 1]).actionPerformed(e);
  }
   
  public void load(Properties props)
  {
    // With type "img" the keys look like RecentFile_img_0 and RecentFile_img_Used; with no type
    // the middle part is empty, as in RecentFile_0.
    String key = new StringBuffer().append("RecentFile_").append(type != null
      ? new StringBuffer().append(type).append("_").toString() : "").toString();
    int i;
    String str;
    
    files.removeAllElements();
    // A missing count reads as 0; entries are then read from index 0, and reading stops at the
    // first absent key.
    used = Integer.parseInt(props.getProperty(
      new StringBuffer().append(key).append("Used").toString(), "0"));
    for (i = 0; i < used; i++)
    {
      if ((str = props.getProperty(
        new StringBuffer().append(key).append(i).toString())) == null)
          break;
      else
        files.addElement(str);
    }
  }
  
  public void remove(String name)
  {
    // used is lowered only when the path was actually present.
    if (files.removeElement(name)) 
      used--;
  }

  public void remove(File f)
  {
    // use the same path form as add(File)
    try
    {
      remove(f.getCanonicalPath());
    }
    catch (IOException x)
    {
      remove(f.getAbsolutePath());
    }
  }
  
  public void removeActionListener(ActionListener l)
  {
    listenerList.remove((actionListenerClass == null) ? 
      actionListenerClass = classForName("java.awt.event.ActionListener")
        : actionListenerClass, l);
  }
  
  public void save(Properties props)
  {
    int i;
    String key = new StringBuffer().append("RecentFile_").append(type != null
      ? new StringBuffer().append(type).append("_").toString() : "").toString();
  
    // Only indexes 0 to used-1 are written, followed by the count.
    for (i = 0; i < used; i++)
      props.put(new StringBuffer().append(key).append(i).toString(), files.elementAt(i).toString());
    props.put(new StringBuffer().append(key).append("Used").toString(), String.valueOf(used));
  }
  
}
