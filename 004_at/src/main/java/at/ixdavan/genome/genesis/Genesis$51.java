/*
 * Reads the sequence file named by FileName on a separate thread, then calls UpdateControlls once
 * reading returns.
 */
package at.ixdavan.genome.genesis;

class Genesis$51
    extends Thread
{

    Genesis$51(Genesis genesis)
    {
        this.genesis = genesis;
    }

    public void run()
    {
        genesis.ReadSequenceFile(genesis.FileName);
        genesis.UpdateControlls();
    }

  private final Genesis genesis;
}
