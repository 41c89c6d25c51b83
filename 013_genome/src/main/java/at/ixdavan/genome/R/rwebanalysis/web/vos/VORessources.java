package at.ixdavan.genome.R.rwebanalysis.web.vos;

/**
 * The fields are public and non-final, so any caller can replace them.
 */
public class VORessources {
    /* description of Benjamini Hochberg: Multiple testing correction. */
    public static String MULTTEST_DESCRIPTION_BH = "";
}
