/*
 * Joins two variant tables line by line: each row of a tab-separated ICBI file is written out as
 * exactly 15 tab-separated fields, followed by the first 15 fields of a matching row from a
 * comma-separated annotator file when one is found. For every ICBI row, executeCommand calls
 * searchForAnnotatorResult, which rereads the annotator file from its top and tests rows with
 * isCorrectEntry; addAnnotatorResult then formats the hit. The usedAnnotatorRows list is shared
 * across these calls, so an annotator row matched for any ICBI row after the first is attached
 * only once. initializeParameters must run first because it fills the file fields the search
 * reads.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.ann;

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
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class MergeICBIAndAnnotatorFilesCommand extends AbstractCommand {
	
	@CommandOption(longOption="icbifile", required=true, description="defines the icbi input file")
	public static final String OPT_ICBI_FILE = "i";
	
	@CommandOption(longOption="annotatorfile", required=false, description="defines the annotator input file")
	public static final String OPT_ANNOTATOR_FILE = "a";
	
	@CommandOption(longOption="outputfile", required=true, description="defines the output file")
	public static final String OPT_OUTPUT_FILE = "o";
	
	@CommandOption(longOption="force-overwriting", required=false, description="forces the overwriting of the outputfile", isSwitch=true)
	public static final String OPT_FORCE_OVERWRITING = "f";
	
	/**
	 * Tab splits ICBI rows and separates every output field, including the appended annotator
	 * fields; the comma below only splits annotator rows.
	 */
	private static final String ICBI_DELIMITER = "\t";
	
	private static final String ANNOTATOR_DELIMITER = ",";
	
	private File icbiFile;
	
	private File annotatorFile;

	private File outputFile;
	
	/**
	 * Zero-based file positions of annotator rows already attached; recreated empty on each
	 * executeCommand call, and the annotator row returned for ICBI row 0 is never recorded.
	 */
	private List<Integer> usedAnnotatorRows;
	
	public MergeICBIAndAnnotatorFilesCommand() {
		super();
	}

	@SuppressWarnings("resource")
	@Override
	public String executeCommand(CommandLine command, final Options parameters) {
		// A non-null result is an error message, returned before any file is opened, so an
		// existing output file stays untouched.
		String returnValue = initializeParameters(command);
		if(returnValue != null) return returnValue;
		EntryReader<DSVEntry> genericEntryReader = null;
		BufferedOutputStream outputStream = null;
		usedAnnotatorRows = new ArrayList<Integer>();
		try {
			genericEntryReader = new EntryReader<DSVEntry>(icbiFile, new DSVParser(ICBI_DELIMITER));
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
			DSVEntry dsvEntry = null;
			int rownum = 0;
			while((dsvEntry = genericEntryReader.nextParsedEntry()) != null) {
				StringBuffer sb = new StringBuffer();
				// The ICBI part is fixed at 15 fields: missing or null columns become empty fields
				// and columns past index 14 are dropped, e.g. a 12-column row gives its 12 values
				// and then 3 empty fields, each followed by a tab.
				for(int i=0; i<15; i++) {
					if(i < dsvEntry.getNumberOfColumns() && dsvEntry.getColumn(i) != null) sb.append(dsvEntry.getColumn(i));
					sb.append(ICBI_DELIMITER);
				}
				// Row 0 is treated as the header: searchForAnnotatorResult returns the annotator's
				// first row for it without matching.
				String annotatorResult = addAnnotatorResult(searchForAnnotatorResult(dsvEntry, rownum));
				// Without a match the line ends after the 15 ICBI fields and their trailing tab.
				if(annotatorResult != null) sb.append(annotatorResult);
				sb.append("\n");
				outputStream.write(sb.toString().getBytes());
				rownum++;
			}
			outputStream.flush();
		}catch(FileNotFoundException e) {
			e.printStackTrace();
			return "output file invalid "+ command.getOptionValue(OPT_OUTPUT_FILE);
		}catch(RawEntryReaderException e) {
			e.printStackTrace();
			return "Error while parsing inputFiles ["+command.getOptionValue(OPT_ICBI_FILE)+"]";
		} catch (IOException e) {
			return "Error writing output file ["+command.getOptionValue(OPT_OUTPUT_FILE)+"]";
		} finally {
			FileUtils.closeResource(outputStream);
			FileUtils.closeResource(genericEntryReader);
		}
		return null;
	}

	/**
	 * Opens the annotator file anew on each call and scans it from its first row, so the whole
	 * file is read once per ICBI row; the first unused matching row is recorded and returned, null
	 * means no match, and the reader is closed on every path.
	 */
	private DSVEntry searchForAnnotatorResult(DSVEntry icbiEntry, int rownum)
			throws FileNotFoundException, RawEntryReaderException {
		EntryReader<DSVEntry> genericEntryReader = null;
		try {
			genericEntryReader = new EntryReader<DSVEntry>(annotatorFile, new DSVParser(ANNOTATOR_DELIMITER));
			DSVEntry annotatorEntry = null;
			int annotatorRow = 0;
			while((annotatorEntry = genericEntryReader.nextParsedEntry()) != null) {
				if(rownum == 0) return annotatorEntry;
				else {
					if(!usedAnnotatorRows.contains(annotatorRow) && isCorrectEntry(icbiEntry, annotatorEntry)) {
						usedAnnotatorRows.add(annotatorRow);
						return annotatorEntry;
					}
					annotatorRow++;
				}
			}
			return null;
		} catch (FileNotFoundException e) {
			throw e;
		} catch(RawEntryReaderException ge) {
			throw ge;
		} finally {
			FileUtils.closeResource(genericEntryReader);
		}
	}

	/**
	 * Matches on chromosome (ICBI column 0 against annotator column 15, both without a leading
	 * "chr"), start (1 against 16) and end (2 against 17). When ICBI column 3 is "SNP", start and
	 * end must be identical strings; any other type accepts numeric positions that differ by at
	 * most 1.
	 */
	private boolean isCorrectEntry(DSVEntry icbiEntry, DSVEntry annotatorEntry) {
		String chrIcbi = icbiEntry.getColumn(0);
		String chrAnno = annotatorEntry.getColumn(15);
		chrIcbi = removeChr(chrIcbi);
		chrAnno = removeChr(chrAnno);
		boolean chrEquals = chrIcbi.equals(chrAnno);
		String startIcbi = icbiEntry.getColumn(1);
		String startAnno = annotatorEntry.getColumn(16);
		boolean startEquals = false; 
		String endIcbi = icbiEntry.getColumn(2);
		String endAnno = annotatorEntry.getColumn(17);
		boolean endEquals = false;
		if(icbiEntry.getColumn(3).equals("SNP")) {
			startEquals= startIcbi.equals(startAnno);
			endEquals = endIcbi.equals(endAnno);
			if(chrEquals && startEquals && endEquals) return true;
			return false;
		}
		
		try {
			// A difference under 2 means 0 or 1: ICBI start 1000 matches annotator 1001 but not
			// 1002. If a value fails to parse, the flags not yet set stay false, so the rows do
			// not match.
			if(Math.abs(Integer.parseInt(startIcbi) - Integer.parseInt(startAnno)) < 2 ) startEquals = true; 
			if(Math.abs(Integer.parseInt(endIcbi) - Integer.parseInt(endAnno)) < 2) endEquals = true;
		}catch(NumberFormatException nex) {
			
		}
		if(chrEquals && startEquals && endEquals) return true;
		return false;
	}

	/**
	 * Lets "chr7" and "7" compare equal; other values, including null, are returned unchanged.
	 */
	private String removeChr(String chrStr) {
		if(chrStr != null && chrStr.startsWith("chr")) {
			return chrStr.substring(3);
		}
		return chrStr;
	}

	private String addAnnotatorResult(DSVEntry annotatorEntry) {
		if(annotatorEntry == null) return null;
		StringBuffer sb = new StringBuffer();
		for(int i=0; i< 15;i++) {
			sb.append(annotatorEntry.getColumn(i)).append(ICBI_DELIMITER);
		}
		return sb.toString();
	}

	/**
	 * Fills the three file fields and refuses an existing output file unless the force-overwriting
	 * switch is given.
	 */
	private String initializeParameters(CommandLine command) {
		icbiFile = getParameterFile(command, OPT_ICBI_FILE);
		annotatorFile = getParameterFile(command, OPT_ANNOTATOR_FILE);
		outputFile = new File(command.getOptionValue(OPT_OUTPUT_FILE));
		// overwrite or fail, if file exists
		if(outputFile.exists() && !command.hasOption(OPT_FORCE_OVERWRITING)) {
			return "Outputfile [" + command.getOptionValue(OPT_OUTPUT_FILE) + "] already exists! Stop writing or use the option "+OPT_FORCE_OVERWRITING +" for forced over writing!";
		}
		return null;
	}
	
	@Override
	public String checkParameters(CommandLine command) {
		// Returns a message for the first missing option, or null when all three are present.
		if(command.getOptionValue(OPT_ICBI_FILE) == null) return "please specify an icbi input file";
		if(command.getOptionValue(OPT_ANNOTATOR_FILE) == null) return "please specify an annotator input file";
		if(command.getOptionValue(OPT_OUTPUT_FILE) == null) return "please specify an output file";
		
		return null;
	}
}
