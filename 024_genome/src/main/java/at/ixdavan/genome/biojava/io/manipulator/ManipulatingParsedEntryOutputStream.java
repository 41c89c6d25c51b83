package at.ixdavan.genome.biojava.io.manipulator;

import at.ixdavan.genome.biojava.io.ParsedEntry;
import at.ixdavan.genome.biojava.io.ParsedEntryOutputStream;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes {@link ParsedEntry}'s to an output stream and does some manipulations on the entries to write. 
 * 
 */
public class ManipulatingParsedEntryOutputStream<T extends ParsedEntry>
		extends ParsedEntryOutputStream<T> {

	public ManipulatingParsedEntryOutputStream(ParsedEntryOutputStream<T> output_stream)
			throws Exception {
		super(output_stream);
	}

	/**
	 * Manipulators run in the order they were added, and each one sees the changes made by the
	 * ones before it.
	 */
	private ArrayList<ParsedEntryManipulatorInterface<T>> manipulator_list = new ArrayList<ParsedEntryManipulatorInterface<T>>();

	/**
	 * Adds an output manipulator to the list of manipulators.
	 * 
	 * @param manipulator
	 */
	public void addOutputManipulator(
			ParsedEntryManipulatorInterface<T> manipulator) {
		manipulator_list.add(manipulator);
	}

	public void removeAllOutputManipulators() {
		manipulator_list.clear();
	}

	/**
	 * Writes an entry.
	 * 
	 * @param entry
	 *            The entry to write
	 * @param applyManipulator
	 *            True to apply the manipulators to the entry before writing
	 * @return True if the entry was written
	 * @throws IOException
	 */
	public boolean write(T entry, boolean applyManipulator) throws IOException {
		// Stays false only for a null entry; a non-null entry is always written, whatever the
		// manipulators return.
		boolean matching = false;
		if (entry != null) {
			if (applyManipulator && manipulator_list != null
					&& manipulator_list.size() > 0) {
				for (ParsedEntryManipulatorInterface<T> manipulator : manipulator_list) {
					// The return value of apply is ignored, so a manipulator that reports failure
					// does not stop the write.
					manipulator.apply(entry);
				}
			}
			super.write(entry);
			matching = true;
		}
		return matching;
	}

	/**
	 * Writes an entry after applying all manipulators.
	 * 
	 * @param sequence
	 *            The ParsedEntry to write
	 * @return True if the ParsedEntry was written
	 * @throws IOException
	 */
	@Override
	public boolean write(T sequence) throws IOException {
		// The single-argument write always applies the manipulators, so callers who want the raw
		// entry must pass false.
		return write(sequence, true);
	}

	@Override
	public void close() throws IOException {
		// The manipulators are closed before the wrapped stream, so a manipulator can still rely
		// on that stream while it closes.
		if (manipulator_list != null && manipulator_list.size() > 0) {
			for (ParsedEntryManipulatorInterface<T> manipulator : manipulator_list) {
				manipulator.close();
			}
		}
		super.close();
	}

}
