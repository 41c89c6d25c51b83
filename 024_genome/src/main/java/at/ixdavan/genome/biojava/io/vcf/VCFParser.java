/*
 * Builds a VCFEntry from a single VCF data line by splitting it on tabs through the inherited
 * parseColumns and passing the columns on unchanged.
 */
package at.ixdavan.genome.biojava.io.vcf;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.dsv.AbstractDSVParser;

public class VCFParser extends AbstractDSVParser<VCFEntry> {

	public VCFParser() {
		super(VCFFormatDefinition.UNBOUND,
				VCFFormatDefinition.MAIN_COLUMN_DELIMITER);

	}

	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		return new VCFFormatDefinition();
	}

	@Override
	public String[] getIds(String content) {
		return null;
	}

	public VCFEntry parseEntry(String content) throws EntryCreationException {
		String[] columns = parseColumns(content);
		// If parseColumns gives no columns, the result is a null entry rather than an exception.
		if (columns == null) {
			return null;
		}
		return new VCFEntry(columns);
	}

}
