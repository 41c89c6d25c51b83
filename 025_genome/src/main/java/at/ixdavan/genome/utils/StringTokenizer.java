/*
 * Splits a string on one delimiter character into a list of tokens at construction, then serves
 * them by index or in order through a cursor that nextToken advances.
 */
package at.ixdavan.genome.utils;

import java.util.Vector;

public class StringTokenizer {
	private Vector tokens = new Vector();
	private String str;
	private int currToken = 0;

	public StringTokenizer(String str, char tokenDelimiter) {
		String token = new String();
		int nr = 0;

		// Appending one delimiter flushes the last token, so "a,,b" with ',' gives "a", "", "b",
		// and an empty input gives one empty token.
		str = str + tokenDelimiter;

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == tokenDelimiter) {
				tokens.add(nr, token);
				nr++;
				token = new String();
			} else {
				token = token + str.charAt(i);
			}
		}
	}

	public StringTokenizer(String str) {
		this(str, '\t');
	}

	public int getCount() {
		return tokens.size();
	}

	/**
	 * Only the upper bound is checked; a negative pos reaches Vector.get and throws.
	 */
	public String getToken(int pos) {
		if (pos < tokens.size()) {
			return (String) tokens.get(pos);
		} else {
			return null;
		}
	}
	
	public Vector getTokenVector() {
	    return this.tokens;
	}

	public boolean hasMoreTokens() {
		if (currToken < tokens.size()) {
			return true;
		} else {
			return false;
		}
	}

	public String nextToken() {
		return getToken(currToken++);
	}

}
