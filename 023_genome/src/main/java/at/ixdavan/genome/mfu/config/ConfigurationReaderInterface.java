/*
 * Contract for sources that read and write server and user definitions and expose login
 * credentials.
 */
package at.ixdavan.genome.mfu.config;

import java.util.ArrayList;
import java.util.HashMap;

public interface ConfigurationReaderInterface {
	
	public HashMap getAllServerDefinitions();
	
	public void writeDefinition(HashMap conMap, ArrayList list);
	
	public ArrayList getAllUserDefinitions();
	
	public String getUserName();
	public String getPassword();
	
}
