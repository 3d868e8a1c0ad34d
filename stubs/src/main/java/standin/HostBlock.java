// Stand-in host (not a Minecraft server): a block of a material and data value.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class HostBlock implements Block {
    public final Set<String> metadata = new HashSet<String>();
    private final Material type;
    private final byte data;

    public HostBlock(Material type, int data) {
        this.type = type;
        this.data = (byte) data;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public byte getData() {
        return data;
    }

    @Override
    public boolean hasMetadata(String metadataKey) {
        return metadata.contains(metadataKey);
    }
}
