/*
 * Reads VCF files entry by entry. The header captured by the base reader is parsed into a
 * VCFHeader, and each parsed entry is checked against it by a VCFValidator. Construction also
 * rereads the file's first line and rejects files whose version line is not VCF 4.0 or 4.1.
 */
package at.ixdavan.genome.biojava.io.vcf;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;
import at.ixdavan.genome.biojava.io.vcf.header.VCFHeader;
import at.ixdavan.genome.biojava.io.vcf.validation.VCFValidator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VCFReader extends EntryReader<VCFEntry> {
	
	private VCFHeader vcfHeader;
	protected VCFValidator validator;
	
	public VCFReader(File entryFile) throws RawEntryReaderException, IOException {
		super(entryFile, new VCFParser());
		// header is available only after super has run, and the validator below needs it parsed,
		// so this order is required.
		this.vcfHeader = new VCFHeader(header);
		this.vcfHeader.parseHeader();
		this.validator = new VCFValidator(vcfHeader);
		// Runs last, so a bad version line is reported only after header parsing has succeeded.
		validateFile(entryFile);
	}
	
	private void validateFile(File entryFile) throws IOException{
		VCFFormatDefinition vcfFormatDefinition = new VCFFormatDefinition();
		if (!vcfFormatDefinition.validateFile(entryFile)){
			String message = "InputStream is not Valid!! first line must be: "
					+ VCFFormatDefinition.VERSION_4_0 + " or " + VCFFormatDefinition.VERSION_4_1 + "!";
			throw new VCFParsingException(message);
		}
	}

	/**
	 * @return the column names of the header
	 */
	public ArrayList<String> getColNames() {
		return vcfHeader.getColNames();
	}

	/**
	 * @param column
	 * @return the index of the given column
	 */
	public int getIndexForColumn(final String column) {
		return vcfHeader.getIndexForColumn(column);
	}
	
	@Override
	public VCFEntry nextParsedEntry() throws RawEntryReaderException {
		VCFEntry entryToCheck = super.nextParsedEntry();
		if (entryToCheck != null) {
			try {
				validator.validateVCFEntry(entryToCheck);
			} catch (VCFParsingException e) {
				// Chromosome and position are prepended to locate the failing line; the validation
				// exception survives only as its message.
				throw new RawEntryReaderException("Validation failed for: "
						+ entryToCheck.getChromosome() + " - " + entryToCheck.getPosition() + "\n"
						+ e.getMessage());
			}
		} 
		return entryToCheck;
	}
	
	public VCFHeader getVcfHeader(){
		return this.vcfHeader;
	}
	
}
