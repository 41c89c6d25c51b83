/*
 * Presents one fixed set of login parameters, given at construction, as a configuration source.
 * Reading yields a single server and a single user built from those values, and the credentials
 * come back unchanged. Writing is ignored. Each call builds fresh objects with identical content.
 */
package at.ixdavan.genome.mfu.config;

import java.util.ArrayList;
import java.util.HashMap;

public class HTMLParameterSource implements ConfigurationReaderInterface{
	
	private String userName_ ;
	private String password_ ;
	private String serverName_ ;
	private String url_ ;

	public HTMLParameterSource(String userName, String password, String serverName, String url){
		 this.userName_ = userName;
		 this.password_ = password;
		 this.serverName_ = serverName;
		 this.url_ = url;
	}
	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllServerDefinitions()
	 */
	public HashMap getAllServerDefinitions() {
		HashMap serverdefinition = new HashMap();
		ServerDefinition serverDefinition = new ServerDefinition();
		serverDefinition.setName(serverName_);
		serverDefinition.setUrl(url_);
		// The id is always 1 because this source holds exactly one server; the map has one entry
		// keyed by serverName_, even when that name is null.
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
		// Only the user name goes into the definition; the password stays reachable solely through
		// getPassword.
		userDef.setUser(userName_);
		usersArrayList.add(userDef);
		return usersArrayList;
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getUserName()
	 */
	public String getUserName() {
		return userName_;
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getPassword()
	 */
	public String getPassword() {
		return password_;
	}

	@Override
	public void writeDefinition(HashMap conMap, ArrayList list) {
		// read-only source, nothing is written
		
	}

}
