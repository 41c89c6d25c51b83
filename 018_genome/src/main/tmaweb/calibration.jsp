<%@ page contentType="text/html" %>
<%-- The red/green calibration applet on a section's Cy3 and Cy5 images (AlgorithmReportAction, StartCalibration). --%>
<html><head><title>Calibration</title></head><body>
<applet code="at.ixdavan.genome.tma.web.applets.RGcalibrationApplet.TMAApplet" width="1000" height="750">
<param name="sectionID" value="${sessionScope.sectionID}"/>
<param name="greenImageID" value="${sessionScope.greenImageID}"/>
<param name="redImageID" value="${sessionScope.redImageID}"/>
<param name="providerUrl" value="${sessionScope.providerUrl}"/>
<param name="namingContextFactory" value="${sessionScope.namingCtxFactory}"/>
</applet>
</body></html>
