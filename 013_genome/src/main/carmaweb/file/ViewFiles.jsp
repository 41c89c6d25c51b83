<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: files</title></head><body>
<h1>Your files</h1>
<html:errors/>
<table>
<logic:iterate id="f" name="Files">
  <tr><td><bean:write name="f" property="fileName"/></td>
      <td><a href="<%= request.getContextPath() %>/file/downloadfile.do?action=downloadfile&amp;file=<bean:write name="f" property="fileName"/>">download</a></td>
      <td><a href="<%= request.getContextPath() %>/file/downloadfile.do?action=delete&amp;file=<bean:write name="f" property="fileName"/>">delete</a></td></tr>
</logic:iterate>
</table>
<logic:notEmpty name="GenesisWebFiles">
<h2>Genesis web files</h2>
<ul><logic:iterate id="g" name="GenesisWebFiles"><li><a href="<%= request.getContextPath() %>/file/genesisfetch.do?action=fetch&amp;dummy=<bean:write name="g"/>"><bean:write name="g"/></a></li></logic:iterate></ul>
</logic:notEmpty>
<logic:equal name="INCLUDE_GENESISWEB" scope="application" value="TRUE"><a href="<%= request.getContextPath() %>/file/genesisfile.do?action=readfile">a file to Genesis web</a></logic:equal>
<a href="<%= request.getContextPath() %>/go/gomapping.do?action=prepare">GO mapping</a>
<h2>Upload</h2>
<html:form action="/file/uploadfile" enctype="multipart/form-data">
<html:file property="file"/>
<html:submit property="action"><bean:message key="button.upload"/></html:submit>
</html:form>
<a href="<%= request.getContextPath() %>/tree.jsp">menu</a>
</body></html>
