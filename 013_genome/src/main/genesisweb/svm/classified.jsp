<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SVM classification</title></head><body>
<h1>Classification</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%@ include file="/WEB-INF/jspf/resultimages.jspf" %>
</body></html>
