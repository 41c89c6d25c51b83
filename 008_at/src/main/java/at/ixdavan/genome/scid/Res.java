package at.ixdavan.genome.scid;

import java.util.ListResourceBundle;

/**
 * Matrix to associate strings with various Object.
 * Handled via java's ListResourceBundle stuff
 */
public class Res extends ListResourceBundle {

  /**
   * Each row is a lookup key followed by its display text.
   */
  final static Object[][] contents = new String[][] {
    {"Question", "Question"},
    {"criteria", "Criteria"},
    {"notes", "Notes"}
  };

  public Object[][] getContents()
  {
    return contents;
  }

}
