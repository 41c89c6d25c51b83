// Stand-in for the install4j installer runtime: a context that keeps the installer variables of one run in memory.
package com.install4j.api.context;

import java.util.HashMap;
import java.util.Map;

/**
 * The variables of one installer or uninstaller run, set by the installer (sys.*), by the
 * screens and by the scripts themselves.
 */
public class VariableContext implements InstallerContext, UninstallerContext {

    private final Map<String, Object> variables = new HashMap<String, Object>();

    public Object getVariable(String name) {
        return variables.get(name);
    }

    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    public boolean getBooleanVariable(String name) {
        Object value = variables.get(name);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }
}
