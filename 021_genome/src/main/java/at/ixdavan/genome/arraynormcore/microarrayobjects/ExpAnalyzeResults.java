/*
 * Holds per-gene outcomes of expression analysis: p-values from the t-test, Mann-Whitney U test
 * and ANOVA, significance flags, coefficient-of-variation tables, and flags telling which analyses
 * are filled. The constructor takes gene ids, names and the gene count from an ExperimentData and
 * sizes the three p-value arrays and the ANOVA result array to that count. Every other field stays
 * null, zero or false until its setter is called. Getters and setters hand array references
 * straight through, so callers share the stored arrays rather than copies.
 */
package at.ixdavan.genome.arraynormcore.microarrayobjects;

import at.ixdavan.genome.math.stattests.AnovaOutcomeData;

/**
* <p>Description: Object containing all the data relevant for trait expression data analysis: p-values, significant genes and Coefficient of variation results</p>
*/

public class ExpAnalyzeResults { 

  /**
   * Assigned from the ExperimentData arrays themselves, so a change made through either object
   * shows in both.
   */
  private String[] gene_names_;
  private String[] gene_ids_;
  /**
   * Taken from num_genes_on_slide_ at construction; it bounds the copy loop in
   * setAnova_complete_results_.
   */
  private int         data_length_;
  private int         num_classes_;
  private int         num_testgroups_;
  private int[] group_assignment_;
  private double[] pval_ttest_;
  private double[] pval_mwutest_;
  private double[] pval_anova_;
  private int[] ttest_signific_;
  private int[] manutest_signific_;
  private AnovaOutcomeData[] anova_complete_results_;
  /**
   * These flags start false and change only through their setters; nothing here ties them to
   * whether the matching arrays hold data.
   */
  private boolean ttest_available_;
  private boolean mwtest_available_;
  private boolean anova_available_;

  private boolean cv_available_;
  private int[] signific_cv_values_;
  private int[] reliable_cv_values_;
  private float[] pcnt_signif_cv_values_;
  private float[][] coeff_var_;
  private int[][] signific_cv_;


  public ExpAnalyzeResults(ExperimentData exp) {

    gene_ids_               = exp.final_exp_geneids_;
    gene_names_             = exp.final_exp_genenames_;
    data_length_            = exp.num_genes_on_slide_;

    // Each p-value array gets one entry per gene, and every entry reads 0.0 until it is filled.
    pval_ttest_             = new double[data_length_];
    pval_mwutest_           = new double[data_length_];
    pval_anova_             = new double[data_length_];
    // Every slot stays null until setAnova_complete_results_ replaces the whole array.
    anova_complete_results_ = new AnovaOutcomeData[data_length_];
  }


public AnovaOutcomeData[] getAnova_complete_results_() {
    return anova_complete_results_;
}


public float[][] getCoeff_var_() {
    return coeff_var_;
}


public int getData_length_() {
    return data_length_;
}


public String[] getGene_ids_() {
    return gene_ids_;
}


public String[] getGene_names_() {
    return gene_names_;
}


public int[] getGroup_assignment_() {
    return group_assignment_;
}


public int[] getManutest_signific_() {
    return manutest_signific_;
}


public int getNum_classes_() {
    return num_classes_;
}


public int getNum_testgroups_() {
    return num_testgroups_;
}


public float[] getPcnt_signif_cv_values_() {
    return pcnt_signif_cv_values_;
}


/**
 * Returns the live array, which setAnova_complete_results_ may already have filled.
 */
public double[] getPval_anova_() {
    return pval_anova_;
}


public double[] getPval_mwutest_() {
    return pval_mwutest_;
}


public double[] getPval_ttest_() {
    return pval_ttest_;
}


public int[] getReliable_cv_values_() {
    return reliable_cv_values_;
}


public int[][] getSignific_cv_() {
    return signific_cv_;
}


public int[] getSignific_cv_values_() {
    return signific_cv_values_;
}


public int[] getTtest_signific_() {
    return ttest_signific_;
}


public boolean isAnova_available_() {
    return anova_available_;
}


public boolean isCv_available_() {
    return cv_available_;
}


public boolean isMwtest_available_() {
    return mwtest_available_;
}


public boolean isTtest_available_() {
    return ttest_available_;
}

  /**
   * Empty main method.
   * @param args command line arguments (unused)
   */
  public static void main(String[] args)
  {

  }


public void setAnova_available_(boolean anova_available_) {
    this.anova_available_ = anova_available_;
}


/**
 * Precondition: the given array and pval_anova_ must both hold at least data_length_ entries, with
 * no null among the first data_length_ outcomes.
 */
public void setAnova_complete_results_(AnovaOutcomeData[] anova_complete_results_) {
    this.anova_complete_results_ = anova_complete_results_;
    // Copies each outcome's p-value into the matching slot, e.g. with data_length_ 3 and p-values
    // 0.01, 0.2 and 0.5, pval_anova_ becomes {0.01, 0.2, 0.5}.
    for (int i=0; i<data_length_; i++)
    {
      this.pval_anova_[i] = anova_complete_results_[i].getP_value_();
    }
}


public void setCoeff_var_(float[][] coeff_var_) {
    this.coeff_var_ = coeff_var_;
}


public void setCv_available_(boolean cv_available_) {
    this.cv_available_ = cv_available_;
}


/**
 * Changes only the count; arrays keep the length they were given, while the next
 * setAnova_complete_results_ loops to the new count.
 */
public void setData_length_(int data_length_) {
    this.data_length_ = data_length_;
}


public void setGene_ids_(String[] gene_ids_) {
    this.gene_ids_ = gene_ids_;
}


public void setGene_names_(String[] gene_names_) {
    this.gene_names_ = gene_names_;
}


public void setGroup_assignment_(int[] group_assignment_) {
    this.group_assignment_ = group_assignment_;
}


public void setManutest_signific_(int[] manutest_signific_) {
    this.manutest_signific_ = manutest_signific_;
}


public void setMwtest_available_(boolean mwtest_available_) {
    this.mwtest_available_ = mwtest_available_;
}


public void setNum_classes_(int num_classes_) {
    this.num_classes_ = num_classes_;
}


public void setNum_testgroups_(int num_testgroups_) {
    this.num_testgroups_ = num_testgroups_;
}


public void setPcnt_signif_cv_values_(float[] pcnt_signif_cv_values_) {
    this.pcnt_signif_cv_values_ = pcnt_signif_cv_values_;
}


/**
 * A later setAnova_complete_results_ writes its p-values into whichever array was set here.
 */
public void setPval_anova_(double[] pval_anova_) {
    this.pval_anova_ = pval_anova_;
}


public void setPval_mwutest_(double[] pval_mwutest_) {
    this.pval_mwutest_ = pval_mwutest_;
}


public void setPval_ttest_(double[] pval_ttest_) {
    this.pval_ttest_ = pval_ttest_;
}


public void setReliable_cv_values_(int[] reliable_cv_values_) {
    this.reliable_cv_values_ = reliable_cv_values_;
}


public void setSignific_cv_(int[][] signific_cv_) {
    this.signific_cv_ = signific_cv_;
}


public void setSignific_cv_values_(int[] signific_cv_values_) {
    this.signific_cv_values_ = signific_cv_values_;
}


public void setTtest_available_(boolean ttest_available_) {
    this.ttest_available_ = ttest_available_;
}


public void setTtest_signific_(int[] ttest_signific_) {
    this.ttest_signific_ = ttest_signific_;
}

}
