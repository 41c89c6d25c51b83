/*
 * Runs one external command through Runtime.exec and collects its stdout and stderr as lists of
 * lines, together with its exit code. A caller constructs the command, optionally with an
 * environment file, calls exec, then reads the getters or toString. exec reads both output streams
 * to their end before waiting for the exit code. MonitoredSystemCommand reuses initInternals to
 * read its output in the same way. reset lets one instance run a new command with empty results.
 */
package at.ixdavan.genome.cluster.system;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * SystemCommand Class which pipes back the StdOut and StdErr of the underlying
 * process, when the execution terminates
 */
public class SystemCommand implements SystemCommandInterface {

	protected String command_ = null;

	/**
	 * Stays -1 until exec has both read the output and finished waiting, and returns to -1 after
	 * reset.
	 */
	protected int exit_value_ = -1;

	private ArrayList<String> std_out_ = null;

	private ArrayList<String> std_error_ = null;

	/**
	 * Stays null unless an environment file was read. When set, its entries replace the two
	 * default variables used by exec, and the child process gets only these entries.
	 */
	private String[] environment_ = null;

	protected Logger log_ = Logger.getLogger(getClass());

	/**
	 * SystemCommand Constructor
	 * 
	 * @param command
	 *            String
	 */
	public SystemCommand(String command) {
		command_ = command;
		// Both lists are created once and filled by every exec, so results pile up across runs
		// unless reset is called.
		std_out_ = new ArrayList<String>();
		std_error_ = new ArrayList<String>();
	}

	public SystemCommand(String command, String environment_file) {
		command_ = command;
		std_out_ = new ArrayList<String>();
		std_error_ = new ArrayList<String>();

		// A missing or unreadable file is skipped silently, and exec then falls back to its
		// default variables.
		if (environment_file != null) {
			readEnvironmentFile(environment_file);
		}
	}

	/**
	 * exec
	 * 
	 * @throws IOException
	 */
	public void exec() throws IOException {

		Runtime runtime_environment = Runtime.getRuntime();
		// These two variables are the entire environment of the child process whenever no
		// environment file was loaded.
		String[] env = { "SGE_ROOT=/opt/gridengine", "SGE_ARCH=glinux" };

		if (environment_ != null) {
			env = environment_;
		}

		log_.debug("CMD: " + command_);

		// Runtime.exec(String, String[]) splits the command on whitespace with no quoting, so each
		// space-separated token becomes one argument.
		Process process = runtime_environment.exec(command_, env);

		// Output is read while the process runs, so it cannot block on a full pipe buffer.
		initInternals(process);

		try {
			// Called only after initInternals has read stdout to its end, so both pipes are
			// already drained. An interrupt leaves exit_value_ at -1.
			exit_value_ = process.waitFor();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads stdout while stderr is read on a separate thread, so neither stream can block the
	 * live process.
	 */
	protected void initInternals(Process process) throws IOException {
		// Called with a live process. It returns only after both streams reach end of file, which
		// normally happens when the process exits.
		String output_line;
		final BufferedReader process_error = new BufferedReader(
				new InputStreamReader(process.getErrorStream()));
		// stderr is read on its own thread while stdout is read here, so a process that fills one
		// pipe cannot stall while the other is being read.
		Thread error_reader = new Thread() {
			public void run() {
				try {
					String error_line;
					while ((error_line = process_error.readLine()) != null) {
						std_error_.add(error_line);
					}
					process_error.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		};
		error_reader.start();

		BufferedReader process_output = new BufferedReader(
				new InputStreamReader(process.getInputStream()));

		while ((output_line = process_output.readLine()) != null) {

			std_out_.add(output_line);

		}
		process_output.close();

		try {
			// The join makes std_error_ complete before the caller goes on to waitFor or reads
			// getStdError.
			error_reader.join();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	public ArrayList<String> getStdError() {
		return std_error_;
	}

	public ArrayList<String> getStdOut() {
		return std_out_;
	}

	public int getExitValue() {
		return exit_value_;
	}

	/**
	 * Builds one line from the command, exit code and output. For command ls, exit 0 and output a
	 * and b, the result is "CMD: (ls)EXIT: (0)STDOUT: ( a ; b ;  ) STDERR: (  )".
	 */
	public String toString() {
		Iterator<String> iterator = std_out_.iterator();
		StringBuffer return_string = new StringBuffer();

		return_string.append("CMD: (" + command_ + ")");
		return_string.append("EXIT: (" + exit_value_ + ")");
		return_string.append("STDOUT: ( ");
		while (iterator.hasNext()) {
			return_string.append((String) iterator.next() + " ; ");
		}

		return_string.append(" ) STDERR: ( ");
		iterator = std_error_.iterator();
		while (iterator.hasNext()) {
			return_string.append((String) iterator.next() + " ; ");
		}

		return_string.append(" )");

		return return_string.toString();
	}
	

    /**
     * Clears the output lists in place. A caller that kept a reference from getStdOut or
     * getStdError sees it emptied. environment_ is kept for the next exec.
     */
    public void reset(String command) {
        command_ = command;
        std_out_.clear();
    	std_error_.clear();
        exit_value_ = -1;
    }

    private void readEnvironmentFile(String environment_file_path) {
    	if (environment_file_path == null) {
    		return;
    	}
    	
    	File environment_file = new File(environment_file_path);
    	// A path that is not a readable regular file leaves environment_ null.
    	if (environment_file == null || (!environment_file.isFile()) || (!environment_file.canRead())) {
    		return;
    	}
    	
    	try {
			BufferedReader ir = new BufferedReader(new InputStreamReader(new FileInputStream(environment_file)));
			
	        String line = null;
	        ArrayList<String> environment_list = new ArrayList<String>();
	        
	        while ((line = ir.readLine()) != null) {
	        	// Lines are tested for # before trimming, so an indented comment line is kept, and
	        	// blank lines are kept as empty entries.
	        	if (! line.startsWith("#")) {
	        		line = line.trim();
	        		environment_list.add(line);
	        	}
	        }
	        ir.close();

	        // environment_ is assigned only after the whole file has been read, so an IOException
	        // part way through leaves it null.
	        environment_ = new String[environment_list.size()];
	        for (int i = 0; i < environment_list.size();i++) {
	        	this.environment_[i] = environment_list.get(i);
	        }
			
		} catch (IOException e) {
			e.printStackTrace();
		}
        
    }

}
