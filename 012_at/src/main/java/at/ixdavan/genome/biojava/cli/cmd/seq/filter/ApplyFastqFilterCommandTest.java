/*
 * Runs the FASTQ filter commands on small test files and checks how many reads pass and fail. Each
 * test method calls a private helper once per case, and the base class's tearDown and setUp run
 * between cases, with any exception there only printed. Each helper builds a command line with
 * appendCommandParameter, runs the command, and passes the expected failure count to checkResults.
 * checkResults counts reads in the input, the passed output and the failed output. It needs both
 * outputs to be named after the same base name as the one given to "--o".
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.filter;

import at.ixdavan.genome.biojava.cli.CommandInterface;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;
import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;
import at.ixdavan.genome.biojava.util.FileStatisticsUtils;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

@JClusterTest( preferredProfile="exome" )
public class ApplyFastqFilterCommandTest
	extends AbstractCommandTest
{
	
	
	/**
	 * Single-end N filter on plain FASTQ, run three times on fresh state: an integer threshold,
	 * then a fractional one, then a second input file.
	 */
	@Test
	public void testApplyNFilter()
	{
		
		String name = "tricky_Nfiltered";
		
		String input = "testdata" + File.separator + "tricky_fastq.fq";
		
		// The int literal 35 picks the int overload, so "--N" gets "35" and no read of this input
		// is expected to fail.
		this.testApplyNFilter( 35 , 0 , input , name );
		try
		{
			// tearDown then setUp gives the second run fresh base-class state. If either throws,
			// the trace is printed and the next case still runs.
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		// The double literal 0.05d picks the double overload, which passes "0.05" to "--N". The
		// expected failure count is 4.
		this.testApplyNFilter( 0.05d , 4 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		name = "sequences_Nfiltered";
		
		input = "testdata" + File.separator + "sequences.fq";
		
		// The literal 0 picks the int overload; with "--N 0", 11 reads of sequences.fq are
		// expected to fail.
		this.testApplyNFilter( 0 , 11 , input , name );
		
		
	}
	

	/**
	 * Same N filter cases as the plain test, but read from gzip-compressed copies of the inputs.
	 * The expected counts are the same, so compression must not change which reads are filtered.
	 */
	@Test
	public void testApplyGzipedNFilter()
	{
		
		String name = "tricky_Nfiltered";
		
		String input = "testdata" + File.separator + "tricky_fastq.fq.gz";
		
		this.testApplyNFilter( 35 , 0 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		name = "sequences_Nfiltered";
		
		input = "testdata" + File.separator + "sequences.fq.gz";
		
		this.testApplyNFilter( 0 , 11 , input , name );
		
		
	}
	

	/**
	 * Maximum-length filter, run with three thresholds on the same input and output names, each on
	 * fresh state: 36 expects no failures, 31 expects 12 and 33 expects 5.
	 */
	@Test
	public void testApplyMaxFilter()
	{
		
		String name = "tricky_maxfiltered";
		
		String input = "testdata" + File.separator + "tricky_fastq.fq";
		
		this.testApplyMaxFilter( 36 , 0 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyMaxFilter( 31 , 12 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyMaxFilter( 33 , 5 , input , name );

	}
	

	/**
	 * Same maximum-length cases as testApplyMaxFilter, read from the gzip-compressed input.
	 */
	@Test
	public void testApplyGzipedMaxFilter()
	{
		
		String name = "tricky_maxfiltered";
		
		String input = "testdata" + File.separator + "tricky_fastq.fq.gz";
		
		this.testApplyMaxFilter( 36 , 0 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyMaxFilter( 31 , 12 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyMaxFilter( 33 , 5 , input , name );
		
		
	}
	

	/**
	 * Minimum-length filter: 32 expects no failures and 37 expects 12. The third run calls the
	 * maximum-length helper with 33 and 5.
	 */
	@Test
	public void testApplyMinFilter()
	{
		
		String name = "tricky_minfiltered";
		
		String input = "testdata" + File.separator + "tricky_fastq.fq";
		
		this.testApplyMinFilter( 32 , 0 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyMinFilter( 37 , 12 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyMaxFilter( 33 , 5 , input , name );
		
		
	}
	

	/**
	 * Gzip-compressed counterpart of testApplyMinFilter, with the same thresholds, expected counts
	 * and helper calls.
	 */
	@Test
	public void testApplyGzipedMinFilter()
	{
		
		String name = "tricky_minfiltered";
		
		String input = "testdata" + File.separator + "tricky_fastq.fq.gz";
		
		this.testApplyMinFilter( 32 , 0 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyMinFilter( 37, 12 , input , name );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyMaxFilter( 33 , 5 , input , name );
		
	}
	
	
	/**
	 * Quality filter with the quality value 4 and three fraction strings. "0" expects 7 failures,
	 * "1" expects 1 and "0.5" expects none.
	 */
	@Test
	public void testApplyQualFilter()
	{
		
		String name = "tricky_qualfiltered";
		
		String input = "testdata" + File.separator + "tricky_fastq.fq";
		
		// A new command instance is passed for each case, so no command object is reused between
		// runs.
		this.testApplyQualFilter( 4 , "0" , 7 , input , name , new ApplyFastqFilterCommand( ) );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyQualFilter( 4 , "1" , 1 , input , name , new ApplyFastqFilterCommand( ) );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyQualFilter( 4, "0.5" , 0 , input , name , new ApplyFastqFilterCommand( ) );
		
	}
	
	
	/**
	 * Same quality cases and expected counts as testApplyQualFilter, but through
	 * ApplyFastqFilterCSCommand and with a different output base name.
	 */
	@Test
	public void testApplyQualCSFilter()
	{
		
		String name = "tricky_qual_filtered";
		
		String input = "testdata" + File.separator + "tricky_fastq.fq";
		
		this.testApplyQualFilter( 4 , "0" , 7 , input , name , new ApplyFastqFilterCSCommand( ) );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyQualFilter( 4 , "1" , 1 , input , name , new ApplyFastqFilterCSCommand( ) );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyQualFilter( 4, "0.5" , 0 , input , name , new ApplyFastqFilterCSCommand( ) );
		
	}
	

	/**
	 * Paired-end N filter on the two mate files. Their names are built from the factory's mate
	 * suffixes, so they change if those suffixes change.
	 */
	@Test
	public void testApplyPENFilter()
	{
		
		FastxUtils fastNSUtils = FastxUtilsFactory.instance( );
		// The base names get "_filtered" after the mate suffix. The helper then adds ".fq.gz" and
		// "_failed.fq.gz", which checkResults looks for in the output directory.
		String output1 = "p" + fastNSUtils.getP1Suffix( ) + "_filtered";
		String output2 = "p" + fastNSUtils.getP2Suffix( ) + "_filtered";
		
		String input1 = "testdata" + File.separator + "p" + fastNSUtils.getP1Suffix( ) + ".fq";
		String input2 = "testdata" + File.separator + "p" + fastNSUtils.getP2Suffix( ) + ".fq";
		
		this.testApplyPENFilter( 32 , 0 , input1 , input2 , output1 , output2
								 , output1 + "_nmax.log" );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyPENFilter( 3 , 2 , input1 , input2 , output1 , output2
								 , output1 + "_nmax.log" );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		// With "--N -1" the expected failure count is the full read count of input1, so every pair
		// must fail. The long count is cast to int for the helper.
		this.testApplyPENFilter( -1
							, (int) FileStatisticsUtils.countFastqSequencesInFile( input1 )
							, input1 , input2 , output1 , output2
							, output1 + "_nmax.log" );
		
	}
	

	/**
	 * Paired-end N filter through ApplyFastqFilterCSCommand. getPESampleName builds the log name
	 * from the two output names and may throw PENameFormatException, which this method declares.
	 */
	@Test
	public void testCSApplyPENFilter()
		throws PENameFormatException
	{
		
		FastxUtils fastNSUtils = FastxUtilsFactory.instance( );
		// These base names put the mate suffix at the end ("p_filtered" + suffix), unlike the
		// other paired tests, so getPESampleName gets names ending in the suffixes.
		String output1 = "p_filtered" + fastNSUtils.getP1Suffix( );
		String output2 = "p_filtered" + fastNSUtils.getP2Suffix( );
		
		String input1 = "testdata" + File.separator + "p" + fastNSUtils.getP1Suffix( ) + ".fq";
		String input2 = "testdata" + File.separator + "p" + fastNSUtils.getP2Suffix( ) + ".fq";
		
		this.testApplyPENFilter( 32, 0, input1, input2, output1, output2
								 , fastNSUtils.getPESampleName( output1 , output2 ) + "_failed.log" 
								 , new ApplyFastqFilterCSCommand( ) );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyPENFilter( 3, 2, input1, input2, output1, output2
								 , fastNSUtils.getPESampleName( output1 , output2 ) + "_failed.log" 
								 , new ApplyFastqFilterCSCommand( ) );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyPENFilter( -1
							, (int) FileStatisticsUtils.countFastqSequencesInFile( input1 )
							, input1 , input2 , output1 , output2
							, fastNSUtils.getPESampleName( output1 , output2 ) + "_failed.log" 
							, new ApplyFastqFilterCSCommand( ) );
		
	}
	
	
	/**
	 * Paired-end quality filter: value 4 with fraction "0" expects 4 failed pairs, and value -1
	 * expects none.
	 */
	@Test
	public void testApplyPEQualFilter()
	{
		
		FastxUtils fastNSUtils = FastxUtilsFactory.instance( );
		String output1 = "p" + fastNSUtils.getP1Suffix( ) + "_filtered";
		String output2 = "p" + fastNSUtils.getP2Suffix( ) + "_filtered";
		
		String input1 = "testdata" + File.separator + "p" + fastNSUtils.getP1Suffix( ) + ".fq";
		String input2 = "testdata" + File.separator + "p" + fastNSUtils.getP2Suffix( ) + ".fq";
		
		this.testApplyPEQualFilter( 4 , "0" , 4 , input1 , input2 , output1 , output2
									 , output1 + "_qual.log"
									 , new ApplyFastqFilterCommand( ) );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyPEQualFilter( -1 , "0" , 0 , input1 , input2 , output1 , output2
								 , output1 + "_qual.log"
								 , new ApplyFastqFilterCommand( ) );
		
	}
	

	/**
	 * Paired-end quality cases with the same values and expected counts as testApplyPEQualFilter.
	 * The first case runs ApplyFastqFilterCSCommand, the second ApplyFastqFilterCommand.
	 */
	@Test
	public void testApplyPEQualCSFilter()
	{
		
		FastxUtils fastNSUtils = FastxUtilsFactory.instance( );
		String output1 = "p" + fastNSUtils.getP1Suffix( ) + "_filtered";
		String output2 = "p" + fastNSUtils.getP2Suffix( ) + "_filtered";
		
		String input1 = "testdata" + File.separator + "p" + fastNSUtils.getP1Suffix( ) + ".fq";
		String input2 = "testdata" + File.separator + "p" + fastNSUtils.getP2Suffix( ) + ".fq";
		
		this.testApplyPEQualFilter( 4 , "0" , 4 , input1 , input2 , output1 , output2
									 , output1 + "_qual.log"
									 , new ApplyFastqFilterCSCommand( ) );
		
		try
		{
			super.tearDown( );
			super.setUp( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		this.testApplyPEQualFilter( -1 , "0" , 0 , input1 , input2 , output1 , output2
									 , output1 + "_qual.log"
									 , new ApplyFastqFilterCommand( ) );
		
	}
	
	
	/**
	 * Runs the N filter with an integer threshold. Passed reads go to name.fq.gz and failed reads
	 * to name_failed.fq.gz, the two names checkResults reads back.
	 */
	private void testApplyNFilter( int ns , int nFiltered , String input, String name )
	{

		this.appendCommandParameter( "--i", input );
		this.appendCommandParameter( "--o", name + ".fq.gz" );
		this.appendCommandParameter( "--outputdirectory", this.getOutputDirectory( ) );
		this.appendCommandParameter( "--N", Integer.toString( ns ) );
		// "--nmaxf" names the file for reads rejected by this filter. Its name must end in
		// "_failed.fq.gz" for checkResults to count them.
		this.appendCommandParameter( "--nmaxf", name + "_failed.fq.gz" );
		
		this.runCommandChecked( new ApplyFastqFilterCommand( ) );
		
		// The expected failure count is checked against the input total, so the input path must be
		// the one given to "--i".
		this.checkResults( input , name , nFiltered );
		
		// The whole output directory is registered for removal after the test.
		this.addFileToDeleteAfterTest( this.getOutputDirectory( ) );
	}
	

	/**
	 * Same as the int overload, except that "--N" gets the decimal string from Double.toString,
	 * for example "0.05".
	 */
	private void testApplyNFilter( double ns , int nFiltered , String input, String name )
	{

		this.appendCommandParameter( "--i", input );
		this.appendCommandParameter( "--o", name + ".fq.gz" );
		this.appendCommandParameter( "--outputdirectory", this.getOutputDirectory( ) );
		this.appendCommandParameter( "--N", Double.toString( ns ) );
		this.appendCommandParameter( "--nmaxf", name + "_failed.fq.gz" );
		
		this.runCommandChecked( new ApplyFastqFilterCommand( ) );
		
		this.checkResults( input , name , nFiltered );
		
		this.addFileToDeleteAfterTest( this.getOutputDirectory( ) );
	}
	

	/**
	 * Paired N filter with the default ApplyFastqFilterCommand. It delegates to the full overload
	 * and passes logfile through.
	 */
	private void testApplyPENFilter(	int n1
										, int errors
										, String input1
										, String input2
										, String output1
										, String output2
										, String logfile )
	{
		testApplyPENFilter( n1 , errors , input1, input2 , output1 , output2
							, logfile
							, new ApplyFastqFilterCommand( ) );
	}
	
	
	/**
	 * Runs a paired-end N filter with the given command. Each mate gets its own input, passed
	 * output and failed output, all in one output directory.
	 */
	private void testApplyPENFilter(	int n1
									, int errors
									, String input1
									, String input2
									, String output1
									, String output2
									, String logfile
									, CommandInterface cmd )
	{

		this.appendCommandParameter( "--i", input1 );
		this.appendCommandParameter( "--o", output1 + ".fq.gz" );
		this.appendCommandParameter( "--nmaxf", output1 + "_failed.fq.gz" );
		this.appendCommandParameter( "--i2", input2 );
		this.appendCommandParameter( "--o2", output2 + ".fq.gz" );
		this.appendCommandParameter( "--nmaxf2", output2 + "_failed.fq.gz" );
		this.appendCommandParameter( "--outputdirectory", this.getOutputDirectory( ) );
		this.appendCommandParameter( "--N", Integer.toString( n1 ) );
		// "--ffpe" is added as a flag with no value.
		this.appendCommandParameter( "--ffpe" );
		
		
		this.runCommandChecked( cmd );
		
		// Both mates are checked against the same expected count. So the test requires the two
		// reads of a pair to pass or fail together, and both input files to hold the same number
		// of reads.
		this.checkResults( input1 , output1 , errors );
		this.checkResults( input2 , output2 , errors );
		
		this.addFileToDeleteAfterTest( this.getOutputDirectory( ) );
	}

	
	/**
	 * Runs the maximum-length filter with "--M" and sends rejected reads to "--maxlf". The file
	 * names follow the same pattern that checkResults expects.
	 */
	private void testApplyMaxFilter( int max , int errors , String input, String name )
	{

		this.appendCommandParameter( "--i", input );
		this.appendCommandParameter( "--o", name + ".fq.gz" );
		this.appendCommandParameter( "--outputdirectory", this.getOutputDirectory( ) );
		this.appendCommandParameter( "--M", Integer.toString( max ) );
		this.appendCommandParameter( "--maxlf", name + "_failed.fq.gz" );
		
		this.runCommandChecked( new ApplyFastqFilterCommand( ) );
		
		this.checkResults( input , name , errors );
		
		this.addFileToDeleteAfterTest( this.getOutputDirectory( ) );
	}
	

	/**
	 * Runs the minimum-length filter with "--m" and sends rejected reads to "--minlf". Only the
	 * option letter's case tells it apart from the maximum-length option "--M".
	 */
	private void testApplyMinFilter( int min , int errors , String input, String name )
	{
		
		this.appendCommandParameter( "--i", input );
		this.appendCommandParameter( "--o", name + ".fq.gz" );
		this.appendCommandParameter( "--outputdirectory", this.getOutputDirectory( ) );
		this.appendCommandParameter( "--m", Integer.toString( min ) );
		this.appendCommandParameter( "--minlf", name + "_failed.fq.gz" );
		
		this.runCommandChecked( new ApplyFastqFilterCommand( ) );
		
		this.checkResults( input , name , errors );
		
		this.addFileToDeleteAfterTest( this.getOutputDirectory( ) );
	}
	

	/**
	 * Runs the quality filter with the given command. "--ffqv" takes the quality value and
	 * "--ffqf" the fraction string as given, so strings like "0.5" reach the command unchanged.
	 */
	private void testApplyQualFilter(	int qual
										, String pct
										, int errors
										, String input
										, String name
										, CommandInterface cmd )
	{
		
		this.appendCommandParameter( "--i", input );
		this.appendCommandParameter( "--o", name + ".fq.gz" );
		this.appendCommandParameter( "--outputdirectory", this.getOutputDirectory( ) );
		this.appendCommandParameter( "--ffqv", Integer.toString( qual ) );
		this.appendCommandParameter( "--ffqf", pct );
		this.appendCommandParameter( "--ffqvf", name + "_failed.fq.gz" );

		this.runCommandChecked( cmd );
		
		this.checkResults( input , name , errors );
		
		this.addFileToDeleteAfterTest( this.getOutputDirectory( ) );
	}
	

	/**
	 * Paired-end form of the quality filter. Each mate has its own failed-read file ("--ffqvf" and
	 * "--ffqvf2"), and both are checked with the same expected count.
	 */
	private void testApplyPEQualFilter(	int qual
										, String pct
										, int errors
										, String input1
										, String input2
										, String output1
										, String output2
										, String logfile
										, CommandInterface cmd )
	{
		
		this.appendCommandParameter( "--i", input1 );
		this.appendCommandParameter( "--o", output1 + ".fq.gz" );
		this.appendCommandParameter( "--ffqvf", output1 + "_failed.fq.gz" );
		this.appendCommandParameter( "--i2", input2 );
		this.appendCommandParameter( "--o2", output2 + ".fq.gz" );
		this.appendCommandParameter( "--ffqvf2", output2 + "_failed.fq.gz" );
		this.appendCommandParameter( "--outputdirectory", this.getOutputDirectory( ) );
		this.appendCommandParameter( "--ffqv", Integer.toString( qual ) );
		this.appendCommandParameter( "--ffqf", pct );
		this.appendCommandParameter( "--ffpe" );

		this.runCommandChecked( cmd );
		
		this.checkResults( input1 , output1 , errors );
		this.checkResults( input2 , output2 , errors );
		
		this.addFileToDeleteAfterTest( this.getOutputDirectory( ) );
	}


	/**
	 * Checks two equalities on counts read from disk: input = passed + expected, and input =
	 * passed + failed. For example, with 40 input reads and errors 5, the passed file must hold 35
	 * reads and the failed file 5.
	 */
	private void checkResults(	String input
								, String outputFileName
								, int errors )
	{
		// The counts are held as doubles, so the assertions use the double form of assertEquals
		// with a delta of 0.0, which requires exact equality.
		double nSeqs = 0;
		double passedSeqs = 0;
		double failedSeqs = 0;
		
		nSeqs = FileStatisticsUtils.countFastqSequencesInFile( input );
		
		// The path must match what the helper gave "--o", joined to the output directory with the
		// platform separator.
		String outputFile = this.getOutputDirectory( ) + File.separator
				 + outputFileName + ".fq.gz";
		passedSeqs = FileStatisticsUtils.countFastqSequencesInFile( outputFile );

		outputFile = this.getOutputDirectory( ) + File.separator
				 + outputFileName + "_failed.fq.gz";
		failedSeqs = FileStatisticsUtils.countFastqSequencesInFile( outputFile );

		System.out.println( "Number of sequences in input file:\t\t\t" 
							+ nSeqs );
		System.out.println( "Number of sequences which passed filter:\t\t" 
							+ passedSeqs );
		System.out.println( "Number of sequences which failed filter:\t\t" 
							+ failedSeqs );
		
		// Compares the passed count plus the expected failure count with the input total, which
		// shows that exactly "errors" reads did not reach the passed file.
		Assert.assertEquals( "Wrong amount of failed sequences." , nSeqs
				      , passedSeqs + errors , 0.0 );

		// Checks that no read was lost or duplicated. Every input read must end up in exactly one
		// of the passed and failed files.
		Assert.assertEquals( "Amount of passed and failed sequences must match the "
				      + "total input sequence amount." , nSeqs
				      , passedSeqs + failedSeqs , 0.0 );
		
	}

}
