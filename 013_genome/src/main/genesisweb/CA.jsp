<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: CA</title></head><body>
<h1>Correspondence analysis (CA)</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<p>The CA results of the data sets are in the navigation (Clustering Results, CA).</p>
</body></html>
