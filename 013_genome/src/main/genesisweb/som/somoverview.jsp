<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SOM clusters</title></head><body>
<h1>SOM clusters</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%-- every cluster with its images (beans.ClusterImages) --%>
<logic:present name="clusterImages" scope="request">
<logic:iterate id="cluster" name="clusterImages" property="children" scope="request">
<h2 class="cluster"><bean:write name="cluster" property="name"/></h2>
<logic:iterate id="image" name="cluster" property="children">
<a href="<bean:write name="image" property="link"/>"><img src="<bean:write name="image" property="imageName"/>" alt="cluster"/></a>
</logic:iterate>
</logic:iterate>
</logic:present>
</body></html>
