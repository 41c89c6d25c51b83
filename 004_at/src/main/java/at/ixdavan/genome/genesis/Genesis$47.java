/*
 * Thread that calls SaveColorInformation with the current Genesis data file.
 */
package at.ixdavan.genome.genesis;

class Genesis$47 extends Thread {
  private final Genesis genesis;

  Genesis$47(Genesis genesis) { this.genesis = genesis;
  }

  public void run() {
    genesis.colorInformation.SaveColorInformation(genesis.dataFile);
  }
}
