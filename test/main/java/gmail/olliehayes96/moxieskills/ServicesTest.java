/*
 * Tests the plugin's three outbound services against servers on this machine: a GreenMail SMTP
 * server for error reports, and one HTTP server that acts as both the metrics endpoint and the
 * update feed. The HTTP server is built fresh before each test on a free port. Its handler reads
 * the latestRelease and local fields on every request, so a test can change what the feed offers
 * between starts. The plugin finds these servers through system properties that each test sets
 * before start and that are reset or cleared afterwards.
 */
package main.java.gmail.olliehayes96.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jakarta.mail.internet.MimeMessage;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

import standin.HostPlayer;

/** Error reports by e-mail, metrics and the update check, against servers on this machine. */
class ServicesTest extends ServerTest {

    HttpServer web;
    String local;
    /**
     * Name of the newest release the feed lists; changing it between starts changes what the next
     * start sees.
     */
    String latestRelease = "MoxieSkills v1.1";
    /**
     * Every request outside /files, as method, URI and body, so metrics posts and downloads show
     * up here but feed reads do not.
     */
    final List<String> received = new ArrayList<>();

    @BeforeEach
    void serve() throws IOException {
        // Port 0 lets the system pick a free port, which local then reads back, so the test needs
        // no fixed port.
        web = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        local = "http://localhost:" + web.getAddress().getPort();
        web.createContext("/", exchange -> {
            String answer = "new jar";
            if (exchange.getRequestURI().getPath().equals("/files")) {
                // The feed lists an old release first and latestRelease last, each with a download
                // URL back on this server.
                answer = "[{\"name\": \"MoxieSkills v0.9\", \"downloadUrl\": \"" + local + "/old\"},"
                        + " {\"name\": \"" + latestRelease + "\", \"downloadUrl\": \"" + local + "/download\"}]";
            } else {
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact body size, and closing the stream below ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        web.start();
    }

    @AfterEach
    void closeServers() {
        web.stop(0);
        // Points the feed and metrics URL at port 1 on this machine rather than at the server just
        // stopped, for whichever test starts the plugin next.
        System.setProperty("updater.feed", "http://localhost:1/files");
        System.setProperty("moxieskills.metrics.url", "http://localhost:1");
    }

    @Test
    void errorsAreMailedOnlyWhenReportingIsOn() throws Exception {
        GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        try {
            // This login and password match the credentials the second start hands the plugin
            // below.
            mail.setUser("tester@gmail.com", "tester@gmail.com", "secret");
            System.setProperty("moxieskills.smtp.host", "localhost");
            System.setProperty("moxieskills.smtp.port", String.valueOf(mail.getSmtp().getPort()));
            // An unreachable database is an error at start.
            start("Data.Type", "mysql", "Data.Port", 1);
            // Even with the database unreachable, the handler's isConMySQL holds, and with
            // reporting off nothing is mailed.
            assertTrue(plugin.getDbHandler().isConMySQL());
            assertEquals(0, mail.getReceivedMessages().length);

            server.stop();
            // The Data settings of the first start are still in the config, so this start hits the
            // same database error, now with reporting on.
            start("Auto-error-reporting.enabled", true, "Auto-error-reporting.email", "tester@gmail.com",
                    "Auto-error-reporting.pass", "secret");
            // Read at once with no wait, so the report has to be sent before start returns.
            MimeMessage report = mail.getReceivedMessages()[0];
            // Reports go to a fixed address and come from the e-mail set in the config.
            assertEquals("error-reports@plugin-dev.example", report.getAllRecipients()[0].toString());
            assertEquals("tester@gmail.com", report.getFrom()[0].toString());
            assertTrue(report.getSubject().startsWith("Error sent @ "), report.getSubject());
            assertTrue(GreenMailUtil.getBody(report).contains("  ******   com.mysql.cj.jdbc.exceptions.CommunicationsException"));
        } finally {
            // Clears the SMTP properties so later tests send no mail here.
            mail.stop();
            System.clearProperty("moxieskills.smtp.host");
            System.clearProperty("moxieskills.smtp.port");
        }
    }

    @Test
    void metricsReportThePluginUnlessOptedOut() throws Exception {
        System.setProperty("moxieskills.metrics.url", local);
        start();
        join("Steve");
        server.tick();
        // The post is made off the main thread, so the test waits for async tasks before reading
        // received.
        server.scheduler.awaitAsync();
        // The guid is the one the plugin stored in the PluginMetrics config, and version=1.0 is
        // the running plugin's version.
        String guid = YamlConfiguration.loadConfiguration(dir.resolve("plugins/PluginMetrics/config.yml").toFile()).getString("guid");
        assertEquals(List.of("POST /plugin/MoxieSkills guid=" + guid + "&version=1.0&players=1"), received);

        server.stop();
        // The path climbs out of the plugin's folder into the PluginMetrics one; with opt-out set,
        // the restart posts nothing and the count stays at one.
        setting("../PluginMetrics/config.yml", "opt-out", true);
        start();
        server.tick();
        server.scheduler.awaitAsync();
        assertEquals(1, received.size());
    }

    @Test
    void theStartFindsAnUpdateThatAdminsHearOfAndCanDownload() throws Exception {
        // With the feed pointed here and Auto-update on, the check runs during start.
        System.setProperty("updater.feed", local + "/files");
        start("Auto-update", true);
        HostPlayer steve = join("Steve");
        HostPlayer admin = server.join("Admin", true);
        assertTrue(steve.messages.isEmpty());
        // Steve hears nothing, while Admin, joined with the flag set, gets the notice.
        assertEquals(List.of("Update for MoxieSkills available. Type '/moxieadmin update' to update!"), plain(admin.messages));

        assertEquals(List.of("MoxieSkills v1.1 has been successfully downloaded. It will install on the next reboot!"
                + " Be sure to check the changelog in the plugin directory."), run(admin, "moxieadmin update"));
        // The body the server answered with is written under plugins/update.
        assertEquals("new jar", Files.readString(dir.resolve("plugins/update/classes")));

        server.stop();
        // The feed now names the running version 1.0, so this start reports no update and Admin
        // gets no notice.
        latestRelease = "MoxieSkills v1.0";
        start();
        assertTrue(server.join("Admin", true).messages.isEmpty());
        assertFalse(plugin.isUpdate());
    }
}
