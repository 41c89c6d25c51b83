<%-- back from the settings without a data set: the data sets to open --%>
<jsp:forward page="/upload.jsp"/>
