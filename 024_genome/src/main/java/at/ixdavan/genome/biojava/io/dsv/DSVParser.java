/*
 * Concrete parser that turns each entry's content into a DSVEntry of its split columns.
 */
package at.ixdavan.genome.biojava.io.dsv;

public class DSVParser extends AbstractDSVParser<DSVEntry>{

	public DSVParser(int id_column) {
		super(id_column);
	}
	
	public DSVParser(int id_column, String delimiter) {
		super(id_column, delimiter);
	}

	public DSVParser(String delimiter)
	{
		super(delimiter);
	}
	
	@Override
	public DSVEntry parseEntry(String content) {
		String[] columns = parseColumns(content);
		// Null content yields a null entry, not an empty one.
		if (columns == null)
			return null;

		return new DSVEntry(columns);
	}
	
}
