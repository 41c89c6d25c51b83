package at.ixdavan.genome.biojava.seq;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.seq.fasta.FastaFormatDefinition;
import at.ixdavan.genome.biojava.seq.fastq.FastqFormatDefinition;

import java.io.File;
import java.io.IOException;

/**
 * Finds the format of a file among a set of formats, asking each in turn to validate the file.
 */
public class FormatDefinitionFactory {

	/** the formats of sequence files */
	public static final FormatDefinitionInterface[] bioSequenceFormats = new FormatDefinitionInterface[] {
		new FastaFormatDefinition(), new FastqFormatDefinition() };

	/**
	 * Defaults to FASTA, then FASTQ; the array order is the order in which formats are tried.
	 */
	private FormatDefinitionInterface[] formats_to_check_ = bioSequenceFormats;

	public void setFormatsToCheck(FormatDefinitionInterface[] formats_to_check) {
		formats_to_check_ = formats_to_check;
	}

	/**
	 * @return the first format that validates the file
	 * @throws FormatDefinitionException if none of the formats fits
	 */
	public FormatDefinitionInterface createFormatDefinition(File file) throws IOException, FormatDefinitionException {
		// The first format that validates wins, so order decides between formats that both fit; an
		// empty array throws at once.
		for (FormatDefinitionInterface format : formats_to_check_) {
			// An IOException from validateFile propagates and ends the search.
			if (format.validateFile(file)) {
				return format;
			}
		}
		throw new FormatDefinitionException("The format of " + file.getAbsolutePath() + " is none of the known formats");
	}
}
