/*
 * Holds one INFO meta line as ID, Number, Type and Description; both constructors validate through
 * the superclass, which rejects unknown types and a Flag with non-zero Number, and toString writes
 * the ##INFO=<...> form back.
 */
package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.enums.HeaderType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

/**
 * Line representation of the INFO
 */
public class VCFInfo extends VCFHeaderEntryExtended2 {

	public VCFInfo(final String id, final String number, final String type, final String description) throws VCFParsingException {
		super(id, number, type, description);
	}

	public VCFInfo(final String line) throws VCFParsingException {
		super(line, HeaderType.INFO);
	}

	@Override
	public String toString() {
		return super.toString(HeaderType.INFO);
	}

	@Override
	public VCFInfo clone() {
		return (VCFInfo) super.clone();
	}
}
