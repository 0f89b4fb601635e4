// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
