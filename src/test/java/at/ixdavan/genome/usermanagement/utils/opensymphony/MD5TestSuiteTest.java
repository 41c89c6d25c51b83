/*
 * Runs MD5TestSuite.main with "-x", captures what it prints, and checks that the output is seven
 * lines with the known digest of "abc" and no "should be".
 */
package at.ixdavan.genome.usermanagement.utils.opensymphony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MD5TestSuiteTest
{
    @Test
    public void testVectorsAllMatch() throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Auto-flush makes each line land in the buffer as it is printed.
        System.setOut(new PrintStream(console, true));
        try
        {
            MD5TestSuite.main(new String[] {"-x"});
        }
        finally
        {
            // Restored in finally so a failing main does not leave the console captured for other
            // tests.
            System.setOut(old);
        }
        String text = console.toString();
        // Trimming drops the final newline so the split counts exactly the printed lines; the text
        // is the failure message.
        assertEquals(text, 7, text.trim().split("\n").length);
        assertTrue(text, text.contains("MD5(\"abc\") = 900150983cd24fb0d6963f7d28e17f72"));
        assertFalse(text, text.contains("should be"));
    }
}
