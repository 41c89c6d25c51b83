/*
 * Shares objects between callers as a single process-wide map from string keys to values, reached
 * through getInstance.
 */
package at.ixdavan.genome.genesis.web.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DataContainer {

    /**
     * A synchronized map makes each get and put atomic; putting an existing key replaces its
     * value, and getContent returns null for an absent key.
     */
    private Map content = Collections.synchronizedMap(new HashMap());
    private static DataContainer singleton;

    public static DataContainer getInstance() {
        if (singleton == null) singleton = new DataContainer();
        return singleton;
    }

    public Object getContent(String key) {
        return this.content.get(key);
    }

    public void addToContent(String key, Object obj) {
        System.out.println("JO -> [DataContainer] @addToContent: to be added: " + key);
        this.content.put(key, obj);

    }
}
