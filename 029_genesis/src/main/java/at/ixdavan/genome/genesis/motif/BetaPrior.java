package at.ixdavan.genome.genesis.motif;

/**
 * The beta prior of the number of sites of an element type: expect sites are expected among the N
 * possible positions; weight is the strength of that belief in sites. success counts the sites
 * seen, and PostProbBPrior gives the posterior probability that a position holds a site.
 */
public class BetaPrior {

    /** expected number of sites */
    public double expect;

    /** true once sites were counted */
    public boolean calc;

    /** number of sites counted */
    public int success;

    private double weight;

    private double N;

    public BetaPrior(double expect, double weight, double N) {
        this.expect = expect;
        this.weight = weight;
        this.N = N;
    }

    /**
     * Forgets the counted sites.
     */
    public void ClearBPrior() {
        success = 0;
        calc = false;
    }

    /**
     * Sets the number of possible positions.
     */
    public void SetBPriorN(double N) {
        this.N = N;
    }

    /**
     * The posterior mean of the site probability per position: the prior counts a = weight *
     * expect sites and b = weight * (N - expect) free positions; the data success sites among N.
     */
    public double PostProbBPrior() {
        double a = weight * expect;
        // Clamped so that an expect above N gives no negative prior count.
        double b = weight * Math.max(N - expect, 0);
        // With weight 0 and N 0 the denominator is 0, so no site probability is reported.
        if (a + b + N <= 0) {
            return 0;
        }
        // Example: weight 10, expect 2, N 100 and success 5 give a = 20 and b = 980, so (20 + 5) /
        // (20 + 980 + 100) = 0.0227.
        return (a + success) / (a + b + N);
    }
}
