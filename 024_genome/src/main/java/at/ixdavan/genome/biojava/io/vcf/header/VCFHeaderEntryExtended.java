/*
 * Holds the ID and description shared by ALT, FILTER, INFO and FORMAT entries, parsing them from a
 * "##TYPE=<ID=x,Description=y>" line or taking them directly, and writing that form back through
 * toString(type). The description is stored with its outer quotes removed and re-quoted on output.
 */
package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.enums.HeaderType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

/**
 * Superclass for ALT & FILTER
 */
public abstract class VCFHeaderEntryExtended extends VCFHeaderEntry {

	private String id;
	private String description;
	
	/**
	 * Lets the INFO and FORMAT line constructor skip this parsing and fill the fields itself.
	 */
	protected VCFHeaderEntryExtended() {}
	
	public VCFHeaderEntryExtended(final String id, final String description) throws VCFParsingException {
		setId(id); setDescription(description);
	}
	
	/**
	 * Expects exactly "##TYPE=<ID=x,Description=y>"; only the first comma separates the two
	 * parts, so the description may contain commas.
	 */
	public VCFHeaderEntryExtended(String line, final HeaderType type) throws VCFParsingException {
		if(!line.startsWith("##")) throw new VCFParsingException("Header must start with ##");
		line = line.substring(2);
		
		if(!line.startsWith(type.name() + "=")) throw new VCFParsingException("Header must start with " + type+ "=");
		line = line.substring(type.name().length()+1);
		
		// Empty content, as in "##ALT=", throws StringIndexOutOfBoundsException at charAt(0)
		// rather than VCFParsingException.
		if(line.charAt(0) != '<' || line.charAt(line.length()-1) != '>')
			throw new VCFParsingException("Content of " + type+ " must start with '"+'<'+"' and end with '" + '>' +"'!");
		line = line.substring(1, line.length()-1);
		
		// For ID=DEL,Description="Deletion, large" the split gives [ID=DEL, Description="Deletion,
		// large"], so the id is DEL and setDescription stores Deletion, large.
		String[] info = line.split(",", 2);
		if(info.length != 2) throw new VCFParsingException(type+ " must contain 2 elements!");
		// Only the key before the first "=" is checked, case-insensitively; the value kept is
		// everything after that "=".
		if(!info[0].split("=")[0].equalsIgnoreCase("ID")) throw new VCFParsingException("First element of " + type+ " must be " + "ID" + "!");
		if(!info[1].split("=")[0].equalsIgnoreCase("Description")) throw new VCFParsingException("Fourth element of " + type+ " must be " + "Description" + "!");
		
		setId(info[0].substring(info[0].indexOf("=")+1));
		setDescription(info[1].substring(info[1].indexOf("=")+1));
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(final String id) {
		this.id = id;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * Stores the description without its surrounding quotes.
	 */
	public void setDescription(String description) throws VCFParsingException {
		// Adds a missing quote at either end before stripping both, so abc, "abc and "abc" all
		// store abc; an empty string throws at charAt(0).
		if(description.charAt(0) != '"') description = "\"" + description;
		if(description.charAt(description.length()-1) != '"') description += "\"";
		this.description = description.substring(1, description.length()-1);
	}
	
	public String toString(final HeaderType type) {
		String s = "##" + type.name() + "=";
		
		s += '<';
		s += "ID=" + getId();
		s += ",Description=\"" + getDescription() + '"';
		s += '>';

		return s;
	}

	@Override
	public VCFHeaderEntryExtended clone(){
		VCFHeaderEntryExtended ret = (VCFHeaderEntryExtended) super.clone();
		// Strings are immutable, so sharing them is enough.
		ret.description = description;
		ret.id = id;
		return ret;
	}
}
