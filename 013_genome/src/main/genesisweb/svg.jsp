<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SVG</title></head><body>
<h1>SVG image</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<logic:present name="image" scope="request">
<bean:define id="data" name="userdata" scope="session" type="at.ixdavan.genome.genesis.web.beans.UserData"/>
<p><a href="<%= at.ixdavan.genome.genesis.web.util.Constants.RELATIVE_PATH_TO_USER_DIR + data.getName() + "/temp/" + request.getAttribute("image") %>"><bean:write name="image" scope="request"/></a>
(<bean:write name="width" scope="request" ignore="true"/> x <bean:write name="height" scope="request" ignore="true"/>)</p>
</logic:present>
</body></html>
