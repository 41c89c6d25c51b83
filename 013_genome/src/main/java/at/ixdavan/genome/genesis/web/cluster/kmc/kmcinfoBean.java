/*
 * Bean with one text property that starts as "Start value"; setting null keeps the current value.
 */
package at.ixdavan.genome.genesis.web.cluster.kmc;

public class kmcinfoBean {
  private String sample = "Start value";

  public String getSample() {
    return sample;
  }

  public void setSample(String newValue) {
    if ( (newValue != null)) {
      sample = newValue;
    }
  }
}
