/*
 * Turns one tab-separated GFF line, or the content of a RawEntry, into a GFFEntry by filling an
 * empty entry through its setters, so the setters' checks decide which lines are rejected.
 */
package at.ixdavan.genome.biojava.ann.gff;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.RawEntryParserInterface;

/**
 * Parses lines of GFF files into GFFEntry objects.
 */
public class GFFParser implements RawEntryParserInterface<GFFEntry> {
	
	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		// A new format definition object is made on each call.
		return new GFFFormatDefintion();
	}

	@Override
	public String[] getIds(String content) {
		// no ids are extracted from GFF lines
		return null;
	}

	@Override
	public GFFEntry parseEntry(String content) throws EntryCreationException {		
	 	
	 	if (content == null || content.isEmpty())
	 		return null;
	 	 else {
	 	 	 GFFEntry new_entry = new GFFEntry();
	 	 	 
	 	 	 // Trimming strips surrounding whitespace, including trailing tabs, before the tab
	 	 	 // split; at least eight columns must remain or the line is rejected.
	 	 	 String[] columns = content.trim().split("\t");
	 	 	
	 		 if (columns == null || columns.length < 8)
	 			 throw new EntryCreationException("Invalid amount of fields in line (" + content + ")");	
	 	 	
		 	 new_entry.setSeqname(columns[0]);
		 	 new_entry.setSource(columns[1]); 	 	 
		 	 new_entry.setFeature(columns[2]);
		 	 
		 	 try
	         {
				 // A non-numeric start, end or score raises NumberFormatException, which the catch
				 // below turns into EntryCreationException.
				 new_entry.setStart(Long.parseLong(columns[3]));
				 new_entry.setEnd(Long.parseLong(columns[4]));
			 	 new_entry.setStringScore(columns[5]);
			 	 new_entry.setStrand(GFFEntry.STRAND_TYPE.toStrand(columns[6]));
		 	 	 new_entry.setFrame(GFFEntry.FRAME.toFrame(columns[7]));
				 
				 // the group column is optional
				 if (columns.length > 8)
				 {
					 String attributelist_string = columns[8];
			 		 		 	 
			 		 // Attributes are split on ';' and each on single spaces; only exactly two
			 		 // tokens are kept, so 'gene_id "g1"' stores gene_id=g1 while 'note "a b"' has
			 		 // three tokens and is dropped.
			 		 String attribute_list[] = attributelist_string.split(";");
			 		 
			 		 for (String attribute_string:attribute_list)
					 {	
					 	 String group[] = attribute_string.trim().split(" ");
					 		 
				 		 if (group != null && group.length==2)			 		
				 		 {
				 			String value = group[1];
				 	
				 			// Quotes are removed only when the value both starts and ends with
				 			// one.
				 			if (value.startsWith("\"") && value.endsWith("\""))
				 			 	value = value.substring(1, value.length()-1);
				 			
					 		new_entry.setGroupAttribute(group[0], value);	
					 	 }	
					}
				 }
		 	 }
		 	 catch (NumberFormatException e)
		 	 {
		 		 e.printStackTrace();		 		 
		 		 
		 		 throw new EntryCreationException("Invalid number strings in one of the numeric value columns [3,4,6] (" + content + ")");
		 	 }
	 	 	
	 	 	 return new_entry;
	 	 }
	}

	@Override
	public GFFEntry parseEntry(RawEntry entry) throws EntryCreationException
	{
		if (entry == null)
			return null;
		else
			return parseEntry(entry.getContent());
	}

}
