<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: support vector machine</title></head><body>
<h1>Support vector machine (SVM)</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="SVMForm" scope="session">
<form method="post" action="<%= request.getContextPath() %>/svm/svmaction.do">
<input type="hidden" name="action" value="startcalculation"/>
<p>Classification file:
<logic:iterate id="classification" name="SVMForm" property="filearray" scope="session">
<input type="radio" name="selectedfile" value="<bean:write name="classification" property="file"/>"/><bean:write name="classification" property="file"/>
</logic:iterate></p>
<table>
<tr><td>Distance</td><td><select name="distanceFunction"><option>Default distance</option><option>Euclidean distance</option><option>Pearson correlation</option></select></td></tr>
<tr><td>Constant</td><td><input type="text" name="constant" value="<bean:write name="SVMForm" property="constant" scope="session"/>"/></td></tr>
<tr><td>Coefficient</td><td><input type="text" name="coefficient" value="<bean:write name="SVMForm" property="coefficient" scope="session"/>"/></td></tr>
<tr><td>Power</td><td><input type="text" name="power" value="<bean:write name="SVMForm" property="power" scope="session"/>"/></td></tr>
<tr><td>Diagonal factor</td><td><input type="text" name="diagonalfactor" value="<bean:write name="SVMForm" property="diagonalfactor" scope="session"/>"/></td></tr>
<tr><td>Threshold</td><td><input type="text" name="threshold" value="<bean:write name="SVMForm" property="threshold" scope="session"/>"/></td></tr>
<tr><td>Width factor</td><td><input type="text" name="widthFactor" value="<bean:write name="SVMForm" property="widthFactor" scope="session"/>"/></td></tr>
<tr><td>Positive constraint</td><td><input type="text" name="posConstraint" value="<bean:write name="SVMForm" property="posConstraint" scope="session"/>"/></td></tr>
<tr><td>Negative constraint</td><td><input type="text" name="negConstraint" value="<bean:write name="SVMForm" property="negConstraint" scope="session"/>"/></td></tr>
<tr><td>Radial / normalize / constraints</td><td><input type="checkbox" name="radial" value="true"/> <input type="checkbox" name="normalize" value="true"/> <input type="checkbox" name="constraints" value="true"/></td></tr>
</table>
<input type="submit" value="Train"/>
</form>
</logic:present>
</body></html>
