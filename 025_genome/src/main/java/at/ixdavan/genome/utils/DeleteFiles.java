/*
 * Deletes the files directly inside a directory whose names match a pattern with one '*' wildcard,
 * using an inner FilenameFilter that splits the pattern into a required prefix and suffix.
 */
package at.ixdavan.genome.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Delete existing files in a given directory whose names match
 * a pattern with a single '*' wildcard.
 */
public class DeleteFiles
{
  public void delete(String dirName, String fileName)
  {

    ExtensionFilter filter=new ExtensionFilter(fileName);
    File dir=new File(dirName);
    String[] list = dir.list(filter);

    // list is null when dirName is not a readable directory, and in that case nothing is deleted.
    if (list == null || list.length==0) return;

    for (int i=0; i< list.length; i++)
    {
      File file = new File(dirName+"/"+list[i]);
      file.delete();

    }
  }

  public static void main(String[] args)
  {
    DeleteFiles td=new DeleteFiles();
    td.delete("c:/test","Log*.zip");
  }

  class ExtensionFilter implements FilenameFilter
  {
    private String extension;
    private String startName;
    private int index;

    public ExtensionFilter(String fileNames)
    {
      // The pattern must contain '*', otherwise index is -1 and substring throws. For example,
      // "Log*.zip" gives prefix "Log" and suffix ".zip", which match "Log1.zip" and also
      // "Log.zip"; a second '*' stays literal in the suffix.
      index=fileNames.indexOf("*");
      startName=fileNames.substring(0,index);
      extension = fileNames.substring(index+1);
    }

    public boolean accept(File dir, String name)
    {
      return (name.startsWith(startName) && name.endsWith (extension));
    }
  }

}
