<%@ page contentType="text/html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>MARS - File formats</title></head>
<body>
<h2><bean:write name="Type" scope="session" ignore="true"/> file formats</h2>
<logic:present name="SucessMessage"><p class="message"><bean:write name="SucessMessage"/></p></logic:present>
<table border="1">
  <tr><th><a href="FileFormatTemplates.do?action=sort_by_id">Id</a></th><th><a href="FileFormatTemplates.do?action=sort_by_name">Name</a></th>
      <th>Format identifier</th><th>Data header</th><th>Columns</th><th></th></tr>
<logic:iterate id="format" name="FileFormatTemplates">
  <tr><td><bean:write name="format" property="id"/></td><td class="name"><bean:write name="format" property="name"/></td>
      <td><bean:write name="format" property="fileFormatIdentifier"/></td><td><bean:write name="format" property="dataHeader"/></td>
      <td><bean:write name="format" property="dataHeaderColumns"/></td>
      <td><a href="FileFormatTemplateEdit.do?id=<bean:write name="format" property="id"/>">New format from this one</a></td></tr>
</logic:iterate>
</table>
<p><a href="MainMenu">Main menu</a></p>
</body>
</html>
