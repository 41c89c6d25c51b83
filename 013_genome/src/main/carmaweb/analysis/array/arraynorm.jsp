<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: two-colour preprocessing</title></head><body>
<h1>Preprocessing of two-colour arrays</h1>
<html:errors/>
<html:form action="/analysis/arraynormalization">
<input type="hidden" name="subaction" value="add">
Source: <html:select property="source"><html:option value="genepix">GenePix</html:option><html:option value="agilent">Agilent</html:option>
  <html:option value="arrayvision">ArrayVision</html:option><html:option value="imagene">ImaGene</html:option>
  <html:option value="quantarray">QuantArray</html:option><html:option value="smd.old">SMD (old)</html:option>
  <html:option value="smd">SMD</html:option><html:option value="spot">Spot</html:option></html:select>
 separator <html:text property="separator"/> GAL file <html:text property="galfile"/><br>
Spot weights: <html:select property="wtfun"><html:option value="">none</html:option><html:option value="wtflags(0)">flagged spots out</html:option></html:select>
 signal <html:select property="averageSignal"><html:option value="mean">mean</html:option><html:option value="median">median</html:option></html:select><br>
Columns (GenePix, all four or none): red <html:text property="r"/> green <html:text property="g"/> red background <html:text property="rb"/> green background <html:text property="gb"/><br>
Background correction: <html:select property="bgCorrectionMethod"><html:option value="none">none</html:option><html:option value="subtract">subtract</html:option>
  <html:option value="half">half</html:option><html:option value="minimum">minimum</html:option><html:option value="movingmin">movingmin</html:option>
  <html:option value="edwards">edwards</html:option><html:option value="normexp">normexp</html:option></html:select>
 <html:checkbox property="plotMABeforeBG"/> MA plot before <html:checkbox property="plotHistBeforeBG"/> histogram before <html:checkbox property="plotBoxBeforeBG"/> boxplot before
 <html:checkbox property="plotMAAfterBG"/> MA plot after <html:checkbox property="plotHistAfterBG"/> histogram after <html:checkbox property="plotBoxAfterBG"/> boxplot after<br>
Within array normalization: <html:select property="withinArrayMethod"><html:option value="none">none</html:option><html:option value="median">median</html:option>
  <html:option value="loess">loess</html:option><html:option value="printtiploess">printtiploess</html:option>
  <html:option value="robustspline">robustspline</html:option><html:option value="vsn">vsn</html:option></html:select>
 <html:checkbox property="plotMAAfterWithin"/> MA plot after <html:checkbox property="plotHistAfterWithin"/> histogram after <html:checkbox property="plotBoxAfterWithin"/> boxplot after<br>
Between array normalization: <html:select property="betweenArrayMethod"><html:option value="none">none</html:option><html:option value="scale">scale</html:option>
  <html:option value="quantile">quantile</html:option><html:option value="Aquantile">Aquantile</html:option>
  <html:option value="Gquantile">Gquantile</html:option><html:option value="Rquantile">Rquantile</html:option></html:select>
 <html:checkbox property="plotHistBetween"/> histograms before and after <html:checkbox property="plotMAAfterBetween"/> MA plot after
 <html:checkbox property="plotHistAfterBetween"/> histogram after <html:checkbox property="plotBoxAfterBetween"/> boxplot after<br>
<html:checkbox property="saveMvalues"/> save the M and A values to <html:text property="filename"/><br>
<html:submit property="action"><bean:message key="button.toArrayNorm"/></html:submit>
</html:form>
</body></html>
