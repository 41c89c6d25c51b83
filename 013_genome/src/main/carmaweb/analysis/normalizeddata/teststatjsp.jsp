<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: test statistics</title></head><body>
<h1>test statistics</h1>
<%@ include file="/jsps/teststat.jspf" %>
</body></html>
