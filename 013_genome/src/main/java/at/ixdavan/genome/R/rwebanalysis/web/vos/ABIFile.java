/*
 * Reads the first two lines of a delimited text export: a header line and the first data row. It
 * finds the header columns whose names end in ASSAY_NAME or SAMPLE_NAME and takes their values
 * from the first row by header position. readFileHeader, or setHeader and setFirst_line, must run
 * before any name lookup, because both vectors start empty. The getSelected methods filter by
 * position against selectedAssays, which is set from outside and must be at least as long as the
 * list being filtered.
 */
package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.exceptions.ABIReadException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ABIFile implements Serializable
{
   /**
    * These suffixes are matched with endsWith, so a column such as X_ASSAY_NAME also counts; the
    * fields are public and not final, so assigning to them changes every later match.
    */
   public static String ASSAY_NAME_SUFFIX = "ASSAY_NAME";
   public static String SAMPLE_NAME_SUFFIX = "SAMPLE_NAME";
   public static String PROBE_ID_HEADER = "PROBE_ID";
   
   private String file_name;
   private Vector data_columns = new Vector();
   private Vector header = new Vector();
   private Vector first_line = new Vector();
   /**
    * Flag i belongs to the i-th entry of getAssayHeaderNames; it stays null until
    * setSelectedAssays is called, and the getSelected methods then throw NullPointerException.
    */
   private Boolean[] selectedAssays;
   
   
   /**
    * Before any header is read, header is empty, so this returns false.
    */
   public boolean isABIFile()
   {
      if (getAssayHeaderNames().size()>0)
      {
         return true;
      }
      return false;
   }
   
   public void readFileHeader(File file) throws ABIReadException
   {
      readFileHeader(file,"\t");
   }
   
   
   public void readFileHeader(File file, String separator) throws ABIReadException
   {
      // Both vectors are replaced before parsing, so a read that fails partway leaves whatever was
      // parsed up to the failure, not the previous file's values.
      header = new Vector();
      first_line = new Vector();
      try
      {
         // Each character of separator is a delimiter. The header line skips empty fields, while
         // the first line keeps them as empty strings, so a value's position in first_line matches
         // its header position as long as no earlier header field is empty.
         BufferedReader in = new BufferedReader(new FileReader(file));
         //read in the header line
         StringTokenizer tk = new java.util.StringTokenizer(in.readLine(),separator); 

         while(tk.hasMoreElements())
         {
            header.add(tk.nextToken());
         }
         
         //read in the first line
         tk = new java.util.StringTokenizer(in.readLine(),separator,true); 
         // Starting as true means a leading delimiter also yields an empty first entry; for
         // example "a\t\tb" gives [a, "", b], while a trailing delimiter adds nothing.
         boolean lastWasDelim = true;
         
         while(tk.hasMoreElements())
         {
            String t = tk.nextToken();
            if (t.length()==1 && separator.indexOf(t)>=0)
            {
               if (lastWasDelim)
               {
                  first_line.add("");
               }
               lastWasDelim = true;
            }
            else
            {
               first_line.add(t);
               lastWasDelim = false;
            }
         }
         // The reader is closed only when both lines parse.
         in.close();
      }
      catch (Exception e)
      {
         // Any failure becomes ABIReadException, including the NullPointerException that
         // StringTokenizer throws when readLine returns null on a file with fewer than two lines.
         e.printStackTrace();
         throw new ABIReadException();
      }
   }
   
   /**
    * Matches keep header order, and duplicates are kept.
    */
   public Vector getColumnsEndingWith(String suffix)
   {
      Vector cols = new Vector();
      for (int i=0; i<header.size(); i++)
      {
         if (((String)header.get(i)).endsWith(suffix))
         {
            cols.add(header.get(i));
         }
      }
      return cols;
   }
   
   public Vector getAssayNames()
   {
      Vector names = new Vector();
      Vector colnames = getAssayHeaderNames();
      for (int i=0; i<colnames.size(); i++)
      {
         // getIndexOf returns the first header with that name, so duplicate column names all map
         // to the first one's value; if first_line is shorter than that index, get throws
         // ArrayIndexOutOfBoundsException.
         names.add(first_line.get(getIndexOf((String)colnames.get(i)).intValue()));
      }
      return names;
   }
   
   public Vector getAssayHeaderNames()
   {
      return getColumnsEndingWith(ABIFile.ASSAY_NAME_SUFFIX);
   }
   
   public Vector getSampleNames()
   {
      Vector names = new Vector();
      Vector colnames = getSampleHeaderNames();
      for (int i=0; i<colnames.size(); i++)
      {
         names.add(first_line.get(getIndexOf((String)colnames.get(i)).intValue()));
      }
      return names;
   }
   
   public Vector getSampleHeaderNames()
   {
      return getColumnsEndingWith(ABIFile.SAMPLE_NAME_SUFFIX);
   }
   
   /**
    * Linear search by exact equality; it returns null when no header matches.
    */
   public Integer getIndexOf(String str)
   {
      for (int i=0; i<header.size(); i++)
      {
         if (((String)header.get(i)).equals(str))
         {
            return new Integer(i);
         }
      }
      return null;
   }
   
   public Vector getSelectedAssayHeaderNames()
   {
      Vector ret = new Vector();
      Vector a_n = getAssayHeaderNames();
      for (int i=0; i<a_n.size(); i++)
      {
         // Flags pair with assay columns by position only.
         if (selectedAssays[i].booleanValue()==true)
         {
            ret.add(a_n.get(i));
         }
      }
      return ret;
   }
   
   public Vector getSelectedAssayNames()
   {
      Vector ret = new Vector();
      Vector a_n = getAssayNames();
      for (int i=0; i<a_n.size(); i++)
      {
         if (selectedAssays[i].booleanValue()==true)
         {
            ret.add(a_n.get(i));
         }
      }
      return ret;
   }
   
   public Vector getSelectedSampleNames()
   {
      Vector ret = new Vector();
      Vector a_n = getSampleNames();
      for (int i=0; i<a_n.size(); i++)
      {
         // Sample names are filtered with the assay flags, pairing the i-th sample column with the
         // i-th assay flag.
         if (selectedAssays[i].booleanValue()==true)
         {
            ret.add(a_n.get(i));
         }
      }
      return ret;
   }
   
   private void readObject(ObjectInputStream ois)
       throws ClassNotFoundException, IOException
   {
        // Perform the default deserialization of all non-transient fields.
        ois.defaultReadObject();
    } 

   private void writeObject(ObjectOutputStream oos) throws IOException
   {
       oos.defaultWriteObject();
   }

   public Vector getData_columns()
   {
      return data_columns;
   }

   public String getFile_name()
   {
      return file_name;
   }

   public void setData_columns(Vector v)
   {
      data_columns = v;
   }

   public void setFile_name(String f)
   {
      file_name = f;
   }

   public Vector getHeader()
   {
      return header;
   }

   public Vector getFirst_line()
   {
      return first_line;
   }

   
   
   public void setFirst_line(Vector first_line)
   {
      this.first_line = first_line;
   }

   public void setHeader(Vector header)
   {
      this.header = header;
   }

   public Boolean[] getSelectedAssays()
   {
      return selectedAssays;
   }

   public void setSelectedAssays(Boolean[] selectedAssays)
   {
      this.selectedAssays = selectedAssays;
   }

}
