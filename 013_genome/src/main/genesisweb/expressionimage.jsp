<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: expression image</title></head><body>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="userdata" scope="session">
<h1>Expression image: <bean:write name="userdata" property="currentDataSet"/></h1>
<%@ include file="/WEB-INF/jspf/analyses.jspf" %>
<p><a href="<%= request.getContextPath() %>/openfile.do?action=paintonly&amp;mode=PNG">download the image (PNG)</a></p>
<logic:present name="expressionmatrix" scope="session">
<logic:notEmpty name="expressionmatrix" property="history" scope="session">
<p>History: <logic:iterate id="step" name="expressionmatrix" property="history" scope="session"><bean:write name="step"/>; </logic:iterate></p>
</logic:notEmpty>
</logic:present>
<div class="images">
<logic:iterate id="image" name="userdata" property="expressionImageNames" scope="session">
<img src="<bean:write name="image"/>" alt="expression image"/><br/>
</logic:iterate>
</div>
</logic:present>
</body></html>
