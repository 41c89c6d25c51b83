package at.ixdavan.genome.genesis.promoser;

/**
 * An option of a PromoSer request as the server reports it back: its name and value.
 */
public class PromoserOption {

  /**
   * Both fields are null until set. The value is kept as the string the server sent.
   */
  private String name;

  private String value;

  public String getName() {
    return name;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue( String value ) {
    this.value = value;
  }
}
