<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: self-organizing map</title></head><body>
<h1>Self-organizing map (SOM)</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/som/somaction.do">
<input type="hidden" name="action" value="calculate"/>
<table>
<tr><td>Dimension x</td><td><input type="text" name="somdimensionx" value="3"/></td></tr>
<tr><td>Dimension y</td><td><input type="text" name="somdimensiony" value="2"/></td></tr>
<tr><td>Iterations</td><td><input type="text" name="iterations" value="2000"/></td></tr>
<tr><td>Learning rate</td><td><input type="text" name="alpha" value="0.05"/></td></tr>
<tr><td>Radius</td><td><input type="text" name="radius" value="3"/></td></tr>
<tr><td>Initialisation</td><td><select name="initialisation"><option>Random Vectors</option><option>Random Genes</option></select></td></tr>
<tr><td>Neighborhood</td><td><select name="neighborhood"><option>Bubble</option><option>Gaussian</option></select></td></tr>
<tr><td>Topology</td><td><select name="topology"><option>Rectangular</option><option>Hexagonal</option></select></td></tr>
<tr><td>Distance</td><td><select name="distanceFunction"><option>Euclidean distance</option><option>Pearson correlation</option><option>Default distance</option></select></td></tr>
<tr><td>Absolute distance</td><td><input type="checkbox" name="absoluteDistance" value="true"/></td></tr>
</table>
<input type="submit" value="Calculate"/>
</form>
</body></html>
