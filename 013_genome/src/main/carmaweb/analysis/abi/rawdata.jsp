<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: ABI files</title></head><body>
<h1>ABI files of the analysis</h1>
<html:errors/>
<bean:define id="aform" name="ABINormForm" scope="session"/>
<ul><logic:iterate id="a" name="aform" property="abiFiles"><li><bean:write name="a" property="file_name"/>: <bean:write name="a" property="selectedAssayNames"/></li></logic:iterate></ul>
<html:form action="/analysis/abinormalization">
<logic:notEmpty name="aform" property="availableFiles">
<html:select property="addFile"><html:options name="aform" property="availableFiles"/></html:select>
<html:submit property="action"><bean:message key="button.add"/></html:submit>
</logic:notEmpty>
<html:submit property="action"><bean:message key="button.next"/></html:submit>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</body></html>
