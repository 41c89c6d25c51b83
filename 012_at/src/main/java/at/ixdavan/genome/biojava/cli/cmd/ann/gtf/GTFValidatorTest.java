/*
 * Runs the GTF validator on a valid test file with STRICT stringency, and on an invalid file once
 * each with STRICT, LENIENT and SILENT. Each test compares the rewritten GTF file and the error
 * log with fixed MD5 checksums. Every test expects the command to succeed, because validation
 * problems are written to the error log and not returned as errors. The output directory is
 * scheduled for deletion after each test.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann.gtf;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

public class GTFValidatorTest extends AbstractCommandTest
{
	private static final String valMd5Sum = "9406beb35da6eeaa713bd9591c1b170f";


	@Test
	public void testValidateValidFile()
	{
		String validatedFile = getOutputDirectory() + "2011-07-07-hg19-test-val.gtf";
		String valErrorFile = getOutputDirectory() + "errors.log";
	    String gtfFile = "testdata"+File.separator+"gtf"+File.separator+"2011-07-07-hg19-test.gtf";
		
		checkFile( validatedFile, false );
		checkFile( valErrorFile, false );
		checkFile( gtfFile );
		
		appendCommandParameter( "--gtfvi", gtfFile );
		appendCommandParameter( "--gtfvv", validatedFile );
		appendCommandParameter( "--gtfvs", "STRICT" );
		appendCommandParameter( "--gtfve", valErrorFile );
		
		runCommandChecked( new GTFValidatorCommand() );
		checkFile( validatedFile );
		checkFile( valErrorFile );
		// The validated output and the error log are compared against separate checksums; the
		// error log checksum here is the same one the SILENT test expects.
		checkMD5Sum( validatedFile, "4396f1b5c2058ca2a7a46ce210b5da6b" );
		checkMD5Sum( valErrorFile, "d41d8cd98f00b204e9800998ecf8427e" );
		
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
	
	
	@Test
	public void testValidateStrictInvalidFile()
	{
		String validatedFile = getOutputDirectory() + "2011-07-07-hg19-test-val.gtf";
		String valErrorFile = getOutputDirectory() + "errors.log";
	    String gtfFile = "testdata"+File.separator+"gtf"+File.separator+"2011-07-07-hg19-test-nv.gtf";
		
		checkFile( validatedFile, false );
		checkFile( valErrorFile, false );
		checkFile( gtfFile );
		
		appendCommandParameter( "--gtfvi", gtfFile );
		appendCommandParameter( "--gtfvv", validatedFile );
		appendCommandParameter( "--gtfvs", "STRICT" );
		appendCommandParameter( "--gtfve", valErrorFile );
		
		runCommandChecked( new GTFValidatorCommand() );
		checkFile( validatedFile );
		checkFile( valErrorFile );
		// All three invalid-file tests expect the same rewritten-GTF checksum, which fits the
		// command parsing every entry for output with SILENT stringency in every mode; only the
		// error logs differ between them.
		checkMD5Sum( validatedFile, "9406beb35da6eeaa713bd9591c1b170f" );
		checkMD5Sum( valErrorFile, "a4c8d9decd97038f356fac89c476fc84" );
		
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
	
	
	@Test
	public void testValidateLenientInvalidFile()
	{
		String validatedFile = getOutputDirectory() + "2011-07-07-hg19-test-val.gtf";
		String valErrorFile = getOutputDirectory() + "errors.log";
	    String gtfFile = "testdata"+File.separator+"gtf"+File.separator+"2011-07-07-hg19-test-nv.gtf";
		
		checkFile( validatedFile, false );
		checkFile( valErrorFile, false );
		checkFile( gtfFile );
		
		appendCommandParameter( "--gtfvi", gtfFile );
		appendCommandParameter( "--gtfvv", validatedFile );
		appendCommandParameter( "--gtfvs", "LENIENT" );
		appendCommandParameter( "--gtfve", valErrorFile );
		
		runCommandChecked( new GTFValidatorCommand() );
		checkFile( validatedFile );
		checkFile( valErrorFile );
		checkMD5Sum( validatedFile, "9406beb35da6eeaa713bd9591c1b170f" );
		// LENIENT expects a different error log than STRICT, so the chosen stringency changes
		// which validation messages are written for the same input.
		checkMD5Sum( valErrorFile, "842dc97f40ea7f6cbb086cd751e1e796" );
		
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
	
	
	@Test
	public void testValidateSilentInvalidFile()
	{
		String validatedFile = getOutputDirectory() + "2011-07-07-hg19-test-val.gtf";
		String valErrorFile = getOutputDirectory() + "errors.log";
	    String gtfFile = "testdata"+File.separator+"gtf"+File.separator+"2011-07-07-hg19-test-nv.gtf";
		
		checkFile( validatedFile, false );
		checkFile( valErrorFile, false );
		checkFile( gtfFile );
		
		appendCommandParameter( "--gtfvi", gtfFile );
		appendCommandParameter( "--gtfvv", validatedFile );
		appendCommandParameter( "--gtfvs", "SILENT" );
		appendCommandParameter( "--gtfve", valErrorFile );
		
		runCommandChecked( new GTFValidatorCommand() );
		checkFile( validatedFile );
		checkFile( valErrorFile );
		checkMD5Sum( validatedFile, "9406beb35da6eeaa713bd9591c1b170f" );
		// With SILENT the error log is expected to match the one from the valid-file test, so in
		// this mode the invalid input yields the same log as the valid one.
		checkMD5Sum( valErrorFile, "d41d8cd98f00b204e9800998ecf8427e" );
		
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
}
