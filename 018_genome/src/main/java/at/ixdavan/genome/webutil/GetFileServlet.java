/*
 * Serves a stored file as a download: the FileTable request parameter chooses between a staining
 * protocol and an array block CSV, the ID parameter names the record, and the record is fetched
 * through the ArrayblockSectionStainingService session bean. The bytes found are written to the
 * response with a content type looked up from the stored file name and an attachment disposition.
 * Lookup failures are only logged, and when no bytes are found the response gets no body.
 */
package at.ixdavan.genome.webutil;

import at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingService;
import at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.io.IOException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class GetFileServlet get the file from the database and creates an
 * servletoutputstream so that the user can download the file
 */
public class GetFileServlet extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html; charset=iso-8859-15";

    /**
     * Empty construcotr of class GetFileServlet
     */
    public GetFileServlet() {
        super();
    }

    /**
     * Destroys the GetFileServlet
     */
    public void destroy() {
    }

    /**
     * Initializes the GetFileServlet
     *
     * @throws ServletException
     */
    public void init() throws ServletException {
    }

    /**
     * gets the file from the database and makes a servletoutputstream
     *
     * @param request  the request carrying the FileTable and ID parameters
     * @param response the response the file is written to
     *
     * @throws ServletException
     * @throws IOException
     */
    public void doGet(HttpServletRequest request,
        HttpServletResponse response) throws ServletException,
        IOException {
        Log log = LogFactory.getLog(this.getClass());
        log.debug("inside: GetFileServlet:doGet()");

        //initialize remote interface to service session bean
        ArrayblockSectionStainingService serviceSB_ = null;

        try {
            // Obtains a fresh session bean from its home interface on every request; naming and
            // creation failures are caught and logged.
            serviceSB_ = ArrayblockSectionStainingServiceUtil.getHome().create();
        } catch (NamingException nex) {
            log.debug("NamingException thrown");
            log.error(nex);
        } catch (CreateException cex) {
            log.debug("CreateException thrown");
            log.error(cex);
        }

        if (serviceSB_ == null) {
            log.debug("failed to get EJB");
            log.error(
                "No Connection to jboss (Unable to get ArrayblockSectionStainigService )");
        }

        log.debug("got EJB : Success");

        byte[] file_ = null;
        String filename_ = null;

        String fileTable = request.getParameter("FileTable");
        // Both parameters are read as strings; ID is turned into a Long only inside each branch's
        // try block.
        String id_ = request.getParameter("ID");

        // The table name is matched ignoring case, so Staining and staining both select this
        // branch.
        if (fileTable.equalsIgnoreCase("Staining")) {
            StainingVO stainingvo = null;
            log.debug("StainingID is: " + id_);

            // A non-numeric ID makes new Long throw NumberFormatException, which the generic catch
            // logs, leaving stainingvo null so nothing is sent.
            try {
                stainingvo = serviceSB_.findStainingById(new Long(id_), "");
            } catch (TmaGlobalException tmaex) {
                log.debug("TmaGlobalException thrown");
                log.error(tmaex);
            } catch (Exception ex) {
                log.debug("Exception thrown");
                log.error(ex);
            }

            if (stainingvo != null) {
                if ((stainingvo.getStainingprotocol() != null) &&
                        (stainingvo.getStainingprotocol().length != 0) &&
                        (stainingvo.getProtocolfilename() != null)) {
                }

                file_ = stainingvo.getStainingprotocol();
                filename_ = stainingvo.getProtocolfilename();
            }
        }

        // This is a separate if rather than else-if, but since a value equals at most one of the
        // two names, at most one branch fills file_.
        if (fileTable.equalsIgnoreCase("Arrayblock")) {
            ArrayblockVO arrayblockvo = null;
            log.debug("ArrayblockID is: " + id_);

            try {
                arrayblockvo = serviceSB_.findArrayblockById(new Long(id_), "");
            } catch (TmaGlobalException tmaex) {
                log.debug("TmaGlobalException thrown");
                log.error(tmaex);
            } catch (Exception ex) {
                log.debug("Exception thrown");
                log.error(ex);
            }

            if (arrayblockvo != null) {
                // The CSV is used only when it is non-empty and has a file name; otherwise file_
                // stays null and no download is written.
                if ((arrayblockvo.getCsv() != null) &&
                        (arrayblockvo.getCsv().length != 0) &&
                        (arrayblockvo.getCsvfilename() != null)) {
                    file_ = arrayblockvo.getCsv();
                    filename_ = arrayblockvo.getCsvfilename();
                }
            }
        }

        if (file_ != null) {
            // The MIME type comes from the servlet context's mapping for the file name's
            // extension.
            response.setContentType(
                this.getServletContext().getMimeType(filename_) +
                ";filename=\"" + filename_ + "\";");
            // The attachment disposition asks the browser to save the bytes under the stored file
            // name instead of showing them.
            response.setHeader("Content-Disposition",
                "attachment;filename=\"" + filename_ + "\";");

            ServletOutputStream out = response.getOutputStream();
            out.write(file_);
            out.flush();
            out.close();
        } else {
            log.debug("No file exsits");
        }
    }
}
