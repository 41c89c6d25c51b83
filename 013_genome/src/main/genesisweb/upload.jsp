<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<%@ page import="at.ixdavan.genome.genesis.web.beans.UserData,at.ixdavan.genome.genesis.web.util.Constants,java.io.File,java.util.Arrays,java.net.URLEncoder" %>
<html><head><title>Genesis web: data sets</title></head><body>
<h1>Data sets</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="userdata" scope="session">
<bean:define id="data" name="userdata" scope="session" type="UserData"/>
<%-- the data sets of the user's folder (a saved SVM model classifies the open data set) --%>
<ul class="files">
<% File[] files = new File(Constants.PATH_TO_USER_DIR, data.getName()).listFiles();
   if (files != null) { Arrays.sort(files);
     for (int i = 0; i < files.length; i++) { if (files[i].isFile()) { %>
<li><a href="<%= request.getContextPath() + (files[i].getName().endsWith(".svm") ? "/svm/classifysvmaction.do" : "/openfile.do") %>?action=open&amp;file=<%= URLEncoder.encode(files[i].getName(), "UTF-8") %>"><%= files[i].getName() %></a></li>
<% } } } %>
</ul>
<h2>Upload a data set</h2>
<html:form action="/upload" enctype="multipart/form-data">
<html:file property="theFormFile"/>
<html:submit value="Upload"/>
</html:form>
</logic:present>
<logic:notPresent name="userdata" scope="session"><a href="<%= request.getContextPath() %>/logon.do">log on</a></logic:notPresent>
</body></html>
