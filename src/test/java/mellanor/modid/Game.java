package mellanor.modid;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.function.Function;

import net.fabricmc.loader.impl.launch.Knot;

/** A new stand-in game with the mod, started by the stand-in loader in a temporary game folder. */
final class Game {
    final Path config;
    private final Function<String, String> console;

    /** Starts with this text in config/mellanor.json, or with no file when it is null. */
    Game(String savedConfig) throws Exception {
        Locale.setDefault(Locale.ROOT);
        Path dir = Files.createTempDirectory("game");
        config = Files.createDirectories(dir.resolve("config")).resolve("mellanor.json");
        if (savedConfig != null) Files.writeString(config, savedConfig);
        System.setProperty("fabric.gameDir", dir.toString());
        console = Knot.start();
    }

    /** Types the commands and returns what the last one printed. */
    String run(String... commands) {
        String out = "";
        for (String command : commands) out = console.apply(command);
        return out;
    }

    /** Draws enough frames for a box to fade fully in or out, and returns the texts of the last. */
    String frames() {
        return run("frame", "frame", "frame", "frame", "frame");
    }

    String config() throws IOException {
        return Files.readString(config);
    }
}
