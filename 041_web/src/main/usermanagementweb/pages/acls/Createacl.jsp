<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /createacl.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Createacl</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Createacl</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/createacl" enctype="multipart/form-data">
<table>
<tr><td>withTemplate</td><td><html:text property="withTemplate"/></td></tr>
<tr><td>message</td><td><html:text property="message"/></td></tr>
<tr><td>availableAccessRead</td><td><html:checkbox property="availableAccessRead"/></td></tr>
<tr><td>availableAccessWrite</td><td><html:checkbox property="availableAccessWrite"/></td></tr>
<tr><td>availableAccessDelete</td><td><html:checkbox property="availableAccessDelete"/></td></tr>
<tr><td>availableAccessNew</td><td><html:checkbox property="availableAccessNew"/></td></tr>
<tr><td>availableAccessUpdate</td><td><html:checkbox property="availableAccessUpdate"/></td></tr>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
<tr><td>resourceKey</td><td><html:text property="resourceKey"/></td></tr>
<tr><td>accessLevel</td><td><html:text property="accessLevel"/></td></tr>
<tr><td>userId</td><td><html:text property="userId"/></td></tr>
<tr><td>groupId</td><td><html:text property="groupId"/></td></tr>
<tr><td>formAction</td><td><html:text property="formAction"/></td></tr>
<tr><td>file</td><td><html:file property="file"/></td></tr>
</table>
<p>resource <input type="text" name="resourceKey"/></p>
<input type="submit" name="create" value="Submit"/>
</html:form>
</body></html>
