<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: error</title></head><body>
<h1>Error</h1>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%-- a form to correct (FileForm of the save pages) --%>
<logic:present name="FileForm" scope="request">
<bean:define id="fileForm" name="FileForm" scope="request" type="at.ixdavan.genome.genesis.web.openfile.FileForm"/>
<form method="post" action="<%= request.getContextPath() + fileForm.getAction() %>">
File name <input type="text" name="file" value="<bean:write name="fileForm" property="file"/>"/>
<input type="checkbox" name="overwrite" value="true"/> overwrite
<input type="hidden" name="algorithmus" value="<bean:write name="fileForm" property="algorithmus" ignore="true"/>"/>
<input type="hidden" name="property01" value="<bean:write name="fileForm" property="property01" ignore="true"/>"/>
<input type="submit" value="Save"/>
</form>
</logic:present>
<p><a href="<%= request.getContextPath() %>/logon.do">log on</a></p>
</body></html>
