/*
 * Builds and opens an inventory that lists the plugin's arenas for one player, one item per arena.
 * The item for each arena is chosen by whether that arena can be joined, and its name and lore
 * come from the config with arena values filled in. open sets the size and title from the config
 * and puts the filler item in every slot. It then lays arena items from slot 0 and places the
 * random-join and close items last, so those two overwrite whatever is at their configured slots.
 * Config paths, defaults, placeholder tokens and the id lore prefix are read from a static string
 * table, which is decoded at class load after the integer table that indexes it.
 */
package jn.willfrydev.xtntrun.menu;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jn.willfrydev.xtntrun.XTntRun;
import jn.willfrydev.xtntrun.game.Arena;
import jn.willfrydev.xtntrun.game.GameState;
import jn.willfrydev.xtntrun.utils.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ArenaMenu {

    /**
     * Holds the constants used as array indices, as the default size and as cipher parameters;
     * initInts fills it before initStrings reads it.
     */
    private static int[] ints;
    /**
     * Holds the config paths, default texts, placeholder tokens and the id prefix, each reached
     * through an index in ints. An entry is null if its decode threw.
     */
    private static String[] strings;

    private final XTntRun plugin;

    static {
        // initInts must run first, because initStrings sizes its array and picks its indices from
        // ints, and each decoder reads ints[0], ints[3] or ints[9].
        initInts();
        initStrings();
    }

    public ArenaMenu(XTntRun plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        FileConfiguration config = plugin.getConfig();
        List<Arena> arenas = new ArrayList<>(plugin.getArenaManager().getArenas().values());
        // When the config path is absent the size defaults to 36 slots, which is four rows of
        // nine. Bukkit rejects inventory sizes that are not a multiple of nine.
        int size = config.getInt(strings[ints[0]], ints[1]);
        String titulo = ChatUtil.translate(config.getString(strings[ints[2]], strings[ints[3]]));
        Inventory inventory = Bukkit.createInventory(null, size, titulo);
        ItemStack fillerItem = plugin.getItemManager().getFillerItem();
        // The filler goes in first, so every slot that no arena, random-join or close item later
        // claims still shows it.
        if (isNotNull(fillerItem)) {
            int i = ints[0];
            while (isLessThan(i, size)) {
                inventory.setItem(i, fillerItem);
                ++i;
            }
        }
        // Arenas take slots from 0 upward, in the iteration order of the manager's arena
        // collection. With 40 arenas and a 36-slot menu, only the first 36 appear, and the size
        // check below ends the loop.
        int index = ints[0];
        while (isLessThan(index, arenas.size())) {
            if (isGreaterOrEqual(index, size)) break;
            // A null result from createArenaItem is stored as is, which empties that slot of its
            // filler.
            inventory.setItem(index, createArenaItem(arenas.get(index)));
            ++index;
        }
        ItemStack randomItem = plugin.getItemManager().getRandomJoinItem();
        if (isNotNull(randomItem)) {
            // This runs after the arena loop, so this configured slot overrides any arena item
            // that landed there.
            inventory.setItem(config.getInt(strings[ints[4]]), randomItem);
        }
        ItemStack closeItem = plugin.getItemManager().getCloseMenuItem();
        if (isNotNull(closeItem)) {
            inventory.setItem(config.getInt(strings[ints[5]]), closeItem);
        }
        player.openInventory(inventory);
    }

    /**
     * Picks one of two config item paths by joinability. It then overwrites the item's name and
     * lore with text from under that same path, with placeholders filled and colors translated.
     * Returns null when the item manager yields no item.
     */
    private ItemStack createArenaItem(Arena arena) {
        FileConfiguration fileConfiguration = plugin.getConfig();
        // 1 when the arena is waiting and still has free slots, otherwise 0
        int available = isSame(arena.getState(), GameState.WAITING) && isLessThan(arena.getPlayers().size(), arena.getMaxPlayers()) ? ints[2] : ints[0];
        // A joinable arena uses path strings[5], and any other arena uses strings[6]. For example,
        // a WAITING arena with 8 of 8 players gets strings[6].
        String itemPath = isNonZero(available) ? strings[ints[6]] : strings[ints[7]];
        ItemStack itemStack = plugin.getItemManager().createItemFromConfig(itemPath);
        if (isNull(itemStack)) {
            return null;
        }
        ItemMeta meta = itemStack.getItemMeta();
        // Without meta, the configured item is returned unchanged, with no arena name and no id
        // line.
        if (isNotNull(meta)) {
            String displayName = fileConfiguration.getString(itemPath + strings[ints[8]], strings[ints[9]]);
            String name = ChatUtil.translate(replacePlaceholders(displayName, arena));
            meta.setDisplayName(name);
            // Placeholders are replaced before color codes are translated, so color codes inside a
            // map name are translated as well.
            List<String> lore = fileConfiguration.getStringList(itemPath + strings[ints[10]]).stream().map(line -> this.replacePlaceholders(line, arena)).map(ChatUtil::translate).collect(Collectors.toList());
            // The id line must stay the final lore entry, because MenuListener reads only the last
            // lore line to find the clicked arena.
            lore.add(ChatUtil.translate(strings[ints[11]] + arena.getId()));
            meta.setLore(lore);
            itemStack.setItemMeta(meta);
        }
        return itemStack;
    }

    /**
     * Replaces every occurrence of three tokens with the map name, the current player count and
     * the maximum player count. For 3 of 8 players, the two counts become "3" and "8".
     */
    private String replacePlaceholders(String text, Arena arena) {
        return text.replace(strings[ints[12]], arena.getMapName()).replace(strings[ints[13]], String.valueOf(arena.getPlayers().size())).replace(strings[ints[14]], String.valueOf(arena.getMaxPlayers()));
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    /**
     * Compares references with ==, not equals.
     */
    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    // Decoded string table used for config paths, defaults and placeholders
    private static void initStrings() {
        // The table holds ints[15] = 14 entries, and each index from 0 to 13 is assigned below by
        // one of three decoders.
        strings = new String[ints[15]];
        strings[ints[0]] = ArenaMenu.digestKeyDecrypt("", "");
        strings[ints[2]] = ArenaMenu.digestKeyDecrypt("", "");
        strings[ints[3]] = ArenaMenu.xorDecode("", "");
        strings[ints[4]] = ArenaMenu.digestKeyDecrypt("", "");
        strings[ints[5]] = ArenaMenu.xorDecode("", "");
        strings[ints[6]] = ArenaMenu.desDecrypt("", "");
        strings[ints[7]] = ArenaMenu.xorDecode("", "");
        strings[ints[8]] = ArenaMenu.digestKeyDecrypt("", "");
        strings[ints[9]] = ArenaMenu.xorDecode("", "");
        strings[ints[10]] = ArenaMenu.digestKeyDecrypt("", "");
        strings[ints[11]] = ArenaMenu.digestKeyDecrypt("", "");
        strings[ints[12]] = ArenaMenu.xorDecode("", "");
        strings[ints[13]] = ArenaMenu.xorDecode("", "");
        strings[ints[14]] = ArenaMenu.xorDecode("", "");
    }

    private static void initInts() {
        ints = new int[16];
        // This evaluates to 0. 1 ^ 0xB0 ^ 0xA3 is 0x12, and XOR with -1 gives ~0x12. Bit 1 of
        // ~0x12 is clear, so 2 AND it is 0.
        ints[0] = ("-1".length() & (" ".length() ^ 0xB0 ^ 0xA3 ^ -" ".length()));
        ints[1] = 36;
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 4;
        ints[6] = 5;
        ints[7] = 6;
        ints[8] = 7;
        ints[9] = 8;
        ints[10] = 9;
        ints[11] = 10;
        ints[12] = 11;
        ints[13] = 12;
        ints[14] = 13;
        ints[15] = 14;
    }

    /**
     * Base64-decodes the input into UTF-8 text, then XORs each character with the key, cycling
     * through the key. With a 3-character key, the fifth character uses key index 4 % 3 = 1.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = ints[0];
        while (ArenaMenu.isLessThan(i, length)) {
            char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // The key digest is cut to its first 8 bytes, the DES key length, and ints[3] = 2 is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure prints the stack trace and returns null, so class initialization goes on
            // with a null table entry.
            exception.printStackTrace();
            return null;
        }
    }

    private static String digestKeyDecrypt(String encoded, String key) {
        try {
            // Unlike desDecrypt, this uses the whole digest as the key rather than a truncated
            // copy.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
