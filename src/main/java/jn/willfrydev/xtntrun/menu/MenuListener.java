/*
 * Handles clicks in the arena menu. A click is handled only when the clicker is a player and the
 * view's title equals the configured, color-translated menu title; such a click is always
 * cancelled. Items tagged with an id under the item manager's persistent-data key either close the
 * menu, or run a configured command and then close it. Any other item whose last lore line starts
 * with the id prefix makes the player run a fixed command prefix plus the arena id taken from that
 * line. As in ArenaMenu, these strings come from a static table decoded at class load, after the
 * integer table is built.
 */
package jn.willfrydev.xtntrun.menu;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jn.willfrydev.xtntrun.XTntRun;
import jn.willfrydev.xtntrun.utils.ChatUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class MenuListener implements Listener{

   /**
    * Holds 0 and 1, then -1 as the no-action marker, then 2 to 9, which serve as indices, the DES
    * key length, the cipher mode and the table size.
    */
   private static int[] ints;
   private static String[] strings;
   private final XTntRun plugin;

   static {
      // initInts must run first, because initStrings and every decoder read ints.
      MenuListener.initInts();
      MenuListener.initStrings();
   }

   public MenuListener(XTntRun plugin) {
      this.plugin = plugin;
   }

   @EventHandler
   public void onInventoryClick(InventoryClickEvent event) {
      // The ternaries map a condition to ints[1] (1) or ints[0] (0), so isZero means the condition
      // is false; clicks by non-players are ignored.
      if (MenuListener.isZero(event.getWhoClicked() instanceof Player ? ints[1] : ints[0])) {
         return;
      }
      Player player = (Player)event.getWhoClicked();
      // Only views whose title equals this string are handled, so it has to agree with the title
      // the menu is opened with.
      String titulo = ChatUtil.translate(this.plugin.getConfig().getString(strings[ints[0]], strings[ints[1]]));
      if (MenuListener.isZero(event.getView().getTitle().equals(titulo) ? ints[1] : ints[0])) {
         return;
      }
      // ints[1] != 0 is true, so every click in the menu is cancelled before any action, including
      // clicks on empty slots.
      event.setCancelled(ints[1] != 0);
      ItemStack itemStack = event.getCurrentItem();
      if (MenuListener.isNotNull(itemStack) && !MenuListener.isZero(itemStack.hasItemMeta() ? ints[1] : ints[0])) {
         ItemMeta meta = itemStack.getItemMeta();
         if (MenuListener.isNull(meta)) {
            return;
         }
         // This is null when the item has no id under the key; such items skip the id actions and
         // go on to the lore check.
         String itemId = meta.getPersistentDataContainer().get(this.plugin.getItemManager().itemIdKey, PersistentDataType.STRING);
         if (MenuListener.isNotNull(itemId)) {
            int action = ints[2];
            // Matches by hash and then by equals. action stays -1 when neither id matches, which
            // leads to the default branch and then the lore check.
            switch (itemId.hashCode()) {
               case 979744044: {
                  if (!MenuListener.isNonZero(itemId.equals(strings[ints[3]]) ? ints[1] : ints[0])) break;
                  action = ints[0];
                  break;
               }
               case 1135237452: {
                  if (!MenuListener.isNonZero(itemId.equals(strings[ints[4]]) ? ints[1] : ints[0])) break;
                  action = ints[1];
               }
            }
            switch (action) {
               case 0: {
                  player.closeInventory();
                  return;
               }
               case 1: {
                  // Runs the configured command as the player, and only then closes the menu.
                  player.performCommand(strings[ints[5]]);
                  player.closeInventory();
                  return;
               }
               default: {
                  break;
               }
            }
         }
         if (MenuListener.isZero(meta.hasLore() ? ints[1] : ints[0])) {
            return;
         }
         List<String> list = meta.getLore();
         // Null or empty lore ends handling here.
         if (!MenuListener.isNotNull(list) || MenuListener.isNonZero(list.isEmpty() ? ints[1] : ints[0])) {
            return;
         }
         // The last lore line carries the arena id
         String lastLine = list.get(list.size() - ints[1]);
         // The prefix is color-translated before the comparison because ArenaMenu stores
         // translated lore. The line is then stripped of color and strings[6] is removed from it,
         // leaving the id. For a four-line lore, list.get(3) is read.
         if (MenuListener.isNonZero(lastLine.startsWith(ChatUtil.translate(strings[ints[6]])) ? ints[1] : ints[0])) {
            String plain = ChatUtil.stripColor(lastLine);
            String arenaId = plain.replace(strings[ints[7]], strings[ints[8]]);
            // Appends the arena id to a fixed command prefix and runs the result as the player.
            player.performCommand(strings[ints[9]] + arenaId);
            player.closeInventory();
         }
      }
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }

   private static boolean isZero(int n) {
      return n == 0;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   private static boolean isNull(Object o) {
      return o == null;
   }

   // Decoded string table used for config paths, item ids and commands
   private static void initStrings() {
      // The table has nine entries, indices 0 to 8, and each is assigned below. ints[2] is never
      // used as an index because it holds -1.
      strings = new String[ints[10]];
      MenuListener.strings[ints[0]] = MenuListener.xorDecode("", "");
      MenuListener.strings[ints[1]] = MenuListener.digestKeyDecrypt("", "");
      MenuListener.strings[ints[3]] = MenuListener.desDecrypt("", "");
      MenuListener.strings[ints[4]] = MenuListener.digestKeyDecrypt("", "");
      MenuListener.strings[ints[5]] = MenuListener.digestKeyDecrypt("", "");
      MenuListener.strings[ints[6]] = MenuListener.xorDecode("", "");
      MenuListener.strings[ints[7]] = MenuListener.desDecrypt("", "");
      MenuListener.strings[ints[8]] = MenuListener.digestKeyDecrypt("", "");
      MenuListener.strings[ints[9]] = MenuListener.xorDecode("", "");
   }

   private static String desDecrypt(String encoded, String key) {
      try {
         // The first 8 bytes of the key digest form the DES key, and ints[3] = 2 is
         // Cipher.DECRYPT_MODE.
         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[3], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception exception) {
         // A failure returns null, so static initialization still completes.
         exception.printStackTrace();
         return null;
      }
   }

   private static void initInts() {
      ints = new int[11];
      MenuListener.ints[0] = 0;
      MenuListener.ints[1] = " ".length();
      // -1 marks "no id action" in onInventoryClick.
      MenuListener.ints[2] = -" ".length();
      MenuListener.ints[3] = "  ".length();
      MenuListener.ints[4] = "   ".length();
      MenuListener.ints[5] = 4;
      MenuListener.ints[6] = 5;
      MenuListener.ints[7] = 6;
      MenuListener.ints[8] = 7;
      MenuListener.ints[9] = 8;
      MenuListener.ints[10] = 9;
   }

   /**
    * Base64-decodes the input, then XORs each character with the key, repeating the key
    * cyclically.
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringBuilder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = ints[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = ints[0];
      while (MenuListener.isLessThan(i, length)) {
         char c = chars[i];
         stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++i;
      }
      return String.valueOf(stringBuilder);
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static String digestKeyDecrypt(String encoded, String key) {
      try {
         // Uses the full digest as the key, unlike the 8-byte copy in desDecrypt.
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
