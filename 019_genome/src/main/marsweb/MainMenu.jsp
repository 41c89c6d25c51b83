<%@ page contentType="text/html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>MARS - Main menu</title></head>
<body>
<h2>MARS main menu</h2>
<p>User: <bean:write name="UserName" scope="session" ignore="true"/></p>
<ul>
<logic:iterate id="item" name="MainMenu" type="at.ixdavan.genome.web.menu.MainMenuItem">
  <li><logic:equal name="item" property="type" value="2">&nbsp;&nbsp;&nbsp;</logic:equal><a href="<bean:write name="item" property="link"/>"<logic:notEmpty name="item" property="target"> target="<bean:write name="item" property="target"/>"</logic:notEmpty>><bean:write name="item" property="text"/></a></li>
</logic:iterate>
</ul>
</body>
</html>
