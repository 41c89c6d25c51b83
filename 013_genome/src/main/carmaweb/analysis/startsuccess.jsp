<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb</title></head><body>
<p>The analysis <bean:write name="ANALYSIS_ID"/> has been started.</p>
<a href="<%= request.getContextPath() %>/tree.jsp">menu</a>
</body></html>
