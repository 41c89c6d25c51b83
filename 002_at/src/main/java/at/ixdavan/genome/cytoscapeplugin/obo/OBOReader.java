/*
 * Parses an OBO ontology text stream in one pass and builds a TermInfo for each [Term] block. The
 * terms are indexed both in file order and by ID, and three maps of regulation links are keyed by
 * the regulating term's ID. The constructor does all the work: it reads the stream to its end and
 * then links each parent to its children, so every getter reflects the whole file. The date header
 * line supplies the date and time strings.
 */
package at.ixdavan.genome.cytoscapeplugin.obo;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.SortedMap;
import java.util.TreeMap;

public class OBOReader 
{

    private ArrayList<TermInfo> OBOTerms; 
    /**
     * Holds the same TermInfo objects keyed by ID; for a repeated ID the later term replaces the
     * earlier one here, while both stay in OBOTerms.
     */
    private Hashtable<String, TermInfo> id_OBOTerms; 
    private String date;
    private String time;
    
    /**
     * Maps the regulating term's ID to the regulated term's ID; put replaces, so a term with
     * several such lines keeps only its last target.
     */
    private SortedMap <String, String> positiveRegulationMap=new TreeMap<String, String>();
    private SortedMap <String, String> negativeRegulationMap=new TreeMap<String, String>();
    private SortedMap <String, String> regulationMap=new TreeMap<String, String>();
    
    public OBOReader(BufferedReader in) throws IOException
    {
        OBOTerms= new ArrayList<TermInfo>();
        id_OBOTerms=new Hashtable<String, TermInfo>();
        buildHier(in);
    }

    //builds heirarchy
    private void buildHier(BufferedReader in) throws IOException
    {
        String line;
        while ((line = in.readLine()) != null) 
        {
        	//look for date line
        	if (line.startsWith("date:"))
        	{
        		// Splits on single whitespace characters: the second token is the date, with
        		// colons turned into dots, and the third is the time, kept raw until getTime.
        		String [] data = line.split("\\s");
        		date = data[1].replaceAll(":", ".");
        		time = data[2];
        	}
        	
            if (line.startsWith("[Term]")) //start of object we want to take
            {
                // Assumes the id: and name: lines directly follow the header, in that order; the
                // text after the first ': ' becomes the value.
                String id = in.readLine().split(": ")[1];
                String name = in.readLine().split(": ")[1];
                TermInfo term=new TermInfo(name, id);
                boolean done=false;
                // Reads tag lines until a blank line or end of file, so blocks must be separated
                // by blank lines for each header to be seen.
                while(!done)
                {
                    line=in.readLine(); 
                    if (line==null) //end of file without a closing blank line
                        break;
                    if (line.length()==0)
                        done=true;
                    if (line.startsWith("is_a:"))
                    {
                        // Takes the token after the tag, e.g. 'is_a: X ! label' gives X; the
                        // trailing comment is ignored.
                        String isaID = line.split("\\s")[1]; //take 2nd word = ID
                        term.addParent(isaID); //save is_a as parent
                    }
                    // The target is the third whitespace token, after 'relationship:' and the
                    // type; part_of is stored as a parent just like is_a, so the children lists
                    // mix both links.
                    if (line.startsWith("relationship: part_of "))
                    {
                        String partofID = line.split("\\s")[2];
                        term.addParent(partofID);
                    }
                    if (line.startsWith("relationship: positively_regulates "))
                    {
                        String partofID = line.split("\\s")[2];
                        positiveRegulationMap.put(id, partofID);
                    }
                    if (line.startsWith("relationship: negatively_regulates "))
                    {
                        String partofID = line.split("\\s")[2];
                        negativeRegulationMap.put(id, partofID);
                    }
                    if (line.startsWith("relationship: regulates "))
                    {
                        String partofID = line.split("\\s")[2];
                        regulationMap.put(id, partofID);
                    }
                    
                    if (line.startsWith("synonym:"))
                    {   
                        // Keeps only the text between the first two double quotes; the rest of the
                        // line is dropped.
                        String synonym=line.split("\"")[1];
                        term.addSynonym(synonym);
                    }
                    if (line.startsWith("def:"))
                    {   
                        String def=line.split("\"")[1];
                        term.setDefinition(def);
                    }
                    if (line.startsWith("is_obsolete:"))
                        term.setObsolete();
                    
                    if (line.startsWith("namespace: "))
                    {
                        String category=line.split("\\s")[1];
                        term.setNamespace(category);
                    }

                }
                OBOTerms.add(term);
                id_OBOTerms.put(id, term);
            }
        }
        // Children can be filled only after every term exists, since a parent's block may come
        // after its child's.
        buildChildren();
        
    }

    /**
     * Inverts the parent lists by appending each term's ID to each of its parents' children.
     * Precondition: every parent ID names a term read from the stream.
     */
    private void buildChildren()
    {
        for (int i=0; i<OBOTerms.size(); i++) //loop over all objects
        {
            TermInfo term=OBOTerms.get(i); //get object
            String childID=term.getId(); //get id
            
            ArrayList<String> parents=term.getParents(); //get parents
            for (int j=0; j<parents.size(); j++) //loop over all parents for this object
            {
                String parID=parents.get(j); //get parent
                TermInfo parTerm=id_OBOTerms.get(parID); //get parent object
                parTerm.addChild(childID); //add child to parent object
            }
        }
    }

    public ArrayList<String> getTermsNoChild()
    {
        ArrayList<String> terms=new ArrayList<String>();
        for (int i=0; i<OBOTerms.size(); i++)
        {
            TermInfo term=OBOTerms.get(i);
            if (term.getNumChildren()==0)
            {
                String id=term.getId();
                terms.add(id);
            }
        }   
        return terms;
    }
    
    /**
     * Returns every term with at least one is_a or part_of parent, i.e. all but the roots, in file
     * order.
     */
    public ArrayList<String> getTermsWithParent()
    {
        ArrayList<String> terms=new ArrayList<String>();
        for (int i=0; i<OBOTerms.size(); i++)
        {
            TermInfo term=OBOTerms.get(i);
            if (term.getNumParents()>0)
            {
                String id=term.getId();
                terms.add(id);
            }
        }   
        return terms;
    }
    
    public TermInfo getTerm(int index)
    {
    	TermInfo term=null;
    	// Returns null instead of throwing for an index outside 0..size-1.
    	if(index > -1 && index < OBOTerms.size())
    		term=OBOTerms.get(index);
    	return term;
    }
    
    public TermInfo getTerm(String id)
    {
        TermInfo term=id_OBOTerms.get(id);
        return term;
    }
    
    /**
     * Appends, depth first, the name and synonyms of every term below term and then of term
     * itself, each on its own line. For example, A with a child B that has synonym b, given an
     * empty list, yields "B\nb\nA\n". A term reached through two parents is written twice.
     */
    public String getList(TermInfo term, String list) 
    {
        //loop through the children
        ArrayList<String> childTerms=term.getChildren();
        for (int i=0; i<term.getNumChildren() ; i++)   
        {
            String childTermID=childTerms.get(i);
            TermInfo childTerm=id_OBOTerms.get(childTermID);
            list=getList(childTerm, list);
        }
        list+=term.getName();
        
        for (int i=0; i<term.getNumSynonyms(); i++) {
                list+="\n"+term.getSynonym(i);
            }
        list+="\n";
        return list;
    }
    
    public String getDate(){
    	return date;
    }
    
    public String getTime()
    {
    	// Colons become 'h', so 9:05 reads 9h05; this requires that a date line was read.
    	return time.replaceAll(":", "h");
    }
    
    public SortedMap <String, String> getNegativeRegulationMap()
	{
		return negativeRegulationMap;
	}

    public SortedMap <String, String> getPositiveRegulationMap()
	{
		return positiveRegulationMap;
	}
    
    public SortedMap <String, String> getRegulationMap()
	{
		return regulationMap;
	}

}
