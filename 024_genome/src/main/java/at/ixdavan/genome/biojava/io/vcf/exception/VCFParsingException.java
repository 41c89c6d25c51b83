/*
 * Reports a malformed VCF header line, carrying either a message or the underlying cause.
 */
package at.ixdavan.genome.biojava.io.vcf.exception;

import at.ixdavan.genome.biojava.exception.ParsingException;

public class VCFParsingException extends ParsingException {
	private static final long serialVersionUID = 4493533923917861935L;
	
	public VCFParsingException(String s) {
		super(s);
	}
	
	public VCFParsingException(Throwable e) {
		super(e);
	}
}
