/*
 * Holds the HUD settings as a lazily loaded singleton stored as pretty-printed JSON in the
 * loader's config directory. The first getInstance call reads the file. Later changes to the
 * public fields apply in memory at once but reach disk only when save is called. Positions are
 * fractions of the screen size.
 */
package mellanor.modid.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class MellaNorConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("mellanor.json");

    private static MellaNorConfig instance;

    public float playerX = 0.5f;
    public float playerY = 0.55f;
    public float playerScale = 1.0f;
    public int playerColor = 0xFFFF0000;

    public float enemyX = 0.5f;
    public float enemyY = 0.45f;
    public float enemyScale = 1.0f;
    public int enemyColor = 0xFFFF8C00;

    public boolean playerEnabled = true;
    public boolean enemyEnabled = true;

    public boolean editMode = false;

    public static MellaNorConfig getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    public void save() {
        try {
            // A failed write is only printed, and the in-memory values stay as they are.
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static MellaNorConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                MellaNorConfig config = GSON.fromJson(json, MellaNorConfig.class);
                // Gson returns null for an empty file, so that case also falls through to the
                // defaults. Fields missing from the JSON keep their declared initial values.
                if (config != null) return config;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing or unreadable file: fall back to defaults and write them out
        MellaNorConfig config = new MellaNorConfig();
        // Writing the defaults right away creates the file for the next launch, and it also
        // overwrites a file that failed to parse.
        config.save();
        return config;
    }
}
