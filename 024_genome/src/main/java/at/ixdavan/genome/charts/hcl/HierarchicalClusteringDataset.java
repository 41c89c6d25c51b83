package at.ixdavan.genome.charts.hcl;

/**
 * The data of a hierarchical clustering chart: one row of values per named object.
 */
public class HierarchicalClusteringDataset {

	private String[] name;
	private float[][] data;

	/**
	 * @param name the names of the rows
	 * @param data the values, one array per row
	 */
	public HierarchicalClusteringDataset(String[] name, float[][] data) {
		// The arrays are kept, not copied, so later changes by the caller show in the getters.
		this.name = name;
		this.data = data;
	}

	public String[] getName() {
		return name;
	}

	public float[][] getData() {
		return data;
	}
}
