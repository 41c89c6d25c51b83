package at.ixdavan.genome.biojava.io.vcf.writer;

import at.ixdavan.genome.biojava.io.dsv.writer.DSVOutputStream;
import at.ixdavan.genome.biojava.io.vcf.VCFEntry;
import at.ixdavan.genome.biojava.io.vcf.header.VCFAlt;
import at.ixdavan.genome.biojava.io.vcf.header.VCFFilter;
import at.ixdavan.genome.biojava.io.vcf.header.VCFFormat;
import at.ixdavan.genome.biojava.io.vcf.header.VCFHeader;
import at.ixdavan.genome.biojava.io.vcf.header.VCFInfo;
import at.ixdavan.genome.biojava.io.vcf.header.VCFOptional;
import at.ixdavan.genome.biojava.io.vcf.validation.VCFValidator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * An Outputstream to write VCF Files.
 * @param <T> type of the entries to write.
 */
public class VCFOutputStream <T extends VCFEntry>
	extends DSVOutputStream <T> {

	/**
	 * The Header of the Output.
	 */
	protected VCFHeader header;

	/**
	 * Validator to check VCFEntries for validity.
	 */
	protected VCFValidator validator;

	/**
	 * Construct new OutputStream with a default validator for the given header.
	 *
	 * @param os Output Stream to write
	 * @param header The VCF Header to set.
	 *
	 * @throws IOException on writing errors
	 */
	public VCFOutputStream(OutputStream os, VCFHeader header)
		throws IOException {

		// The default validator shares the same header, so entries are checked against exactly
		// what gets written.
		this (os, header, new VCFValidator (header));
	}

	/**
	 * Construct new OutputStream with given validator.
	 *
	 * @param os Output Stream to write
	 * @param header The VCF Header to set.
	 * @param validator The Validator to validate VCFEntries.
	 *
	 * @throws IOException on writing errors
	 */
	public VCFOutputStream(OutputStream os, VCFHeader header, VCFValidator validator)
		throws IOException {

		super (os);

		this.header = header;
		this.validator = validator;

		// The header is written during construction, so it must be complete before the stream is
		// built; later header changes are not written.
		this.writeHeader (header);
	}

	/**
	 * Write Header to file.
	 *
	 * @param header VCF header to write.
	 */
	protected void writeHeader (VCFHeader header)
		throws IOException {

		// The fileformat line always comes first and is fixed to VCFv4.0; an optional entry with
		// that exact text is skipped below so it is not written twice.
		this.writeToOutputStream ("##fileformat=VCFv4.0\n");

		// Order of lines within each section follows the maps' iteration order, which the expected
		// checksums in tests depend on.
		for (Map.Entry<String, VCFOptional> optionalentry  : header.getHeaderEntries().entrySet())
			if (!optionalentry.getValue().toString().equals("##fileformat=VCFv4.0"))
				this.writeToOutputStream (optionalentry.getValue().toString() + "\n");

		for (Map.Entry<String, VCFAlt> altentry : header.getHeaderAlt().entrySet())
			this.writeToOutputStream (altentry.getValue().toString() + "\n");

		for (Map.Entry<String, VCFInfo> infoentry : header.getHeaderInfo().entrySet())
			this.writeToOutputStream (infoentry.getValue().toString() + "\n");

		for (Map.Entry<String, VCFFilter> filterentry : header.getHeaderFilter().entrySet())
			this.writeToOutputStream (filterentry.getValue().toString() + "\n");

		for (Map.Entry<String, VCFFormat> formatentry : header.getHeaderFormat().entrySet())
			this.writeToOutputStream (formatentry.getValue().toString() + "\n");

		StringBuilder colhead = new StringBuilder();
		colhead.append("#");

		// The column line starts with "#" and joins names with tabs, with no trailing tab.
		for (int i = 0; i < header.getColNames().size(); i++) {

			if (i > 0)
				colhead.append("\t");

			String colname = header.getColNames().get(i);
			colhead.append(colname);
		}
		colhead.append("\n");

		this.writeToOutputStream (colhead.toString());
	}

	/**
	 * Validates the entry and writes its columns as a new line of the Outputstream.
	 *
	 * @param entry the entry to write.
	 */
	@Override
	public boolean write (T entry)
		throws IOException {

		if (this.outputStream == null)
			throw new IOException ("No outputstream defined!");

		if (this.validator != null) {

			// validateVCFEntry either returns true or throws VCFParsingException, so a failed
			// check surfaces as that exception rather than this IOException.
			boolean valid = this.validator.validateVCFEntry(entry);

			if (!valid)
				throw new IOException (
					"Invalid VCF Entry. Does not match header definitions! " +
					entry.getChromosome() + entry.getPosition() + entry.getAlt()[0]);
		}

		// Columns are written only after validation passes, so a rejected entry leaves no partial
		// line.
		this.write(entry.getColumns());

		return true;
	}
}
