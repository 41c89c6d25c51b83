/*
 * Holds one ontology term: its name, ID, synonyms, definition, namespace, obsolete flag and the
 * IDs of its parents and children. OBOReader fills it while parsing and links the children
 * afterwards. The getters hand out the term's own lists, so changes made through them alter the
 * term.
 */
package at.ixdavan.genome.cytoscapeplugin.obo;

import java.util.ArrayList;

public class TermInfo 
{
	private String termname = new String();
	private String id = new String();
	private ArrayList<String> synonyms = new ArrayList<String>();
	/**
	 * Stores IDs only, resolved through the reader; neither this list nor the parents list rejects
	 * duplicates.
	 */
	private ArrayList<String> children = new ArrayList<String>();
	private ArrayList<String> parents = new ArrayList<String>(); 
	private String definition = new String();
	private boolean isObsolete = false;
	private String namespace = new String();
        
	public TermInfo(String termname, String id) 
	{
		this.termname=termname;
		this.id=id;
	}
	
	public void addChild(String childID)
	{
		children.add(childID);
	}
	
	public void addParent(String parentID)
	{
		parents.add(parentID);
	}
	
	@Override
	public String toString()
	{
		// Formats the term as its name followed by its ID in parentheses.
		return termname + " ("+ id + ")";
	}
	
	public String getName()
	{
		return termname;
	}
	
	public int getNumChildren()
	{
		return (children.size());
	}
	
	public int getNumParents()
	{
		return (parents.size());
	}
	
	public ArrayList<String> getChildren()
	{
            return children;
	}
	
	public ArrayList<String> getParents()
	{
            return parents;
	}
	
	public String getId()
	{
		return id;
	}
	
	public void addSynonym(String synonym)
	{
		synonyms.add(synonym);
	}
	
	public String getSynonym(int i)
	{
		String synonym = null;
		// Returns null instead of throwing for an out-of-range index.
		if (i<synonyms.size() && i>-1)
			synonym = synonyms.get(i);
		return synonym;
	}
	
	public int getNumSynonyms()
	{
		return synonyms.size();
	}
	
	public void setDefinition(String definition)
	{
		this.definition = definition;
	}
	
	public String getDefinition()
	{
		return definition;
	}
	
	public void setObsolete()
	{
		isObsolete = true;
	}
	
	public boolean isObsolete()
	{
		return isObsolete;
	}
	
	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}
	
	public String getNamespace()
	{
		return namespace;
	}

}
