<jsp:forward page="/analysis/result/getresult.do?action=readContent"/>
