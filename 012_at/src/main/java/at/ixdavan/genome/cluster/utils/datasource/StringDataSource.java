package at.ixdavan.genome.cluster.utils.datasource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * A read-only data source holding a text, e.g. to send a string as a cluster job input file.
 */
public class StringDataSource implements DataSource {

	private String content_ = null;

	public StringDataSource(String content) {
		content_ = content;
	}

	public String getContentType() {
		return "text/plain";
	}

	public InputStream getInputStream() throws IOException {
		// Encoded with the platform's default charset. Null content reads as an empty stream.
		return new ByteArrayInputStream(content_ == null ? new byte[0] : content_.getBytes());
	}

	public String getName() {
		// Every instance has this same name, whatever its content.
		return "string";
	}

	public OutputStream getOutputStream() throws IOException {
		throw new IOException("StringDataSource is read-only");
	}
}
