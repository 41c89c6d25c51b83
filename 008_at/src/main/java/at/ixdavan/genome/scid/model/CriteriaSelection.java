package at.ixdavan.genome.scid.model;

/**
 * Container class for Selection Criteria Tag
 */
class CriteriaSelection {
	private int type;
	private String text = new String();
	private String scidId = new String();
	
	public CriteriaSelection (String type, String text, String scidId) {
		if (type.equalsIgnoreCase("C"))
			this.type = 2;
		if (type.equalsIgnoreCase("T"))
			this.type = 3;
		// any type starting with "N" is treated like "T"
		if (type.substring(0, 1).equalsIgnoreCase("N"))
			this.type = 3;
		this.text = text;
		this.scidId = scidId;
	}
	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}
	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}
	/**
	 * @return Returns the scidId.
	 */
	public String getScidId() {
		return scidId;
	}

}
