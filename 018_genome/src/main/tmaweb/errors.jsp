<%-- The errors and messages of the request. --%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<div class="errors"><html:errors/></div>
