package at.ixdavan.genome.cluster.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.InflaterInputStream;

import javax.activation.DataHandler;

/**
 * Unpacks zlib-compressed content (as sent for large cluster files) into temporary files.
 */
public class ZIPCompressor {

	/**
	 * Writes the uncompressed content of the data handler into a new temporary file.
	 *
	 * @param data_handle   compressed content
	 * @param tempfile_seed prefix of the temporary file name
	 * @return the temporary file (deleted on exit)
	 */
	public File getUnCompressedFileFromCompressedDataHandle(DataHandler data_handle, String tempfile_seed)
			throws IOException {
		String prefix = tempfile_seed == null ? "uncompressed" : tempfile_seed;
		while (prefix.length() < 3) {
			prefix = prefix + "_";
		}
		File temp_file = File.createTempFile(prefix, null);
		temp_file.deleteOnExit();
		InputStream input_stream = new InflaterInputStream(data_handle.getInputStream());
		OutputStream output_stream = new BufferedOutputStream(new FileOutputStream(temp_file));
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = input_stream.read(buffer)) > 0) {
				output_stream.write(buffer, 0, len);
			}
		} finally {
			input_stream.close();
			output_stream.close();
		}
		return temp_file;
	}
}
