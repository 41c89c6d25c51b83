<%@ page contentType="text/html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>MARS - Login</title></head>
<body>
<h2>MARS</h2>
<logic:notEmpty name="UserName" scope="session">
  <p>Logged in as <bean:write name="UserName" scope="session"/>.</p>
  <p><a href="MainMenu">Main menu</a> | <a href="LoginServlet?Logout=yes">Logout</a></p>
</logic:notEmpty>
<logic:empty name="UserName" scope="session">
  <form action="LoginServlet" method="post">
    <table>
      <tr><td>User name</td><td><input type="text" name="UserName"></td></tr>
      <tr><td>Password</td><td><input type="password" name="Password"></td></tr>
    </table>
    <input type="submit" value="Login">
  </form>
</logic:empty>
</body>
</html>
