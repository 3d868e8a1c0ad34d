package main.java.gmail.olliehayes96.moxieskills.functions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

public class ErrorHandler {

    private MoxieSkills plugin;

    public ErrorHandler(MoxieSkills plugin) {
        this.plugin = plugin;
    }

    /**
     * Emails the details and the stack trace, separated by asterisks, when error reporting is on.
     * The server ip and port go at the front of the subject only when sendserveripandport is true.
     */
    public void sendError(Exception e1, String details) {
        String subject = "";
        if (plugin.getConfig().getBoolean("Auto-error-reporting.sendserveripandport")) {
            subject = subject + " [" + plugin.getServer().getIp() + ":" + plugin.getServer().getPort() + "] -";
        }
        subject = subject + "Error sent @ " + new Date();
        StringWriter sw = new StringWriter();
        e1.printStackTrace(new PrintWriter(sw));
        String exceptionAsString = sw.toString();
        if (plugin.getEmail() != null) {
            plugin.getEmail().sendEmail("error-reports@plugin-dev.example", subject, details + "  ******   " + exceptionAsString);
        }
    }
}
