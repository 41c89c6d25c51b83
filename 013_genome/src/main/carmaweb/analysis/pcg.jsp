<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: positive control genes</title></head><body>
<h1>Positive control genes</h1>
<html:errors/>
<bean:define id="pform" name="PCGForm" scope="session"/>
<ul><logic:iterate id="vo" name="pform" property="vos">
  <li><bean:write name="vo" property="name"/>: <bean:write name="vo" property="file"/>, column <bean:write name="vo" property="column"/>
  <a href="<%= request.getContextPath() %>/analysis/pcg.do?action=<bean:message key="button.delete"/>&amp;id=<bean:write name="vo" property="id"/>">delete</a></li>
</logic:iterate></ul>
<html:form action="/analysis/pcg">
Name: <html:text property="name"/> File: <html:select property="file"><html:options name="Files"/></html:select>
 column <html:text property="column"/> identifier <html:text property="identifier"/> description <html:text property="description"/><br>
<html:submit property="action"><bean:message key="button.add"/></html:submit>
<html:submit property="action"><bean:message key="button.analysis"/></html:submit>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</body></html>
