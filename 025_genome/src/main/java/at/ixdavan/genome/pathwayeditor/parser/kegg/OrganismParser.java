/*
 * Loads a tab-separated organism list into a map from organism id to name, and getOrganisms turns
 * that map into a sorted Vector of KeggOrganismObject. The constructor reads the whole file.
 * getOrganisms builds new objects on each call and leaves the map unchanged.
 */
package at.ixdavan.genome.pathwayeditor.parser.kegg;

import at.ixdavan.genome.dbutilities.GeneralComparator;
import at.ixdavan.genome.pathwaydb.vo.KeggOrganismObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * This class parses a tab separated KEGG organism file.
 *
 */
public class OrganismParser {
	/**
	 * Maps organism id to name; getOrgansismMap returns this map itself.
	 */
	private HashMap organsismMap = new HashMap();
	
	public OrganismParser(File organismFile) throws Exception {
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(organismFile)));
        boolean eof = false;
        String line = null;
        String[] splittedLine = null;
        String organismName;
        String organismId;
        while (!eof) {
            line = buffreader.readLine();
            if (line == null) {
                eof = true;
                continue;
            }
            // Column one holds the name and column two the id, so each line needs at least two
            // fields; when an id repeats, the name from its first line is kept.
            splittedLine = line.split("\t");
            organismName = splittedLine[0];
            organismId = splittedLine[1];
            if (!this.organsismMap.containsKey(organismId))
                this.organsismMap.put(organismId, organismName);
        }
        buffreader.close();
	}
	
	public HashMap getOrgansismMap() {
		return this.organsismMap;
	}
	
    public Vector getOrganisms() {
    	Vector organismObjects = new Vector();
    	// HashMap key order is unspecified, so the objects are built in arbitrary order until the
    	// sort below.
    	Vector organismIds = new Vector(this.organsismMap.keySet());
    	KeggOrganismObject organism;
    	for (int i=0;i<organismIds.size();i++) {
    		organism = new KeggOrganismObject();
    		organism.setName((String)this.organsismMap.get(organismIds.get(i)));
    		organism.setOrganismId((String)organismIds.get(i));
    		organismObjects.add(organism);    		
    	}
        List organismObjectsList = new ArrayList(organismObjects);
        // GeneralComparator is configured with the KeggOrganismObject class name, the getter
        // getName and its String return type, and the sorted list is copied back into a new
        // Vector.
        Collections.sort(organismObjectsList, new GeneralComparator("at.ixdavan.genome.pathwaydb.vo.KeggOrganismObject", "getName", "java.lang.String"));    	
    	return new Vector(organismObjectsList);
    }		
}
