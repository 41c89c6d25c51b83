/*
 * Splits a sequence file into one FASTA file per tag read from a tag file, and collects the
 * sequences that no tag stream takes into no_matching_tags.fa. run gathers the options and an
 * optional mean-quality filter. writeTaggedSequences builds one filtering and trimming output
 * stream per tag into a shared list, writeUnmatchedSequences pushes every parsed sequence through
 * that list, and closeStreams closes the list. The list is filled before the sequence pass reads
 * it, so these three calls must stay in this order. When a quality filter is built, that single
 * instance is added to every tag stream.
 */
package at.ixdavan.genome.biojava.cli.mbiom.cmd;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.filter.Roche454QualityFilter;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.filter.TagFilter;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.manipulator.ForwardPrimerTrimmer;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.manipulator.TagTrimmer;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.parser.MITTagParser;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.parser.Roche454SequenceParser;
import at.ixdavan.genome.biojava.db.io.utils.GenericEntry;
import at.ixdavan.genome.biojava.db.io.utils.GenericEntryFileReader;
import at.ixdavan.genome.biojava.exception.GenericEntryFileReaderException;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStreamWriter;
import at.ixdavan.genome.biojava.seq.fasta.writer.FilteringFastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fasta.writer.ManipulatingFastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fasta.writer.filter.LengthFilter;
import at.ixdavan.genome.biojava.seq.fasta.writer.filter.NFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class TagSplitterCommand extends AbstractCommand {

	@Override
	public String run(CommandLine line, Options options) {

		File sequenceFile = getFileOption(line, "s");
		File tagFile = getFileOption(line, "t");
		File outputDirectory = getOutputFileOption(line, "o", true);
		File forwardPrimerFile = getFileOption(line, "f");
		// Taken from -Q, or found next to the -s sequence file; null when neither gives a readable
		// file.
		File qualityFile = findQualityFile(line);

		boolean isQuiet = true;

		int maxNs = getIntOption(line, "N");
		int minLength = getIntOption(line, "m");
		double qualityMeanMin = getDoubleOption(line, "q");
		// Only the primer distance has a default here (2 when -d is absent); the other numbers
		// come straight from getIntOption and getDoubleOption.
		int maxPrimerDistance = getIntOptionOrDefault(line, "d", 2);

		String outputStr = null;

		if ((tagFile == null || sequenceFile == null)) {
			return "Input files are not valid";
		}

		try {

			ArrayList streams = new ArrayList();
			Roche454QualityFilter filter = null;

			// The quality filter is built only when the threshold is positive and a quality file
			// was found; the sequences it rejects go to quality_mean_min_filter.fa in the output
			// directory.
			if ((qualityMeanMin > 0) && (qualityFile != null)) {
				filter = new Roche454QualityFilter(qualityMeanMin, qualityFile, new File(outputDirectory
						.getAbsolutePath()
						+ java.io.File.separatorChar + "quality_mean_min_filter.fa"), true, isQuiet);
			}

			// writeUnmatchedSequences writes only through streams already in the list, so the tag
			// streams must be created first.
			writeTaggedSequences(streams, tagFile, forwardPrimerFile, outputDirectory, maxNs, minLength, filter, maxPrimerDistance);
			writeUnmatchedSequences(streams, sequenceFile, outputDirectory, isQuiet);

			// Reached only when both passes succeed; after an exception the streams in the list
			// are not closed here.
			closeStreams(streams);

		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			outputStr = e.getMessage();
		}
		catch (GenericEntryFileReaderException e) {
			e.printStackTrace();
			outputStr = e.getMessage();
		}
		catch (Exception e) {

			e.printStackTrace();
			outputStr = e.getMessage();
		}

		// Null means success; otherwise the caller gets the message of the caught exception.
		return outputStr;
	}

	@Override
	public String toString() {
		return ("Split a fasta file with tagged sequences in several sequence files according their tags");
	}

	@Override
	public String validate(CommandLine line) {

		String rv = null;

		// Only the sequence and tag files are checked; the output directory and the optional files
		// are not validated here.
		rv = validateFileOption(line, "s");
		if (rv != null) {
			return rv;
		}

		rv = validateFileOption(line, "t");
		if (rv != null) {
			return rv;
		}

		return rv;
	}

	@Override
	public Options createOptions() {

		Options options = new Options();

		// -s, -t and -o are required; every other option is optional and is read in run.
		Option sequenceFileOpt = new Option("s", "sequencefile", true, "path to the sequence inputfile");
		sequenceFileOpt.setRequired(true);
		options.addOption(sequenceFileOpt);

		Option tagFileOpt = new Option("t", "tagfile", true, "path to the sequence file which contains the tags");
		tagFileOpt.setRequired(true);
		options.addOption(tagFileOpt);

		Option forwardPrimerFileOpt = new Option("f", "forwardprimerfile", true,
				"path to the sequence file which contains the forward primers");
		forwardPrimerFileOpt.setRequired(false);
		options.addOption(forwardPrimerFileOpt);

		Option outputdirectoryOpt = new Option("o", "outputdirectory", true,
				"path to the directory which should contain the splitted files");
		outputdirectoryOpt.setRequired(true);
		options.addOption(outputdirectoryOpt);

		Option nsignsOpt = new Option("N", "Nsigns", true, "amount of N's allowed in the sequence");
		nsignsOpt.setRequired(false);
		options.addOption(nsignsOpt);

		Option minimallengthOpt = new Option("m", "minimallength", true, "minimal length of sequene e.g. 150");
		minimallengthOpt.setRequired(false);
		options.addOption(minimallengthOpt);

		Option qualityTrasoldOpt = new Option("q", "qualitytrashold", true,
				"quality trashold for quality mean filter between 0 and 32");
		qualityTrasoldOpt.setRequired(false);
		options.addOption(qualityTrasoldOpt);

		Option qualityFileOpt = new Option("Q", "qualityfiles", true, "quality file from Roche 454 sequencer");
		qualityFileOpt.setRequired(false);
		options.addOption(qualityFileOpt);

		Option maxPrimerDistanceOpt = new Option("d", "primerdistance", true, "sequence distance for primers (default=2)");
		maxPrimerDistanceOpt.setRequired(false);
		options.addOption(maxPrimerDistanceOpt);

		return options;
	}

	/**
	 * Opens an output stream for the given tag, in the directory if it is writable, else in a temporary file.
	 */
	public static FastaSequenceOutputStream createOutputStream(FastaSequence tagSequence, File directory) throws Exception {

		if ((tagSequence == null) || (tagSequence.getAccession() == null)) {
			throw new Exception("Invalid Tag sequence specified!");
		}

		File file = null;

		FastaSequenceOutputStream out = null;

		if ((directory != null) && (directory.exists()) && (directory.isDirectory()) && directory.canWrite()) {
			file = new File(directory, tagSequence.getAccession() + ".fa");
		}
		else {
			// If the directory is missing or not writable, the file goes to the default temporary
			// directory, named from the accession plus "_", a generated part and ".fa".
			file = File.createTempFile(tagSequence.getAccession() + "_", ".fa");
		}

		// The caller owns the returned stream and must close it.
		out = new FastaSequenceOutputStreamWriter(new FileOutputStream(file));

		return out;
	}

	private void writeTaggedSequences(ArrayList streams, File tagFile, File forwardPrimerFile, File outputDirectory,
			int maxNs, int minLength, Roche454QualityFilter filter, int maxPrimerDistance) throws Exception {

		MITTagParser tagParser = new MITTagParser();

		GenericEntryFileReader reader = new GenericEntryFileReader(tagFile, tagParser.getEntryPattern());
		GenericEntry entry = null;
		System.out.println("Reading tag file: " + tagFile.getAbsolutePath());
		FastaSequence tagSequence = null;

		ForwardPrimerTrimmer forwardPrimerTrimmer = null;
		// Each parsed tag entry yields one stream chain. Entries whose parse gives no tag or no
		// sequence are skipped and get no output file.
		while ((entry = reader.nextEntry()) != null) {

			tagSequence = (FastaSequence) tagParser.parse(entry.getContent(), true);

			if ((tagSequence != null) && (tagSequence.getSequence() != null)) {

				System.out.println("\tTag:" + tagSequence.getSequence() + " => " + tagSequence.getAccession());

				// A new primer trimmer is made for each tag so that its unmatched-primer file
				// carries that tag's accession, e.g. ACC.no_primer_match.fa for accession ACC.
				if (forwardPrimerFile != null) {
					forwardPrimerTrimmer = new ForwardPrimerTrimmer(forwardPrimerFile, new File(outputDirectory
							.getAbsolutePath()
							+ java.io.File.separatorChar + tagSequence.getAccession() + ".no_primer_match.fa"), maxPrimerDistance);
				}

				// Writes enter the filtering stream built below, which wraps this manipulating
				// stream, which in turn wraps the tag's file from createOutputStream.
				ManipulatingFastaSequenceOutputStream outputStream = new ManipulatingFastaSequenceOutputStream(createOutputStream(
						tagSequence, outputDirectory));
				outputStream.addManipulator(new TagTrimmer(tagSequence));

				if (forwardPrimerTrimmer != null) {
					outputStream.addManipulator(forwardPrimerTrimmer);
				}

				// The TagFilter is passed at construction, ahead of the optional filters added
				// below.
				FilteringFastaSequenceOutputStream filterOutputStream = new FilteringFastaSequenceOutputStream(outputStream,
						new TagFilter(tagSequence));

				// A minimum length of 0 or less adds no length filter; otherwise the rejects go to
				// ACC.min_length_filter.fa.
				if (minLength > 0) {
					filterOutputStream.addFilter(new LengthFilter(minLength, LengthFilter.LENGTH_IS.MINIMUM, new File(outputDirectory.getAbsolutePath()
							+ java.io.File.separatorChar + tagSequence.getAccession() + ".min_length_filter.fa")));
				}

				// A negative maxNs adds no N filter, while 0 still adds one with a limit of 0; its
				// rejects go to ACC.n_max_filter.fa.
				if (maxNs >= 0) {
					filterOutputStream.addFilter(new NFilter(maxNs, new File(outputDirectory.getAbsolutePath() + java.io.File.separatorChar
							+ tagSequence.getAccession() + ".n_max_filter.fa")));
				}

				if (filter != null) {
					filterOutputStream.addFilter(filter);
				}

				streams.add(filterOutputStream);
			}
		}
	}

	/**
	 * Closes the tag streams in list order. An IOException from one close ends the loop, and the
	 * later streams stay open.
	 */
	private void closeStreams(ArrayList streams) throws IOException {

		System.out.println("Closing files: ");

		if (streams.size() > 0) {

			FastaSequenceOutputStream stream = null;

			Iterator streamsit = streams.iterator();
			while (streamsit.hasNext()) {
				stream = (FastaSequenceOutputStream) streamsit.next();
				stream.close();
			}
		}
	}

	/**
	 * Offers each sequence to the tag streams from the last added to the first. The sequence goes
	 * into no_matching_tags.fa when no write returns true and no stream reports a true first
	 * filter result.
	 */
	private void writeUnmatchedSequences(ArrayList streams, File sequenceFile, File outputDirectory, boolean isQuiet)
			throws Exception {

		FastaSequenceOutputStreamWriter out = new FastaSequenceOutputStreamWriter(new FileOutputStream(outputDirectory.getAbsolutePath()
				+ java.io.File.separatorChar + "no_matching_tags.fa"));

		System.out.println("Reading sequence file: " + sequenceFile.getAbsolutePath());

		long count = 0;
		Roche454SequenceParser rp = new Roche454SequenceParser();

		GenericEntryFileReader reader = new GenericEntryFileReader(sequenceFile, rp.getEntryPattern());

		GenericEntry entry = null;

		System.out.print("\tProgress:");

		FilteringFastaSequenceOutputStream stream = null;

		while ((entry = reader.nextEntry()) != null) {

			boolean isFilteredOut = false;
			boolean wasEve = false;

			FastaSequence seq = (FastaSequence) rp.parse(entry.getContent(), true);

			// The loop stops at the first stream whose write returns true, so streams added before
			// that one are not offered the sequence.
			for (int i = streams.size() - 1; !wasEve && i >= 0; i--) {

				stream = (FilteringFastaSequenceOutputStream) streams.get(i);

				wasEve = stream.write(seq);
				if (!isFilteredOut) {
					// Once any stream reports a true first filter result, isFilteredOut stays true
					// for the rest of the loop.
					isFilteredOut = (Boolean) stream.getFilterResults().get(0);
				}
			}

			// Example: with streams A then B in the list, B is tried first. If B.write returns
			// false with result 0 false and A.write returns true, the sequence is not written
			// here. If both return false and report false, it goes to no_matching_tags.fa.
			if (!wasEve && !isFilteredOut) {
				out.write(seq);
			}

			// count is tested before it is incremented, so the check fires on entries 1, 10001,
			// 20001 and so on; a dot is printed only when isQuiet is false.
			if ((count++ % 10000) == 0) {
				if (!isQuiet) {
					System.out.print(".");
				}
			}
		}

		out.close();

		System.out.println("\tdone");
	}

	/**
	 * Returns the Roche454 quality file if it has been specified or can be found next to the sequence file, if not
	 * it returns null.
	 */
	private File findQualityFile(CommandLine line) {

		File sequenceFile = getFileOption(line, "s");

		File file = null;

		File qualityFileCheck = getFileOption(line, "Q");

		// An explicit -Q file takes precedence over any file found next to the sequence file.
		if (qualityFileCheck != null) {
			file = qualityFileCheck;
			return file;
		}

		String sequenceFileName = sequenceFile.getAbsolutePath();
		// Example: for reads.fna the first candidate is reads.fna.qual and the second, tried
		// below, is reads.qual; each must exist and be readable.
		String qualityFileName = sequenceFileName + ".qual";

		qualityFileCheck = new File(qualityFileName);
		if ((qualityFileCheck == null) || (!qualityFileCheck.exists()) || (!qualityFileCheck.canRead())) {
			qualityFileCheck = null;
		}

		if (qualityFileCheck == null) {

			qualityFileName = sequenceFileName.replaceAll(".fna$", ".qual");
			qualityFileCheck = new File(qualityFileName);
			if ((qualityFileCheck == null) || (!qualityFileCheck.exists()) || (!qualityFileCheck.canRead())) {
				qualityFileCheck = null;
			}
		}

		if (qualityFileCheck != null) {
			file = qualityFileCheck;
		}

		return file;
	}

}
