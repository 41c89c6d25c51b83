<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: analysis</title></head><body>
<h1>Analysis <bean:write name="jobid"/>: <bean:write name="status"/></h1>
<html:errors/>
<logic:present name="error"><pre><bean:write name="error"/></pre></logic:present>
<table>
<logic:iterate id="f" name="Files">
  <tr><td><bean:write name="f" property="fileName"/></td>
      <td><logic:notEqual name="f" property="link" value="none"><a href="<%= request.getContextPath() %><bean:write name="f" property="link"/>&amp;file=<bean:write name="f" property="fileName"/>&amp;id=<bean:write name="jobid"/>">open</a></logic:notEqual></td>
      <td><logic:notEqual name="f" property="addLink" value="none"><logic:equal name="INCLUDE_GENESISWEB" scope="application" value="TRUE"><a href="<%= request.getContextPath() %><bean:write name="f" property="addLink"/>&amp;file=<bean:write name="f" property="fileName"/>&amp;id=<bean:write name="jobid"/>">to Genesis web</a></logic:equal></logic:notEqual></td>
      <td><logic:notEqual name="f" property="goLink" value="none"><a href="<%= request.getContextPath() %><bean:write name="f" property="goLink"/>&amp;file=<bean:write name="f" property="fileName"/>&amp;id=<bean:write name="jobid"/>&amp;directory=<bean:write name="f" property="directory"/>">GO mapping</a></logic:notEqual></td>
      <td><a href="<%= request.getContextPath() %>/file/downloadfile.do?action=downloadfile&amp;file=<bean:write name="f" property="fileName"/>&amp;directory=<bean:write name="f" property="directory"/>">download</a></td>
      <td><a href="<%= request.getContextPath() %>/file/downloadfile.do?action=copyfile&amp;where=uploads&amp;file=<bean:write name="f" property="fileName"/>&amp;id=<bean:write name="jobid"/>">copy to your files</a></td>
      <td><a href="<%= request.getContextPath() %>/file/downloadfile.do?action=deleteanalysis&amp;file=<bean:write name="f" property="fileName"/>&amp;id=<bean:write name="jobid"/>">delete</a></td></tr>
</logic:iterate>
</table>
<a href="<%= request.getContextPath() %>/tree.jsp">menu</a>
</body></html>
