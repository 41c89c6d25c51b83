/*
 * Holds one overview row with no setters: an id, an optional SCID reference, a description, the
 * value shown in the editor and the value used for SCID mapping.
 */
package at.ixdavan.genome.scid.model;

/**
 * Class for keeping id, scid id, description and values of Screening Data
 */
public class Overview {
	private String id;
	private String scidId;
	private String description;
	private String value;
	private String scidValue;
	
	public Overview(String id, String description, String value) {
		this.id = id;
		// Without a SCID reference, both scidId and scidValue become empty strings rather than
		// null.
		scidId = "";
		this.description = description;
		this.value = value;
		scidValue = "";
	}
	
	public Overview(String id, String scidId, String description, String value) {
		this.id = id;
		this.scidId = scidId;
		this.description = description;
		this.value = value;
		// When no separate mapping value is given, the editor value is reused for SCID mapping.
		scidValue = value;
	}	

	public Overview(String id, String scidId, String description, String value, String scidValue) {
		this.id = id;
		this.scidId = scidId;
		this.description = description;
		this.value = value;
		this.scidValue = scidValue;
	}

	public String getId() { return id; }
	public String getScidId() { return scidId; }
	public String getDescription() { return description; }
	public String getValue() { return value; }
	public String getScidValue() { return scidValue; }
}
