package at.ixdavan.genome.scid.model;

/**
 *  information about one Answer in a SCID
 */
public class Answer {
	private String quID = new String();
	
	private boolean isOk =false;
	private boolean jump =false;
	private boolean jumpBack =false;
	
	public Answer () {
		
	}
	
	/**
	 * Copies only quID and isOk; the jump and jumpBack flags are reset to false in the copy.
	 */
	public Answer (Answer ans) {
		this.quID = ans.quID;
		this.isOk = ans.isOk;
	}
	
	public Answer(String quID) {
		this.quID = quID;		
	}	

	/**
	 * @param quID The quID to set.
	 */
	public void setQuID(String quID) {
		this.quID = quID;
	}
	/**
	 * @return Returns the questID.
	 */
	public String getQuId() {
		return quID;
	}
	
	public void setOk() {
		this.isOk = true;
	}
	/**
	 * @param isOk The isOk to set.
	 */
	public void setOk(boolean isOk) {
		this.isOk = isOk;
	}

	/**
	 * @return Returns the isOk.
	 */
	public boolean isOk() {
		return isOk;
	}
	/**
	 * @param jump The jump to set.
	 */
	public void setJump(boolean jump) {
		this.jump = jump;
	}
	/**
	 * @return Returns the jump.
	 */
	public boolean isJump() {
		return jump;
	}

	/**
	 * @param jumpBack The jumpBack to set.
	 */
	public void setJumpBack(boolean jumpBack) {
		this.jumpBack = jumpBack;
	}
	/**
	 * @return Returns the jumpBack.
	 */
	public boolean isJumpBack() {
		return jumpBack;
	}
}
