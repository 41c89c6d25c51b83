<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb</title></head><body>
<h1>CARMAweb</h1>
<html:errors/>
<html:form action="/login">
User name: <html:text property="username"/><br>
Password: <html:password property="password"/><br>
<html:submit property="action"><bean:message key="button.login"/></html:submit>
</html:form>
</body></html>
