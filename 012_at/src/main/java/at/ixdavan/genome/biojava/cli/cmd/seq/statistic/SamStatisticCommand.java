/*
 * Reads a coordinate-sorted BAM or SAM file in one pass and writes a tab-separated report. The
 * report holds read totals and mapped share, fold and breadth of coverage overall and per
 * reference, insertion and deletion counts, and a mapping quality histogram. getRefLens first
 * loads reference lengths from the header and initializeBamCovs feeds in the first record.
 * addToBamStats then folds each record into instance fields that carry the current reference, the
 * furthest alignment end and running counts. These fields are never reset, so each instance
 * handles one run.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sf.samtools.CigarElement;
import net.sf.samtools.CigarOperator;
import net.sf.samtools.SAMFileHeader;
import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMRecord;
import net.sf.samtools.SAMSequenceDictionary;
import net.sf.samtools.SAMSequenceRecord;
import net.sf.samtools.util.CloseableIterator;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * This command provides basic statistics on a SAM(G) input file.
 */

public class SamStatisticCommand extends AbstractPipelineCommand {

	public static final String CMD_NAME = "SamStatistic";
	public static final String OPTL_BAMFILE = "bamfile";
	public static final String OPTS_BAMFILE = "b";
	public static final String OPTL_OUTPUTFILE = "outputfile";
	public static final String OPTS_OUTPUTFILE = "o";
	/**
	 * Maps each reference name to its length from the header; refLen is the sum of these lengths.
	 */
	private HashMap<String, Long> refLens = new HashMap<String, Long>();
	private long refLen = 0;
	private long rawReadsLen = 0;
	private String refName = null;
	/**
	 * covLens maps each reference to its covered positions, seeded with 0 from the header. covNLen
	 * counts covered positions on the reference being read, covReadsLen sums them over finished
	 * references, and alnEnd is the furthest alignment end seen on the current reference.
	 */
	private HashMap<String, Long> covLens;
	private long covReadsLen;
	private long covNLen;
	private int alnEnd;
	private int nIns;
	private int nDels;
	private int total;
	private int mapped;
	/**
	 * Mapping quality histogram with indices 0 to 74; a quality of 75 or more is not counted.
	 */
	private int [] mqHist;
	public SamStatisticCommand()
	{
		super(false);
		mapped = 0;
		total = 0;
		mqHist = new int[75];
		covLens = new HashMap<String, Long>();
		covNLen = 0;
		covReadsLen = 0;
		alnEnd = 0;
		nDels = 0;
		nIns = 0;
	}
	@Override
	public String getCommandName() {
		return CMD_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation() {
		Options options = new Options();

		Option o = new Option(OPTS_BAMFILE, OPTL_BAMFILE, true, "Path to sorted bam inputfile.");
		o.setRequired(true);
		options.addOption(o);

		o = new Option(OPTS_OUTPUTFILE, OPTL_OUTPUTFILE, true, "Path to sam statistic file.");
		o.setRequired(true);
		options.addOption(o);

		return options;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine commandLine, Options parameters) {
		return null;
	}



	@Override
	protected String executeCommandImplementation(CommandLine commandLine, Options parameters) {


		File bamFile = this.getParameterFile(commandLine, OPTL_BAMFILE);

		if (bamFile==null ) return "Invalid inputfile "+commandLine.getOptionValue(OPTL_BAMFILE)+" specified";
		String outputFilepath = "";
		// The output file name is taken relative to outputdirectory when that option is given, and
		// as written otherwise.
		if (commandLine.hasOption("outputdirectory")) {
			outputFilepath = commandLine.getOptionValue("outputdirectory")+File.separator;
		}
		outputFilepath = outputFilepath+commandLine.getOptionValue(OPTL_OUTPUTFILE);

		FileOutputStream statStream = null;


		try {

			statStream = new FileOutputStream(outputFilepath);
			SAMFileReader inputBam = new  SAMFileReader(bamFile);
			// SILENT keeps the reader from failing on or reporting records that do not pass
			// validation.
			inputBam.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
			String error = this.getRefLens(inputBam);
			if (error != null) {
				inputBam.close();
				statStream.close();
				return error;
			}
			// The returned iterator has already consumed the first record, which was counted
			// inside initializeBamCovs.
			CloseableIterator<SAMRecord> bamIt = this.initializeBamCovs(inputBam);
			while (bamIt.hasNext()) {
				this.addToBamStats(bamIt.next());
			}
			// store the coverage of the last reference sequence
			if (refName != null) {
				// Reached only if a mapped read was seen; otherwise every reference keeps the 0
				// seeded from the header.
				covReadsLen += covNLen;
				covLens.put(refName, new Long(covNLen));
			}
			String msg = "total no. of reads\tno. mapped reads\t% mapped reads\tno. unmapped reads\t% unmapped reads\n";
			statStream.write(msg.getBytes());
			// Percentages are 100 times the ratio, so 900 of 1000 reads mapped gives 90.0%. With
			// no reads at all, both percentages are NaN.
			msg = total+"\t"+mapped+"\t"+(100*mapped)/((double)total)+"%\t"+(total-mapped)+"\t"+(100*(total-mapped))/((double)total)+"%\n";
			statStream.write(msg.getBytes());
			msg = "X coverage\toverall % coverage";
			// Keys are sorted alphabetically, and the header row and the value row below are built
			// from the same list, so their columns line up.
			List<String> sqNCovKeys = new ArrayList<String>(covLens.keySet());
			Collections.sort(sqNCovKeys);
			
			for (String sqNCovKey : sqNCovKeys) {
				msg +="\t"+sqNCovKey+" % coverage";
			}
			msg +="\n";
			statStream.write(msg.getBytes());
			// X coverage is all read bases, unmapped reads included, over the summed reference
			// length, so 100,000 bases over 50,000 gives 2.0. The second column is covered
			// positions over the same length; only the per-reference columns are multiplied by
			// 100.
			msg =  (rawReadsLen/((double)refLen))+"\t"+((covReadsLen)/((double)refLen));
			for (String sqNCovKey : sqNCovKeys) {
				msg +="\t"+(100*covLens.get(sqNCovKey))/((double)refLens.get(sqNCovKey));
			}
			msg +="\n";
			statStream.write(msg.getBytes());

			msg = "no. inserts\tno. deletions\n";
			statStream.write(msg.getBytes());
			msg = nIns+"\t"+nDels+"\n";
			statStream.write(msg.getBytes());
			msg = "mapping quality histogram\n";
			statStream.write(msg.getBytes());
			// Writes the indices 0 to 74 on one line and their counts on the next, tab-separated.
			String histValues = Integer.toString(mqHist[0]);
			msg ="0";
			for (int i = 1; i < mqHist.length; i++) {
				msg+="\t"+i;
				histValues += "\t"+mqHist[i];
			}
			msg +="\n";
			histValues +="\n";
			statStream.write(msg.getBytes());
			statStream.write(histValues.getBytes());
			bamIt.close();
			inputBam.close();
		} catch (FileNotFoundException e) {
			return e.getLocalizedMessage();
		} catch (IOException e) {
			return e.getLocalizedMessage();
		}

		finally {
			FileUtils.closeResource(statStream);
		}
		return null;
	}

	/**
	 * Adds each header reference length to refLen, records it in refLens and seeds its coverage
	 * with 0. Returns an error message when there is no header or no sequence list, and null
	 * otherwise.
	 */
	private String getRefLens(SAMFileReader inputSam) {
		SAMFileHeader samHeader = inputSam.getFileHeader();
		if (samHeader != null) {
			SAMSequenceDictionary sd = samHeader.getSequenceDictionary();
      		List<SAMSequenceRecord> refSequences = sd.getSequences();
      		if (refSequences != null) {
      			for(SAMSequenceRecord refSeq : refSequences) {
      				refLen +=refSeq.getSequenceLength();
      				refLens.put(refSeq.getSequenceName(), new Long(refSeq.getSequenceLength()));
      				covLens.put(refSeq.getSequenceName(), new Long(0));
      			}
      		} else {
      			return "No ref sequence entries - coverage calculation not possible.";
      		}
			
		} else {
			return "Sam header not present - coverage calculation not possible.";
		}
		return null;
	}
	
	/**
	 * Reads the first record so refName can be set from it before the main loop. An empty file
	 * returns an iterator with nothing consumed.
	 */
	private CloseableIterator<SAMRecord>initializeBamCovs(SAMFileReader inputBam) {
		
		CloseableIterator<SAMRecord> bamIt = inputBam.iterator();
        if(bamIt.hasNext()) {
              SAMRecord bamRecord = bamIt.next();
              if(!bamRecord.getReadUnmappedFlag()) {
            	  refName = bamRecord.getReferenceName();
				}
              addToBamStats(bamRecord);
         }
        return bamIt;
	}

	/**
	 * Counts every record and its read length, then, for mapped records only, the mapping quality,
	 * covered positions and indels. Coverage counting needs records sorted by position within each
	 * reference: alnEnd is the furthest end seen so far, and only positions past it are added.
	 * Example: a read at 100-149 adds 50, one at 120-180 adds 31 and one at 130-170 adds 0, giving
	 * 81 positions, 100 to 180.
	 */
	private void  addToBamStats(SAMRecord bamRecord) {
		  total++;
		  rawReadsLen+=bamRecord.getReadLength();
		  if (bamRecord.getReadUnmappedFlag()) return;
		  if (refName == null) {
			  refName = bamRecord.getReferenceName();
		  }
		  mapped++;
		  if (bamRecord.getMappingQuality() < mqHist.length) mqHist[bamRecord.getMappingQuality()]++;
		  int curAlnStart = bamRecord.getAlignmentStart();
		  int curAlnEnd = bamRecord.getAlignmentEnd();
		  	
		    // Reference names are compared ignoring case. A change stores covNLen for the previous
		    // reference and resets alnEnd and covNLen, so the new read's full span is counted
		    // below.
		    if (!refName.equalsIgnoreCase(bamRecord.getReferenceName())) {
		    	//new reference sequence: store the coverage of the previous one
		    	alnEnd = 0;
		    	covReadsLen +=covNLen;
		    	covLens.put(refName, new Long(covNLen));

		    	refName = bamRecord.getReferenceName();
		    	covNLen = 0;

		    	
		  	} else {
		  		// A read ending inside the covered span adds no coverage, but its indels are
		  		// still counted.
		  		if (alnEnd >= curAlnEnd) curAlnEnd = alnEnd;
		  	}
		  // A read starting at or before alnEnd adds only the positions beyond alnEnd. A read
		  // starting after it adds its full inclusive length, end - start + 1.
		  if (alnEnd >= curAlnStart) {
	    		  covNLen+=(curAlnEnd-alnEnd);
	    	} else {
	    		covNLen += (curAlnEnd-curAlnStart+1);
	    	}
		    alnEnd = curAlnEnd;

		    // Counts CIGAR elements, not bases, so 10M2D5M1I3M adds one deletion and one
		    // insertion.
		    for (CigarElement cigar : bamRecord.getCigar().getCigarElements()) {
		    	if (CigarOperator.DELETION.equals(cigar.getOperator())) {
		    		nDels++;
		    	} else if (CigarOperator.INSERTION.equals(cigar.getOperator())) {
		    		nIns++;
		    	}
		    }
	}

	/**
	 * Only the input file is validated; the output path is first touched when the stream is
	 * opened.
	 */
	@Override
	public String checkParameters(CommandLine commandLine) {
		String fileCheck = this.checkFileParameterValidity(commandLine, OPTL_BAMFILE);
		if(fileCheck != null)
		{
			return fileCheck;
		}

		return null;
	}
}
