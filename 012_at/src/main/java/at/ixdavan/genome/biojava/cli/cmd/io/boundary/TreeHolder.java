/*
 * Indexes regions by position in two sorted maps, one keyed by start and one by end, where each
 * key maps to the list of regions sharing that coordinate. addRegionToTrees appends a region under
 * its start and under its end, while putInStartAndEndTree stores one given list under both keys,
 * replacing whatever list was there before.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.boundary;

import java.util.ArrayList;
import java.util.TreeMap;

public class TreeHolder {

    private TreeMap<Long, ArrayList<Region>> startPositionTree;
    private TreeMap<Long, ArrayList<Region>> endPositionTree;

    public TreeHolder() {
        startPositionTree = new TreeMap<Long, ArrayList<Region>>();
        endPositionTree = new TreeMap<Long, ArrayList<Region>>();
    }

    /**
     * Returns the live map, so callers see and can change the holder's contents directly.
     */
    public TreeMap<Long, ArrayList<Region>> getStartPositionTree() {
        return startPositionTree;
    }

    public TreeMap<Long, ArrayList<Region>> getEndPositionTree() {
        return endPositionTree;
    }

    /**
     * Both maps receive the same list object, so a later add to it through either map is visible
     * under the other key as well.
     */
    public void putInStartAndEndTree(Region region, ArrayList<Region> list) {

        startPositionTree.put(region.getStart(), list);
        endPositionTree.put(region.getEnd(), list);
    }

    public void addRegionToTrees(Region region) {
        this.addRegionToTree(region, region.getStart(), startPositionTree);
        this.addRegionToTree(region, region.getEnd(), endPositionTree);
    }

    /**
     * Regions with the same position share one list, e.g. two regions starting at 100 end up in
     * one two-element list under key 100.
     */
    private void addRegionToTree(Region region, long position, TreeMap<Long, ArrayList<Region>> tree) {

        ArrayList<Region> exones = tree.get(position);
        if (exones != null) {
            exones.add(region);
        } else {

            ArrayList<Region> list = new ArrayList<Region>();
            list.add(region);
            tree.put(position, list);
        }
    }
}
