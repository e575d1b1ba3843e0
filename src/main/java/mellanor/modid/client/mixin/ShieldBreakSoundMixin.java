package mellanor.modid.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mellanor.modid.client.state.ShieldStateTracker;

/**
 * The shield break sound is used as a client-side indicator that a shield broke.
 * Hooks the client level's seeded sound playback, which plays world sounds.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public class ShieldBreakSoundMixin {

    /**
     * This runs at HEAD for every seeded sound the client level plays, so the check must stay
     * cheap and must not cancel playback.
     */
    @Inject(method = "method_8465", at = @At("HEAD"))
    private void onPlaySeededSound(class_1297 source, double x, double y, double z,
                                   class_6880<class_3414> sound, class_3419 soundSource,
                                   float volume, float pitch, long seed, CallbackInfo ci) {
        // Check if this is the shield break sound
        if (sound != null && sound.comp_349() == class_3417.field_15239.comp_349()) {
            // Only the coordinates are passed on. The tracker gives the break to the nearest other
            // player within 3 blocks of them.
            ShieldStateTracker.getInstance().onShieldBreakSound(x, y, z);
        }
    }
}
