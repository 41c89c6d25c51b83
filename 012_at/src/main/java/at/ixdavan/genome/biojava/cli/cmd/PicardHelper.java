package at.ixdavan.genome.biojava.cli.cmd;

import org.apache.commons.cli.CommandLine;

/**
 * Checks of the option values the Picard cluster commands share.
 */
public class PicardHelper {

	/**
	 * Verbosity of the Picard logging.
	 */
	public enum Logging {
		ERROR, WARNING, INFO, DEBUG;

		/**
		 * @return null if the option is missing or names a verbosity (in any case), the error
		 *         otherwise
		 */
		public static String checkParameter(CommandLine command, String opt, String longOpt) {
			String value = command.getOptionValue(opt);
			if (value == null) {
				return null;
			}
			for (Logging level : values()) {
				// Case is ignored, so "info" passes; the value itself is not changed.
				if (level.name().equalsIgnoreCase(value)) {
					return null;
				}
			}
			// The list in this message is written out by hand and must match the constants above.
			return "invalid option value " + value + " for option " + longOpt + " [possible values: ERROR, WARNING, INFO, DEBUG].";
		}
	}
}
