<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: PCA</title></head><body>
<h1>Principal component analysis (PCA)</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/pca/pcaaction.do">
<input type="hidden" name="action" value="start"/>
<table>
<tr><td>Of</td><td><select name="calculationMode"><option>genes</option><option>experiments</option></select></td></tr>
<tr><td>Distance</td><td><select name="distanceFunction"><option>Default distance</option><option>Pearson correlation</option><option>Euclidean distance</option></select></td></tr>
<tr><td>View</td><td><select name="version"><option>2D Version</option><option>3D Version</option></select></td></tr>
</table>
<input type="submit" value="Calculate"/>
</form>
</body></html>
