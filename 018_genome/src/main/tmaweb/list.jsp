<%-- The list of a record screen, shared by the 11 report actions: param.r is the action's name (antigenReport, ...),
     param.id the property of a list item that holds its key. The items are the session's <r>List (one page of the
     report bean), the paging counters are the session's <r>PageIncludePrefixPageScrolling*, the search fields those
     that displayQuery put in the session. --%>
<%@ page contentType="text/html" import="java.beans.*,java.lang.reflect.Method" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="r" value="${param.r}"/>
<c:set var="prefix" value="${r}PageIncludePrefix"/>
<html><head><title>${r}</title></head><body>
<h1>${r}</h1>
<p><a href="MainMenu">Menu</a> | <a href="${r}.do?action=new">New</a> | <a href="${r}.do?action=findAll">All</a>
 | <a href="${r}.do?action=displayQuery">Search</a></p>
<jsp:include page="/errors.jsp"/>
<c:if test="${not empty sessionScope.SuccessMessage}"><p class="success">Done.</p></c:if>
<c:set var="fields" value="${sessionScope[prefix += 'GenericQuery.fields']}"/>
<c:if test="${not empty fields and sessionScope[r += 'ShowQueryBar'] == 'true'}">
<form action="genericQuery.do" method="post">
<input type="hidden" name="action" value="submitGQ"/><input type="hidden" name="formAction" value="submitGQ"/>
<input type="hidden" name="prefix" value="${prefix}"/><input type="hidden" name="pagepath" value="/${r}.do"/>
<input type="hidden" name="queriesNR" value="0"/>
<select name="field[0]"><c:forEach var="f" items="${fields}"><option>${f.DBFieldDisplayName}</option></c:forEach></select>
<select name="operand[0]"><c:forEach var="o" items="${sessionScope[prefix += 'GenericQuery.operators']}"><option>${o}</option></c:forEach></select>
<input type="text" name="value[0]"/> <input type="submit" value="Search"/>
</form>
</c:if>
<p>Items: ${sessionScope[prefix += 'PageScrollingNumberOfItems']},
 page ${sessionScope[prefix += 'PageScrollingCurrentPage']} of ${sessionScope[prefix += 'PageScrollingNumberOfPages']}
 <a href="pageScrolling.do?action=PageScrollingActionPreviousPagePage&amp;page=/${r}.do%3Faction%3DPageScrollingActionPreviousPagePage&amp;prefix=${prefix}">previous</a>
 <a href="pageScrolling.do?action=PageScrollingActionNextPagePage&amp;page=/${r}.do&amp;prefix=${prefix}">next</a></p>
<form action="pageScrolling.do" method="post"><input type="hidden" name="action" value="PageScrollingActionChangePageSize"/>
<input type="hidden" name="prefix" value="${prefix}"/><input type="hidden" name="page" value="/${r}.do?action=PageScrollingActionChangePageSize"/>
items per page <input type="text" name="PageScrollingPageSize" value="${sessionScope[prefix += 'PageScrollingItemsPerPage']}"/> <input type="submit" value="Show"/></form>
<table border="1">
<c:forEach var="item" items="${sessionScope[r += 'List']}">
<tr><td><a href="${r}.do?action=viewEdit&amp;formAction=Show&amp;${r}Id=${item[param.id]}">${item[param.id]}</a></td>
<td><% Object item = pageContext.getAttribute("item");
  for (PropertyDescriptor d : Introspector.getBeanInfo(item.getClass(), Object.class).getPropertyDescriptors()) {
    Method m = d.getReadMethod();
    if (m != null && m.getParameterTypes().length == 0) { %><%= d.getName() %>=<%= String.valueOf(m.invoke(item)).replace("<", "&lt;") %>; <% }
  } %></td></tr>
</c:forEach>
</table>
</body></html>
