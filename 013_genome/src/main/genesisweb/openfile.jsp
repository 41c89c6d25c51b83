<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: data set</title></head><body>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="userdata" scope="session">
<h1>Data set: <bean:write name="userdata" property="currentDataSet"/></h1>
<logic:present name="expressionmatrix" scope="session">
<logic:notEmpty name="expressionmatrix" property="history" scope="session">
<p>History: <logic:iterate id="step" name="expressionmatrix" property="history" scope="session"><bean:write name="step"/>; </logic:iterate></p>
<p><a href="<%= request.getContextPath() %>/saveexpressiondata.do">save the adjusted data set</a></p>
</logic:notEmpty>
</logic:present>
<p><a href="<%= request.getContextPath() %>/openfile.do?action=open">show the expression image</a></p>
<%@ include file="/WEB-INF/jspf/analyses.jspf" %>
</logic:present>
</body></html>
