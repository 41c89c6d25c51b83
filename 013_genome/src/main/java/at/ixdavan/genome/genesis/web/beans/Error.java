/*
 * Serializable holder for up to three error strings, where the first defaults to null and the
 * other two to "0". reset clears only the first string and leaves the second and third as they
 * were.
 */
package at.ixdavan.genome.genesis.web.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Error implements Serializable
{

	private String theError = null;
	
	private String theError2 = "0";
	private String theError3 = "0";
	
	/**
	 * Resets the error message.
	 */
	public void reset() {
	    this.theError = null;
	   
	  }
	public String getTheError()
	{
		return theError;
	}
	public void setTheError(String error)
	{
		this.theError = error;
	}
	public String getTheError2()
	{
		return theError2;
	}
	public void setTheError2(String error)
	{
		this.theError2 = error;
	}
	/**
	 * These serialization hooks only call the default mechanism, so all three fields are written
	 * and read as ordinary fields.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
	   oos.defaultWriteObject();
	   
	}
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException{
	    ois.defaultReadObject();
	}
	public String getTheError3()
	{
		return theError3;
	}
	public void setTheError3(String theError3)
	{
		this.theError3 = theError3;
	}
}
