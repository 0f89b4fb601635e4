// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * The lore list is stored and returned as the same object, where Bukkit copies it both ways.
 */
public class ItemMeta {

    private final PersistentDataContainer dataContainer = new PersistentDataContainer();
    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return dataContainer;
    }
}
