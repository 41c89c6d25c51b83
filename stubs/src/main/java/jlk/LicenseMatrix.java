// Stand-in for the jlk licence library (not published): the key permutation data an application hands to LicenseHandler.
package jlk;

public interface LicenseMatrix {

	String getApplicationName();

	String[] getPermArray();

	int getPermArrayChecksum();

	int getRollPermArray();

	int[] getHexArray();
}
