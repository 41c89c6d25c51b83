/*
 * Static helpers for design-time work on data stores. While design time is on, data sets can be
 * registered in a shared list and later found by file name and store name. invoke runs a DataStore
 * call on the Swing event thread, or on a plain thread when Swing classes are missing, and
 * afterwards rethrows any failure. store, flag and failure are static, and each invoke overwrites
 * the values from the call before it.
 */
package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Store;

import java.beans.Beans;
import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class DesignerHelp implements Runnable
{
  private static Vector dataSets;

  private static final boolean debugFlag = true;
  private static Throwable failure;
  private static boolean flag;
  private static DataStore store;

  public static final void display()
  {
    id.c();
  }

  /**
   * Any Throwable is kept in the static failure field instead of escaping, so that invoke can
   * rethrow it on the calling thread.
   */
  public void run()
  {
    try
    {
      store.a(flag);
    }
    catch(Throwable e)
    {
      this.failure = e;
    }
  }

  static final void invoke(DataStore dataStore, boolean value)
  {
    store = dataStore;
    flag = value;
    failure = null;
    try
    {
      // invokeAndWait blocks until run has finished; errors that invokeAndWait raises itself land
      // in the last catch.
      SwingUtilities.invokeAndWait(new DesignerHelp());
    }
    catch(NoClassDefFoundError noSwing)
    {
      // Swing unavailable: run on a separate thread and wait for it
      Thread thread = new Thread(new DesignerHelp());
      thread.start();
      try
      {
        thread.join();
      }
      catch(Throwable joinError)
      {
        failure = joinError;
      }
    }
    catch(Throwable invokeError)
    {
      failure = invokeError;
    }
    if(failure != null)
    {
      // A failure recorded by run, by join or by invokeAndWait is rethrown here.
      DataSetException.throwExceptionChain(failure);
    }
  }

  public static final void setCommitOnDemand(DataStoreConnection connection, boolean commitOnDemand)
  {
    connection.jc = commitOnDemand;
  }

  static void register(StorageDataSet dataSet)
  {
    if(dataSets != null)
    {
      dataSets.addElement(dataSet);
    }
  }

  public static final void setDesignTime(boolean designTime)
    throws SecurityException
  {
    Beans.setDesignTime(designTime);
    // Turning design time on always starts with an empty list. Turning it off makes register do
    // nothing and findDataSet return null.
    if(designTime)
    {
      dataSets = new Vector();
    }
    else
    {
      dataSets = null;
    }
    DataStore.gb = designTime;
  }

  public static boolean isDesignTime()
  {
    return DataStore.gb;
  }

  private static final boolean sameFileName(String fileName1, String fileName2)
  {
    // A null on either side never matches. Otherwise the names are compared case-insensitively as
    // given, then as absolute paths, then with backslashes turned into slashes, so "d\\a.jds" and
    // "D/A.JDS" match at the last step at the latest.
    if((fileName1 == null) || (fileName2 == null))
    {
      return false;
    }
    if(fileName1.equalsIgnoreCase(fileName2))
    {
      return true;
    }
    String path1 = new File(fileName1).getAbsolutePath();
    String path2 = new File(fileName2).getAbsolutePath();

    if(path1.equalsIgnoreCase(path2))
    {
      return true;
    }
    if(path1.replace('\\', '/').equalsIgnoreCase(path2.replace('\\', '/')))
    {
      return true;
    }
    return false;
  }

  public static final StorageDataSet findDataSet(String fileName, String storeName)
  {
    if(dataSets != null)
    {
      // The loop counts down from size-1 to 0, so the newest registration is checked first and
      // wins among duplicates; store names are compared case-sensitively.
      for(int i = dataSets.size(); --i > -1;)
      {
        StorageDataSet dataSet = (StorageDataSet)dataSets.elementAt(i);
        Store dataSetStore = dataSet.getStore();
        if((dataSetStore != null) && ((dataSetStore instanceof DataStore)))
        {
          if(sameFileName(((DataStore)dataSetStore).getFileName(), fileName))
          {
            if((dataSet.getStoreName() != null) && (dataSet.getStoreName().equals(storeName)))
            {
              return dataSet;
            }
          }
        }
      }
    }
    return null;
  }

  public DesignerHelp()
  {
  }
}
