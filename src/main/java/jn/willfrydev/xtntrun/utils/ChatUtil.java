package jn.willfrydev.xtntrun.utils;

import org.bukkit.ChatColor;

/**
 * Colour codes in messages, menu titles and lore.
 */
public class ChatUtil {

    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String stripColor(String text) {
        return ChatColor.stripColor(text);
    }
}
