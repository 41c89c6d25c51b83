/*
 * A SOAP value object that adds a raw background image byte array to the pathway data held by
 * PathwaySOAPVO. The full constructor passes every inherited value to the superclass and then
 * stores the image. Equality and hashing first apply the superclass rules and then include the
 * image contents. Both methods are synchronized and use per-instance flags, so a nested call on
 * the same object during a comparison or hash stops early instead of recursing.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

public class ExtendedPathwaySOAPVO extends at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO  implements java.io.Serializable {
    /**
     * May be null; a null image equals only another null image, and it adds nothing to the hash
     * code.
     */
    private byte[] backgroundImage;

    public ExtendedPathwaySOAPVO() {
    }

    public ExtendedPathwaySOAPVO(
           java.lang.Object[] addedPathwayConnections,
           java.lang.Object[] addedPathwayElements,
           java.lang.Object[] addedPathwayTexts,
           java.lang.Object[] addedPathways,
           java.lang.String description,
           java.util.Date firstupload,
           java.lang.Long instituteFk,
           java.lang.Boolean isShared,
           java.lang.String literaturedata,
           java.lang.String name,
           at.ixdavan.genome.pathwaydb.soap.vo.OrganismSOAPVO organism,
           at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO pathway,
           java.lang.Object[] pathwayConnections,
           java.lang.Object[] pathwayElements,
           java.lang.String pathwayId,
           java.lang.Long pathwayPk,
           java.lang.Object[] pathwayTexts,
           java.lang.Object[] pathways,
           java.lang.Long primaryKey,
           at.ixdavan.genome.pathwaydb.soap.vo.QueryLinkSOAPVO queryLink,
           java.lang.Object[] removedPathwayConnections,
           java.lang.Object[] removedPathwayElements,
           java.lang.Object[] removedPathwayTexts,
           java.lang.Object[] removedPathways,
           boolean sharedHasBeenSet,
           at.ixdavan.genome.pathwaydb.soap.vo.SubsectionSOAPVO subsection,
           java.lang.Object[] updatedPathwayConnections,
           java.lang.Object[] updatedPathwayElements,
           java.lang.Object[] updatedPathwayTexts,
           java.lang.Object[] updatedPathways,
           java.util.Date updatedate,
           java.lang.Long userFk,
           java.lang.String version,
           java.lang.Integer versionNr,
           byte[] backgroundImage) {
        // The arguments keep the superclass constructor's order, so the image is the only value
        // this class stores itself.
        super(
            addedPathwayConnections,
            addedPathwayElements,
            addedPathwayTexts,
            addedPathways,
            description,
            firstupload,
            instituteFk,
            isShared,
            literaturedata,
            name,
            organism,
            pathway,
            pathwayConnections,
            pathwayElements,
            pathwayId,
            pathwayPk,
            pathwayTexts,
            pathways,
            primaryKey,
            queryLink,
            removedPathwayConnections,
            removedPathwayElements,
            removedPathwayTexts,
            removedPathways,
            sharedHasBeenSet,
            subsection,
            updatedPathwayConnections,
            updatedPathwayElements,
            updatedPathwayTexts,
            updatedPathways,
            updatedate,
            userFk,
            version,
            versionNr);
        this.backgroundImage = backgroundImage;
    }


    /**
     * Gets the backgroundImage value for this ExtendedPathwaySOAPVO.
     * 
     * @return backgroundImage
     */
    public byte[] getBackgroundImage() {
        return backgroundImage;
    }


    /**
     * Sets the backgroundImage value for this ExtendedPathwaySOAPVO.
     * 
     * @param backgroundImage
     */
    public void setBackgroundImage(byte[] backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Holds the object being compared while equals runs on this instance, and is reset to null
     * when the call finishes.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ExtendedPathwaySOAPVO)) return false;
        ExtendedPathwaySOAPVO other = (ExtendedPathwaySOAPVO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call during a comparison returns true only for the same object, which ends
        // cycles through linked value objects.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The images are compared element by element, so two distinct arrays {1,2} and {1,2} are
        // equal, while {1,2} and null are not.
        _equals = super.equals(obj) && 
            ((this.backgroundImage==null && other.getBackgroundImage()==null) || 
             (this.backgroundImage!=null &&
              java.util.Arrays.equals(this.backgroundImage, other.getBackgroundImage())));
        // Clearing the marker lets later equals calls run the full comparison again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set only while hashCode runs, so a nested call on the same instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getBackgroundImage() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getBackgroundImage());
                 i++) {
                // Reflection boxes each byte as a Byte, whose hash is the byte value, so an image
                // {1, 2, -1} adds 1 + 2 - 1 = 2 to the superclass hash.
                java.lang.Object obj = java.lang.reflect.Array.get(getBackgroundImage(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Reset before returning so the next call computes the full hash again.
        __hashCodeCalc = false;
        return _hashCode;
    }

}
