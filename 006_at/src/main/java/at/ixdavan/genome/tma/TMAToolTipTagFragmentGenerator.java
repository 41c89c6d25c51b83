/*
 * Produces the onmouseover attribute that JFreeChart adds to each image-map area, taking the text
 * from a row-by-column tooltip table instead of the chart's own tooltip text.
 */
package at.ixdavan.genome.tma;

import org.jfree.chart.imagemap.ToolTipTagFragmentGenerator;

class TMAToolTipTagFragmentGenerator implements ToolTipTagFragmentGenerator {

	String[][] tooltips_ = null;
	
	TMAToolTipTagFragmentGenerator(String[][] tma_tooltips) {
		tooltips_ = tma_tooltips;
	}
	
	public String generateToolTipFragment(String toolTipText) {

		int row = 1;
		int col = 1;
		// extract column and row from the tool tip text, formatted as "(col, row)"
		col=Integer.parseInt(toolTipText.substring(toolTipText.indexOf("(") + 1,
				toolTipText.indexOf(",")));
		row=Integer.parseInt(toolTipText.substring(toolTipText.indexOf(",") + 2,
				toolTipText.indexOf(")")));

		return " onmouseover=\"this.T_WIDTH=230;return escape('"
				+ escapeToolTip(tooltips_[row - 1][col - 1]) + "')\"";
	}

	// encodes text for a single-quoted JavaScript string inside a double-quoted HTML attribute
	private static String escapeToolTip(String text) {
		// A null table entry becomes the text null.
		String value = String.valueOf(text);
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			case '"': sb.append("&quot;"); break;
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
