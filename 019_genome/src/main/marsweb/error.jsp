<%@ page contentType="text/html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>MARS - Error</title></head>
<body>
<h2>Error</h2>
<logic:present name="ErrorMessage"><p><bean:message name="ErrorMessage"/></p></logic:present>
<logic:present name="ExceptionMessage"><p><bean:write name="ExceptionMessage"/></p></logic:present>
<p><a href="MainMenu">Main menu</a></p>
</body>
</html>
