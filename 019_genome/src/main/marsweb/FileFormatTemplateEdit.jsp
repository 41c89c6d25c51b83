<%@ page contentType="text/html" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html>
<head><title>MARS - Template file</title></head>
<body>
<h2>New file format: template file</h2>
<html:errors/>
<html:form action="/FileFormatTemplateEdit" method="post" enctype="multipart/form-data">
  <input type="hidden" name="action" value="submit">
  <html:hidden property="id"/>
  <p>Template file: <html:file property="templateFile"/></p>
  <html:submit value="Upload"/> <html:cancel/>
</html:form>
</body>
</html>
