/*
 * Background thread that posts a status message, then has MakeSubSetFile write a subset of the
 * current Genesis data file to the given output file.
 */
package at.ixdavan.genome.genesis;

import java.io.File;

class Genesis$45 extends Thread {
  private final File outFile;
  private final Genesis genesis;

  Genesis$45(Genesis genesis, File outFile) {
    this.genesis = genesis; this.outFile = outFile;
  }

  public void run()
  {
    genesis.statusLabel.setText("Making subset file ...");
    genesis.MakeSubSetFile(genesis.dataFile, this.outFile);
  }
}
