package at.ixdavan.genome.genesis.web.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sets Content-Encoding to gzip and wraps the response when the client's Accept-Encoding mentions
 * gzip. Every other request passes through unchanged.
 */
public final class GenesisGZipFilter implements Filter {

  // ----------------------------------------------------- Instance Variables


  /**
   * The filter configuration object we are associated with.  If this value
   * is null, this filter instance is not currently configured.
   */
  private FilterConfig filterConfig = null;


  // --------------------------------------------------------- Public Methods


  /**
   * Take this filter out of service.
   */
  public void destroy() {

    

  }


  /**
   * Time the processing that is performed by all subsequent filters in the
   * current filter stack, including the ultimately invoked servlet.
   * @param request The servlet request we are processing
   * @param response The servlet response we are creating
   * @param chain The filter chain we are processing
   *
   * @exception IOException if an input/output error occurs
   * @exception ServletException if a servlet error occurs
   */
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {

    
    System.out.println("------------------doFilter called");
    
    // Until init() has stored a non-null config, the request is dropped. The chain is never
    // invoked, so no servlet runs and the response stays empty.
    if (filterConfig == null) {
    	System.out.println("--------------------filterConfig null!!!!!!!!!!");
      return;
    }
    
    boolean gzipSupportedByClient 	= false;
    
    String allowedEncoding 			= ((HttpServletRequest)request).getHeader("Accept-Encoding");
    
    // This is a plain substring test, so any header containing "gzip" counts. The header is added
    // before the chain runs, so it is in place before any body is written.
    if (allowedEncoding != null && allowedEncoding.indexOf("gzip") != -1) {      
    	gzipSupportedByClient 		= true;
    	((HttpServletResponse)response).addHeader("Content-Encoding","gzip");
    }
    
    //if gzip is not supported by client we don't zip...
    System.out.println("JO -> [GenesisGZipFilter] start filtering...");
    // The measured time covers the rest of the chain and, for gzip requests, the closing of the
    // wrapper's stream.
    long time = System.currentTimeMillis();

    // The wrapper's stream is closed only after the whole chain has returned. If the chain throws,
    // the close is skipped.
    if (gzipSupportedByClient) {   
    	System.out.println("JO -> [GenesisGZipFilter] zipping supported, so we zip the Response.");
      // Wrap the response object that was passed in with the response object
      // that zips the output
      ResponseWrapper myWrappedResp = new ResponseWrapper(response);
      
      // Invoke the rest of the chain with our wrapped response object
      chain.doFilter(request, myWrappedResp);
     
      //close the output stream of the ResponseWrapper
      myWrappedResp.getOutputStream().close();
    } else {
    	System.out.println("JO -> [GenesisGZipFilter] no zipping supported.");
    	chain.doFilter(request, response);
    }
    System.out.println("JO -> [GenesisGZipFilter] finished.");
    System.out.println("JO -> [GenesisGZipFilter] whole filtering process took "+(System.currentTimeMillis()-time)+" ms.");

  }


  /**
   * Place this filter into service.
   *
   * @param filterConfig The filter configuration object
   */
  public void init(FilterConfig filterConfig) {
	  System.out.println("-----------------GenesisGZipFilter init()");
    // doFilter treats a non-null config as "in service".
    this.filterConfig = filterConfig;
  }


  /**
   * Render a String representation of this object.
   */
  public String toString() {

    if (filterConfig == null)
      return ("GenesisGZipFilter");
    StringBuffer sb = new StringBuffer("GenesisGZipFilter(");
    sb.append(filterConfig);
    sb.append(")");
    return (sb.toString());

  }


}
