package server.Management.util;

import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends a plain text mail to a user, over the mail relay and from the sender named in the
 * user management's config file (ServerConstants.CONFIG_FILE, on the class path).
 */
public class MailManager
{
    private static final Log logger_ = LogFactory.getLog(MailManager.class);

    private MailManager()
    {
    }

    /**
     * @return true if the mail was handed to the relay
     */
    public static boolean send(String to, String message)
    {
        try
        {
            Properties config = new Properties();
            // The config file is read again on every send.
            InputStream in = MailManager.class.getResourceAsStream("/" + ServerConstants.CONFIG_FILE);
            if (in == null)
            {
                logger_.fatal("could not send Mail: " + ServerConstants.CONFIG_FILE + " not found");
                return false;
            }
            try
            {
                config.load(in);
            }
            finally
            {
                // The stream is closed even when loading fails.
                in.close();
            }
            Properties props = new Properties();
            // A missing relay property makes put throw a NullPointerException, because Properties
            // rejects null values. The mail then ends as false.
            props.put("mail.smtp.host", config.getProperty(ServerConstants.MAIL_RELAY));
            Session session = Session.getInstance(props, null);
            Message msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(config.getProperty(ServerConstants.MAIL_FROM)));
            // to may hold several comma-separated addresses. Passing false selects lax parsing
            // instead of strict RFC 822 checking.
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
            msg.setText(message);
            msg.setSentDate(new Date());
            Transport.send(msg);
            return true;
        }
        catch (Exception ex)
        {
            logger_.fatal("could not send Mail: " + ex);
            return false;
        }
    }
}
