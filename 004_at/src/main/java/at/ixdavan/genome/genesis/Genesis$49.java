/*
 * Builds the genome image on a separate thread, then stops the progress display and shows the main
 * panel. It also sets a gene-range status line and a title ending in dummy.
 */
package at.ixdavan.genome.genesis;

class Genesis$49
    extends Thread
{

  Genesis$49(Genesis genesis, String dummy)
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
      // With 50 genes per page and 200 genes this reads "Gene 1 to 50 of 200". It comes after
      // CreateImage so the counts come from the newly built view.
      genesis.StatusLabel.setText((new StringBuffer("Gene 1 to ")).append(genesis.GenomeView.GetGenesPerPage()).append(" of ").append(genesis.GenomeView.GetNumberOfGenes()).toString());
      genesis.setTitle((new StringBuffer("Genesis - ")).append(dummy).toString());
  }

  private final Genesis genesis;
  private final String dummy;
}
