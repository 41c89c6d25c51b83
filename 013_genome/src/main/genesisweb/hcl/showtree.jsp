<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: HCL tree</title></head><body>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<h1>Tree: <bean:write name="userdata" property="currentResultFile" scope="session" ignore="true"/></h1>
<logic:present name="userdata" scope="session"><bean:define id="result" name="userdata" scope="session" type="at.ixdavan.genome.genesis.web.beans.UserData"/>
<% String query = "file=" + java.net.URLEncoder.encode(String.valueOf(result.getCurrentResultFile()), "UTF-8") + "&amp;jobid=" + result.getCurrentResultId(); %>
<p><a href="<%= request.getContextPath() %>/hcl/hclaction.do?action=HCLinfo&amp;<%= query %>">information</a> |
<a href="<%= request.getContextPath() %>/hcl/hclaction.do?action=edittree&amp;<%= query %>">edit the tree</a> |
<a href="<%= request.getContextPath() %>/hcl/hclaction.do?action=paintonly&amp;mode=PNG">download (PNG)</a> |
<a href="<%= request.getContextPath() %>/hcl/hclaction.do?action=paintonly&amp;mode=SVG">download (SVG)</a></p>
</logic:present>
<logic:present name="HCLForm" scope="session">
<p>Leaf order: <logic:iterate id="leaf" name="HCLForm" property="leaforder" scope="session"><span class="leaf"><bean:write name="leaf"/></span> </logic:iterate></p>
</logic:present>
<%@ include file="/WEB-INF/jspf/resultimages.jspf" %>
</body></html>
