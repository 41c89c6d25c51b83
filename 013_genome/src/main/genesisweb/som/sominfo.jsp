<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SOM job</title></head><body>
<h1>SOM job</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/info.jspf" %>
<logic:present name="info" scope="request"><p>Map <bean:write name="info" property="somdimensionx" scope="request" ignore="true"/> x <bean:write name="info" property="somdimensiony" scope="request" ignore="true"/>, <bean:write name="info" property="topology" scope="request" ignore="true"/></p></logic:present>
</body></html>
