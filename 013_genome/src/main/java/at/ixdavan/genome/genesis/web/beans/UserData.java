/*
 * Struts form bean holding one user's session state: name, id, e-mail, the current dataset and
 * result selection, a UserProperties reference and three TreeNode trees (available data,
 * expression images and clustering results). removeTreeValue first tries the folder named
 * Constants.IMAGE_TREENODE under the expression-image root. If nothing is removed there, it
 * searches the HCL, KMC, SOM and SVM children of the cluster-result root in that order and stops
 * at the first removal. addClusterResultTreeNode adds into one of those algorithm nodes.
 */
package at.ixdavan.genome.genesis.web.beans;

import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.Serializable;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

public final class UserData extends ActionForm implements Serializable{
	/**
	 * A single space is the fallback value; getId and getResultimageurl put it back when the field
	 * is null, and getCurrentDataSet does the same for its own field.
	 */
	private String name=" ";
	private String id=" ";	
	private String resultimageurl=" ";
	private String expressionplot=" ";
	
	private String currentResultFile="";
	private String currentResultId="";
	private String currentDataSet;
	
	private int genesPerImage;
	
	private Vector expressionImageNames;
	
	private TreeNode availableData;
	private TreeNode expImages;
	private TreeNode clusResults;
	
	/**
	 * Public field that is also reached through getUserproperties and setUserproperties, so both
	 * routes share one reference.
	 */
	public UserProperties USER_PROPERTIES;
	
    private String email=" ";
    
    public TreeNode getAvailableData() {
		return availableData;
	}
	public void setAvailableData(TreeNode availableData) {
		this.availableData = availableData;
	}
	
	public TreeNode getClusResults() {
		return clusResults;
	}
	public void setClusResults(TreeNode clusResults) {
		this.clusResults = clusResults;
	}
	public TreeNode getExpImages() {
		return expImages;
	}
	public void setExpImages(TreeNode expImages) {
		this.expImages = expImages;
	}

    {
    	// The instance initializer runs before any constructor body and sets the int default of 0
    	// again.
    	genesPerImage = 0;
    }
    
    /**
     * returns the URL of the currently selected dataset
     */
    public String getCurrentDataSetUrl(){
    	// Reads currentDataSet directly rather than through getCurrentDataSet, so
    	// setCurrentDataSet must be called first. The URL is WEB_APP_NAME + "/" + name + "/temp/"
    	// + base name + IMAGE_TYPE, e.g. name "u1" and dataset "set.txt" give ".../u1/temp/set"
    	// followed by IMAGE_TYPE.
    	StringBuffer expressionImageSetUrl=new StringBuffer();
		expressionImageSetUrl.append(Constants.WEB_APP_NAME).append("/").append(this.getName()).append("/temp/");
    	// replaceAll takes a regular expression, so "." matches any character: every
    	// four-character run ending in "txt" is cut, not only the literal suffix.
    	expressionImageSetUrl.append(currentDataSet.replaceAll(".txt", "")).append(Constants.IMAGE_TYPE);
    	return expressionImageSetUrl.toString();
    }
	
	public UserProperties getUserproperties() {
		return USER_PROPERTIES;
	}
	public void setUserproperties(UserProperties prop) {
		this.USER_PROPERTIES=prop;
	}
    
    
    public String getId(){
        if (id == null)
        {
        	id=" ";
        }
        return id;
    }

    public String getResultimageurl(){
        if (resultimageurl == null){
        	resultimageurl=" ";
        }
        return resultimageurl;
    }
    
	public void setName(String NAME){
        name=NAME;
    }
    public void setId(String secondfile){
        id=secondfile;
    }
    public void setResultimageurl(String secondfileurl){
        resultimageurl=secondfileurl;
    }
    
    public String getName(){
        return name;
    }
    
    /**
     * removes the TreeNode with the given file name and job id from the expression
     * image tree or, if not found there, from the HCL, KMC, SOM or SVM result trees
     */
    public boolean removeTreeValue(String fileName, String jobID){
    	boolean removed=false;
    	// The expression-image root must have a child named IMAGE_TREENODE; getChild returns null
    	// otherwise.
    	TreeNode t=this.getExpImages();
    	if (t.getChild(Constants.IMAGE_TREENODE).removeTreeNode(fileName,jobID)){
    		// On a hit the whole expression-image root is collapsed and all its children are
    		// cleared, not just the matched image.
    		t.setShowChildren(false);
    		t.removeAll();
    		System.out.println("JO -> [UserData] expressionImage "+fileName+" "+jobID+" removed");
    		this.setExpImages(t);
    		removed=true;
    	}else {
    		// The cluster-result root must hold children named HCL, KMC, SOM and SVM, because
    		// getTreeNodeByName returns null for a missing name. Each later search runs only while
    		// nothing has been removed.
    		t=this.getClusResults();
    		TreeNode t2=t.getTreeNodeByName("HCL");
    		System.out.println("JO -> [UserData] searching in HCL "+fileName+" "+jobID);
    		if (t2.removeTreeNode(fileName,jobID)){
    			System.out.println("JO -> [UserData] HCL result "+fileName+" "+jobID+" removed");
    			// removeTreeNode already sets showChildren to false when the node empties, so this
    			// check repeats that closing step.
    			if (t2.getChildCollection().size()==0){
    				t2.setShowChildren(false);
    			}
    			removed=true;
    			// Passes back the same root reference it read, so the tree has already changed in
    			// place.
    			this.setClusResults(t);
    		}
    		if (!removed){
	    		t2=t.getTreeNodeByName("KMC");
	    		System.out.println("JO -> [UserData] searching in KMC "+fileName+" "+jobID);
	    		if (t2.removeTreeNode(fileName,jobID)){
	    			System.out.println("JO -> [UserData] KMC result "+fileName+" "+jobID+" removed");
	    			if (t2.getChildCollection().size()==0){
	    				t2.setShowChildren(false);
	    			}
	    			removed=true;
	    			this.setClusResults(t);
	    		}
    		}
    		if (!removed){
	    		t2=t.getTreeNodeByName("SOM");
	    		System.out.println("JO -> [UserData] searching in SOM "+fileName+" "+jobID);
	    		if (t2.removeTreeNode(fileName,jobID)){
	    			System.out.println("JO -> [UserData] SOM result "+fileName+" "+jobID+" removed");
	    			if (t2.getChildCollection().size()==0){
	    				t2.setShowChildren(false);
	    			}
	    			removed=true;
	    			this.setClusResults(t);
	    		}
    		}
    		if (!removed){
	    		t2=t.getTreeNodeByName("SVM");
	    		System.out.println("JO -> [UserData] searching in SVM "+fileName+" "+jobID);
	    		if (t2.removeTreeNode(fileName,jobID)){
	    			System.out.println("JO -> [UserData] SVM result "+fileName+" "+jobID+" removed");
	    			if (t2.getChildCollection().size()==0){
	    				t2.setShowChildren(false);
	    			}
	    			removed=true;
	    			this.setClusResults(t);
	    		}
    		}
    	}
    	return removed;
    }
    
    /**
     * add a TreeNode as a child to the given TreeNode in the clusterResults Tree
     * @param algorithm the name of the parent TreeNode
     * @param toAdd the Node that will be added
     */
    public void addClusterResultTreeNode(String algorithm, TreeNode toAdd){
    	// The algorithm name must match a direct child of the cluster-result root. The added
    	// node's parentNode and level are left as the caller set them.
    	TreeNode t2=this.clusResults.getTreeNodeByName(algorithm);
    	t2.addChild(toAdd);
    }
    
    public  String getExpressionplot(){
        return expressionplot;
    }
    
    public void setExpressionplot(String expressionplot){
        this.expressionplot=expressionplot;
    }

    public String getEmail(){
        return email;
    }
    
    public void setEmail(String email){
        this.email=email;
    }


	public String getCurrentResultId() {
		return currentResultId;
	}

	public String getCurrentResultFile() {
		return currentResultFile;
	}

	public void setCurrentResultId(String curentResultId) {
		this.currentResultId = curentResultId;
	}

	public void setCurrentResultFile(String currentResultFile) {
		this.currentResultFile = currentResultFile;
	}

	/**
	 * @return Returns the expressionImageNames.
	 */
	public Vector getExpressionImageNames() {
		return expressionImageNames;
	}
	/**
	 * @param expressionImageNames The expressionImageNames to set.
	 */
	public void setExpressionImageNames(Vector expressionImageNames) {
		this.expressionImageNames = expressionImageNames;
	}

	public int getGenesPerImage() {
		return genesPerImage;
	}

	public void setGenesPerImage(int genesPerImage) {
		this.genesPerImage = genesPerImage;
	}

	public String getCurrentDataSet() {
	    if (currentDataSet == null){
	        currentDataSet=" ";
	    }
		return currentDataSet;
	}

	public void setCurrentDataSet(String currentDataSet) {
		this.currentDataSet = currentDataSet;
	}
}
