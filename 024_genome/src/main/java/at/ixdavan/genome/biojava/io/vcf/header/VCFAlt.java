/*
 * Holds one ALT meta line as an ID and a description; the line constructor parses
 * ##ALT=<ID=...,Description=...> through the superclass, and VCFHeader quotes these IDs into its
 * ALT pattern.
 */
package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.enums.HeaderType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

/**
 * Line representation of the ALT
 */
public class VCFAlt extends VCFHeaderEntryExtended {

	public VCFAlt(final String id, final String description) throws VCFParsingException {
		super(id, description);
	}

	public VCFAlt(final String line) throws VCFParsingException {
		super(line, HeaderType.ALT);
	}

	@Override
	public String toString() {
		return super.toString(HeaderType.ALT);
	}

	@Override
	public VCFAlt clone() {
		return (VCFAlt) super.clone();
	}
}
