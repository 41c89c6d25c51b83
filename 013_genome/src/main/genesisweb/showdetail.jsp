<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: gene</title></head><body>
<h1>Gene</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<logic:present name="infoform" scope="request">
<p><bean:write name="infoform" property="file" scope="request" ignore="true"/></p>
<p><bean:write name="infoform" property="infomessage" scope="request" ignore="true"/></p>
</logic:present>
</body></html>
