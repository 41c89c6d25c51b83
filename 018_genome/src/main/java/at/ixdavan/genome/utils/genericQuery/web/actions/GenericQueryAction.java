/*
 * Struts action that edits a multi-row query form kept in the session and turns it into a query.
 * It adds a row, removes a row by shifting the later rows down, clears all rows, or checks the
 * rows and builds SearchableField objects from them. The request parameter "action" must equal
 * ACTION_SUBMIT and "pagepath" must resolve to a configured action; otherwise it falls back to the
 * DisplayGenericQuery forward. Each successful branch stores the form in the session under prefix
 * + SESSION_FORM and forwards to pagepath, naming the branch in the query string.
 */
package at.ixdavan.genome.utils.genericQuery.web.actions;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;
import at.ixdavan.genome.utils.genericQuery.web.forms.GenericQueryForm;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles adding, deleting, resetting and submitting the rows of a generic query.
 */

public class GenericQueryAction extends Action
{
    /**
     * Chooses the branch from the form's formAction, which is set by the page, while the request's
     * action parameter only gates whether any branch runs at all.
     */
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
            throws IOException, ServletException
    {
        Log log = LogFactory.getLog(getClass());
        log.debug("Starting");

        GenericQueryForm genericQueryForm = (GenericQueryForm) form;
        String action = request.getParameter("action");

        log.debug("action :" + action);
        log.debug("formaction: " + genericQueryForm.getFormAction());
        log.debug("pagepath: " + request.getParameter("pagepath"));
        log.debug("prefix: " + genericQueryForm.getPrefix());

        // A missing or empty formAction is treated as an add, so a first post with no button
        // information grows the query by one row.
        if (genericQueryForm.getFormAction() == null || genericQueryForm.getFormAction().length() == 0)
        {
            genericQueryForm.setFormAction(GenericQueryConstants.ACTION_SUBMIT_ADD);
        }

        // pagepath is forwarded to, so it must name one of the application's actions (the lists send "/<report>.do")
        if (action.equals(GenericQueryConstants.ACTION_SUBMIT) && mapping.getModuleConfig().findActionConfig(String.valueOf(request.getParameter("pagepath")).replaceFirst("\\.do$", "")) != null)
        {
            log.debug("Form action = " + genericQueryForm.getFormAction());
            // queriesNR holds the index of the last row, not the row count; the loops below run
            // from 0 to it inclusive.
            if (genericQueryForm.getFormAction().equals(GenericQueryConstants.ACTION_SUBMIT_ADD))
            {
                log.info("Add");
                // Example: with queriesNR "0" there is one row; row 0 gets operator AND to join it
                // to the new row, and queriesNR becomes "1", giving rows 0 and 1.
                int count = Integer.parseInt(genericQueryForm.getQueriesNR());
                genericQueryForm.setQueryOperator(count, "AND");
                count++;
                genericQueryForm.setQueriesNR(count + "");
                // The form goes into the session under a prefix, so several query pages can keep
                // separate state.
                request.getSession().setAttribute(genericQueryForm.getPrefix() + GenericQueryConstants.SESSION_FORM, genericQueryForm);
                ActionForward actionForward = new ActionForward(request.getParameter("pagepath") + "?action=" + GenericQueryConstants.ACTION_SUBMIT_ADD);
                log.debug("Done");

                return actionForward;
            } else if (genericQueryForm.getFormAction().startsWith(GenericQueryConstants.ACTION_SUBMIT_DELETE))
            {
                // the row to delete follows the first '_' in the form action
                int deleteId = Integer.parseInt(genericQueryForm.getFormAction().substring(genericQueryForm.getFormAction().indexOf("_") + 1, genericQueryForm.getFormAction().length()));
                log.info("Delete " + deleteId);
                int count = Integer.parseInt(genericQueryForm.getQueriesNR());

                // Moves each later row one slot down over the deleted one. Example: rows 0..3 and
                // delete 2: row 3 is copied into 2, and queriesNR drops to 2. The old row 3 keeps
                // its values but lies past the last index.
                for (int i = deleteId; i < count; i++)
                {
                    genericQueryForm.setField(i, genericQueryForm.getField(i + 1));
                    genericQueryForm.setOperand(i, genericQueryForm.getOperand(i + 1));
                    genericQueryForm.setValue(i, genericQueryForm.getValue(i + 1));
                    genericQueryForm.setQueryOperator(i, genericQueryForm.getQueryOperator(i + 1));
                }

                count--;
                genericQueryForm.setQueriesNR(count + "");
                request.getSession().setAttribute(genericQueryForm.getPrefix() + GenericQueryConstants.SESSION_FORM, genericQueryForm);
                ActionForward actionForward = new ActionForward(request.getParameter("pagepath") + "?action=" + GenericQueryConstants.ACTION_SUBMIT_DELETE);
                log.debug("Done");

                return actionForward;
            } else if (genericQueryForm.getFormAction().startsWith(GenericQueryConstants.ACTION_SUBMIT_RESET))
            {
                log.info("Reset ");
                int count = Integer.parseInt(genericQueryForm.getQueriesNR());
                log.debug("count: " + count);

                // Blanks every row up to and including the last index, then sets the last index to
                // 0, which leaves one empty row.
                for (int i = 0; i <= count; i++)
                {
                    log.debug("---" + genericQueryForm.getField(i));
                    genericQueryForm.setField(i, "");
                    log.debug("+++" + genericQueryForm.getField(i));
                    genericQueryForm.setOperand(i, "");
                    genericQueryForm.setValue(i, "");
                    genericQueryForm.setQueryOperator(i, "");
                }

                count = 0;
                genericQueryForm.setQueriesNR(count + "");
                // Replaces any stored query with an empty collection, so the result page sees no
                // search criteria after a reset.
                request.getSession().setAttribute(genericQueryForm.getPrefix() + GenericQueryConstants.QUERY, new Vector());
                request.getSession().setAttribute(genericQueryForm.getPrefix() + GenericQueryConstants.SESSION_FORM, genericQueryForm);
                ActionForward actionForward = new ActionForward(request.getParameter("pagepath") + "?action=" + GenericQueryConstants.ACTION_SUBMIT_RESET);
                log.debug("Done");

                return actionForward;
            } else if (genericQueryForm.getFormAction().equals(GenericQueryConstants.ACTION_SUBMIT))
            {
                log.info("Submit");
                log.debug("genericQueryForm.getPrefix()" + genericQueryForm.getPrefix());
                // The display-name-to-column mapping must already be in the session under the same
                // prefix; the submit branch looks up each row's field in it.
                Collection databaseFields = (Collection) request.getSession().getAttribute(genericQueryForm.getPrefix() + GenericQueryConstants.FIELDS);
                Collection operators = (Collection) request.getSession().getAttribute(genericQueryForm.getPrefix() + GenericQueryConstants.OPERATORS);
                Collection searchFields = new Vector();

                /* check for incomplete queries */
                ActionErrors errors = new ActionErrors();

                // A row counts as incomplete when its field, operand or value is blank after
                // trimming. The error message gets the 1-based row number.
                for (int i = 0; i <= Integer.parseInt(genericQueryForm.getQueriesNR()); i++)
                {
                    if (genericQueryForm.getField(i).trim().length() == 0 || genericQueryForm.getOperand(i).trim().length() == 0 || genericQueryForm.getValue(i).trim().length() == 0)
                    {
                        errors.add("QueryError", new ActionError("genericQuery.error.empty", i + 1 + ""));
                        saveErrors(request, errors);
                    }
                }

                // With any incomplete row, the form returns to pagepath without a query string and
                // without storing a new query, so the previous query and the form in the session
                // stay as they were.
                if (errors.size() > 0)
                {
                	ActionForward actionForward = new ActionForward(request.getParameter("pagepath"));
                    log.debug("Done.. found errors in query");

                    return actionForward;
                }

                for (int i = 0; i <= Integer.parseInt(genericQueryForm.getQueriesNR()); i++)
                {
                    log.debug("Field:" + genericQueryForm.getField(i));
                    log.debug("Operand:" + genericQueryForm.getOperand(i));
                    log.debug("Value:" + genericQueryForm.getValue(i));

                    // Each row becomes one criterion pairing the matching table field with the
                    // row's operand and value. If no field has that display name, the criterion
                    // gets null as its field.
                    SearchableField searchField = new SearchableField(getDatabaseTableField(databaseFields, genericQueryForm.getField(i)),
                                                                      genericQueryForm.getOperand(i),
                                                                      genericQueryForm.getValue(i));
                    searchFields.add(searchField);
                }
               
                // The criteria list is stored in row order, and the page forwarded to reads it
                // under prefix + QUERY.
                request.getSession().setAttribute(genericQueryForm.getPrefix() + GenericQueryConstants.QUERY, searchFields);
                request.getSession().setAttribute(genericQueryForm.getPrefix() + GenericQueryConstants.SESSION_FORM, genericQueryForm);

                ActionForward actionForward = new ActionForward(request.getParameter("pagepath") + "?action=" + GenericQueryConstants.ACTION_SUBMIT);
                log.debug("Done");

                return actionForward;
            }
        }

        // Reached when action is not ACTION_SUBMIT, when pagepath names no configured action, or
        // when formAction matches none of the four branches.
        log.warn("Failed!");
        return mapping.findForward("DisplayGenericQuery");
    }

    /**
     * Linear search that returns the first field whose display name equals the given text exactly,
     * or null when none matches.
     */
    private DatabaseTableField getDatabaseTableField(Collection fields, String displayField)
    {
        for (Iterator it = fields.iterator(); it.hasNext(); )
        {
            DatabaseTableField dbtf = (DatabaseTableField) it.next();
            if (dbtf.getDBFieldDisplayName().equals(displayField))
                return dbtf;
        }
        return null;
    }
}
