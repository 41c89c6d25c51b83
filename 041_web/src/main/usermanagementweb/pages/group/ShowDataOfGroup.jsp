<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /showDataOfGroup.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Show Data Of Group</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Show Data Of Group</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/showDataOfGroup">
<table>
</table>
<html:submit property="method"><bean:message key="action.show"/></html:submit>
<html:submit property="method"><bean:message key="action.delete"/></html:submit>
</html:form>
</body></html>
