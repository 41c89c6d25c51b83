package at.ixdavan.genome.genesis.fasta;

public class FastaUtils
{
	// builds a FASTA entry with the sequence wrapped at 60 characters per line
	public static StringBuffer toFastaEntry(String header, String sequence)
	{
		StringBuffer entry = new StringBuffer(">");
		entry.append(header);
		entry.append("\n");
		int start = 0;
		int exclEnd = 0;
		int length = sequence.length();
		// Each pass emits one full 60-character line. Length 130 gives two full lines, then 10
		// leftover characters.
		while (exclEnd + 60 <= length)
		{
			exclEnd += 60;
			entry.append(sequence.substring(start, exclEnd));
			entry.append("\n");
			start += 60;
		}
		// Skipped when the length is a multiple of 60, including zero, so no blank line is
		// written.
		if (exclEnd != length)
		{
			entry.append(sequence.substring(exclEnd));
			entry.append("\n");
		}
		return entry;
	}
}
