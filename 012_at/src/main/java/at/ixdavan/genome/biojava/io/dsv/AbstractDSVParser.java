package at.ixdavan.genome.biojava.io.dsv;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.RawEntryParserInterface;

/**
 * The base for delimiter-separated formats; the delimiter is used as a regular expression in
 * String.split, so regex metacharacters in it need escaping.
 */
public abstract class AbstractDSVParser<T extends DSVEntry> implements RawEntryParserInterface<T> {
	public static final String COL_DELIMITER = "\t";

	/*
	 * Contains the regular expression for splitting the entries.
	 */
	protected String delimiter;
	
	/**
	 * With the delimiter-only constructor the id column stays 0.
	 */
	private int id_column = 0;
	
	protected boolean allowDelimiterInQuotes = false;
	
	/**
	 * Constructs a parser for the format. The delimiter is set to the default value.
	 * @param id_column column number of an unique identifier.
	 */
	public AbstractDSVParser(int id_column ) {
		this.id_column = id_column;
		delimiter = COL_DELIMITER;
	}
	
	/**
	 * Constructs a parser for the format.    
	 * @param id_column column number of an unique identifier.
	 * @param delimiter
	 */
	public AbstractDSVParser(int id_column, String delimiter ) {
		this.id_column = id_column;
		this.delimiter = delimiter;
	}
	
	public AbstractDSVParser(String delimiter) {
		this.delimiter = delimiter;
	}

	public FormatDefinitionInterface getFormatDefinition() {
		return new DSVFormatDefinition();
	}
	
        public String[] getIds(String content) {
		String[] ids = new String[1];
		if(content == null) 
			return null;
		String[] columns = content.split(delimiter);
		// An id column outside the split columns yields null rather than an exception; trailing
		// empty columns are dropped by split and so count as missing.
		if(id_column<0 || id_column >= columns.length)
			return null;
		ids[0] = columns[id_column];
		return ids;
	}
	
	protected String[] parseColumns(String content) {
		if(content == null) 
			return null;
		String curdelim = delimiter;
		if(allowDelimiterInQuotes){
			// The lookahead only splits on a delimiter followed by an even number of quote
			// characters up to the end of the line, that is, one outside quotes; an unbalanced
			// quote in a line stops all splitting after it.
			curdelim +=  "(?=([^\"]*\"[^\"]*\")*[^\"]*$)"; // lookahead: only split on delimiters followed by an even number of quotes up to the end of line
		}
		// Surrounding whitespace other than tabs is removed first, so a leading empty column
		// in tab-separated content is kept.
		String[] columns = (content.replaceAll("^[^\\S\\t]+|[^\\S\\t]+$", "")).split(curdelim);
		return columns;
	}
	
	protected String[] parseColumns(RawEntry entry) {
		if(entry == null) 
			return null;
		String content = entry.getContent();
		return parseColumns(content);
	}
	
	@SuppressWarnings("unchecked")
	public T parseEntry(RawEntry entry) throws EntryCreationException{
		if(entry == null) 
			return null;
                // Delegates to parseEntry(String), which subclasses provide.
                return (T)parseEntry(entry.getContent());
        }
		
	public boolean isAllowDelimiterInQuotes() {
		return allowDelimiterInQuotes;
	}

	public void setAllowDelimiterInQuotes(boolean allowDelimiterInQuotes) {
		this.allowDelimiterInQuotes = allowDelimiterInQuotes;
	}
	
}
