<%@ page contentType="text/html" %>
<%-- The layout of an array type or array block (VirtualTMA's chart with its image map). --%>
<html><head><title>Layout</title></head><body>
<h1>Layout ${sessionScope.ArraytypeName}</h1>
${sessionScope.VirtualTMAMap}
<img src="${pageContext.request.contextPath}/${sessionScope.VirtualTMAPath}" usemap="#map" width="${sessionScope.VirtualTMAWidth}" height="${sessionScope.VirtualTMAHeigth}"/>
<p><a href="MainMenu">Menu</a></p>
</body></html>
