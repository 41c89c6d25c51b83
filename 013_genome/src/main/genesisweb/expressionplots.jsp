<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: expression plot</title></head><body>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<logic:present name="userdata" scope="session">
<img src="<bean:write name="userdata" property="expressionplot" scope="session"/>" alt="expression plot"/>
</logic:present>
</body></html>
