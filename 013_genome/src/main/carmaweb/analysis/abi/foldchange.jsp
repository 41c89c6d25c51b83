<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: fold change</title></head><body>
<h1>fold change</h1>
<%@ include file="/jsps/foldchange.jspf" %>
</body></html>
