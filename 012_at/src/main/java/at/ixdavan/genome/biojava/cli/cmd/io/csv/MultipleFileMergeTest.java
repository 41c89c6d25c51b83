/*
 * Runs MultipleFileMergeCommand end to end over two sets of three sample CSV files, one
 * tab-separated and one comma-separated, each time with a different set of options. Each test
 * appends its arguments through the inherited appendCommandParameter and names the output file
 * after the running test. It then registers the whole output directory for deletion after the test
 * and hands a new command to runCommandChecked. None of these tests compares output content.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.csv;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import org.junit.Test;

public class MultipleFileMergeTest
  extends AbstractCommandTest
{
  /**
   * Both constants are single comma-joined lists of three paths, so each is passed as one value to
   * "--i".
   */
  private final static String COMMA_DELIMITED_FILES = "testdata/csv/test1.csv,testdata/csv/test2.csv,testdata/csv/test3.csv";
  private final static String TAB_DELIMITED_FILES = "testdata/csv/tab_test1.csv,testdata/csv/tab_test2.csv,testdata/csv/tab_test3.csv";
  
  @Test
  public void testLocalCommand()
  {
    // The output file is named after the running test, so tests in this class write to different
    // paths.
    String output_file_path = getOutputDirectory()+name+".txt";
    appendCommandParameter("--i", TAB_DELIMITED_FILES);
    appendCommandParameter("--O", output_file_path);
    appendCommandParameter("--S");
    
    addFileToDeleteAfterTest(getOutputDirectory());
    
    runCommandChecked(new MultipleFileMergeCommand());
  }
  
  @Test
  public void testLocalCommandWithOutputFormat()
  {
    String output_file_path = getOutputDirectory()+name+".txt";
    appendCommandParameter("--i", TAB_DELIMITED_FILES);
    // The format values use the file.column form that OutputColumn.parseOutputColumn reads; for
    // example "1.2" gives file 1, column 2.
    appendCommandParameter("--o", "0.1,0.2,1.2,2.2");
    appendCommandParameter("--O", output_file_path);
    appendCommandParameter("--S");
    
    addFileToDeleteAfterTest(getOutputDirectory());
    
    runCommandChecked(new MultipleFileMergeCommand());
  }
  
  @Test
  public void testLocalCommandWithSignifanceTest()
  {
    String output_file_path = getOutputDirectory()+name+".txt";
    appendCommandParameter("--i", TAB_DELIMITED_FILES);
    appendCommandParameter("--o", "0.1,0.2,1.2,2.2");
    // "--t" and "--s" each get three values, the same count as the input files listed in "--i".
    appendCommandParameter("--t", "3,3,3");
    appendCommandParameter("--s", "4,4,4");
    appendCommandParameter("--O", output_file_path);
    appendCommandParameter("--S");
    
    addFileToDeleteAfterTest(getOutputDirectory());
    
    runCommandChecked(new MultipleFileMergeCommand());
  }
  
  @Test
  public void testLocalCommandDelimiter()
  {
    String output_file_path = getOutputDirectory()+name+".txt";
    appendCommandParameter("--i", COMMA_DELIMITED_FILES);
    appendCommandParameter("--O", output_file_path);
    appendCommandParameter("--S");
    // The comma-separated inputs are paired with "--d" set to a comma, while the tab-separated
    // tests leave "--d" out.
    appendCommandParameter("--d", ",");
    
    addFileToDeleteAfterTest(getOutputDirectory());
    
    runCommandChecked(new MultipleFileMergeCommand());
  }
  
  @Test
  public void testLocalCommandWithOutputFormatDelimiter()
  {
    String output_file_path = getOutputDirectory()+name+".txt";
    appendCommandParameter("--i", COMMA_DELIMITED_FILES);
    appendCommandParameter("--o", "0.1,0.2,1.2,2.2");
    appendCommandParameter("--O", output_file_path);
    appendCommandParameter("--S");
    appendCommandParameter("--d", ",");
    
    addFileToDeleteAfterTest(getOutputDirectory());
    
    runCommandChecked(new MultipleFileMergeCommand());
  }
  
  @Test
  public void testLocalCommandWithSignifanceTestDelimiter()
  {
    String output_file_path = getOutputDirectory()+name+".txt";
    appendCommandParameter("--i", COMMA_DELIMITED_FILES);
    appendCommandParameter("--o", "0.1,0.2,1.2,2.2");
    appendCommandParameter("--t", "3,3,3");
    appendCommandParameter("--s", "4,4,4");
    appendCommandParameter("--O", output_file_path);
    appendCommandParameter("--S");
    appendCommandParameter("--d", ",");
    
    addFileToDeleteAfterTest(getOutputDirectory());
    
    runCommandChecked(new MultipleFileMergeCommand());
  }
  
  @Test
  public void testLocalCommandWithOutputFormatSignificanceAndOK()
  {
    String output_file_path = getOutputDirectory()+name+".txt";
    appendCommandParameter("--i", TAB_DELIMITED_FILES);
    appendCommandParameter("--t", "3,3,3");
    appendCommandParameter("--s", "4,4,4");
    // Suffixes combine: "1.2s" parses to file 1, column 2 with the significance flag set, and
    // "1.2so" also sets the test-ok flag; "0.0" addresses column 0 of file 0.
    appendCommandParameter("--o", "0.0,0.1,0.2,1.2,1.3,1.4,1.2s,1.2so,2.2");
    appendCommandParameter("--O", output_file_path);
    appendCommandParameter("--S");
    // "--f" is passed as a switch with no value, and only this test uses it.
    appendCommandParameter("--f");
    
    addFileToDeleteAfterTest(getOutputDirectory());
    
    runCommandChecked(new MultipleFileMergeCommand());
  }
}
