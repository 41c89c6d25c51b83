/*
 * Holds one parsed output column reference: a column index, an optional file id, and two flags for
 * significance and test-ok checks. parseOutputColumn turns strings of the form [file.]column[s][o]
 * into instances, and -1 marks a column or file id that was never set.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.csv;

public class OutputColumn
{
  private int column = -1;
  private int file = -1;
  private boolean check_significance = false;
  private boolean check_test_ok = false;
  
  public OutputColumn()
  {
  }
  
  public OutputColumn(int col, boolean sig, boolean test_ok)
  {
    this.column = col;
    this.check_significance = sig;
    this.check_test_ok = test_ok;
  }
  
  public OutputColumn(boolean sig, boolean test_ok)
  {
    this.check_significance = sig;
    this.check_test_ok = test_ok;
  }

  public int getColumn()
  {
    return column;
  }

  public void setColumn(int column)
  {
    this.column = column;
  }

  public boolean isCheckSignificance()
  {
    return check_significance;
  }

  public void setCheckSignificance(boolean check_significance)
  {
    this.check_significance = check_significance;
  }

  public boolean isCheckTestOk()
  {
    return check_test_ok;
  }

  public void setCheckTestOk(boolean check_test_ok)
  {
    this.check_test_ok = check_test_ok;
  }

  public int getFileId()
  {
    return file;
  }

  public void setFileId(int file)
  {
    this.file = file;
  }
  
  /**
   * A "file." prefix only counts when the dot is not the first character, more than one dot yields
   * null, and non-numeric parts make Integer.parseInt throw NumberFormatException. Example: "2.3o"
   * gives file 2, column 3 with only test-ok set, and "4" gives file -1, column 4.
   */
  public static OutputColumn parseOutputColumn(String raw_column_string)
  {
    if (raw_column_string == null)
      return null;
    
    OutputColumn output_column = new OutputColumn(false, false);
    
    String column_string = raw_column_string;
    if (raw_column_string.indexOf(".")>0)
    {
      String[] column_array = raw_column_string.split("\\.");
      if (column_array==null || column_array.length!=2)
        return null;
      
      output_column.setFileId(Integer.parseInt(column_array[0]));
      column_string = column_array[1];
    }
    
    // Every 's' is removed wherever it appears before the number is parsed, so "s5" and "5s" both
    // give column 5 with the flag set; 'o' is handled the same way below.
    if (column_string.contains("s"))
    {
      column_string = column_string.replaceAll("s", "");
      output_column.setCheckSignificance(true);
    }
    
    if (column_string.contains("o"))
    {
      column_string = column_string.replaceAll("o", "");
      output_column.setCheckTestOk(true);
    }
    
    output_column.setColumn(Integer.parseInt(column_string));
    
    return output_column;
  }
}
