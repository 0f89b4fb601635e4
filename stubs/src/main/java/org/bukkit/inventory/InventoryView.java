// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.inventory;

public class InventoryView {

    private final String title;

    public InventoryView(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
