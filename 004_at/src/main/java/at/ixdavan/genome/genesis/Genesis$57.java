/*
 * Builds the genome image on a separate thread, stops the progress display and shows the main
 * panel with a gene-range status and a title ending in dummy. It then acts on the server and test
 * flags.
 */
package at.ixdavan.genome.genesis;

class Genesis$57
    extends Thread
{

  Genesis$57(Genesis genesis, String dummy)
  {
      this.genesis = genesis;
      this.dummy = dummy;
    }

    public void run()
    {
        genesis.GenomeView.CreateImage();
        genesis.Progress.Stop();
        genesis.DrawingMode = 1;
        genesis.MyScrollPane.setViewportView(genesis.MainPanel);
        genesis.CurrentPanel = genesis.MainPanel;
        genesis.UpdateControlls();
        genesis.StatusLabel.setText((new StringBuffer("Gene 1 to ")).append(genesis.GenomeView.GetGenesPerPage()).append(" of ").append(genesis.GenomeView.GetNumberOfGenes()).toString());
        genesis.setTitle((new StringBuffer("Genesis - ")).append(dummy).toString());
        if(genesis.CalculateOnServer)
        {
            genesis.MyCurrentPanel.CreateTreeNodes();
            // Clearing the flag here means the tree nodes are created once for each time the flag
            // is set.
            genesis.CalculateOnServer = false;
        }
        // Test runs only for a positive TestStep, and zero or negative skips it.
        if(genesis.TestStep > 0)
            genesis.Test();
    }

  private final Genesis genesis;
  private final String dummy;
}
