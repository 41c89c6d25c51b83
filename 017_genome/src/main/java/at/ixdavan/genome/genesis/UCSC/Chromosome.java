/*
 * Holds one chromosome's name and file path together with a size and four alignment statistics,
 * all stored as longs. The three length totals can be overwritten with set methods or accumulated
 * with add methods, while the alignment count has only a setter. All four statistics start at
 * zero, and size stays zero until it is set. toString writes every field as a single tab-separated
 * line.
 */
package at.ixdavan.genome.genesis.UCSC;

public class Chromosome
{
    private String name;
    private String filePath;
    /**
     * The constructor does not set this, so it reads 0 until setSize is called.
     */
    private long size;
    /**
     * The counters start at zero so the add methods can accumulate from a freshly built object.
     */
    private long numberOfAlignments = 0;
    private long alignmentLength = 0;  
    private long primaryAlignmentLength = 0;  
    private long alignedAlignmentLength = 0;

    public Chromosome(String name, String filePath)
    {
        this.name = name;
        this.filePath = filePath;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }
    
    public long getAlignmentLength()
    {
        return alignmentLength;
    }
    
    public void setAlignmentLength(long alignmentLength)
    {
        this.alignmentLength = alignmentLength;
    }
    
    /**
     * Adds to the running total rather than replacing it; for example, adding 120 and then 80 to a
     * new object gives 200. The long sum wraps silently on overflow.
     */
    public void addAlignmentLength(long alignmentLength)
    {
        this.alignmentLength+= alignmentLength;
    }
    
    public long getAlignedAlignmentLength()
    {
        return alignedAlignmentLength;
    }
    
    public void setAlignedAlignmentLength(long alignedAlignmentLength)
    {
        this.alignedAlignmentLength = alignedAlignmentLength;
    }
    
    /**
     * Accumulates the aligned total the same way addAlignmentLength does, independently of the
     * other two totals.
     */
    public void addAlignedAlignmentLength(long alignedAlignmentLength)
    {
        this.alignedAlignmentLength += alignedAlignmentLength;
    }
    
    public long getPrimaryAlignmentLength()
    {
        return primaryAlignmentLength;
    }
    
    public void setPrimaryAlignmentLength(long primaryAlignmentLength)
    {
        this.primaryAlignmentLength = primaryAlignmentLength;
    }
    
    public void addPrimaryAlignmentLength(long primaryAlignmentLength)
    {
        this.primaryAlignmentLength += primaryAlignmentLength;
    }

    public long getNumberOfAlignments()
    {
        return numberOfAlignments;
    }
    
    /**
     * There is no add method for the count, so incrementing it means reading the value and setting
     * the new one.
     */
    public void setNumberOfAlignments(long numberOfAlignments)
    {
        this.numberOfAlignments = numberOfAlignments;
    }
    
    /**
     * Produces seven tab-separated columns in the order name, file path, alignment count,
     * alignment length, primary length, aligned length and size. A fresh Chromosome("chr1",
     * "chr1.axt") prints chr1, chr1.axt and five zeros, and a null name or path prints as "null".
     */
    public String toString()
    {
        return name + "\t" + filePath + "\t" + getNumberOfAlignments() + "\t" + getAlignmentLength() + "\t" +
                getPrimaryAlignmentLength() + "\t" + getAlignedAlignmentLength() + "\t" + getSize();
    }
}
