<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SVM result</title></head><body>
<h1>SVM result</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<p>The model was saved in the data sets; its classification is in the <a href="<%= request.getContextPath() %>/userinfo.do">navigation</a>.</p>
</body></html>
