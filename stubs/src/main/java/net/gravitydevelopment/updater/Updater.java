// Stand-in for the updater library (not the real one): a small working replacement written for this project.
// It reads the project's released files from a feed, a JSON array of {"name": "<Plugin> v<version>",
// "downloadUrl": "..."} objects, oldest first, at the address in the system property "updater.feed".
package net.gravitydevelopment.updater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Updater {
    public enum UpdateType {
        /** Checks the version and downloads a newer file. */
        DEFAULT,
        /** Downloads the newest file whatever its version. */
        NO_VERSION_CHECK,
        /** Only checks whether a newer file exists. */
        NO_DOWNLOAD
    }

    public enum UpdateResult {
        SUCCESS, NO_UPDATE, FAIL_DOWNLOAD, FAIL_DBO, FAIL_NOVERSION, FAIL_BADID, FAIL_APIKEY, UPDATE_AVAILABLE
    }

    private static final Pattern VERSION = Pattern.compile("v?(\\d+(?:\\.\\d+)*)");
    private final Plugin plugin;
    private final boolean announce;
    private String latestName;
    private UpdateResult result;

    /**
     * Reads no settings file, whereas the library's Updater takes an API key and a disable switch
     * from a config.yml in an Updater folder.
     */
    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        this.plugin = plugin;
        this.announce = announce;
        // The feed request and any download run on the calling thread before the constructor
        // returns; the library starts its own thread and has getResult wait for it.
        this.result = run(id, file, type);
    }

    public UpdateResult getResult() {
        return result;
    }

    public String getLatestName() {
        return latestName;
    }

    private UpdateResult run(int id, File file, UpdateType type) {
        JsonArray files;
        try {
            HttpURLConnection feed = open(System.getProperty("updater.feed",
                    "https://servermods.forgesvc.net/servermods/files") + "?projectIds=" + id);
            int code = feed.getResponseCode();
            if (code == 401 || code == 403) {
                return UpdateResult.FAIL_APIKEY;
            }
            if (code != 200) {
                return UpdateResult.FAIL_DBO;
            }
            try (InputStreamReader reader = new InputStreamReader(feed.getInputStream(), StandardCharsets.UTF_8)) {
                files = JsonParser.parseReader(reader).getAsJsonArray();
            }
        } catch (IOException | RuntimeException e) {
            return UpdateResult.FAIL_DBO;
        }
        if (files.size() == 0) {
            return UpdateResult.FAIL_BADID;
        }
        JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
        latestName = latest.get("name").getAsString();
        if (type != UpdateType.NO_VERSION_CHECK) {
            Matcher matcher = VERSION.matcher(latestName);
            String remote = null;
            while (matcher.find()) {
                remote = matcher.group(1);
            }
            if (remote == null) {
                return UpdateResult.FAIL_NOVERSION;
            }
            // Only a numerically greater remote version counts: remote 1.10 against local 1.9 goes
            // on, and 1.2 against 1.3 gives NO_UPDATE, while the library treats any differing
            // version as newer.
            if (compare(remote, plugin.getDescription().getVersion()) <= 0) {
                return UpdateResult.NO_UPDATE;
            }
            if (type == UpdateType.NO_DOWNLOAD) {
                return UpdateResult.UPDATE_AVAILABLE;
            }
        }
        return download(latest.get("downloadUrl").getAsString(), file.getName());
    }

    private UpdateResult download(String address, String fileName) {
        File folder = plugin.getServer().getUpdateFolderFile();
        folder.mkdirs();
        if (announce) {
            plugin.getLogger().info("Downloading " + latestName + " into " + folder);
        }
        try (InputStream in = open(address).getInputStream();
                OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return UpdateResult.FAIL_DOWNLOAD;
        }
        return UpdateResult.SUCCESS;
    }

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestProperty("User-Agent", "Updater (stand-in)");
        return connection;
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    private static int compare(String a, String b) {
        Matcher other = VERSION.matcher(b);
        String[] left = a.split("\\.");
        String[] right = other.find() ? other.group(1).split("\\.") : new String[0];
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? Long.parseLong(left[i]) : 0;
            long r = i < right.length ? Long.parseLong(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }
}
