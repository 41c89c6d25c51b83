/*
 * Byte range of one entry in a flat file, optionally carrying its text.
 */
package at.ixdavan.genome.biojava.io;

public class RawEntry {

	/*
	 * ALL SIZES ARE IN BYTES
	 */
	
	private long start_position_;
	private int size_;
	private String content_;
	
	public RawEntry(String content, long startPosition, int size) {
		
		this.start_position_ = startPosition;
		this.size_ = size;
		this.content_ = content;
	}
	
    /**
     * Leaves the content null; IndexedStore uses this form when it loads an index.
     */
    public RawEntry(long startPosition, int size) {
		
		this.start_position_ = startPosition;
		this.size_ = size;
	}
    
	/**
	 * The end is exclusive: start 100 and size 50 give 150, the first byte after the entry.
	 */
	public long getEndPosition() {
		return start_position_ + size_;
	}

	public long getStartPosition() {
		return start_position_;
	}

	public void setStartPosition(long startPosition) {
		start_position_ = startPosition;
	}
		
	public String getContent() {
		return content_;
	}
	
	public void setContent(String content) {
		this.content_ = content;
	}

	public int getSize() {
		return size_;
	}
	
	@Override
	public String toString() {
		return "Entry("+start_position_+","+size_+"):\n" 
				+ "Content:\n"
				+ content_
				+ "\n----------------------------------\n";
	}
}
