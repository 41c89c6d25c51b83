<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SVM classification</title></head><body>
<h1>Classification</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%-- the classifier's parameters and each gene's class (cluster.svm.WebSVM) --%>
<logic:present name="websvm" scope="request">
<% java.io.StringWriter text = new java.io.StringWriter();
   ((at.ixdavan.genome.genesis.web.cluster.svm.WebSVM) request.getAttribute("websvm")).ShowClassificationResults(new java.io.PrintWriter(text)); %>
<pre class="classification"><%= text %></pre>
</logic:present>
<%@ include file="/WEB-INF/jspf/resultimages.jspf" %>
</body></html>
