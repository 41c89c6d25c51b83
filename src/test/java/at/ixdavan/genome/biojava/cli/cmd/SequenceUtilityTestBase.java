package at.ixdavan.genome.biojava.cli.cmd;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs SequenceUtility the way its main method does, on small files copied from
 * src/test/resources/biojava into a fresh folder.
 */
public abstract class SequenceUtilityTestBase {

	/**
	 * A new folder for every test, so output names like merged.txt can be reused across tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File dir;

	@Before
	public void createFolder() {
		dir = tmp.getRoot();
	}

	/** copies a test file into the folder and returns its path */
	protected String in(String name) throws IOException {
		File target = new File(dir, name);
		InputStream is = getClass().getResourceAsStream("/biojava/" + name);
		try {
			// REPLACE_EXISTING lets a test copy the same resource twice without failing.
			Files.copy(is, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			is.close();
		}
		return target.getAbsolutePath();
	}

	protected String path(String name) {
		return new File(dir, name).getAbsolutePath();
	}

	/** runs SequenceUtility and returns what it printed */
	protected String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			new SequenceUtilityCLP().run_main(args);
		} finally {
			// The real stream is restored even when run_main throws, so later tests print
			// normally.
			System.setOut(out);
		}
		return buffer.toString();
	}

	protected void assertCompleted(String output) {
		// Both parts are needed, because a command can print "completed!" after logging an error.
		assertTrue(output, output.contains("completed!") && !output.contains("ERROR"));
	}

	/** the usage was printed with the error (compared with the line breaks of the usage removed) */
	protected void assertReported(String output, String error) {
		// Whitespace is collapsed because the usage wraps its lines, which can split an error
		// message across a line break.
		String text = output.replaceAll("\\s+", " ");
		assertTrue(output, text.contains("ERROR") && text.contains(error) && !text.contains("completed!"));
	}

	protected String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	protected String readGz(String name) throws IOException {
		InputStream is = new GZIPInputStream(new FileInputStream(new File(dir, name)));
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream. With a 4096-byte buffer, 0 does not occur
			// before that.
			while ((n = is.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			is.close();
		}
	}
}
