<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: saved</title></head><body>
<h1>Saved</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="textkey" scope="request"><p><bean:message name="textkey" scope="request"/></p></logic:present>
<logic:present name="adjustments" scope="request">
<ul><% String[] keys = ((String) request.getAttribute("adjustments")).split("\\.(?=settings\\.)");
       for (int i = 0; i < keys.length; i++) { %><li><bean:message key="<%= keys[i] %>"/></li><% } %></ul>
</logic:present>
<p><a href="<%= request.getContextPath() %>/openfile.do?action=open">show the expression image</a></p>
</body></html>
