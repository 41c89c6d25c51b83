/*
 * Streams an image stored in the database to the client: the ImageTable parameter picks a small
 * image, donor image or section image, and ImageID names the record fetched through the
 * ImageService session bean. Small images are always sent as JPEG for inline display, while donor
 * and section images are sent as attachments typed by their stored file name. An ImageTable
 * matching none of the three names, compared case-sensitively, produces no output.
 */
package at.ixdavan.genome.webutil;

import at.ixdavan.genome.tma.ejb.service.ImageService;
import at.ixdavan.genome.tma.ejb.service.ImageServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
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
 * class GetImageServlet
 *
 * Servlet to enable display of different types of images in JSPs
 */
public class GetImageServlet extends HttpServlet {
    /**
     * Used as the fixed content type of every small image response.
     */
    private static final String CONTENT_TYPE_JPEG = "image/jpeg";
    private static final String CONTENT_TYPE_TIF = "image/tif";

    /**
     * Constructor of GetImageServlet
     */
    public GetImageServlet() {
        super();
    }

    /**
     * destroy
     */
    public void destroy() {
    }

    /**
     * init
     *
     * init the Servlet
     */
    public void init() throws ServletException {
    }

    /**
     * doGet
     *
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     *
     * @throws ServletException
     * @throws IOException
     */
    public void doGet(HttpServletRequest request,
        HttpServletResponse response) throws ServletException,
        IOException {
        String imageID_ = request.getParameter("ImageID");
        String imageTable = request.getParameter("ImageTable");

        // A missing ImageID becomes the empty string, which new Long rejects with
        // NumberFormatException in each branch.
        if (imageID_ == null) {
            imageID_ = "";
        }

        //Instantiate and initialise logging system
        Log log = LogFactory.getLog(this.getClass());
        log.debug("inside: GetDonorImageServlet:doGet()");

        //initialize remote interface to service session bean
        ImageService imageSB_ = null;

        try {
            // A new session bean is created from its home on each request; lookup or creation
            // failures are logged only.
            imageSB_ = ImageServiceUtil.getHome().create();
        } catch (NamingException nex) {
            log.debug("NamingException thrown");
            log.error(nex);
        } catch (CreateException cex) {
            log.debug("CreateException thrown");
            log.error(cex);
        }

        if (imageSB_ == null) {
            log.debug("failed to get EJB");
            log.error("No Connection to jboss (Unable to get DonorSB)");
        }

        log.debug("got EJB : Success");

        if (imageTable.equals("Smallimage")) {
            // Starts with an empty value object so that, if the lookup throws, the code below
            // still has an object to read and writes an empty body.
            SmallimageVO samllimagevo_ = new SmallimageVO();

            try {
                samllimagevo_ = imageSB_.findSmallimageById(new Long(imageID_),
                        "");
            } catch (TmaGlobalException tmaex) {
                log.debug("TmaGlobalException thrown");
                log.error(tmaex);
            } catch (Exception ex) {
                // Also reached for a NumberFormatException from an empty or non-numeric ImageID.
                log.debug("Exception thrown");
                log.error(ex);
            }

            response.setContentType(CONTENT_TYPE_JPEG);

            ServletOutputStream out = response.getOutputStream();

            // Only a non-empty image is written, but the stream is still flushed and closed, so an
            // absent image yields a JPEG response with no bytes.
            if ((samllimagevo_.getImage() != null) &&
                    (samllimagevo_.getImage().length != 0)) {
                out.write(samllimagevo_.getImage());
            }

            out.flush();
            out.close();
        } else if (imageTable.equals("Donorimage")) {
            DonorimageVO donImgVO_ = new DonorimageVO();

            try {
                // Only TmaGlobalException is caught here, so a NumberFormatException from a bad
                // ImageID leaves doGet, unlike in the small image branch.
                donImgVO_ = imageSB_.findDonorimageById(new Long(imageID_), "");
            } catch (TmaGlobalException tmaex) {
                log.debug("TmaGlobalException thrown");
                log.error(tmaex);
            }

            // A null result is replaced by an empty value object so the name and image getters
            // below can be called.
            if (donImgVO_ == null) {
                donImgVO_ = new DonorimageVO();
            }

            // The MIME type is looked up from the stored image name's extension through the
            // servlet context.
            response.setContentType(this.getServletContext().getMimeType(donImgVO_.getImagename()) +
                ";filename=\"" + donImgVO_.getImagename() + "\";");
            response.setHeader("Content-Disposition",
                "attachment;filename=\"" + donImgVO_.getImagename() + "\";");

            ServletOutputStream out = response.getOutputStream();
            // Headers are set even when there are no image bytes, so the client may receive an
            // empty attachment.
            if (donImgVO_.getImage() != null) {
                out.write(donImgVO_.getImage());
            }
            out.flush();
            out.close();
        } else if (imageTable.equals("Sectionimage")) {
            // Mirrors the donor image branch: same exception handling, null replacement and
            // attachment headers, using the section image service call.
            SectionimageVO secImgVO_ = new SectionimageVO();

            try {
                secImgVO_ = imageSB_.findSectionimageById(new Long(imageID_), "");
            } catch (TmaGlobalException tmaex) {
                log.debug("TmaGlobalException thrown");
                log.error(tmaex);
            }

            if (secImgVO_ == null) {
                secImgVO_ = new SectionimageVO();
            }

            response.setContentType(this.getServletContext().getMimeType(secImgVO_.getImagename()) +
                ";filename=\"" + secImgVO_.getImagename() + "\";");
            response.setHeader("Content-Disposition",
                "attachment;filename=\"" + secImgVO_.getImagename() + "\";");

            ServletOutputStream out = response.getOutputStream();
            if (secImgVO_.getImage() != null) {
                out.write(secImgVO_.getImage());
            }
            out.flush();
            out.close();
        }
    }
}
