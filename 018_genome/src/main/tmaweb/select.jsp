<%-- A selection list of the session list named by param.list: option values from the property param.key, labels
     from param.label; the form field is param.name. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<select name="${param.name}">
<c:forEach var="o" items="${sessionScope[param.list]}"><option value="${o[param.key]}">${o[param.label]}</option>
</c:forEach></select>
