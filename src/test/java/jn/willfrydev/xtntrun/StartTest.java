/*
 * Loads and enables the plugin on a Server in a temporary folder with System.out captured, then
 * checks that config.yml was written, that a line reading exactly 1.0.0 was printed, and that a
 * failed enable was reported as SEVERE.
 */
package jn.willfrydev.xtntrun;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void startWritesConfigAndShowsVersion(@TempDir Path workFolder) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            Server server = new Server(workFolder.toFile());
            JavaPlugin plugin = server.loadPlugin();
            server.enablePlugin(plugin);
            server.stop(plugin);
        } finally {
            // Restored in finally so later output goes to the console again even if start-up
            // throws.
            System.setOut(console);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        assertTrue(new File(workFolder.toFile(), "plugins/XTntRun/config.yml").isFile());
        assertTrue(printed.lines().anyMatch(line -> line.equals("1.0.0")), printed);
        assertTrue(printed.contains("[SEVERE] Could not enable XTntRun v1.0.0"), printed);
    }
}
