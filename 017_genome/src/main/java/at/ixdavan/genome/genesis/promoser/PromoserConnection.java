/*
 * Submits a PromoSer job over SOAP and downloads the result over HTTP. A caller first uses
 * promoSerSOAPPortSubmitJob, which gets a stub from PromoSerSOAPLocator, sends five named
 * parameters and returns the result URL from the server. fetchPromoserResult then copies that URL
 * line by line into a local file. Both report through the GenesisLog given at construction, while
 * getPromoSerSOAPPortHelp prints the service's help text to standard output.
 */
package at.ixdavan.genome.genesis.promoser;

import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisLog;
import at.ixdavan.genome.util.http.HttpTimeoutHandler;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.xml.rpc.ServiceException;

public class PromoserConnection {
	
	/**
	 * Used by the submit and fetch methods only; the help method writes to System.out and
	 * System.err instead.
	 */
	private GenesisLog log;
	
  public PromoserConnection(GenesisLog log) {
    this.log = log;
  }

  public void getPromoSerSOAPPortHelp() throws Exception {
    PromoSerPromoSerSOAPBindingStub binding = null;
    try {
      binding = (PromoSerPromoSerSOAPBindingStub)
                        new PromoSerSOAPLocator().getPromoSerPromoSerSOAPPort();
    }
    catch (ServiceException jre) {
      if(jre.getLinkedCause()!=null)
        jre.getLinkedCause().printStackTrace();
      System.err.println("JAX-RPC ServiceException caught: " + jre);
    }

    // Time out after five minutes
    binding.setTimeout(300000);
    // Test operation
    String value = null;
     value = binding.help();
    System.out.println(value);
  }

  /**
   * Returns null when the locator throws ServiceException; failures raised by submit_job itself
   * propagate to the caller.
   */
  public String promoSerSOAPPortSubmitJob(String accession, String from, String to,
      String support, String quality) throws Exception {
    String result = null;
    PromoSerPromoSerSOAPBindingStub binding;
    
    log.info("Establishing connection ...");
    long startTime = System.currentTimeMillis();
    
    try {
      binding = (PromoSerPromoSerSOAPBindingStub)
                        new PromoSerSOAPLocator().getPromoSerPromoSerSOAPPort();
      
    }
    catch (ServiceException jre) {
      if(jre.getLinkedCause()!=null)
        jre.getLinkedCause().printStackTrace();
      log.error("JAX-RPC ServiceException caught: " + jre);
      return result;
    }

    // This time spans only obtaining the stub from the locator.
    log.info("Connection established in " + (System.currentTimeMillis() - startTime) + " ms");
    // Time out after five minutes
    binding.setTimeout(300000);
    
    // Each value gets its parameter name as prefix, so from "-500" is sent as "from=-500".
    accession = "acc=" + accession;
    from = "from=" + from;
    to = "to=" + to;
    support = "supp=" + support;
    quality = "qual=" + quality;
    
    startTime = System.currentTimeMillis();
    log.info("Submitting job ...");
    // The seven trailing arguments are all sent as empty strings.
    result = binding.submit_job(accession, from, to, support, quality, new String(),
    		new String(), new String(), new String(), new String(), new String(), new String());
    
    log.info("Result URL (" + result + ") retrieved in " + GeneralUtils.getTime(startTime));
      
    return result;
  }
  
  /**
   * Opens a connection to the PromoSer result URL given by <code>urlString</code>
   * and writes it to <code>filePath</code>.
   * @param urlString the URL Servlet URL
   * @param filePath the filesystem file to write it
   * @return whether retrieval and saving to file was performed successfully
   */
  public boolean fetchPromoserResult(String urlString, String filePath) {
	  // Any exception in this block, such as a malformed URL or a read or write error, is logged
	  // and turns the result into false.
	  try {
		  // The URL is built with an HttpTimeoutHandler given 300000, the same five-minute figure
		  // set on the SOAP stub.
		  URL url = new URL(null, urlString, new HttpTimeoutHandler(300000));

					log.info("Opening connection to " + urlString + " ...");
					long startTime = System.currentTimeMillis();

					URLConnection urlConnection = url.openConnection();
					HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
					log.info("Connected to [" + urlString + "]");

					// A failure here is logged and the download goes on.
					try {
						httpConnection.setDoInput(true);
					} catch (Exception pe) {
						log.error(">>ProtocolException<<");
						pe.printStackTrace();
					}

					log.info("Connection established in " + (System.currentTimeMillis() - startTime) + " ms");

					// turn off caching
					httpConnection.setUseCaches(false);

					log.info("Getting input stream");
					startTime = System.currentTimeMillis();

					BufferedReader in = new BufferedReader(
							new InputStreamReader(httpConnection.getInputStream()));

					log.info("Got input stream in " + (System.currentTimeMillis() - startTime) + " ms");
					log.info("Reading results ...");

					startTime = System.currentTimeMillis();

					// copy the response line by line into the file
					String buffer = in.readLine();
					
					// Counts the characters of each line without the newline added on write, so
					// the logged size is in characters.
					int bytes = 0;

					FileOutputStream out = new FileOutputStream(filePath);

					while (buffer != null) {
						bytes += buffer.length();
						
						// Every line is written with "\n" in the default charset, so the server's
						// own line endings are not kept.
						out.write((buffer + "\n").getBytes());
						
						buffer = in.readLine();
					}

					in.close();
					out.flush();
					out.close();
					
					// With '.' as grouping separator every three digits, 1234567 is logged as
					// 1.234.567.
					DecimalFormat format = new DecimalFormat();
					format.setGroupingSize(3);
					DecimalFormatSymbols symbols = new DecimalFormatSymbols();
					symbols.setGroupingSeparator('.');
					format.setDecimalFormatSymbols(symbols);
					
					// Characters divided by elapsed seconds: 50000 characters in 2000 ms give
					// 25000. With zero elapsed ms the quotient is infinite, Math.round gives
					// Long.MAX_VALUE and the int cast turns it into -1.
					int bytePerSeconds = (int)Math.round((double)bytes / ((double)(System.currentTimeMillis() - startTime) / 1000d));
					log.info("Results fetched in " + GeneralUtils.getTime(startTime) + 
							" (" + format.format(bytes) + " Bytes, " + format.format(bytePerSeconds) + " Bytes/s)");

					// Logged after the file has already been written and closed.
					log.info("Writing result to " + filePath);
      
    }
    catch (Exception ex) {
      log.error(ex);
      
      return false;
    }
    
    return true;
  }
}
