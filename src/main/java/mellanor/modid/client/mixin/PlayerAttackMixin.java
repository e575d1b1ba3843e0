package mellanor.modid.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mellanor.modid.client.state.ShieldStateTracker;

/**
 * Mixin into the player attack method:
 * when the local player hits a blocking player with an axe, the attack is recorded
 * so it can be correlated with the target's shield going down.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public class PlayerAttackMixin {

    /**
     * At HEAD this runs before the attack is processed, so the target's blocking state checked
     * below is still its state before the hit.
     */
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void onAttack(class_1297 target, CallbackInfo ci) {
        class_1657 self = (class_1657)(Object)this;
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || !mc.field_1687.method_8608()) return;
        if (self != mc.field_1724) return; // only local player

        // Only an axe hit on a player who is blocking at that moment is recorded. The tracker
        // later pairs it with that player ceasing to block.
        if (target instanceof class_1657 targetPlayer
                && targetPlayer.method_6039()
                && self.method_6047().method_7909() instanceof class_1743) {
            ShieldStateTracker.getInstance().recordAxeAttack(targetPlayer);
        }
    }
}
