/*
 * Thread whose only work, once started, is to call Genesis.CreateSequencePanel.
 */
package at.ixdavan.genome.genesis;

class Genesis$34 extends Thread {
  private final Genesis genesis;

  Genesis$34(Genesis genesis) { this.genesis = genesis;
  }

  public void run() {
    genesis.CreateSequencePanel();
  }
}
