/*
 * Builds menu items from the config sections under menu.items, reading material, name and lore
 * with & colour codes translated, and tags each item with the last part of its section path. The
 * filler, random-join and close items are built in the constructor and rebuilt only by loadItems.
 * A getter gives null when its section names no known material.
 */
package jn.willfrydev.xtntrun.utils;

import java.util.List;
import java.util.stream.Collectors;

import jn.willfrydev.xtntrun.XTntRun;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Builds the menu items from config.yml and tags each with its id.
 */
public class ItemManager {

    /**
     * Key of the id tag, public so other code can read the tag back with it.
     */
    public final NamespacedKey itemIdKey;
    private final XTntRun plugin;
    private ItemStack fillerItem;
    private ItemStack randomJoinItem;
    private ItemStack closeMenuItem;

    public ItemManager(XTntRun plugin) {
        this.plugin = plugin;
        this.itemIdKey = new NamespacedKey(plugin, "item-id");
        loadItems();
    }

    public void loadItems() {
        fillerItem = createItemFromConfig("menu.items.filler");
        randomJoinItem = createItemFromConfig("menu.items.random-join");
        closeMenuItem = createItemFromConfig("menu.items.close");
    }

    public ItemStack createItemFromConfig(String path) {
        FileConfiguration config = plugin.getConfig();
        // A missing material falls back to the empty string, which matches no material, so the
        // item is null.
        Material material = Material.matchMaterial(config.getString(path + ".material", ""));
        if (material == null) {
            return null;
        }
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // Without meta the item keeps its material but gets no name, lore or tag.
        if (meta != null) {
            meta.setDisplayName(ChatUtil.translate(config.getString(path + ".name", "")));
            List<String> lore = config.getStringList(path + ".lore").stream().map(ChatUtil::translate).collect(Collectors.toList());
            meta.setLore(lore);
            // The id is the text after the last dot: menu.items.random-join gives random-join.
            meta.getPersistentDataContainer().set(itemIdKey, PersistentDataType.STRING, path.substring(path.lastIndexOf('.') + 1));
            item.setItemMeta(meta);
        }
        return item;
    }

    public ItemStack getFillerItem() {
        return fillerItem;
    }

    public ItemStack getRandomJoinItem() {
        return randomJoinItem;
    }

    public ItemStack getCloseMenuItem() {
        return closeMenuItem;
    }
}
