<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb</title></head><body>
<p>The file has been deleted.</p>
<a href="<%= request.getContextPath() %>/file/downloadfile.do?action=readfiles">your files</a>
</body></html>
