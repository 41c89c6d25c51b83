/*
 * Reads a flat file of records that end at lines starting with "///", where an ENTRY line names
 * the enzyme and a GENES block lists organism codes ending in ":" followed by gene ids, and turns
 * it into lookup maps. Both methods use the same line scan, which gathers the gene text of a
 * record into one string. At each record end that string is walked token by token, and ids are
 * buffered until the organism or the enzyme changes. parseLoc2Enzyme maps each gene id to one
 * enzyme, while parseKeggEnzyme keys the id lists by enzyme and organism and then merges extra
 * per-organism files.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class EnzymeParser
{

	/**
	 * Returns a two-element array whose first map goes from bare gene id to enzyme id and whose
	 * second map is always empty. Ids are keyed without their organism code, so the same id under
	 * two organisms shares one entry.
	 */
	public static HashMap[] parseLoc2Enzyme(File keggEnzymefile) throws Exception
    {
    	HashMap loc2ecMap = new HashMap();
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(keggEnzymefile)));

        boolean eof = false;

        String line = null;
        String[] splittedLine = null;
        String enzymeId = "";
        String organisms = "";
        String orgId = "";
        String enzId = "";
        boolean geneRead = false;
        String organismId = "";
        String[] items = null;
        String idList = "";
        String[] ids;
        String id;
        while (!eof)
        {
        	line = buffreader.readLine();

            if (line == null)
            {
                eof = true;
            }
            else
            {
                if (line.startsWith("///"))
                {               	
                	// organisms starts with a space, so the split yields a leading empty token.
                	// That token runs the change check below before any id of this record is
                	// added, which flushes the previous record's ids under the previous enzyme. A
                	// record with no GENES still yields one empty token, so enzId is still
                	// updated.
                	items = organisms.split("\\s");
                	for (int i=0; i<items.length; i++)
                	{
                		if (items[i].endsWith(":"))
                			organismId = items[i].replaceAll(":", "").toLowerCase();
                		else
                		{
                			if (!items[i].trim().equals(""))
                			{
                				// Keeps the text before the first "(" or "."; for example, the
                				// token "123(ABC)" gives "123".
                				id = items[i].split("\\(|\\.")[0];
                				idList = idList + id + "\t";
                			}
                		}
                		
                		// Pending ids are flushed only when the organism or enzyme changes from a
                		// non-empty previous value; ids gathered for the last organism in the
                		// file are written after the loop.
                		if (!organismId.equals(orgId) && !orgId.equals("") || !enzymeId.equals(enzId) && !enzId.equals(""))
                		{
                			if (!idList.equals(""))
                			{
                				ids = idList.split("\t");
                				for (int j=0; j<ids.length; j++)
                				{
                					// A gene id that is already mapped keeps the enzyme it was
                					// first mapped to.
                					if (!loc2ecMap.containsKey(ids[j]))
                						loc2ecMap.put(ids[j], enzId);
                				}
                				
                				idList = "";
                			}
                		}
                		orgId = organismId;
                		enzId = enzymeId;
                		
                	}
                	
                    geneRead = false;
                	organisms = "";
                	                	
                	continue;
                }
                // Splits at a whitespace, any character, a whitespace, any character and any
                // further whitespace. A line indented by several spaces matches at its start and
                // so gives an empty first field.
                splittedLine = line.split("\\s.\\s.\\s*");

                if (splittedLine[0].equals("ENTRY"))
                {
                	enzymeId = splittedLine[1].split("\\s")[1];
                }
                else if (splittedLine[0].equals("GENES"))
                {
                	// Each GENES or continuation line is prefixed with a space so that tokens from
                	// separate lines stay apart.
                	organisms = organisms + " " + splittedLine[1];
                    geneRead = true;
                }
                else if (!splittedLine[0].trim().equals(""))
                {
                    // Any other keyword ends the gene block, so later indented lines are ignored
                    // until the next GENES line.
                    geneRead = false;
                }
                else if (geneRead && splittedLine[0].trim().equals(""))
                {
                	organisms = organisms + " " + splittedLine[1];
                }
            }
        }

        buffreader.close();

        // Maps the ids still buffered from the last organism of the last record under the last
        // enzyme, with the same first-mapping-wins rule.
        if (!idList.equals(""))
        {
        	ids = idList.split("\t");
        	for (int j=0; j<ids.length; j++)
        	{
        		if (!loc2ecMap.containsKey(ids[j]))
        			loc2ecMap.put(ids[j], enzId);
        	}
        }

        return new HashMap[] {loc2ecMap, new HashMap()};
    }

    public static HashMap parseKeggEnzyme(File keggEnzymefile, File[] additionalOrganismList) throws Exception
    {
    	HashMap ec2gbMap = new HashMap();
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(keggEnzymefile)));

        boolean eof = false;

        String line = null;
        String[] splittedLine = null;
        String enzymeId = "";
        String organisms = "";
        String orgId = "";
        String enzId = "";
        boolean geneRead = false;
        String organismId = "";
        String[] items = null;
        String idList = "";
        String id;
        while (!eof)
        {
        	line = buffreader.readLine();

            if (line == null)
            {
                eof = true;
            }
            else
            {
                if (line.startsWith("///"))
                {               	
                	items = organisms.split("\\s");
                	for (int i=0; i<items.length; i++)
                	{
                		if (items[i].endsWith(":"))
                			organismId = items[i].replaceAll(":", "").toLowerCase();
                		else
                		{
                			if (!items[i].trim().equals(""))
                			{
                				id = items[i].split("\\(|\\.")[0];
                				idList = idList + id + "\t";
                			}
                		}
                		
                		if (!organismId.equals(orgId) && !orgId.equals("") || !enzymeId.equals(enzId) && !enzId.equals(""))
                		{
                			if (!idList.equals(""))
                			{
                				// The key uses orgId and enzId, which still hold the values from
                				// before the change, because they are updated only after this
                				// check; put replaces any earlier value for the same key.
                				ec2gbMap.put(enzId + "_" + orgId, idList + "\t" + enzId);
                				idList = "";
                			}
                		}
                		orgId = organismId;
                		enzId = enzymeId;
                		
                	}
                	
                    geneRead = false;
                	organisms = "";
                	                	
                	continue;
                }
                splittedLine = line.split("\\s.\\s.\\s*");

                if (splittedLine[0].equals("ENTRY"))
                {
                	enzymeId = splittedLine[1].split("\\s")[1];
                }
                else if (splittedLine[0].equals("GENES"))
                {
                	organisms = organisms + " " + splittedLine[1];
                    geneRead = true;
                }
                else if (!splittedLine[0].trim().equals(""))
                {
                    geneRead = false;
                }
                else if (geneRead && splittedLine[0].trim().equals(""))
                {
                	organisms = organisms + " " + splittedLine[1];
                }
            }
        }

        buffreader.close();
        
        
 
        // Stores the buffered ids of the last organism of the last record, which no change ever
        // flushed.
        if (!idList.equals(""))
        {
        	ec2gbMap.put(enzId + "_" + orgId, idList + "\t" + enzId);
        }

        //parse additional organism files (tab separated: gene id, ec id; file name is the organism id)
        File currentOrganismFile;
    	String geneID;
    	String ecID;
    	String orgID;
    	for (int i=0; i< additionalOrganismList.length; i++)
    	{
        	currentOrganismFile = additionalOrganismList[i];
        	// The file name is used as given as the organism part of the key, whereas organism
        	// codes from the KEGG file were lower-cased.
        	orgID = currentOrganismFile.getName();
        	try {
        		System.out.println("Organism: " + orgID);
                buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(
                		currentOrganismFile)));
            	
                eof = false;
            	while (!eof) 
            	{
            		line = buffreader.readLine();
            		if (line != null)
            		{                	
                    	// A line without a tab throws here, and the catch below then skips the
                    	// rest of that file but keeps the entries already added.
                    	splittedLine = line.split("\t");
                        geneID = splittedLine[0];
                        ecID = splittedLine[1];
                        if (!ec2gbMap.containsKey(ecID + "_" + orgID))
                        {
	                        ec2gbMap.put(ecID + "_" + orgID, geneID);
	                    }
	                    else //only one ec per line is supported, further gene ids are appended
	                    {	
	                    	// The new id is appended to whatever is stored, so for a key already
	                    	// filled by the KEGG pass it comes after the enzyme id at the end of
	                    	// that value.
	                    	ec2gbMap.put(ecID + "_" + orgID, (String) ec2gbMap.get(ecID + "_" + orgID)  + "\t" + geneID);
	                    }
                    }                                        
                    else //end of file
                    	eof = true;
                    	
            	}                           
        	}
        	catch (Exception ex)
			{
        		ex.printStackTrace();
        		System.out.println("Organism file " + orgID + " was corrupted!!");
			}
        }    	    
        
        return ec2gbMap;
   }
}
