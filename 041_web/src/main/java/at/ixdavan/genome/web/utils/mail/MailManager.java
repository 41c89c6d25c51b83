/*
 * Builds and sends the account-activation mail over SMTP. send assembles a plain-text body from
 * fixed wording plus the username, the decrypted password, the validity range and the application
 * name. It then reads the SMTP host, sender and subject from the shared ConfigLoader properties
 * and hands the message to JavaMail. config_ is filled only by the constructor, so an instance
 * must exist before the static send is called; otherwise the null config fails inside the try and
 * is only logged.
 */
package at.ixdavan.genome.web.utils.mail;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.web.utils.ConfigLoader;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Category;

public class MailManager{

    private static ConfigLoader config_;
    static Category logger_ =
        Category.getInstance(MailManager.class.getName());

    public MailManager(){
        config_ = ConfigLoader.getInstance();
    }


    public static void send(String to,String username, String password,String beginDate,String expireDate,String application){
        String start = "Please keep this email for your records.\n";
        start = new StringBuffer().append(start).append("Please do not forget your password as it has been encrypted in our database and we cannot retrieve it for you. However, should you forget your password you can request a new one which will be activated in the same way as this account.\n").toString();
        start = new StringBuffer().append(start).append("Thank you for registering.\n").toString();

        String act = "Your account is now activated\n\nYour account information for the genome usermanagement system is as follows:\n\n";
        String applicationname = new StringBuffer().append("You account was enabled in application: ").append(application).append("\n").toString();
        String userstr = new StringBuffer().append("username: ").append(username).append("\n").toString();
        // The password arrives encrypted and is decrypted with the newest cookie encrypter for
        // "UserManagement", so the mail carries it in readable form.
        DesEncrypter cookieEncrypter = SecurityFactory.getInstance().getNewestCookieEncrypter("UserManagement");
        String passwordstr = new StringBuffer().append("password: ").append(cookieEncrypter.decrypt(password)).append("\n\n").toString();
        String dates = new StringBuffer().append("account is valid from : ").append(beginDate).append(" to ").append(expireDate).append("\n\n").toString();

        String message = new StringBuffer().append(start).append(act).append(applicationname).append(userstr).append(passwordstr).append(dates).toString();

    try{
            // System.getProperties() is the JVM-wide property set, so the SMTP host put here stays
            // visible to the whole process; getDefaultInstance reuses the session built by its
            // first call.
            Properties props = System.getProperties();
            // Setup mail server
            props.put("mail.smtp.host", config_.getProperties().getProperty("smtp_server"));
            logger_.info(new StringBuffer().append("will send mail over ").append(config_.getProperties().getProperty("smtp_server")).toString());
            // Get a mail session
            Session session = Session.getDefaultInstance(props, null);
            // Define a new mail message
            Message msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(config_.getProperties().getProperty("from")));
            // Non-strict parsing accepts a comma-separated list of recipients.
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
            msg.setSubject(config_.getProperties().getProperty("subject"));
            msg.setText(message);
            msg.setHeader("X-Mailer", "Email");
            msg.setSentDate(new Date());
            // send the thing off
            Transport.send(msg);
            logger_.info("Message sent OK.");
        }catch (Exception ex) {
            logger_.fatal(new StringBuffer().append("could not send Mail: ").append(ex.toString()).toString());
        }
    }


    public static void main(String[] args){
        MailManager m = new MailManager();
        m.send("testuser@mail.example","testuser","password","1.1.2000","1.1.2005","mars");
    }

}
