<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: CA</title></head><body>
<h1>Correspondence analysis (CA)</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/ca/caaction.do">
<input type="hidden" name="action" value="start"/>
<table>
<tr><td>View</td><td><select name="version"><option>2D Version</option><option>3D Version</option></select></td></tr>
</table>
<input type="submit" value="Calculate"/>
</form>
</body></html>
