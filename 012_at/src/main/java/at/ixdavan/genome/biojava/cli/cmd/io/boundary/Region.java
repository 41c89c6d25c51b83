package at.ixdavan.genome.biojava.cli.cmd.io.boundary;

/**
 * A named region of a chromosome, e.g. an exon, from start to end (both inclusive).
 */
public class Region {

	/**
	 * Both ends are inclusive, so a region from 100 to 199 covers 100 bases.
	 */
	private long start;
	private long end;
	private String name;

	public Region(long start, long end, String name) {
		this.start = start;
		this.end = end;
		this.name = name;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}

	public String getName() {
		return name;
	}
}
