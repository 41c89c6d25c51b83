/*
 * Runs ConvertDsvToXlsCommand on a comma-separated test file with the delimiter option set to a
 * comma. It writes out.xlsx into the test output directory, which is registered for deletion after
 * the test.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.xls;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import org.junit.Test;

public class ConvertDsvToXlsTest extends AbstractCommandTest
{
  private static final String INPUTFILE = "testdata/csv/test1.csv";


  @Test
  public void testXLSConverter()
  {
    String OUTPUTFILE = getOutputDirectory() + "out.xlsx";
    appendCommandParameter("--"+ConvertDsvToXlsCommand.OPT_INPUT_FILE, INPUTFILE);
    appendCommandParameter("--"+ConvertDsvToXlsCommand.OPT_OUTPUT_FILE, OUTPUTFILE);
    appendCommandParameter("--"+ConvertDsvToXlsCommand.OPT_DELIMITER, ",");
    
    addFileToDeleteAfterTest(getOutputDirectory());    

    runCommandChecked(new ConvertDsvToXlsCommand());  
  }
}
