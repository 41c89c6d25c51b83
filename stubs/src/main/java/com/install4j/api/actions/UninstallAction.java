// Stand-in for the install4j installer runtime: an action of the uninstaller.
package com.install4j.api.actions;

public interface UninstallAction {
}
