// Stand-in for the Ensembl Java API (ensj): a stretch of a sequence region (chromosome) on one strand.
package org.ensembl.datamodel;

public class Location {

    private String seqRegionName;

    private int start;

    private int end;

    private int strand;

    public Location(String seqRegionName, int start, int end, int strand) {
        this.seqRegionName = seqRegionName;
        this.start = start;
        this.end = end;
        this.strand = strand;
    }

    public String getSeqRegionName() {
        return seqRegionName;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getStrand() {
        return strand;
    }

    public int getLength() {
        return end - start + 1;
    }

    public String toString() {
        return seqRegionName + ":" + start + "-" + end + ":" + strand;
    }
}
