<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web</title></head><body>
<h1>Genesis web</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<p>Microarray analysis: hierarchical clustering, self-organizing maps, k-means, support vector machines (on the Genesis
server), principal component and correspondence analysis.</p>
</body></html>
