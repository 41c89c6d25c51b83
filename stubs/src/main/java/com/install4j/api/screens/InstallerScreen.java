// Stand-in for the install4j installer runtime: a screen of the installer.
package com.install4j.api.screens;

public interface InstallerScreen {
}
