/*
 * Base for writers of parsed entries that either wrap another ParsedEntryOutputStream or write
 * text to a raw OutputStream. write forwards to the wrapped stream, so subclasses that write
 * directly must override it and use writeToOutputStream. flush and close pass down to whichever
 * targets are set.
 */
package at.ixdavan.genome.biojava.io;

import at.ixdavan.genome.util.FileUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ParsedEntryOutputStream<T extends ParsedEntry> implements Closeable {

	protected ParsedEntryOutputStream<T> genericEntryOutputStream= null;
	protected OutputStream outputStream;
	
	protected ParsedEntryOutputStream() 
	{
	}
	
	public ParsedEntryOutputStream(ParsedEntryOutputStream<T> genericEntryOutputStream) 
	{
		this.genericEntryOutputStream = genericEntryOutputStream;
	}

	public ParsedEntryOutputStream(OutputStream outputStream) 
	{
		this.outputStream = outputStream;
	}
	
	public ParsedEntryOutputStream <T> getOutputStream()
	{
		return genericEntryOutputStream;
	}
	
	/**
	 * Flushes each target before closing it, and handles both when both are set.
	 */
	public void close() throws IOException
    {
    	if (genericEntryOutputStream != null)
    	{    		
    		genericEntryOutputStream.flush();
    		genericEntryOutputStream.close();
    	}
    	if (outputStream != null)
    	{
        	outputStream.flush();
        	FileUtils.closeResource(outputStream);
    	}
    }

    public void flush() throws IOException {
    	if (genericEntryOutputStream != null)
    	{    		
    		genericEntryOutputStream.flush();
    	}
    	if (outputStream != null)
    	{
        	outputStream.flush();
    	}
    }
	/**
	 * Throws IOException when there is no wrapped stream to forward to.
	 */
	public boolean write(T sequence) throws IOException
    {
    	if (genericEntryOutputStream != null)
    	{
			return genericEntryOutputStream.write(sequence);
    	}
    	else throw new IOException("Invalid Output Stream!");
    }
	
	/**
	 * A null string is ignored; text is encoded with the platform default charset.
	 */
	protected void writeToOutputStream(String s) throws IOException
	{
		if (outputStream == null) throw new IOException("OutputStream is null");
		if (s != null)	
		{
			outputStream.write(s.getBytes());
		}
	}
}
