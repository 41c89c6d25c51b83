package at.garreren;

import at.ixdavan.genome.biojava.cli.AbstractCommandLineProgram;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Runs a pipeline program as its main method does and returns what it printed.
 */
public class PipelineCLPRun {

	public static String run(AbstractCommandLineProgram program, String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			program.run_main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Writes a small fastq file with one read.
	 */
	public static String fastq(File dir, String name) throws IOException {
		File file = new File(dir, name);
		FileWriter writer = new FileWriter(file);
		writer.write("@r1\nACGT\n+\nIIII\n");
		writer.close();
		return file.getPath();
	}
}
