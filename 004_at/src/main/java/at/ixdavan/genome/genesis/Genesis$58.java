/*
 * Renders the gene image on a worker thread, stops the worker, shows the gene panel and updates
 * controls, status text and window title.
 */
package at.ixdavan.genome.genesis;

class Genesis$58 extends Thread {
	private final String title;
	private final Genesis genesis;

	Genesis$58(Genesis genesis, String title) {
		this.genesis = genesis;
		this.title = title;
	}

	public void run() {
		genesis.geneData.CreateImage();
		genesis.worker.Stop();
		genesis.DrawingMode = 1;
		genesis.ScrollPane2.setViewportView(genesis.genePanel);
		genesis.CurrentPanel = genesis.genePanel;
		genesis.UpdateControlls();
		// With 50 genes per page and 2000 genes, this reads "Gene 1 to 50 of 2000".
		genesis.statusLabel.setText("Gene 1 to " + genesis.geneData.GetGenesPerPage() + " of "
				+ genesis.geneData.GetNumberOfGenes());
		genesis.setTitle("Genesis - " + title);

		if (genesis.CalculateOnServer) {
			genesis.MyCurrentPanel.CreateTreeNodes();
			// Clearing the flag means tree nodes are created only once per server calculation.
			genesis.CalculateOnServer = false;
		}
		if (genesis.TestStep > 0) {
			genesis.Test();
		}
	}
}
