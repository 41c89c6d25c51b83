package at.ixdavan.genome.genericfileparser.vo;

import java.io.Serializable;

/**
 * Header object of the plate file formats (file type Plate): the fields the generic file parser reads
 * from the header of a plate file. A stored format names this class (headervoclassname) and sets each
 * field through set + the field's method.
 */
public class PlateHeaderVO implements Serializable
{
    private HeaderFieldVO plateName;
    private HeaderFieldVO plateType;

    /**
     * ParsableParserVO orders header fields by getter name, so plateName is index 0 and plateType
     * index 1 when both are set.
     */
    public HeaderFieldVO getPlateName()
    {
        return plateName;
    }

    public void setPlateName(HeaderFieldVO plateName)
    {
        this.plateName = plateName;
    }

    public HeaderFieldVO getPlateType()
    {
        return plateType;
    }

    public void setPlateType(HeaderFieldVO plateType)
    {
        this.plateType = plateType;
    }
}
