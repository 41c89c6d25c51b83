// Stand-in for the jlk licence library (not published). It finds no valid licence, ever: it makes and accepts no key.
package jlk;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Holds the settings an application hands over and refuses every licence. When a check finds no
 * valid licence, the refusal is reported and the exit delegate is called; without a delegate the
 * process ends, as it would with the real library.
 */
public class LicenseHandler {

	private static LicenseMatrix licenseArray;
	private static Icon applicationIcon;
	private static String appName = "";
	private static String[] moduleNames = new String[0];
	private static int requiredVersion;
	private static boolean uiEnabled;
	private static boolean demoModeEnabled;
	private static boolean useRoamingProfileEnabled;
	private static String demoLicenseString;
	private static Vector forbiddenKeyMD5Hashes = new Vector();
	private static LicenseHandlerExitDelegate exitDelegate;

	private LicenseHandler() {
	}

	public static void setLicenseArray(LicenseMatrix matrix) {
		licenseArray = matrix;
	}

	public static void setApplicationIcon(Icon icon) {
		applicationIcon = icon;
	}

	public static void setAppName(String name) {
		appName = name;
	}

	public static void setModuleNames(String[] names) {
		moduleNames = names;
	}

	public static void setRequiredVersion(int version) {
		requiredVersion = version;
	}

	public static void setUIEnabled(boolean enabled) {
		uiEnabled = enabled;
	}

	public static void setDemoModeEnabled(boolean enabled) {
		demoModeEnabled = enabled;
	}

	public static void setUseRoamingProfileEnabled(boolean enabled) {
		useRoamingProfileEnabled = enabled;
	}

	public static void setDemoLicenseString(String licenseString) {
		demoLicenseString = licenseString;
	}

	public static void setForbiddenKeyMD5Hashes(Vector hashes) {
		forbiddenKeyMD5Hashes = hashes;
	}

	public static void setExitDelegate(LicenseHandlerExitDelegate delegate) {
		exitDelegate = delegate;
	}

	/** Writes the licence string and user name into the folder; they are never taken as valid. */
	public static void writeLicenseStringAndUserName(File licenseFolder, String licenseString, String userName) {
		licenseFolder.mkdirs();
		try (java.io.PrintWriter out = new java.io.PrintWriter(new File(licenseFolder, "license.txt"), "UTF-8")) {
			out.println(userName);
			out.println(licenseString);
		} catch (java.io.IOException e) {
			System.err.println("Could not write the licence file: " + e.getMessage());
		}
	}

	/** Finds no valid licence in the folder: reports it, calls the exit delegate and throws, or exits without one. */
	public static void checkLicenseInFolder(File licenseFolder) {
		refuse("No valid licence for " + appName + " in " + licenseFolder);
	}

	/** Shows the refusal; no licence is ever accepted, so the answer is always false. */
	public static boolean showLicenseDialog() {
		report("No valid licence for " + appName + ".");
		return false;
	}

	/** Registration is not offered by this stand-in. */
	public static boolean showRegisterDialog() {
		report("Registration is not available for " + appName + ".");
		return false;
	}

	public static boolean isDemoLicenseUsed() {
		return false;
	}

	public static boolean isRelicenseAllowed() {
		return false;
	}

	public static boolean isRegistrationEnabled() {
		return false;
	}

	public static ResourceBundle getLicenseStrings() {
		return CAPTIONS;
	}

	public static ResourceBundle getCaptions() {
		return CAPTIONS;
	}

	private static void refuse(String message) {
		// Without a delegate the process ends here, so the refusal is shown wherever there is a display.
		report(message, uiEnabled || exitDelegate == null);
		if (exitDelegate != null) {
			exitDelegate.exitApplication();
			// The delegate keeps the host running; the caller must still not go on as licensed.
			throw new IllegalStateException("Please get a valid licence for " + appName + ".");
		} else {
			System.exit(1);
		}
	}

	private static void report(String message) {
		report(message, uiEnabled);
	}

	private static void report(String message, boolean shown) {
		System.err.println(message);
		if (shown && !GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(null, message, appName + " licence", JOptionPane.ERROR_MESSAGE, applicationIcon);
		}
	}

	private static final ResourceBundle CAPTIONS = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[][] {{"LICENSE_TITLE", "Licence"}, {"LICENSE_SERIAL", "Serial"},
					{"LICENSE_HOST_ID", "Host ID"}, {"LICENSE_OWNER", "Owner"}, {"LICENSE_TYPE", "Type"},
					{"LICENSE_OK", "OK"}, {"LICENSE_RELICENSE", "Relicense"}, {"COL_MODULE", "Module"},
					{"COL_MODE", "Mode"}, {"COL_EXPDATE", "Expires"}};
		}
	};
}
