/*
 * Answers PlaceholderAPI requests for the TNT-run plugin by mapping a request key to a player's
 * stored statistics, the server's total player count, or details of the arena an online player is
 * in. Keys, reply texts and the number and date patterns are all read from the static strings
 * array through indices held in intConstants. The static block fills intConstants first and
 * strings second, and both must exist before any instance is built because the df field reads
 * strings during construction.
 */
package jn.willfrydev.xtntrun.placeholders;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jn.willfrydev.xtntrun.XTntRun;
import jn.willfrydev.xtntrun.data.PlayerStats;
import jn.willfrydev.xtntrun.game.Arena;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class TntRunExpansion extends PlaceholderExpansion {

    private final XTntRun plugin;
    /**
     * Number pattern for the win/loss ratio; reading strings here is sound only because the JVM
     * runs the static block before the first instance is created.
     */
    private final DecimalFormat df = new DecimalFormat(strings[intConstants[0]]);

    private static int[] intConstants;

    private static String[] strings;

    public TntRunExpansion(XTntRun plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean persist() {
        // intConstants[1] is 1, so this always returns true, which tells PlaceholderAPI to keep
        // the expansion registered across its reloads.
        return intConstants[1] != 0;
    }

    @Override
    @NotNull
    public String getIdentifier() {
        return strings[intConstants[1]];
    }

    @Override
    @NotNull
    public String getAuthor() {
        return strings[intConstants[2]];
    }

    @Override
    @NotNull
    public String getVersion() {
        return strings[intConstants[3]];
    }

    /**
     * Checks run in a fixed order: null player, the total-playing key, the four statistic keys,
     * and then the seven arena keys for online players only; the first match decides the reply.
     */
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        if (player == null)
            return strings[intConstants[4]];

        if (params.equalsIgnoreCase(strings[intConstants[5]])) {
            return String.valueOf(plugin.getArenaManager().getTotalPlaying());
        }

        // Stats are loaded before the code knows whether params names a statistic, so this lookup
        // also happens for arena keys.
        PlayerStats stats = plugin.getPlayerDataManager().getPlayerStats(player.getUniqueId());
        // Keys are matched by hash code first, then by equality
        int statIndex = intConstants[6];
        switch (params.hashCode()) {
            // Each case maps one key to index 0 for wins, 1 for losses, 2 for games played or 3
            // for the ratio; the equals check stops a different key with the same hash from
            // matching.
            case -1096968431:
                if (params.equals(strings[intConstants[8]])) statIndex = intConstants[1];
                break;
            case 117821:
                if (params.equals(strings[intConstants[10]])) statIndex = intConstants[3];
                break;
            case 3649559:
                if (params.equals(strings[intConstants[7]])) statIndex = intConstants[0];
                break;
            case 373029393:
                if (params.equals(strings[intConstants[9]])) statIndex = intConstants[2];
                break;
            default:
                break;
        }
        switch (statIndex) {
            case 0: return String.valueOf(stats.getWins());
            case 1: return String.valueOf(stats.getLosses());
            case 2: return String.valueOf(stats.getGamesPlayed());
            // With zero losses the division is skipped and the win count itself is returned;
            // otherwise 7 wins and 2 losses give 3.5, which df then formats.
            case 3: if (stats.getLosses() == 0) return String.valueOf(stats.getWins());
                return df.format((double) stats.getWins() / stats.getLosses());
            default:
                break;
        }

        // The second test makes sure the arena lookup receives a non-null Player.
        if (player.isOnline() && player.getPlayer() != null) {
            Arena arena = plugin.getArenaManager().getArena(player.getPlayer());
            // An online player who is not in an arena gets the strings[12] reply for every
            // remaining key, known or not.
            if (arena == null) return strings[intConstants[12]];

            // Uses the same sentinel scheme, where indices 0 to 6 pick player count, max players,
            // min players, map name, state, countdown or current time.
            int arenaIndex = intConstants[6];
            switch (params.hashCode()) {
                case -1140089659:
                    if (params.equals(strings[intConstants[15]])) arenaIndex = intConstants[2];
                    break;
                case -493567566:
                    if (params.equals(strings[intConstants[13]])) arenaIndex = intConstants[0];
                    break;
                case -462657065:
                    if (params.equals(strings[intConstants[14]])) arenaIndex = intConstants[1];
                    break;
                case 3076014:
                    if (params.equals(strings[intConstants[19]])) arenaIndex = intConstants[7];
                    break;
                case 109757585:
                    if (params.equals(strings[intConstants[17]])) arenaIndex = intConstants[4];
                    break;
                case 178882446:
                    if (params.equals(strings[intConstants[16]])) arenaIndex = intConstants[3];
                    break;
                case 1352226353:
                    if (params.equals(strings[intConstants[18]])) arenaIndex = intConstants[5];
                    break;
                default:
                    break;
            }
            switch (arenaIndex) {
                case 0: return String.valueOf(arena.getPlayers().size());
                case 1: return String.valueOf(arena.getMaxPlayers());
                case 2: return String.valueOf(arena.getMinPlayers());
                case 3: return arena.getMapName();
                case 4: return arena.getState().name();
                case 5: return String.valueOf(arena.getCountdownTime());
                // Formats the server's current time with the pattern in strings[19], not any time
                // kept by the arena.
                case 6: return new SimpleDateFormat(strings[intConstants[20]]).format(new Date());
                // A key that matches nothing returns null.
                default: return null;
            }
        }
        // Offline players reach this line for any key that is not a statistic.
        return strings[intConstants[11]];
    }

    // String decryption helpers
    private static String decryptXor(String input, String key) {
        // Base64-decodes input and reads the bytes as UTF-8, then XORs each character with the key
        // character at the same position modulo key length, so a three-character key repeats every
        // three characters.
        byte[] data = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
        input = new String(data, StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : input.toCharArray()) {
            output.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return output.toString();
    }

    private static String decryptCipher(String input, String key) {
        try {
            // Hashes the key and uses the whole digest as the secret key, then decrypts the
            // Base64-decoded input (mode 2 is Cipher.DECRYPT_MODE). Any failure prints the stack
            // trace and returns null, which is then stored in strings.
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            byte[] data = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String input, String key) {
        try {
            // DES needs an 8-byte key, so the digest is cut to intConstants[9], which is 8. Mode 2
            // again means decryption, and failures return null.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            byte[] data = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        // Holds every index the class uses. Slot 6 is -1 and marks a missing match, and slot 21 is
        // 20, the size of strings.
        intConstants = new int[22];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = -1;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
        intConstants[16] = 15;
        intConstants[17] = 16;
        intConstants[18] = 17;
        intConstants[19] = 18;
        intConstants[20] = 19;
        intConstants[21] = 20;
    }

    private static void initStrings() {
        // The values in intConstants used below cover 0 through 19, so each of the 20 slots is
        // assigned exactly once.
        strings = new String[intConstants[21]];
        strings[intConstants[0]] = decryptCipher("", "");
        strings[intConstants[1]] = decryptXor("", "");
        strings[intConstants[2]] = decryptXor("", "");
        strings[intConstants[3]] = decryptXor("", "");
        strings[intConstants[4]] = decryptDes("", "");
        strings[intConstants[5]] = decryptDes("", "");
        strings[intConstants[7]] = decryptCipher("", "");
        strings[intConstants[8]] = decryptCipher("", "");
        strings[intConstants[9]] = decryptDes("", "");
        strings[intConstants[10]] = decryptDes("", "");
        strings[intConstants[11]] = decryptCipher("", "");
        strings[intConstants[12]] = decryptXor("", "");
        strings[intConstants[13]] = decryptDes("", "");
        strings[intConstants[14]] = decryptXor("", "");
        strings[intConstants[15]] = decryptDes("", "");
        strings[intConstants[16]] = decryptXor("", "");
        strings[intConstants[17]] = decryptDes("", "");
        strings[intConstants[18]] = decryptCipher("", "");
        strings[intConstants[19]] = decryptCipher("", "");
        strings[intConstants[20]] = decryptCipher("", "");
    }

    static {
        // intConstants must be filled first because initStrings indexes through it and takes the
        // array size from it.
        initIntConstants();
        initStrings();
    }

}
