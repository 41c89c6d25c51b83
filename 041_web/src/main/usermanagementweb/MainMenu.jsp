<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>User management</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>User management</h2>
<%-- the menu of MainMenu.xml as the MainMenu servlet builds it --%>
<ul>
<%
  java.util.Collection menu = (java.util.Collection) request.getAttribute("MainMenu");
  for (java.util.Iterator i = menu == null ? new java.util.Vector().iterator() : menu.iterator(); i.hasNext();) {
    at.ixdavan.genome.web.menu.MainMenuItem item = (at.ixdavan.genome.web.menu.MainMenuItem) i.next();
    String link = item.getLink();
%><li><a href="<%= link %>"<%= item.hasTarget() ? " target=\"" + item.getTarget() + "\"" : "" %>><%= item.getText() %></a></li><%
  }
%>
</ul>
</body></html>
