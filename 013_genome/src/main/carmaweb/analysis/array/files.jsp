<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb</title></head><body>
<html:errors/>
<a href="<%= request.getContextPath() %>/analysis/dispatch.do?action=array">choose the microarray files</a>
</body></html>
