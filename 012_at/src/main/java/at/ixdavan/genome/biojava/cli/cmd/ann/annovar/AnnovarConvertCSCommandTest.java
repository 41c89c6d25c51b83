/*
 * Runs the ANNOVAR conversion command end to end on two VCF inputs from the shared test data
 * folder and compares each output file with a fixed MD5 checksum. A third test checks that an
 * unrecognised format value makes the command fail. Each test first checks that its output file is
 * absent, then builds the option list, runs the command and schedules the whole output directory
 * for deletion.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann.annovar;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import org.junit.Test;

@JClusterTest( preferredProfile="exome" )
public class AnnovarConvertCSCommandTest extends AbstractCommandTest
{
	private static final String BASE = "testdata/genomicAnnotator/";
	private final String SNP_PATH = BASE + "PE_SNP";
	private final String DIP_PATH = BASE + "PE_DIP";
	
	@Test
	public void testSNP()
	{
		checkFile( getOutputDirectory() + "/PE_SNP_converted.annovar", false );
		
		appendCommandParameter( "-avcI", SNP_PATH+".vcf");
		appendCommandParameter( "-avcO", "PE_SNP_converted" );
		appendCommandParameter( "-avcF", "vcf4" );
		appendCommandParameter( "--outputdirectory", getOutputDirectory() );
		
		runCommandChecked( new AnnovarConvertCSCommand() );
		// The checked path is the -avcO value plus the .annovar suffix inside the output
		// directory, so it must stay in step with the output name set above.
		checkMD5Sum( getOutputDirectory() + "/PE_SNP_converted.annovar", "76c5246d8f62d211157cdb4dbeaa156a" );
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
	
	@Test
	public void testDIP()
	{
		checkFile( getOutputDirectory() + "/PE_DIP_converted.annovar", false );
		
		appendCommandParameter( "--avcI", DIP_PATH+".vcf");
		appendCommandParameter( "-avcO", "PE_DIP_converted" );
		appendCommandParameter( "-avcF", "vcf4" );
		appendCommandParameter( "--outputdirectory", getOutputDirectory() );
		
		runCommandChecked( new AnnovarConvertCSCommand() );
		checkMD5Sum( getOutputDirectory() + "/PE_DIP_converted.annovar", "4a78fe83458328ac80a2cf7e448d59eb" );
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
	
	@Test
	public void testWrongFormat()
	{
		appendCommandParameter( "-avcI", SNP_PATH+".vcf");
		appendCommandParameter( "-avcO", "PE_SNP_converted" );
		appendCommandParameter( "-avcF", "invalidformat" );
		appendCommandParameter( "--outputdirectory", getOutputDirectory() );
		
		runCommandFailed( new AnnovarConvertCSCommand() );
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
}
