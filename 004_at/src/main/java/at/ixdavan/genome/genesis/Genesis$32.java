/*
 * Thread whose only work, once started, is to call Genesis.PrinterSetup.
 */
package at.ixdavan.genome.genesis;

class Genesis$32 extends Thread {
  private final Genesis genesis;

  Genesis$32(Genesis genesis) { this.genesis = genesis;
  }

  public void run() {
    genesis.PrinterSetup();
  }
}
