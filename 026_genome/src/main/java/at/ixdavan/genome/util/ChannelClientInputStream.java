package at.ixdavan.genome.util;

import com.sshtools.j2ssh.session.SessionChannelClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Collects the output of a command run in an SSH session channel: everything the command writes
 * until the channel closes, or until no more output has come for the timeout.
 */
public class ChannelClientInputStream {

    private SessionChannelClient session;

    private int timeout;

    /**
     * @param session the session the command runs in
     * @param timeout milliseconds to wait for more output
     */
    public ChannelClientInputStream(SessionChannelClient session, int timeout) {
        this.session = session;
        this.timeout = timeout;
    }

    /**
     * The output of the command so far; waits for more until the channel is closed or none came
     * for the timeout.
     */
    public byte[] getAllDataFromBuffers() throws IOException {
        InputStream in = session.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The timeout counts from the last chunk received, not from the start, so a command that
        // keeps writing is not cut off.
        long lastData = System.currentTimeMillis();
        while (true) {
            // Polls available() instead of blocking in read(), so the loop can notice a closed
            // channel or the timeout.
            int available = in.available();
            if (available > 0) {
                // Reads no more than is available, so this read does not wait for more input.
                int read = in.read(buffer, 0, Math.min(buffer.length, available));
                if (read < 0) {
                    break;
                }
                data.write(buffer, 0, read);
                lastData = System.currentTimeMillis();
            } else if (session.isClosed() || System.currentTimeMillis() - lastData > timeout) {
                break;
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    // An interrupt ends collection and returns what has been gathered so far.
                    break;
                }
            }
        }
        return data.toByteArray();
    }
}
