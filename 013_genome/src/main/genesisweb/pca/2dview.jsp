<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: PCA</title></head><body>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%@ include file="/WEB-INF/jspf/view2d.jspf" %>
<logic:present name="userdata" scope="session"><bean:define id="result" name="userdata" scope="session" type="at.ixdavan.genome.genesis.web.beans.UserData"/>
<% String query = "file=" + java.net.URLEncoder.encode(result.getCurrentResultFile(), "UTF-8") + "&amp;jobid=" + result.getCurrentResultId(); %>
<p><a href="<%= request.getContextPath() %>/pca/drawpcaaction.do?action=eigenvalues&amp;<%= query %>">eigenvalues</a> |
<a href="<%= request.getContextPath() %>/pca/drawpcaaction.do?action=3dview&amp;<%= query %>">3D view</a></p>
</logic:present>
</body></html>
