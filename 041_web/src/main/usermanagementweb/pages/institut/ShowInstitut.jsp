<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /showInstitut.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Show Institut</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Show Institut</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/showInstitut">
<table>
<tr><td>showAddress</td><td><html:checkbox property="showAddress"/></td></tr>
<tr><td>showCity</td><td><html:checkbox property="showCity"/></td></tr>
<tr><td>showCountry</td><td><html:checkbox property="showCountry"/></td></tr>
<tr><td>showEmail</td><td><html:checkbox property="showEmail"/></td></tr>
<tr><td>showFax</td><td><html:checkbox property="showFax"/></td></tr>
<tr><td>showTelephone</td><td><html:checkbox property="showTelephone"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
</html:form>
</body></html>
