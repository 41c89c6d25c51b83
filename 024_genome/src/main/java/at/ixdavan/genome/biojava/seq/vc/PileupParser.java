/*
 * Adapts pileup input to the raw-entry parser interface: it reports a new PileupFormatDefinition
 * as its format and parses a RawEntry by handing its content to the string overload, returning
 * null for a null entry.
 */
package at.ixdavan.genome.biojava.seq.vc;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.RawEntryParserInterface;

public class PileupParser implements
		RawEntryParserInterface<PileupEntry> {
    
	private static final String COL_DELIMITER = "\t";

	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		return new PileupFormatDefinition();
	}

	@Override
	public String[] getIds(String content) {
		return null;
	}

	@Override
	public PileupEntry parseEntry(String content) {
		return null;
	}

	@Override
	public PileupEntry parseEntry(RawEntry entry) {
		if (null == entry) {
			return null;
		} else {
			return parseEntry(entry.getContent());
		}
	}

}
