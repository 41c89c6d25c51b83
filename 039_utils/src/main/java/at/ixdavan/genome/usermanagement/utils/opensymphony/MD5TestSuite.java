/*
 * Command-line driver that runs MD5 digests and prints each result as lowercase hex. main reads
 * the arguments left to right and hands each one to a helper. "-x" checks fixed strings against
 * known digests, "-s" digests the next argument, "-t" times a bulk run, and any other argument is
 * read as a file through MD5InputStream. Standard input is digested only when no arguments are
 * given.
 */
package at.ixdavan.genome.usermanagement.utils.opensymphony;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
  ***********************************************************************

  MD5 Test suite:

  result = message digest value

  testsuite         = (none) digest standard input
  testsuite file... = digest the named files
  testsuite -s xx   = digest the string "xx"
  testsuite -t      = do the timetrial
  testsuite -x      = do the testsuite

  ***********************************************************************
 */

class MD5TestSuite
{
    /**
     * Masking with 0xff turns the signed byte into 0..255, and values below 0x10 get a leading
     * zero so every byte prints as two characters; for example byte -1 becomes 255 and prints
     * "ff", and byte 10 prints "0a".
     */
    private static void printHex(byte b) {
	if ((b & 0xff) < 0x10) System.out.print("0");
	System.out.print(Long.toString((b & 0xff), 16));
    }

    /**
     * Runs Init, Update and asHex on a new MD5. When real is non-null and differs from the result,
     * both values are printed; a null real just prints the digest.
     */
    private static void teststring(String s, String real) {
	MD5 md5 = new MD5();
	System.out.print("MD5(\"" + s + "\") = ");
	md5.Init();
	md5.Update(s);
        String hex = md5.asHex();
	if ((real != null) && (! hex.equals(real))) {
	    System.out.println(hex + " should be " + real);
	} else {
	    System.out.println(hex);
	}
    }

    public static void testsuite() {
	teststring("", "d41d8cd98f00b204e9800998ecf8427e");
	teststring("a", "0cc175b9c0f1b6a831c399e269772661");
	teststring("abc", "900150983cd24fb0d6963f7d28e17f72");
	teststring("message digest", "f96b697d7cb7938d525a2f31aaf161d0");
	teststring("abcdefghijklmnopqrstuvwxyz", "c3fcd3d76192e4007dfb496cca67e13b");
	teststring("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789",
		"d16d604df7ca152656fd5eb070dd5976");
	teststring("12345678901234567890123456789012345678901234567890123456789012345678901234567890",
		"57edf4a22be3c955ac49da2e2107b67a");
	
    }

    /**
     * Reads one byte at a time so that MD5InputStream sees every byte. An IOException counts as
     * end of stream, so the digest covers only the bytes read before the failure.
     */
    public static void teststream(String file, InputStream in) {
	MD5InputStream md5in = new MD5InputStream(in);
	int l;
	do {
	    try {
		l = md5in.read();
	    } catch (IOException e) {
		l = -1;
	    }
	} while (l != -1);

	if (file != null) {
	    System.out.print(file + ": ");
	}
	System.out.println(MD5.asHex(md5in.hash()));
    }

    public static void testfile(String file) {
	try {
	    FileInputStream in = new FileInputStream(file);
	    teststream(file, in);
	} catch (FileNotFoundException e) {
	    System.out.println("File \"" + file + "\" not found");
	}
    }

    /**
     * Digests 1000 blocks of 1000 bytes each, and every byte is i & 0xff, so each block repeats
     * 0..255. Speed is bytes * 1000 / elapsed ms, with the divisor kept at least 1 so it never
     * divides by zero; 1,000,000 bytes in 250 ms gives 4,000,000 bytes/second, and "Time" prints 0
     * because of integer division.
     */
    public static void testtimetrial() {
	int test_block_len = 1000;
	int test_block_count = 1000;

	byte[] block = new byte[test_block_len];
	System.out.print("MD5 time trial. Digesting "
		+ test_block_count + " "
		+ test_block_len + "-byte blocks ...");

	for (int i = 0; i < block.length; i++) {
	    block[i] = (byte) (i & 0xff);
	}

	long start = System.currentTimeMillis();

	MD5 md5 = new MD5();
	for (int i = 0; i < test_block_count; i++) {
	    md5.Update(block, test_block_len);
	}
	md5.Final();
	long end = System.currentTimeMillis();

	System.out.print(" done\n");
	System.out.print("Digest = " + md5.asHex() + "\n");
	System.out.print("Time = "
		+ (end - start) / 1000 + " seconds\n");
	System.out.print("Speed = "
		+ (test_block_len * ((long) test_block_count)) 
		* 1000 / Math.max(end - start, 1) 
		+ " bytes/second\n");
    }

    public static void main(String[] args) {
	for (int i = 0; i < args.length; i++) {
	    // "-s" consumes the following argument through i++. A trailing "-s" with nothing after it
	    // is silently ignored.
	    if (args[i].equals("-t")) {
		testtimetrial();
	    } else if (args[i].equals("-x")) {
		testsuite();
	    } else if (args[i].equals("-s")) {
		if ((i + 1) < args.length) {
		    teststring(args[i + 1], null);
		    i++;
		}
	    } else {
		testfile(args[i]);
	    }
	}
	if (args.length == 0) {
	    teststream(null, System.in);
	}
    }
}
