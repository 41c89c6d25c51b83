/*
 * Reads a KEGG enzyme flat file into one KeggEnzymeVO per record, keyed by EC number, and also
 * builds a map from each listed gene id to its EC number. Within a record, ENTRY, NAME, SYSNAME,
 * GENES and COMMENT lines fill the current value object and two text buffers, and two flags track
 * whether GENES or COMMENT continue on indented lines. At the "///" line the buffered gene text is
 * turned into organisms and genes. It uses organismMap for organism names and loc2refMap for
 * ready-made gene objects of hsa, mmu and rno ids.
 */
package at.ixdavan.genome.pathwayeditor.parser.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * This class parses a KEGG enzyme file.
 *
 */
public class EnzymeParser {
    /**
     * Maps each EC number to the KeggEnzymeVO built from its record.
     */
    private HashMap ec2gbMap = new HashMap();
    /**
     * Maps each gene id to an EC number; a gene listed under several enzymes maps to the one whose
     * record came last.
     */
    private HashMap geneid2ecMap = new HashMap();
	
    public EnzymeParser(File keggEnzymefile, HashMap loc2refMap, HashMap organismMap) throws Exception {
        parseKeggEnzyme(keggEnzymefile, loc2refMap, organismMap);
    }

    private void parseKeggEnzyme(File keggEnzymefile, HashMap loc2refMap, HashMap organismMap) throws Exception {
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(keggEnzymefile)));
        boolean eof = false;
        String line = null;
        String[] splittedLine = null;
        // Only an ENTRY line creates this object, so every record must start with ENTRY before any
        // other field or its "///" line.
        KeggEnzymeVO enzymeVO = null;
        String organisms = "";
        String comment = "";
        KeggOrganismVO org = null;
        String[] items = null;
        String id = null;
        String organismId = null;
        boolean geneRead = false;
        boolean readComment = false;
        while (!eof) {
            line = buffreader.readLine();
            if (line == null) {
                eof = true;
                continue;
            }
            if (line.startsWith("///")) {
            	// Splitting on single whitespace yields tokens such as "HSA:" and "124(ABC1)",
            	// plus empty strings where spaces are doubled.
            	items = organisms.split("\\s"); 
            	org = null;
            	for (int i=0;i<items.length;i++) {
        			// A token ending in ":" opens a new organism after adding the finished
        			// previous one, so an organism token must come before its genes or org is
        			// still null.
        			if (items[i].endsWith(":")) {
        				if (org != null) enzymeVO.getKeggOrganisms().add(org);
        				// "HSA:" becomes "hsa", which is the key looked up in organismMap; ids not
        				// found there get an empty name.
        				organismId = items[i].replaceAll(":", "").toLowerCase();
        				org = new KeggOrganismVO(null, organismId, (String)(organismMap.containsKey(organismId) ? organismMap.get(organismId) : ""), "");
        			}
        			else {
        				if (items[i].trim().equals("")) continue;
        				// The gene id is the text before the first "(" or ".", so "124(ABC1)"
        				// gives "124".
        				id = items[i].split("\\(|\\.")[0];
        				// For these three prefixes, only genes present in loc2refMap are attached,
        				// as the stored objects themselves; genes of other organisms get a new
        				// KeggGeneVO built from the id and empty strings.
        				if (org.getOrganismId().startsWith("hsa") || org.getOrganismId().startsWith("mmu") || org.getOrganismId().startsWith("rno")) {
        					if (loc2refMap.containsKey(id)) org.getKeggGenes().add(loc2refMap.get(id));
        				}
        				else org.getKeggGenes().add(new KeggGeneVO(null, id, "", "", ""));
        				// Recorded for every gene token, including hsa, mmu and rno genes that
        				// were not found in loc2refMap.
        				geneid2ecMap.put(id, enzymeVO.getEnzymeId());
        			}
            	}
            	// Adds the record's last organism, which the loop only adds when a later organism
            	// token appears.
            	if (org != null) enzymeVO.getKeggOrganisms().add(org);
            	enzymeVO.setDescription(comment);
            	geneRead = false;
            	readComment = false;
            	// Buffers and flags are reset so the next record starts empty.
            	organisms = "";
            	comment = "";
            	this.ec2gbMap.put(enzymeVO.getEnzymeId(), enzymeVO);
            }
            else {
                splittedLine = line.split("\\s.\\s.\\s*");
                if (splittedLine[0].equals("ENTRY")) {
                	enzymeVO = new KeggEnzymeVO();
                	enzymeVO.setEnzymeId(splittedLine[1].split("\\s")[1]);
                }
                else if (splittedLine[0].equals("NAME")) {
                	enzymeVO.setName(splittedLine[1]);
            	}
                else if (splittedLine[0].equals("SYSNAME")) {
                	enzymeVO.setSysname(splittedLine[1]);
            	}
                else if (splittedLine[0].equals("GENES")) {
                	organisms += " " + splittedLine[1];
                	geneRead = true;
                }
                else if (splittedLine[0].equals("COMMENT")) {
                	// COMMENT lines are joined with newlines and become the description at "///".
                	comment += splittedLine[1] + "\n";
                	readComment = true;
                }
                else if (!splittedLine[0].trim().equals("")) {
                	geneRead = false;
                	readComment = false;
                }
                else if (geneRead && splittedLine[0].trim().equals("")) 
                	organisms += " " + splittedLine[1];
                else if (readComment && splittedLine[0].trim().equals("")) 
                	comment += splittedLine[1] + "\n";
            }
        }
        buffreader.close();
    }

    public HashMap getEc2gbMap() {
        return this.ec2gbMap;
    }

    public HashMap getGeneid2ecMap() {
        return this.geneid2ecMap;
    }

}
