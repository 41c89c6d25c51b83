<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: chip type</title></head><body>
<h1>Chip type</h1>
<html:errors/>
<html:form action="/analysis/affynormalization">
<ul><logic:iterate id="d" name="descriptions"><li><bean:write name="d"/></li></logic:iterate></ul>
<html:submit property="action"><bean:message key="button.next"/></html:submit>
</html:form>
</body></html>
