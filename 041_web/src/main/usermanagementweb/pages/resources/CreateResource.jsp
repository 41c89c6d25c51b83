<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /createResource.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Create Resource</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Create Resource</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/createResource">
<table>
<tr><td>withTemplate</td><td><html:text property="withTemplate"/></td></tr>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
<tr><td>key</td><td><html:text property="key"/></td></tr>
<tr><td>description</td><td><html:text property="description"/></td></tr>
<tr><td>availableAccessRead</td><td><html:checkbox property="availableAccessRead"/></td></tr>
<tr><td>availableAccessWrite</td><td><html:checkbox property="availableAccessWrite"/></td></tr>
<tr><td>availableAccessDelete</td><td><html:checkbox property="availableAccessDelete"/></td></tr>
<tr><td>availableAccessNew</td><td><html:checkbox property="availableAccessNew"/></td></tr>
<tr><td>availableAccessUpdate</td><td><html:checkbox property="availableAccessUpdate"/></td></tr>
<tr><td>existingResources</td><td><html:text property="existingResources"/></td></tr>
<tr><td>message</td><td><html:text property="message"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
<input type="submit" name="create" value="Submit"/>
</html:form>
</body></html>
