/*
 * Thread that calls AddColorInformation with the current data file and then Genesis.Update, in
 * that order.
 */
package at.ixdavan.genome.genesis;

class Genesis$46 extends Thread {
  private final Genesis genesis;

  Genesis$46(Genesis genesis) { this.genesis = genesis;
  }

  public void run() {
    genesis.colorInformation.AddColorInformation(genesis.dataFile);
    genesis.Update();
  }
}
