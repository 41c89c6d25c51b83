/*
 * Writes GFF entries back as one delimited line each, through writeToOutputStream inherited from
 * ParsedEntryOutputStream. The eight fixed columns come in the same order GFFParser reads them,
 * each followed by the delimiter, so even an entry without attributes ends its eighth column with
 * a tab.
 */
package at.ixdavan.genome.biojava.ann.gff;

import at.ixdavan.genome.biojava.io.ParsedEntryOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

public class GFFOutputStream<T extends GFFEntry> extends ParsedEntryOutputStream<T> {

	protected String delimiter;
	 
	public GFFOutputStream(OutputStream outputStream) throws Exception 
	{
		super(outputStream);
		delimiter  = GFFFormatDefintion.DEFAULT_COL_DELIMITER;
	}	
	
	public GFFOutputStream(OutputStream outputStream, String delimiter) throws Exception 
	{
		super(outputStream);
		this.delimiter  = delimiter;
	}

	public boolean write(T entry) throws IOException
	{
		//columns
		writeToOutputStream(entry.getSeqname() + delimiter);
		writeToOutputStream(entry.getSource() + delimiter);
		writeToOutputStream(entry.getFeature() + delimiter);
		writeToOutputStream(entry.getStart() + delimiter);
		writeToOutputStream(entry.getEnd() + delimiter);
		writeToOutputStream(entry.getStringScore() + delimiter);
		writeToOutputStream(entry.getStrand() + delimiter);
		writeToOutputStream(entry.getFrame() + delimiter);
		
		//group|attributes
		if (entry.getClass().equals(GFFEntry.class))
		{
			TreeMap<String,String> allGroupAttributes = entry.getAllGroupAttributes();
			int size = allGroupAttributes.size();
			int i=1;
			for (Map.Entry<String, String> groupAttributeTouple :allGroupAttributes.entrySet()) 
			{
				// Pairs come in key order from the TreeMap; e.g. {gene_id=SAMD11,
				// ucsc_id=uc001aaa.3} becomes gene_id "SAMD11"; ucsc_id "uc001aaa.3"; with no
				// space after the last semicolon.
				writeAttribute(groupAttributeTouple.getKey(), groupAttributeTouple.getValue(), (i==size ? true : false));
				i++;
			}
			addNewLine();
			return true;
		}
		
		return true;
	}
	
	protected void writeAttribute(String key, String value, boolean isLast) throws IOException
	{
		writeToOutputStream(key);
		writeToOutputStream(" ");
		writeToOutputStream("\"" + value + "\";");
		if (!isLast)
			writeToOutputStream(" ");
	}
	
	protected void addNewLine()  throws IOException
	{
		writeToOutputStream("\n");
	}

}
