/*
 * Two int constants, indexes 0 and 1, naming license file failures.
 */
package com.borland.product;

public class ResIndex {
    public static final int CannotFindLicense = 0;
    public static final int CorruptedLicenseFile = 1;
}
