/*
 * Handles paging for list views by keeping each list's paging state in the session, under keys
 * made from the caller's "prefix" parameter plus fixed suffixes for current page, items per page,
 * number of pages and return page. execute records the requested URL, requires a logged-in user
 * and checks the target page. It then dispatches on the "action" parameter: next and previous move
 * the stored current page by one, a page-size change resets to page 1 and stores the new size, and
 * a submit parses a typed page number and clamps it to the valid range. Each successful branch
 * redirects to the given page, and anything else ends at the "error" forward. The branches that
 * read the current page or page count expect a string under that prefix to be in the session
 * already.
 */
package at.ixdavan.genome.utils.auxiliary.web.actions;

import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.UtilsWebConstants;
import at.ixdavan.genome.utils.auxiliary.web.forms.PageScrollingForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PageScrollingAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // Stores the servlet path and query string, e.g. "/scroll.do?action=...&page=/list.do",
        // before the login check, so it is recorded even when the user is sent to log in.
        request.getSession().setAttribute(
                UtilsWebConstants.REQUESTED_PAGE,
                new StringBuffer().append(request.getServletPath()).append("?")
                        .append(request.getQueryString()).toString());

        Log log = LogFactory.getLog(this.getClass());
        UserVO userVO = (UserVO) request.getSession().getAttribute(
                UtilsWebConstants.USER);
        // No user in the session sends the request to the "Login" forward before any paging state
        // is read or changed.
        if (userVO == null) {
            return mapping.findForward("Login");
        }
        String user = new StringBuffer().append("[").append(userVO).append(
                "] ").toString();
        log.debug(new StringBuffer().append(user).append("Starting").toString());

        PageScrollingForm pageScrollingForm = (PageScrollingForm) form;
        String action = request.getParameter("action");
        String page = request.getParameter("page");
        String returnPage = request.getParameter("ReturnPage");
        String prefix = request.getParameter("prefix");
        // The page parameter becomes the redirect target, so it must start with exactly one "/":
        // "/list.do" passes, while "//host", "/\host", a relative "list.do" or a missing value all
        // go to "error".
        if ((page == null) || !page.startsWith("/") || page.startsWith("//")
                || page.startsWith("/\\")) {
            return mapping.findForward("error");
        }
        // ReturnPage is optional: the value "ReturnPageNone" removes the stored return page for
        // this prefix, any other value replaces it, and a missing parameter leaves it as it was.
        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                // Keys are the prefix followed by a fixed suffix, e.g. prefix "orders" gives
                // "ordersPageScrollingReturnPage", which keeps several paged lists apart in one
                // session.
                request.getSession().removeAttribute(
                        new StringBuffer().append(prefix)
                                .append("PageScrollingReturnPage").toString());
            } else {
                request.getSession().setAttribute(
                        new StringBuffer().append(prefix)
                                .append("PageScrollingReturnPage").toString(),
                        returnPage);
            }
        }
        if (action
                .equals("PageScrollingActionNextPagePage")) {
            log.info(new StringBuffer().append(user).append(
                    "Scrolling to next page").toString());
            // The current page is stored as a string, so it is parsed, raised by one and written
            // back, e.g. "3" becomes "4"; no upper bound is applied here.
            int currentPage = Integer.parseInt(request.getSession()
                    .getAttribute(
                            new StringBuffer().append(prefix)
                                    .append("PageScrollingCurrentPage")
                                    .toString()).toString());
            currentPage++;
            request.getSession().setAttribute(
                    new StringBuffer().append(prefix)
                            .append("PageScrollingCurrentPage").toString(),
                    String.valueOf(currentPage));
            log.debug(new StringBuffer().append(user).append("Done").toString());
            // The second argument true makes this a redirect, and the scroll action is passed on
            // to the target page as a query parameter.
            ActionForward actionForward = new ActionForward(
                    new StringBuffer().append(page).append("?action=").append(
                            "PageScrollingActionNextPagePage")
                            .toString(), true);

            return actionForward;
        } else if (action
                .equals("PageScrollingActionPreviousPagePage")) {
            log.info(new StringBuffer().append(user).append(
                    "Scrolling to previous page").toString());
            int currentPage = Integer.parseInt(request.getSession()
                    .getAttribute(
                            new StringBuffer().append(prefix)
                                    .append("PageScrollingCurrentPage")
                                    .toString()).toString());
            // No lower bound is applied here, so a stored "1" becomes "0".
            currentPage--;
            request.getSession().setAttribute(
                    new StringBuffer().append(prefix)
                            .append("PageScrollingCurrentPage").toString(),
                    String.valueOf(currentPage));
            log.debug(new StringBuffer().append(user).append("Done").toString());
            // Unlike the next-page branch, this redirect carries no query string.
            return new ActionForward(page, true);
        } else if (action
                .equals("PageScrollingActionChangePageSize")) {
            String pageSize = request
                    .getParameter("PageScrollingPageSize");
            log.info(new StringBuffer().append(user).append(
                    "Changing page size to ").append(pageSize).toString());
            // The current page goes back to "1", so a page number from the old page size is not
            // kept with the new one.
            request.getSession()
                    .setAttribute(
                            new StringBuffer().append(prefix)
                                    .append("PageScrollingCurrentPage")
                                    .toString(), "1");
            // The size is stored as the raw request string, without parsing or range checks.
            request.getSession().setAttribute(
                    new StringBuffer().append(prefix)
                            .append("PageScrollingItemsPerPage").toString(),
                    pageSize);
            log.debug(new StringBuffer().append(user).append("Done").toString());
            return new ActionForward(page, true);
        } else if (action.equals("submit")) {
            log
                    .debug(new StringBuffer().append(user).append(
                            "Form action = ").append(
                            pageScrollingForm.getFormAction()).toString());
            // A blank form action is treated as a go-to-page request; getFormAction must not
            // return null here.
            if (pageScrollingForm.getFormAction().trim().equals("")) {
                pageScrollingForm
                        .setFormAction("PageScrollingActionGoToPage");
            }
            if (pageScrollingForm.getFormAction().equals(
                    "PageScrollingActionGoToPage")) {
                log.debug(new StringBuffer().append(user).append(
                        "Destination page top input = ").append(
                        pageScrollingForm.getDestinationPageTop()).toString());
                log
                        .debug(new StringBuffer().append(user).append(
                                "Destination page bottom input = ").append(
                                pageScrollingForm.getDestinationPageBottom())
                                .toString());
                String destinationPageString = null;
                // The form has a top and a bottom page input; when both are filled the bottom one
                // wins, e.g. top "2" and bottom "5" gives "5".
                if ((pageScrollingForm.getDestinationPageTop() != null)
                        && (pageScrollingForm.getDestinationPageTop().trim().length() > 0)) {
                    destinationPageString = pageScrollingForm
                            .getDestinationPageTop();
                }
                if ((pageScrollingForm.getDestinationPageBottom() != null)
                        && (pageScrollingForm.getDestinationPageBottom().trim().length() > 0)) {
                    destinationPageString = pageScrollingForm
                            .getDestinationPageBottom();
                }
                int destinationPage = 1;
                // The page count comes from the session under the same prefix, as a string, and is
                // the upper limit for the clamp below.
                int numberOfPages = Integer
                        .parseInt(request
                                .getSession()
                                .getAttribute(
                                        new StringBuffer()
                                                .append(prefix)
                                                .append(
                                                        "PageScrollingNumberOfPages")
                                                .toString()).toString());
                // If neither input was filled the string is null, and parseInt throws for that or
                // for non-numeric text; both cases fall back to page 1.
                try {
                    destinationPage = Integer
                            .parseInt(destinationPageString);
                } catch (Exception ex) {
                    log
                            .error(new StringBuffer().append(user).append(
                                    "Could not convert page number using: 1")
                                    .toString());
                    destinationPage = 1;
                }
                // Clamps into 1..numberOfPages; with 7 pages an input of "0" gives 1 and "12"
                // gives 7.
                if (destinationPage < 1) {
                    destinationPage = 1;
                }
                if (destinationPage > numberOfPages) {
                    destinationPage = numberOfPages;
                }
                log
                        .debug(new StringBuffer().append(user).append(
                                "Going to page ").append(
                                String.valueOf(destinationPage)).toString());
                // Both typed inputs are cleared on the form before the chosen page is stored.
                pageScrollingForm.setDestinationPageTop(null);
                pageScrollingForm.setDestinationPageBottom(null);
                request.getSession().setAttribute(
                        new StringBuffer().append(prefix)
                                .append("PageScrollingCurrentPage").toString(),
                        String.valueOf(destinationPage));
                log.debug(new StringBuffer().append(user).append("Done")
                        .toString());
                // For example "/list.do" becomes "/list.do?action=GotoPage".
                page = page.concat("?action=GotoPage");
                return new ActionForward(page, true);
            }
        }

        // Reached for an unknown action, or a submit whose form action is something other than
        // go-to-page.
        log.warn(new StringBuffer().append(user).append("Failed!").toString());
        return mapping.findForward("error");
    }
}
