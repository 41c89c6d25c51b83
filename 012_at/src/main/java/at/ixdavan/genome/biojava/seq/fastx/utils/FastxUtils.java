/*
 * Derives a sample name from the file names of a paired-end pair. Each path is cut to a prefix by
 * getPrefix, which takes a file name and runs it through the subclass's removeAllSuffixes. The
 * mate-1 and mate-2 suffixes fixed by the constructor are then checked and cut out.
 * getPESampleName requires both prefixes to reduce to the same name, while removePESuffix strips
 * whichever mate suffix ends one name.
 */
package at.ixdavan.genome.biojava.seq.fastx.utils;

import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.util.FileUtils;

public abstract class FastxUtils
{
  private final String p1Suffix;
  private final String p2Suffix;

  public FastxUtils(String p1Suffix, String p2Suffix)
  {
    this.p1Suffix = p1Suffix;
    this.p2Suffix = p2Suffix;
  }

  public String getP1Suffix()
  {
    return this.p1Suffix;
  }

  public String getP2Suffix()
  {
    return this.p2Suffix;
  }

  public abstract String removeAllSuffixes(String name);

  /**
   * Gives null when FileUtils.getFileName gives null; otherwise the result depends on the
   * subclass's removeAllSuffixes.
   */
  public String getPrefix(String filename)
  {
    String result = FileUtils.getFileName(filename);
    if (result != null) {
      result = removeAllSuffixes(result);
    }
    return result;
  }

  /**
   * Example with suffixes "_R1" and "_R2": prefixes "s1_R1" and "s1_R2" both reduce to "s1", which
   * is returned; prefixes "s1_R1" and "s2_R2" throw because "s1" differs from "s2".
   */
  public String getPESampleName(String pair1, String pair2) throws PENameFormatException {
    if ((pair1 == null) || (pair2 == null)) {
      throw new PENameFormatException("required parameter not set: pair1, pair2");
    }
    String prefixPair1 = getPrefix(pair1);
    String prefixPair2 = getPrefix(pair2);
    // The suffix only has to occur somewhere in the prefix, not at its end; this check also
    // guarantees that the removal helpers below find an index.
    if (!checkSuffix(prefixPair1, this.p1Suffix)) {
      throw new PENameFormatException("PE suffix incorrect: " + pair1);
    }
    if (!checkSuffix(prefixPair2, this.p2Suffix)) {
      throw new PENameFormatException("PE suffix incorrect: " + pair2);
    }
    String sampleName = removeP1Suffix(prefixPair1);
    // Each mate loses only its last suffix occurrence, so a sample name that itself contains a
    // suffix is kept intact on both sides.
    if (!sampleName.equals(removeP2Suffix(prefixPair2))) {
      throw new PENameFormatException("sampleNames are not equal: " + pair1 + ", " + pair2);
    }
    return sampleName;
  }

  /**
   * A null test string counts as lacking the suffix.
   */
  private boolean checkSuffix(String testString, String suffix) {
    if ((testString != null) && (testString.contains(suffix))) {
      return true;
    }
    return false;
  }

  public String removePESuffix(String peName) {
    String trimmedName = new String(peName);
    trimmedName = getPrefix(trimmedName);
    if (trimmedName.endsWith(this.p1Suffix)) {
      trimmedName = removeP1Suffix(trimmedName);
    }
    // Runs only when the mate-1 suffix is absent, so at most one suffix is removed.
    else if (trimmedName.endsWith(this.p2Suffix)) {
      trimmedName = removeP2Suffix(trimmedName);
    }
    return trimmedName;
  }

  /**
   * Cuts out the last occurrence of the mate-1 suffix, e.g. "a_R1b_R1" becomes "a_R1b"; callers
   * must ensure the suffix occurs, since lastIndexOf then gives -1 and substring throws.
   */
  private String removeP1Suffix(String p1Name) {
    int indexOfSuffix = p1Name.lastIndexOf(this.p1Suffix);
    return p1Name.substring(0, indexOfSuffix) + p1Name.substring(indexOfSuffix + this.p1Suffix.length(), p1Name.length());
  }

  private String removeP2Suffix(String p2Name) {
    int indexOfSuffix = p2Name.lastIndexOf(this.p2Suffix);
    return p2Name.substring(0, indexOfSuffix) + p2Name.substring(indexOfSuffix + this.p2Suffix.length(), p2Name.length());
  }
}
