/*
 * Serializable result of an authentication attempt: an error flag with an error message that can
 * grow, the authentication id, and a separate informative message.
 */
package at.ixdavan.genome.usermanagement.server.authentication;

import java.io.Serializable;

/**
 * This class is used to declare a AuthenticationToken as Serializable
 * object.
 * 
 */
public class AuthenticationToken implements Serializable
{
	private boolean error_; //ist ein fehler in dem Token
	private String errorMessage_;
	private String authenticationID_;
	private String informativeMessage_;
	
	
	public AuthenticationToken()
	{
		error_ =false;
		errorMessage_ = "";
	}
	
	/**
	 * Marks the token as failed from the start; authenticationID_ stays null until it is set.
	 */
	public AuthenticationToken(String msg)
	{
		errorMessage_ = msg;
		error_ = true;
	}
	
	public boolean isError()
	{
		return error_;
	}
	
	public void setError(boolean err)
	{
		error_ = err;
	}
	
	public String getErrorMessage()
	{
		return errorMessage_;
	}
	
	public void setErrorMessage(String msg)
	{
		errorMessage_ = msg;
	}
	
	/**
	 * Appends with no separator and always sets the error flag, so "a" then "b" gives "ab";
	 * errorMessage_ must be non-null, as the no-arg constructor leaves it, or concat throws
	 * NullPointerException.
	 */
	public void concatError(String msg2)
	{
		error_ = true;
		errorMessage_ = errorMessage_.concat(msg2);
	}
	
	public void setAuthenticationID(String id)
	{
		this.authenticationID_ = id;
	}
	
	public String getAuthenticationID()
	{
		return authenticationID_;
	}

    public String getInformativeMessage_() {
        return informativeMessage_;
    }

    public void setInformativeMessage_(String informativeMessage_) {
        this.informativeMessage_ = informativeMessage_;
    }

}
