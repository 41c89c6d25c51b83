/*
 * Records, for a fixed number of named groups, which groups each item belongs to, and turns that
 * into per-region counts for a Venn diagram. Items arrive as Incidence objects, either added one
 * by one or built from a map of group names to elements; a finished table of counts can be
 * supplied instead. getOutcomeMatrix lists every in/out combination of the groups, and
 * getIncidenceCounts matches each incidence against those rows, so the returned counts are indexed
 * the same way as the outcome matrix.
 */
package at.ixdavan.genome.charts.venn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * This class represents a dataset for the VennDiagram.
 * 
 * @see at.ixdavan.genome.charts.venn.VennDiagramPlot
 * 
 */
public class IncidenceDataset
{

    private String[] groupnames;

    /**
     * Per-group totals set through setGroupAbundance; getTotalAbundance sums them, and that sum
     * becomes the first count when abundances are requested.
     */
    private int[] groupAbundance;

    private ArrayList<Incidence> incidences = new ArrayList<Incidence>();

    /**
     * Precomputed region counts, one per outcome row; used only while no incidences have been
     * added.
     */
    private Integer[] counts;

    public IncidenceDataset(String group_names[])
    {
        this(group_names.length);
        // Replaces the array made by the delegated constructor with the caller's array, kept by
        // reference.
        this.groupnames = group_names;
    }

    public IncidenceDataset(int number_of_groups)
    {
        this.groupnames = new String[number_of_groups];
        this.groupAbundance = new int[number_of_groups];
    }

    public IncidenceDataset(Map<String, Collection<Object>> groupsAndElements)
    {
        groupnames = new String[groupsAndElements.size()];
        groupAbundance = new int[groupsAndElements.size()];

        Set<Object> uniqueElements = new HashSet<Object>();

        int count = 0;
        // Group order follows the map's key iteration order, which for a HashMap is unspecified.
        for (String groupName : groupsAndElements.keySet())
        {
            groupnames[count] = groupName;
            uniqueElements.addAll(groupsAndElements.get(groupName));
            count++;
        }

        // Each distinct element (by equals and hashCode) becomes one incidence of abundance 1 with
        // no key set; an element in groups 0 and 2 of three gives {true, false, true}.
        for (Object element : uniqueElements)
        {
            boolean[] isInGroup = new boolean[groupnames.length];
            for (int i = 0; i != groupnames.length; i++)
                isInGroup[i] = groupsAndElements.get(groupnames[i]).contains(element);

            addIncidence(new Incidence(isInGroup, 1));
        }
    }

    /**
     * @param group_names
     * @param counts
     */
    public IncidenceDataset(String[] group_names, Integer[] counts)
    {
        this(group_names.length);
        this.groupnames = group_names;

        // The table must hold one value per subset of the groups, 2^n in all; three groups need
        // eight values.
        if (counts.length != (int) Math.pow(2, group_names.length))
        {
            throw new IllegalArgumentException("Illegal size! Number of values in the subsets " + "counts array have to be " + groupnames.length);
        }

        this.counts = counts;
    }

    /**
     * Changes the name of the group.
     * 
     * @param group Group which should be renamed.
     * @param name New group name.
     */
    public void setGroupName(int group, String name)
    {
        this.groupnames[group] = name;
    }

    /**
     * Sets the abundance of the group.
     * 
     * @param group Group which should get a new abundance.
     * @param abundance The new abundance of the group.
     */
    public void setGroupAbundance(int group, int abundance)
    {
        this.groupAbundance[group] = abundance;
    }

    public int[] getGroupAbundance()
    {
        return groupAbundance;
    }

    public int getTotalAbundance()
    {
        int ret = 0;
        for (int curab : groupAbundance)
        {
            ret += curab;
        }

        return ret;
    }

    /**
     * Adds an incidence to the dataset.
     * @param incidence
     */
    public void addIncidence(Incidence incidence)
    {
        if (incidence.length() == groupnames.length)
        {
            incidences.add(incidence);
        }
        else
        {
            throw new IllegalArgumentException("Illegal size! Number of " + "groups in the incidence have to be " + groupnames.length);
        }
    }

    /**
     * Returns an array with the names of the regarded groups.
     *
     * @return Array with the names of the regarded groups.
     */
    public String[] getGroups()
    {
        return groupnames;
    }

    public ArrayList<Incidence> getIncidences()
    {
        return incidences;
    }

    /**
     * Returns the number of regarded groups in the dataset.
     *
     * @return Number of groups in the dataset.
     */
    public int getNumberOfGroups()
    {
        return groupnames.length;
    }

    /**
     * Returns a matrix with all possible Outcomes for this dataset.
     * @return boolean[outcome][incidence]
     */
    public boolean[][] getOutcomeMatrix()
    {
        int n = getNumberOfGroups();
        int n_outcomes = (int) Math.pow(2, n);
        // calculate all possible outcomes
        boolean[][] ret = new boolean[n_outcomes][n];

        // Row i marks group k as present when bit k of i is set, with group 0 as the lowest bit.
        // With two groups, row 1 is {true, false}, row 2 is {false, true}, row 3 has both and row
        // 0 has none.
        for (int i = 0; i < n_outcomes; i++)
        {
            int tmp = i; // current outcome number

            for (int j = 0; j < n; j++)
            {
                int pos = n - j; // pos = n, n-1, ... 1
                int posbase = (int) Math.pow(2, pos) / 2; // posbase = 2^pos/2 = 2^(n-1), 2^(n-2), ... 1

                if (tmp >= posbase)
                {
                    ret[i][pos - 1] = true;
                    tmp -= posbase;
                }
            }
        }

        return ret;
    }

    public int[] getGroupSizes()
    {
        int n = getNumberOfGroups();
        int[] ret = new int[n];

        for (Incidence incident : incidences)
        {
            for (int i = 0; i < n; i++)
            {
                // Each incidence adds 1 to every group it belongs to; its abundance is not used.
                ret[i] += incident.getIncidenceInt()[i];
            }
        }

        return ret;
    }

    public Integer[] getIncidenceAbundance()
    {
        // The cast holds because percentage is false, so the Integer[] branch is returned.
        return (Integer[]) getIncidenceCounts(getOutcomeMatrix(), true, false);
    }

    public Integer[] getIncidenceCounts()
    {
        return (Integer[]) getIncidenceCounts(getOutcomeMatrix(), false, false);
    }

    public List<Comparable<?>> getElementKeysFromSubset(boolean[] subset, boolean inclusivley)
    {
        List<Comparable<?>> ret = new ArrayList<Comparable<?>>();

        if (subset.length != groupnames.length)
        {
            throw new IllegalArgumentException("Illegal size! " + "Number of groups in the incidence have to be " + groupnames.length);
        }

        for (Incidence inc : incidences)
        {
            boolean matches = true;
            boolean forcematch = false;
            for (int i = 0; i < subset.length; i++)
            {
                if (subset[i] != inc.getIncidence()[i])
                {
                    matches = false;
                }
                else
                {
                    // In inclusive mode, any group present in both the subset and the incidence
                    // forces a match, so subset {true, false} also picks up an incidence {true,
                    // true}.
                    if (inclusivley && subset[i])
                    {
                        forcematch = true;
                    }
                }
            }

            if (matches || forcematch)
            {
                ret.add(inc.getKey());
            }
        }

        return ret;
    }

    private Integer[] initIntArray(int size)
    {
        Integer[] ret = new Integer[size];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = 0;
        }
        return ret;
    }

    public Number[] getIncidenceCounts(boolean[][] outcomeMatrix, boolean abundance, boolean percentage)
    {
        Integer[] ret = initIntArray(outcomeMatrix.length);
        // Counts are tallied whenever incidences exist or no count table was given; the table is
        // returned as given only when there are no incidences.
        if (!incidences.isEmpty() || counts == null || counts.length == 0)
        {
            for (int i = 0; i < outcomeMatrix.length; i++)
            {
                boolean[] outcome = outcomeMatrix[i];
                for (Incidence incidence : incidences)
                {
                    boolean same = true;
                    for (int j = 0; j < incidence.length(); j++)
                    {
                        if (incidence.getIncidence()[j] != outcome[j])
                        {
                            same = false;
                        }
                    }

                    if (same)
                    {
                        int increment = abundance ? incidence.getAbundance() : 1;
                        ret[i] += increment;
                    }
                }
            }
            // Slot 0, the row for no group, is overwritten with a total: the summed group
            // abundances when abundance is asked for, otherwise the number of incidences.
            ret[0] = abundance ? getTotalAbundance() : incidences.size();
        }
        else
        {
            ret = counts;
        }

        // Slot 0 stays absolute and every other slot becomes a percentage of it, so 3 of a total
        // of 12 gives 25.0; a total of 0 gives NaN or infinity from float division.
        if (percentage)
        {
            Float[] percret = new Float[ret.length];
            percret[0] = ret[0].floatValue();

            for (int i = 1; i < ret.length; i++)
            {
                percret[i] = 100 * (ret[i].floatValue() / ret[0].floatValue());
            }
            return percret;
        }
        return ret;
    }
}
