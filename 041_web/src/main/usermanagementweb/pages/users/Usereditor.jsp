<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /usereditor.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Usereditor</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Usereditor</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/usereditor">
<table>
<tr><td>key</td><td><html:text property="key"/></td></tr>
<tr><td>value</td><td><html:text property="value"/></td></tr>
<tr><td>type</td><td><html:text property="type"/></td></tr>
<tr><td>actionToDo</td><td><html:text property="actionToDo"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>end</td><td><html:text property="end"/></td></tr>
<tr><td>begin</td><td><html:text property="begin"/></td></tr>
<tr><td>changePassword</td><td><html:checkbox property="changePassword"/></td></tr>
<tr><td>institut</td><td><html:text property="institut"/></td></tr>
<tr><td>institutToAdd</td><td><html:text property="institutToAdd"/></td></tr>
<tr><td>changePassword1</td><td><html:password property="changePassword1"/></td></tr>
<tr><td>changePassword2</td><td><html:password property="changePassword2"/></td></tr>
<tr><td>email</td><td><html:text property="email"/></td></tr>
<tr><td>sambagroupname</td><td><html:text property="sambagroupname"/></td></tr>
<tr><td>uid</td><td><html:text property="uid"/></td></tr>
<tr><td>loginShell</td><td><html:text property="loginShell"/></td></tr>
<tr><td>homeDirectory</td><td><html:text property="homeDirectory"/></td></tr>
<tr><td>windowsHomeDir</td><td><html:text property="windowsHomeDir"/></td></tr>
<tr><td>profilePath</td><td><html:text property="profilePath"/></td></tr>
<tr><td>logonScript</td><td><html:text property="logonScript"/></td></tr>
<tr><td>userSID</td><td><html:text property="userSID"/></td></tr>
<tr><td>dirDrive</td><td><html:text property="dirDrive"/></td></tr>
<tr><td>statusLDAP</td><td><html:text property="statusLDAP"/></td></tr>
<tr><td>changePeriod</td><td><html:text property="changePeriod"/></td></tr>
<tr><td>generalEnabled</td><td><html:text property="generalEnabled"/></td></tr>
<tr><td>sendemail</td><td><html:checkbox property="sendemail"/></td></tr>
<tr><td>strong</td><td><html:checkbox property="strong"/></td></tr>
<tr><td>createLinuxSambaUser</td><td><html:checkbox property="createLinuxSambaUser"/></td></tr>
<tr><td>pictureURL</td><td><html:text property="pictureURL"/></td></tr>
<tr><td>domain</td><td><html:text property="domain"/></td></tr>
<tr><td>firstname</td><td><html:text property="firstname"/></td></tr>
<tr><td>lastname</td><td><html:text property="lastname"/></td></tr>
<tr><td>formAction</td><td><html:text property="formAction"/></td></tr>
<tr><td>originalWindowsHomeDir</td><td><html:text property="originalWindowsHomeDir"/></td></tr>
<tr><td>originalProfilePath</td><td><html:text property="originalProfilePath"/></td></tr>
<tr><td>servername</td><td><html:text property="servername"/></td></tr>
<tr><td>originalHomeDirectory</td><td><html:text property="originalHomeDirectory"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
<input type="submit" name="create" value="Submit"/>
</html:form>
</body></html>
