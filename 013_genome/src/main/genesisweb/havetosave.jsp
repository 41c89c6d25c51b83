<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: save the data set</title></head><body>
<h1>The data set was adjusted: save it before the analysis</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="FileForm" scope="request">
<form method="post" action="<%= request.getContextPath() %>/savefile.do?action=save">
File name <input type="text" name="file" value="<bean:write name="FileForm" property="file" scope="request"/>"/>
<input type="checkbox" name="overwrite" value="true"/> overwrite
<input type="hidden" name="algorithmus" value="<bean:write name="FileForm" property="algorithmus" scope="request"/>"/>
<input type="submit" value="Save"/>
</form>
</logic:present>
</body></html>
