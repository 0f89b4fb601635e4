/*
 * Main plugin class for a TNT Run game on a Bukkit server. A static initializer fills a table of
 * index numbers and then a table of console and config strings, each string produced by one of
 * three decoding helpers. On enable, the class prints a banner, loads config.yml and a separate
 * messages file, builds the item, player-data and arena managers, and wires commands, listeners
 * and an optional placeholder expansion to itself. Other components reach shared state through the
 * getters and format text through getMessage. On disable, running games are stopped before player
 * data is saved.
 */
package jn.willfrydev.xtntrun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;

import jn.willfrydev.xtntrun.commands.TntRunCommand;
import jn.willfrydev.xtntrun.commands.TntRunTabCompleter;
import jn.willfrydev.xtntrun.data.PlayerDataManager;
import jn.willfrydev.xtntrun.game.ArenaManager;
import jn.willfrydev.xtntrun.listeners.GameListener;
import jn.willfrydev.xtntrun.listeners.PlayerConnectionListener;
import jn.willfrydev.xtntrun.menu.MenuListener;
import jn.willfrydev.xtntrun.placeholders.TntRunExpansion;
import jn.willfrydev.xtntrun.utils.ChatUtil;
import jn.willfrydev.xtntrun.utils.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Clase principal del plugin XTntRun.
 * Heredada de JavaPlugin.
 */
public final class XTntRun extends JavaPlugin {

    static {
        // Decrypt strings at runtime
        initIntConstants();
        // Runs after initIntConstants because it sizes and indexes its array from intConstants,
        // and the decoding helpers read the cipher mode from that same array.
        initStringConstants();
    }
    /**
     * Copies the bundled resource only when the file is absent (replace is false), so user edits
     * survive; then (re)loads it, replacing messagesConfig on each call from onEnable or
     * reloadPluginConfigs.
     */
    private void createMessagesConfig() {
        messagesFile = new File(getDataFolder(), stringConstants[14]);
        if (!messagesFile.exists()) {
            saveResource(stringConstants[15], false);
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }
    /**
     * Null until createMessagesConfig first runs in onEnable.
     */
    private FileConfiguration messagesConfig;
    private static int[] intConstants;
    private static String[] stringConstants;
    /**
     * Hashes the key with MessageDigest and uses the whole digest as the secret key. Mode
     * intConstants[2] is 2, which equals Cipher.DECRYPT_MODE. It Base64-decodes the input and
     * returns the result as UTF-8; any failure prints a stack trace and yields null rather than
     * throwing.
     */
    private static String decryptAes(String cipherTextBase64, String key) {
        try {
            javax.crypto.spec.SecretKeySpec sks = new javax.crypto.spec.SecretKeySpec(
                    java.security.MessageDigest.getInstance("")
                            .digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                    "");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
            cipher.init(intConstants[2], sks);
            byte[] decoded = Base64.getDecoder().decode(cipherTextBase64.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Each slot holds its own index, so intConstants[n] == n for n in 0..19.
     */
    private static void initIntConstants() {
        intConstants = new int[20];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = 12;
        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        intConstants[16] = 16;
        intConstants[17] = 17;
        intConstants[18] = 18;
        intConstants[19] = 19;
    }
    /**
     * Same flow as decryptAes, but truncates the digest to its first intConstants[8] = 8 bytes to
     * form the DES key. Failures likewise return null.
     */
    private static String decryptDes(String cipherTextBase64, String key) {
        try {
            javax.crypto.spec.SecretKeySpec sks = new javax.crypto.spec.SecretKeySpec(
                    java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("")
                            .digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), intConstants[8]),
                    "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(intConstants[2], sks);
            byte[] decoded = Base64.getDecoder().decode(cipherTextBase64.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static void initStringConstants() {
        // Length intConstants[19] = 19, so valid indices are 0..18, each filled below by one
        // helper call.
        stringConstants = new String[intConstants[19]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptXor("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptAes("", "");
        stringConstants[intConstants[4]] = decryptXor("", "");
        stringConstants[intConstants[5]] = decryptDes("", "");
        stringConstants[intConstants[6]] = decryptXor("", "");
        stringConstants[intConstants[7]] = decryptXor("", "");
        stringConstants[intConstants[8]] = decryptAes("", "");
        stringConstants[intConstants[9]] = decryptAes("", "");
        stringConstants[intConstants[10]] = decryptXor("", "");
        stringConstants[intConstants[11]] = decryptXor("", "");
        stringConstants[intConstants[12]] = decryptXor("", "");
        stringConstants[intConstants[13]] = decryptAes("", "");
        stringConstants[intConstants[14]] = decryptDes("", "");
        stringConstants[intConstants[15]] = decryptAes("", "");
        stringConstants[intConstants[16]] = decryptAes("", "");
        stringConstants[intConstants[17]] = decryptDes("", "");
        stringConstants[intConstants[18]] = decryptXor("", "");
    }
    /**
     * Base64-decodes to text, then XORs each char with the key char at position i mod key length;
     * with a 2-char key, the third char reuses key[0]. Unlike the cipher helpers, it has no try
     * block, so exceptions propagate into the static initializer.
     */
    private static String decryptXor(String cipherTextBase64, String key) {
        String text = new String(Base64.getDecoder().decode(cipherTextBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedText = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int elementNumber = intConstants[0];
        for (char ch1 : text.toCharArray()) {
            decodedText.append((char) (ch1 ^ keyChars[elementNumber % keyChars.length]));
            elementNumber++;
        }
        return String.valueOf(decodedText);
    }
    private ItemManager itemManager;
    private PlayerDataManager playerDataManager;

    private ArenaManager arenaManager;

    private File messagesFile;

    /**
     * Método llamado al habilitar el plugin.
     * Aquí inicializamos todos los componentes del plugin.
     */
    @Override
    public void onEnable() {
        // Enviar mensajes a la consola
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED+stringConstants[0]);
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED+stringConstants[1]);
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED+stringConstants[2]);
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED+stringConstants[3]);
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED+stringConstants[4]);
        Bukkit.getConsoleSender().sendMessage(stringConstants[5]);
        Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA+stringConstants[6]);
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+stringConstants[7]+getDescription().getVersion());
        Bukkit.getConsoleSender().sendMessage(stringConstants[8]);
        // Writes the bundled config.yml only if none exists yet.
        saveDefaultConfig();


        createMessagesConfig();
        // Managers are built before any command or listener that receives this plugin, so those
        // can reach them through the getters.
        itemManager = new ItemManager(this);
        this.playerDataManager = new PlayerDataManager(this);
        this.arenaManager = new ArenaManager(this);
        // getCommand returns null when the name is not declared in plugin.yml; requireNonNull then
        // throws and aborts enabling. The executor and the tab completer are looked up with
        // separate table entries.
        Objects.requireNonNull(getCommand(stringConstants[9])).setExecutor(new TntRunCommand(this));
        Objects.requireNonNull(getCommand(stringConstants[10])).setTabCompleter(new TntRunTabCompleter(this));
        Bukkit.getPluginManager().registerEvents(new GameListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerConnectionListener(this), this);
        Bukkit.getPluginManager().registerEvents(new MenuListener(this), this);

        // The expansion is registered only when the named plugin is enabled, so the hook is
        // optional.
        if (Bukkit.getPluginManager().isPluginEnabled(stringConstants[11])) {
            new TntRunExpansion(this).register();
            Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+stringConstants[12]);
        }


    }
    /**
     * A missing key falls back to stringConstants[16] followed by the key itself. The prefix is
     * read from key stringConstants[17], defaulting to stringConstants[18]. Prefix and message are
     * joined before ChatUtil.translate processes them together.
     */
    public String getMessage(String key) {
        String rawMessage = getMessagesConfig().getString(key, stringConstants[16] + key);
        String prefix = getMessagesConfig().getString(stringConstants[17], stringConstants[18]);
        return ChatUtil.translate(prefix + rawMessage);
    }

    /**
     * Valid only after onEnable, since itemManager must be set. The messages file is re-read, not
     * overwritten, because createMessagesConfig copies only when the file is missing.
     */
    public void reloadPluginConfigs() {
        reloadConfig();
        createMessagesConfig();
        itemManager.loadItems();
    }

    /**
     * Método llamado al deshabilitar el plugin.
     */
    @Override
    public void onDisable() {
        // Limpiar recursos si es necesario
        if (arenaManager != null){
            // Null checks cover an enable that failed before these managers were assigned. Games
            // are shut down before player data is saved.
            arenaManager.shutdown(); // Detener juegos activos
        }
        if (playerDataManager != null){
            playerDataManager.savePlayerData(); // Guardar datos de jugadores
        }
        getLogger().info(stringConstants[13]);
    }
    /**
     * Returns null if called before onEnable has loaded the messages file.
     */
    public FileConfiguration getMessagesConfig() {
        return messagesConfig;
    }
    public ItemManager getItemManager() {
        return itemManager;
    }
    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public ArenaManager getArenaManager() {
        return arenaManager;
    }
}
