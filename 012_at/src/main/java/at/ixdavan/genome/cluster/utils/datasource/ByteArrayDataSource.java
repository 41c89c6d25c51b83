package at.ixdavan.genome.cluster.utils.datasource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * A read-only, named data source holding bytes, e.g. the standard input, output or error of a
 * cluster job.
 */
public class ByteArrayDataSource implements DataSource {

	private String name_ = null;
	private byte[] data_ = null;

	/**
	 * The array itself is kept, not copied, so later changes to it show in later reads.
	 */
	public ByteArrayDataSource(String name, byte[] data) {
		name_ = name;
		data_ = data;
	}

	public String getContentType() {
		return "application/octet-stream";
	}

	public InputStream getInputStream() throws IOException {
		// Every call returns a fresh stream from the start. Null data reads as an empty stream.
		return new ByteArrayInputStream(data_ == null ? new byte[0] : data_);
	}

	public String getName() {
		return name_;
	}

	public OutputStream getOutputStream() throws IOException {
		// This source can only be read.
		throw new IOException("ByteArrayDataSource is read-only");
	}
}
