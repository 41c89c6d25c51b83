/*
 * Captures today's date once, at construction, as a long-style string in the default locale, and
 * getDate returns that same string for the object's lifetime.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.text.DateFormat;
import java.util.Date;

public class GetDate {
	String topicDate=null;

	public GetDate() {
		DateFormat.getTimeInstance(DateFormat.LONG);
		DateFormat datef = DateFormat.getDateInstance(DateFormat.LONG);

		Date today = new Date();
		topicDate=datef.format(today).toString();
	}

	public String getDate() {
		return topicDate;
	}
}
