/*
 * Keeps objects under string keys in one shared instance, created on the first getInstance call.
 * The map is wrapped as synchronized, so each get and put locks it.
 */
package at.ixdavan.genome.genesis.web.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DataContainer
{
    // content hold various datasets of users temporarily
    private Map content;
    private static DataContainer singleton;
    
    public static DataContainer getInstance()
    {
	if (singleton == null) 
	{
	    singleton = new DataContainer();
	}
	return singleton;
    }

    public DataContainer()
    {
	content = Collections.synchronizedMap(new HashMap());
    }

    public Object getContent(String key)
    {
	// Returns null for an unknown key; a put with an existing key replaces the earlier object.
	return content.get(key);
    }
    
    public void addToContent(String key, Object obj)
    {
	System.out.println("JO -> [DataContainer] @addToContent: to be added: "+key);
	content.put(key,obj);
    }
}
