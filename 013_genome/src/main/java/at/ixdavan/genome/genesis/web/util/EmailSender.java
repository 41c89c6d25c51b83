/*
 * Sends error mails with JavaMail. The overloads chain into one another: a File is loaded into
 * Properties, and an Exception adds its stack frames to the text. All of them end in
 * sendMail(Properties, String), which takes "from" and "to" from the properties. The instance
 * method sends a fixed test message and is what main runs.
 */
package at.ixdavan.genome.genesis.web.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailSender
{
    public static String USER_NAME = "Username";
    public static String PASSWD = "Password";

    public static void main(String args[])
    {
	EmailSender send = new EmailSender();
	send.sendMail();
    }

    public static void sendMail(File PropertyFile, Exception e, String text) throws Exception
    {
	Properties props = new Properties();
	// The file is read in Properties key=value form and is passed on whole as the mail session
	// settings.
	props.load(new FileInputStream(PropertyFile));
	sendMail(props, e, text);
    }

    public static void sendMail(Properties props, Exception e, String text) throws Exception
    {
	// Each frame is appended with a trailing " \n" directly after the given text, so a caller
	// wanting the trace on its own line ends the text with a newline.
	StackTraceElement tr [] = e.getStackTrace();
	for (int i=0; i<tr.length; i++)
	    text += tr[i].toString()+" \n";
	sendMail(props, text);
    }

    public static void sendMail(File PropertyFile, Exception e) throws Exception
    {
	Properties props = new Properties();
	props.load(new FileInputStream(PropertyFile));
	sendMail(props, e);
    }

    public static void sendMail(Properties props, Exception e) throws Exception
    {
	// Only the stack frames are sent; the exception's message is not included.
	StackTraceElement tr [] = e.getStackTrace();
	String text = "";
	for (int i=0; i<tr.length; i++)
	    text += tr[i].toString()+" \n";
	sendMail(props, text);
    }
    public static void sendMail(File PropertyFile, String text) throws Exception
    {
	Properties props = new Properties();
	props.load(new FileInputStream(PropertyFile));
	sendMail(props, text);
    }

    public static void sendMail(Properties props, String text) throws Exception
    {
	// getDefaultInstance hands back the same Session on later calls, keeping the properties of the
	// first call, so a later file's settings do not replace them.
	Session session = Session.getDefaultInstance(props, null);
	String from = props.getProperty("from");
	String to   = props.getProperty("to");
	
	MimeMessage message = new MimeMessage(session);
	message.setFrom(new InternetAddress(from));
	message.addRecipient(Message.RecipientType.TO,
			     new InternetAddress(to));
	message.setSubject("Error - Mail");
	message.setText(text);
	// Debug output is enabled only after the Session already exists; it prints the protocol
	// exchange to the console.
	session.setDebug(true);
	Transport.send(message);
    }

    public void sendMail()
    {
	try
	{
	    // System.getProperties returns the live JVM properties, so the put below sets
	    // mail.smtp.host for the whole process.
	    Properties props = System.getProperties();
	    String host = "mailrelay.example";
	    String from = "mailer@mail.example";
	    String to = "mailer@mail.example";

	    props.put("mail.smtp.host", host);
	    
	    Session session = Session.getDefaultInstance(props, null);
	    MimeMessage message = new MimeMessage(session);
	    message.setFrom(new InternetAddress(from));
	    message.addRecipient(Message.RecipientType.TO,new InternetAddress(to));
	    message.setSubject("Hello JavaMail");
	    message.setText("Welcome to JavaMail");

	    Transport.send(message);
	}
	catch (Exception e)
	{
	    // Failures are printed here instead of thrown, unlike the static overloads.
	    e.printStackTrace();
	}
    }
}
