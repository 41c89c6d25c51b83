package at.ixdavan.genome.math.stattests;

/**
 * Outcome of a one-way analysis of variance for one gene: the F statistic, its degrees of freedom
 * and the p-value.
 */
public class AnovaOutcomeData
{
    private double f_value_;
    private int df_between_;
    private int df_within_;
    private double p_value_;

    /**
     * Stores the values as given; no range check on the degrees of freedom or the p-value.
     */
    public AnovaOutcomeData(double f_value, int df_between, int df_within, double p_value)
    {
        this.f_value_ = f_value;
        this.df_between_ = df_between;
        this.df_within_ = df_within;
        this.p_value_ = p_value;
    }

    /**
     * Only the p-value has a getter.
     */
    public double getP_value_()
    {
        return p_value_;
    }
}
