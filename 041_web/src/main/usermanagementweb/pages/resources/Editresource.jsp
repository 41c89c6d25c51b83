<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /editresource.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Editresource</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Editresource</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/editresource">
<table>
<tr><td>withTemplate</td><td><html:text property="withTemplate"/></td></tr>
<tr><td>keyToEdit</td><td><html:text property="keyToEdit"/></td></tr>
<tr><td>descrToEdit</td><td><html:text property="descrToEdit"/></td></tr>
<tr><td>accessToEdit</td><td><html:text property="accessToEdit"/></td></tr>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
<tr><td>description</td><td><html:text property="description"/></td></tr>
<tr><td>availaccess</td><td><html:text property="availaccess"/></td></tr>
</table>
<input type="submit" name="Submit" value="Submit"/>
</html:form>
</body></html>
