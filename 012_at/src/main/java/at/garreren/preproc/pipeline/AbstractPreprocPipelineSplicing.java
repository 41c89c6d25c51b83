/*
 * Shared helpers for preprocessing pipeline steps: they derive per-step output directories and
 * file prefixes and inspect options on the pipeline's command line. A subclass fixes at
 * construction the isCs flag, which picks the FastxUtils used to extract prefixes, and the stage
 * its FASTQ input has reached. Output directories put a StepN folder, taken from the pipeline's
 * current position, under the base directory, optionally followed by a folder named after the
 * input prefix.
 */
package at.garreren.preproc.pipeline;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.cli.pipeline.splicing.AbstractPipelineSplicing;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.util.Map;

import org.apache.commons.cli.CommandLine;

public abstract class AbstractPreprocPipelineSplicing extends AbstractPipelineSplicing {
	/**
	 * The toString labels are lowercase; FQCONVERTED gives "converted", without the "fq" that the
	 * other three labels carry.
	 */
	public enum INPUT_TYPE {

		FQRAW {
			@Override
			public String toString() {
				return "fqraw";
			}
		},
		FQCONVERTED {
			@Override
			public String toString() {
				return "converted";
			}
		},
		FQTRIMMED {
			@Override
			public String toString() {
				return "fqtrimmed";
			}
		},
		FQFILTERED {
			@Override
			public String toString() {
				return "fqfiltered";
			}
		},
	}

	protected INPUT_TYPE fqIs;
	protected boolean isCs;

	public AbstractPreprocPipelineSplicing(boolean isCs) {
		this.isCs = isCs;
		fqIs = INPUT_TYPE.FQRAW;
	}

	public AbstractPreprocPipelineSplicing(boolean isCs, INPUT_TYPE fqIs) {
		// Delegates first, so isCs is set and fqIs gets the raw default, then replaces that
		// default.
		this(isCs);
		this.fqIs = fqIs;
	}

	protected FastxUtils getFastxUtils() {
		// Asks the factory on every call with the current isCs; no instance is kept in this class.
		return FastxUtilsFactory.instance(isCs);
	}



	protected static String getOutputDirectory(String baseDirectory, PipelineInterface pipeline) {
		// Example: base "/out" at pipeline position 3 gives "/out/Step3/", always ending in a
		// separator.
		return baseDirectory + File.separator + "Step" + pipeline.getCurrentPipelinePosition() + File.separator;
	}

	@SuppressWarnings("nls")
	protected String getOutputDirectory(String baseDirectory, String inputfilename, PipelineInterface pipeline) {
		String dir = getOutputDirectory(baseDirectory, pipeline);
		if (inputfilename != null) {
			String fqPrefix = getFastxUtils().getPrefix(inputfilename);
			// Tabs become underscores, so a prefix like "a\tb" yields the single folder
			// "/out/Step3/a_b/".
			fqPrefix = fqPrefix.replaceAll("\t", "_");
			return dir + fqPrefix + File.separator;
		} else {
			return dir;
		}
	}

	protected String getOutputPrefix(String commandName, String inputfilename, PipelineInterface pipeline) {
		String outputPrefix = getFastxUtils().getPrefix(inputfilename);
		try {
			// Adds "_filtered" when any filtering option is set and this command comes after
			// APPLY_FASTQ_FILTER. If a position lookup throws, the plain prefix is returned and
			// the fq-convert check is skipped.
			if (filter(pipeline) && pipeline.getCommandPosition(commandName) > pipeline.getCommandPosition("APPLY_FASTQ_FILTER")) {
				return outputPrefix + "_filtered";
			}
		} catch (PipelineExecutionException e) {
			return outputPrefix;
		}
		// Filtering wins over conversion: a name never gets both suffixes.
		if (hasPipelineOption(pipeline, "fq-convert")) {
			return outputPrefix + "_converted";
		}
		return outputPrefix;
	}

	/**
	 * Unlike the instance helpers, this uses the bare file name rather than FastxUtils to find the
	 * prefix.
	 */
	protected static String getPrefix(String fileName) {
		String result = FileUtils.getFileName(fileName);

		if (result != null) {
			// Keeps only the text of the bare file name before the first dot, so "a.b.fq" gives
			// "a".
			result = result.split("\\.")[0];
		}

		return result;
	}

	/**
	 * True when any trimming option is set, or when N, M or m is present.
	 */
	protected static boolean filter(PipelineInterface pipeline) {
		CommandLine cmd = pipeline.getPipelineCommandLine();

		if (trimmer(cmd)) {
			return true;
		}
		if (cmd.hasOption("N") || cmd.hasOption("M") || cmd.hasOption("m")) {
			return true;
		}
		return false;
	}

	protected static boolean trimmer(CommandLine cmd) {
		// Any one of these five trimming options is enough.
		if (cmd.hasOption("ftq") || cmd.hasOption("ftS") || cmd.hasOption("ftl") || cmd.hasOption("ftlfp") || cmd.hasOption("ftltp")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the first job whose key contains the name as a substring, so with several matches
	 * the map's iteration order decides. A null name or no match gives null.
	 */
	protected ClusterJobInterface getJob(Map<String, ClusterJobInterface> jobs, String cmdSpecificName) {
		if (cmdSpecificName == null) {
			return null;
		}

		for (Map.Entry<String, ClusterJobInterface> entry : jobs.entrySet()) {
			if (entry.getKey().contains(cmdSpecificName)) {
				return entry.getValue();
			}
		}

		return null;
	}
}
