package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

/**
 * A meta-information line of a VCF header that is no INFO, ALT, FORMAT or FILTER line, e.g.
 * "##fileformat=VCFv4.0" or "##source=UnifiedGenotyper": a key and its content.
 */
public class VCFOptional extends VCFHeaderEntry {

	private String key;
	private String content;

	public VCFOptional(final String key, final String content) {
		this.key = key;
		this.content = content;
	}

	/**
	 * @param line a header line of the form "##key=content"
	 */
	public VCFOptional(final String line) throws VCFParsingException {
		int separator = line == null ? -1 : line.indexOf('=');
		// A separator below 3 means an empty key: in "##=x" the '=' is at index 2, in "##a=x" at
		// 3.
		if (!line.startsWith("##") || separator < 3) {
			throw new VCFParsingException("Invalid header line (##key=value expected): " + line);
		}
		this.key = line.substring(2, separator);
		// Only the first '=' separates, so the content may itself hold '=' or be empty.
		this.content = line.substring(separator + 1);
	}

	public String getKey() {
		return key;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "##" + key + "=" + content;
	}

	@Override
	public VCFOptional clone() {
		return (VCFOptional) super.clone();
	}
}
