// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'),
    GREEN('a'),
    RED('c');

    public static final char COLOR_CHAR = '\u00A7';
    /**
     * Lacks x, which Bukkit also translates and strips; stripColor here also keeps uppercase
     * codes, which Bukkit removes.
     */
    private static final String CODES = "0123456789abcdefklmnor";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return String.valueOf(COLOR_CHAR) + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll(COLOR_CHAR + "[" + CODES + "]", "");
    }
}
