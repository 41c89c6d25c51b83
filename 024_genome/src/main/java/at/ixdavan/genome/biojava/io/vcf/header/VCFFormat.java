/*
 * Holds one FORMAT meta line as ID, Number, Type and Description; both constructors validate
 * through the superclass, which rejects unknown types and a Flag whose Number is not 0, and
 * toString writes the ##FORMAT=<...> form back.
 */
package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.enums.HeaderType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

/**
 * Line representation of the FORMAT
 */
public class VCFFormat extends VCFHeaderEntryExtended2 {

	public VCFFormat(final String id, final String number, final String type, final String description) throws VCFParsingException {
		super(id, number, type, description);
	}

	public VCFFormat(final String line) throws VCFParsingException {
		super(line, HeaderType.FORMAT);
	}

	@Override
	public String toString() {
		return super.toString(HeaderType.FORMAT);
	}

	@Override
	public VCFFormat clone() {
		return (VCFFormat) super.clone();
	}
}
