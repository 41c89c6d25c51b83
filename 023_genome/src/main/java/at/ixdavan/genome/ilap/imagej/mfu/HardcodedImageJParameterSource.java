/*
 * Supplies the upload tool's configuration from fixed values rather than reading any store.
 * getAllServerDefinitions builds three server definitions keyed by name: one from the
 * constructor's name and URL with id 1, plus a localhost entry (id 2) and a demo entry (id 3).
 * getAllUserDefinitions wraps the stored user name in a single-entry list. The password is
 * reachable only through its getter. writeDefinition has an empty body, so nothing is persisted.
 */
package at.ixdavan.genome.ilap.imagej.mfu;

import at.ixdavan.genome.mfu.config.ConfigurationReaderInterface;
import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.mfu.config.UserDefinition;

import java.util.ArrayList;
import java.util.HashMap;

public class HardcodedImageJParameterSource implements ConfigurationReaderInterface {
	private String userName_;
	private String password_;
	private String serverName_;
	private String url_;
	
	/**
	 * User name and password stay null here, so getAllUserDefinitions returns a definition without
	 * a user set.
	 */
	public HardcodedImageJParameterSource() {
		serverName_ = "iLAP@Genome";
		url_ = "https://main.server.example/app/soap/MultipleFileUpload";
	}

	public HardcodedImageJParameterSource(String userName, String password, String serverName, String url) {
		userName_ = userName;
		password_ = password;
		serverName_ = serverName;
		url_ = url;
	}
	
	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllServerDefinitions()
	 */
	public HashMap getAllServerDefinitions() {
		// Keyed by definition name, so a later put with the same name replaces an earlier one. For
		// example, a constructor server name of "iLAP@Localhost" is overwritten by the fixed
		// localhost entry and the map ends up with two entries.
		HashMap serverdefinition = new HashMap();
		ServerDefinition serverDefinition = new ServerDefinition();
		serverDefinition.setName(serverName_);
		serverDefinition.setUrl(url_);
		serverDefinition.setServerid(1);
		serverdefinition.put(serverDefinition.getName(), serverDefinition);
		
		//The local one
		serverDefinition = new ServerDefinition();
		serverDefinition.setName("iLAP@Localhost");
		serverDefinition.setUrl("http://localhost:8080/iLAP/soap/MultipleFileUpload");
		serverDefinition.setServerid(2);
		serverdefinition.put(serverDefinition.getName(), serverDefinition);
		
		//The test one
		serverDefinition = new ServerDefinition();
		serverDefinition.setName("iLAPDemo@Genome");
		serverDefinition.setUrl("https://demo.server.example/app/soap/MultipleFileUpload");
		serverDefinition.setServerid(3);
		serverdefinition.put(serverDefinition.getName(), serverDefinition);		

		return serverdefinition;
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllUserDefinitions()
	 */
	public ArrayList getAllUserDefinitions() {
		ArrayList usersArrayList = new ArrayList();
		UserDefinition userDef = new UserDefinition();
		// With a null user name the UserDefinition keeps whatever user it was created with.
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
