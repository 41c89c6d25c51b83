package at.ixdavan.genome.biojava.seq.greengenes;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

public class GreenGenesFormat implements FormatDefinitionInterface
{
    public static int fieldCount = 15;

    /**
     * Each record must start with the marker returned by getStartMarker.
     */
    public boolean isBeginMarkerRequired()
    {
        return true;
    }

    public String getStartMarker()
    {
        return "BEGIN";
    }
}
