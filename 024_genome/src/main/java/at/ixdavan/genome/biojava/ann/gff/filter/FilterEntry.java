package at.ixdavan.genome.biojava.ann.gff.filter;

/**
 * One criterion of a GroupAttributeFilter: an attribute name and the value it must have.
 */
public class FilterEntry {

   private String key_;
   private String value_;

   /**
    * Key and value are kept as given; neither is checked for null.
    */
   public FilterEntry(String key, String value) {
      key_ = key;
      value_ = value;
   }

   public String getKey() {
      return key_;
   }

   public String getValue() {
      return value_;
   }
}
