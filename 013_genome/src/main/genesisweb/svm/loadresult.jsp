<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SVM result</title></head><body>
<h1>SVM result</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="file" scope="request">
<p>The model was saved in the data sets as <a class="svmfile" href="<%= request.getContextPath() %>/svm/classifysvmaction.do?action=open&amp;file=<%= java.net.URLEncoder.encode((String) request.getAttribute("file"), "UTF-8") %>"><bean:write name="file" scope="request"/></a>: classify the open data set with it.</p>
</logic:present>
</body></html>
