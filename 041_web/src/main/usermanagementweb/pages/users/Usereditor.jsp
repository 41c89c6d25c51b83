<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /usereditor.do: its form's fields, the action's messages and the lists it hands over. The Submit button
     is named after the session's "submitName" (create, update); the Samba button (formAction=samba) shows the Samba
     tab, whose fields go back with formAction=createSamba. --%>
<html><head><title>Usereditor</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Usereditor</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/usereditor">
<table>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>firstname</td><td><html:text property="firstname"/></td></tr>
<tr><td>lastname</td><td><html:text property="lastname"/></td></tr>
<tr><td>email</td><td><html:text property="email"/></td></tr>
<tr><td>changePassword1</td><td><html:password property="changePassword1"/></td></tr>
<tr><td>changePassword2</td><td><html:password property="changePassword2"/></td></tr>
<tr><td>strong</td><td><html:checkbox property="strong"/></td></tr>
<tr><td>sendemail</td><td><html:checkbox property="sendemail"/></td></tr>
<tr><td>changePassword</td><td><html:checkbox property="changePassword"/></td></tr>
<tr><td>changePeriod</td><td><html:text property="changePeriod"/></td></tr>
<tr><td>begin (d.M.yyyy)</td><td><html:text property="begin"/></td></tr>
<tr><td>end (d.M.yyyy)</td><td><html:text property="end"/></td></tr>
<tr><td>institutToAdd</td><td><logic:present name="institutList"><html:select property="institutToAdd"><html:optionsCollection name="institutList" label="name" value="name"/></html:select></logic:present></td></tr>
<tr><td>generalEnabled</td><td><html:select property="generalEnabled"><html:option value="enabled"/><html:option value="disabled"/></html:select></td></tr>
<tr><td>statusLDAP</td><td><html:select property="statusLDAP"><html:option value="disabled"/><html:option value="enabled"/></html:select></td></tr>
<tr><td>pictureURL</td><td><html:text property="pictureURL"/></td></tr>
<tr><td>type</td><td><html:text property="type"/></td></tr>
<tr><td>key</td><td><html:text property="key"/></td></tr>
<tr><td>value</td><td><html:text property="value"/></td></tr>
<tr><td>apps2 (let into)</td><td><logic:present name="ApplicationList"><html:select property="apps2" multiple="true"><html:optionsCollection name="ApplicationList" label="applicationname" value="applicationname"/></html:select></logic:present></td></tr>
<tr><td>apps1 (disable in)</td><td><logic:present name="applicationOfUser"><html:select property="apps1" multiple="true"><html:optionsCollection name="applicationOfUser" label="applicationname" value="applicationname"/></html:select></logic:present></td></tr>
<tr><td>ids2 (add to group)</td><td><logic:present name="GroupList"><html:select property="ids2" multiple="true"><html:optionsCollection name="GroupList" label="name" value="name"/></html:select></logic:present></td></tr>
<tr><td>ids1 (remove from group)</td><td><logic:present name="groupsOfUser"><html:select property="ids1" multiple="true"><html:optionsCollection name="groupsOfUser" label="name" value="name"/></html:select></logic:present></td></tr>
<logic:equal name="usereditorForm" property="statusLDAP" value="enabled">
<tr><td>createLinuxSambaUser</td><td><html:checkbox property="createLinuxSambaUser"/></td></tr>
<tr><td>uid</td><td><html:text property="uid"/></td></tr>
<tr><td>loginShell</td><td><html:text property="loginShell"/></td></tr>
<tr><td>homeDirectory</td><td><html:text property="homeDirectory"/></td></tr>
<tr><td>sambagroupname</td><td><html:text property="sambagroupname"/></td></tr>
<tr><td>domain</td><td><html:text property="domain"/></td></tr>
<tr><td>windowsHomeDir</td><td><html:text property="windowsHomeDir"/></td></tr>
<tr><td>profilePath</td><td><html:text property="profilePath"/></td></tr>
<tr><td>logonScript</td><td><html:text property="logonScript"/></td></tr>
<tr><td>userSID</td><td><html:text property="userSID"/></td></tr>
<tr><td>dirDrive</td><td><html:text property="dirDrive"/></td></tr>
<tr><td>servername</td><td><html:text property="servername"/></td></tr>
<tr><td colspan="2"><html:hidden property="originalHomeDirectory"/><html:hidden property="originalWindowsHomeDir"/><html:hidden property="originalProfilePath"/></td></tr>
</logic:equal>
</table>
<input type="submit" name="<%= session.getAttribute("submitName") %>" value="Submit"/>
<% if ("samba".equals(request.getAttribute("usereditorTab"))) { %><input type="hidden" name="formAction" value="createSamba"/><% } else { %>
<logic:present name="withSamba"><input type="submit" name="formAction" value="samba"/></logic:present><% } %>
</html:form>
</body></html>
