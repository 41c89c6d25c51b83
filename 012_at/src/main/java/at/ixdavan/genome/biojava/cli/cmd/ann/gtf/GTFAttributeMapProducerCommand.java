/*
 * Builds a two-column mapping from one GTF attribute to another. Every parsed entry gives the
 * value of the first attribute as key and the value of the second as value, and these are
 * collected in a sorted map of sorted sets. After the whole input is read, the map is written out
 * as a header line followed by one line per key and value pair. The input file and stringency are
 * validated in checkParameters before execution. The reader and the output stream are opened
 * together in executeCommandImplementation and closed in its finally block.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann.gtf;

import at.ixdavan.genome.biojava.ann.gtf.GTFEntry;
import at.ixdavan.genome.biojava.ann.gtf.GTFParser;
import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.ValidationStringencyHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class GTFAttributeMapProducerCommand extends AbstractPipelineCommand
{
	public static final String CMD_NAME = "GTFAttributeMapProducer";
	
	private static final String DEFAULT_DELIM = "\t";

	@CommandOption( longOption="gta-input", required=true, description="Input gtf file." )
	public static final String OPT_INPUT  = "gtai";

	@CommandOption( longOption="gta-output", required=true, description="Output mapping file." )
	public static final String OPT_OUTPUT = "gtao";

	@CommandOption( longOption="gta-att1", required=true,
			description="First gtf attribute for linking." )
	public static final String OPT_ATTR1 = "gta1";

	@CommandOption( longOption="gta-att2", required=true,
			description="Second gtf attribute for linking." )
	public static final String OPT_ATTR2 = "gta2";

	@CommandOption( longOption="gta-delim", description="Delimiter btw. columns. [default: \t]" )
	public static final String OPT_DELIM  = "gtad";
	
	@CommandOption( longOption="gta-stringency", 
			description="Determines how strickt the input GTF file is validated "+
					"[possible values: LENIENT|SILENT|STRICT]" )
	public static final String OPT_STRING  = "gtas";


	public GTFAttributeMapProducerCommand()
	{
		super(false);
	}
	
	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}
	
	@Override
	public String checkParameters( CommandLine command )
	{
		// Only the input file and the stringency value are checked here; the output path and the
		// two attribute names are only marked required in their option annotations.
		String error = checkFileParameterValidity( command, OPT_INPUT );
		if ( error != null ) return error;
		
		error = ValidationStringencyHelper.checkParameter( command, OPT_STRING );
		return error;
	}
	
	@Override
	protected String initializeCommandImplementation( CommandLine command, Options parameters )
	{
		return null;
	}
	
	@Override
	protected String executeCommandImplementation( CommandLine command, Options parameters )
	{
		EntryReader<GTFEntry> genericEntryReader = null;
		BufferedOutputStream outputStream = null;
		// TreeMap and TreeSet keep keys and values in ascending string order and fold duplicate
		// values, so the output order comes from the data and not from the input order.
		TreeMap<String, TreeSet<String>> attributes = new TreeMap<String, TreeSet<String>>();
		try
		{
			File inputFile = getParameterFile( command, OPT_INPUT );
			
			genericEntryReader = new EntryReader<GTFEntry>( inputFile, 
					new GTFParser( command.getOptionValue(OPT_STRING) ) );
			outputStream = new BufferedOutputStream( 
					new FileOutputStream( command.getOptionValue(OPT_OUTPUT) ) );
			
			/* Read all attributes from the file */
			GTFEntry gtfEntry = null;
			while ( (gtfEntry = genericEntryReader.nextParsedEntry()) != null )
			{
				String key = getAttributeValue( gtfEntry, command.getOptionValue(OPT_ATTR1) );
				String value = getAttributeValue( gtfEntry, command.getOptionValue(OPT_ATTR2) );
				
				// Empty values are never stored, but a key is still added with an empty set the
				// first time it appears, and such a key writes no lines. Example: entries (g1,u2),
				// (g1,u1), (g1,u2), (g2,"") give g1 -> {u1,u2} and g2 -> {}, written as
				// g1<delim>u1 and g1<delim>u2.
				if ( attributes.containsKey(key) )
				{
					if ( !value.isEmpty() )
						attributes.get( key ).add( value );
				}
				else
					attributes.put( key, newTreeSet(value) );
			}
			
			/* Check which delimiter to use */
			String delim = DEFAULT_DELIM;
			if ( command.hasOption(OPT_DELIM) )
				delim = command.getOptionValue( OPT_DELIM );
			
			/* Write attributes to file */
			writeAttributes( outputStream, 
					"#"+command.getOptionValue(OPT_ATTR1), 
					command.getOptionValue(OPT_ATTR2), delim );
			// After the header, each key is repeated once per value in its set, with keys and
			// values in ascending order.
			for ( Map.Entry<String, TreeSet<String>> attribute : attributes.entrySet() )
			{
				String attr1 = attribute.getKey();
				for ( String attr2 : attribute.getValue() )
					writeAttributes( outputStream, attr1, attr2, delim );
			}
		}
		catch (Exception e)
		{
			// Any failure, including a parse error, ends the run and is reported through the
			// returned message; a null return means success.
			return "Problems occurred while running command "+CMD_NAME + 
					e.getMessage();
		}
		finally
		{
			FileUtils.closeResource( genericEntryReader );
			FileUtils.closeResource( outputStream );
		}
		return null;
	}

	private void writeAttributes( BufferedOutputStream outputStream, String attr1, 
			String attr2, String delim ) throws IOException
	{
		String line = attr1 + delim + attr2 + "\n";
		outputStream.write( line.getBytes() );	
	}

	private TreeSet<String> newTreeSet( String value )
	{
		TreeSet<String> set = new TreeSet<String>();
		if ( !value.isEmpty() )
			set.add( value );
		
		return set;
	}

	/**
	 * gene_id and transcript_id come from the entry's dedicated getters. Any other name is looked
	 * up as a group attribute, and a missing attribute becomes the empty string, so entries
	 * lacking the first attribute are grouped under an empty key.
	 */
	private String getAttributeValue( GTFEntry gtfEntry, String key )
	{
		if ( "gene_id".equals(key) )
			return gtfEntry.getGeneId();
		if ( "transcript_id".equals(key) )
			return gtfEntry.getTranscriptId();
		
		String attribute = gtfEntry.getGroupAttribute( key );
		if ( attribute == null )
			attribute = "";
		
		return attribute;
	}
}
