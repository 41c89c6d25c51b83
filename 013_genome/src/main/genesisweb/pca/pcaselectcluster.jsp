<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: PCA cluster</title></head><body>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%@ include file="/WEB-INF/jspf/view2d.jspf" %>
<logic:present name="PCA2DForm" scope="request">
<p>Selected gene: <bean:write name="PCA2DForm" property="uniqueID" scope="request" ignore="true"/></p>
<form method="post" action="<%= request.getContextPath() %>/pca/pcamarkclusteraction.do">
<input type="hidden" name="action" value="markcluster"/>Nearest genes <input type="text" name="nearestGenes" value="<bean:write name="PCA2DForm" property="nearestGenes" scope="request" ignore="true"/>"/>
<input type="submit" value="Mark"/></form>
</logic:present>
</body></html>
