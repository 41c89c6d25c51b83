/*
 * Turns the raw header lines of a VCF file into per-type lookup maps, the column list and two
 * validation patterns. parseHeader walks the lines in order, sending each "##" line to metaHeader,
 * which picks INFO, ALT, FORMAT or FILTER by prefix and stores anything else as a generic entry,
 * and treating every other line as the column line. initRegEx then derives the ALT and FILTER
 * patterns from the collected IDs; the patterns stay null until it runs and are not refreshed by
 * the public add methods.
 */
package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.enums.HeaderType;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFColumn;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Independent parsable representation of the VCFHeader
 */
public class VCFHeader implements Cloneable {
	
	public static final int NO_INDEX_FOUND = -1;
	
	/**
	 * Typed entries keyed by ID; a repeated ID replaces the earlier entry in that map.
	 */
	private HashMap<String, VCFInfo> headerInfo = new HashMap<>();
	private HashMap<String, VCFAlt> headerAlt = new HashMap<>();
	private HashMap<String, VCFFormat> headerFormat = new HashMap<>();
	private HashMap<String, VCFFilter> headerFilter = new HashMap<>();
	private HashMap<String, VCFOptional> headerEntries = new HashMap<>();
	
	private String regexAlt;
	private String regexFilter;
	
	/**
	 * Raw lines in file order; the caller's list is kept by reference, not copied.
	 */
	private ArrayList<String> header;
	/**
	 * Null until a column line is parsed or setColNames runs, which getIndexForColumn and
	 * getSamples both require.
	 */
	private ArrayList<String> colNames; 
	
	public VCFHeader(final ArrayList<String> header) {
		this.header = header;
	}

	public VCFHeader() {
		this.header = new ArrayList<>();
	}
	
	public void parseHeader() throws VCFParsingException {
		// Every line without "##" counts as the column line, so if several occur the last one sets
		// colNames.
		for(final String header_line: header) {
			if(header_line.startsWith("##")) metaHeader(header_line);
			else columnsHeader(header_line);
		}
		initRegEx();
	}
	
	private void columnsHeader(String line) throws VCFParsingException {
		// Drops the leading "#": "#CHROM\tPOS\tID..." gives [CHROM, POS, ID, ...].
		line = line.substring(1);
		colNames = new ArrayList<>();
		for(final String s: line.split("\t"))
			colNames.add(s);
		
		// Only the fixed columns are checked, case-insensitively; FORMAT may be absent, and a line
		// with fewer than eight fields throws IndexOutOfBoundsException, not VCFParsingException.
		for(final VCFColumn col: VCFColumn.values())
			if((col != VCFColumn.FORMAT || col.ordinal() < colNames.size())
					&& !colNames.get(col.ordinal()).equalsIgnoreCase(col.name()))
				throw new VCFParsingException("Column " + col.name() + " must be on position " + col.ordinal() + "!");
	}
	
	private void metaHeader(final String line) throws VCFParsingException {
		// A prefix test only: ##INFOX=... reaches the INFO parser, which then throws because it
		// requires "INFO=".
		if(line.startsWith("##" + HeaderType.INFO.name()))
			addInfo(line);
		else if(line.startsWith("##" + HeaderType.ALT.name()))
			addAlt(line);
		else if(line.startsWith("##" + HeaderType.FORMAT.name()))
			addFormat(line);
		else if(line.startsWith("##" + HeaderType.FILTER.name()))
			addFilter(line);
		else
			addHeaderEntry(line);
	}

	private void addInfo(final String line) throws VCFParsingException {
		VCFInfo info = new VCFInfo(line);
		getHeaderInfo().put(info.getId(), info);
	}
	
	/**
	 * Does not rebuild the patterns; call initRegEx afterwards for the new ID to be accepted.
	 */
	public void addInfo(final VCFInfo info) {
		getHeaderInfo().put(info.getId(), info);
	}
	
	private void addAlt(final String line) throws VCFParsingException {
		VCFAlt alt = new VCFAlt(line);
		getHeaderAlt().put(alt.getId(), alt);
	}
	
	public void addAlt(final VCFAlt alt) {
		getHeaderAlt().put(alt.getId(), alt);
	}
	
	private void addFormat(final String line) throws VCFParsingException {
		VCFFormat format = new VCFFormat(line);
		getHeaderFormat().put(format.getId(), format);
	}
	
	public void addFormat(final VCFFormat format) {
		getHeaderFormat().put(format.getId(), format);
	}
	
	private void addFilter(final String line) throws VCFParsingException {
		VCFFilter filter = new VCFFilter(line);
		getHeaderFilter().put(filter.getId(), filter);
	}
	
	public void addFilter(final VCFFilter filter) {
		getHeaderFilter().put(filter.getId(), filter);
	}
	
	private void addHeaderEntry(final String line) throws VCFParsingException {
		VCFOptional entry = new VCFOptional(line);
		getHeaderEntries().put(entry.getKey(), entry);
	}
	
	public void addHeaderEntry(final VCFOptional entry) {
		getHeaderEntries().put(entry.getKey(), entry);
	}
	
	/**
	 * With ALT IDs DEL and INS this gives [AGCTN]+|\<(:|\QDEL\E|\QINS\E)+>|\. so <DEL> and
	 * <DEL:INS> fit, and with none just [AGCTN]+|\. ; Pattern.quote keeps regex characters in an
	 * ID literal, and HashMap key order only reorders the alternatives.
	 */
	public void initRegEx() {
		regexAlt = "[AGCTN]+";
		if (!getHeaderAlt().isEmpty()) {
			regexAlt += "|\\<(:";
			for (String key : getHeaderAlt().keySet()) {
				regexAlt += "|" + Pattern.quote(key);
			}
			// at least 1 additional alt.
			regexAlt += ")+>";
		}
		regexAlt += "|\\.";
		// With FILTER IDs q10 and s50 this becomes PASS|\.|(;|\Qq10\E|\Qs50\E)+ , which accepts
		// q10;s50.
		regexFilter = "PASS|\\.";
		if(!getHeaderFilter().isEmpty()) {
			regexFilter += "|(;";
			for(String key: getHeaderFilter().keySet()) {
				regexFilter += "|" + Pattern.quote(key);
			}
			regexFilter += ")+";
		}
	}
	
	public HashMap<String, VCFInfo> getHeaderInfo() {
		return headerInfo;
	}

	public HashMap<String, VCFAlt> getHeaderAlt() {
		return headerAlt;
	}

	public HashMap<String, VCFFormat> getHeaderFormat() {
		return headerFormat;
	}

	public HashMap<String, VCFFilter> getHeaderFilter() {
		return headerFilter;
	}
	
	public HashMap<String, VCFOptional> getHeaderEntries() {
		return headerEntries;
	}
	
	public ArrayList<String> getColNames() {
		return colNames;
	}

	public void setColNames(final ArrayList<String> colNames) {
		this.colNames = colNames;
	}
	
	/**
	 * Case-insensitive and the first match wins, so "pos" gives 1 for a standard column line.
	 */
	public int getIndexForColumn(final String column) {
		for(int i = 0; i < colNames.size(); i++) {
			if(colNames.get(i).equalsIgnoreCase(column))
				return i;
		}
		return NO_INDEX_FOUND;
	}
	
	public String getRegexAlt() {
		return regexAlt;
	}
	
	public String getRegexFilter() {
		return regexFilter;
	}

	/**
	 * Keys start at 9, right after FORMAT: columns CHROM..FORMAT, S1, S2 give {9=S1, 10=S2}, and
	 * nine or fewer columns give an empty map.
	 */
	public Map<Integer, String> getSamples() {
		Map<Integer, String> sampleMap = new HashMap<>();
		for(int i = VCFColumn.FORMAT.ordinal()+1; i < colNames.size(); i++){
			sampleMap.put(i, colNames.get(i));
		}
		return sampleMap;
	}
	
	@Override
	public VCFHeader clone(){
		try {
			// Maps are rebuilt with cloned entries and lists copied element by element, so adding,
			// removing or replacing entries in the copy leaves this header unchanged; the regex
			// strings are shared since strings are immutable.
			VCFHeader clone = (VCFHeader) super.clone();
			
			if(headerInfo != null){
				clone.headerInfo = new HashMap<>();
				for(Map.Entry<String, VCFInfo> entry : headerInfo.entrySet()){
					clone.headerInfo.put(entry.getKey(), entry.getValue().clone());
				}
			}
			
			if(headerAlt != null){
				clone.headerAlt = new HashMap<>();
				for(Map.Entry<String, VCFAlt> entry : headerAlt.entrySet()){
					clone.headerAlt.put(entry.getKey(), entry.getValue().clone());
				}
			}
			
			if(headerFormat != null){
				clone.headerFormat = new HashMap<>();
				for(Map.Entry<String, VCFFormat> entry : headerFormat.entrySet()){
					clone.headerFormat.put(entry.getKey(), entry.getValue().clone());
				}
			} 
			
			if(headerFilter != null){
				clone.headerFilter = new HashMap<>();
				for(Map.Entry<String, VCFFilter> entry : headerFilter.entrySet()){
					clone.headerFilter.put(entry.getKey(), entry.getValue().clone());
				}
			} 
			
			if(headerEntries != null){
				clone.headerEntries = new HashMap<>();
				for(Map.Entry<String, VCFOptional> entry : headerEntries.entrySet()){
					clone.headerEntries.put(entry.getKey(), entry.getValue().clone());
				}
			}
			
			clone.regexAlt = regexAlt;
			clone.regexFilter = regexFilter;
			
			if(header != null){
				clone.header = new ArrayList<>();
				for(String headerentry : header){
					clone.header.add(headerentry);
				}
			}
			
			if(colNames != null){
				clone.colNames = new ArrayList<>();
				for(String colName : colNames){
					clone.colNames.add(colName);
				}
			}
			
			
			return clone;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
}
