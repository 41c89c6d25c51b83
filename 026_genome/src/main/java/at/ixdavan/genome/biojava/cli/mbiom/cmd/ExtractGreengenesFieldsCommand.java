/*
 * Reads field names from the fields file, writes them as a tab-separated header to the output
 * file, then looks up each id from the id file in an index over the Greengenes sequence file and
 * writes one row of those fields per record found. openIndex builds a ".idx" file next to the
 * sequence file on first use and loads it. The same GreenGenesParser serves both the index and the
 * per-entry parse. Ids with no entry or no parsed sequence go to stderr and get no row. Most
 * failures come back as a message string.
 */
package at.ixdavan.genome.biojava.cli.mbiom.cmd;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.db.io.utils.GenericEntry;
import at.ixdavan.genome.biojava.db.io.utils.IndexedStore;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.seq.ParserInterface;
import at.ixdavan.genome.biojava.seq.greengenes.GreenGenesParser;
import at.ixdavan.genome.biojava.seq.greengenes.GreenGenesSequence;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ExtractGreengenesFieldsCommand
	extends AbstractCommand
{

	//extract the specified fields from the sequence file
	@Override
	public String execute(CommandLine commandLine, Options commandLineOptions)
	{
		File sequenceInputFile = getFileOption(commandLine, "s");
		File idFile = getFileOption(commandLine, "i");
		File fieldsFile = getFileOption(commandLine, "f");
		// Field names keep file order and set the column order of the header and of every row.
		ArrayList<String> fields = new ArrayList<String>();
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(fieldsFile)));
			String line = null;
			while((line = reader.readLine()) != null)
			{
				// Lines are only trimmed, so a blank line in the fields file becomes an empty
				// field name and adds an empty column.
				fields.add(line.trim());
			}
			reader.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return "Fields file " + fieldsFile + " not found";
		} catch (IOException e)
		{
			e.printStackTrace();
			return "Fields file " + fieldsFile + " could not be read";
		}

		String ouputFilePath = commandLine.getOptionValue("o");
		if(ouputFilePath == null)//mandatory
			return "Mandatory outputfile is not specified";
		File outputFile = new File(ouputFilePath);

		// isDirectory rejects a path that names an existing directory; a missing file is fine
		// because FileOutputStream creates it.
		if(outputFile == null || outputFile.isDirectory())
			return "Invalid outputfile " + ouputFilePath + " specified";

		BufferedOutputStream outputStream;
		try
		{
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
			StringBuffer headerLine = new StringBuffer();
			// The counter is the 1-based position, so tabs go only between names: [a, b, c] gives
			// "a\tb\tc\n".
			int counter = 1;
			for (String field : fields)
			{
				headerLine.append(field);
				if(counter != fields.size())
					headerLine.append("\t");
				counter++;
			}
			headerLine.append("\n");
			// getBytes uses the platform default charset, as does the row output.
			outputStream.write(headerLine.toString().getBytes());
			GreenGenesParser seqParser = new GreenGenesParser();

			//based on the id from the sourceseq file get the data from the green genes db
			//first create an index to allow fast random access to the data
			IndexedStore index = openIndex(sequenceInputFile,seqParser);
			//read the id file and for every seq get the data
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(idFile)));
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				String id = line.trim();
				// Blank lines and lines starting with "#" are skipped and produce neither a row
				// nor a missing-id message.
				if (id != null && id.length()>0 && !id.startsWith("#"))
				{
					GenericEntry entry = index.getEntry(id);
					GreenGenesSequence sequence = null;
					if (entry != null)
					{
						// The raw entry text is parsed again with the same parser that built the
						// index, and the result is cast to GreenGenesSequence.
						sequence = (GreenGenesSequence) seqParser.parse(entry
								.getContent());
						if (sequence != null)
							outputStream.write(formatFields(sequence, fields).getBytes());
					}
					// No row is written in this case, so the output can have fewer rows than the
					// id file has ids.
					if (entry == null || sequence == null)
						System.err.println("Missing id: (" + id + ") "
								+ idFile.getName());
				}
			}
			reader.close();
			index.close();
			outputStream.close();
		} catch (ParsingException e)
		{
			e.printStackTrace();
			return e.getMessage();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString()
	{
		return "Extracts from the greengenes database the fields specified in the fields format";
	}

	/**
	 * Validates only -s and -i through validateFileOption and returns the first message; -f and -o
	 * are checked later in execute.
	 */
	@Override
	public String checkArguments(CommandLine commandLine)
	{
		String ret = validateFileOption(commandLine, "s");
		if(ret != null)
			return ret;
		ret = validateFileOption(commandLine, "i");
		if(ret != null)
			return ret;
		return ret;
	}

	/**
	 * Builds one row in the same column order as the header. "prokMSA_id" comes from getId(), not
	 * from the field map. A missing or empty field leaves its cell empty but keeps the tab, so
	 * columns stay aligned: fields [prokMSA_id, x] with x absent give "<id>\t\n".
	 */
	@SuppressWarnings("rawtypes")
	private String formatFields(GreenGenesSequence sequence, ArrayList fields)
	{
		StringBuffer lineBuffer = new StringBuffer();
		int counter = 1;
		for (Object object : fields)
		{
			String fieldname = (String)object;
			if(fieldname.compareTo("prokMSA_id")==0)
				lineBuffer.append(sequence.getId());
			else
			{
				String fieldValue = (String)sequence.getField(fieldname);
				if(fieldValue != null && fieldValue.length()>0)
					lineBuffer.append(sequence.getField(fieldname));
			}
			if(counter != fields.size())
				lineBuffer.append("\t");
			counter++;
		}
		lineBuffer.append("\n");
		return lineBuffer.toString();
	}

	@Override
	public Options createOptions()
	{
		Options options = new Options();

		Option sourceOption = new Option("s","sequencefile",true,"path to the sequence inputfile");
		sourceOption.setRequired(true);
		options.addOption(sourceOption);

		Option idfieldOption = new Option("i","idfile",true,"path to the id file which contains the ids");
		idfieldOption.setRequired(true);
		options.addOption(idfieldOption);

		Option fieldsOption = new Option("f","fieldfile",true,"fields to extract");
		fieldsOption.setRequired(true);
		options.addOption(fieldsOption);

		Option outputOption = new Option("o","outputfile",true,"path to the outputfile");
		outputOption.setRequired(false);
		options.addOption(outputOption);

		return options;
	}

	/**
	 * The index path is the source path plus ".idx", e.g. /data/gg.txt gives /data/gg.txt.idx. An
	 * existing index is loaded as is, without checking it against the source, and it is loaded
	 * before returning so getEntry can be used.
	 */
	private IndexedStore openIndex(File sFile, ParserInterface parser) throws ParsingException
	{
		if (sFile == null)
		{
			throw new ParsingException("Input file for index is null");
		}
		String sourcePath = sFile.getAbsolutePath();
		String indexPath = sourcePath + ".idx";
		IndexedStore idxStore = new IndexedStore(indexPath, parser);
		if (!idxStore.fileExists())
		{
			System.out.println("Creating Index for: " + sourcePath + " at: "
					+ indexPath);
			idxStore.buildIndex(sourcePath, false);
		}
		idxStore.loadIndex();
		return idxStore;
	}



}
