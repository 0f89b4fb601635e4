/*
 * Keeps each player's win, loss and games-played counters in an in-memory map keyed by UUID and
 * persists them to a YAML file in the plugin's data folder. The constructor finds the file and
 * loads it at once. Callers then read or raise counters through getPlayerStats and the increment
 * methods, which create zeroed entries on first use. savePlayerData writes every map entry back
 * and saves the file. The file name, YAML paths and log messages come from a static string table,
 * which the XOR and cipher helpers decode after the index table is built.
 */
package jn.willfrydev.xtntrun.data;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jn.willfrydev.xtntrun.XTntRun;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerDataManager
{
  /**
   * Only entries in this map are written on save; players never loaded or looked up are left as
   * they are in the file.
   */
  private final Map<UUID, PlayerStats> statsMap = new HashMap<>();
  private final File dataFile;
  /**
   * Also holds every key already in the file, so save rewrites those alongside the map's values.
   */
  private FileConfiguration dataConfig;
  private final XTntRun plugin;
  private static int[] ints;
  private static String[] strings;
  
  public void loadPlayerData()
  {
    // A missing file is created empty so that loadConfiguration reads an empty config; if creation
    // fails, a severe message is logged and nothing is loaded.
    if (!this.dataFile.exists()) {
      try
      {
        this.dataFile.createNewFile();
      }
      catch (IOException e)
      {
        this.plugin.getLogger().severe(strings[ints[1]]);
        return;
      }
    }
    this.dataConfig = YamlConfiguration.loadConfiguration(this.dataFile);
    // Section with one child per player UUID; it is absent on a fresh file, which leaves the map
    // empty.
    ConfigurationSection playersSection = this.dataConfig.getConfigurationSection(strings[ints[2]]);
    if (playersSection == null) {
      return;
    }
    // ints[0] is 0, so this is getKeys(false): only the direct children, the UUID keys, and not
    // their nested stat paths.
    for (String uuidString : playersSection.getKeys(ints[0] != 0))
    {
      // A key that is not a valid UUID throws IllegalArgumentException, and the rest of the load
      // stops.
      UUID uuid = UUID.fromString(uuidString);
      PlayerStats stats = new PlayerStats();
      // The path is the UUID plus a suffix from slots 3–5, and a missing value defaults to 0.
      stats.setWins(playersSection.getInt(uuidString + strings[ints[3]], ints[0]));
      stats.setLosses(playersSection.getInt(uuidString + strings[ints[4]], ints[0]));
      stats.setGamesPlayed(playersSection.getInt(uuidString + strings[ints[5]], ints[0]));
      // put replaces any stats already held for this UUID, so loading again drops unsaved changes
      // for players found in the file.
      this.statsMap.put(uuid, stats);
    }
  }
  
  public void savePlayerData()
  {
    // Values go to prefix + UUID + suffix paths; load reads them back only if slots 6/8/10 with
    // 7/9/11 form the same paths as slot 2 with slots 3–5.
    for (Map.Entry<UUID, PlayerStats> entry : this.statsMap.entrySet())
    {
      String uuidString = entry.getKey().toString();
      PlayerStats stats = entry.getValue();
      
      this.dataConfig.set(strings[ints[6]] + uuidString + strings[ints[7]], stats.getWins());
      this.dataConfig.set(strings[ints[8]] + uuidString + strings[ints[9]], stats.getLosses());
      this.dataConfig.set(strings[ints[10]] + uuidString + strings[ints[11]], stats.getGamesPlayed());
    }
    try
    {
      // A write failure is logged as severe and otherwise swallowed, so callers get no signal that
      // the save failed.
      this.dataConfig.save(this.dataFile);
    }
    catch (IOException e)
    {
      this.plugin.getLogger().severe(strings[ints[12]]);
    }
  }
  
  // Base64-decodes the text, then XORs it with the repeating key
  private static String xorDecode(String encoded, String key)
  {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    
    StringBuilder sb = new StringBuilder();
    char[] keyChars = key.toCharArray();
    char[] encodedChars = encoded.toCharArray();
    
    // Starts at 0, so every call begins at the key's first character.
    int keyIndex = ints[0];
    for (char encodedChar : encodedChars)
    {
      char keyChar = keyChars[(keyIndex % keyChars.length)];
      sb.append((char)(encodedChar ^ keyChar));
      keyIndex++;
    }
    return String.valueOf(sb);
  }
  
  public PlayerStats getPlayerStats(UUID playerId)
  {
    // The first lookup stores a fresh zeroed PlayerStats, so the next save writes this player even
    // if no counter changed.
    return this.statsMap.computeIfAbsent(playerId, k -> new PlayerStats());
  }
  
  public void incrementWins(UUID playerId)
  {
    getPlayerStats(playerId).incrementWins();
  }
  
  private static String decryptDes(String text, String passphrase)
  {
    try
    {
      MessageDigest sha256 = MessageDigest.getInstance("");
      byte[] fullKey = sha256.digest(passphrase.getBytes(StandardCharsets.UTF_8));
      
      // DES takes an 8-byte key, so only the first ints[8] = 8 digest bytes are kept.
      byte[] shortenedKey = Arrays.copyOf(fullKey, ints[8]);
      
      SecretKeySpec desKey = new SecretKeySpec(shortenedKey, "DES");
      
      Cipher cipher = Cipher.getInstance("DES");
      // ints[2] is 2, Cipher.DECRYPT_MODE; any exception prints its stack trace and null is
      // returned.
      cipher.init(ints[2], desKey);
      
      byte[] encrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
      return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  public void incrementLosses(UUID playerId)
  {
    getPlayerStats(playerId).incrementLosses();
  }
  
  public void incrementGamesPlayed(UUID playerId)
  {
    getPlayerStats(playerId).incrementGamesPlayed();
  }
  
  public PlayerDataManager(XTntRun plugin)
  {
    this.plugin = plugin;
    // The static initializer has already run, so strings[0], the file name, is ready here, and
    // loading in the constructor makes the stats available once the manager exists.
    this.dataFile = new File(plugin.getDataFolder(), strings[ints[0]]);
    loadPlayerData();
  }
  
  static
  {
    initIntTable();
    initStringTable();
  }
  
  private static void initIntTable()
  {
    ints = new int[14];
    ints[0] = 0;
    ints[1] = " ".length();
    ints[2] = "  ".length();
    ints[3] = "   ".length();
    ints[4] = 4;
    ints[5] = 5;
    ints[6] = 6;
    ints[7] = 7;
    ints[8] = 8;
    ints[9] = 9;
    ints[10] = 10;
    ints[11] = 11;
    ints[12] = 12;
    ints[13] = 13;
  }
  
  private static void initStringTable()
  {
    // 13 slots, indices 0 to 12, one for each index filled below.
    strings = new String[ints[13]];
    strings[ints[0]] = decryptAes("", "");
    strings[ints[1]] = decryptAes("", "");
    strings[ints[2]] = decryptDes("", "");
    strings[ints[3]] = xorDecode("", "");
    strings[ints[4]] = xorDecode("", "");
    strings[ints[5]] = decryptAes("", "");
    strings[ints[6]] = decryptDes("", "");
    strings[ints[7]] = decryptDes("", "");
    strings[ints[8]] = decryptDes("", "");
    strings[ints[9]] = decryptAes("", "");
    strings[ints[10]] = decryptDes("", "");
    strings[ints[11]] = decryptAes("", "");
    strings[ints[12]] = decryptAes("", "");
  }
  
  private static String decryptAes(String text, String passphrase)
  {
    try
    {
      // Same steps as decryptDes, except that the whole digest is used as the key.
      MessageDigest sha256 = MessageDigest.getInstance("");
      byte[] key = sha256.digest(passphrase.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec aesKey = new SecretKeySpec(key, "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(ints[2], aesKey);
      byte[] encrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
      return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
