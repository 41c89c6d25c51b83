/*
 * Presents one RandomDataStream, built once from a byte count and a text flag, through the
 * DataSource interface so a DataHandler can read it.
 */
package at.ixdavan.genome.clusterclient.test.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Datasource to generate a random input stream.
 *  
 */
public class RandomStreamDataSource implements DataSource {

	protected RandomDataStream stream;
	
	public RandomStreamDataSource(long bytes, boolean text){
		stream = new RandomDataStream(bytes, text);
	}
	
	public String getContentType() {
		return "";
	}

	/**
	 * Returns the same stream object on every call, so all readers share its position.
	 */
	public InputStream getInputStream() throws IOException {
		return stream;
	}

	public String getName() {
		return "RandomData";
	}

	public OutputStream getOutputStream() throws IOException {
		return null;
	}

}
