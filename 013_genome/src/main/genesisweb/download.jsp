<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<%@ page import="at.ixdavan.genome.genesis.web.beans.UserData,at.ixdavan.genome.genesis.web.util.Constants" %>
<html><head><title>Genesis web: download</title></head><body>
<h1>Download</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<logic:present name="image" scope="request">
<bean:define id="data" name="userdata" scope="session" type="UserData"/>
<% String link = Constants.RELATIVE_PATH_TO_USER_DIR + data.getName() + "/temp/" + request.getAttribute("image"); %>
<p><a href="<%= link %>"><bean:write name="image" scope="request"/></a></p>
<img src="<%= link %>" alt="image"/>
</logic:present>
</body></html>
