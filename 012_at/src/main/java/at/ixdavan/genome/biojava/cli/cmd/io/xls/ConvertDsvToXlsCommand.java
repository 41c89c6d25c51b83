/*
 * Converts a delimited text file into a single-sheet .xlsx workbook. executeCommand first calls
 * initializeParameters to set the delimiter and the two files. It then reads parsed entries one by
 * one, writes each one as a sheet row, and finally writes the workbook to the output stream. Every
 * row must have the same column count as the first row. Methods report failure by returning a
 * message string and success by returning null.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.xls;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.dsv.DSVParser;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ConvertDsvToXlsCommand extends AbstractCommand
{

	@CommandOption(longOption = "inputfile", required = true, description = "defines the input file")
	public static final String OPT_INPUT_FILE = "i";
	@CommandOption(longOption = "delimiter", required = false, description = "delimiter used for separating columns in inputlines, Default value is tab")
	public static final String OPT_DELIMITER = "d";
	@CommandOption(longOption = "outputfile", required = true, description = "defines the output file")
	public static final String OPT_OUTPUT_FILE = "o";
	@CommandOption(longOption = "force-overwriting", required = false, description = "forces the overwriting of the outputfile", isSwitch = true)
	public static final String OPT_FORCE_OVERWRITING = "f";

	/**
	 * Tab is used unless the delimiter option is given, and the string is passed to DSVParser
	 * unchanged.
	 */
	private String delimiter = "\t";
	private File inputFile;
	private File outputFile;

	/**
	 * The workbook and sheet are recreated on each executeCommand call, so they hold only the
	 * current conversion.
	 */
	private XSSFWorkbook wb;
	private Sheet sh;

	// ------------------------------------------------------------------------
	@Override
	public String executeCommand(CommandLine command, Options parameters)
	{
		// A non-null result is an error message and is returned before any file is opened, for
		// example when the output file already exists and the force switch is absent.
		String return_value = initializeParameters(command);
		if (return_value != null)
		{
			return return_value;
		}
		EntryReader<DSVEntry> genericEntryReader = null;

		BufferedOutputStream outputStream = null;

		int rownum = 0;

		wb = new XSSFWorkbook();
		sh = wb.createSheet();

		try
		{

			// read file with DSVReader and write to XLS sheet.
			genericEntryReader = new EntryReader<DSVEntry>(inputFile, new DSVParser(delimiter));
			// The output file is opened before the first entry is read, so a later error return
			// leaves it created or truncated but without workbook content.
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

			DSVEntry dsvEntry = null;
			// This stays null until the first entry sets the column count that every later row
			// must match.
			Integer numberOfColumns = null;
			while ((dsvEntry = genericEntryReader.nextParsedEntry()) != null)
			{
				if (numberOfColumns != null)
				{
					// A row with a different column count stops the conversion with a message, and
					// the rows built so far are not saved because wb.write is never reached.
					if (numberOfColumns != dsvEntry.getNumberOfColumns())
						return "Error while parsing inputFile [" + command.getOptionValue(OPT_INPUT_FILE) + "] : different number of columns";
				}
				else
				{
					numberOfColumns = dsvEntry.getNumberOfColumns();
				}
				// rownum starts at 0, so the first input line becomes the first sheet row, and
				// header lines get no special handling.
				Row row = sh.createRow(rownum++);
				for (int c = 0; c < numberOfColumns; c++)
				{
					writeCell(row.createCell(c), dsvEntry.getColumn(c));
				}
			}

			// write xls file to outputStream.
			wb.write(outputStream);

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return "output file invalid " + command.getOptionValue(OPT_OUTPUT_FILE);
		}
		catch (RawEntryReaderException e)
		{
			e.printStackTrace();
			return "Error while parsing inputFile [" + command.getOptionValue(OPT_INPUT_FILE) + "]";
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return "Error while writing outputFile [" + command.getOptionValue(OPT_OUTPUT_FILE) + "]";
		}
		finally
		{
			FileUtils.closeResource(outputStream);
			FileUtils.closeResource(genericEntryReader);
		}

		return null;
	}

	/**
	 * Text that Double.parseDouble accepts becomes a numeric cell, so "3.5" gives 3.5 and " 42 "
	 * gives 42.0. Anything else, such as "abc", is stored as a text cell.
	 */
	private void writeCell(Cell cell, String entry)
	{
		try
		{
			cell.setCellValue(Double.parseDouble(entry));
		}
		catch (NumberFormatException e)
		{
			cell.setCellValue(entry);
		}
	}

	private String initializeParameters(CommandLine command)
	{
		String delimiter_string = command.getOptionValue(OPT_DELIMITER);
		if (delimiter_string != null)
		{
			delimiter = delimiter_string;
		}
		inputFile = getParameterFile(command, OPT_INPUT_FILE);
		outputFile = new File(command.getOptionValue(OPT_OUTPUT_FILE));
		// An existing output file is replaced only when the force switch is present.
		if (outputFile.exists() && !command.hasOption(OPT_FORCE_OVERWRITING))
		{
			return "Outputfile [" + command.getOptionValue(OPT_OUTPUT_FILE) + "] already exists! Stop writing or use the option " + OPT_FORCE_OVERWRITING
					+ " for forced over writing!";
		}
		return null;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		if (command.getOptionValue(OPT_INPUT_FILE) == null)
			return "please specify an input file";
		if (command.getOptionValue(OPT_OUTPUT_FILE) == null)
			return "please specify an output file";

		return null;
	}

}
