package at.ixdavan.genome.genesis;

import java.util.Vector;

/**
 * A matrix of expression values that grows while a data file is read, when the number of genes is
 * not known in advance. Each column (sample, experiment) is filled from top to bottom with
 * addValue; gene identifiers and names are kept in vectors of their own. A value of null stands
 * for a missing value.
 */
public class DynamicExpressionMatrix {

	/**
	 * Set once a gene name has been added, so that readers can tell whether names are available.
	 */
	public boolean nameFlag = false;

	/**
	 * Names are kept apart from the value columns, so a matrix can have more names than filled
	 * columns, or the other way round.
	 */
	private Vector sampleNames = new Vector();

	private Vector columns = new Vector();

	private Vector identifierVectors = new Vector();

	private Vector nameVectors = new Vector();

	private int numberOfValues = 0;

	public DynamicExpressionMatrix() {
	}

	/**
	 * Adds a sample (experiment) column with the given name.
	 */
	public void addSample(String name) {
		sampleNames.add(name);
	}

	public void addExperiment(String name) {
		addSample(name);
	}

	/**
	 * Appends a value to the given column; columns that do not exist yet are created.
	 */
	public void addValue(int column, Object value) {
		// Grows the column list up to the index, so columns can be filled in any order. For
		// example, addValue(3, v) on an empty matrix creates columns 0 to 3, and columns 0 to 2
		// stay empty.
		while (columns.size() <= column) {
			columns.add(new Vector());
		}
		((Vector) columns.get(column)).add(value);
		// Counts every call, including null (missing) values.
		numberOfValues++;
	}

	/**
	 * The value in the given column and row, or null if it is missing or was never added.
	 */
	public Object getValue(int column, int row) {
		// A column or row that was never filled reads as null, the same as a missing value.
		if (column >= columns.size()) {
			return null;
		}
		Vector values = (Vector) columns.get(column);
		if (row >= values.size()) {
			return null;
		}
		return values.get(row);
	}

	public void createIdentifierVector(int index) {
		setVector(identifierVectors, index);
	}

	public void createNameVector(int index) {
		setVector(nameVectors, index);
	}

	public void addIdentifier(int index, String identifier) {
		if (index >= identifierVectors.size()) {
			createIdentifierVector(index);
		}
		((Vector) identifierVectors.get(index)).add(identifier);
	}

	public void addName(int index, String name) {
		if (index >= nameVectors.size()) {
			createNameVector(index);
		}
		((Vector) nameVectors.get(index)).add(name);
		// Set by the first name and never reset.
		nameFlag = true;
	}

	public void addUniqueID(String identifier) {
		addIdentifier(0, identifier);
	}

	public void addGeneName(String name) {
		addName(0, name);
	}

	public Vector getIdentifierVector(int index) {
		if (index >= identifierVectors.size()) {
			return null;
		}
		return (Vector) identifierVectors.get(index);
	}

	public Vector getNameVector(int index) {
		if (index >= nameVectors.size()) {
			return null;
		}
		return (Vector) nameVectors.get(index);
	}

	public Vector getUniqueIDs() {
		return getIdentifierVector(0);
	}

	public Vector getGeneNames() {
		return getNameVector(0);
	}

	public Vector getSampleNames() {
		// Returns the internal vector itself, so a caller's changes change the matrix.
		return sampleNames;
	}

	public Vector getExperimentNames() {
		return sampleNames;
	}

	/**
	 * The number of rows: the length of the longest column.
	 */
	public int getNumberOfRows() {
		// Columns may differ in length; the rows below the end of a shorter column read as
		// missing.
		int rows = 0;
		for (int i = 0; i < columns.size(); i++) {
			rows = Math.max(rows, ((Vector) columns.get(i)).size());
		}
		return rows;
	}

	/**
	 * The number of columns: the named samples, or the filled columns if there are more of them.
	 */
	public int getNumberOfColumns() {
		// For example, three named samples and values added to column 4 give 5 columns.
		return Math.max(sampleNames.size(), columns.size());
	}

	public int getNumberOfGenes() {
		return getNumberOfRows();
	}

	public int getNumberOfSamples() {
		return getNumberOfColumns();
	}

	public int getNumberOfValues() {
		return numberOfValues;
	}

	/**
	 * Pads the list with null up to the index, then puts a new empty vector at the index. A vector
	 * already at that index is replaced, and its entries are lost.
	 */
	private void setVector(Vector vectors, int index) {
		while (vectors.size() <= index) {
			vectors.add(null);
		}
		vectors.set(index, new Vector());
	}

	// ------------------------------------------------------------------ older API (web reader)

	/**
	 * Set by a reader when the file has a NAME column (gene names are then added).
	 */
	public boolean NameFlag = false;

	/**
	 * Set by a reader when the file has a GWEIGHT column (gene weights are then added).
	 */
	public boolean GeneWeightFlag = false;

	/**
	 * Set by a reader when the file has a GORDER column.
	 */
	public boolean GeneOrderFlag = false;

	private Vector geneWeights = new Vector();

	public void AddSample(String name) {
		addSample(name);
	}

	public void AddUniqueID(String identifier) {
		addUniqueID(identifier);
	}

	public void AddGeneName(String name) {
		addGeneName(name);
	}

	public void AddGeneWeight(Float weight) {
		geneWeights.add(weight);
	}

	public void AddValue(int column, Double value) {
		addValue(column, value);
	}

	public Object GetValue(int column, int row) {
		return getValue(column, row);
	}

	public int GetNumberOfSamples() {
		return getNumberOfSamples();
	}

	public int GetNumberOfGenes() {
		return getNumberOfGenes();
	}

	public Vector GetUniqueIDs() {
		return getUniqueIDs();
	}

	public Vector GetGeneNames() {
		return getGeneNames();
	}

	public Vector GetSampleNames() {
		return getSampleNames();
	}
}
