<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /createInstitut.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Institut</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Institut</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/createInstitut">
<table>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>address</td><td><html:text property="address"/></td></tr>
<tr><td>email</td><td><html:text property="email"/></td></tr>
<tr><td>city</td><td><html:text property="city"/></td></tr>
<tr><td>telephone</td><td><html:text property="telephone"/></td></tr>
<tr><td>returnPage</td><td><html:text property="returnPage"/></td></tr>
<tr><td>country</td><td><html:text property="country"/></td></tr>
<tr><td>fax</td><td><html:text property="fax"/></td></tr>
</table>
<input type="hidden" name="action" value="submit"/>
<input type="submit" name="create" value="Submit"/>
</html:form>
</body></html>
