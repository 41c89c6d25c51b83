/*
 * Contract for parsers that map dataset identifiers to gene records and expose the dataset header
 * row.
 */
package at.ixdavan.genome.pathwayeditor.parser.mapping;

import java.io.IOException;
import java.util.HashMap;

public interface Dataset2RefseqMapping 
{
	public void startParsing (int[] positions) throws IOException;
	
	public HashMap getDatasetId2RefseqMap();
	
	public String[] getDatasetHeader();
	
	public void setRefseqSplitter (String refseqSplitter);
}
