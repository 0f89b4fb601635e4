/*
 * Plays a configurable victory celebration for a player, driven by the plugin's config. `play`
 * reads a master toggle and then three independent toggles that schedule repeating fireworks,
 * spawn a particle burst and play a sound. The config keys, default names and warning text come
 * from the `strings` table, and the indexes and defaults come from the `numbers` table. The static
 * initializer fills `numbers` first and then `strings`, because the decoders and `initStrings`
 * both index into `numbers`.
 */
package jn.willfrydev.xtntrun.utils;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jn.willfrydev.xtntrun.XTntRun;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class WinnerCelebration {

    /**
     * Shared integer table, filled once at class load. It supplies array indexes, cipher settings
     * and config defaults to every method here.
     */
    private static int[] numbers;
    /**
     * Config keys, defaults and log fragments, sized by numbers[21]. A slot whose decoder fails
     * holds null.
     */
    private static String[] strings;

    static {
        // Must run before initStrings, which reads numbers for both its slots and its decoders.
        initNumbers();
        initStrings();
    }

    // Decrypts a Base64 payload with a key derived from the digest of the given salt
    private static String decryptWithDigestKey(String obfuscatedData, String salt) {
        try {
            // The full digest output becomes the key bytes, so the key length equals the digest
            // length.
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(salt.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // The cipher mode is taken from the table rather than a named constant.
            cipher.init(numbers[2], key);
            byte[] decodedData = Base64.getDecoder().decode(obfuscatedData.getBytes(StandardCharsets.UTF_8));
            byte[] originalData = cipher.doFinal(decodedData);
            return new String(originalData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure here, such as an unknown algorithm, bad Base64 or bad padding, is
            // printed and turned into a null result instead of being thrown.
            e.printStackTrace();
            return null;
        }
    }

    private static void initNumbers() {
        numbers = new int[22];
        numbers[0] = "   ".length() & ~"   ".length();
        numbers[1] = " ".length();
        numbers[2] = "  ".length();
        numbers[3] = 0xb3 ^ 0x89 ^ (0x84 ^ 0xbb);
        numbers[4] = "   ".length();
        numbers[5] = 0x4a ^ 0x4e;
        numbers[6] = 0x80 ^ 0xa2 ^ (0x42 ^ 0x66);
        numbers[7] = 59 + 87 - 27 + 44 ^ 126 + 39 - 53 + 52;
        numbers[8] = 0x7d ^ 0x36 ^ (0x69 ^ 0x2a);
        numbers[9] = 0x6c ^ 8;
        numbers[10] = "   ".length() ^ (0x89 ^ 0x83);
        numbers[11] = 0x69 ^ 0x63;
        numbers[12] = 0x20 ^ 0x2b;
        numbers[13] = 0x99 ^ 0x95;
        numbers[14] = 0x11 ^ 0x1c;
        numbers[15] = 0x93 ^ 0x9d;
        numbers[16] = 105 + 126 - 217 + 139 ^ 124 + 2 - 29 + 53;
        numbers[17] = 0xfa ^ 0x8f ^ (0x3a ^ 0x5f);
        numbers[18] = 0x46 ^ 0x35 ^ (6 ^ 0x64);
        numbers[19] = 0x51 ^ 0x43;
        numbers[20] = 128 + 55 - 63 + 42 ^ 103 + 57 - 93 + 110;
        numbers[21] = 0x9e ^ 0xc3 ^ (0x52 ^ 0x1b);
    }

    private static void spawnFirework(Location location, int power, List<Color> colors) {
        // Spawns in the world of the given location, so the location must carry a world.
        Firework firework = location.getWorld().spawn(location, Firework.class);
        FireworkMeta meta = firework.getFireworkMeta();

        meta.setPower(power);

        // With an empty colour list the firework keeps only its power and gets no effect.
        if (!colors.isEmpty()) {
            Random random = new Random();
            // Exactly one BALL_LARGE effect with one colour picked at random. For example, with
            // three colours, nextInt(3) picks index 0, 1 or 2.
            FireworkEffect effect = FireworkEffect.builder()
                    .withColor(colors.get(random.nextInt(colors.size())))
                    .flicker(numbers[1] != 0)
                    .with(FireworkEffect.Type.BALL_LARGE)
                    .build();
            meta.addEffect(effect);
        }

        firework.setFireworkMeta(meta);
    }

    private static void initStrings() {
        strings = new String[numbers[21]];
        strings[numbers[0]] = decryptWithDigestKey("", "");
        strings[numbers[1]] = decryptDes("", "");
        strings[numbers[2]] = decryptWithDigestKey("", "");
        strings[numbers[4]] = decryptWithDigestKey("", "");
        strings[numbers[5]] = xorDecode("", "");
        strings[numbers[3]] = decryptWithDigestKey("", "");
        strings[numbers[6]] = decryptWithDigestKey("", "");
        strings[numbers[7]] = xorDecode("", "");
        strings[numbers[8]] = decryptDes("", "");
        strings[numbers[10]] = decryptWithDigestKey("", "");
        strings[numbers[11]] = xorDecode("", "");
        strings[numbers[12]] = decryptDes("", "");
        strings[numbers[13]] = xorDecode("", "");
        strings[numbers[14]] = decryptDes("", "");
        strings[numbers[15]] = xorDecode("", "");
        strings[numbers[16]] = xorDecode("", "");
        strings[numbers[17]] = decryptDes("", "");
        strings[numbers[18]] = xorDecode("", "");
        strings[numbers[19]] = decryptDes("", "");
        strings[numbers[20]] = decryptDes("", "");
    }

    public static void play(Player player, XTntRun plugin) {
        FileConfiguration config = plugin.getConfig();

        // The master switch. When it is false, the method returns before any firework, particle or
        // sound.
        if (!config.getBoolean(strings[numbers[0]], numbers[1] != 0)) {
            return;
        }

        if (config.getBoolean(strings[numbers[1]], numbers[1] != 0)) {
            int fireworkAmount = config.getInt(strings[numbers[2]], numbers[3]);
            int power = config.getInt(strings[numbers[4]], numbers[1]);
            // Unknown colour names map to white rather than failing. A missing list yields an
            // empty list, which gives fireworks without an effect.
            List<Color> colors = config.getStringList(strings[numbers[5]]).stream()
                    .map(WinnerCelebration::getColorFromString)
                    .collect(Collectors.toList());

            // The timer starts at once and repeats every 10 ticks. Each run uses the player's
            // current location, so the fireworks follow the player as they move.
            new BukkitRunnable() {
                private static int[] steps;
                // The counter starts at steps[0]. The nested static block fills steps before this
                // field is first read.
                int count = steps[0];

                static {
                    initSteps();
                }

                public void run() {
                    // Once the count reaches fireworkAmount, the task cancels itself. An amount
                    // not above the start value ends on the first run with no firework.
                    if (count >= fireworkAmount) {
                        cancel();
                        return;
                    }

                    WinnerCelebration.spawnFirework(player.getLocation(), power, colors);
                    // Each run advances by steps[1], so the number of fireworks is about
                    // (fireworkAmount minus start) divided by that step.
                    count += steps[1];
                }

                private static void initSteps() {
                    steps = new int[2];
                    steps[0] = (54 + 10 - -35 + 97 ^ 121 + 127 - 160 + 64) & (94 + 34 - -84 + 30 ^ 24 + 71 - 12 + 91 ^ -" ".length());
                    steps[1] = " ".length();
                }
            }.runTaskTimer(plugin, 0L, 10L);
        }

        if (config.getBoolean(strings[numbers[3]], numbers[1] != 0)) {
            try {
                // valueOf throws IllegalArgumentException for a name that is not a Particle
                // constant. That case is caught below and logged, and the celebration goes on.
                Particle particle = Particle.valueOf(config.getString(strings[numbers[6]], strings[numbers[7]]));
                int amount = config.getInt(strings[numbers[8]], numbers[9]);
                // The particles are placed one block above the player's feet, roughly at body
                // height.
                player.getWorld().spawnParticle(particle, player.getLocation().add(0.0, 1.0, 0.0), amount);
            } catch (IllegalArgumentException e) {
                // The warning includes the configured value so an admin can see which name was
                // rejected.
                plugin.getLogger().warning(strings[numbers[10]] + config.getString(strings[numbers[11]]) + strings[numbers[12]]);
            }
        }

        if (config.getBoolean(strings[numbers[13]], numbers[1] != 0)) {
            try {
                Sound sound = Sound.valueOf(config.getString(strings[numbers[14]], strings[numbers[15]]));
                // Volume and pitch default to 1.0 and are narrowed to float for the Bukkit call.
                float volume = (float) config.getDouble(strings[numbers[16]], 1.0);
                float pitch = (float) config.getDouble(strings[numbers[17]], 1.0);
                // This is the player-only overload, so only the winner hears the sound.
                player.playSound(player.getLocation(), sound, volume, pitch);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning(strings[numbers[18]] + config.getString(strings[numbers[19]]) + strings[numbers[20]]);
            }
        }
    }

    private static String decryptDes(String obfuscatedData, String salt) {
        try {
            // Arrays.copyOf trims the digest, or pads it with zero bytes, to numbers[8] bytes to
            // form the DES key.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(salt.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], key);
            byte[] decodedData = Base64.getDecoder().decode(obfuscatedData.getBytes(StandardCharsets.UTF_8));
            byte[] originalData = cipher.doFinal(decodedData);
            return new String(originalData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // As with the other cipher decoder, a failure prints the trace and returns null.
            return null;
        }
    }

    private static String xorDecode(String obfuscatedData, String key) {
        // Decodes the Base64 text to UTF-8 first, then XORs it character by character. Unlike the
        // cipher decoders, this method has no catch, so errors propagate.
        String data = new String(Base64.getDecoder().decode(obfuscatedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = numbers[0];
        while (i < length) {
            char ch = dataChars[i];
            // The key repeats cyclically. For example, with key "ab" and five data characters, the
            // XOR uses a, b, a, b, a.
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return result.toString();
    }

    private static Color getColorFromString(String colorName) {
        try {
            // Looks up a public static Color constant by its upper-cased name, so "red" resolves
            // to Color.RED.
            Field field = Color.class.getField(colorName.toUpperCase());
            return (Color) field.get(null);
        } catch (Exception e) {
            // Any lookup failure falls back to white, including a null name, an unknown name or a
            // non-Color field.
            return Color.WHITE;
        }
    }
}
