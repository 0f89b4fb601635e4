/*
 * Supplies tab-completion suggestions for players only. The first argument is completed from a
 * player sub-command list, and an admin list is added when the player holds a permission. The
 * second argument is completed with the arena manager's arena IDs plus one extra entry, but only
 * after certain sub-commands. Every command name and the permission come from a static string
 * table. The static initializer fills that table by decoding stored text through the XOR and
 * cipher helpers, reached through an integer index table that must be built first.
 */
package jn.willfrydev.xtntrun.commands;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jn.willfrydev.xtntrun.XTntRun;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class TntRunTabCompleter
  implements TabCompleter
{
  /**
   * Source of arena IDs; it is asked on each second-argument completion, so arenas added later
   * appear without building a new completer.
   */
  private final XTntRun plugin;
  /**
   * After initIntTable, entry 1 is 0, entries 0, 2 and 3 are 1, 2 and 3, entry 4 is 6, entry 5 is
   * 4, entry 6 is 5, and entries 7 to 14 equal their own index.
   */
  private static int[] intTable;
  /**
   * Slots after decoding: 0 the admin permission, 1 the extra arena suggestion, 2–3 player
   * sub-commands, 4–9 admin sub-commands, and 10–13 sub-commands that take an arena ID.
   */
  private static String[] stringTable;
  /**
   * Checked with exact equals against the lower-cased first argument, so only lower-case entries
   * can ever match.
   */
  private static final List<String> ARENA_ID_COMMANDS;
  private static final List<String> ADMIN_COMMANDS;
  private static final List<String> PLAYER_COMMANDS;
  
  public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args)
  {
    // Console and other non-player senders get an empty list.
    if (!(sender instanceof Player)) {
      return Collections.emptyList();
    }
    Player player = (Player)sender;
    List<String> suggestions = new ArrayList<>();
    // intTable[0] is 1, so this branch runs while the first argument is being typed.
    if (args.length == intTable[0])
    {
      // Copied because Arrays.asList lists are fixed-size and addAll on PLAYER_COMMANDS itself
      // would throw UnsupportedOperationException.
      List<String> availableCommands = new ArrayList<>(PLAYER_COMMANDS);
      if (player.hasPermission(stringTable[intTable[1]])) {
        availableCommands.addAll(ADMIN_COMMANDS);
      }
      // Keeps the entries that start with the typed text, ignoring case; typing "j" keeps every
      // entry beginning with j or J.
      StringUtil.copyPartialMatches(args[intTable[1]], availableCommands, suggestions);
    }
    else if (args.length == intTable[2])
    {
      String subCommand = args[intTable[1]].toLowerCase();
      if (ARENA_ID_COMMANDS.contains(subCommand))
      {
        // A new list, so the extra entry is added without touching the manager's collection.
        List<String> arenaIds = new ArrayList<>(this.plugin.getArenaManager().getArenaIds());
        arenaIds.add(stringTable[intTable[0]]);
        StringUtil.copyPartialMatches(args[intTable[0]], arenaIds, suggestions);
      }
    }
    // Only the matches are sorted, in natural String order, so upper-case entries come before
    // lower-case ones.
    Collections.sort(suggestions);
    return suggestions;
  }
  
  public TntRunTabCompleter(XTntRun plugin)
  {
    this.plugin = plugin;
  }
  
  static
  {
    // Order matters: the string table and the decoders index intTable, and the lists below read
    // the string table, so each step needs the one before it.
    initIntTable();
    initStringTable();
    
    ARENA_ID_COMMANDS = Arrays.asList(new String[] { stringTable[intTable[10]], stringTable[intTable[11]], stringTable[intTable[12]], stringTable[intTable[13]] });
    
    ADMIN_COMMANDS = Arrays.asList(new String[] { stringTable[intTable[5]], stringTable[intTable[6]], stringTable[intTable[4]], stringTable[intTable[7]], stringTable[intTable[8]], stringTable[intTable[9]] });
    
    PLAYER_COMMANDS = Arrays.asList(new String[] { stringTable[intTable[2]], stringTable[intTable[3]] });
  }
  
  private static void initIntTable()
  {
    intTable = new int[15];
    intTable[0] = " ".length();
    // 0x1E ^ 0xA is 0x14 and 0x43 ^ 0x57 ^ 0xFFFFFFFF is ~0x14, so the AND gives 0.
    intTable[1] = (0x1E ^ 0xA) & (0x43 ^ 0x57 ^ 0xFFFFFFFF);
    intTable[2] = "  ".length();
    intTable[3] = "   ".length();
    // 0x1F ^ 0x19 is 6, so string slot 6 is reached through index 4.
    intTable[4] = (0x1F ^ 0x19);
    intTable[5] = 4;
    intTable[6] = 5;
    intTable[7] = 7;
    intTable[8] = 8;
    intTable[9] = 9;
    intTable[10] = 10;
    intTable[11] = 11;
    intTable[12] = 12;
    intTable[13] = 13;
    intTable[14] = 14;
  }
  
  /**
   * Base64-decodes the text, then decrypts it in mode 2 (Cipher.DECRYPT_MODE) with a key made from
   * the digest of the passphrase's UTF-8 bytes; any exception prints its stack trace and null is
   * returned, and that null is then stored in the table.
   */
  private static String decryptAes(String text, String passphrase)
  {
    try
    {
      MessageDigest sha256 = MessageDigest.getInstance("");
      byte[] key = sha256.digest(passphrase.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec aesKey = new SecretKeySpec(key, "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(intTable[2], aesKey);
      byte[] encrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
      return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  private static void initStringTable()
  {
    // 14 slots cover indices 0 to 13; a slot left null by a failed decrypt becomes a null entry in
    // the list built from it.
    stringTable = new String[intTable[14]];
    stringTable[intTable[1]] = xorDecode("", "");
    stringTable[intTable[0]] = decryptAes("", "");
    stringTable[intTable[2]] = decryptAes("", "");
    
    stringTable[intTable[3]] = xorDecode("", "");
    stringTable[intTable[5]] = decryptAes("", "");
    stringTable[intTable[6]] = decryptAes("", "");
    
    stringTable[intTable[4]] = xorDecode("", "");
    stringTable[intTable[7]] = xorDecode("", "");
    stringTable[intTable[8]] = decryptAes("", "");
    stringTable[intTable[9]] = decryptAes("", "");
    
    stringTable[intTable[10]] = xorDecode("", "");
    stringTable[intTable[11]] = xorDecode("", "");
    stringTable[intTable[12]] = xorDecode("", "");
    stringTable[intTable[13]] = decryptAes("", "");
  }
  
  // Base64-decodes the text, then XORs it with the repeating key
  private static String xorDecode(String encoded, String key)
  {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    
    StringBuilder sb = new StringBuilder();
    char[] keyChars = key.toCharArray();
    char[] encodedChars = encoded.toCharArray();
    
    // Starts at 0, so text character 0 pairs with key character 0; the XOR runs on the chars of
    // the UTF-8-decoded String, not on raw bytes, and a non-empty text needs a non-empty key or
    // the modulo throws ArithmeticException.
    int keyIndex = intTable[1];
    for (char encodedChar : encodedChars)
    {
      // The key repeats: with key "ab", text chars 0, 1 and 2 use a, b and a.
      char keyChar = keyChars[(keyIndex % keyChars.length)];
      sb.append((char)(encodedChar ^ keyChar));
      keyIndex++;
    }
    return String.valueOf(sb);
  }
}
