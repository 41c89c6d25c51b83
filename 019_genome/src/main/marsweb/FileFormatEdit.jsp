<%@ page contentType="text/html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>MARS - File format</title></head>
<body>
<h2>New <bean:write name="Type" scope="session" ignore="true"/> file format</h2>
<html:errors/>
<html:form action="/FileFormatEdit.do?action=SetHeader" method="post">
  <p>Name: <html:text property="name"/></p>
  <p>Format header (line <bean:write name="FileFormatEditForm" property="formatHeaderLineNr"/>): <bean:write name="FileFormatEditForm" property="formatHeader" ignore="true"/><br>
     Data header (line <bean:write name="FileFormatEditForm" property="dataHeaderLineNr"/>, <bean:write name="FileFormatEditForm" property="dataHeaderColumns"/> columns): <bean:write name="FileFormatEditForm" property="dataHeader" ignore="true"/></p>

  <h3>Template file</h3>
  <table>
  <logic:iterate id="line" name="TemplateFileLines" scope="session" indexId="i">
    <logic:present name="line">
    <tr><td><%= i %></td><td><tt><bean:write name="line"/></tt></td>
        <td><html:select property='<%= "headertype[" + i + "]" %>'>
              <html:option value="notSelected">-</html:option>
              <html:option value="fmtHeader">format header</html:option>
              <html:option value="dataHeader">data header</html:option>
            </html:select>
            <button type="submit" name="line" value="<%= i %>">Set</button></td></tr>
    </logic:present>
  </logic:iterate>
  </table>

  <h3>Header fields</h3>
  <table>
    <tr><th>Field</th><th>Keyword</th><th>Delimiter</th><th>Regular expression</th></tr>
  <logic:iterate id="field" name="FileParserData" property="headerFields" scope="session" indexId="i">
    <tr><td><bean:write name="field" property="displayName"/><logic:equal name="field" property="required" value="TRUE"> *</logic:equal></td>
        <td><html:text property='<%= "headerFieldKeyWord[" + i + "]" %>'/></td>
        <td><html:text property='<%= "headerFieldDelimiter[" + i + "]" %>'/></td>
        <td><html:text property='<%= "headerFieldRegExpr[" + i + "]" %>'/></td></tr>
  </logic:iterate>
  </table>

  <h3>Data fields</h3>
  <table>
    <tr><th>Field</th><th>Column of the data header</th></tr>
  <logic:iterate id="field" name="FileParserData" property="databaseFields" scope="session" indexId="i">
    <tr><td><bean:write name="field" property="displayName"/><logic:equal name="field" property="required" value="TRUE"> *</logic:equal></td>
        <td><html:select property='<%= "dbField[" + i + "]" %>'>
              <html:option value="notSelected">-</html:option>
              <logic:present name="dataHeaderTokens" scope="session">
                <html:options collection="dataHeaderTokens" property="pos" labelProperty="token"/>
              </logic:present>
            </html:select></td></tr>
  </logic:iterate>
  </table>

  <input type="submit" value="Save" formaction="FileFormatEdit.do?action=submit"> <html:cancel/>
</html:form>
</body>
</html>
