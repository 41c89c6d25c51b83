/*
 * Gives command classes built on Apache Commons CLI three groups of helpers. First, it builds
 * their Options by reflection from fields annotated with CommandOption. Second, it checks option
 * values, and each check returns an error message string or null, the same contract as the two
 * abstract methods. Third, it reads typed values with fallbacks and writes results to stdout or to
 * the file named by the "o" option. The Opt variants of each check treat an absent option as valid
 * and pass a present one to the plain check.
 */
package at.ixdavan.genome.biojava.cli;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * abstract class to represent commands
 */
public abstract class AbstractCommand implements CommandInterface {

	/**
	 * executes the command implemented within the child class
	 * 
	 * @param command
	 *            the command line
	 * @param options
	 *            the provided options
	 * 
	 * @return the error message - null if successful
	 */
	public abstract String executeCommand(CommandLine command, Options options);

	/**
	 * checks the passed parameters
	 * 
	 * @param command
	 *            the command line
	 * 
	 * @return the error message - null if successful
	 */
	public abstract String checkParameters(CommandLine command);

	/**
	 * Only fields declared on the runtime subclass itself are scanned, not inherited ones. Each
	 * annotated field must hold a String, which becomes the short option name, and must be
	 * readable from this class without setAccessible. If reading the field fails,
	 * IllegalArgumentException or IllegalAccessException is wrapped in CommandIntegrityException.
	 */
	public Options getCommandSpecificOptions() throws CommandIntegrityException {

		final Options options = new Options();

		for (final Field declaredField : this.getClass().getDeclaredFields()) {
			final CommandOption myOption = declaredField.getAnnotation(CommandOption.class);

			if (myOption != null) {
				try {
					// hasArg is the inverse of isSwitch. A switch such as -v takes no value, while
					// a non-switch such as -i takes one.
					final Option option = new Option(
						(String) declaredField.get(this),
						myOption.longOption(),
						!myOption.isSwitch(),
						myOption.description());
					option.setRequired(myOption.required());

					options.addOption(option);
				} catch (final IllegalArgumentException e) {
					throw new CommandIntegrityException(e);
				} catch (final IllegalAccessException e) {
					throw new CommandIntegrityException(e);
				}
			}
		}

		return options;
	}

	protected String printStringBuilderToOutputFile(CommandLine command, StringBuilder string_builder) {

		// If no "o" value was given, the text goes to standard output and the method reports
		// success.
		if (command.getOptionValue("o") == null) {
			System.out.print(string_builder.toString());
		} else {
			final File outputfile = new File(command.getOptionValue("o"));

			try {
				final BufferedOutputStream outputstream =
					new BufferedOutputStream(new FileOutputStream(outputfile));

				// String.getBytes() encodes with the platform default charset, so non-ASCII output
				// depends on the JVM settings.
				outputstream.write(string_builder.toString().getBytes());

				outputstream.flush();
				outputstream.close();
			} catch (final FileNotFoundException e) {
				// I/O failures are not thrown. Their message is returned so the caller can report
				// it like any other validation error.
				return e.getMessage();
			} catch (final IOException e) {
				return e.getMessage();
			}
		}
		return null;
	}

	/**
	 * Prefixes the error from the one-argument check with the given name, giving "specified
	 * inputfile NAME ...".
	 */
	protected String checkFileValidity(File file, String name) {

		String err = checkFileValidity(file);
		if (err != null) {
			return "specified inputfile " + name + " " + err;
		}
		return null;
	}

	protected String checkFileValidity(File file) {

		if (file == null) {
			return "not set";
		} else if (file.getPath().startsWith("jcls:")) {
			return null;
		} else if (!file.exists() || !file.isFile() || !file.canRead()) {
			// The path must exist, be a regular file rather than a directory, and be readable.
			return file.getAbsolutePath() + " not valid (is it a readable file?)";
		}
		return null;
	}

	protected String checkOutputFileValidity(File file) {

		if (file == null) {
			return "not set";
		}

		// A bare file name such as "out.txt" has no parent, so the current directory stands in for
		// it.
		File parent = file.getParentFile();
		if (parent == null) {
			parent = new File(".");
		}

		// Rejects the file only when it cannot be written directly (missing or read-only) and its
		// directory is not writable either. For example, a missing "out.txt" in a writable current
		// directory passes.
		if ((!file.exists() || !file.canWrite()) && !parent.canWrite()) {
			return file.getAbsolutePath() + " not valid (is it a writeable file?)";
		}
		return null;
	}

	protected String checkFileParameterValidity(CommandLine command, String parameterName) {

		String inputfilenamelist = command.getOptionValue(parameterName);

		if (inputfilenamelist != null) {
			// The value is a semicolon-separated list. The first invalid file stops the loop, and
			// its message is returned.
			final String[] inputfilenames = inputfilenamelist.split(";");
			for (final String inputfilename : inputfilenames) {

				final File inputfile = new File(inputfilename);
				String err = checkFileValidity(inputfile, inputfilename);
				if (err != null) {
					return err;
				}
			}
		} else {
			// This is reached when the option has no value, including when it was not given at
			// all.
			return "invalid inputfile name specified";
		}
		return null;
	}

	protected String checkOptFileParameterValidity(CommandLine command, String parameterName) {

		if (command.hasOption(parameterName)) {
			return checkFileParameterValidity(command, parameterName);
		}
		return null;
	}

	protected String checkFilePatternParameterValidity(CommandLine command, String parameterName) {
		// must be a valid regex

		String pattern = command.getOptionValue(parameterName);

		if (pattern != null) {
			try {
				// The pattern is compiled only to validate it, and the compiled result is
				// discarded.
				Pattern.compile(pattern);
			} catch (PatternSyntaxException pe) {
				return "pattern specified for " + parameterName +
					" is not a valid regular expression (" +
					pattern + ")";
			}
		} else {
			return "invalid pattern specified for " + parameterName;
		}

		return null;
	}

	protected String checkOptFilePatternParameterValidity(CommandLine command,
		String parameterName) {

		if (command.hasOption(parameterName)) {

			return checkFilePatternParameterValidity(command, parameterName);
		}
		return null;
	}

	protected String checkBoolParameterValidity(CommandLine command, String parameterName) {

		String boolvalue = command.getOptionValue(parameterName);
		// The check is case-insensitive, so "TRUE" and "False" pass, while "yes" or "1" fail.
		if (boolvalue == null ||
			(!"true".equalsIgnoreCase(boolvalue) && !"false".equalsIgnoreCase(boolvalue))) {

			return "No valid boolean parameter for " + parameterName + ".";
		}
		return null;
	}

	protected String checkOptBoolParameterValidity(CommandLine command, String parameterName) {

		if (command.hasOption(parameterName)) {
			return checkBoolParameterValidity(command, parameterName);
		}
		return null;

	}

	protected String checkIntParameterValidity(CommandLine command, String parameterName) {

		String intvalue = command.getOptionValue(parameterName);
		if (intvalue != null) {
			try {
				// Catching Exception covers NumberFormatException. Both "12a" and out-of-range
				// input such as "3000000000" are rejected with the parser's message.
				Integer.parseInt(intvalue);
			} catch (Exception e) {
				return "No valid integer parameter for " + parameterName + " - " + e.getMessage();
			}
		} else {
			return "No valid integer parameter for " + parameterName + ".";
		}
		return null;
	}

	protected String checkOptIntParameterValidity(CommandLine command, String parameterName) {

		if (command.hasOption(parameterName)) {
			return checkIntParameterValidity(command, parameterName);
		}
		return null;

	}

	protected String checkIntParameterValidity(CommandLine command, String parameterName,
		int lowerBound) {

		int value;
		String intvalue = command.getOptionValue(parameterName);
		if (intvalue != null) {
			try {
				value = Integer.parseInt(intvalue);
			} catch (Exception e) {
				return "No valid integer parameter  for " + parameterName + " - " + e.getMessage();
			}

			// The lower bound is inclusive. With lowerBound 1, "1" passes and "0" fails.
			if (value < lowerBound) {
				return "No valid integer parameter for " + parameterName + "- input value is not in valid range";
			}
		} else {
			return "No valid integer parameter for " + parameterName;
		}
		return null;
	}

	protected String checkOptIntParameterValidity(CommandLine command, String parameterName,
		int lowerBound) {

		if (command.hasOption(parameterName)) {
			return checkIntParameterValidity(command, parameterName, lowerBound);
		}
		return null;

	}

	protected String checkIntParameterValidity(CommandLine command, String parameterName,
		int lowerBound, int upperBound) {

		int value;
		String intvalue = command.getOptionValue(parameterName);
		if (intvalue != null) {
			try {
				value = Integer.parseInt(intvalue);
			} catch (Exception e) {
				return "No valid integer parameter for " + parameterName + " - " + e.getMessage();
			}

			// Both bounds are inclusive. With bounds 1 and 10, "10" passes and "11" fails.
			if (value < lowerBound ||
				value > upperBound) {
				return "No valid integer parameter for " + parameterName +
					" - input value is not in valid range";
			}
		} else {
			return "No valid integer parameter for " + parameterName + ".";
		}
		return null;
	}

	protected String checkOptIntParameterValidity(CommandLine command, String parameterName,
		int lowerBound, int upperBound) {

		if (command.hasOption(parameterName)) {
			return checkIntParameterValidity(command, parameterName, lowerBound, upperBound);
		}
		return null;

	}

	protected String checkDoubleParameterValidity(CommandLine command, String parameterName) {

		String doublevalue = command.getOptionValue(parameterName);
		if (doublevalue != null) {
			try {
				Double.parseDouble(doublevalue);
			} catch (Exception e) {
				return "No valid double parameter for " + parameterName + " - " + e.getMessage();
			}
		} else {
			return "No valid double parameter for " + parameterName + ".";
		}
		return null;
	}

	protected String checkDoubleParameterValidity(CommandLine command, String parameterName,
		double lowerBound) {

		double value;
		String doublevalue = command.getOptionValue(parameterName);
		if (doublevalue != null) {
			try {
				value = Double.parseDouble(doublevalue);
			} catch (Exception e) {
				return "No valid double parameter for " + parameterName + " - " + e.getMessage();
			}

			// The lower bound is inclusive, as in the integer variant.
			if (value < lowerBound) {
				return "No valid couble parameter for " + parameterName + " - input value is not in valid range";
			}
		} else {
			return "No valid double parameter for " + parameterName + ".";
		}
		return null;
	}

	protected String checkOptDoubleParameterValidity(CommandLine command, String parameterName) {

		if (command.hasOption(parameterName)) {
			return checkDoubleParameterValidity(command, parameterName);
		}
		return null;

	}

	protected String checkRatioParameterValidity(CommandLine command, String parameterName) {

		double value;
		String intvalue = command.getOptionValue(parameterName);
		if (intvalue != null) {
			try {
				value = Double.parseDouble(intvalue);
			} catch (Exception e) {
				return "No valid ratio parameter for " + parameterName + " - " + e.getMessage();
			}

			// The accepted range is 0 to 1 inclusive. "0.25" passes, while "1.5" and "-0.1" fail.
			if (value < 0 || value > 1) {
				return "No valid ratio paramter for " + parameterName +
					" - parameter must be in range between 0 and 1";
			}
		} else {
			return "No valid ratio parameter for " + parameterName + ".";
		}
		return null;

	}

	protected String checkOptRatioParameterValidity(CommandLine command, String parameterName) {

		if (command.hasOption(parameterName)) {
			return checkRatioParameterValidity(command, parameterName);
		}
		return null;

	}

	protected File getParameterFile(CommandLine command, String parameterName) {

		String inputfilenamelist = command.getOptionValue(parameterName);
		if (inputfilenamelist != null) {
			final String[] inputfilenames = inputfilenamelist.split(";");
			// Only the first entry of a semicolon-separated value is used. The method returns null
			// when that entry is not a readable regular file.
			File inputfile = new File(inputfilenames[0]);
			if (inputfile.exists() && inputfile.isFile() && inputfile.canRead()) {
				return inputfile;
			}
		}
		return null;
	}

	protected List<File> getParameterFiles(CommandLine command, String parameterName) {

		return this.getParameterFiles(command, parameterName, ";");
	}

	protected List<File> getParameterFiles(CommandLine command, String parameterName,
		String delimiter) {

		String inputfilenamelist = command.getOptionValue(parameterName);
		// The delimiter goes to String.split, so it is treated as a regular expression, and a null
		// delimiter yields null.
		if (delimiter == null) {
			return null;
		} else if (inputfilenamelist != null) {
			final String[] inputfilenames = inputfilenamelist.split(delimiter);
			final ArrayList<File> inputfiles = new ArrayList<File>();
			for (String inputfilename : inputfilenames) {
				if (inputfilename != null) {
					File inputfile = new File(inputfilename);
					String err = checkFileValidity(inputfile);
					// A single invalid entry, including an empty one from "a;;b", discards the
					// whole list and returns null rather than a partial list.
					if (err != null) {
						return null;
					}
					inputfiles.add(inputfile);
				}
			}
			// A value that splits into no entries, such as ";", ends here and returns null, as
			// does a missing option.
			if (inputfiles.size() > 0) {
				return inputfiles;
			}
		}
		return null;
	}

	protected int getParameterInt(CommandLine command, String parameterName, int default_value) {

		String intvalue = command.getOptionValue(parameterName);
		if (intvalue != null) {
			try {
				return Integer.parseInt(intvalue);
			} catch (Exception e) {
				// An unparsable value yields -1, not default_value, so an explicit "-1" and bad
				// input give the same result.
				return -1;
			}
		}
		// The default is used only when the option has no value.
		return default_value;
	}

	protected int getParameterInt(CommandLine command, String parameterName) {

		return getParameterInt(command, parameterName, -1);
	}

	protected double getParameterDouble(CommandLine command, String parameterName,
		double default_value) {

		String value = command.getOptionValue(parameterName);
		if (value != null) {
			try {
				return Double.parseDouble(value);
			} catch (Exception e) {
				// This mirrors getParameterInt: bad input gives -1 and an absent option gives
				// default_value.
				return -1;
			}
		}
		return default_value;
	}

	protected double getParameterDouble(CommandLine command, String parameterName) {

		return getParameterDouble(command, parameterName, -1.0);
	}

	protected File getParameterDirectory(CommandLine command, String parameterName,
		boolean create_if_not_exist) {

		String inputfilename = command.getOptionValue(parameterName);
		if (inputfilename != null) {
			File inputfile = new File(inputfilename);
			// An existing, readable directory is returned directly.
			if (inputfile.exists() && inputfile.isDirectory() && inputfile.canRead()) {
				return inputfile;
			} else if (create_if_not_exist) {
				// The directory is returned after mkdirs without checking its result. This branch
				// also runs when the path exists but is a file or an unreadable directory.
				inputfile.mkdirs();
				return inputfile;
			}
		}
		return null;
	}

}
