/*
 * Each call to sendEmail builds its own JavaMail session from fresh properties, so the host and
 * port overrides are read again on every send. The session's Authenticator logs in as the sending
 * address with the stored password, and the same address is the message's sender.
 */
package main.java.gmail.olliehayes96.moxieskills.functions;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail from one account through its provider's SMTP server. The system properties
 * moxieskills.smtp.host and moxieskills.smtp.port point it at another server.
 */
public class Email {

    public enum Provider {
        GMAIL("smtp.gmail.com"), YAHOO("smtp.mail.yahoo.com");

        private final String host;

        Provider(String host) {
            this.host = host;
        }
    }

    private Provider provider;
    private String address;
    private String password;

    public Email(Provider provider, String address, String password) {
        this.provider = provider;
        this.address = address;
        this.password = password;
    }

    /**
     * A failure to send is printed and never thrown to the caller.
     */
    public void sendEmail(String to, String subject, String body) {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", System.getProperty("moxieskills.smtp.host", provider.host));
        properties.put("mail.smtp.port", System.getProperty("moxieskills.smtp.port", "587"));
        // With auth on, the session asks the Authenticator below for credentials, and STARTTLS
        // lets the connection on port 587 be upgraded to TLS.
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        // Both timeouts are in milliseconds, so connecting or waiting on a read gives up after ten
        // seconds and ends as a MessagingException rather than leaving the caller blocked.
        properties.put("mail.smtp.connectiontimeout", "10000");
        properties.put("mail.smtp.timeout", "10000");
        Session session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(address, password);
            }
        });
        try {
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(address));
            // InternetAddress.parse takes a comma-separated list, so to may name several
            // recipients; a malformed one throws AddressException, which the catch below handles
            // as a MessagingException.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject(subject);
            message.setText(body);
            Transport.send(message);
        } catch (MessagingException e) {
            System.out.println("MoxieSkills - Could not send the error report: " + e.getMessage());
        }
    }
}
