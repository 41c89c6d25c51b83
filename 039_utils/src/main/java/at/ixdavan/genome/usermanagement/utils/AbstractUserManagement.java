package at.ixdavan.genome.usermanagement.utils;

/**
 * This class holds the error message of a usermanagement.
 * It provides a superclass for the UsermanagementInterface
 * classes.
 * @see UsermanagementInterface
 */
public abstract class AbstractUserManagement
	implements UsermanagementInterface {
		
	/**
	 * Shared by every method of this instance; stays null until setErrorMessage is called, and
	 * resetErrorMessage returns it to null.
	 */
	protected String error_message_ = null;

    /**
     * Returns the error message
     * @return error message string. May be null!
     */
	public String getErrorMessage() {
		return error_message_;
	}

    /**
     * Sets the error message of this class
     * @param message
     */
	public void setErrorMessage(String message) {
		this.error_message_ = message;
	}

    /**
     * Resets the error message - sets it to null
     */
	public void resetErrorMessage() {
		this.error_message_ = null;
	}
}
