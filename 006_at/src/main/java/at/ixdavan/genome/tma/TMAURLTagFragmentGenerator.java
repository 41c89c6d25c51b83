/*
 * Wraps each image-map area's URL text, unchanged, in a double-quoted href attribute.
 */
package at.ixdavan.genome.tma;

import org.jfree.chart.imagemap.URLTagFragmentGenerator;

class TMAURLTagFragmentGenerator implements URLTagFragmentGenerator {

	public String generateURLFragment(String urlText) {
		 return " href=\"" + urlText + "\"";
	}
}
