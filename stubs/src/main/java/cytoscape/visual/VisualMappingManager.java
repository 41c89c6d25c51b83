// Stand-in for the Cytoscape 2 visual mapping manager (not served): holds the catalog of visual styles.
package cytoscape.visual;

public class VisualMappingManager {

	private final CalculatorCatalog calculatorCatalog = new CalculatorCatalog();

	public CalculatorCatalog getCalculatorCatalog() {
		return calculatorCatalog;
	}
}
