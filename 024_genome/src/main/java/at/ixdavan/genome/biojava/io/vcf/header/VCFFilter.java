/*
 * Holds one FILTER meta line as an ID and a description, parsed from and written back as
 * ##FILTER=<ID=...,Description=...>; VCFHeader quotes these IDs into its FILTER pattern.
 */
package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.enums.HeaderType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

/**
 * Line representation of the FILTER
 */
public class VCFFilter extends VCFHeaderEntryExtended {

	public VCFFilter(final String id, final String description) throws VCFParsingException {
		super(id, description);
	}

	public VCFFilter(final String line) throws VCFParsingException {
		super(line, HeaderType.FILTER);
	}

	@Override
	public String toString() {
		return super.toString(HeaderType.FILTER);
	}

	@Override
	public VCFFilter clone() {
		return (VCFFilter) super.clone();
	}
}
