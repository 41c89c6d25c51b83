package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * Links an algorithm id to a section. Identity comes from apersectionId; the section also takes part
 * in hashing and comparison, algorithmId in neither.
 */
public class AlgorithmspersectionVO
    implements Serializable
{


    /** identifier field */
    private Long apersectionId;
    private boolean apersectionIdHasBeenSet = false;

    private Long algorithmId;
    private boolean algorithmIdHasBeenSet = false;

    private SectionVO Section;
    private boolean SectionHasBeenSet = false;

    private Long pk;
    /** full constructor */
    public AlgorithmspersectionVO(Long apersectionId, Long algorithmId) {
        this.apersectionId = apersectionId;
        this.apersectionIdHasBeenSet = true;

        this.algorithmId = algorithmId;
        this.algorithmIdHasBeenSet = true;
        // pk mirrors apersectionId at construction; setApersectionId does not update pk
        // afterwards.
        this.pk = getApersectionId();
    }
    /** default constructor */
    public AlgorithmspersectionVO() {
    }

    /** copy constructor */
    public AlgorithmspersectionVO(AlgorithmspersectionVO otherValue) {
        this.apersectionId = otherValue.apersectionId;
        this.apersectionIdHasBeenSet = true;

        this.algorithmId = otherValue.algorithmId;
        this.algorithmIdHasBeenSet = true;

        // Copies the SectionVO reference and leaves SectionHasBeenSet false, even though a section
        // may be present.
        this.Section = otherValue.Section;
        this.pk = getApersectionId();
    }

    /**
     * Returns whether algorithmId has been set
     */
    public boolean algorithmIdHasBeenSet() {
        return algorithmIdHasBeenSet;
    }
    /**
     * Returns whether apersectionId has been set
     */
    public boolean apersectionIdHasBeenSet() {
        return apersectionIdHasBeenSet;
    }

    /**
     * Objects whose apersectionId was never set are equal only to themselves. Otherwise the ids
     * must match and the sections must be equal; algorithmId is not compared.
     */
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if(!this.hasIdentity()){
            return false;
        }

        if (other instanceof AlgorithmspersectionVO) {
            final AlgorithmspersectionVO that = (AlgorithmspersectionVO) other;

            if(!that.hasIdentity()) {
                return false;
            }

            // Check if identifiers are equal
            boolean lEquals = true;

            if( this.apersectionId == null ) {
                lEquals = lEquals && ( that.apersectionId == null );
            }
            else {
                lEquals = lEquals && this.apersectionId.equals( that.apersectionId );
            }

            // Call all equals methods for collections and check result
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        }
        else {
            return false;

        }

    }
    
    /**
     * Get the algorithmId attribute.
     */
    public Long getAlgorithmId() {
        return this.algorithmId;
    }

    /**
     * Get the apersectionId attribute.
     */
    public Long getApersectionId() {
        return this.apersectionId;
    }

    public Long getPrimaryKey() {
        return this.pk;
    }

    public SectionVO getSection() {
        return this.Section;
    }

    /**
     * Verifies if this object has set identity values or not.
     */
    protected boolean hasIdentity() {
        return apersectionIdHasBeenSet;
    }
    
    /**
     * Get a hashcode of the object
     */
    public int hashCode() {
        int result = 17;

        result = 37*result + ((apersectionId != null) ? apersectionId.hashCode() : 0);

        result = 37 * result + ((getSection()!=null) ? getSection().hashCode() : 0);


        return result;
    }

    /**
     * Compares the contained section with the other object's
     */
    public boolean isIdentical(Object other) {

        if (other instanceof AlgorithmspersectionVO) {

            final AlgorithmspersectionVO that = (AlgorithmspersectionVO) other;

            boolean lEquals = true;

            if( this.getSection() == null )
                lEquals = lEquals && (that.getSection() == null );
            else
                lEquals = lEquals &&  this.getSection().equals( that.getSection() );

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Set the algorithmId attribute.
     */
    public void setAlgorithmId(Long algorithmId) {
        this.algorithmId = algorithmId;
        this.algorithmIdHasBeenSet = true;
    }
    /**
     * Set the apersectionId attribute.
     */
    public void setApersectionId(Long apersectionId) {
        this.apersectionId = apersectionId;
        this.apersectionIdHasBeenSet = true;
    }

    /**
     * Sets pk and apersectionId together, which marks identity as set.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        setApersectionId(pk);
    }

    public void setSection(SectionVO Section) {
        this.Section = Section;
        this.SectionHasBeenSet = true;
    }

    /**
     * Predefined ToString like method
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");

        // Leaves out the section.
        str.append( new StringBuffer().append( "apersectionId=" ).append( getApersectionId() ).append(" ").
            append( "algorithmId=" ).append( getAlgorithmId() ).toString() );

        str.append('}');

        return str.toString();
    }
}
