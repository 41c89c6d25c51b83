<%-- back from the settings with a data set open: its expression image, drawn again --%>
<jsp:forward page="/openfile.do?action=open"/>
