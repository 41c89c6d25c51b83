/*
 * Carries one query link as a serializable value: free-text and identifier strings, two Long keys,
 * and four Object[] arrays of pathways (current, added, removed and updated). Values go in through
 * the no-argument constructor plus setters, or through the twelve-argument constructor, and come
 * out through the getters. Nothing here checks the fields or ties them to each other. Equality and
 * hashing cover all twelve fields and compare the arrays element by element. While either method
 * runs it sets a per-instance flag, so a call that re-enters it on the same object ends at once
 * instead of recursing without end.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

public class QueryLinkSOAPVO implements java.io.Serializable {
    /**
     * Like the other three Object[] fields, its element type is not fixed here; equals and
     * hashCode reach the elements only through the elements' own equals and hashCode.
     */
    private java.lang.Object[] addedPathways;

    private java.lang.String description;

    private java.lang.String nucleotideNcbi;

    private java.lang.Object[] pathways;

    /**
     * primaryKey and querylinkPk are separate fields that both take part in equals and hashCode,
     * and nothing in this class keeps them in step.
     */
    private java.lang.Long primaryKey;

    private java.lang.String protein3DNcbi;

    private java.lang.String proteinNcbi;

    private java.lang.String pubmed;

    private java.lang.Long querylinkPk;

    private java.lang.Object[] removedPathways;

    private java.lang.String swissprot;

    private java.lang.Object[] updatedPathways;

    /**
     * Leaves every field null; such an instance equals any other all-null instance, and its
     * hashCode is 1.
     */
    public QueryLinkSOAPVO() {
    }

    /**
     * Assigns the twelve arguments in declaration order and keeps nulls as given; arrays are
     * stored by reference, so later writes into a passed array show up in this object.
     */
    public QueryLinkSOAPVO(
           java.lang.Object[] addedPathways,
           java.lang.String description,
           java.lang.String nucleotideNcbi,
           java.lang.Object[] pathways,
           java.lang.Long primaryKey,
           java.lang.String protein3DNcbi,
           java.lang.String proteinNcbi,
           java.lang.String pubmed,
           java.lang.Long querylinkPk,
           java.lang.Object[] removedPathways,
           java.lang.String swissprot,
           java.lang.Object[] updatedPathways) {
           this.addedPathways = addedPathways;
           this.description = description;
           this.nucleotideNcbi = nucleotideNcbi;
           this.pathways = pathways;
           this.primaryKey = primaryKey;
           this.protein3DNcbi = protein3DNcbi;
           this.proteinNcbi = proteinNcbi;
           this.pubmed = pubmed;
           this.querylinkPk = querylinkPk;
           this.removedPathways = removedPathways;
           this.swissprot = swissprot;
           this.updatedPathways = updatedPathways;
    }


    /**
     * Gets the addedPathways value for this QueryLinkSOAPVO.
     * 
     * @return addedPathways
     */
    public java.lang.Object[] getAddedPathways() {
        // Returns the stored array itself, so writing into it changes what equals and hashCode see
        // for this object.
        return addedPathways;
    }


    /**
     * Sets the addedPathways value for this QueryLinkSOAPVO.
     * 
     * @param addedPathways
     */
    public void setAddedPathways(java.lang.Object[] addedPathways) {
        // Stores the caller's array reference as is; null is accepted, and equals then matches
        // this field only against another null.
        this.addedPathways = addedPathways;
    }


    /**
     * Gets the description value for this QueryLinkSOAPVO.
     * 
     * @return description
     */
    public java.lang.String getDescription() {
        return description;
    }


    /**
     * Sets the description value for this QueryLinkSOAPVO.
     * 
     * @param description
     */
    public void setDescription(java.lang.String description) {
        this.description = description;
    }


    /**
     * Gets the nucleotideNcbi value for this QueryLinkSOAPVO.
     * 
     * @return nucleotideNcbi
     */
    public java.lang.String getNucleotideNcbi() {
        return nucleotideNcbi;
    }


    /**
     * Sets the nucleotideNcbi value for this QueryLinkSOAPVO.
     * 
     * @param nucleotideNcbi
     */
    public void setNucleotideNcbi(java.lang.String nucleotideNcbi) {
        this.nucleotideNcbi = nucleotideNcbi;
    }


    /**
     * Gets the pathways value for this QueryLinkSOAPVO.
     * 
     * @return pathways
     */
    public java.lang.Object[] getPathways() {
        return pathways;
    }


    /**
     * Sets the pathways value for this QueryLinkSOAPVO.
     * 
     * @param pathways
     */
    public void setPathways(java.lang.Object[] pathways) {
        this.pathways = pathways;
    }


    /**
     * Gets the primaryKey value for this QueryLinkSOAPVO.
     * 
     * @return primaryKey
     */
    public java.lang.Long getPrimaryKey() {
        return primaryKey;
    }


    /**
     * Sets the primaryKey value for this QueryLinkSOAPVO.
     * 
     * @param primaryKey
     */
    public void setPrimaryKey(java.lang.Long primaryKey) {
        this.primaryKey = primaryKey;
    }


    /**
     * Gets the protein3DNcbi value for this QueryLinkSOAPVO.
     * 
     * @return protein3DNcbi
     */
    public java.lang.String getProtein3DNcbi() {
        return protein3DNcbi;
    }


    /**
     * Sets the protein3DNcbi value for this QueryLinkSOAPVO.
     * 
     * @param protein3DNcbi
     */
    public void setProtein3DNcbi(java.lang.String protein3DNcbi) {
        this.protein3DNcbi = protein3DNcbi;
    }


    /**
     * Gets the proteinNcbi value for this QueryLinkSOAPVO.
     * 
     * @return proteinNcbi
     */
    public java.lang.String getProteinNcbi() {
        return proteinNcbi;
    }


    /**
     * Sets the proteinNcbi value for this QueryLinkSOAPVO.
     * 
     * @param proteinNcbi
     */
    public void setProteinNcbi(java.lang.String proteinNcbi) {
        this.proteinNcbi = proteinNcbi;
    }


    /**
     * Gets the pubmed value for this QueryLinkSOAPVO.
     * 
     * @return pubmed
     */
    public java.lang.String getPubmed() {
        return pubmed;
    }


    /**
     * Sets the pubmed value for this QueryLinkSOAPVO.
     * 
     * @param pubmed
     */
    public void setPubmed(java.lang.String pubmed) {
        this.pubmed = pubmed;
    }


    /**
     * Gets the querylinkPk value for this QueryLinkSOAPVO.
     * 
     * @return querylinkPk
     */
    public java.lang.Long getQuerylinkPk() {
        return querylinkPk;
    }


    /**
     * Sets the querylinkPk value for this QueryLinkSOAPVO.
     * 
     * @param querylinkPk
     */
    public void setQuerylinkPk(java.lang.Long querylinkPk) {
        this.querylinkPk = querylinkPk;
    }


    /**
     * Gets the removedPathways value for this QueryLinkSOAPVO.
     * 
     * @return removedPathways
     */
    public java.lang.Object[] getRemovedPathways() {
        return removedPathways;
    }


    /**
     * Sets the removedPathways value for this QueryLinkSOAPVO.
     * 
     * @param removedPathways
     */
    public void setRemovedPathways(java.lang.Object[] removedPathways) {
        this.removedPathways = removedPathways;
    }


    /**
     * Gets the swissprot value for this QueryLinkSOAPVO.
     * 
     * @return swissprot
     */
    public java.lang.String getSwissprot() {
        return swissprot;
    }


    /**
     * Sets the swissprot value for this QueryLinkSOAPVO.
     * 
     * @param swissprot
     */
    public void setSwissprot(java.lang.String swissprot) {
        this.swissprot = swissprot;
    }


    /**
     * Gets the updatedPathways value for this QueryLinkSOAPVO.
     * 
     * @return updatedPathways
     */
    public java.lang.Object[] getUpdatedPathways() {
        return updatedPathways;
    }


    /**
     * Sets the updatedPathways value for this QueryLinkSOAPVO.
     * 
     * @param updatedPathways
     */
    public void setUpdatedPathways(java.lang.Object[] updatedPathways) {
        this.updatedPathways = updatedPathways;
    }

    /**
     * Holds the object being compared while equals runs on this instance, and null otherwise; a
     * nested equals call on this instance with that same object returns true without comparing
     * fields, which stops a cycle among linked objects from recursing endlessly.
     */
    private Object __equalsCalc = null;
    /**
     * synchronized on this instance so two threads cannot share the guard field mid-comparison;
     * the element and field equals calls below also run under this lock.
     */
    public synchronized boolean equals(Object obj) {
        // The instanceof test also rejects null, so a null argument returns false here before the
        // cast.
        if (!(obj instanceof QueryLinkSOAPVO)) return false;
        QueryLinkSOAPVO other = (QueryLinkSOAPVO) obj;
        if (obj == null) return false;
        // Identity returns true before the guard is read or set.
        if (this == obj) return true;
        // A non-null guard means this call came from inside a comparison already running on this
        // instance; it answers true only for the very object being compared, by reference, and
        // false for any other.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field counts as equal when both sides are null, or when this side is non-null and its
        // equals (Arrays.equals for the arrays) accepts the other side, so a null on the other
        // side alone yields false. Arrays.equals needs the same length and pairwise-equal elements
        // in the same order, so {a, b} and {b, a} differ. The chain stops at the first mismatch.
        _equals = true && 
            ((this.addedPathways==null && other.getAddedPathways()==null) || 
             (this.addedPathways!=null &&
              java.util.Arrays.equals(this.addedPathways, other.getAddedPathways()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.nucleotideNcbi==null && other.getNucleotideNcbi()==null) || 
             (this.nucleotideNcbi!=null &&
              this.nucleotideNcbi.equals(other.getNucleotideNcbi()))) &&
            ((this.pathways==null && other.getPathways()==null) || 
             (this.pathways!=null &&
              java.util.Arrays.equals(this.pathways, other.getPathways()))) &&
            ((this.primaryKey==null && other.getPrimaryKey()==null) || 
             (this.primaryKey!=null &&
              this.primaryKey.equals(other.getPrimaryKey()))) &&
            ((this.protein3DNcbi==null && other.getProtein3DNcbi()==null) || 
             (this.protein3DNcbi!=null &&
              this.protein3DNcbi.equals(other.getProtein3DNcbi()))) &&
            ((this.proteinNcbi==null && other.getProteinNcbi()==null) || 
             (this.proteinNcbi!=null &&
              this.proteinNcbi.equals(other.getProteinNcbi()))) &&
            ((this.pubmed==null && other.getPubmed()==null) || 
             (this.pubmed!=null &&
              this.pubmed.equals(other.getPubmed()))) &&
            ((this.querylinkPk==null && other.getQuerylinkPk()==null) || 
             (this.querylinkPk!=null &&
              this.querylinkPk.equals(other.getQuerylinkPk()))) &&
            ((this.removedPathways==null && other.getRemovedPathways()==null) || 
             (this.removedPathways!=null &&
              java.util.Arrays.equals(this.removedPathways, other.getRemovedPathways()))) &&
            ((this.swissprot==null && other.getSwissprot()==null) || 
             (this.swissprot!=null &&
              this.swissprot.equals(other.getSwissprot()))) &&
            ((this.updatedPathways==null && other.getUpdatedPathways()==null) || 
             (this.updatedPathways!=null &&
              java.util.Arrays.equals(this.updatedPathways, other.getUpdatedPathways())));
        // Clears the guard so the next comparison on this instance starts fresh.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance; a nested call during that time returns
     * 0, so a cycle of objects ends instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Adds the hash codes of the non-null fields to a start value of 1, wrapping on int overflow;
     * for example, with only description set to "a" (hash 97) the result is 1 + 97 = 98.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Each array field adds the hash of every non-null element and skips null and nested-array
        // elements. Because the sum ignores order, {"a", "b"} and {"b", "a"} hash alike although
        // equals tells them apart, and {"a", "a"} adds 97 twice.
        if (getAddedPathways() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAddedPathways());
                 i++) {
                // Array.get reads element i reflectively, and the getter is called again on each
                // pass of the loop.
                java.lang.Object obj = java.lang.reflect.Array.get(getAddedPathways(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getNucleotideNcbi() != null) {
            _hashCode += getNucleotideNcbi().hashCode();
        }
        if (getPathways() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPathways());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPathways(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Long.hashCode folds the high 32 bits into the low 32 bits, so a primaryKey of 5 adds 5.
        if (getPrimaryKey() != null) {
            _hashCode += getPrimaryKey().hashCode();
        }
        if (getProtein3DNcbi() != null) {
            _hashCode += getProtein3DNcbi().hashCode();
        }
        if (getProteinNcbi() != null) {
            _hashCode += getProteinNcbi().hashCode();
        }
        if (getPubmed() != null) {
            _hashCode += getPubmed().hashCode();
        }
        if (getQuerylinkPk() != null) {
            _hashCode += getQuerylinkPk().hashCode();
        }
        if (getRemovedPathways() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRemovedPathways());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRemovedPathways(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getSwissprot() != null) {
            _hashCode += getSwissprot().hashCode();
        }
        // All parts go into one running total, so an element adds the same amount whichever of the
        // four arrays holds it; moving it from removedPathways to updatedPathways keeps the hash
        // but breaks equality.
        if (getUpdatedPathways() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getUpdatedPathways());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getUpdatedPathways(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Clears the flag before returning so the next call computes the hash in full.
        __hashCodeCalc = false;
        return _hashCode;
    }


}
