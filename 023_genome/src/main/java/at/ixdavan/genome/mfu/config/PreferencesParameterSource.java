/*
 * Stores server and user definitions in the per-user Java Preferences tree under this class's
 * package node. Servers live as child nodes of a servers node, each holding a name key and a url
 * key; users live as keys of a users node. Reading rebuilds the map and list from those nodes, and
 * writeDefinition mirrors a given map and list back, pruning whatever they no longer contain.
 * Credentials are not kept here, so both getters return null.
 */
package at.ixdavan.genome.mfu.config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesParameterSource implements ConfigurationReaderInterface{
	
	public final String SERVER_NAME = "name";
	public final String SERVER_URL = "url";
	
	private String servers_root= null;
	private String users_root= null;

	/**
	 * This is the per-user node for this package. Both root paths are absolute paths built from
	 * it, so prefs.node(...) resolves them from the tree root.
	 */
	Preferences prefs = Preferences.userNodeForPackage(getClass());

	
	
	
	public PreferencesParameterSource(){
		// Paths are joined with "/", the separator Preferences paths use.
		servers_root = prefs.absolutePath() +  "/" + "servers";
		users_root = prefs.absolutePath() +  "/" + "users";
	}
	
	
	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllServerDefinitions()
	 */
	public HashMap getAllServerDefinitions() {
		HashMap serverdefinition = new HashMap();
		
		Preferences servers_prefs = prefs.node(servers_root);

		if(servers_prefs != null){
			try {
				String[] children = servers_prefs.childrenNames();
				if(children != null){
					for(int count = 0; count < children.length; count++){
						// Ids follow the order of childrenNames, counting from 0, so they can
						// change when servers are added or removed. Missing keys fall back to the
						// default texts. Since entries are keyed by the stored name, two nodes
						// with the same name key leave only the later one.
						Preferences server_pref = prefs.node(servers_root + "/" + children[count]);
						ServerDefinition serverDefinition = new ServerDefinition();
						serverDefinition.setName(server_pref.get(SERVER_NAME, "iLAP @ your site"));
						serverDefinition.setUrl(server_pref.get(SERVER_URL, "http://your.server.org"));
						serverDefinition.setServerid(count);
						serverdefinition.put(serverDefinition.getName(), serverDefinition);
					}
				}
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
		return serverdefinition;
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllUserDefinitions()
	 */
	public ArrayList getAllUserDefinitions() {
		ArrayList usersArrayList = new ArrayList();
		
		Preferences users_prefs = prefs.node(users_root);
		
		if(users_prefs != null){
			try {
				// Only key names are read; each key is one user name, and its value is ignored.
				String[] users = users_prefs.keys();
				if(users != null && users.length > 0){
					for(int count = 0; count < users.length; count++){
						UserDefinition userDef = new UserDefinition();
						userDef.setUser(users[count]);
					   usersArrayList.add(userDef);
					}
				}
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}

		return usersArrayList;
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getPassword()
	 */
	public String getPassword() {
		return null;
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getUserName()
	 */
	public String getUserName() {
		return null;
	}

	@Override
	public void writeDefinition(HashMap conMap, ArrayList users) {
		Preferences servers_prefs = prefs.node(servers_root);
		if(servers_prefs != null && conMap != null){
			// Server nodes whose name is not a key of the map are removed; the others are updated
			// or added.
			try {
				String[] children = servers_prefs.childrenNames();
				for(int count = 0; count < children.length; count++){
					if(!conMap.containsKey(children[count])){
						servers_prefs.node(children[count]).removeNode();
					}
				}
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
			Iterator it = conMap.keySet().iterator();
			while(it.hasNext()){
				String server_name = (String) it.next();
				ServerDefinition serverDefinition = (ServerDefinition) conMap.get(server_name);
				// Each server node is named after its map key, which is what the pruning above
				// compares against. The id is not stored, so it is reassigned on the next read.
				Preferences server_node = servers_prefs.node(servers_root + "/" + server_name);
				server_node.put(SERVER_NAME, serverDefinition.getName());
				server_node.put(SERVER_URL, serverDefinition.getUrl());
			}
			try {
				servers_prefs.flush();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
		
		Preferences users_prefs = prefs.node(users_root);
		if(users_prefs != null && users != null){
			try {
				// Removing and recreating the users node drops every user not in the given list
				// before the remaining ones are written back.
				users_prefs.removeNode();
				users_prefs = prefs.node(users_root);
				Iterator it = users.iterator();
				while(it.hasNext()){
					UserDefinition userDef = (UserDefinition) it.next();
					users_prefs.put(userDef.getUser(), userDef.getUser());
				}
				users_prefs.flush();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
		
	}

}
