<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /setUserPassword.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Set User Password</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Set User Password</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/setUserPassword">
<table>
<tr><td>username</td><td><html:text property="username"/></td></tr>
<tr><td>password1</td><td><html:password property="password1"/></td></tr>
<tr><td>password2</td><td><html:password property="password2"/></td></tr>
<tr><td>message</td><td><html:text property="message"/></td></tr>
<tr><td>usertype (change period)</td><td><select name="usertype"><option>monthly</option><option>weekly</option><option>bi-yearly</option><option>yearly</option><option>never</option></select></td></tr>
<tr><td>strong</td><td><html:checkbox property="strong"/></td></tr>
<tr><td>sendemail</td><td><html:checkbox property="sendemail"/></td></tr>
</table>
<input type="submit" name="action" value="set"/>
</html:form>
</body></html>
