// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.metadata.Metadatable;

public interface Block extends Metadatable {
    Material getType();

    byte getData();
}
