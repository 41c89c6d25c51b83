/*
 * Feeds a three-row text matrix through the command's own option parsing, parameter check and
 * execution, then reads back the component file and the file named by -so as whitespace-separated
 * numbers.
 */
package at.ixdavan.genome.biojava.cli.cmd.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PCA command on three points that lie on one line: all their variance is in the first
 * component, so the second component is zero and the first holds their distances from the mean.
 */
public class PCACalculatorCommandTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pointsOnALineHaveOneComponent() throws Exception {
		File input = tmp.newFile("matrix.txt");
		// Rows (1,2), (2,4) and (3,6) have mean (2,4); centred they are (-1,-2), (0,0) and (1,2),
		// which lie at signed distances -√5, 0 and √5 along the line.
		Files.write(input.toPath(), "1 2\n2 4\n3 6\n".getBytes(StandardCharsets.UTF_8));
		File output = new File(tmp.getRoot(), "pca.txt");
		File s = new File(tmp.getRoot(), "s.txt");

		PCACalculatorCommand command = new PCACalculatorCommand();
		Options options = command.getCommandSpecificOptions();
		CommandLine line = new BasicParser().parse(options, new String[] {"-i", input.getPath(), "-o", output.getPath(), "-so", s.getPath()});
		// Both the parameter check and the execution are expected to return null when they
		// succeed.
		assertNull(command.checkParameters(line));
		assertNull(command.executeCommand(line, options));

		String[] rows = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8).trim().split("\n");
		assertEquals(3, rows.length);
		double sqrt5 = Math.sqrt(5);
		for (int i = 0; i < 3; i++) {
			String[] values = rows[i].trim().split("\\s+");
			// A component's sign is arbitrary, so the size of the value is taken and given the
			// sign of i - 1, the side of the mean the row lies on.
			assertEquals(sqrt5 * (i - 1), Math.abs(Double.parseDouble(values[0])) * Math.signum(i - 1), 1e-5);
			assertEquals(0, Double.parseDouble(values[1]), 1e-5);
		}
		String[] sRows = new String(Files.readAllBytes(s.toPath()), StandardCharsets.UTF_8).trim().split("\n");
		// The first value in the -so file is expected to be √(5 + 0 + 5) = √10, the length of the
		// centred data along the first component.
		assertEquals(Math.sqrt(10), Double.parseDouble(sRows[0].trim().split("\\s+")[0]), 1e-5);
	}
}
