<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: replicate handling</title></head><body>
<h1>Replicate handling</h1>
<html:errors/>
<bean:define id="rform" name="CommonReplicateHandlingForm" scope="session"/>
<html:form action="/analysis/commonreplicatehandling">
Number of averaged arrays: <html:text property="averageToNr"/>
<html:submit property="action"><bean:message key="button.update"/></html:submit><br>
<table>
<logic:iterate id="f" name="rform" property="files" indexId="i">
  <tr><td><bean:write name="f"/></td><td>averaged array number <input type="text" name="averageTo" value=""></td></tr>
</logic:iterate>
</table>
<logic:present name="CondenseOptions" scope="session">
<logic:iterate id="n" name="CondenseOptions" scope="session">Name of averaged array <bean:write name="n"/>: <input type="text" name="averagedFileNames"><br></logic:iterate>
</logic:present>
Averaging: <html:select property="averagingMethod"><html:option value="mean">mean</html:option><html:option value="median">median</html:option></html:select><br>
<html:checkbox property="log2scale"/> on log2 scale <html:checkbox property="averageGenes"/> average the genes (spots) of the same name<br>
<html:checkbox property="saveFile"/> save to the file <html:text property="filename"/><br>
<html:submit property="action"><bean:message key="button.analysis"/></html:submit>
<html:submit property="action"><bean:message key="button.skip"/></html:submit>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</body></html>
