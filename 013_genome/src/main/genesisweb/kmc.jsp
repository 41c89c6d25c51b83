<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: k-means clustering</title></head><body>
<h1>k-means clustering (KMC)</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/kmc/kmcready.do">
<input type="hidden" name="action" value="calculate"/>
<table>
<tr><td>Clusters</td><td><input type="text" name="clusters" value="10"/></td></tr>
<tr><td>Iterations</td><td><input type="text" name="iterations" value="50"/></td></tr>
<tr><td>Distance</td><td><%@ include file="/WEB-INF/jspf/distances.jspf" %></td></tr>
<tr><td>Absolute distance</td><td><input type="checkbox" name="absoluteDistance" value="true"/></td></tr>
</table>
<input type="submit" value="Calculate"/>
</form>
</body></html>
