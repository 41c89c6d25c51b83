package at.ixdavan.genome.pathwaydb.vo;

import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;

import java.io.Serializable;

/**
 * A pathway together with its background image, as it travels between the editor and the
 * pathway database (the SOAP twin is soap.vo.ExtendedPathwaySOAPVO). The image is the encoded
 * picture file (PNG), boxed byte by byte; null when the pathway has no background.
 */
public class ExtendedPathwayVO extends PathwayVO implements Serializable {

    /**
     * Boxed bytes: a picture of n bytes takes n Byte objects and must be unboxed before it can be
     * decoded.
     */
    private Byte[] backgroundImage;

    public ExtendedPathwayVO() {
        super();
    }

    /**
     * Takes the fields of pathwayVO as PathwayVO's copy constructor does, and the image.
     */
    public ExtendedPathwayVO(PathwayVO pathwayVO, Byte[] backgroundImage) {
        super(pathwayVO);
        // The array is stored as given, not copied, so later changes to it show through here.
        this.backgroundImage = backgroundImage;
    }

    public Byte[] getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(Byte[] backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}
