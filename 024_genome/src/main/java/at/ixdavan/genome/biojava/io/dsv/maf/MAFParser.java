/*
 * Turns tab-separated MAF lines into MAFEntry objects and can reject rows shorter than the defined
 * column count.
 */
package at.ixdavan.genome.biojava.io.dsv.maf;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.dsv.AbstractDSVParser;

public class MAFParser extends AbstractDSVParser<MAFEntry> {

    /**
     * When true, rows with fewer than NUMBER_OF_COLUMNS columns are rejected; longer rows pass
     * either way.
     */
    private boolean strict = true;

    public MAFParser() {
	    super(1, MAFFormatDefinition.DELIMITER);
	    this.trimContentBeforeSplit = false;
    }
    
    /**
     * this() runs first, so the delimiter setup is kept and only strict changes.
     */
    public MAFParser( boolean strict ) {
        this();
        this.strict = strict;
    }

	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		return new MAFFormatDefinition();
	}

    public MAFEntry parseEntry(String content) throws EntryCreationException {
        String[] columns = super.parseColumns( content );

        if ( columns == null ) {
            return null;
        }

        // For example, a 30-column row throws in strict mode but becomes a 30-column entry
        // otherwise.
        if ( columns.length < MAFFormatDefinition.NUMBER_OF_COLUMNS && strict ) {
            throw new EntryCreationException( "Incompatible format. Excpected " + MAFFormatDefinition.NUMBER_OF_COLUMNS +
                " columns. Got " + columns.length );
        }

        return new MAFEntry( columns );
    }



}
