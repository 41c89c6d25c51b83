<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /showAndSetUserRights.do: an application and a user (action=submit) show the user's rights on the
     application's resources; the user's boxes go back with cancel=Submit and set them --%>
<html><head><title>Show And Set User Rights</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Show And Set User Rights</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<%
  String user = request.getParameter("username");
  if (user == null) user = (String) session.getAttribute("aclUsername");
  if (user == null) user = "";
%>
<html:form action="/showAndSetUserRights">
<table>
<tr><td>realm</td><td><html:select property="realm"><html:optionsCollection name="ApplicationList" label="applicationname" value="applicationname"/></html:select></td></tr>
<tr><td>username</td><td><input type="text" name="username" value="<%= user.replaceAll("&", "&amp;").replaceAll("\"", "&quot;") %>"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
</html:form>
<logic:notEmpty name="showrights">
<html:form action="/showAndSetUserRights">
<input type="hidden" name="action" value="submit"/>
<html:hidden property="realm"/>
<table>
<tr><th>resource</th><th>R</th><th>W</th><th>U</th><th>N</th><th>D</th><th>group</th><th>all</th></tr>
<%
  java.util.Vector rights = (java.util.Vector) session.getAttribute("showrights");
  for (int i = 0; i < rights.size(); i++) {
    at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO right =
      (at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO) rights.get(i);
%><tr><td><%= right.getResourceKey() %></td>
<td><html:checkbox property='<%= "userReadAccess(" + i + ")" %>'/></td>
<td><html:checkbox property='<%= "userWriteAccess(" + i + ")" %>'/></td>
<td><html:checkbox property='<%= "userUpdateAccess(" + i + ")" %>'/></td>
<td><html:checkbox property='<%= "userNewAccess(" + i + ")" %>'/></td>
<td><html:checkbox property='<%= "userDeleteAccess(" + i + ")" %>'/></td>
<td><%= right.getGroupAccessLevel() %></td><td><%= right.getAllAccessLevel() %></td></tr><%
  }
%>
</table>
<input type="submit" name="cancel" value="Submit"/>
</html:form>
</logic:notEmpty>
</body></html>
