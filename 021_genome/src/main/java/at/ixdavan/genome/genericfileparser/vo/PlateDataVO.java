package at.ixdavan.genome.genericfileparser.vo;

import java.io.Serializable;

/**
 * Data object of the plate file formats (file type Plate): the database fields the generic file parser
 * fills from the columns of a plate file's data part. A stored format names this class as a data class
 * and sets each field through set + the field's method.
 */
public class PlateDataVO implements Serializable
{
    private DataFieldVO well;
    private DataFieldVO cloneId;

    /**
     * ParsableParserVO orders fields by getter name: getCloneId sorts before getWell, so cloneId
     * is this object's first database field when set.
     */
    public DataFieldVO getWell()
    {
        return well;
    }

    public void setWell(DataFieldVO well)
    {
        this.well = well;
    }

    public DataFieldVO getCloneId()
    {
        return cloneId;
    }

    public void setCloneId(DataFieldVO cloneId)
    {
        this.cloneId = cloneId;
    }
}
