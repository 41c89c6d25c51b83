<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: ABI assays</title></head><body>
<h1>The assays of the file</h1>
<html:errors/>
<html:form action="/analysis/abinormalization">
<table><tr><th>assay</th><th>sample</th><th>include</th></tr>
<logic:iterate id="a" name="AssayNames" indexId="i"><tr><td><bean:write name="a"/></td>
  <td><%= i.intValue() < ((java.util.List) request.getAttribute("SampleNames")).size() ? ((java.util.List) request.getAttribute("SampleNames")).get(i.intValue()) : "" %></td>
  <td><select name="colsToAdd"><option>false</option><option>true</option></select></td></tr></logic:iterate>
</table>
<input type="hidden" name="action" value="<bean:message key="button.defineColumns"/>">
<input type="submit" name="doit" value="OK"> <input type="submit" name="doit" value="Cancel">
</html:form>
</body></html>
