/*
 * Runs the attribute map command on a test GTF file, mapping gene_id to ucsc_id with the default
 * tab delimiter. It checks that the map file appears and matches a fixed MD5 checksum, and the
 * output directory is deleted after the test.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann.gtf;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

public class GTFAttributeMapProducerTest extends AbstractCommandTest
{
	
	@Test
	public void testAttributeMapProducer()
	{
		String mapFile = getOutputDirectory()+File.separator+"geneSymbol2ucscId";
	    String gtfFile = "testdata"+File.separator+"gtf"+File.separator+"2011-07-07-hg19-test.gtf";
		
		checkFile( mapFile, false );
		checkFile( gtfFile );
		
		appendCommandParameter( "--gtai", gtfFile );
		appendCommandParameter( "--gtao", mapFile );
		appendCommandParameter( "--gta1", "gene_id" );
		appendCommandParameter( "--gta2", "ucsc_id" );
		
		runCommandChecked( new GTFAttributeMapProducerCommand() );
		checkFile( mapFile );
		checkMD5Sum( mapFile, "47bace8dc1196e90151f3a8ee00cbc97" );
		
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
}
