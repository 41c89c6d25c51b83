<%-- The errors of the request, as <html:errors/> shows them, but a message given no value gets an empty one, so that
     no "{0}" shows. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<c:set var="errors" value="${requestScope['org.apache.struts.action.ERROR']}"/>
<div class="errors"><c:if test="${!empty errors && !errors.isEmpty()}"><bean:message key="errors.header"/>
<c:forEach var="e" items="${errors.get()}"><bean:message key="errors.prefix"/><bean:message key="${e.key}" arg0="${e.values[0]}"/><bean:message key="errors.suffix"/>
</c:forEach><bean:message key="errors.footer"/></c:if></div>
