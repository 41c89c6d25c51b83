/*
 * Splits a string on the first character of the delimiter, which is a tab by default, storing
 * every token up front. Tokens are then read by index, or in order through a cursor that only
 * moves forward.
 */
package at.ixdavan.genome.util;

import java.util.Vector;

public class StringTokenizer {
  private Vector tokens = new Vector();
  private int position = 0;

  public StringTokenizer(String s) {
    this(s, "\t");
  }    

  public StringTokenizer(String s, String d) {
    String token = new String();
    int nr = 0;
    // The appended delimiter makes the loop flush the last token. Adjacent delimiters yield empty
    // tokens, so "a\t\tb" gives "a", "", "b". An empty d throws at charAt(0).
    s = s+d.charAt(0);
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == d.charAt(0)) {
	tokens.add(nr, token);
	nr++;
	token = new String();
      } else {
	token = token + s.charAt(i);
      }
    }
  }
  public String getToken(int pos) {
    if (pos < tokens.size()) {
      return (String)tokens.get(pos);
    } else {
      return null;
    }
  }
  public String nextToken() {
    return getToken(position++);
  }
  public boolean hasMoreTokens() {
    if (position < tokens.size()) {
      return true;
    }
    return false;
  }
  public int getCount() {
    return tokens.size();
  }
  public int countTokens() {
    return tokens.size();
  }
  public Vector getTokenVector() {
    return tokens;
  }
}
