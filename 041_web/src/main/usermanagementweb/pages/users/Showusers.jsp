<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /showusers.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Showusers</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Showusers</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<h3>Users</h3>
<ul>
<%
  java.util.Collection users = (java.util.Collection) request.getAttribute("UserList");
  for (java.util.Iterator i = users == null ? new java.util.Vector().iterator() : users.iterator(); i.hasNext();) {
    String user = java.net.URLEncoder.encode(((at.ixdavan.genome.usermanagement.server.user.VO.UserVO) i.next()).getName(), "UTF-8");
%><li><%= user %>: <a href="<%= request.getContextPath() %>/showusers.do?method=Show+all&amp;username=<%= user %>">show</a> |
<a href="<%= request.getContextPath() %>/usereditor.do?username=<%= user %>">edit</a> |
<a href="<%= request.getContextPath() %>/showAndSetUserRights.do?username=<%= user %>">rights</a></li><%
  }
%>
</ul>
<html:form action="/showusers">
<table>
<tr><td>withTemplate</td><td><html:text property="withTemplate"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>username</td><td><html:text property="username"/></td></tr>
<tr><td>fullname</td><td><html:text property="fullname"/></td></tr>
<tr><td>email</td><td><html:text property="email"/></td></tr>
<tr><td>pictureUrl</td><td><html:text property="pictureUrl"/></td></tr>
<tr><td>beginDate</td><td><html:text property="beginDate"/></td></tr>
<tr><td>expireDate</td><td><html:text property="expireDate"/></td></tr>
<tr><td>lastLogin</td><td><html:text property="lastLogin"/></td></tr>
<tr><td>lastLoginRealm</td><td><html:text property="lastLoginRealm"/></td></tr>
<tr><td>inactiveApps</td><td><html:text property="inactiveApps"/></td></tr>
<tr><td>lastRealm</td><td><html:text property="lastRealm"/></td></tr>
<tr><td>membersOfGroup</td><td><html:text property="membersOfGroup"/></td></tr>
<tr><td>lastLoginDate</td><td><html:text property="lastLoginDate"/></td></tr>
<tr><td>showFullname</td><td><html:text property="showFullname"/></td></tr>
<tr><td>activeApps</td><td><html:text property="activeApps"/></td></tr>
<tr><td>showEmail</td><td><html:text property="showEmail"/></td></tr>
<tr><td>showExpireDate</td><td><html:text property="showExpireDate"/></td></tr>
<tr><td>showStartDate</td><td><html:text property="showStartDate"/></td></tr>
<tr><td>institut</td><td><html:text property="institut"/></td></tr>
<tr><td>instituts</td><td><html:text property="instituts"/></td></tr>
<tr><td>groupname</td><td><html:text property="groupname"/></td></tr>
<tr><td>homeDirectory</td><td><html:text property="homeDirectory"/></td></tr>
<tr><td>loginShell</td><td><html:text property="loginShell"/></td></tr>
<tr><td>sambagroupname</td><td><html:text property="sambagroupname"/></td></tr>
<tr><td>showHomeDiretory</td><td><html:text property="showHomeDiretory"/></td></tr>
<tr><td>showLoginShell</td><td><html:text property="showLoginShell"/></td></tr>
<tr><td>showSambaGroupname</td><td><html:text property="showSambaGroupname"/></td></tr>
<tr><td>showUid</td><td><html:text property="showUid"/></td></tr>
<tr><td>uid</td><td><html:text property="uid"/></td></tr>
<tr><td>dirDrive</td><td><html:text property="dirDrive"/></td></tr>
<tr><td>windowsDomain</td><td><html:text property="windowsDomain"/></td></tr>
<tr><td>windowsHomeDir</td><td><html:text property="windowsHomeDir"/></td></tr>
<tr><td>showWindowsDomain</td><td><html:text property="showWindowsDomain"/></td></tr>
<tr><td>showWindowsHomeDir</td><td><html:text property="showWindowsHomeDir"/></td></tr>
<tr><td>showUserSid</td><td><html:text property="showUserSid"/></td></tr>
<tr><td>showDirDrive</td><td><html:text property="showDirDrive"/></td></tr>
<tr><td>showLoginScript</td><td><html:text property="showLoginScript"/></td></tr>
<tr><td>showProfilePath</td><td><html:text property="showProfilePath"/></td></tr>
<tr><td>profilePath</td><td><html:text property="profilePath"/></td></tr>
<tr><td>logonScript</td><td><html:text property="logonScript"/></td></tr>
<tr><td>appAuthStatus</td><td><html:text property="appAuthStatus"/></td></tr>
<tr><td>ldapAuthStatus</td><td><html:text property="ldapAuthStatus"/></td></tr>
<tr><td>formAction</td><td><html:text property="formAction"/></td></tr>
<tr><td>userSid</td><td><html:text property="userSid"/></td></tr>
<tr><td>accStatus</td><td><html:text property="accStatus"/></td></tr>
<tr><td>institutToAdd</td><td><html:text property="institutToAdd"/></td></tr>
<tr><td>excludeInactives</td><td><html:text property="excludeInactives"/></td></tr>
</table>
<html:submit property="method"><bean:message key="action.display"/></html:submit>
<html:submit property="method"><bean:message key="action.hide"/></html:submit>
<html:submit property="method"><bean:message key="action.findAll"/></html:submit>
<html:submit property="method"><bean:message key="action.update"/></html:submit>
</html:form>
</body></html>
