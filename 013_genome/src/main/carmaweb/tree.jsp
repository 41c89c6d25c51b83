<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb</title></head><body>
<h1>CARMAweb: <bean:write name="userDataObject" property="username"/></h1>
<html:errors/>
<bean:define id="root" name="userDataObject" property="navigationTree"/>
<ul>
<logic:iterate id="menu" name="root" property="childCollection">
  <li><logic:equal name="menu" property="hasLink" value="true"><a href="<%= request.getContextPath() %><bean:write name="menu" property="link"/>"><bean:message name="menu" property="nodeName"/></a></logic:equal>
      <logic:notEqual name="menu" property="hasLink" value="true"><bean:message name="menu" property="nodeName"/></logic:notEqual>
    <ul>
    <logic:iterate id="node" name="menu" property="childCollection">
      <li><logic:equal name="node" property="hasLink" value="true"><a href="<%= request.getContextPath() %><bean:write name="node" property="link"/>&amp;id=<bean:write name="node" property="nodeID"/>"><logic:present name="node" property="content"><bean:write name="node" property="nodeName"/></logic:present><logic:notPresent name="node" property="content"><bean:message name="node" property="nodeName"/></logic:notPresent></a></logic:equal>
          <logic:notEqual name="node" property="hasLink" value="true"><bean:message name="node" property="nodeName"/></logic:notEqual></li>
    </logic:iterate>
    </ul></li>
</logic:iterate>
</ul>
</body></html>
