<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: HCL tree</title></head><body>
<h1>Tree appearance</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/hcl/clusteraction.do">
<input type="hidden" name="action" value="repaint"/>
Threshold (genes) <input type="text" name="thresholdGene" value="<bean:write name="HCLForm" property="thresholdGene" scope="session" ignore="true"/>"/>
<input type="submit" value="Apply"/></form>
<%@ include file="/WEB-INF/jspf/resultimages.jspf" %>
</body></html>
