// Stand-in for the jlk licence library (not published): called by LicenseHandler in place of exiting when no licence is valid.
package jlk;

public interface LicenseHandlerExitDelegate {

	void exitApplication();
}
