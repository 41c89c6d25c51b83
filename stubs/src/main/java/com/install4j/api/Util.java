// Stand-in for the install4j installer runtime: platform checks for scripts.
package com.install4j.api;

/**
 * The platform the installer runs on, from the os.name system property. The installer media run
 * on the platform they were built for, so the installer checks follow the platform checks.
 */
public class Util {

    private static String osName() {
        return System.getProperty("os.name", "").toLowerCase();
    }

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }

    public static boolean isMacOS() {
        return osName().startsWith("mac");
    }

    public static boolean isWindowsInstaller() {
        return isWindows();
    }

    public static boolean isMacosInstaller() {
        return isMacOS();
    }
}
