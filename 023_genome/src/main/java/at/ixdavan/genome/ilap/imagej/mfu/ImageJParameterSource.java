/*
 * Supplies the upload tool's configuration from fixed or constructor-given values.
 * getAllServerDefinitions returns a map with exactly one server definition, id 1, keyed by its
 * name. getAllUserDefinitions returns a one-entry list carrying the stored user name. The password
 * is only exposed by its getter, and writeDefinition has an empty body, so nothing is saved.
 */
package at.ixdavan.genome.ilap.imagej.mfu;

import at.ixdavan.genome.mfu.config.ConfigurationReaderInterface;
import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.mfu.config.UserDefinition;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageJParameterSource implements ConfigurationReaderInterface {
	private String userName_;
	private String password_;
	private String serverName_;
	private String url_;
	
	/**
	 * Server name and URL get fixed values, while user name and password stay null.
	 */
	public ImageJParameterSource() {
		serverName_ = "iLAP@Genome";
		url_ = "https://main.server.example/app/soap/MultipleFileUpload";
	}

	public ImageJParameterSource(String userName, String password, String serverName, String url) {
		userName_ = userName;
		password_ = password;
		serverName_ = serverName;
		url_ = url;
	}
	
	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllServerDefinitions()
	 */
	public HashMap getAllServerDefinitions() {
		HashMap serverdefinition = new HashMap();
		ServerDefinition serverDefinition = new ServerDefinition();
		serverDefinition.setName(serverName_);
		serverDefinition.setUrl(url_);
		serverDefinition.setServerid(1);
		serverdefinition.put(serverDefinition.getName(), serverDefinition);
		
		return serverdefinition;
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllUserDefinitions()
	 */
	public ArrayList getAllUserDefinitions() {
		ArrayList usersArrayList = new ArrayList();
		UserDefinition userDef = new UserDefinition();
		// A null user name leaves the UserDefinition's user unset, but the list still holds one
		// entry.
		if(userName_ != null) userDef.setUser(userName_);
		usersArrayList.add(userDef);
		return usersArrayList;
	}
	
	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#writeDefinition(java.util.HashMap, java.util.ArrayList)
	 */
	public void writeDefinition(HashMap conMap, ArrayList list) {

	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName_;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password_;
	}

}
