<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: hierarchical clustering</title></head><body>
<h1>Hierarchical clustering (HCL)</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/hcl/hclaction.do">
<table>
<tr><td>Cluster genes</td><td><input type="checkbox" name="calculateGenes" value="true" checked="checked"/></td></tr>
<tr><td>Cluster samples</td><td><input type="checkbox" name="calculateSamples" value="true"/></td></tr>
<tr><td>Linkage</td><td><select name="method"><option value="0">average</option><option value="-1">single</option><option value="1">complete</option></select></td></tr>
<tr><td>Distance</td><td><select name="distanceFunction"><option>Pearson correlation</option><option>Euclidean distance</option>
<option>Cosine correlation</option><option>Manhattan distance</option><option>Default distance</option></select></td></tr>
<tr><td>Absolute distance</td><td><input type="checkbox" name="absoluteDistance" value="true"/></td></tr>
</table>
<input type="submit" value="Calculate"/>
</form>
</body></html>
