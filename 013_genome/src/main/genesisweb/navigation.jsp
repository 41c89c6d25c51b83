<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<%@ page import="at.ixdavan.genome.genesis.web.beans.TreeNode,at.ixdavan.genome.genesis.web.beans.UserData,java.net.URLEncoder" %>
<%!
    /** One node a list item: its link (the node's action, file, job id and node info as the actions read them), its children. */
    private void node(JspWriter out, TreeNode node) throws java.io.IOException {
        out.print("<li>");
        if (node.getHasLink()) {
            out.print("<a href=\"" + node.getLink() + "?action=" + enc(node.getAction()) + "&amp;file=" + enc(node.getFileName())
                    + "&amp;jobid=" + enc(node.getJobID()) + "&amp;node=" + enc(node.getNodeInfo()) + "\">" + node.getNodeName() + "</a>");
        } else {
            out.print(node.getNodeName());
        }
        if (node.getHasChildren()) {
            out.print("<ul>");
            for (int i = 0; i < node.getChildCollection().size(); i++) {
                node(out, (TreeNode) node.getChildCollection().get(i));
            }
            out.print("</ul>");
        }
        out.println("</li>");
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }
%>
<html><head><title>Genesis web</title></head><body>
<h1>Genesis web</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="userdata" scope="session">
<bean:define id="data" name="userdata" scope="session" type="UserData"/>
<p>User: <bean:write name="data" property="name"/></p>
<ul class="tree">
<% if (data.getExpImages() != null) node(out, data.getExpImages());
   if (data.getClusResults() != null) node(out, data.getClusResults()); %>
</ul>
</logic:present>
</body></html>
