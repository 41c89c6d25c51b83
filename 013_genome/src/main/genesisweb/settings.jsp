<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: settings</title></head><body>
<h1>Settings</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<html:form action="/settings">
<table>
<tr><td>Colours</td><td><html:select property="colorschema">
<html:option value="1">red, green, black</html:option><html:option value="2">red, blue, black</html:option>
<html:option value="3">blue, yellow, black</html:option><html:option value="4">red, blue, yellow</html:option>
<html:option value="5">red, blue, rainbow</html:option><html:option value="6">hytradi</html:option>
<html:option value="7">red, cyan, black</html:option></html:select></td></tr>
<tr><td>Gene height</td><td><html:text property="geneheight"/></td></tr>
<tr><td>Gene width</td><td><html:text property="genewidth"/></td></tr>
<tr><td>Font size</td><td><html:text property="fontsize"/></td></tr>
<tr><td>Maximum</td><td><html:text property="maximum"/></td></tr>
<tr><td>Sample names</td><td><html:checkbox property="showtext"/></td></tr>
<tr><td>Gene names</td><td><html:checkbox property="showgenenames"/></td></tr>
<tr><td>Gene details</td><td><html:checkbox property="showdetails"/></td></tr>
<tr><td>Fit automatically</td><td><html:checkbox property="autofitting"/></td></tr>
<tr><td>Borders</td><td><html:checkbox property="drawBorder"/></td></tr>
</table>
<html:submit value="Save"/> <html:submit property="subaction" value="Back"/>
</html:form>
</body></html>
