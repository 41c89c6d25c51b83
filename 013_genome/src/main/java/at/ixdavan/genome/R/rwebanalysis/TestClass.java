/*
 * Declares an empty public class with no fields or methods.
 */
package at.ixdavan.genome.R.rwebanalysis;

public class TestClass {
}
