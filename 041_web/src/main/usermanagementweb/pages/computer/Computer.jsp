<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /computer.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Computer</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Computer</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/computer">
<table>
<tr><td>description</td><td><html:text property="description"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>macAddress</td><td><html:text property="macAddress"/></td></tr>
</table>
<html:submit property="method"><bean:message key="action.findAll"/></html:submit>
<html:submit property="method"><bean:message key="action.viewEdit"/></html:submit>
<html:submit property="method"><bean:message key="action.createEdit"/></html:submit>
<html:submit property="method"><bean:message key="action.delete"/></html:submit>
<html:submit property="method"><bean:message key="action.deleteFinally"/></html:submit>
</html:form>
</body></html>
