package at.ixdavan.genome.R.rwebanalysis.web;

import at.ixdavan.genome.R.rwebanalysis.web.beans.RWebUserProperties;
import at.ixdavan.genome.R.rwebanalysis.web.navigationtree.MutableTreeNode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

public class UserDataObject extends ActionForm implements Serializable {
private MutableTreeNode navigationTree;
public static String sessionName="userDataObject"; 
/**
 * Stored as a string, default "0".
 */
private String securityLevel ="0";
private Vector analysis= new Vector();
private String username="";

private RWebUserProperties userProperties = new RWebUserProperties();


public Vector getAnalysisVector(){
	return analysis;
}

public void setAnalysisVector(Vector vect){
	this.analysis=vect;
}

/**
 * @return Returns the navigationTree.
 */
public MutableTreeNode getNavigationTree() {
    return navigationTree;
}


public String getSecurityLevel(){
	return securityLevel;
}


/**
 * @param navigationTree The navigationTree to set.
 */
public void setNavigationTree(MutableTreeNode navigationTree) {
    this.navigationTree = navigationTree;
}

public void setSecurityLevel(String securityLevel){
	this.securityLevel=securityLevel;
}


/**
 * Default serialization requires navigationTree, userProperties and the analysis elements to be
 * Serializable.
 */
private void writeObject(java.io.ObjectOutputStream oos)
        throws IOException {
    oos.defaultWriteObject();
}

private void readObject(java.io.ObjectInputStream ois)
        throws ClassNotFoundException, IOException {
    ois.defaultReadObject();
}


/**
 * @return Returns the username.
 */
public String getUsername() {
    return username;
}


/**
 * @param username The username to set.
 */
public void setUsername(String username) {
    this.username = username;
}

/**
 * return the directory where the user stores his files (taken from the Constants) 
 */
public String getUserDirectory(){
    // Result is PATH_TO_USER_DIRS + username + "/", so PATH_TO_USER_DIRS must end with a
    // separator. An empty username gives the base directory itself.
    return CARMAwebConstants.PATH_TO_USER_DIRS+getUsername()+"/";
    
}


/**
 * @return Returns the userProperties.
 */
public RWebUserProperties getUserProperties() {
    return userProperties;
}


/**
 * @param userProperties The userProperties to set.
 */
public void setUserProperties(RWebUserProperties userProperties) {
    this.userProperties = userProperties;
}
}
