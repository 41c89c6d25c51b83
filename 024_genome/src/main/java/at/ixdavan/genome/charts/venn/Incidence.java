package at.ixdavan.genome.charts.venn;

/**
 * 
 * This class represents an incidence in the VennDiagram.
 * 
 */
public class Incidence implements Comparable<Incidence>
{
    /**
     * One flag per group, marking whether the item belongs to that group.
     */
    private boolean[] incidence;

    private int abundance = 0;

    private Comparable<?> key;

    /**
     * Create a new incidence.
     * @param incidence incidence array to use for this incidence
     */
    public Incidence(boolean incidence[], int abundance)
    {
        this.incidence = incidence;
        this.abundance = abundance;
    }

    public Incidence()
    {
    }

    /**
     * Return the boolean array which marks this incidence.
     * @return incidence as boolean array
     */
    public boolean[] getIncidence()
    {
        return incidence;
    }

    /**
     * Returns a new 0/1 array on each call. Throws NullPointerException if the incidence was never
     * set.
     */
    public int[] getIncidenceInt()
    {
        int[] ret = new int[incidence.length];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = incidence[i] ? 1 : 0;
        }
        return ret;
    }

    /**
     * Set the incidence array which is used to represent this Incidence object.
     * @param incidence
     */
    public void setIncidence(boolean incidence[])
    {
        this.incidence = incidence;
    }

    /**
     * The number of items of this incidence type.
     * @return number of items
     */
    public int getAbundance()
    {
        return abundance;
    }

    /**
     * @param abundance
     */
    public void setAbundance(int abundance)
    {
        this.abundance = abundance;
    }

    @SuppressWarnings("rawtypes")
    public Comparable getKey()
    {
        return key;
    }

    public void setKey(Comparable<?> key)
    {
        this.key = key;
    }

    public int length()
    {
        return incidence.length;
    }

    /**
     * Orders by key when either side has one, otherwise by abundance. When only comp has a key,
     * comp.getKey().compareTo(null) is called.
     */
    @SuppressWarnings("unchecked")
    public int compareTo(Incidence comp)
    {
        if (this.getKey() != null)
        {
            return this.getKey().compareTo(comp.getKey());
        }
        else if (comp.getKey() != null)
        {
            return comp.getKey().compareTo(this.getKey());
        }
        else
        {
            return (new Integer(this.getAbundance())).compareTo(new Integer(comp.getAbundance()));
        }
    }
}
