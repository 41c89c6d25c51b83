package at.ixdavan.genome.biojava.ann.bed;

import at.ixdavan.genome.biojava.io.EntryCreationException;

/**
 * BedTrackEntryException signalizes that a BedEntry is an track header line,
 * to be handled independently, and not a BedEntry stated line.
 */
public class BedTrackEntryException extends EntryCreationException {

	/**
	 * Keep this fixed so serialized instances stay readable after changes to the class.
	 */
	private static final long serialVersionUID = -1286218607902831081L;

	/**
	 * Create a very plain BedTrackEntryException.
	 */
	public BedTrackEntryException() {
	}
	
	/**
	 * Create a BedTrackEntryException with a specified reason and a given previous Exception that lead to this Exception.
	 * 
	 * @param message
	 * 			The reason of the exception.
	 * @param cause
	 * 			The previous Exception that lead to this Exception.
	 */
	public BedTrackEntryException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Create a BedTrackEntryException with a specified reason.
	 * 
	 * @param message
	 * 			The reason of the exception.
	 */
	public BedTrackEntryException(String message) {
		super(message);
	}

	/**
	 * Create a BedTrackEntryException with a given other Exception that lead to this Exception.
	 * 
	 * @param cause
	 * 			The previous Exception that lead to this Exception.
	 */
	public BedTrackEntryException(Throwable cause) {
		super(cause);
	}

	

}
