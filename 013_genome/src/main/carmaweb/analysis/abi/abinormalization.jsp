<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: ABI preprocessing</title></head><body>
<h1>ABI preprocessing</h1>
<html:errors/>
<html:form action="/analysis/abinormalization">
<input type="hidden" name="action" value="<bean:message key="button.updatePage"/>">
Signal: <html:text property="signal"/> Normalization: <html:select property="norm_method"><html:option value="quantiles">quantiles</html:option>
  <html:option value="median">median</html:option><html:option value="vsn">vsn</html:option><html:option value="none">none</html:option></html:select>
 exclude flags above <html:text property="flagabove"/><br>
<html:checkbox property="hist_raw"/> histogram of the raw data <html:checkbox property="hist_norm"/> histogram of the normalized data
<html:checkbox property="preBox"/> boxplot of the raw data <html:checkbox property="postBox"/> boxplot of the normalized data<br>
<html:checkbox property="saveValues"/> save the values to <html:text property="saveFileName"/><br>
<input type="submit" name="doit" value="Next"> <input type="submit" name="doit" value="Cancel">
</html:form>
</body></html>
