// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    public abstract void load(File file) throws IOException;

    /** Writes the whole configuration, creating missing parent folders. */
    public abstract void save(File file) throws IOException;
}
