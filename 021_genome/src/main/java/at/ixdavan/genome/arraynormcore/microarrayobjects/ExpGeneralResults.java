/*
 * Gathers the descriptive data that expression analyses share: gene, class and slide counts, gene
 * ids and names, class names, and the ratio and log2-ratio matrices. The constructor reads all of
 * it from a single ExperimentData. Counts are copied as values, while the name and ratio arrays
 * are kept as references to ExperimentData's own arrays. The remaining methods are plain getters
 * and setters that neither copy nor check their values.
 */
package at.ixdavan.genome.arraynormcore.microarrayobjects;

/**
* <p>Description: Object containing all the relevant data necessary for trait expression data analysis: gene and experiment ids, names, number; ratios and log2-ratios</p>
*/

public class ExpGeneralResults { 

  private int         data_length_;
  private int         num_classes_;
  private int         num_slides_total_;
  /**
   * Holds one slide count per class, in the same order as class_names_.
   */
  private int[]       num_slides_inclass_;
  private String[]    gene_names_;
  private String[]    gene_ids_;
  private String[]    class_names_;
  private float[][]   exp_ratios_;
  private float[][]   exp_log2_ratios_;



  public ExpGeneralResults(ExperimentData exp) {
    num_classes_      = exp.num_expe_classes_;
    num_slides_total_ = exp.num_slides_;
    data_length_      = exp.num_genes_on_slide_;

    num_slides_inclass_ = new int[num_classes_];
    // Needs experiment_class_ to hold at least num_expe_classes_ non-null entries; e.g. two
    // classes with 4 and 3 slides yield {4, 3}.
    for (int i=0; i<num_classes_; i++)
    {
      num_slides_inclass_[i] = exp.experiment_class_[i].num_class_slides_;
    }

    class_names_    = exp.exp_class_name_;
    gene_ids_       = exp.final_exp_geneids_;
    gene_names_     = exp.final_exp_genenames_;
    // Stored by reference, so later edits to either matrix in ExperimentData show up here too.
    exp_ratios_     = exp.final_exp_ratios_;
    exp_log2_ratios_= exp.final_exp_log2_ratios_;
  }


public String[] getClass_names_() {
    return class_names_;
}


public int getData_length_() {
    return data_length_;
}


public float[][] getExp_log2_ratios_() {
    return exp_log2_ratios_;
}


public float[][] getExp_ratios_() {
    return exp_ratios_;
}


public String[] getGene_ids_() {
    return gene_ids_;
}


public String[] getGene_names_() {
    return gene_names_;
}


public int getNum_classes_() {
    return num_classes_;
}


public int[] getNum_slides_inclass_() {
    return num_slides_inclass_;
}


public int getNum_slides_total_() {
    return num_slides_total_;
}


public void setClass_names_(String[] class_names_) {
    this.class_names_ = class_names_;
}


/**
 * Changes only the stored count; the id, name and ratio arrays keep their existing sizes.
 */
public void setData_length_(int data_length_) {
    this.data_length_ = data_length_;
}


public void setExp_log2_ratios_(float[][] exp_log2_ratios_) {
    this.exp_log2_ratios_ = exp_log2_ratios_;
}


public void setExp_ratios_(float[][] exp_ratios_) {
    this.exp_ratios_ = exp_ratios_;
}


public void setGene_ids_(String[] gene_ids_) {
    this.gene_ids_ = gene_ids_;
}


public void setGene_names_(String[] gene_names_) {
    this.gene_names_ = gene_names_;
}


public void setNum_classes_(int num_classes_) {
    this.num_classes_ = num_classes_;
}


/**
 * Stores the array as given, without checking its length against num_classes_.
 */
public void setNum_slides_inclass_(int[] num_slides_inclass_) {
    this.num_slides_inclass_ = num_slides_inclass_;
}


public void setNum_slides_total_(int num_slides_total_) {
    this.num_slides_total_ = num_slides_total_;
}

}
