<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /setauthenticationrules.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Setauthenticationrules</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Setauthenticationrules</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/setauthenticationrules" enctype="multipart/form-data">
<table>
<tr><td>rule</td><td><html:text property="rule"/></td></tr>
<tr><td>file</td><td><html:file property="file"/></td></tr>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
<input type="submit" name="action" value="show"/>
</html:form>
</body></html>
