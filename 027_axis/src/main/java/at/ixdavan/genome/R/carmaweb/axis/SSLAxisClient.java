/*
 * Lets the web-service client use a trust store shipped on the classpath. Each constructor first
 * runs the parent setup, which applies the properties and proxy settings, then copies that
 * resource to a temporary file and points the JVM-wide javax.net.ssl.trustStore property at it.
 */
package at.ixdavan.genome.R.carmaweb.axis;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

@SuppressWarnings("unused")
public class SSLAxisClient extends AxisClient{
    /**
     * Hides the parent's stored instance, so both getInstance methods here replace this field on
     * every call.
     */
    private static SSLAxisClient client = null;

    public static AxisClient getInstance() {
        client = new SSLAxisClient();
        return client;
    }
    
    private void writeTrustStoreToTempFile(){
        try{
            InputStream in = this.getClass().getClassLoader().getResourceAsStream("GenomeCA.clientTrust");
            File tempFile = File.createTempFile("carmaweb", "GenomeCA.trust");
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile));
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            int counter = 0;
            // Copies in chunks of up to 8192 bytes until read returns -1, writing only the bytes
            // actually read.
            while ((bytesRead = in.read(buffer,0,8192)) != -1) {
                counter++;
                out.write(buffer,0,bytesRead);
            }
            out.close();
            System.setProperty("javax.net.ssl.trustStore", tempFile.getAbsolutePath());
            // The copy stays on disk until the JVM exits normally.
            tempFile.deleteOnExit();
        }catch (Exception e){
        }
    }

    /**
     * Creates a new instance of SSLAxisClient and stores it as the current instance.
     * @param properties Properties of the AxisClient to apply.
     * @return AxisClient object with properties set and ready to use.
     */
    public static AxisClient getInstance(Properties properties) {
        client = new SSLAxisClient(properties);
        return client;
    }
    
    public SSLAxisClient(){
        super();
        writeTrustStoreToTempFile();
    }
    public SSLAxisClient(Properties props){
        super(props);
        writeTrustStoreToTempFile();
    }
}
