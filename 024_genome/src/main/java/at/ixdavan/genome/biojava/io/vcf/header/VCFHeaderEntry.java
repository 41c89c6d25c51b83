/*
 * Root of all header entries; declaring Cloneable here lets Object.clone copy every subclass field
 * by field.
 */
package at.ixdavan.genome.biojava.io.vcf.header;

/**
 * Superclass.
 */
public abstract class VCFHeaderEntry implements Cloneable {
    
    public VCFHeaderEntry() {
    
    }
    
    
    @Override
    public VCFHeaderEntry clone(){
	try {
	    return (VCFHeaderEntry) super.clone();
	} catch (CloneNotSupportedException e) {
	    e.printStackTrace();
	}
	return null;
    }

}
