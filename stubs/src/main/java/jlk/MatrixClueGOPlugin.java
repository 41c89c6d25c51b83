// Stand-in for the jlk licence library (not published): the ClueGO plug-in's licence matrix. It carries no key data.
package jlk;

public class MatrixClueGOPlugin implements LicenseMatrix {

	public String getApplicationName() {
		return "ClueGO";
	}

	public String[] getPermArray() {
		return new String[0];
	}

	public int getPermArrayChecksum() {
		return 0;
	}

	public int getRollPermArray() {
		return 0;
	}

	public int[] getHexArray() {
		return new int[0];
	}
}
