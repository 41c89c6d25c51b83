// Stand-in for the install4j installer runtime: the installer's view of the installation variables.
package com.install4j.api.context;

public interface InstallerContext {

    /** The value of an installer variable, null when it is not set. */
    Object getVariable(String name);

    void setVariable(String name, Object value);

    /** True when the variable holds Boolean.TRUE or the text "true" (any case). */
    boolean getBooleanVariable(String name);
}
