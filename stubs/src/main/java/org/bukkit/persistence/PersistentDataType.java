// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {

    PersistentDataType<String, String> STRING = new PersistentDataType<>() {
    };
}
