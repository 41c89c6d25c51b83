<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: replicate handling</title></head><body>
<h1>Replicate handling</h1>
<html:errors/>
<bean:define id="rform" name="ReplicateHandlingForm" scope="session"/>
<html:form action="/analysis/replicatehandling">
Number of averaged arrays: <html:select property="condenseTo"><html:options name="CondenseTo"/></html:select>
<html:submit property="action"><bean:message key="button.update"/></html:submit><br>
<table>
<logic:iterate id="f" name="rform" property="files">
  <tr><td><bean:write name="f"/></td>
  <td>averaged array <select name="condensedArrays"><logic:present name="CondenseOptions" scope="session"><logic:iterate id="n" name="CondenseOptions" scope="session"><option><bean:write name="n"/></option></logic:iterate></logic:present></select></td>
  <td>dyes swapped <select name="dyeSwap"><option>false</option><option>true</option></select></td></tr>
</logic:iterate>
</table>
<logic:present name="CondenseOptions" scope="session">
<logic:iterate id="n" name="CondenseOptions" scope="session">Name of averaged array <bean:write name="n"/>: <input type="text" name="condensedArrayNames"><br></logic:iterate>
</logic:present>
Averaging: <html:select property="method"><html:option value="mean">mean</html:option><html:option value="median">median</html:option></html:select>
<html:checkbox property="averageGenes"/> average the spots of the same gene <html:checkbox property="includeFlagged"/> include flagged spots
<html:checkbox property="onlyGoodSpots"/> only good spots<br>
<html:checkbox property="saveMvalues"/> save the M values to <html:text property="filename"/><br>
<html:submit property="action"><bean:message key="button.analysis"/></html:submit>
<html:submit property="action"><bean:message key="button.skip"/></html:submit>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</body></html>
