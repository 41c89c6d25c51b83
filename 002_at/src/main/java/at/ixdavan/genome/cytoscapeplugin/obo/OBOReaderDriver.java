/*
 * Opens an OBO file, either from disk or from a resource in the plugin's JAR, and answers
 * hierarchy questions on top of the resulting OBOReader. Recursive walks collect every ancestor of
 * a term with the depths at which it is reached, every descendant with its depths, the genes tied
 * to descendants, and per-term child summaries. Callers pass in the maps these walks fill. Date,
 * time and regulation maps are passed straight through.
 */
package at.ixdavan.genome.cytoscapeplugin.obo;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.io.ClueGOFileIO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeSet;

public class OBOReaderDriver {
    
    int kidsNo=0;
    /**
     * When true, getAllParents prints each ancestor it records to standard output.
     */
    boolean printParentsForEachTerm=false;
    OBOReader or;
    
    public String getDate(){
    	return or.getDate();
    }
    public String getTime()
    {
    	return or.getTime();
    }
    public OBOReaderDriver(String oboSourcePath,String oboFileName,boolean readFromJARArchive) throws IOException
    {
    	// A null source path forces JAR loading; the resource path is the configured JAR source
    	// path plus '/' and the file name.
    	if(oboSourcePath==null || readFromJARArchive)
    		this.or=new OBOReader(new BufferedReader(new InputStreamReader(ClueGOFileIO.jarInputStreamReader(ClueGOProperties.getInstance().getJarSourcePath()+"/"+oboFileName))));
    	else
    		this.or=new OBOReader(new BufferedReader(new FileReader(oboSourcePath+File.separator+oboFileName)));
    	
    }

    public ArrayList<String> getChildrenForAGoTerm(TermInfo term)
    {
    	return term.getChildren();
    }
    
    /**
     * Fills parentsMap with every ancestor of term, keyed by ID and valued 'ID##levels', where
     * levels lists each distinct depth separated by commas. An empty map is first seeded with the
     * term itself at level 0. Paths are not merged, so a shared ancestor is visited once per path:
     * if A has parents B and D, and B also has parent D, then D ends with levels 1 and 2. Parent
     * IDs not found in the reader are skipped.
     */
    public SortedMap<String, String> getAllParents(TermInfo term, int parentsLevel, SortedMap<String, String> parentsMap){
        String parentID="";
        ArrayList <String> parentsIDs=term.getParents();
        if (parentsMap.size()==0){
                parentsMap.put(term.getId(), term.getId()+"##"+0);
            if(printParentsForEachTerm)
                System.out.println("theTerm: \t"+term.getId()+"\t"+term.getName()+"\t"+"level: "+0);
        }
           
        // Gives the depth of this term's direct parents, one more than the term's own.
        parentsLevel++;
        for(int i=0; i<parentsIDs.size(); i++){
            parentID=parentsIDs.get(i);
            TermInfo parentTerm=or.getTerm(parentID);
            if (parentTerm!=null){   
                if (!parentsMap.containsKey(parentTerm.getId())){
                    parentsMap.put(parentTerm.getId(), parentTerm.getId()+"##"+parentsLevel);
                    if(printParentsForEachTerm)
                        System.out.println("parents: \t"+parentTerm.getId()+"\t"+parentTerm.getName()+"\t"+"level: "+parentsLevel);
                }
                else{
                    String storedEntry=parentsMap.get(parentTerm.getId()).toString();
                    String storedLevels=storedEntry.split("##")[1];
                    boolean found=checkExistingLevel(storedLevels, parentsLevel);
                    if(!found){
                        parentsMap.put(parentTerm.getId(), storedEntry+","+parentsLevel);
                        if (printParentsForEachTerm)
                            System.out.println("duplicLevel: \t"+parentTerm.getId()+"\t"+parentTerm.getName()+"\t"+"level: "+storedEntry+","+parentsLevel);
                    }
                    else{
                        // Rewrites the same value, because the level is already listed.
                        parentsMap.put(parentTerm.getId(), storedEntry);
                    }
                }
                getAllParents(parentTerm, parentsLevel, parentsMap);
            }
        }
        return parentsMap;
    }
    
    /**
     * Returns the number of direct children plus each child's own child count; e.g. two children
     * with 3 and 1 kids give 6.
     */
    public int getAllKidsNumber(TermInfo term, int kidsNo){
        ArrayList <String> childrenIDs=term.getChildren();
        kidsNo=childrenIDs.size();
        for (int i=0; i<childrenIDs.size(); i++){
            String childID=childrenIDs.get(i);
            TermInfo childTerm=or.getTerm(childID);
            kidsNo+=childTerm.getNumChildren();
            getAllKidsNumber(childTerm, kidsNo);
        }
        return kidsNo;
    }
    
    /**
     * Fills goChildrenMap with every descendant of term, keyed by ID, each with the set of depths
     * at which it is reached; an empty map is seeded with term at depth 0. A term reached by
     * several paths gets each depth once, since the set ignores duplicates.
     */
    public void getAllGOIdsUnderAParent(TermInfo term, int level, SortedMap<String, SortedSet<Integer>> goChildrenMap){
        ArrayList <String> childrenIDs=term.getChildren();
        if(goChildrenMap.size()==0){
            SortedSet<Integer> set=new TreeSet<Integer>();
            set.add(0);
            goChildrenMap.put(term.getId(), set);
        }
        level++;
        for(int i=0; i<childrenIDs.size(); i++){
            String childID=childrenIDs.get(i);
            TermInfo childTerm=or.getTerm(childID);
            childTerm.getName();
            //check if child already exist in goChildrenMap, if not->add it, else->update the keyValue with a new level
            if(!goChildrenMap.containsKey(childTerm.getId())){
                SortedSet<Integer>set=new TreeSet<Integer>();
                set.add(level);
                goChildrenMap.put(childTerm.getId(), set);
            }
            else{
                goChildrenMap.get(childTerm.getId()).add(level);
            }
            getAllGOIdsUnderAParent(childTerm, level, goChildrenMap);
        }
    }

     /**
      * Returns true when newLevel matches one of the comma-separated entries, compared as trimmed
      * strings; e.g. '1, 3' with 3 gives true.
      */
     public boolean checkExistingLevel(String levels, int newLevel){
        boolean found=false;
        String [] allLevels=levels.split(",");
        for(int i=0; i<allLevels.length;i++){
            if(allLevels[i].trim().equalsIgnoreCase(String.valueOf(newLevel)))
               found=true;
        }
        return found;
    }
     
     /**
      * Adds to assocGenes the genes that map lists under the ID of every descendant of term;
      * term's own entry is not read. Descendants without an entry are still walked.
      */
     public void getAllKidsForANodeAndSubnodesAndAssocGenes(TermInfo term, SortedMap<String, SortedSet<String>> map, SortedSet<String> assocGenes){
         ArrayList<String> childrenIDs=term.getChildren();
         
         for(int i=0; i<childrenIDs.size(); i++){
             String childID=childrenIDs.get(i);
             TermInfo childTerm=or.getTerm(childID);
             if(map.containsKey(childID)){
                 SortedSet<String> assocGeneWithChild=map.get(childID);
                 assocGenes.addAll(assocGeneWithChild);
             }
            getAllKidsForANodeAndSubnodesAndAssocGenes(childTerm, map, assocGenes);
         }
     }
     
/**
 * Shared across calls and never cleared, so entries from earlier nodes stay in the map returned
 * later.
 */
HashMap<String, String> map=new HashMap<String, String>();
     
     /**
      * For term and every descendant, puts its ID with the value 'name\tchild count\tchild IDs
      * joined by //'; e.g. a term with children X and Y gives 'name\t2\tX//Y'. Descendants are
      * written before term itself.
      */
     public HashMap<String, String> getAllKidsSpecificForANode(TermInfo term, int kidsNo) throws IOException{
        ArrayList<String> childrenIDs=term.getChildren();
        kidsNo=childrenIDs.size();
        String allKids="";
        for (int i=0; i<childrenIDs.size(); i++){
            String childID=childrenIDs.get(i);
            TermInfo childTerm=or.getTerm(childID);
             if(i==0){
                allKids=childTerm.getId();
            }
            if(i>0){
                allKids+="//"+childTerm.getId();
            }
            kidsNo+=childTerm.getNumChildren();
            getAllKidsSpecificForANode(childTerm, kidsNo);
        }
        map.put(term.getId(), term.getName()+"\t"+term.getNumChildren()+"\t"+allKids);
        return map;
    }

     public TermInfo getTermFromString(String goID){
     return or.getTerm(goID);
    }
    
     public SortedMap <String, String> getNegativeRegulationMap()
 	{
 		return or.getNegativeRegulationMap();
 	}
     
   public SortedMap <String, String> getPositiveRegulationMap()
 	{
 		return or.getPositiveRegulationMap();
 	}
   
   public SortedMap <String, String> getRegulationMap()
	{
		return or.getRegulationMap();
	}
     
}
