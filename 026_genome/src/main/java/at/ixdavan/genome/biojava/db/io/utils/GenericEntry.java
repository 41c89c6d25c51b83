package at.ixdavan.genome.biojava.db.io.utils;

/**
 * Holds the byte span of one record in the data file: pos is its start offset and length its byte
 * count. content is filled only when the record is read.
 */
public class GenericEntry {
	private long pos;
	private int length;
	private String content;
	
	/**
	 * full Entry
	 * @param content
	 * @param pos
	 * @param length
	 */
	public GenericEntry(String content, long pos, int length) {
		super();
		this.pos = pos;
		this.length = length;
		this.content = content;
	}
	
	/**
	 * only pos and length (for measuring sizes)
	 * @param pos
	 * @param length
	 */
	public GenericEntry(long pos, int length) {
		super();
		this.pos = pos;
		this.length = length;
	}
	
	/**
	 * Exclusive end, e.g. pos 100 with length 20 gives 120.
	 */
	public long getEnd(){
		return pos+length;
	}

	public long getPosition() {
		return pos;
	}
	public void setPosition(long pos) {
		this.pos = pos;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public int getLength() {
		return length;
	}
	
	@Override
	public String toString(){
		return "Entry("+pos+","+length+"):\nContent:\n"+content+"\n----------------------------------\n";
	}
}
