package mellanor.modid.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mellanor.modid.client.hud.ShieldHudRenderer;

/**
 * Injects into the in-game HUD render to draw the shield cooldown timers.
 * The overlay is appended at the end of the HUD render.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class HudRenderMixin {

    /**
     * Injecting at TAIL draws the timers after the rest of the HUD has rendered, so they sit on
     * top of the vanilla elements.
     */
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void renderMellaNorHud(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        float partialTick = deltaTracker.method_60637(false);
        ShieldHudRenderer.render(guiGraphics, partialTick);
    }
}
