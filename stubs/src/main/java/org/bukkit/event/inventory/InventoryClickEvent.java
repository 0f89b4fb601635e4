// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Cancelling only stores a flag that has no getter; in Bukkit it stops the click from taking
 * effect.
 */
public class InventoryClickEvent {

    private final InventoryView view;
    private final HumanEntity whoClicked;
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, ItemStack currentItem) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
