package at.ixdavan.genome.cluster.utils;

import javax.activation.DataHandler;

/**
 * Text previews of job files for printing.
 */
public class OutputUtils {

	/**
	 * @return "label: content" with the content cut after max_chars characters, or
	 *         "label: (none)" for a missing data handler
	 */
	public static String createDataHandlerString(String label, DataHandler data_handler, int max_chars) {
		if (data_handler == null) {
			return label + ": (none)";
		}
		return createByteArrayString(label, FileUtils.getDataHandlerContentAsByteArray(data_handler), max_chars);
	}

	public static void printDataHandler(String label, DataHandler data_handler) {
		// -1 prints the whole content, however large.
		System.out.println(createDataHandlerString(label, data_handler, -1));
	}

	public static void printByteArray(String label, byte[] content) {
		printByteArray(label, content, -1);
	}

	/**
	 * Prints the content, cut after max_chars characters (all of it for a negative max_chars).
	 */
	public static void printByteArray(String label, byte[] content, int max_chars) {
		System.out.println(createByteArrayString(label, content, max_chars));
	}

	private static String createByteArrayString(String label, byte[] content, int max_chars) {
		if (content == null) {
			return label + ": (none)";
		}
		// Decoded with the platform's default charset, so the same bytes can print differently on
		// machines with other defaults.
		String text = new String(content);
		// A negative max_chars means no limit. For example, max_chars 3 turns "ACGTAC" into
		// "ACG...", and max_chars 0 leaves just "...".
		if (max_chars >= 0 && text.length() > max_chars) {
			text = text.substring(0, max_chars) + "...";
		}
		return label + ": " + text;
	}
}
