/*
 * Declares the command-line options of an exome pipeline on a caller-supplied Apache Commons CLI
 * Options object, grouped by the pipeline step they configure. addExomeOptions is the entry point
 * and calls one private helper per step. Each helper builds Option objects from a short name, a
 * long name, a flag saying whether a value follows, and a help text that starts with a
 * step-specific preamble, then adds them to the shared Options. Nothing is stored between calls,
 * and nothing here parses arguments or applies values, so all short names across the helpers share
 * one namespace in the passed-in object.
 */
package at.garreren.exome.pipeline;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Has no fields, so one instance can fill any number of Options objects, and each call adds the
 * same set of options.
 */
public class ExomeCLIOptions implements ExomeCLIOptionsInterface {

	/**
	 * Changes the given Options in place and returns nothing, so the caller creates the object and
	 * keeps it for parsing. It is not null-checked, so a null argument fails with a
	 * NullPointerException at the first addOption call inside the bwa helper.
	 */
	@Override
	public void addExomeOptions(Options pipelineOptions) {
		// The helpers only decide the order in which options are inserted. Each group uses its own
		// name prefix (bwaa, md, casm, pmr, gatk, mlr, dipc, snpc, snpf, rvq), so no two groups
		// register the same short name.
		addBwaAlnSpecificOptions(pipelineOptions);
		addMarkDuplicateSpecificOptions(pipelineOptions);
		addColAlnSumMetrSpecificOptions(pipelineOptions);
		addPicardCommonOptions(pipelineOptions);
		addGATKCommonOptions(pipelineOptions);
		addMultipleLocalRealignSpecificOptions(pipelineOptions);
		addIndelGenotyperSpecificOptions(pipelineOptions);
		addUnifiedGenotyperSpecificOptions(pipelineOptions);
		addSNPFilterSpecificOptions(pipelineOptions);
		addRecalibrateVQSpecificOptions(pipelineOptions);
	}
	
	/**
	 * Registers the bwa aln alignment settings. Here the short and long names are identical (for
	 * example "bwaan" for both), whereas the later groups pair a compact short code with a dashed
	 * long name. bwaaN is the only option in this group that takes no value.
	 */
	private void addBwaAlnSpecificOptions(Options pipelineOptions){
		// The preamble is prepended to every description so the help output shows which step an
		// option belongs to. For example, the gap-open option's help reads "bwa aln option:
		// Maximum number of gap opens [default value: 1]".
		String preamble = "bwa aln option: ";
		// The constructor arguments are short name, long name, hasArg and description; true means
		// a value must follow the option. The bracketed defaults are help text only and nothing
		// here stores them, so an option the user omits is simply absent after parsing.
		Option option = new Option("bwaan", "bwaan", true, 
				preamble
				+ "Maximum edit distance if the value is INT, "
				+ "or the fraction "
				+ "of missing alignments given 2% uniform base error "
				+ "rate in FLOAT. In the "
				+ "latter case, the maximum edit distance is automatically chosen for "
				+ "different read lengths. [default value: 0.04]");
		pipelineOptions.addOption(option);
		// The variable is reused for each new Option. The preceding addOption call already handed
		// the previous instance to the Options object, so reassigning does not lose it.
		option = new Option("bwaao", "bwaao", true, preamble +
				"Maximum number of gap opens [default value: 1]");
		pipelineOptions.addOption(option);
		option = new Option("bwaae", "bwaae", true, preamble +
				"Maximum number of gap extensions, -1 for k-difference mode "
				+ "(disallowing long gaps) [default value: -1]");
		pipelineOptions.addOption(option);
		option = new Option("bwaad", "bwaad", true, preamble +
				"Disallow a long deletion within INT bp towards the 3'-end [default value: 16]");
		pipelineOptions.addOption(option);
		option = new Option("bwaai", "bwaai", true, preamble +
				"Disallow an indel within INT bp towards the ends [default value: 5]");
		pipelineOptions.addOption(option);
		option = new Option("bwaal", "bwaal", true, preamble +
				"Take the first INT subsequence as seed. If INT is "
				+ "larger than the query sequence, seeding will be disabled. For "
				+ "long reads, this option is typically ranged from 25 to 32 for '"
				+ "bwaak"
				+ "k-2'. [default value: inf]");
		pipelineOptions.addOption(option);
		option = new Option("bwaak", "bwaak", true, preamble +
				"Maximum edit distance in the seed [default value: 2]");
		pipelineOptions.addOption(option);
		// Commons CLI names are case-sensitive, so bwaaM, bwaaO, bwaaE and bwaaN are separate keys
		// from bwaam-free lowercase names such as bwaao, bwaae and bwaan. Typing the wrong case
		// selects a different setting.
		option = new Option("bwaaM", "bwaaM", true, preamble +
				"Mismatch penalty. BWA will not search for suboptimal "
				+ "hits with a score lower than (bestScore-INT). [default value: 3]");
		pipelineOptions.addOption(option);
		option = new Option("bwaaO", "bwaaO", true, preamble +
				"Gap open penalty [default value: 11]");
		pipelineOptions.addOption(option);
		option = new Option("bwaaE", "bwaaE", true, preamble +
				"Gap extension penalty [default value: 4]");
		pipelineOptions.addOption(option);
		option = new Option("bwaar", "bwaar", true, preamble +
				"Proceed with suboptimal alignments if there are no "
				+ "more than INT equally best hits. This option only "
				+ "affects paired-end mapping. Increasing this threshold "
				+ "helps to improve the pairing accuracy at the cost of "
				+ "speed, especially for short reads (~32bp). [default value: 30]");
		pipelineOptions.addOption(option);
		// With hasArg false this is a presence flag: no value is consumed after it, and only
		// whether it appears matters.
		option = new Option("bwaaN", "bwaaN", false, preamble +
				"Disable interactive search. All hits with no more than "
				+ "bwaan"
				+ " differences will be found. This mode "
				+ "is much slower than the default.");
		pipelineOptions.addOption(option);
		// The doubled backslash in the Java literal yields a single backslash in the help text, so
		// the formula prints as "\sum{...}".
		option = new Option("bwaaq", "bwaaq", true, preamble +
				"Parameter for read trimming. BWA trims a read down to "
				+ "argmax_x{\\sum{i0x+1}^l(INT-q_i)} if q_l<INT where l is the original "
				+ "read length. [default value: 0]");
		pipelineOptions.addOption(option);
		option = new Option("bwaaB", "bwaaB", true, preamble +
				"Length of barcode starting from the 5’-end. When INT is positive, the "
				+ "barcode of each read will be trimmed before mapping and will be written "
				+ "at the BC SAM tag. For paired-end reads, the barcode from both ends are "
				+ "concatenated. [default value: 0]");
		pipelineOptions.addOption(option);
	}
	
	/**
	 * Registers the single alignment-summary-metrics option and is the only helper that sets the
	 * required flag explicitly.
	 */
	private void addColAlnSumMetrSpecificOptions(Options pipelineOptions){
		String preamble = "collect alignment summary metrics option: ";
		Option option = new Option("casmmi", "casm-max-insert", true,
				preamble
				+ "Paired end reads above this insert size will be considered chimeric along with inter-chromosomal pairs. "
				+ "[Default value: 100000]");
		// Commons CLI options are optional unless marked required, so this call keeps that default
		// and just states it. The options in the other helpers are equally optional.
		option.setRequired(false);
		pipelineOptions.addOption(option);
	}
	
	/**
	 * Registers one valued option for the Picard record-in-RAM limit, kept in a helper of its own
	 * with a "common" preamble rather than tied to one step.
	 */
	private void addPicardCommonOptions(Options pipelineOptions){
		String preamble = "picard common option: ";
		Option option = new Option("pmr", "picard-max-ram", true,
				preamble
				+ "This specifies the number of records stored in RAM before spilling to disk. "
				+ "Increasing this number reduces the number of file handles needed and increases the amount "
				+ "of RAM needed. [default value: 500000.]");
		pipelineOptions.addOption(option);
	}
	
	/**
	 * Registers the GATK interval-list option. The value arrives as a single string argument.
	 */
	private void addGATKCommonOptions(Options pipelineOptions){
		String preamble = "GATK common option: ";
		Option opt = new Option("gatkL", "gatk-interval", true,
				preamble
				+ "List of genomic intervals over which to operate.");
			pipelineOptions.addOption(opt);
	}
	
	/**
	 * Registers the local realignment settings. From here on the short and long names differ, so
	 * either -mlrws or --mlr-window-size picks the same entry.
	 */
	private void addMultipleLocalRealignSpecificOptions(Options pipelineOptions){
		String preamble = "multiple local realignment option: ";
		Option opt = new Option("mlrmlr", "mlr-min-loc-reads", true,
				preamble
				+ "Minimum coverage at a locus for the entropy calculation to be enabled. "
				+ "[default value: 4]");
		pipelineOptions.addOption(opt);
		opt = new Option("mlrws", "mlr-window-size", true,
				preamble
				+ "Any two SNP calls and/or high entropy positions are considered clustered when they occur "
				+ "no more than N basepairs apart. [default value: 10]");
		pipelineOptions.addOption(opt);
		opt = new Option("mlrmmf", "mlr-mismatch-fract", true,
				preamble
				+ "Fraction o f total sum of base qualities at a position that need to mismatch for the position to "
				+ "be considered to have high entropy. Note that this fraction should be adjusted based on your particular data "
				+ "set. For deep coverage and/or when looking for indels with low allele frequency, this number should be smaller "
				+ "than the default value. [default value : 0.15]");
		pipelineOptions.addOption(opt);
		opt = new Option("mlrmis", "mlr-max-interval-size", true,
				preamble + "Max size in base pairs of intervals that will be passed to the realigner. Because the realignment "
				+ "algorithm is N^2, allowing too large an interval might take too long to completely realign. [default value: 500]");
		pipelineOptions.addOption(opt);
		// Takes a value, the list of known indels, as one string; the file or format it names is
		// not checked here.
		opt = new Option("mlrid", "mlr-indels", true,
				preamble + "List of already known indels.");
		pipelineOptions.addOption(opt);
		opt = new Option("mlrlod", "mlr-lod", true,
				preamble + "LOD threshold "
				+ "above which the realigner will proceed to realign. This term is equivalent to significance - e.g. is the "
				+ "improvement significant enough to merit realignment? Note that this number should be adjusted based on your "
				+ "particular data set. For low coverage and /or when looking for indels with low allele frequency, this number "
				+ "should be smaller. [default value: 5.0]");
		pipelineOptions.addOption(opt);
		// A flag with no value; its presence alone switches the realigner to using only the
		// provided known indels, as the help text describes.
		opt = new Option("mlrko", "mlr-knowns-only", false,
				preamble + "Don't run Smith-Waterman to generate alternate consenses; use only known indels provided as "
				+ "RODs for constructing the alternate references.");
		pipelineOptions.addOption(opt);
		opt = new Option("mlret", "mlr-entropy-thr", true,
				preamble + "Percentage of mismatching base quality scores at a position to be considered having high entropy. "
				+ "[default value: 0.15]");
		pipelineOptions.addOption(opt);
		opt = new Option("mlrmc", "mlr-max-cons", true,
				preamble + "Maximum alternate consensuses to try (necessary to improve performance in deep coverage). If you need to "
				+ "find the optimal solution regardless of running time, use a higher number. [default value: 30]");
		pipelineOptions.addOption(opt);
		opt = new Option("mlrmrc", "mlr-max-reads-cons", true,
				preamble + "Maximum number of reads (chosen randomly) used for finding the potential alternate consensuses "
				+ "(necessary to improve performance in deep coverage). If you need to find the optimal solution regardless of "
				+ "running time, use a higher number. [default value: 120]");
		pipelineOptions.addOption(opt);
	}
	
	/**
	 * Registers three valued mark-duplicates options: the sequence limit, the read-name regex and
	 * the optical-duplicate pixel distance.
	 */
	private void addMarkDuplicateSpecificOptions(Options pipelineOptions){
		String preamble = "mark duplicates option: ";
		Option option = new Option("mds", "md-max-seqs", true,
				preamble
				+ "The maximum number of sequences allowed in SAM file. If this value is exceeded, program won't "
				+ "spill to disk (used to avoid situation where there are not enough file handles).");
		pipelineOptions.addOption(option);
		// The regex shown in the help is only description text. The user's value comes through as
		// one string, and nothing here checks that it has the three capture groups the help asks
		// for.
		option = new Option("mdr", "md-rn-regex", true,
				preamble
				+ "Regular expression that can be used to parse read names in the incoming SAM file. "
				+ "Read names are parsed to extract three variables: tile/region, x coordinate and y coordinate. "
				+ "These values are used to estimate the rate of optical duplication in order to give a more accurate "
				+ "estimated library size. "
				+ "The regular expression should contain three capture groups for the three variables, in order. "
				+ "[default value: [a-zA-Z0-9]+:[0-9]:([0-9]+):([0-9]+):([0-9]+).*]");
		pipelineOptions.addOption(option);
		// Per the help, about 5 to 10 is usual, or 50 to 100 when pixel values are scaled by 10.
		// The value is passed on unparsed.
		option = new Option("mdd", "md-pixel-dist", true,
				preamble
				+ "The maximum offset between two duplicate clusters in order to consider them optical duplicates. This should usually "
				+ "be set to some fairly small number (e.g. 5-10 pixels) unless using later versions of the Illumina pipeline that multiply pixel "
				+ "values by 10, in which case 50-100 is more normal. [default value: 100]");
		pipelineOptions.addOption(option);
	}
	
	/**
	 * Uses two preambles. The first six options, which set window, coverage, fractions, counts and
	 * read limits, carry the plain preamble. The last five, the post-call filters, carry
	 * filterPreamble, so the help output separates call criteria from filters.
	 */
	private void addIndelGenotyperSpecificOptions(Options pipelineOptions){
		String preamble = "indel genotyping option: ";
		String filterPreamble = "indel genotyping filter option: ";
		// The description contains newline characters, so the numbered points appear on separate
		// lines inside this option's help text.
		Option opt = new Option("dipcws", "dipc-window-size", true,
				preamble
				+ " In order to be able to \n"
				+ "1) count in all indel- and reference-supporting reads and to collect alignment "
				+ "statistics (mismatches, base quals etc) for each putative event \n"
				+ "2) resolve nearby putative events (spanned by a read) and (re-)compute all stats "
				+ "for each of them, the genotyper caches the reads inside a sliding window. "
				+ "The window must be definitely larger than the longest span of a read on the reference "
				+ "(note: alignments with long deletions will have large span (read length + deletion length)), "
				+ "2-3 times the read length is usually more than enough [default value: 200].");
		pipelineOptions.addOption(opt);
		// Following the help text's rule, with the default of 6 a site covered by 5 reads gets no
		// indel call.
		opt = new Option("dipcmc", "dipc-min-cov", true,
				preamble + "indel calls will be made only at sites with coverage of minCoverage or more reads. "
				+ "[default value: 6]");
		pipelineOptions.addOption(opt);
		// Worked case from the help text: a site with 20 reads, 6 of them carrying the consensus
		// indel, has fraction 6/20 = 0.3, which meets the 0.3 default.
		opt = new Option("dipcmf", "dipc-min-frac", true,
				preamble + "minimum fraction of reads with CONSENSUS indel at a site, out of all reads covering the site, "
				+ "required for making a call (fraction of non-consensus indels at the site is not considered here, "
				+ "see minConsensusFraction). [default value: 0.3]");
		pipelineOptions.addOption(opt);
		// Continuing the example: if 2 more reads carry other indels, the consensus share of indel
		// observations is 6/8 = 0.75, which exceeds the 0.7 default, so the call passes this
		// check.
		opt = new Option("dipcmcf", "dipc-min-cons-frac", true,
				preamble + "indel call is made only if fraction of CONSENSUS indel observations at a site with "
				+ "respect to all indel observations at the site exceeds this threshold. [default value: 0.7]");
		pipelineOptions.addOption(opt);
		opt = new Option("dipcmic", "dipc-min-indel-count", true,
				preamble + "minimum count of reads supporting consensus indel required for making the call. This "
						+ "filter supercedes minFraction, i.e. indels with acceptable minFraction at low coverage "
						+ "(minIndelCount not met) will not pass. [default value: 0]");
		pipelineOptions.addOption(opt);
		opt = new Option("dipcmr", "dipc-max-reads", true,
				preamble + "Maximum number of reads to cache in the window; if number of reads exceeds this number, the window "
				+ "will be skipped and no calls will be made from it.");
		pipelineOptions.addOption(opt);
		opt = new Option("dipcmcavmm", "dipc-max-cons-av-mm", true,
				filterPreamble + "max. average number of mismatches per (consensus) indel-containing read. If the "
				+ "number is greater than this threshold, indel will be discarded/marked. [default value: 3.0]");
		pipelineOptions.addOption(opt);
		opt = new Option("dipcmravmm", "dipc-max-ref-av-mm", true,
				filterPreamble + "max. average number of mismatches per reference-matching read. If the number is "
				+ "greater than this threshold, indel will be discarded/marked.");
		pipelineOptions.addOption(opt);
		opt = new Option("dipcmcnqsmm", "dipc-max-cons-nqs-mm", true,
				filterPreamble + "max. average mismatch rate in NQS window around the indel, across all indel-containing "
				+ "read. If the number is greater than this threshold, indel will be discarded/marked. [default value: 0.5]");
		pipelineOptions.addOption(opt);
		opt = new Option("dipcmcavq", "dipc-min-cons-av-qual", true,
				filterPreamble + "min. average base quality in all indel supporting reads in the nqs window around "
				+ "the indel. If the average base quality is less than this threshold, the indel will be discarded/ "
				+ "marked.");
		pipelineOptions.addOption(opt);
		opt = new Option("dipcmrnq", "dipc-min-ref-nq", true,
				filterPreamble + "min. average base quality in all reference supporting reads in the nqs window around the indel. If the "
				+ "average base quality is less than this threshold, the indel will be discarded/ marked");
		pipelineOptions.addOption(opt);
	}
	
	/**
	 * Registers the unified genotyper settings. Four of them are flags without values (snpcg,
	 * snpcab, snpcns, snpccbq); the rest each take one value.
	 */
	private void addUnifiedGenotyperSpecificOptions(Options pipelineOptions){
		String preamble = "unified (SNP) genotyping option: ";
		// The concatenation yields help text ending in "[possible values:
		// GM_JOINT_ESTIMATE|GM_DINDEL, default: GM_JOINT_ESTIMATE]". Nothing here restricts the
		// value to those names, so parsing accepts any string.
		Option opt = new Option("snpcgm", "snpc-genotype-model", true,
				preamble + "genotype calculation model to employ. [possible values: "
						+ "GM_JOINT_ESTIMATE"
						+ "|"
						+ "GM_DINDEL"
						+ ", default: "
						+ "GM_JOINT_ESTIMATE"
						+ "]");
		pipelineOptions.addOption(opt);
		// Built the same way, this lists ONE_STATE, THREE_STATE and EMPIRICAL in the help. Again,
		// any string is accepted at parse time.
		opt = new Option("snpcbm", "snpc-base-model", true,
				preamble + "base substitution model to employ. [possible values: "
						+ "ONE_STATE"
						+ "|"
						+ "THREE_STATE"
						+ "|"
						+ "EMPIRICAL"
						+ ", recommended default: "
						+ "EMPIRICAL"
						+ "]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpch", "snpc-het", true,
				preamble + "value used to compute prior likelihoods for any locus. [default value: 1e-3]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpcg", "snpc-genotype", false,
				preamble + "enables "
						+ "genotyping mode, whereby the confidence in the genotype itself is used for the confidence threshold test rather " +
								"than the confidence in a non-reference genotype. Should the output be confident genotypes (i.e. including ref" +
										" calls) or just the variants?");
		pipelineOptions.addOption(opt);
		opt = new Option("snpcab", "snpc-all-bases",  false,
				preamble + "instructs the genotyper to emit calls at all bases with coverage, regardless of the confidence or genotype " +
						"at the locus.");
		pipelineOptions.addOption(opt);
		// The call and emit thresholds come in pairs, one pair for non-trigger sites and one for
		// trigger sites. Per the help, with the defaults of 30 and 10, a variant at confidence 20
		// is emitted but marked filtered, while one at 5 is not emitted.
		opt = new Option("snpcscc", "snpc-std-call-conf", true,
				preamble + "the minimum phred-scaled confidence threshold at which variants not at 'trigger' track sites should be "
				+ "called. [default value: 30)");
		pipelineOptions.addOption(opt);
		opt = new Option("snpcsec", "snpc-std-emit-conf", true,
				preamble + "the minimum phred-scaled confidence threshold at which variants not at 'trigger' track sites should be "
				+ "emitted (and marked as filtered if less than the calling threshold). [default value: 10]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpctcc", "snpc-trig-call-conf", true,
				preamble + "the minimum phred-scaled confidence threshold at which variants at 'trigger' track sites should be called."
				+ "[default value: 30]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpctec", "snpc-trig-emit-conf", true,
				preamble + "the minimum phred-scaled confidence threshold at which variants at 'trigger' track sites should be emitted "
				+ "(and marked as filtered if less than the calling threshold). [default value: 10]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpcns", "snpc-no-SLOD", false,
				preamble + "instructs "
				+ "the genotyper not to calculate the SLOD.");
		pipelineOptions.addOption(opt);
		opt = new Option("snpcmbq", "snpc-min-base-qual", true,
				preamble + "minimum base quality required to consider a base for calling. [default value: 10]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpcmmq", "snpc-min-mq", true,
				preamble + "minimum read "
						+ "mapping quality required to consider a read for calling. [default value: 10]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpcmmmiw", "snpc-max-mm-in-window", true,
				preamble + "maximum number of mismatches within a 40 bp window (20bp on either side) around the target position for a read "
				+ "to be used for calling. [default value: 3]");
		pipelineOptions.addOption(opt);
		// Per the help, any value below 0 or above 1, such as -1 or 2, disables this deletion
		// check.
		opt = new Option("snpcd", "snpc-del", true,
				preamble + "maximum fraction of reads "
				+ "with deletions spanning this locus for it to be callable. [default value: 0.05; to disable, set to < 0 or > 1]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpccbq", "snpc-cap-base-qual", false,
				preamble + "cap the "
						+ "base quality of any given base by its read's mapping quality.");
		pipelineOptions.addOption(opt);
		opt = new Option("snpcmr", "snpc-max-reads", true,
				preamble + "specifies the "
						+ "maximum coverage at a locus. This is used to skip loci that have too much coverage.");
		pipelineOptions.addOption(opt);
	}
	
	/**
	 * Registers three valued SNP-filter options. Per the help, snpfc and snpfcs work together:
	 * with snpfc 3 and snpfcs 10, three SNPs within 10 bases form a cluster.
	 */
	private void addSNPFilterSpecificOptions(Options pipelineOptions){
		String preamble = "SNP filter option: ";
		Option opt = new Option("snpfmw", "snpf-mask-window", true,
				preamble
				+ "number of bases to extend an indel interval on both sides [default value: 10]");
		pipelineOptions.addOption(opt);
		opt = new Option("snpfc", "snpf-cluster", true,
				preamble
				+ "number of SNPs "
				+ "which make up a cluster [default value: 3]");
		pipelineOptions.addOption(opt);
		// Per its help text, values below 1 disable the clustered-SNP filter, and the stated
		// default of 0 falls in that range.
		opt = new Option("snpfcs", "snpf-cluster-size", true,
				preamble
				+ "window size (in bases) in which to evaluate clustered SNPs (to disable the clustered SNP filter, set "
				+ "this value to less than 1 [default value: 0]");
		pipelineOptions.addOption(opt);
	}
	
	/**
	 * The parameter is the same Options object passed in by addExomeOptions under another name.
	 * The descriptions mark three sub-tools, reflected in the long-name prefixes rvq-gvc-, rvq-vr-
	 * and rvq-avc-.
	 */
	private void addRecalibrateVQSpecificOptions(Options options){
		String preamble = "Recalibrate variant quality score option: ";
		// Several short names here differ only in case: rvqd/rvqD, rvqs/rvqS, rvqt/rvqT, rvqq/rvqQ
		// and rvqk/rvqK are separate options.
		Option opt = new Option("rvqd", "rvq-gvc-d", true,
				preamble +
				"GenerateVariantClusters - dirichlet: the dirichlet parameter in variational Bayes algoirthm.");
		options.addOption(opt);
		opt = new Option("rvqn", "rvq-gvc-wN", true,
				preamble +
				"GenerateVariantClusters - weightNovel: the weight for novel variants during clustering.");
		options.addOption(opt);
		opt = new Option("rvqs", "rvq-gvc-s", true,
				preamble +
				"GenerateVariantClusters - shrinkage: the shrinkage parameter in variational Bayes algorithm.");
		options.addOption(opt);
		opt = new Option("rvqi", "rvq-gvc-mI", true,
				preamble +
				"GenerateVariantClusters - mI: the maximum number of iterations to be performed when clustering. " + 
						"Clustering will normally end when convergence is detected.");
		options.addOption(opt);
		opt = new Option("rvqg", "rvq-gvc-mG", true,
				preamble +
				"GenerateVariantClusters - mG: the maximum number of Gaussians to try during Bayesian clustering");
		options.addOption(opt);
		opt = new Option("rvqt", "rvq-gvc-std", true,
				preamble +
				"GenerateVariantClusters - std: if a variant has annotations more than -std standard deviations away " +
						"from mean then don't use it for clustering.");
		options.addOption(opt);
		opt = new Option("rvqD", "rvq-gvc-wD", true,
				preamble +
				"GenerateVariantClusters - weightDBSNP: the weight for dbSNP variants during clustering.");
		options.addOption(opt);
		opt = new Option("rvqH", "rvq-gvc-wH", true,
				preamble +
				"GenerateVariantClusters - weightHapMap: the weight for HapMap variants during clustering.");
		options.addOption(opt);
		// One of only two flags in this group, along with rvqk. Neither takes a value.
		opt = new Option("rvqfI", "rvq-gvc-fI", false,
				preamble +
				"GenerateVariantClusters - forceIndependent: force off-diagonal entries in the covariance matrix to be zero.");
		options.addOption(opt);
		opt = new Option("rvqq", "rvq-gvc-q", true,
				preamble +
				"GenerateVariantClusters - qual: if a known variant has raw QUAL value less than -qual then don't " +
						"use it for clustering");
		options.addOption(opt);
		opt = new Option("rvqk", "rvq-gvc-u1kg", false,
				preamble +
				"GenerateVariantClusters: use 1000 genomes project data to generate variant clusters.");
		options.addOption(opt);
		opt = new Option("rvqK", "rvq-gvc-wK", true,
				preamble +
				"GenerateVariantClusters - weight1KG: The weight for 1000 Genomes Project variants during clustering.");
		options.addOption(opt);
		// Per the help, around 2.07 suits whole-genome data and 3.0 whole-exome data. The value is
		// passed through as text.
		opt = new Option("rvqT", "rvq-vr-titv", true,
				preamble +
				"VariantRecalibrator - titv: The expected novel Ti/Tv ratio to use when calculating FDR tranches and for " +
						"display on optimization curve  output figures. (~2.07 for whole genome experiments; " +
						"3.0 for whole exome experiments)");
		options.addOption(opt);
		opt = new Option("rvqQ", "rvq-vr-qstep", true,
				preamble +
				"VariantRecalibrator - qStep: Resolution in QUAL units for optimization and tranche calculations.");
		options.addOption(opt);
		opt = new Option("rvqdV", "rvq-vr-dv", true,
				preamble +
				"VariantRecalibrator - dV: The desired number of variants to keep in a theoretically filtered set.");
		options.addOption(opt);
		opt = new Option("rvqS", "rvq-vr-qscale", true,
				preamble +
				"VariantRecalibrator - qScale: Multiply all final quality scores by this value. Needed to normalize " +
						"the quality scores.");
		options.addOption(opt);
		// The whole comma-separated list arrives as a single string argument; splitting it into
		// levels is not done here.
		opt = new Option("rvqfdr", "rvq-vr-fdr", true,
				preamble +
				"VariantRecalibrator - FDRtranche: comma separed list of levels of novel false discovery rate " +
						"(FDR, implied by ti/tv) at which to slice the data. (in percent, that is 1.0 for 1 percent).");
		options.addOption(opt);
		opt = new Option("rvqsfp", "rvq-vr-sfp", true,
				preamble +
				"VariantRecalibrator - singleton_fp_rate: Prior expectation that a singleton call would be a FP.");
		options.addOption(opt);
		opt = new Option("rvqb", "rvq-vr-bO", true,
				preamble +
				"VariantRecalibrator - backOff: The Gaussian back off factor, used to prevent overfitting by enlarging out the Gaussians.");
		options.addOption(opt);
		opt = new Option("rvqpD", "rvq-vr-pD", true,
				preamble +
				"VariantRecalibrator - priorDBSNP: A prior on the quality of dbSNP variants, a phred scaled probability of being true.");
		options.addOption(opt);
		opt = new Option("rvqpK", "rvq-vr-pK", true,
				preamble +
				"VariantRecalibrator - prior1KG: A prior on the quality of 1000 Genomes Project variants, a phred " +
						"scaled probability of being true. Currently not supported since 1000 Genomes Project data is not on cluster yet.");
		options.addOption(opt);
		opt = new Option("rvqpN", "rvq-vr-pN", true,
				preamble +
				"VariantRecalibrator - priorNovel: A prior on the quality of novel variants, a phred scaled probability of being true.");
		options.addOption(opt);
		opt = new Option("rvqpH", "rvq-vr-pH", true,
				preamble +
				"VariantRecalibrator - priorHapMap: A prior on the quality of HapMap variants, a phred scaled probability of being true.");
		options.addOption(opt);
		// The last option of the last helper. After this call, addExomeOptions returns with every
		// group registered on the caller's Options.
		opt = new Option("rvqavcfdr", "rvq-avc-fdr", true,
				preamble +
				"ApplyVariantCuts - fdr_filter_level: The FDR level at which to start filtering.");
		options.addOption(opt);
	}

}
