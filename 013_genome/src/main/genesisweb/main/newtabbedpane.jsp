<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: cluster</title></head><body>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%-- one cluster of a result ("clusterform": the algorithm's form with the cluster's images and genes) --%>
<logic:present name="clusterform" scope="request">
<h1><bean:write name="clusterform" property="jobName" scope="request" ignore="true"/>: <bean:write name="clusterform" property="info" scope="request" ignore="true"/></h1>
<logic:present name="clusterform" property="expressionImageNames" scope="request">
<logic:iterate id="image" name="clusterform" property="expressionImageNames" scope="request" indexId="part">
<img src="<bean:write name="clusterform" property="clusterurl" scope="request"/><%= part %>.gif" alt="cluster"/><br/>
</logic:iterate>
</logic:present>
<logic:present name="clusterform" property="uniqueids" scope="request">
<table class="genes"><logic:iterate id="uid" name="clusterform" property="uniqueids" scope="request"><tr><td><bean:write name="uid"/></td></tr></logic:iterate></table>
</logic:present>
</logic:present>
</body></html>
