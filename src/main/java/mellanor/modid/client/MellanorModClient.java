/*
 * Client entry point that builds the two HUD timer elements from the saved config once, then
 * advances the shared shield-state tracker at the end of every client tick.
 */
package mellanor.modid.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import mellanor.modid.client.hud.ShieldHudRenderer;
import mellanor.modid.client.state.ShieldStateTracker;

@Environment(EnvType.CLIENT)
public class MellanorModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // This must run before any render call, because the renderer uses its player and enemy
        // elements without null checks.
        ShieldHudRenderer.init();

        // Only track shield state while a world is loaded
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1687 != null) ShieldStateTracker.getInstance().tick();
        });
    }
}
