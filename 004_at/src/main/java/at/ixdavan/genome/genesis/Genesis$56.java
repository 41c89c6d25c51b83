/*
 * Rebuilds the genome image on a separate thread, limited to the main panel's gene group elements
 * when a group is set, then repaints the window.
 */
package at.ixdavan.genome.genesis;

class Genesis$56
    extends Thread
{

    Genesis$56(Genesis genesis)
    {
        this.genesis = genesis;
    }

    public void run()
    {
        if(genesis.MainPanel.geneGroup == null)
            genesis.GenomeView.CreateImage();
        else
            genesis.GenomeView.CreateImage(genesis.MainPanel.geneGroup.Elements);
        genesis.repaint();
    }

    private final Genesis genesis;
}
