<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb</title></head><body>
<p>The file from Genesis web is now in your files.</p>
<a href="<%= request.getContextPath() %>/file/downloadfile.do?action=<bean:message key="button.read.files"/>">your files</a> <a href="<%= request.getContextPath() %>/tree.jsp">menu</a>
</body></html>
