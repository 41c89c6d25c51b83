// Stand-in for the install4j installer runtime: the uninstaller's view of the installation variables.
package com.install4j.api.context;

public interface UninstallerContext {

    /** The value of an installer variable, null when it is not set. */
    Object getVariable(String name);
}
