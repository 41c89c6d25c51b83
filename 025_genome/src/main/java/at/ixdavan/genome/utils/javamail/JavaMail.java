/*
 * Builds one SMTP mail with the JavaMail API and sends it. The constructors chain from the bcc
 * form through the cc form to the base form, each parsing its address strings into InternetAddress
 * objects; the base form also sets port 25 and no authenticator. The optional setters for
 * attachments, authenticator and port must be called before sendMessage, which reads them only at
 * send time. sendMessage prints a summary to stdout, writes host and port into the system
 * properties, and builds a multipart message with the text first and then the attachments.
 * Failures in the base constructor and rejected sends are stored, not thrown, and are read back
 * through getException.
 */
package at.ixdavan.genome.utils.javamail;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * This java class allows you to send mails. It supports:
 * - to, cc, bcc
 * - attachments
 */

public class JavaMail {
	public static final String NO_SERVER_ADDRESS = "No server-address provided!";
	public static final String NO_FROM_ADDRESS = "No from-address provided!";
	public static final String NO_TO_ADDRESS = "No to-address provided!";

	String server;
	InternetAddress fromAddress;
	InternetAddress[] toAddresses;
	InternetAddress[] ccAddresses;
	InternetAddress[] bccAddresses;
	MimeBodyPart[] attachments;
	Authenticator authentication;
	int port;
	/**
	 * Last failure recorded by the base constructor or by sendMessage; only setException writes
	 * it, so a later successful send leaves an earlier exception in place.
	 */
	private Exception e;

	/**
	 * A null bcc leaves bccAddresses null, which sendMessage treats as no Bcc; a bad cc or bcc
	 * address throws AddressException here, unlike the addresses parsed in the base constructor.
	 */
	public JavaMail(String server, String from, String[] to, String[] cc, String[] bcc) throws NullPointerException, AddressException {
		this(server, from, to, cc);

		if (bcc != null) {
			this.bccAddresses = new InternetAddress[bcc.length];
			for (int idx = 0; idx < bcc.length; idx++) {
				bccAddresses[idx] = new InternetAddress(bcc[idx]);
			}
		}
	}

	public JavaMail(String server, String from, String[] to, String[] cc) throws NullPointerException, AddressException {
		this(server, from, to);

		if (cc != null) {
			this.ccAddresses = new InternetAddress[cc.length];
			for (int idx = 0; idx < cc.length; idx++) {
				ccAddresses[idx] = new InternetAddress(cc[idx]);
			}
		}
	}

	/**
	 * The catch turns any failure into a stored exception, so the object is still built. Examples
	 * are a null to array (NullPointerException) or a bad from address; in that case the later
	 * fields stay unset and port stays 0. Callers should check getException after construction.
	 */
	public JavaMail(String server, String from, String[] to) throws NullPointerException, AddressException {
		try {
			this.server = server;
			this.fromAddress = new InternetAddress(from);
			this.toAddresses = new InternetAddress[to.length];

			for (int idx = 0; idx < to.length; idx++) {
				toAddresses[idx] = new InternetAddress(to[idx]);
			}
			port = 25; // default-port!
			authentication = null;
		} catch (Exception e) {
			setException(e);
		}
	}

	public Exception getException() {
		return this.e;
	}

	public static void main(String args[]) {
		try {
			// this is an example how to use javaMail
			// replace with your data!
			String server = "mail.example";
			String from = "Sender <sender@mail.example>";
			String fromAddress = "sender@mail.example";
			String[] to = new String[] { "sender@mail.example" };
			String subject = "Work in progress...2";
			String message = "This message was sent by JavaMail. \nJavaMail was developed in Feb. 2002 by Alex "+
								"Example";
			String[] fileattachment = new String[] { "C:\\class.bat" };

			// Shows the required call order: construct, set attachments, then send.
			JavaMail mail = new JavaMail(server,  fromAddress, to);
			mail.setAttachments(fileattachment);
			mail.sendMessage(subject, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true once Transport.send succeeds and false on SendFailedException; other
	 * MessagingExceptions propagate. Index 0 is printed unconditionally, so to must hold at least
	 * one address, and cc, bcc and attachments, when set, must not be empty.
	 */
	public boolean sendMessage(String subject, String message) throws MessagingException {
        System.out.println("Host:        " + this.server + " (Port: " + this.port + "; Authentication: " + 
                (this.authentication != null) + ")");
        System.out.println("From:        " + this.fromAddress);
        System.out.println("To:          " + this.toAddresses[0]);
        for (int i = 1; i < toAddresses.length; i++) {
            System.out.println("             " + this.toAddresses[i]);
        }

        if (this.ccAddresses != null) {
            System.out.println("Cc:          " + this.ccAddresses[0]);
            for (int i = 1; i < ccAddresses.length; i++) {
                System.out.println("             " + this.ccAddresses[i]);
            }
        }

        if (this.bccAddresses != null) {
            System.out.println("Bcc:         " + this.bccAddresses[0]);
            for (int i = 1; i < bccAddresses.length; i++) {
                System.out.println("             " + this.bccAddresses[i]);
            }
        }

        if (this.attachments != null) {
            System.out.println("Attachments: " + attachments[0].getFileName());
            for (int i = 1; i < attachments.length; i++) {
                System.out.println("             " + attachments[i].getFileName());
            }
        }

        System.out.println("Subject:     " + subject);
        System.out.println("Message:");
        System.out.println("========");
        System.out.println(message);
        System.out.println("------------------------------------------------");
        System.out.println("please stand by...");

        // create some properties and get the default Session
        Properties props = System.getProperties();
        props.put("mail.smtp.host", this.server);
        String port = new String();

        // supports only integer at this time!
        props.put("mail.smtp.port", String.valueOf(this.port));
        // With a null authenticator no SMTP login is attempted.
        Session session = Session.getDefaultInstance(props, authentication);
        session.setDebug(false);

        // create a message
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(fromAddress);
        msg.setRecipients(Message.RecipientType.TO, toAddresses);

        if (this.ccAddresses != null) {
            msg.setRecipients(Message.RecipientType.CC, ccAddresses);
        }

        if (this.bccAddresses != null) {
            msg.setRecipients(Message.RecipientType.BCC, bccAddresses);
        }
        msg.setSubject(subject);

        // create and fill the first message part
        MimeBodyPart messagePart = new MimeBodyPart();
        messagePart.setText(message);

        // create the Multipart and its parts to it
        Multipart mp = new MimeMultipart();
        mp.addBodyPart(messagePart);
        if (this.attachments != null) {
            for (int idx = 0; idx < attachments.length; idx++) {
                mp.addBodyPart(this.attachments[idx]);
            }
        }

        // add the Multipart to the message
        msg.setContent(mp);

        // set the Date: header
        msg.setSentDate(new Date());

        // send the message
        try {
            Transport.send(msg);
            System.out.println("Message successful sent...");
            return true;
        } catch (SendFailedException ex) {
            setException(ex);
            return false;
        }
    }

	/**
	 * Replaces any attachments set before; each path becomes one body part named with the file
	 * name that FileDataSource reports for it.
	 */
	public void setAttachments(String[] files) throws MessagingException {
		// need: Java Activation Framework (JAF)
		this.attachments = new MimeBodyPart[files.length];
		for (int idx = 0; idx < files.length; idx++) {
			attachments[idx] = new MimeBodyPart();
			FileDataSource fds = new FileDataSource(files[idx]);
			attachments[idx].setDataHandler(new DataHandler(fds));
			attachments[idx].setFileName(fds.getName());
		}
	}
	public void setAuthentication(Authenticator auth) {
		this.authentication = auth;
	}

	public void setException(Exception e) {
		this.e = e;
	}

	/**
	 * Written as a string into mail.smtp.port when sendMessage runs.
	 */
	public void setPort(int port) {
		this.port = port;
	}
}
