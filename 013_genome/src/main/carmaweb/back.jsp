<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb</title></head><body>
<html:errors/>
<logic:present name="information"><p><bean:define id="info" name="information" type="java.lang.String"/><bean:message key="<%= info %>"/></p></logic:present>
<a href="<%= request.getContextPath() %>/tree.jsp">menu</a>
</body></html>
