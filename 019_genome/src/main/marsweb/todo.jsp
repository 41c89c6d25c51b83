<%@ page contentType="text/html" %>
<html>
<head><title>MARS</title></head>
<body>
<p>This function is not available.</p>
<p><a href="MainMenu">Main menu</a></p>
</body>
</html>
