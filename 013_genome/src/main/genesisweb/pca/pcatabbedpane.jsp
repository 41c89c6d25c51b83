<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: PCA</title></head><body>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%@ include file="/WEB-INF/jspf/tabbedpane.jspf" %>
</body></html>
