/*
 * Keeps the arenas loaded from a YAML file in the plugin's data folder, keyed by lower-cased id,
 * along with a map from each player in a game to their arena and a lobby location stored in the
 * main plugin config. The constructor loads arenas first and then the lobby. Setup methods write
 * config entries and save them before they change the in-memory objects. A join goes through the
 * checks in addPlayerToArena and is then handed to Arena. A leave reverses it, resets the player
 * and sends them to the lobby. Arena corners can be exported to a schematic file through
 * WorldEdit, and every config key and message comes from a string table built when the class
 * loads.
 */
package jn.willfrydev.xtntrun.game;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.BlockArrayClipboard;
import com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardWriter;
import com.sk89q.worldedit.function.operation.ForwardExtentCopy;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jn.willfrydev.xtntrun.XTntRun;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ArenaManager {

    /**
     * Keys are always lower-cased on insert (loadArenas, createArena) and on lookup
     * (getArena(String)), so ids match regardless of case, while each Arena keeps the id as it was
     * given.
     */
    private final Map<String, Arena> arenas = new HashMap<>();
    /**
     * Only addPlayerToArena adds entries and only removePlayerFromArena removes them, so the size
     * of this map is the number of players currently in any arena.
     */
    private final Map<java.util.UUID, Arena> playerArenas;
    private final XTntRun plugin;
    /**
     * Set by loadArenas. createArena and setArenaPos write into this config and save it to
     * arenasFile, so loadArenas must have run first, which the constructor ensures.
     */
    private FileConfiguration arenasConfig;
    private File arenasFile;
    /**
     * Stays null until a lobby is loaded from config or set. teleportToLobby checks for that case.
     */
    private Location lobbyLocation;
        
    static {
        // initIntTable has to run first, because initStringTable sizes its array from intTable[67]
        // and fills every slot by an intTable index.
        initIntTable();

        initStringTable();

    }
    /**
     * Declared without initializers, so the values assigned by the static block above them are
     * kept and not reset.
     */
    private static int[] intTable;
    private static String[] stringTable;

    /**
     * Bukkit.getWorld returns null for a world that is not loaded, so any arena or lobby in such a
     * world is skipped. This object should therefore be built after the worlds have loaded.
     */
    public ArenaManager(XTntRun plugin) {
        this.playerArenas = new HashMap<>();
        this.plugin = plugin;
        this.loadArenas();
        this.loadLobbyLocation();
    }
    
    private void loadLobbyLocation() {
        // The presence check and the world-name read use separate table keys. requireNonNull
        // throws if the world-name entry holds no string. If the world is not loaded,
        // lobbyLocation keeps its previous value.
        if (this.plugin.getConfig().contains(stringTable[45])) {
            String worldName = this.plugin.getConfig().getString(stringTable[46]);
            
            org.bukkit.World lobbyWorld = Bukkit.getWorld(Objects.requireNonNull(worldName));
            if (lobbyWorld != null) {
                // Bukkit's getDouble returns 0 for a missing path, so an absent coordinate becomes
                // 0 rather than an error.
                double x = this.plugin.getConfig().getDouble(stringTable[47]);
                double y = this.plugin.getConfig().getDouble(stringTable[48]);
                double z = this.plugin.getConfig().getDouble(stringTable[49]);
                // Yaw and pitch are stored as doubles and narrowed back to float here.
                float yaw = (float) this.plugin.getConfig().getDouble(stringTable[50]);
                float pitch = (float) this.plugin.getConfig().getDouble(stringTable[51]);
                
                this.lobbyLocation = new Location(lobbyWorld, x, y, z, yaw, pitch);
            }
        }
    }
    
    /**
     * The field is updated before the config is written. A location with a null world therefore
     * throws only after lobbyLocation has already changed, and nothing is saved.
     */
    public void setLobbyLocation(Location location) {
        this.lobbyLocation = location;
        
        this.plugin.getConfig().set(stringTable[39], Objects.requireNonNull(location.getWorld()).getName());
        this.plugin.getConfig().set(stringTable[40], location.getX());
        this.plugin.getConfig().set(stringTable[41], location.getY());
        this.plugin.getConfig().set(stringTable[42], location.getZ());
        this.plugin.getConfig().set(stringTable[43], location.getYaw());
        this.plugin.getConfig().set(stringTable[44], location.getPitch());
        
        this.plugin.saveConfig();
    }
    
    /**
     * With no lobby set, the player stays where they are and only receives the message.
     */
    public void teleportToLobby(Player player) {
        if (this.lobbyLocation != null) {
            player.teleport(this.lobbyLocation);
        } else {
            player.sendMessage(this.plugin.getMessage(stringTable[52]) + stringTable[53]);
        }
    }

    public void loadArenas() {
        // A missing file is created empty, and a failure to create it is only logged. Loading an
        // empty or absent file gives a config without the arenas section, so the method returns
        // early.
        this.arenasFile = new File(this.plugin.getDataFolder(), stringTable[5]);
        if (!this.arenasFile.exists()) {
            try {
                if (!this.arenasFile.createNewFile()) {
                    this.plugin.getLogger().severe(stringTable[6]);
                }
            } catch (IOException ex) {
                this.plugin.getLogger().severe(stringTable[7] + ex.getMessage());
            }
        }

        // Each call replaces arenasConfig. Ids that are already in the map get new Arena objects
        // under the same lower-cased key.
        this.arenasConfig = YamlConfiguration.loadConfiguration(this.arenasFile);
        ConfigurationSection arenasSection = this.arenasConfig.getConfigurationSection(stringTable[8]);
        if (arenasSection == null) {
            return;
        }

        // Each key in the section is treated as an arena id, and its fields are read by appending
        // fixed suffixes to that id.
        for (String arenaId : arenasSection.getKeys(intTable[0] != 0)) {
            String worldName = arenasSection.getString(arenaId + stringTable[9]);
            // An entry with no world name, or with a world that is not loaded, is skipped with a
            // warning and is not registered.
            if (worldName != null && !worldName.isEmpty()) {
                org.bukkit.World bukkitWorld = Bukkit.getWorld(worldName);
                if (bukkitWorld != null) {
                    double x = arenasSection.getDouble(arenaId + stringTable[12]);
                    double y = arenasSection.getDouble(arenaId + stringTable[13]);
                    double z = arenasSection.getDouble(arenaId + stringTable[14]);
                    float yaw = (float) arenasSection.getDouble(arenaId + stringTable[15]);
                    float pitch = (float) arenasSection.getDouble(arenaId + stringTable[16]);
                    // The type falls back to stringTable[18] when the entry has no type.
                    String type = arenasSection.getString(arenaId + stringTable[17], stringTable[18]);
                    org.bukkit.Location location = new org.bukkit.Location(bukkitWorld, x, y, z, yaw, pitch);

                    // The corners are null when absent, malformed or in an unloaded world. Such an
                    // arena still loads, but saveArenaSchematic will refuse it.
                    Location pos1 = locationFromString(arenasSection.getString(arenaId + stringTable[19]));
                    Location pos2 = locationFromString(arenasSection.getString(arenaId + stringTable[20]));
                    Arena newArena = new Arena(this.plugin, arenaId, location, type, pos1, pos2);
                    this.arenas.put(arenaId.toLowerCase(), newArena);
                } else {
                    this.plugin.getLogger().warning(stringTable[21] + arenaId + stringTable[22] + worldName + stringTable[23]);
                }
            } else {
                this.plugin.getLogger().warning(stringTable[10] + arenaId + stringTable[11]);
            }
        }
    }

    /**
     * Returns null when the player is not in any arena.
     */
    public Arena getArena(Player player) {
        return this.playerArenas.get(player.getUniqueId());
    }

    public Arena getArena(String id) {
        return this.arenas.get(id.toLowerCase());
    }

    /**
     * This is the live key view of the map, so it reflects later changes, and removing from it
     * removes the arena itself.
     */
    public Set<String> getArenaIds() {
        return this.arenas.keySet();
    }

    /**
     * Returns the internal map itself, not a copy.
     */
    public Map<String, Arena> getArenas() {
        return this.arenas;
    }

    /**
     * HashMap iteration has no fixed order, so when several arenas are open, which one comes first
     * is not stable. Returns null when none qualifies.
     */
    public Arena findAvailableArena() {
        return this.arenas.values().stream().filter((arena) -> {
            int available;
            if (arena.getState() == GameState.WAITING && arena.getPlayers().size() < arena.getMaxPlayers()) {
                // intTable[1] is the length of a one-space string, so its low bit is set and the
                // arena passes the filter below.
                available = intTable[1];
            } else {
                available = intTable[0];
            }

            return (available & 1) != 0;
        }).findFirst().orElse(null);
    }

    /**
     * Writes seven entries under the id as given, saves, and only then registers an Arena with no
     * corners. If the save fails, the arena is not registered, but the entries stay in
     * arenasConfig and a later successful save writes them.
     */
    public void createArena(String id, org.bukkit.Location location, String type) {
        // A location with a null world throws here, before anything is written.
        this.arenasConfig.set(stringTable[24] + id + stringTable[25], Objects.requireNonNull(location.getWorld()).getName());
        this.arenasConfig.set(stringTable[26] + id + stringTable[27], location.getX());
        this.arenasConfig.set(stringTable[28] + id + stringTable[29], location.getY());
        this.arenasConfig.set(stringTable[30] + id + stringTable[31], location.getZ());
        this.arenasConfig.set(stringTable[32] + id + stringTable[33], location.getYaw());
        this.arenasConfig.set(stringTable[34] + id + stringTable[35], location.getPitch());
        this.arenasConfig.set(stringTable[36] + id + stringTable[37], type);
        
        try {
            this.arenasConfig.save(this.arenasFile);
            Arena newArena = new Arena(this.plugin, id, location, type, null, null);
            // An existing arena with the same id, compared case-insensitively, is replaced.
            this.arenas.put(id.toLowerCase(), newArena);
        } catch (IOException ex) {
            this.plugin.getLogger().severe(stringTable[38] + ex.getMessage());
            return;
        }
    }

    /**
     * The corner is stored under a key ending in posNumber, so pos 1 and pos 2 land where
     * loadArenas reads stringTable[19] and [20] only if those suffixes match. The id must name a
     * registered arena: the lookup runs after the save, and its result is not null-checked.
     */
    public void setArenaPos(String id, int posNumber, Location location) {
        this.arenasConfig.set(stringTable[54] + id + stringTable[55] + posNumber, this.locationToString(location));
        
        try {
            this.arenasConfig.save(this.arenasFile);
            Arena arena = this.getArena(id);
            arena.setPos(posNumber, location);
        } catch (IOException ex) {
            this.plugin.getLogger().severe(stringTable[56] + ex.getMessage());
            return;
        }
    }

    /**
     * The checks run in a fixed order and the first one that fails picks the message. For example,
     * an arena that is both full and running reports full, because the size check comes before the
     * state check.
     */
    public void addPlayerToArena(Player player, String arenaId) {
        Arena arena = this.getArena(arenaId);
        if (arena == null) {
            player.sendMessage(this.plugin.getMessage(stringTable[1]));
        } else if (this.getArena(player) != null) {
            player.sendMessage(this.plugin.getMessage(stringTable[2]));
        } else if (arena.getPlayers().size() >= arena.getMaxPlayers()) {
            player.sendMessage(this.plugin.getMessage(stringTable[3]));
        } else if (arena.getState() != GameState.WAITING) {
            player.sendMessage(this.plugin.getMessage(stringTable[4]));
        } else {
            // The mapping is recorded before arena.addPlayer, so getArena(player) already resolves
            // to this arena while Arena handles the join.
            this.playerArenas.put(player.getUniqueId(), arena);
            arena.addPlayer(player);
        }
    }

    public void removePlayerFromArena(Player player) {
        Arena arena = this.getArena(player);
        if (arena != null) {
            // Arena is told about the leave while the mapping still exists. The player's
            // inventory, flight, scoreboard and position are reset afterwards.
            arena.handlePlayerLeave(player.getUniqueId());
            this.playerArenas.remove(player.getUniqueId());
            player.getInventory().clear();
            player.setAllowFlight(intTable[0] != 0);
            player.setFlying(intTable[0] != 0);
            // Throws if the server has no scoreboard manager yet.
            player.setScoreboard(Objects.requireNonNull(this.plugin.getServer().getScoreboardManager()).getMainScoreboard());
            this.teleportToLobby(player);
            // The game mode is switched to survival only after the teleport to the lobby.
            player.setGameMode(GameMode.SURVIVAL);
        } else {
            player.sendMessage(this.plugin.getMessage(stringTable[0]));
        }
    }

    /**
     * Expects a world name followed by three coordinates, split on the regex in stringTable[66].
     * Fewer than intTable[4] parts, an empty or null string, or an unloaded world all give null. A
     * non-numeric coordinate throws NumberFormatException, which reaches loadArenas uncaught.
     */
    private Location locationFromString(String locStr) {
        if (locStr != null && !locStr.isEmpty()) {
            String[] parts = locStr.split(stringTable[66]);
            if (parts.length < intTable[4]) {
                return null;
            } else {
                org.bukkit.World bukkitWorld = Bukkit.getWorld(parts[intTable[0]]);
                if (bukkitWorld == null) {
                    return null;
                } else {
                    // intTable[1] through [3] are the lengths of one-, two- and three-space
                    // strings, so the coordinates are taken from parts one, two and three.
                    double x = Double.parseDouble(parts[intTable[1]]);
                    double y = Double.parseDouble(parts[intTable[2]]);
                    double z = Double.parseDouble(parts[intTable[3]]);
                    // No yaw or pitch is kept, so a corner read back has them at zero.
                    return new org.bukkit.Location(bukkitWorld, x, y, z);
                }
            }
        } else {
            return null;
        }
    }

    private String locationToString(Location loc) {
        // A null location becomes stringTable[62]. Otherwise the world name and the x, y and z
        // values are joined with three separators, and reading the string back through
        // locationFromString works only if those separators match the pattern in stringTable[66].
        return loc == null ? stringTable[62] : Objects.requireNonNull(loc.getWorld()).getName() + stringTable[63] + loc.getX() + stringTable[64] + loc.getY() + stringTable[65] + loc.getZ();
    }

    /**
     * Throws IOException when the arena is unknown, a corner is missing, the folder cannot be
     * created, the copy fails, or the file cannot be written.
     */
    public void saveArenaSchematic(String arenaId) throws IOException {
        Arena arena = this.getArena(arenaId);
        if (arena != null && arena.getPos1() != null && arena.getPos2() != null) {
            File schematicsFolder = new File(this.plugin.getDataFolder(), stringTable[58]);
            if (!schematicsFolder.exists() && !schematicsFolder.mkdirs()) {
                throw new IOException(stringTable[59]);
            } else {
                // The file name uses arenaId as passed in, not the lower-cased map key, so
                // differently cased ids produce different file names.
                File schematicFile = new File(schematicsFolder, arenaId + stringTable[60]);
                // Both corners are placed in pos1's world. pos2's world is not consulted.
                com.sk89q.worldedit.regions.CuboidRegion region = new com.sk89q.worldedit.regions.CuboidRegion(BukkitAdapter.adapt(Objects.requireNonNull(arena.getPos1().getWorld())), BlockVector3.at(arena.getPos1().getX(), arena.getPos1().getY(), arena.getPos1().getZ()), BlockVector3.at(arena.getPos2().getX(), arena.getPos2().getY(), arena.getPos2().getZ()));
                BlockArrayClipboard clipboard = new BlockArrayClipboard(region);
                com.sk89q.worldedit.world.World weWorld = region.getWorld();

                // The edit session is closed by try-with-resources once the copy completes.
                try (EditSession editSession = WorldEdit.getInstance().newEditSession(weWorld)) {
                    // The blocks go into the clipboard, which spans the same region, at the
                    // region's minimum point, so each world block lands at its own coordinates
                    // inside the clipboard.
                    ForwardExtentCopy copy = new ForwardExtentCopy(editSession, region, clipboard, region.getMinimumPoint());
                    
                    try {
                        Operations.complete(copy);
                    } catch (WorldEditException ex) {
                        // WorldEditException is wrapped so that callers only need to handle
                        // IOException.
                        throw new IOException(stringTable[61], ex);
                    }
                }

                // Both resources close in reverse order, the writer first and then the stream,
                // after the clipboard is written in the Sponge schematic format.
                try (FileOutputStream out = new FileOutputStream(schematicFile); ClipboardWriter writer = BuiltInClipboardFormat.SPONGE_SCHEMATIC.getWriter(out)) {
                    writer.write(clipboard);
                }

            }
        } else {
            throw new IOException(stringTable[57]);
        }
    }

    public void shutdown() {
        (new ArrayList<>(this.playerArenas.keySet())).forEach((playerId) -> {
            Player player = Bukkit.getPlayer(playerId);
            // Players who are offline, where getPlayer returns null, are left in the map.
            if (player != null) {
                this.removePlayerFromArena(player);
            }

        });
    }

    /**
     * Counts players across all arenas, not just one.
     */
    public int getTotalPlaying() {
        return this.playerArenas.size();
    }
    
    private static void initIntTable() {
        // The table has 68 entries. Most are used as indexes into stringTable and as flags or
        // counts in the methods above, and intTable[67] is the size of stringTable.
        intTable = new int[68];
        intTable[0] = (0xca ^ 0x82) & ~(0xee ^ 0xa6);
        // Entries 1 to 3 are the lengths of strings with one, two and three spaces.
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 0x7e ^ 0x4d ^ (0x47 ^ 0x70);
        intTable[5] = 0x9a ^ 0x9f;
        intTable[6] = 0x35 ^ 0x79 ^ (0x16 ^ 0x5c);
        intTable[7] = 0x22 ^ 0x46 ^ (0xc0 ^ 0xa3);
        intTable[8] = 0xb0 ^ 0x9d ^ (0xa4 ^ 0x81);
        intTable[9] = 0x73 ^ 6 ^ (0x67 ^ 0x1b);
        intTable[10] = 0x43 ^ 0x49;
        intTable[11] = 0xca ^ 0xc1;
        intTable[12] = 0x45 ^ 0x49;
        intTable[13] = 0xbc ^ 0xb1;
        intTable[14] = 0x3e ^ 0x30;
        intTable[15] = 0xa8 ^ 0xa7;
        intTable[16] = 0xaf ^ 0xbf;
        intTable[17] = 0xca ^ 0x81 ^ (0x2e ^ 0x74);
        intTable[18] = 0 ^ 0x12;
        intTable[19] = 0x82 ^ 0x91;
        intTable[20] = 0xba ^ 0xae;
        intTable[21] = 0xb0 ^ 0xa5;
        intTable[22] = 0xad ^ 0xa1 ^ (0x54 ^ 0x4e);
        intTable[23] = (28 + 66 - 81 + 149) ^ (34 + 39 - 50 + 158);
        intTable[24] = 0xa9 ^ 0x92 ^ (0xa4 ^ 0x87);
        intTable[25] = (199 + 190 - 211 + 41) ^ (74 + 48 - -61 + 11);
        intTable[26] = 0xeb ^ 0x9d ^ (0x13 ^ 0x7f);
        intTable[27] = 0x8e ^ 0x85 ^ (0x25 ^ 0x35);
        intTable[28] = 0xa3 ^ 0xbf;
        intTable[29] = 0x94 ^ 0x89;
        intTable[30] = 0x76 ^ 0x68;
        intTable[31] = 0x67 ^ 0x78;
        intTable[32] = 5 ^ 0x25;
        intTable[33] = 0x2f ^ 0xe;
        intTable[34] = 0x24 ^ 6;
        intTable[35] = 0x79 ^ 0x5a;
        intTable[36] = 0xa6 ^ 0x82;
        intTable[37] = 0x42 ^ 0x67;
        intTable[38] = 0xb6 ^ 0x90;
        intTable[39] = 0x12 ^ 0x33 ^ (0x22 ^ 0x24);
        intTable[40] = 0xda ^ 0x83 ^ (0xb7 ^ 0xc6);
        intTable[41] = (3 + 46 - -37 + 84) ^ (8 + 124 - 107 + 106);
        intTable[42] = 0x56 ^ 0x1b ^ (0xc4 ^ 0xa3);
        intTable[43] = (69 + 37 - -13 + 16) ^ (96 + 10 - 27 + 93);
        intTable[44] = 0x45 ^ 0x69;
        intTable[45] = 0x5f ^ 0x36 ^ (0x11 ^ 0x55);
        intTable[46] = 0x76 ^ 0x58;
        intTable[47] = 0x53 ^ 0x20 ^ (0xdf ^ 0x83);
        intTable[48] = 9 ^ 0x39;
        intTable[49] = (24 + 21 - 34 + 161) ^ (91 + 36 - 60 + 90);
        intTable[50] = 0xa4 ^ 0x96;
        intTable[51] = 0x5e ^ 0x6d;
        intTable[52] = 0xae ^ 0x9a;
        intTable[53] = 0x75 ^ 0x40;
        intTable[54] = 0x38 ^ 0xe;
        intTable[55] = (3 + 107 - -29 + 22) ^ (38 + 94 - 82 + 100);
        intTable[56] = 0x7c ^ 0x44;
        intTable[57] = 0xf3 ^ 0xbf ^ (8 ^ 0x7d);
        intTable[58] = 0x95 ^ 0xaf;
        intTable[59] = 0xd6 ^ 0xc3 ^ (0xb2 ^ 0x9c);
        intTable[60] = (90 + 0 - 5 + 77) ^ (48 + 157 - 76 + 29);
        intTable[61] = (130 + 10 - 39 + 148) ^ (138 + 109 - 174 + 123);
        intTable[62] = 0xc8 ^ 0xbd ^ (0xd9 ^ 0x92);
        intTable[63] = 0xa ^ 0x19 ^ (0xa2 ^ 0x8e);
        intTable[64] = (67 + 109 - 162 + 204) ^ (90 + 18 - 104 + 150);
        intTable[65] = 0x67 ^ 0x26;
        intTable[66] = (91 + 88 - 159 + 194) ^ (22 + 123 - 112 + 115);
        intTable[67] = (150 + 178 - 173 + 45) ^ (128 + 113 - 116 + 14);
    }
    
    // Encrypted string constants, decoded once at class load
    private static void initStringTable() {
        // Each slot is filled once, by the index held in the matching intTable entry, using one of
        // three decoders.
        stringTable = new String[intTable[67]];
        stringTable[intTable[0]] = decryptXor("", "");
        stringTable[intTable[1]] = decryptXor("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[4]] = decryptXor("", "");
        stringTable[intTable[5]] = decryptDes("", "");
        stringTable[intTable[6]] = decryptXor("", "");
        stringTable[intTable[7]] = decryptDes("", "");
        stringTable[intTable[8]] = decryptAes("", "");
        stringTable[intTable[9]] = decryptAes("", "");
        stringTable[intTable[10]] = decryptDes("", "");
        stringTable[intTable[11]] = decryptDes("", "");
        stringTable[intTable[12]] = decryptXor("", "");
        stringTable[intTable[13]] = decryptDes("", "");
        stringTable[intTable[14]] = decryptDes("", "");
        stringTable[intTable[15]] = decryptXor("", "");
        stringTable[intTable[16]] = decryptAes("", "");
        stringTable[intTable[17]] = decryptDes("", "");
        stringTable[intTable[18]] = decryptXor("", "");
        stringTable[intTable[19]] = decryptDes("", "");
        stringTable[intTable[20]] = decryptAes("", "");
        stringTable[intTable[21]] = decryptDes("", "");
        stringTable[intTable[22]] = decryptAes("", "");
        stringTable[intTable[23]] = decryptXor("", "");
        stringTable[intTable[24]] = decryptAes("", "");
        stringTable[intTable[25]] = decryptAes("", "");
        stringTable[intTable[26]] = decryptAes("", "");
        stringTable[intTable[27]] = decryptXor("", "");
        stringTable[intTable[28]] = decryptAes("", "");
        stringTable[intTable[29]] = decryptAes("", "");
        stringTable[intTable[30]] = decryptXor("", "");
        stringTable[intTable[31]] = decryptAes("", "");
        stringTable[intTable[32]] = decryptDes("", "");
        stringTable[intTable[33]] = decryptAes("", "");
        stringTable[intTable[34]] = decryptDes("", "");
        stringTable[intTable[35]] = decryptDes("", "");
        stringTable[intTable[36]] = decryptXor("", "");
        stringTable[intTable[37]] = decryptAes("", "");
        stringTable[intTable[38]] = decryptDes("", "");
        stringTable[intTable[39]] = decryptDes("", "");
        stringTable[intTable[40]] = decryptDes("", "");
        stringTable[intTable[41]] = decryptDes("", "");
        stringTable[intTable[42]] = decryptXor("", "");
        stringTable[intTable[43]] = decryptXor("", "");
        stringTable[intTable[44]] = decryptDes("", "");
        stringTable[intTable[45]] = decryptXor("", "");
        stringTable[intTable[46]] = decryptXor("", "");
        stringTable[intTable[47]] = decryptAes("", "");
        stringTable[intTable[48]] = decryptAes("", "");
        stringTable[intTable[49]] = decryptXor("", "");
        stringTable[intTable[50]] = decryptAes("", "");
        stringTable[intTable[51]] = decryptAes("", "");
        stringTable[intTable[52]] = decryptXor("", "");
        stringTable[intTable[53]] = decryptDes("", "");
        stringTable[intTable[54]] = decryptXor("", "");
        stringTable[intTable[55]] = decryptDes("", "");
        stringTable[intTable[56]] = decryptXor("", "");
        stringTable[intTable[57]] = decryptAes("", "");
        stringTable[intTable[58]] = decryptAes("", "");
        stringTable[intTable[59]] = decryptAes("", "");
        stringTable[intTable[60]] = decryptXor("", "");
        stringTable[intTable[61]] = decryptDes("", "");
        stringTable[intTable[62]] = decryptAes("", "");
        stringTable[intTable[63]] = decryptXor("", "");
        stringTable[intTable[64]] = decryptDes("", "");
        stringTable[intTable[65]] = decryptXor("", "");
        stringTable[intTable[66]] = decryptXor("", "");
    }
    
    private static String decryptDes(String encryptedString, String secretKey) {
        try {
            // The key comes from a digest of secretKey, cut or padded to intTable[8] bytes by
            // Arrays.copyOf. The text is Base64-decoded, decrypted and read as UTF-8. Any failure
            // prints a stack trace and leaves null in the table slot.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] is two, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptAes(String encryptedString, String secretKey) {
        try {
            // Unlike decryptDes, the whole digest is used as the key without truncation. The mode
            // and the error handling are the same, and a failure again yields null.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptXor(String encryptedString, String secretKey) {
        // The Base64 input is decoded to UTF-8 text, and each character is then XORed with a key
        // character. Exceptions here are not caught, unlike in the two other decoders.
        String decoded = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyIndex = intTable[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;
        int i = intTable[0];
        while (i < length) {
            char current = chars[i];
            // keyIndex advances with i and wraps by the key length, so with a three-character key
            // the key characters repeat every three characters of the input.
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }

        return String.valueOf(result);
    }
    
}
