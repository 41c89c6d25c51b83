package at.ixdavan.genome.biojava.io.dsv;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.RawEntryParserInterface;

/**
 * Base parser that splits one line of delimiter-separated text into columns; subclasses build the
 * entry type T from those columns.
 */
public abstract class AbstractDSVParser<T extends DSVEntry> implements
		RawEntryParserInterface<T>
{
	public static final String COL_DELIMITER = "\t";
	
	protected String delimiter = null;
	private int id_column = 0;
	
	// if set to true, we allow the delimiter inside double quotes ("").
	protected boolean allowDelimiterInQuotes = false;
	
	protected boolean trimContentBeforeSplit = true;
	
	/**
	 * Uses a tab as the delimiter.
	 */
	public AbstractDSVParser(int id_column)
	{
		this.id_column = id_column;
		delimiter = COL_DELIMITER;
	}

	public AbstractDSVParser(int id_column, String delimiter)
	{
		this.id_column = id_column;
		this.delimiter = delimiter;
	}

	/**
	 * The id column stays at its default of 0.
	 */
	public AbstractDSVParser(String delimiter)
	{
		this.delimiter = delimiter;
	}

	@Override
	public FormatDefinitionInterface getFormatDefinition()
	{
		return new DSVFormatDefinition();
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.biojava.io.RawEntryParserInterface#getIds(java.lang.String)
	 */
	@Override  // only uses the id_column parameter
	public String[] getIds(String content)
	{
		String[] ids = new String[1];
		if (content == null)
			return null;

		// String.split drops trailing empty strings, so a line ending in empty fields can report
		// fewer columns than it holds.
		String[] columns = content.split(this.delimiter);
		if (id_column < 0 || id_column >= columns.length)
			return null;

		ids[0] = columns[id_column];
		return ids;
	}

	/**
	 * Parse the content columns in a delimited format
	 * 
	 * @param content
	 *            content to parse.
	 * @return columns of the content.
	 */
	protected String[] parseColumns(String content) {
		if (content == null)
			return null;

		String curdelim = this.delimiter;
		
		if(allowDelimiterInQuotes) {
			// The lookahead accepts a delimiter only when an even number of double quotes follows
			// it up to the end of the line, so a delimiter inside a quoted field does not split.
			// Example: with "," the line a,"b,c",d gives a / "b,c" / d. The quotes themselves are
			// kept.
			curdelim = delimiter + "(?=([^\"]*\"[^\"]*\")*[^\"]*$)";
		}
		
		if(trimContentBeforeSplit) {
			// Surrounding whitespace other than tabs is removed before the split, so a leading
			// empty column in tab-separated content is kept.
			content = content.replaceAll("^[^\\S\\t]+|[^\\S\\t]+$", "");
		}
		
		String[] columns = content.split(curdelim);

		return columns;
	}

	/**
	 * Parse the entry columns in a delimited format
	 * 
	 * @param entry
	 *            entry to parse.
	 * @return columns of entry.
	 */
	protected String[] parseColumns(RawEntry entry) {
		if (entry == null)
			return null;

		String content = entry.getContent();

		return parseColumns(content);
	}

	@Override
	public T parseEntry(RawEntry entry) throws EntryCreationException {
		if (entry == null) {
			return null;
		}

		// Hands the raw text to the subclass, which decides how a null or empty line is handled.
		return this.parseEntry(entry.getContent());
	}

	public boolean isAllowDelimiterInQuotes() {
		return allowDelimiterInQuotes;
	}

	public void setAllowDelimiterInQuotes(boolean allowDelimiterInQuotes) {
		this.allowDelimiterInQuotes = allowDelimiterInQuotes;
	}
}
