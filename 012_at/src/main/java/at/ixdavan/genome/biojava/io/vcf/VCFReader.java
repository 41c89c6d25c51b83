/*
 * Reads VCF entries through the generic EntryReader with a VCFParser. It parses the header lines
 * gathered by the base constructor into a VCFHeader and builds a validator from that header. Each
 * entry returned is validated, and column names and indices come from the same header.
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

	public VCFReader (File entryFile) throws RawEntryReaderException, IOException {
		super(entryFile, new VCFParser());
		// The field header is filled by the super constructor, and the VCFHeader must be parsed
		// before the validator is built from it.
		this.vcfHeader = new VCFHeader(this.header);
		this.vcfHeader.parseHeader();
		this.validator = new VCFValidator(this.vcfHeader);
		// This reopens the file with a separate reader just to read its first line, after the
		// header has already been read.
		validateFile(entryFile);
	}

	private void validateFile(File entryFile) throws IOException {
		final boolean isValid = (new VCFFormatDefinition()).validateFile(entryFile);
		if(!isValid)
		{
			throw new VCFParsingException("InputStream is not Valid!! first line must be: "+VCFFormatDefinition.FIRST_LINE);
		}
	}
	
	public ArrayList<String> getColNames() {
		return this.vcfHeader.getColNames();
	}
	
	public int getIndexForColumn(String column) {
		return this.vcfHeader.getIndexForColumn(column);
	}

	@Override
	public VCFEntry nextParsedEntry() throws at.ixdavan.genome.biojava.exception.RawEntryReaderException {
		VCFEntry entryToCheck = super.nextParsedEntry();
		// A null entry is returned as is without validation.
		if(entryToCheck != null) {
			try{
				validator.validateVCFEntry(entryToCheck);
			} catch(VCFParsingException e) {
				// The validator's message is wrapped with the entry's location, e.g. "Validation
				// failed for: chr1 - 12345" followed by a newline and the cause.
				throw new RawEntryReaderException("Validation failed for: "+entryToCheck.getChromosome()+" - "+entryToCheck.getPosition()+"\n"+e.getMessage());
			}
		}
		return entryToCheck;
	}
	
	public VCFHeader getVcfHeader() {
		return vcfHeader;
	}	
}
