package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;

import org.apache.commons.cli.CommandLine;

/**
 * Checks of the option values the GATK cluster commands share. Each check returns null if the
 * value is fine (or the option is missing), the error otherwise.
 */
public class GATKHelper {

	/**
	 * @return null if every comma separated value of the option is one of the allowed (in any
	 *         case), the error otherwise
	 */
	private static String checkValues(CommandLine command, String opt, String name, String[] allowed) {
		String value = command.getOptionValue(opt);
		if (value == null) {
			return null;
		}
		// Items are trimmed before comparing, so "INFO, error" passes. An empty item, as in
		// "INFO,,ERROR", fails, but a trailing comma is dropped by split and passes.
		for (String item : value.split(",")) {
			boolean found = false;
			for (String allowedValue : allowed) {
				if (allowedValue.equalsIgnoreCase(item.trim())) {
					found = true;
				}
			}
			if (!found) {
				StringBuffer possible = new StringBuffer();
				for (String allowedValue : allowed) {
					// Joins the allowed values with "|", e.g. "INFO|ERROR|FATAL". Only the first
					// bad item is reported.
					possible.append(possible.length() > 0 ? "|" : "").append(allowedValue);
				}
				return "invalid option value " + item + " for option " + name + " [possible values: " + possible + "].";
			}
		}
		return null;
	}

	/**
	 * Minimum level of the GATK logging.
	 */
	public static class Logging {
		public static final String[] VALUES = { "INFO", "ERROR", "FATAL" };

		public static String checkParameter(CommandLine command, String opt, String longOpt) {
			return checkValues(command, opt, longOpt, VALUES);
		}
	}

	/**
	 * Sequencing platform of the reads.
	 */
	public static class SeqPlatform {
		public static final String[] VALUES = { "illumina", "454", "solid" };

		public static String checkParameter(String commandName, CommandLine command, String opt, String longOpt) {
			String error = checkValues(command, opt, longOpt, VALUES);
			// The error is prefixed with the command name, e.g. "name: invalid option value ...".
			return error == null ? null : commandName + ": " + error;
		}
	}

	/**
	 * Annotations of variant calls.
	 */
	public static class Annotations {
		public static final String[] VALUES = { "HaplotypeScore", "GenomicAnnotation", "SpanningDeletions", "DepthOfCoverage",
				"HomopolymerRun", "MappingQualityZero", "AlleleBalance", "RMSMappingQuality", "QualByDepth" };

		public static String checkParameter(CommandLine command, String opt) {
			return checkValues(command, opt, opt, VALUES);
		}
	}

	/**
	 * Groups of annotations of variant calls.
	 */
	public static class Groups {
		public static final String[] VALUES = { "StandardAnnotation" };

		public static String checkParameter(CommandLine command, String opt) {
			return checkValues(command, opt, opt, VALUES);
		}
	}

	/**
	 * Genomic intervals, comma separated, each a chromosome ("chr1") or a range of it
	 * ("chr1:1000-2000"), which must lie within the chromosome of the reference genome.
	 */
	public static class Interval {

		/**
		 * @param reference the prefix of the reference genome (e.g. hg19)
		 */
		public static String checkParameter(CommandLine command, String opt, String reference) {
			String value = command.getOptionValue(opt);
			if (value == null) {
				return null;
			}
			for (String interval : value.split(",")) {
				interval = interval.trim();
				String chrom = interval;
				// A bare chromosome such as "chr1" is checked as the range 1-1.
				long start = 1;
				long end = 1;
				int colon = interval.indexOf(':');
				try {
					if (colon >= 0) {
						chrom = interval.substring(0, colon);
						String[] range = interval.substring(colon + 1).split("-");
						// "chr1:1000-2000" gives 1000 to 2000, and "chr1:1500" gives 1500 to 1500;
						// anything after a second "-" is ignored. An empty start or a leading
						// minus, as in "chr1:" or "chr1:-5", fails to parse.
						start = Long.parseLong(range[0].trim());
						end = range.length > 1 ? Long.parseLong(range[1].trim()) : start;
					}
				} catch (NumberFormatException e) {
					return "invalid interval " + interval + " for option " + opt + ".";
				}
				// Only a reference starting with the hg18 prefix, in any case, uses the hg18
				// check. Any other reference, null included, uses hg19.
				boolean inRange = reference != null && reference.regionMatches(true, 0, GenomeReferenceHelper.PREFIX_HG18, 0, GenomeReferenceHelper.PREFIX_HG18.length())
						? GenomeReferenceHelper.isHg18IntervalInRange(chrom, start, end)
						: GenomeReferenceHelper.isHg19IntervalInRange(chrom, start, end);
				// A reversed range such as "chr1:2000-1000" fails even when both ends lie within
				// the chromosome.
				if (start > end || !inRange) {
					return "interval " + interval + " of option " + opt + " is not within the reference " + reference + ".";
				}
			}
			return null;
		}
	}
}
