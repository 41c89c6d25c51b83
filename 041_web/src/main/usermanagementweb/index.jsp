<% response.sendRedirect(request.getContextPath() + "/MainMenu"); %>
