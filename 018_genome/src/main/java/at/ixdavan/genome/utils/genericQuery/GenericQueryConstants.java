/*
 * Shared string names for the generic query: form action values, a session key for its form, and
 * keys for the fields, operators, the query and hiding the query bar.
 */
package at.ixdavan.genome.utils.genericQuery;

/**
 * Action names and session keys used by the generic query.
 */

public class GenericQueryConstants
{
	/**
	 * These three values name the add, delete and reset submit actions.
	 */
	public static String ACTION_SUBMIT_ADD = "GenericQuery.submit.add";
	public static String ACTION_SUBMIT_DELETE = "GenericQuery.submit.delete";
	public static String ACTION_SUBMIT_RESET = "GenericQuery.submit.reset";	
	public static String ACTION_SUBMIT = "submitGQ";
	/**
	 * Key under which the query form is kept in the session.
	 */
	public static String SESSION_FORM = "GenericQuery.session.form";
	
	public static String FIELDS = "GenericQuery.fields";
	public static String OPERATORS = "GenericQuery.operators";
	public static String QUERY = "GenericQuery.query";
	
	public static String HIDE_QUERY_BAR = "GenericQuery.hide.query.bar";
}
