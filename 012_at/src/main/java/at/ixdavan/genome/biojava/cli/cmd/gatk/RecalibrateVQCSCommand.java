/*
 * Turns the RECAL_VQ command line into one cluster job and names the result files it produces. The
 * options method declares every flag, each with a long and a short name. checkParameters checks
 * the numeric and enumerated values and returns the first error message.
 * initializeCommandImplementation copies the values that are present into the job's parameter map,
 * registers the job, and maps ten result names to paths built from the output prefix. Building the
 * job does no checking of its own, so values reach the map unchecked unless checkParameters has
 * run first.
 */
package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class RecalibrateVQCSCommand extends AbstractClusterPipelineCommand
{
	/**
	 * Used as the key for both the job registration and every result-file registration, so those
	 * files are linked to this job.
	 */
	public static final String CMD_NAME = "RECAL_VQ";
	
	/**
	 * Each setting has a long and a short option name; the rest of the class passes only the short
	 * name to the parsing and parameter-map helpers.
	 */
	public static final String OPTL_REFERENCE = "rvq-reference";
	public static final String OPTS_REFERENCE = "rvqr";
	
	public static final String OPTL_OUTPUT_PREFIX = "rvq-output";
	public static final String OPTS_OUTPUT_PREFIX = "rvqo";
	
	public static final String OPTL_INPUT = "rvq-input";
	/**
	 * Short names are case-sensitive in commons-cli, so "rvqI" (input) and "rvqi" (max iterations)
	 * are separate options, as are rvqd/rvqD, rvqf/rvqF and rvqk/rvqK.
	 */
	public static final String OPTS_INPUT = "rvqI";
	
	public static final String OPTL_LOG_LEVEL = "rvq-logging";
	public static final String OPTS_LOG_LEVEL = "rvql";
	
	public static final String OPTL_GVC_DIRICHLET = "rvq-gvc-d";
	public static final String OPTS_GVC_DIRICHLET = "rvqd";
	
	public static final String OPTL_GVC_WEIGHT_NOVEL = "rvq-gvc-wN";
	public static final String OPTS_GVC_WEIGHT_NOVEL = "rvqn";
	
	public static final String OPTL_GVC_IGNORE_FILTERS = "rvq-gvc-if";
	public static final String OPTS_GVC_IGNORE_FILTERS = "rvqf";
	
	public static final String OPTL_GVC_IGNORE_ALL_FILTERS = "rvq-gvc-IF";
	public static final String OPTS_GVC_IGNORE_ALL_FILTERS = "rvqF";
	
	public static final String OPTL_GVC_SHRINKAGE = "rvq-gvc-s";
	public static final String OPTS_GVC_SHRINKAGE = "rvqs";
	
	public static final String OPTL_GVC_MAX_IT = "rvq-gvc-mI";
	public static final String OPTS_GVC_MAX_IT = "rvqi";
	
	public static final String OPTL_GVC_MAX_GAUSS = "rvq-gvc-mG";
	public static final String OPTS_GVC_MAX_GAUSS = "rvqg";
	
	public static final String OPTL_GVC_STD = "rvq-gvc-std";
	public static final String OPTS_GVC_STD = "rvqt";
	
	public static final String OPTL_GVC_WEIGHT_DBSNP = "rvq-gvc-wD";
	public static final String OPTS_GVC_WEIGHT_DBSNP = "rvqD";
	
	public static final String OPTL_GVC_WEIGHT_HAPMAP = "rvq-gvc-wH";
	public static final String OPTS_GVC_WEIGHT_HAPMAP = "rvqH";
	
	public static final String OPTL_GVC_FORCE_INDEPENDENT = "rvq-gvc-fI";
	/**
	 * Short names here run longer than one letter (for example "rvqfI" or "rvqavcfdr"), which
	 * commons-cli accepts as long as each stays unique within the Options set.
	 */
	public static final String OPTS_GVC_FORCE_INDEPENDENT = "rvqfI";
	
	public static final String OPTL_GVC_QUAL = "rvq-gvc-q";
	public static final String OPTS_GVC_QUAL = "rvqq";
	
	public static final String OPTL_GVC_ANNOTATIONS = "rvq-gvc-ann";
	public static final String OPTS_GVC_ANNOTATIONS = "rvqa";
	
	public static final String OPTL_GVC_USE_1KG = "rvq-gvc-u1kg";
	public static final String OPTS_GVC_USE_1KG = "rvqk";
	
	public static final String OPTL_GVC_WEIGHT_1KG = "rvq-gvc-wK";
	public static final String OPTS_GVC_WEIGHT_1KG = "rvqK";
	
	public static final String OPTL_VR_TITV = "rvq-vr-titv";
	public static final String OPTS_VR_TITV = "rvqT";
	
	public static final String OPTL_VR_IGNORE_ALL_FILTERS = "rvq-vr-IF";
	public static final String OPTS_VR_IGNORE_ALL_FILTERS = "rvqA";
	
	public static final String OPTL_VR_Q_STEP = "rvq-vr-qstep";
	public static final String OPTS_VR_Q_STEP = "rvqQ";
	
	public static final String OPTL_VR_DV = "rvq-vr-dv";
	public static final String OPTS_VR_DV = "rvqdV";
	
	public static final String OPTL_VR_QSCALE = "rvq-vr-qscale";
	public static final String OPTS_VR_QSCALE = "rvqS";
	
	public static final String OPTL_VR_FDR = "rvq-vr-fdr";
	/**
	 * Takes a comma-separated list of values, unlike the single value of OPTS_AVC_FDR below, so
	 * checkParameters splits it and checks each piece.
	 */
	public static final String OPTS_VR_FDR = "rvqfdr";
	
	public static final String OPTL_VR_SINGLETON_FP_RATE = "rvq-vr-sfp";
	public static final String OPTS_VR_SINGLETON_FP_RATE = "rvqsfp";
	
	public static final String OPTL_VR_BACK_OFF = "rvq-vr-bO";
	public static final String OPTS_VR_BACK_OFF = "rvqb";
	
	public static final String OPTL_VR_PRIOR_DBSNP = "rvq-vr-pD";
	public static final String OPTS_VR_PRIOR_DBSNP = "rvqpD";
	
	public static final String OPTL_VR_PRIOR_1KG = "rvq-vr-pK";
	public static final String OPTS_VR_PRIOR_1KG = "rvqpK";
	
	public static final String OPTL_VR_PRIOR_NOVEL = "rvq-vr-pN";
	public static final String OPTS_VR_PRIOR_NOVEL = "rvqpN";
	
	public static final String OPTL_VR_PRIOR_HAPMAP = "rvq-vr-pH";
	public static final String OPTS_VR_PRIOR_HAPMAP = "rvqpH";
	
	public static final String OPTL_VR_IGNORE_FILTERS = "rvq-vr-if";
	public static final String OPTS_VR_IGNORE_FILTERS = "rvqj";
	
	public static final String OPTL_AVC_FDR = "rvq-avc-fdr";
	public static final String OPTS_AVC_FDR = "rvqavcfdr";
	
	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	/**
	 * Builds a fresh Options set on each call. Only input and output prefix are marked required,
	 * so the commons-cli parser rejects a command line that lacks either of them. Every later
	 * option is optional. Options keys each option by its short name, so a duplicate short name
	 * would replace the earlier entry.
	 */
	@Override
	protected Options getCommandSpecificOptionsImplementation() 
	{
		Options options = new Options();
		
		Option opt = new Option(OPTS_INPUT, OPTL_INPUT, true, "variant VCF file to be recalibrated.");
		opt.setRequired(true);
		options.addOption(opt);
		
		opt = new Option(OPTS_OUTPUT_PREFIX, OPTL_OUTPUT_PREFIX, true, "output prefix");
		opt.setRequired(true);
		options.addOption(opt);
		
		// The help text names a default, but nothing in this class applies it; the reference only
		// reaches the job when the flag is given.
		opt = new Option(OPTS_REFERENCE, OPTL_REFERENCE, true, "Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.colorare allowed [default value: hg19]");
		options.addOption(opt);
		
		opt = new Option(OPTS_LOG_LEVEL, OPTL_LOG_LEVEL, true, "Set the minimum level of logging. [possible values: IFNO|ERROR|FATAL].");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_DIRICHLET, OPTL_GVC_DIRICHLET, true, "GenerateVariantClusters - dirichlet: the dirichlet parameter in variational Bayes algoirthm.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_WEIGHT_NOVEL, OPTL_GVC_WEIGHT_NOVEL, true, "GenerateVariantClusters - weightNovel: the weight for novel variants during clustering.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_IGNORE_FILTERS, OPTL_GVC_IGNORE_FILTERS, true, "GenerateVariantClusters - ignoreFilters: comma separated list of filters to be ignored");
		options.addOption(opt);
		
		// Created with hasArg false, so this is a switch that carries no value;
		// initializeCommandImplementation routes it through addSwitchToParameterMap rather than
		// addToParameterMap.
		opt = new Option(OPTS_GVC_IGNORE_ALL_FILTERS, OPTL_GVC_IGNORE_ALL_FILTERS, false, "GenerateVariantClusters - ignoreAllFilters: if specified the optimizer will use variants even if the FILTER column is marked in the VCF file.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_SHRINKAGE, OPTL_GVC_SHRINKAGE, true, "GenerateVariantClusters - shrinkage: the shrinkage parameter in variational Bayes algorithm.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_MAX_IT, OPTL_GVC_MAX_IT, true, "GenerateVariantClusters - mI: the maximum number of iterations to be performed when clustering. Clustering will normally end when convergence is detected.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_MAX_GAUSS, OPTL_GVC_MAX_GAUSS, true, "GenerateVariantClusters - mG: the maximum number of Gaussians to try during Bayesian clustering");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_STD, OPTL_GVC_STD, true, "GenerateVariantClusters - std: if a variant has annotations more than -std standard deviations away from mean then don't use it for clustering.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_WEIGHT_DBSNP, OPTL_GVC_WEIGHT_DBSNP, true, "GenerateVariantClusters - weightDBSNP: the weight for dbSNP variants during clustering.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_WEIGHT_HAPMAP, OPTL_GVC_WEIGHT_HAPMAP, true, "GenerateVariantClusters - weightHapMap: the weight for HapMap variants during clustering.");
		options.addOption(opt);
		
		// A switch as well, like the ignore-all-filters and use-1KG flags; only these four options
		// take no argument.
		opt = new Option(OPTS_GVC_FORCE_INDEPENDENT, OPTL_GVC_FORCE_INDEPENDENT, false, "GenerateVariantClusters - forceIndependent: force off-diagonal entries in the covariance matrix to be zero.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_QUAL, OPTL_GVC_QUAL, true, "GenerateVariantClusters - qual: if a known variant has raw QUAL value less than -qual then don't use it for clustering");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_ANNOTATIONS, OPTL_GVC_ANNOTATIONS, true, "GenerateVariantClusters - an: comma separated list of names of annotations which should be used for calculations.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_USE_1KG, OPTL_GVC_USE_1KG, false, "GenerateVariantClusters: use 1000 genomes project data to generate variant clusters.");
		options.addOption(opt);
		
		opt = new Option(OPTS_GVC_WEIGHT_1KG, OPTL_GVC_WEIGHT_1KG, true, "GenerateVariantClusters - weight1KG: The weight for 1000 Genomes Project variants during clustering.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_TITV, OPTL_VR_TITV, true, "VariantRecalibrator - titv: The expected novel Ti/Tv ratio to use when calculating FDR tranches and for display on optimization curve  output figures. (~2.07 for whole genome experiments; 3.0 for whole exome experiments)");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_IGNORE_ALL_FILTERS, OPTL_VR_IGNORE_ALL_FILTERS, false, "VariantRecalibrator - ignoreAllFilters: If specified the optimizer will use variants even if the FILTER column column is marked in  the VCF file.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_Q_STEP, OPTL_VR_Q_STEP, true, "VariantRecalibrator - qStep: Resolution in QUAL units for optimization and tranche calculations.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_DV, OPTL_VR_DV, true, "VariantRecalibrator - dV: The desired number of variants to keep in a theoretically filtered set.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_QSCALE, OPTL_VR_QSCALE, true, "VariantRecalibrator - qScale: Multiply all final quality scores by this value. Needed to normalize the quality scores.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_FDR, OPTL_VR_FDR, true, "VariantRecalibrator - FDRtranche: comma separed list of levels of novel false discovery rate (FDR, implied by ti/tv) at which to slice the data. (in percent, that is 1.0 for 1 percent).");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_SINGLETON_FP_RATE, OPTL_VR_SINGLETON_FP_RATE, true, "VariantRecalibrator - singleton_fp_rate: Prior expectation that a singleton call would be a FP.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_BACK_OFF, OPTL_VR_BACK_OFF, true, "VariantRecalibrator - backOff: The Gaussian back off factor, used to prevent overfitting by enlarging out the Gaussians.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_PRIOR_DBSNP, OPTL_VR_PRIOR_DBSNP, true, "VariantRecalibrator - priorDBSNP: A prior on the quality of dbSNP variants, a phred scaled probability of being true.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_PRIOR_1KG, OPTL_VR_PRIOR_1KG, true, "VariantRecalibrator - prior1KG: A prior on the quality of 1000 Genomes Project variants, a phred scaled probability of being true. Currently not supported since 1000 Genomes Project data is not on cluster yet.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_PRIOR_NOVEL, OPTL_VR_PRIOR_NOVEL, true, "VariantRecalibrator - priorNovel: A prior on the quality of novel variants, a phred scaled probability of being true.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_PRIOR_HAPMAP, OPTL_VR_PRIOR_HAPMAP, true, "VariantRecalibrator - priorHapMap: A prior on the quality of HapMap variants, a phred scaled probability of being true.");
		options.addOption(opt);
		
		opt = new Option(OPTS_VR_IGNORE_FILTERS, OPTL_VR_IGNORE_FILTERS, true, "VariantRecalibrator - ignoreFilters: Comma separated list of filters to ignore in VariantRecalibration.");
		options.addOption(opt);
		
		opt = new Option(OPTS_AVC_FDR, OPTL_AVC_FDR, true, "ApplyVariantCuts - fdr_filter_level: The FDR level at which to start filtering.");
		options.addOption(opt);
		
		return options;
	}
	
	/**
	 * Returns null when the job and its files are registered, or the message of the caught
	 * exception otherwise. It does not validate values, and it relies on checkParameters having
	 * done so.
	 */
	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters) 
	{
		// The job type comes from the inherited job factory by a fixed number. initParameterMap
		// then derives the starting parameter map from that job, and the present options are
		// copied into it.
		ClusterJobInterface recalJob = this.getJobFactory().getInstance(346);
		
		Map<String, ParameterValueInterface> parameterMap = initParameterMap(recalJob);
		
		try
		{
			// mandatory input
			setInputFileByName(command, parameterMap, recalJob, OPTS_INPUT);
			
			// Each optional value is copied only when its flag was given, so an absent option
			// leaves whatever initParameterMap put in the map for that key.
			if(command.hasOption(OPTS_REFERENCE))
			{
				addToParameterMap(command, parameterMap, OPTS_REFERENCE);
			}
			
			if(command.hasOption(OPTS_LOG_LEVEL))
			{
				addToParameterMap(command, parameterMap, OPTS_LOG_LEVEL);
			}
			
			if(command.hasOption(OPTS_GVC_DIRICHLET))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_DIRICHLET);
			}
			
			if(command.hasOption(OPTS_GVC_WEIGHT_NOVEL))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_WEIGHT_NOVEL);
			}
			
			// Free-text lists such as ignore-filters and annotations are copied without any format
			// check, since checkParameters does not test them.
			if(command.hasOption(OPTS_GVC_IGNORE_FILTERS))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_IGNORE_FILTERS);
			}
			
			if(command.hasOption(OPTS_GVC_SHRINKAGE))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_SHRINKAGE);
			}
			
			if(command.hasOption(OPTS_GVC_MAX_IT))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_MAX_IT);
			}
			
			if(command.hasOption(OPTS_GVC_MAX_GAUSS))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_MAX_GAUSS);
			}
			
			if(command.hasOption(OPTS_GVC_STD))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_STD);
			}
			
			if(command.hasOption(OPTS_GVC_WEIGHT_DBSNP))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_WEIGHT_DBSNP);
			}
			
			if(command.hasOption(OPTS_GVC_WEIGHT_HAPMAP))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_WEIGHT_HAPMAP);
			}
			
			if(command.hasOption(OPTS_GVC_QUAL))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_QUAL);
			}
			
			if(command.hasOption(OPTS_GVC_ANNOTATIONS))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_ANNOTATIONS);
			}
			
			if(command.hasOption(OPTS_GVC_WEIGHT_1KG))
			{
				addToParameterMap(command, parameterMap, OPTS_GVC_WEIGHT_1KG);
			}
			
			if(command.hasOption(OPTS_VR_TITV))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_TITV);
			}
			
			if(command.hasOption(OPTS_VR_Q_STEP))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_Q_STEP);
			}
			
			if(command.hasOption(OPTS_VR_DV))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_DV);
			}
			
			if(command.hasOption(OPTS_VR_QSCALE))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_QSCALE);
			}
			
			if(command.hasOption(OPTS_VR_FDR))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_FDR);
			}
			
			if(command.hasOption(OPTS_VR_SINGLETON_FP_RATE))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_SINGLETON_FP_RATE);
			}
			
			if(command.hasOption(OPTS_VR_BACK_OFF))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_BACK_OFF);
			}
			
			// The 1KG prior is forwarded like the other priors even though its help text describes
			// it as unsupported; the code does not treat it differently.
			if(command.hasOption(OPTS_VR_PRIOR_1KG))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_PRIOR_1KG);
			}
			
			if(command.hasOption(OPTS_VR_PRIOR_DBSNP))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_PRIOR_DBSNP);
			}
			
			if(command.hasOption(OPTS_VR_PRIOR_HAPMAP))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_PRIOR_HAPMAP);
			}
			
			if(command.hasOption(OPTS_VR_PRIOR_NOVEL))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_PRIOR_NOVEL);
			}
			
			if(command.hasOption(OPTS_VR_IGNORE_FILTERS))
			{
				addToParameterMap(command, parameterMap, OPTS_VR_IGNORE_FILTERS);
			}
			
			if(command.hasOption(OPTS_AVC_FDR))
			{
				addToParameterMap(command, parameterMap, OPTS_AVC_FDR);
			}
			
			// Switches

			if(command.hasOption(OPTS_GVC_IGNORE_ALL_FILTERS))
			{
				// Switches are handled after all valued options, and each is added only when
				// present on the command line.
				addSwitchToParameterMap(command, parameterMap, OPTS_GVC_IGNORE_ALL_FILTERS);
			}
			
			if(command.hasOption(OPTS_GVC_FORCE_INDEPENDENT))
			{
				addSwitchToParameterMap(command, parameterMap, OPTS_GVC_FORCE_INDEPENDENT);
			}
			
			if(command.hasOption(OPTS_GVC_USE_1KG))
			{
				addSwitchToParameterMap(command, parameterMap, OPTS_GVC_USE_1KG);
			}
			
			if(command.hasOption(OPTS_VR_IGNORE_ALL_FILTERS))
			{
				addSwitchToParameterMap(command, parameterMap, OPTS_VR_IGNORE_ALL_FILTERS);
			}
			
			// Called only after every option has been added, so the job receives the complete map
			// in one step.
			recalJob.setParameters(parameterMap);
			
			// Registered under getCommandName() while the files below use CMD_NAME directly; the
			// two agree only because getCommandName returns CMD_NAME.
			this.registerClusterJob(getCommandName(), recalJob);
			
			// add job file mappings
			String output = command.getOptionValue(OPTS_OUTPUT_PREFIX);
			
			// Each mapping pairs a result name with the prefix plus a fixed suffix. For example,
			// prefix "run1" yields "run1.log", "run1.cluster" and, further down,
			// "run1.recal.filtered.vcf".
			this.registerClusterJobFile(CMD_NAME, "log", output + ".log", JobFileMapping.JobFileType.RESULT_FILE);
			this.registerClusterJobFile(CMD_NAME, "cluster", output + ".cluster", JobFileMapping.JobFileType.RESULT_FILE);
			
			this.registerClusterJobFile(CMD_NAME, "report-table", output + ".table", JobFileMapping.JobFileType.RESULT_FILE);
			this.registerClusterJobFile(CMD_NAME, "report-pdf", output + ".report.clusterReport.pdf", JobFileMapping.JobFileType.RESULT_FILE);
			this.registerClusterJobFile(CMD_NAME, "report-dat", output + ".dat", JobFileMapping.JobFileType.RESULT_FILE);
			// The tranches file and both PDFs after it build on the ".dat" suffix, for example
			// "run1.dat.tranches" and "run1.dat.FDRtranches.pdf".
			this.registerClusterJobFile(CMD_NAME, "tranches", output + ".dat.tranches", JobFileMapping.JobFileType.RESULT_FILE);
			
			this.registerClusterJobFile(CMD_NAME, "vcf-recal-raw", output + ".recal.vcf", JobFileMapping.JobFileType.RESULT_FILE);
			this.registerClusterJobFile(CMD_NAME, "vcf-recal-filtered", output + ".recal.filtered.vcf", JobFileMapping.JobFileType.RESULT_FILE);
			
			this.registerClusterJobFile(CMD_NAME, "opt-curve", output + ".dat.optimizationCurve.pdf", JobFileMapping.JobFileType.RESULT_FILE);
			this.registerClusterJobFile(CMD_NAME, "fdr-tranches", output + ".dat.FDRtranches.pdf", JobFileMapping.JobFileType.RESULT_FILE);
		}
		catch (IOException e)
		{
			// Both exception types are turned into the returned message instead of being rethrown,
			// so the caller sees failure only as a non-null string.
			return e.getMessage();
		}
		catch (ClusterJobException e)
		{
			return e.getMessage();
		}

		return null;
	}

	/**
	 * Checks each present option in turn and returns the first error found, or null when all
	 * checks pass. Switches and the free-text list options are not checked, and the required input
	 * and output values are left to the parser.
	 */
	@Override
	public String checkParameters(CommandLine command) 
	{
		String error = null;
		
		if(command.hasOption(OPTS_REFERENCE))
		{
			// The reference and log-level checks go to helper classes, while the numeric options
			// use the inherited double and int checks.
			error = GenomeReferenceHelper.checkParameters(command, OPTS_REFERENCE, OPTL_REFERENCE);
			if(error != null)
			{
				return error;
			}
		}

		if(command.hasOption(OPTS_LOG_LEVEL))
		{
			error = GATKHelper.Logging.checkParameter(command, OPTS_LOG_LEVEL, OPTL_LOG_LEVEL);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_DIRICHLET))
		{
			error = checkDoubleParameterValidity(command, OPTS_GVC_DIRICHLET);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_WEIGHT_1KG))
		{
			error = checkDoubleParameterValidity(command, OPTS_GVC_WEIGHT_1KG);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_WEIGHT_DBSNP))
		{
			error = checkDoubleParameterValidity(command, OPTS_GVC_WEIGHT_DBSNP);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_WEIGHT_HAPMAP))
		{
			error = checkDoubleParameterValidity(command, OPTS_GVC_WEIGHT_HAPMAP);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_WEIGHT_NOVEL))
		{
			error = checkDoubleParameterValidity(command, OPTS_GVC_WEIGHT_NOVEL);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_SHRINKAGE))
		{
			error = checkDoubleParameterValidity(command, OPTS_GVC_SHRINKAGE);
			if(error != null)
			{
				return error;
			}
		}
		
		// Max iterations, max Gaussians, qual and dV go through the int check, while all other
		// numeric options go through the double check.
		if(command.hasOption(OPTS_GVC_MAX_IT))
		{
			error = checkIntParameterValidity(command, OPTS_GVC_MAX_IT);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_MAX_GAUSS))
		{
			error = checkIntParameterValidity(command, OPTS_GVC_MAX_GAUSS);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_STD))
		{
			error = checkDoubleParameterValidity(command, OPTS_GVC_STD);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_GVC_QUAL))
		{
			error = checkIntParameterValidity(command, OPTS_GVC_QUAL);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_TITV))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_TITV);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_Q_STEP))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_Q_STEP);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_QSCALE))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_QSCALE);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_DV))
		{
			error = checkIntParameterValidity(command, OPTS_VR_DV);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_FDR))
		{
			String fdrs = command.getOptionValue(OPTS_VR_FDR);
			
			// String.split drops trailing empty pieces, so "1.0,5.0," is checked as two values. A
			// value made only of commas yields zero pieces, and the loop then checks nothing.
			if((fdrs != null) && (fdrs.split(",").length > 0))
			{
				// Each piece is checked on its own, so "1.0,,5.0" fails on the empty middle piece.
				// "1.0, 5.0" passes because Double.parseDouble ignores surrounding whitespace.
				for(String fdr: fdrs.split(","))
				{
					error = checkFDR(OPTS_VR_FDR, fdr);
					if(error != null)
					{
						return error;
					}
				}
			}
		}
		
		if(command.hasOption(OPTS_VR_SINGLETON_FP_RATE))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_SINGLETON_FP_RATE);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_BACK_OFF))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_BACK_OFF);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_PRIOR_1KG))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_PRIOR_1KG);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_PRIOR_DBSNP))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_PRIOR_DBSNP);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_PRIOR_HAPMAP))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_PRIOR_HAPMAP);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_VR_PRIOR_NOVEL))
		{
			error = checkDoubleParameterValidity(command, OPTS_VR_PRIOR_NOVEL);
			if(error != null)
			{
				return error;
			}
		}
		
		if(command.hasOption(OPTS_AVC_FDR))
		{
			// The ApplyVariantCuts FDR is a single number, so it goes through the ordinary double
			// check instead of the per-piece FDR loop.
			error = checkDoubleParameterValidity(command, OPTS_AVC_FDR);
			if(error != null)
			{
				return error;
			}
		}
		
		return null;
	}
	
	/**
	 * Checks that one FDR list entry parses as a double and discards the parsed value, so there is
	 * no range check: "-3" or "250" pass. It returns null on success or a message naming the
	 * parameter.
	 */
	private String checkFDR(String parameterName, String parameterValue)
	{
		if(parameterValue != null)
		{
			try
			{
				Double.parseDouble(parameterValue);
			}
			catch(Exception e)
			{
				// Catches any exception from parsing, so the message carries the parser's own
				// text, for example the offending input string.
				return "No valid double parameter for " + parameterName + " - " + e.getMessage();
			}
		}
		else
		{
			// Reached only for a null entry; split never produces null pieces, so the loop in
			// checkParameters does not hit this branch.
			return "No valid double parameter for " + parameterName + ".";
		}
		
		return null;
	}
}
