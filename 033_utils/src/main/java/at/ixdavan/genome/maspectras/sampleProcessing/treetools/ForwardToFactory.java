package at.ixdavan.genome.maspectras.sampleProcessing.treetools;

/**
 * Where a click on a node of the sample processing tree leads: the forward that shows the value
 * object of the node, named after its analyte processing type ("Band" gives "showBand"), and the
 * path of that page with the id of the value object ("/showBand.do?id=5").
 */
public class ForwardToFactory
{
    /**
     * voId and vo are not used; only the type names the forward.
     */
    public static String getForwardingString(String analyteProcessingType, String voId, Object vo)
    {
        return "show" + analyteProcessingType;
    }

    public static String getForwardingPath(String analyteProcessingType, String voId, Object vo)
    {
        // A null voId gives "/showBand.do?id=null". A null type gives "shownull".
        return "/" + getForwardingString(analyteProcessingType, voId, vo) + ".do?id=" + voId;
    }
}
