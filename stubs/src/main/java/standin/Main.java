// Stand-in host (not a Minecraft server): the start. It starts the server in a folder, loads and enables the
// plug-in jar named on the command line, then reads console lines until "stop" or the end of input:
//   join NAME [op] | quit NAME | NAME: /command args | /command args | stop
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("Usage: java -jar host.jar <plug-in jar> [server folder, default ./server]");
            return;
        }
        HostServer server = HostServer.start(new File(args.length > 1 ? args[1] : "server"));
        server.load(new File(args[0]));
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lines.add("stop");
            }
        }, "console");
        reader.setDaemon(true);
        reader.start();
        // The server thread: console lines run here between ticks, about twenty ticks a second.
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null && !handle(server, line.trim())) {
                break;
            }
            server.tick();
        }
        server.scheduler.awaitAsync();
        server.stop();
        System.exit(0);
    }

    private static boolean handle(HostServer server, String line) {
        String[] words = line.split("\\s+");
        if (line.isEmpty()) {
            return true;
        } else if (line.equals("stop")) {
            return false;
        } else if (words[0].equals("join") && words.length > 1) {
            server.join(words[1], words.length > 2 && words[2].equalsIgnoreCase("op"));
        } else if (words[0].equals("quit") && words.length > 1 && server.getPlayer(words[1]) != null) {
            server.quit(server.getPlayer(words[1]));
        } else if (line.startsWith("/")) {
            server.dispatchCommand(server.console, line.substring(1));
        } else if (line.contains(": /") && server.getPlayer(line.substring(0, line.indexOf(':'))) != null) {
            server.dispatchCommand(server.getPlayer(line.substring(0, line.indexOf(':'))), line.substring(line.indexOf(": /") + 3));
        } else {
            System.out.println("[Server] Not understood (join NAME [op] | quit NAME | NAME: /cmd | /cmd | stop): " + line);
        }
        return true;
    }
}
