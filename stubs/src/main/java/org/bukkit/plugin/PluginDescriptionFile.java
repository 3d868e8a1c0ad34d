// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The parts of plugin.yml the host uses: name, main, version, commands and permission defaults. */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, String> permissionDefaults = new LinkedHashMap<String, String>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> yml = (Map<String, Object>) new Yaml().load(stream);
        // A missing key becomes the text "null" here, where Bukkit throws
        // InvalidDescriptionException for a missing name, main or version.
        name = String.valueOf(yml.get("name"));
        main = String.valueOf(yml.get("main"));
        version = String.valueOf(yml.get("version"));
        if (yml.get("commands") instanceof Map) {
            for (Map.Entry<String, Object> command : ((Map<String, Object>) yml.get("commands")).entrySet()) {
                commands.put(command.getKey(), command.getValue() instanceof Map
                        ? (Map<String, Object>) command.getValue() : new LinkedHashMap<String, Object>());
            }
        }
        if (yml.get("permissions") instanceof Map) {
            for (Map.Entry<String, Object> node : ((Map<String, Object>) yml.get("permissions")).entrySet()) {
                Object def = node.getValue() instanceof Map ? ((Map<String, Object>) node.getValue()).get("default") : null;
                // Kept as unchecked lower-cased text here, where Bukkit rejects an unknown default
                // value.
                permissionDefaults.put(node.getKey().toLowerCase(), def == null ? "op" : String.valueOf(def).toLowerCase());
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    /** Lower-cased node to its default: true, false, op or not op. */
    public Map<String, String> getPermissionDefaults() {
        return permissionDefaults;
    }
}
