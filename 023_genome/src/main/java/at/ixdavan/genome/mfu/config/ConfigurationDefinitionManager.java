package at.ixdavan.genome.mfu.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds one shared set of server and user definitions; every change to the server map is written
 * back to connection.xml.
 */
public class ConfigurationDefinitionManager {

	private HashMap connectionMap = null;
	private int serverid = 0;
	private static ConfigurationDefinitionManager instance_ = null;
	private ArrayList users;



	public static ConfigurationDefinitionManager getInstance(){
		// Whichever getInstance overload runs first fixes the source; later calls return that same
		// instance and ignore their argument.
		if (instance_ == null){
			instance_ = new ConfigurationDefinitionManager(null);
		}
		return instance_;
	}


	public static ConfigurationDefinitionManager getInstance(ConfigurationReaderInterface configReader){
		if (instance_ == null){
			instance_ = new ConfigurationDefinitionManager(configReader);
		}
		return instance_;
	}


	/**
	 * @param htmlsource the source to read the definitions from; if null, they are read from the XML configuration
	 */
	private ConfigurationDefinitionManager(ConfigurationReaderInterface htmlsource) {
		// Fields are still null while the constructor runs, so this branch is never taken.
		if (connectionMap != null && users != null){
			System.out.println("connectionMap" + connectionMap.values());
		} else if (htmlsource != null){
			this.connectionMap = htmlsource.getAllServerDefinitions();
			this.users = htmlsource.getAllUserDefinitions();
		} else {
			XMLUtility xmlUtility = new XMLUtility();
			this.connectionMap = xmlUtility.getAllServerDefinitions();
			this.users = xmlUtility.getAllUserDefinitions();
		}
	}
	

	public ServerDefinition getServerDefinitionByName(String name){
		return (ServerDefinition) connectionMap.get(name);
	}
	
	
	/**
	 * @return a HashMap containing all ServerDefinitions with the servername as key
	 */
	public HashMap getAllDefinitions(){
		return connectionMap;
	}
	
	/**
	 * @return a list of users
	 */
	public ArrayList getUsers() {
		return users;
	}
	/**
	 * @param users the users to set
	 */
	public void setUsers(ArrayList users) {
		this.users = users;
	}
	/**
	 * 
	 * @param connectionMap a HashMap with servername as key
	 * @return a list, containing the server-names, retrieved from the keys of the map
	 */
	public ArrayList getServerNames(HashMap connectionMap){
		Set serverSet = connectionMap.keySet();
		ArrayList <String> serverList = new ArrayList <String> ();
		Iterator iter = serverSet.iterator();
		while (iter.hasNext()){
			String serverName = (String) iter.next();
			serverList.add(serverName);
		}
		return serverList;
	}
		
	/**
	 * @param newServerDefinition
	 * @return the added ServerDefinition
	 */
	public ServerDefinition addServerDefinition (ServerDefinition newServerDefinition){
		// Ids start at 0 per manager and are not checked against ids assigned when the map was
		// loaded.
		newServerDefinition.setServerid(serverid++);
		connectionMap.put(newServerDefinition.getName(), newServerDefinition);
		// Saves the whole map each time, so the file always mirrors connectionMap.
		saveAllServerDefinitions(connectionMap);
		return newServerDefinition;
	}

	/**
	 * @param serverDefinition the ServerDefinition to remove
	 */
	public void deleteServerDefinition (ServerDefinition serverDefinition){
		// Removal is by name only, so any definition with the same name is dropped.
		connectionMap.remove(serverDefinition.getName());
		saveAllServerDefinitions(connectionMap);
	}
	
	
	/**
	 * @param connectionMap of ServerDefinitions
	 */
	private void saveAllServerDefinitions(HashMap connectionMap) {
		// Always writes through XMLUtility, even when the definitions came from another source.
		ConfigurationReaderInterface  xmlUtility = new XMLUtility();
		xmlUtility.writeDefinition(connectionMap, users);
		// The reread result is discarded; connectionMap keeps the in-memory state.
		xmlUtility.getAllServerDefinitions();

	}

	/**
	 * @param userName the user to add
	 * 
	 */
	public void addUserDefinition(String userName) {
		// When either collection is missing, the name is not added; both are reloaded from XML
		// instead.
		if (this.connectionMap != null && this.users != null){
			this.users.add(userName);
			ConfigurationReaderInterface xmlUtility = new XMLUtility();
			xmlUtility.writeDefinition(connectionMap, users);
		} else {
			ConfigurationReaderInterface xmlUtility = new XMLUtility();
			this.connectionMap = xmlUtility.getAllServerDefinitions();
			this.users = xmlUtility.getAllUserDefinitions();
		}
	}

	


}
