/*
 * Server-side and common entry point; at startup it only logs a greeting through a logger named
 * after the mod id string.
 */
package mellanor.modid;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MellanorMod implements ModInitializer {
    public static final String MOD_ID = "shieldtimermod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
