/*
 * Collapses a FASTA file to one record per distinct sequence string, recording under each record
 * the accessions of all input entries that carry it. Entries are parsed with a pattern-based
 * parser when -a is given, otherwise with the Roche 454 parser. They are grouped in a map keyed by
 * sequence text and written only after the whole input has been read. Every distinct sequence is
 * written once, including sequences that occur only once.
 */
package at.ixdavan.genome.biojava.cli.mbiom.cmd;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.parser.Roche454SequenceParser;
import at.ixdavan.genome.biojava.db.io.utils.GenericEntry;
import at.ixdavan.genome.biojava.db.io.utils.GenericEntryFileReader;
import at.ixdavan.genome.biojava.exception.GenericEntryFileReaderException;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;
import at.ixdavan.genome.biojava.seq.fasta.UniqSequence;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStreamWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class UniqSequenceCommand extends AbstractCommand {

	@Override
	public String run(CommandLine line, Options options) {

		File sequenceFile = getFileOption(line, "s");
		String output = line.getOptionValue("o");
		// -o is declared optional in createOptions, so its absence is caught here and returned as
		// a message.
		if (output == null) {
			return "Mandatory outputfile is not specified";
		}

		File outputFile = new File(output);
		if ((outputFile == null) || (outputFile.isDirectory())) {
			return "Invalid outputfile " + output + " specified";
		}

		boolean isQuiet = true;

		String accessionPattern = line.getOptionValue("a");

		GenericFastaParser rp = null;

		System.out.println("Reading sequence file: " + sequenceFile.getAbsolutePath());

		if (accessionPattern != null) {
			// The single -a pattern is passed as both constructor arguments.
			rp = new GenericFastaParser(accessionPattern, accessionPattern);
		}
		else {
			rp = new Roche454SequenceParser();
		}
		GenericEntry entry = null;

		try {

			FastaSequenceOutputStreamWriter w = new FastaSequenceOutputStreamWriter(new FileOutputStream(outputFile));

			GenericEntryFileReader reader = new GenericEntryFileReader(sequenceFile, rp.getEntryPattern());
			System.out.print("\tProgress:");

			long count = 0;

			FastaSequence seq = null;
			// Maps sequence text to its UniqSequence; all distinct sequences of the input stay in
			// memory until the write loop.
			HashMap uniqueSequences = new HashMap();
			String id = null;

			UniqSequence uniqSequence = null;
			while ((entry = reader.nextEntry()) != null) {

				seq = null;
				seq = (FastaSequence) rp.parse(entry.getContent(), true);
				id = null;
				uniqSequence = null;

				if ((uniqSequence = (UniqSequence) uniqueSequences.get(seq.getSequence())) == null) {

					// The first entry with a given sequence supplies the description and the first
					// accession. The record's sequence stays null until the write loop sets it
					// from the map key.
					uniqSequence = new UniqSequence(seq.getDescription(), null, seq.getAccession());
					uniqueSequences.put(seq.getSequence(), uniqSequence);
				}
				else {
					// Example: entries r1 and r2 that both carry ACGT end up in one record holding
					// r1, with r2 added here.
					uniqSequence.addAccession(seq.getAccession());
					uniqueSequences.put(seq.getSequence(), uniqSequence);
				}

				if (((count++) % 10000) == 0) {
					if (!isQuiet) {
						System.out.print(".");
					}
				}
			}

			// Records are written in HashMap iteration order, not in input order.
			Iterator it = uniqueSequences.keySet().iterator();
			while (it.hasNext()) {

				id = (String) it.next();
				uniqSequence = (UniqSequence) uniqueSequences.get(id);
				uniqSequence.setSequence(id);
				w.write(uniqSequence);

			}

			System.out.println("\tdone");

			w.close();

		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (GenericEntryFileReaderException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Null is returned even after a caught exception, whose stack trace is only printed.
		return null;
	}

	@Override
	public String toString() {
		return ("Extracts from a fasta file the seqences which are duplicates");
	}

	@Override
	public String validate(CommandLine line) {

		String rv = null;

		// Only -s is checked here; a missing -o is reported by run.
		rv = validateFileOption(line, "s");
		if (rv != null) {
			return rv;
		}
		else {
			return rv;
		}
	}

	@Override
	public Options createOptions() {

		Options options = new Options();

		Option sequenceFileOpt = new Option("s", "sequencefile", true, "path to the sequence inputfile");
		sequenceFileOpt.setRequired(true);
		options.addOption(sequenceFileOpt);

		Option qualitiyFileOpt = new Option("o", "outputfile", true, "path to the outputfile");
		qualitiyFileOpt.setRequired(false);
		options.addOption(qualitiyFileOpt);

		Option accessionOpt = new Option("a", "accession", true, "accession pattern");
		accessionOpt.setRequired(false);
		options.addOption(accessionOpt);

		return options;
	}

}
