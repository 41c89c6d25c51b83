/*
 * Reads the FASTA file named by FileName on a separate thread, then builds the tree into TreePanel
 * using TreeOptions. The file is read before the tree is built.
 */
package at.ixdavan.genome.genesis;

class Genesis$50
    extends Thread
{

    Genesis$50(Genesis genesis)
    {
        this.genesis = genesis;
    }

    public void run()
    {
        genesis.MyTreeBuilder.ReadFASTAFile(genesis.FileName);
        genesis.MyTreeBuilder.CreateTree(genesis.TreePanel, genesis.TreeOptions);
    }

  private final Genesis genesis;
}
