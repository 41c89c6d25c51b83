package at.ixdavan.genome.biojava.cli.test;

import at.ixdavan.genome.alltestsuites.AbstractBioJavaTest;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.CommandInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;

/**
 * Base of the command tests: a test appends the arguments of its command line and runs a
 * command with them the way a command line program does (parse the command's options, check
 * the parameters, execute).
 */
public abstract class AbstractCommandTest extends AbstractBioJavaTest {

	private List<String> arguments_ = new ArrayList<String>();

	@Rule
	public TestName test_name_ = new TestName();

	/** the name of the running test method */
	protected String name = null;

	@Before
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// Each test starts with an empty argument list.
		arguments_.clear();
		// The TestName rule sets the method name before @Before methods run, so it is available
		// here.
		name = test_name_.getMethodName();
	}

	@After
	@Override
	public void tearDown() throws Exception {
		arguments_.clear();
		super.tearDown();
	}

	/**
	 * Appends an option with its value, e.g. ("--outputfile", "out.fa").
	 */
	public void appendCommandParameter(String option, String value) {
		// Option and value go in as two separate arguments, in this order, as on a real command
		// line.
		arguments_.add(option);
		arguments_.add(value);
	}

	/**
	 * Appends a switch, e.g. "-CS".
	 */
	public void appendCommandParameter(String option) {
		arguments_.add(option);
	}

	/**
	 * Forgets the appended arguments, so a test can run a second command.
	 */
	public void resetParameterList() {
		arguments_.clear();
	}

	/**
	 * Runs the command with the appended arguments.
	 *
	 * @return null if the command ran fine, the error message otherwise
	 */
	public String runCommand(CommandInterface command) {
		// Arguments are passed in the order they were appended.
		String[] args = arguments_.toArray(new String[arguments_.size()]);
		try {
			Options options = command.getCommandSpecificOptions();
			CommandLine command_line = new BasicParser().parse(options, args);
			// A non-null result from checkParameters stops the run before executeCommand.
			String error = command.checkParameters(command_line);
			if (error != null) {
				return error;
			}
			return command.executeCommand(command_line, options);
		} catch (CommandIntegrityException e) {
			// Exceptions become the error string, so runCommandFailed sees a non-null result
			// instead of an exception.
			return e.toString();
		} catch (ParseException e) {
			return e.toString();
		}
	}

	/**
	 * Fails unless the command runs fine.
	 */
	public void runCommandChecked(CommandInterface command) {
		String error = runCommand(command);
		Assert.assertNull("Command " + command + " failed: " + error, error);
	}

	/**
	 * Fails unless the command reports an error.
	 */
	public void runCommandFailed(CommandInterface command) {
		Assert.assertNotNull("Command " + command + " did not fail", runCommand(command));
	}

	/**
	 * Prints a result file, so a test run shows what the command wrote.
	 */
	public void writeResultFileContentToConsole(File file) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					System.out.println(line);
				}
			} finally {
				// Closed in finally, so the file is released even if printing throws.
				reader.close();
			}
		} catch (IOException e) {
			// A read failure fails the test instead of propagating.
			Assert.fail("Result file " + file + " could not be read: " + e.getMessage());
		}
	}
}
