package at.ixdavan.genome.clusterclient.test.utils;

import java.io.InputStream;
import java.util.Random;

/**
 * An input stream of the given number of random bytes, as text (lines of letters ACGT) or as any
 * byte values, to test transfers of large files.
 */
public class RandomDataStream extends InputStream {

	private static final byte[] TEXT = { 'A', 'C', 'G', 'T' };
	private static final int LINE_LENGTH = 60;

	private long remaining_;
	private boolean text_;
	private long position_ = 0;
	/**
	 * Unseeded, so the content differs on every run.
	 */
	private Random random_ = new Random();

	public RandomDataStream(long bytes, boolean text) {
		remaining_ = bytes;
		text_ = text;
	}

	@Override
	public int read() {
		if (remaining_ <= 0) {
			return -1;
		}
		remaining_--;
		position_++;
		if (!text_) {
			// nextInt(256) gives 0 to 255, the range read() must return. -1 is kept for the end of
			// the stream.
			return random_.nextInt(256);
		}
		// position_ counts from 1, so every 61st byte is a newline. Bytes 1 to 60 are letters, 61
		// is '\n', then 62 to 121 are letters and 122 is '\n'.
		if (position_ % (LINE_LENGTH + 1) == 0) {
			return '\n';
		}
		return TEXT[random_.nextInt(TEXT.length)];
	}

	@Override
	public int available() {
		// Capped because available returns an int, while the stream can be longer.
		return (int) Math.min(remaining_, Integer.MAX_VALUE);
	}
}
