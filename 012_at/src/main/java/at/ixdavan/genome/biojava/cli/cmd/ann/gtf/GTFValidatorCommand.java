/*
 * Reads a GTF file entry by entry as raw text, asks the parser for a validation message on each
 * entry and appends every message, tagged with a running count, to an error file. When the
 * valid-output option is given, each entry is also parsed again and written to a second GTF file.
 * The parser is built with the chosen stringency, or LENIENT when none is given. All streams are
 * closed in the finally block, and a non-null return carries the exception message.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann.gtf;

import at.ixdavan.genome.biojava.ann.gtf.GTFEntry;
import at.ixdavan.genome.biojava.ann.gtf.GTFOutputStream;
import at.ixdavan.genome.biojava.ann.gtf.GTFParser;
import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.ValidationStringencyHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * This command validates whether a GTF file meets the GTF specifications.
 */
public class GTFValidatorCommand extends AbstractCommand
{
	@CommandOption( longOption="gtfv-input", required=true, description="GTF file to check." )
	public static final String OPT_INPUT  = "gtfvi";
	
	@CommandOption( longOption="gtfv-error", required=true, 
			description="Output file of all found errors." )
	public static final String OPT_ERROR  = "gtfve";
	
	@CommandOption( longOption="gtfv-valid-output",
			description="If set the validator tries to generate a valid GTF file." )
	public static final String OPT_VALID_FILE  = "gtfvv";

	@CommandOption( longOption="gtfv-stringency", 
			description="Validation stringency, possible values: LENIENT|SILENT|STRICT" )
	public static final String OPT_STRINGENCY  = "gtfvs";

	
	@Override
	public String executeCommand( final CommandLine command, Options parameters )
	{
		String errorMsg = null;
		EntryReader<GTFEntry> genericEntryReader = null;
		BufferedOutputStream outputStream = null;
		GTFOutputStream gtfOutputStream = null;
		try
		{
			File inputFile = getParameterFile( command, OPT_INPUT );
			
			/* Open the validation error output file */
			outputStream = new BufferedOutputStream(
					new FileOutputStream( new File( command.getOptionValue(OPT_ERROR) ) ) );
			
			/* Check if a valid GTF file should be recreated and open the needed stream */
			if ( command.hasOption(OPT_VALID_FILE) )
				gtfOutputStream = new GTFOutputStream( 
						new BufferedOutputStream( new FileOutputStream( 
								new File( command.getOptionValue(OPT_VALID_FILE) ) ) ) );
			
			String stringency = "LENIENT";
			if ( command.hasOption( OPT_STRINGENCY ) )
				stringency = command.getOptionValue( OPT_STRINGENCY );
			
			/* Create the GTF reader */
			GTFParser gtfParser = new GTFParser( stringency );
			genericEntryReader = new EntryReader<GTFEntry>( inputFile, gtfParser );

			/* Iterate over all entries and write validations to file */
			RawEntry entry = null; int line = 1;
			// Entries are read raw with next() and their text is checked with getValidationMsg, so
			// the validation outcome goes to the error file as a message.
			while ( (entry = genericEntryReader.next()) != null )
			{
				String content = entry.getContent();

				/* Create error message if necessary and write to file */
				String validationMsg = gtfParser.getValidationMsg( content );
				if ( validationMsg != null )
				{
					// line starts at 1 and rises once per raw entry returned by the reader; an
					// entry with no message writes nothing to the error file.
					String msg = "Validation error in line " + line + ": " + validationMsg + "\n";
					outputStream.write( msg.getBytes() );	
				}
				
				/* Write valid file, if set */
				writeValidFile(gtfOutputStream, gtfParser, entry);

				line++;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			errorMsg = e.getMessage();
		}
		finally
		{
			FileUtils.closeResource( genericEntryReader );
			FileUtils.closeResource( outputStream );
			FileUtils.closeResource( gtfOutputStream );
		}
		
		return errorMsg;
	}

	/**
	 * Does nothing when the valid-output option was not given. The entry is parsed with SILENT
	 * stringency whatever value was passed on the command line for validation.
	 */
	private void writeValidFile( GTFOutputStream gtfOutputStream, GTFParser gtfParser, RawEntry entry )
			throws EntryCreationException, IOException
	{
		if ( gtfOutputStream != null )
		{
			GTFEntry gtfEntry = gtfParser.parseEntry( entry, "SILENT" );
			gtfOutputStream.write( gtfEntry );
		}
	}

	@Override
	public String checkParameters( CommandLine command )
	{
		// Only the input file and stringency are checked; the error and valid-output paths are
		// first used when their streams are opened.
		String error = checkFileParameterValidity( command, OPT_INPUT );
		if ( error != null ) return error;
		
		error = ValidationStringencyHelper.checkParameter( command, OPT_STRINGENCY );
		return error;
	}

}
