package at.ixdavan.genome.biojava;

public class BioJava {

	public static final String VERSION_1_0 = "1.0";
	
	private static final String[] versions;
	
	static {
		versions = new String[1];
		versions[0] = VERSION_1_0;
	}
	
	/** BioJava only has static methods. */
	private BioJava() {
		
	}

	/**
	 * Gives back all the versions of BioJava available.
	 * 
	 * @return all the versions of BioJava available.
	 */
	public static String[] getVersions() {
		// Returns the internal array itself, so a caller that writes into it changes what every
		// later caller sees.
		return versions;
	}

	/**
	 * Gives back the current version which is the newest one.
	 * 
	 * @return the current version which is the newest one.
	 */
	public static String getCurrentVersion() {
		return VERSION_1_0;
	}

	/**
	 * Checks if the given version is the current version.
	 * 
	 * @param version
	 *            The version to be checked.
	 * @return true if version is the current version, false otherwise.
	 */
	public static boolean isVersion(String version) {
		// compareTo throws NullPointerException when version is null, so callers must not pass
		// null.
		if (getCurrentVersion().compareTo(version) == 0) {
			return true;
		}
		return false;
	}

}
