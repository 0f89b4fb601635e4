/*
 * Checks ItemManager against the shipped default config: the random-join item's material, coloured
 * name, lore and id tag, and a null result for an unknown or missing material.
 */
package jn.willfrydev.xtntrun.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import jn.willfrydev.xtntrun.XTntRun;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemManagerTest {

    @Test
    void itemsComeFromShippedConfig(@TempDir Path workFolder) throws Exception {
        XTntRun plugin = (XTntRun) new Server(workFolder.toFile()).loadPlugin();
        // The default config is saved before ItemManager is built, since its constructor reads the
        // items at once.
        plugin.saveDefaultConfig();
        ItemManager itemManager = new ItemManager(plugin);

        ItemStack item = itemManager.getRandomJoinItem();
        ItemMeta meta = item.getItemMeta();
        assertEquals(Material.NETHER_STAR, item.getType());
        assertEquals("\u00A7aRandom arena", meta.getDisplayName());
        assertEquals(List.of("\u00A77Join the first free arena"), meta.getLore());
        assertEquals("random-join", meta.getPersistentDataContainer().get(itemManager.itemIdKey, PersistentDataType.STRING));
    }

    @Test
    void missingOrUnknownMaterialGivesNoItem(@TempDir Path workFolder) throws Exception {
        XTntRun plugin = (XTntRun) new Server(workFolder.toFile()).loadPlugin();
        plugin.saveDefaultConfig();
        // The unknown material is set in memory only; the shipped items still load.
        plugin.getConfig().set("menu.items.broken.material", "NOT_A_MATERIAL");
        ItemManager itemManager = new ItemManager(plugin);

        assertNull(itemManager.createItemFromConfig("menu.items.broken"));
        // A section that does not exist reads as an empty material name and also gives null.
        assertNull(itemManager.createItemFromConfig("menu.items.absent"));
    }
}
