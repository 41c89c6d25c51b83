/*
 * Turns one tab-separated GFF/GTF line into a GFFEntry, the counterpart of GFFOutputStream.
 * parseEntry(RawEntry) unwraps the raw text and delegates to parseEntry(String), which fills the
 * eight fixed columns through GFFEntry's validating setters and then splits the optional ninth
 * column into key/value attributes. A null or empty line yields null; a line with fewer than eight
 * columns, or with a missing required value, throws EntryCreationException.
 */
package at.ixdavan.genome.biojava.ann.gff;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.RawEntryParserInterface;
import at.ixdavan.genome.biojava.seq.DNAStrand;

import java.util.regex.Pattern;

public class GFFParser implements RawEntryParserInterface<GFFEntry>
{
	/**
	 * Attributes are separated by a semicolon plus one space; the last attribute keeps its
	 * trailing semicolon, which is stripped later.
	 */
	private Pattern attributeListPattern = Pattern.compile("; ");
	
	public GFFParser()
	{
		
	}
	
	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		return new GFFFormatDefintion();
	}

	@Override
	public String[] getIds(String content) {
		//for a default(non-id) case this method should return null 
		return null;
	}

	@Override
	public GFFEntry parseEntry(String content) throws EntryCreationException 
	{
		if (content != null && !content.isEmpty())
		{
			GFFEntry new_entry = new GFFEntry();
			// Trim first removes the line ending and any surrounding whitespace, including leading
			// or trailing tabs.
			String[] columns = content.trim().split(GFFFormatDefintion.DEFAULT_COL_DELIMITER);
			
			if ( columns != null && columns.length >=8)
			{
				new_entry.setSeqname(columns[0]);
				new_entry.setSource(columns[1]);		
				new_entry.setFeature(columns[2]);
				
				try
				{
					// Parse errors in start, end and score surface as NumberFormatException and
					// are wrapped below; a period is accepted only for score.
					new_entry.setStart(Long.parseLong(columns[3]));
					new_entry.setEnd(Long.parseLong(columns[4]));
					new_entry.setStringScore(columns[5]);
					new_entry.setStrand(DNAStrand.toStrand(columns[6]));
					new_entry.setFrame(GFFEntry.FRAME.toFrame(columns[7]));
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
					throw new EntryCreationException("Invalid number strings in one of the numeric value columns [3,4,6] (" + content + ")");
				}
			
				// Columns after the ninth are ignored.
				if (columns.length >8)
				{
					String attributelist_string = columns[8];
					String[] attribute_list = attributeListPattern.split(attributelist_string);
					//split each attribute into key and value
					for (String attribute_string : attribute_list) 
					{
						// Splits on the first space only, so a value may itself contain spaces; a
						// fragment with no space is skipped.
						String[] group = attribute_string.trim().split(" ",2);
						
						if (group != null && group.length==2)
						{	
							// Example: the last piece ucsc_id "uc001aaa.3"; loses its semicolon,
							// then its quotes, storing ucsc_id -> uc001aaa.3; an unquoted value is
							// kept as written.
							String value = group[1].trim();
							if (value.endsWith(";"))
							{
								value = value.substring(0,value.length()-1);
							}
							
							if (value.startsWith("\"") && value.endsWith("\""))
							{
								value = value.substring(1, value.length()-1);
							}
							
							new_entry.setGroupAttribute(group[0], value);
						}
					}
				}
				
				return new_entry;
			}
			else
			{
				throw new EntryCreationException("Invalid amount of fields in line (" + content + ")");
			}	
		}
		// Null or empty content is not an error: the caller receives null.
		return null;
	}

	@Override
	public GFFEntry parseEntry(RawEntry entry) throws EntryCreationException 
	{
		if (entry == null)
		{
			return null;
		}
		
		return parseEntry(entry.getContent());
	}

}
