// Stand-in for Fabric Loader's API: the config folder and the entrypoints that the mods'
// fabric.mod.json files declare, created through the class loader that runs the game.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.Knot;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game folder is the working directory unless the setting fabric.gameDir names another. */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (String name : Knot.readModJson("entrypoints", key)) {
            try {
                entrypoints.add(type.cast(Class.forName(name, true, FabricLoader.class.getClassLoader())
                        .getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return entrypoints;
    }
}
