package at.ixdavan.genome.genesis.web.beans;

import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Node of a navigable tree whose children are TreeNodes. It is Serializable, so every
 * non-transient field must be serializable too, including valueObject, content and parentNode.
 * Otherwise writing the node fails with NotSerializableException.
 */
public class TreeNode implements Serializable{
    
    private int level;
    private java.util.ArrayList children;
    private String nodeName;
    private String jobID;
    private String fileName;
    private String nodeInfo;
    private String link;
    private Vector content;

    private String action;
    private boolean showChildren;
    private boolean hasLink;
    private boolean isCloseble;
    private boolean saveable;
    
    private String fontColor;
    
    private String expressionDataFile;
    private String expressionDataUrl;
    
    private TreeNode parentNode;
    
    private MainValueObject valueObject;
    
    private String image="images.tree.empty";
    
    public TreeNode(String name, int level) {
        this.level=level;
        // The default link points at the recurser action under the web app name. setLink replaces
        // it.
        this.link=new StringBuffer().append(Constants.WEB_APP_NAME).append("/recurser-action.do").toString();
        nodeName = name;
        fileName = name;
        nodeInfo = "";
        children = new ArrayList();
        showChildren = false;
        jobID="1";
        action="open";
        hasLink=false;
        isCloseble=false;
        saveable=false;
        
        fontColor="none";
        // This replaces the "" assigned above, so a new node always starts with nodeInfo "0".
        nodeInfo="0";
    }
    
    /**
     * removes the direct children matching the given name (nodeName or fileName) and jobID.
     * 
     * @param file the nodeName or fileName of the Node to remove 
     * @param id the jobId of the Node to remove
     */
     public boolean removeTreeNode(String file, String id){
      	// Matches direct children only. A child matches if either its nodeName or its fileName
      	// equals file, and in both cases its jobID must equal id. Returns true if at least one
      	// child was removed.
      	boolean removed=false;
      	for (int i=0;i<children.size();i++){
      	    TreeNode b=(TreeNode)children.get(i);
      	    if ((b.getNodeName().equals(file))&&(b.getJobID().equals(id))||
      	        (b.getFileName().equals(file))&&(b.getJobID().equals(id))
      	    ){
      	        children.remove(i);
      	        i--;
      	        // Shrinks the list's capacity to its new size after each removal.
      	        children.trimToSize();
      	        removed =true;
      	    }
      	}
      	//set parent to closed state, if last child removed
      	if (children.size()<1){showChildren=false;}
      	return removed;
    }
    
    /**
     * removes a child TreeNode.
     * 
     * @param file the nodeName of the Node to remove
     */
    public boolean removeChild(String file){
      	// Like removeTreeNode, but matches on nodeName alone and ignores the jobID.
      	boolean removed=false;
      	for (int i=0;i<children.size();i++){
      	    TreeNode b=(TreeNode)children.get(i);
      	    if (b.getNodeName().equals(file)
      	    ){
      	        children.remove(i);
      	        i--;
      	        removed =true;
      	    }
      	}
        //set parent to closed state, if last child removed
      	if (children.size()<1){showChildren=false;}
      	return removed;
    }
    
    /**
     * removes all children from a TreeNode
     */
    public boolean removeAll(){
        // Always returns true. Unlike the remove methods, this leaves showChildren unchanged.
        boolean removed = true;
        children.clear();
        return removed;
    }

    /**
     * returns a TreeNode by it's nodeName
     * @param name the name of the TreeNode to return
     */
    public TreeNode getTreeNodeByName(String name){
        // Searches direct children only and returns the first nodeName match. Returns null when
        // nothing matches.
        for (int i=0;i<children.size();i++){
            TreeNode t=(TreeNode)children.get(i);
            if (t.getNodeName().equals(name)){
                return t;
            }
        }
        return null;
    }
    
    public void setIsClosable(boolean boo){
    	this.isCloseble=boo;
    }
    
    public boolean getIsClosable(){
    	return isCloseble;
    }
    
    /**
     * Returns the live list, not a copy, so changes made by callers alter this node's children.
     */
    public ArrayList getChildCollection(){
    	return children;
    }
    
    public void addChild(TreeNode theChild){
        children.add(theChild);
    }
    
    public String getNodeName() {return nodeName;}
    
    /**
     * Names up to 12 characters are returned unchanged. Longer names keep their first 10
     * characters plus "..", so a 15-character name becomes 12 characters.
     */
    public String getShortNodeName(){
        String ret;
        if (nodeName.length()<13){
            ret=nodeName;
        }else{
            ret=nodeName.substring(0,10)+".."; 
        }
        return ret;
    }
    public void setNodeName(String n){
        nodeName = n;
    }

    public int getNodeIndent() {
        // Indent grows by 10 per level: level 3 gives 30.
        return level*10;
    }
    
    public boolean getShowChildren() {
        return showChildren;
        }
    public void setShowChildren(boolean s){
        showChildren = s;
        }

    public boolean getHasChildren() {
         return children.size()>0;
        }
    

    /**
     * getToggle returns this node, and setX ignores its argument and flips showChildren on every
     * call. setY does nothing.
     */
    public TreeNode getToggle() {return this;}
    public void setX(int i) { showChildren = !showChildren; }
    public void setY(int i) {}
    
    
    
    /**
     * @return Returns the jobID.
     */
    public String getJobID() {
        return jobID;
    }
    /**
     * @param jobID The jobID to set.
     */
    public void setJobID(String jobID) {
        this.jobID = jobID;
    }
    
    /**
     * @return Returns the nodeInfo.
     */
    public String getNodeInfo() {
        return nodeInfo;
    }
    /**
     * @param nodeInfo The nodeInfo to set.
     */
    public void setNodeInfo(String nodeInfo) {
        this.nodeInfo = nodeInfo;
    }
    /**
     * @return Returns the hasLink.
     */
    public boolean getHasLink() {
        return hasLink;
    }
    /**
     * @param hasLink The hasLink to set.
     */
    public void setHasLink(boolean hasLink) {
        this.hasLink = hasLink;
    }
    
    /**
     * returns a Hashmap with fileName, jobID, action and nodeInfo set.
     */
    public HashMap getNameAndId(){
        HashMap nameAndId=new HashMap();
        nameAndId.put("file",fileName);
        nameAndId.put("jobid", this.jobID);
        nameAndId.put("action", this.action);
        nameAndId.put("node",nodeInfo);
        return nameAndId;
    }
    public HashMap getNodeNameAndID(){
        HashMap nameAndId=new HashMap();
        nameAndId.put("nodename",nodeName);
        nameAndId.put("jobid", this.jobID);
        // The action names what the next click should do: "close" while expanded, "open" while
        // collapsed.
        if (showChildren){
            nameAndId.put("action", "close");
        }else{
            nameAndId.put("action", "open");
        }
        
        return nameAndId;
    }
    
    /**
     * Matches on nodeName only, among direct children. Returns the first match or null.
     */
    public TreeNode getChild(String nodeId){
        TreeNode buffer;
        for(int i = 0; i < children.size(); i++){
            buffer = ( TreeNode )children.get(i);
            if ( buffer.getNodeName().equals(nodeId)){
                return buffer;
            }
        }
        return null;
    }
    
    /**
     * Searches depth-first, checking this node before its children. Only the first node matching
     * both name and jobID is toggled, and the search stops there. Returns false if no node in the
     * subtree matches.
     */
    public boolean toggleTreeNode(String name, String id){
    	if ((this.nodeName.equals(name))&&(this.jobID.equals(id))){
    		this.showChildren=!this.showChildren;
    		return true;
    	}else{
    		boolean ok=false;
    		for (int i=0;i<children.size();i++){
    			if(((TreeNode)children.get(i)).toggleTreeNode(name, id)){
    				ok=true;
    				break;
    			}
    		}
    		return ok;
    	}
    }
    
    /**
     * returns the child corresponding to the passed name(nodeName or fileName) and jobid 
     * @param name name of the wanted child
     * @param id jobID of the wanted child
     */
    public TreeNode getChild(String name,String id){
        TreeNode buffer;
        
        for(int i = 0; i < children.size(); i++){
            buffer = ( TreeNode )children.get(i);
            // && binds tighter than ||, so the jobID must match whichever of nodeName or fileName
            // matched.
            if ((buffer.getNodeName().equals(name))&& 
                    buffer.getJobID().equals(id)||
                    (buffer.getFileName().equals(name))&& 
                    buffer.getJobID().equals(id)                    
                    ){
                return buffer;
            }
        }
        return null;
    }
    /**
     * @return Returns the action.
     */
    public String getAction() {
        return action;
    }
    /**
     * @param action The action to set.
     */
    public void setAction(String action) {
        this.action = action;
    }
    /**
     * returns the level as a string.
     * @see java.lang.Integer#toString(int)
     */
    public String getLevel() {
        // The level is kept as an int and handed out as its decimal string.
        return Integer.toString(level);
    }
    /**
     * @param expressionDataFile The expressionDataFile to set.
     */
    public void setExpressionDataFile(String expressionDataFile) {
        this.expressionDataFile = expressionDataFile;
    }
    /**
     * @param expressionDataUrl The expressionDataUrl to set.
     */
    public void setExpressionDataUrl(String expressionDataUrl) {
        this.expressionDataUrl = expressionDataUrl;
    }
    
    /**
     * @return Returns the parentNode.
     */
    public TreeNode getParentNode() {
        return parentNode;
    }
    /**
     * @param parentNode The parentNode to set.
     */
    public void setParentNode(TreeNode parentNode) {
        this.parentNode = parentNode;
    }
    /**
     * @return Returns the fileName.
     */
    public String getFileName() {
        return fileName;
    }
    /**
     * @param fileName The fileName to set.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    /**
     * @return Returns the fontColor.
     */
    public String getFontColor() {
        return fontColor;
    }
    /**
     * @param fontColor The fontColor to set.
     */
    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
    /**
     * @return Returns the link.
     */
    public String getLink() {
        return link;
    }
    /**
     * @param link The link to set.
     */
    public void setLink(String link) {
        this.link = link;
    }

	/**
	 * @return Returns the valueObject.
	 */
	public MainValueObject getValueObject() {
		return valueObject;
	}
	/**
	 * @param valueObject The valueObject to set.
	 */
	public void setValueObject(MainValueObject valueObject) {
		this.valueObject = valueObject;
	}

	/**
	 * @return Returns the image.
	 */
	public String getImage() {
		return image;
	}
	/**
	 * @param image The image to set.
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @return Returns the content.
	 */
	public Vector getContent() {
		return content;
	}
	/**
	 * @param content The content to set.
	 */
	public void setContent(Vector content) {
		this.content = content;
	}

	/**
	 * @return Returns the saveable.
	 */
	public boolean isSaveable() {
		return saveable;
	}
	/**
	 * @param saveable The saveable to set.
	 */
	public void setSaveable(boolean saveable) {
		this.saveable = saveable;
	}

	/**
	 * Uses default serialization. The parentNode reference is written as well, so serializing any
	 * node writes the nodes linked from it.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
	    out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {  
	    in.defaultReadObject();
	}


}
