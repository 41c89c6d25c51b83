package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The Util (business delegate) class for SectionReportServiceUtil EJB.<p>
 *
 * <p>Description:
 * This class is needed by the UI layer (in our case the Servlet) to look up and create
 * a SessionReportBeanObject in the ejb tier.<p>
 * </p>
 */

public class SectionReportServiceUtil {
  /**
   * Static, so one cached home serves every caller in the class loader. A failed lookup leaves it
   * null, and the next call retries.
   */
  private static SectionReportServiceLocalHome cachedLocalHome = null;
  private static SectionReportServiceHome cachedRemoteHome = null;

  /**
   * Get's the remote home <code>SectionReportService</code> object
   * @return   Remote Home interface.
   * @exception  NamingException Naming problem while looking up
   */
  public static SectionReportServiceHome getHome(Hashtable environment)
      throws NamingException {

    InitialContext initial = new InitialContext(environment);

    try {
      Object objref = initial.lookup("at.ixdavan.genome.tma.ejb.report/SectionReportService/Home");
      // A remote home must be narrowed rather than cast. The Class object is loaded once and then
      // reused.
      return (SectionReportServiceHome) PortableRemoteObject.narrow(objref, sectionReportServiceHomeClass == null? (sectionReportServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.report.SectionReportServiceHome")): sectionReportServiceHomeClass);
    } finally {
      // Closed in finally so the context is released even when the lookup or narrow fails.
      initial.close();
    }
  }
  /**
   * Get's the home <code>SectionReportService</code> object
   * @return   Home interface.
   * @exception  NamingException Naming problem while looking up
   */
  public static SectionReportServiceHome getHome() throws NamingException {
    if (cachedRemoteHome == null) {
      InitialContext initial = new InitialContext();
      try {
        Object objref = initial.lookup("at.ixdavan.genome.tma.ejb.report/SectionReportService/Home");
        cachedRemoteHome = (SectionReportServiceHome)
                            PortableRemoteObject.narrow(objref,
                                                        sectionReportServiceHomeClass == null ? ( sectionReportServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.report.SectionReportServiceHome")) : sectionReportServiceHomeClass);
      } finally {
        initial.close();
      }
    }

    return cachedRemoteHome;
  }


  /**
   * Get's the localhome <code>SessionReportEJB</code> object
   * @return   Local Home interface.
   * @exception  NamingException Naming problem while looking up
   */
  public static SectionReportServiceLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null) {
      InitialContext ctx = new InitialContext();
      try{
        // A local home is a plain Java reference, so a direct cast is enough.
        cachedLocalHome = (SectionReportServiceLocalHome) ctx.lookup("at.ixdavan.genome.tma.ejb.report/SectionReportService/LocalHome");
      } finally {
        ctx.close();
      }
    }
    return cachedLocalHome;
  }


  static Class sectionReportServiceHomeClass;

  /**
   * Turns the checked ClassNotFoundException into an Error, so the lookups need not declare it.
   */
  static Class classForName(String sectionReportServiceHome) {
    try {
      return Class.forName(sectionReportServiceHome);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }





}
