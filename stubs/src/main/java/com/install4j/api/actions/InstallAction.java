// Stand-in for the install4j installer runtime: an action of the installer.
package com.install4j.api.actions;

public interface InstallAction {
}
