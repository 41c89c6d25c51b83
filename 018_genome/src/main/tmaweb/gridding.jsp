<%@ page contentType="text/html" %>
<%-- The gridding applet on a section image (SectionReportAction.startGridding). --%>
<html><head><title>Gridding</title></head><body>
<applet code="at.ixdavan.genome.tma.web.applets.GriddingApplet.MainClass" width="1000" height="750">
<param name="sectionImageID" value="${sessionScope.sectionimageId}"/>
<param name="providerUrl" value="${sessionScope.providerUrl}"/>
<param name="namingContextFactory" value="${sessionScope.namingCtxFactory}"/>
</applet>
</body></html>
