/*
 * Counts the entries in FASTA, FASTQ and SAM files. Each method opens its own reader, reads
 * through the entries once and then closes that reader. The FASTA and FASTQ counters return -1
 * when the file is missing or its entries can't be read. The duplicate-aware FASTA count returns
 * null instead. Each overload that takes a String path just wraps it in a File.
 */
package at.ixdavan.genome.biojava.util;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;
import at.ixdavan.genome.biojava.seq.fasta.parser.SimpleFastaSequenceParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Pattern;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMRecord;

public class FileStatisticsUtils {
	
	public static double countFastaSequencesInFile(String filename){
		return countFastaSequencesInFile(new File(filename));
	}

	
	public static double countFastaSequencesInFile(File inputfile){
		GenericFastaParser parser = new SimpleFastaSequenceParser(false);
		
		EntryReader<FastaSequence> sequence_file_reader = null;
		double counter = 0;
		try {
			sequence_file_reader = new EntryReader<FastaSequence>(inputfile, parser.getFormatDefinition());
			RawEntry current_entry = null;
			// Entries are only counted, never parsed, so the parser's only job here is to supply
			// the format definition the reader splits entries by.
			while((current_entry = sequence_file_reader.next()) != null){
				counter++;
			}
		} catch (FileNotFoundException e) {
			// A missing file and a malformed entry both give -1, so callers can't tell them apart,
			// and any partial count is dropped.
			return -1;
		} catch (RawEntryReaderException e) {
			return -1;
		} finally{
			FileUtils.closeResource(sequence_file_reader);
		}
		return counter;

	}
	
	public static double[] countUniqFastaSequencesInFile(File inputfile){
		double[] stats = new double[4];
		// 0: all reads
		// 1: unique reads
		// 2: non-unique reads
		// 3: sum of all removed reads by merging plus merged reads
		GenericFastaParser parser = new GenericFastaParser(">(.*)", ">.* duplicates=([^\\\\s]+).*", false);
		
		EntryReader<FastaSequence> sequence_file_reader = null;
		try {
			sequence_file_reader = new EntryReader<FastaSequence>(inputfile, parser.getFormatDefinition());
			RawEntry current_entry = null;
			Pattern pattern = Pattern.compile(">.* duplicates=([^\\s]*).*");
			while((current_entry = sequence_file_reader.next()) != null){
				// counter all seqs
				stats[0]++;
				// "duplicates=" only in uniq fasta
				if(current_entry.getContent().contains(" duplicates=")){
					// found one non-uniq seq
					stats[2]++;
					// Only entries marked as merged are parsed, to take the duplicates value from
					// group 1 of the header pattern. A header the pattern doesn't match falls back
					// to 1.
					FastaSequence fa_seq = parser.parseEntry(current_entry.getContent());
					String duplicates = parser.getFieldByGroupNumber(fa_seq.getHeader(), pattern, 1);
					// Each merged entry adds its duplicates value plus one to stats[3], so
					// duplicates=3 adds 4 and a missing value adds 2. A non-numeric value makes
					// Double.parseDouble throw a NumberFormatException out of this method.
					if(duplicates==null) duplicates = "1";
					// how many different seqs written to the merged dup seq?
					stats[3] += Double.parseDouble(duplicates)+1;
				}else{
					// distinct consensus seqs 
					stats[1]++;
				}
			}
			return stats;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Unlike the plain counters, failure here returns null rather than -1, so callers must
			// null-check before indexing the array.
			return null;
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
			return null;
		} finally{
			FileUtils.closeResource(sequence_file_reader);
		}
	}
	
	public static long countFastqSequencesInFile(String filename){
		return countFastqSequencesInFile(new File(filename));
	}

	public static long countFastqSequencesInFile(File inputfile){
		FastqReader sequence_file_reader = null;
		long counter = 0;
		try {
			sequence_file_reader = new FastqReader(inputfile);
			// Records are skipped without being inspected. The loop ends when next returns null at
			// the end of the file.
			while(sequence_file_reader.next() != null){
				counter++;
			}
		} catch (FileNotFoundException e) {
			return -1;
		} catch (RawEntryReaderException e) {
			return -1;
		} finally{
			FileUtils.closeResource(sequence_file_reader);
		}
		return counter;

	}
	
	public static long countSamEntriesInFile(String filename){
		return countSamEntriesInFile(new File(filename));
	}

	public static long countSamEntriesInFile(File file){
	    final SAMFileReader inputSam = new SAMFileReader(file);
	    // SILENT validation lets records that fail SAM validation still be read and counted
	    // instead of stopping the loop.
	    inputSam.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
	    
	    long i = 0;
	    for (@SuppressWarnings("unused") final SAMRecord sam : inputSam) {
	    	i++;
	    }
	    inputSam.close();
	    
	    return i;
	}

}
