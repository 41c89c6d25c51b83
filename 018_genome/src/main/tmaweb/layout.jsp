<%@ page contentType="text/html" %>
<%-- The layout of an array type or array block, named by the session value that the forward names (VirtualTMA's chart with its image map). --%>
<html><head><title>Layout</title></head><body>
<h1>Layout ${sessionScope[param.name]}</h1>
${sessionScope.VirtualTMAMap}
<img src="DisplayChart?filename=${sessionScope.VirtualTMAPath}" usemap="#${sessionScope.VirtualTMAPath}" width="${sessionScope.VirtualTMAWidth}" height="${sessionScope.VirtualTMAHeigth}"/>
<p><a href="MainMenu">Menu</a></p>
</body></html>
