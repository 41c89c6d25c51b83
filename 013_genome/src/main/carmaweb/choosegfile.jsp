<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: to Genesis web</title></head><body>
<h1>A file for Genesis web</h1>
<html:errors/>
<html:form action="/file/genesisfile">
<html:select property="file"><html:options name="files"/></html:select>
<html:submit property="action"><bean:message key="button.preview"/></html:submit>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</body></html>
