/*
 * Builds a TrialModel for every TRIAL element when constructed, taking id, name, description and
 * creation date from its child elements matched case-insensitively. The list is built once and
 * later calls read it, except getTrialNodeByTrialName, which searches the DOM again.
 */
package at.ixdavan.genome.scid.XML;

import at.ixdavan.genome.scid.model.TrialModel;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TrialXMLParser {
	
	private Document doc = null;
	private Vector trials = null;
	
	public TrialXMLParser (Document doc){
		this.trials = new Vector();
		this.doc = doc;
		NodeList trialNodes = this.doc.getElementsByTagName("TRIAL");
		
		for(int i = 0; i < trialNodes.getLength(); i++){
			Node trial = trialNodes.item(i);
			NodeList trialItems = trial.getChildNodes();
			TrialModel tm = new TrialModel();
			// Only direct children are examined; unknown names are skipped, leaving those model
			// fields unset.
			for(int j = 0; j < trialItems.getLength(); j++){
				Node trialItem = trialItems.item(j);
				if(trialItem.getNodeName().equalsIgnoreCase("TRIALNr")){
					tm.setId(this.getTextOfNode(trialItem));
					
				}
				else if(trialItem.getNodeName().equalsIgnoreCase("TRIALName")){
					tm.setName(this.getTextOfNode(trialItem));	
				}
				else if(trialItem.getNodeName().equalsIgnoreCase("Description")){
					tm.setDescription(this.getTextOfNode(trialItem));	
				}
				else if(trialItem.getNodeName().equalsIgnoreCase("Date-Create")){
					tm.setDateCreated(this.getTextOfNode(trialItem));	
				}
			}
			this.trials.add(tm);
		}
	}

	public Node getTrialNodeByTrialName(String name){
		
		NodeList trialNodes = this.doc.getElementsByTagName("TRIAL");
		for(int i = 0; i < trialNodes.getLength(); i++){
			Node trial = trialNodes.item(i);
			NodeList trialItems = trial.getChildNodes();
			for(int j = 0; j < trialItems.getLength(); j++){
				Node trialItem = trialItems.item(j);
				if(trialItem.getNodeName().equalsIgnoreCase("TRIALName") 
				&& this.getTextOfNode(trialItem).equals(name)){
					return trial;
				}
			}
		}
		return null;
	}
	
	public Vector getTrialModelVector(){
		// Returns the internal vector itself, so caller changes affect later getTrialNames
		// results.
		return this.trials;
	}
	
	public String[] getTrialNames (){
		String[] trialNames = new String[trials.size()];
		for(int i = 0 ; i < trials.size() ; i ++){
			TrialModel trial = (TrialModel)trials.get(i);
			trialNames[i] = trial.getName();
		}
		return trialNames;
	}
	
	/**
	 * Returns the first text child's value, e.g. Alpha for <TRIALName>Alpha</TRIALName>, or an
	 * empty string when there is none.
	 */
	private String getTextOfNode( Node node )
	{
	    NodeList nl = node.getChildNodes();
	    
	    for ( int i = 0 ; i < nl.getLength() ; i++ )
	    {
	        if ( nl.item(i).getNodeType() == Node.TEXT_NODE )
	        {
	            return nl.item(i).getNodeValue();
	        }
	    }

	    return "";
	}
}
