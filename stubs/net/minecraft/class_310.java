// Stand-in for Minecraft's client (Minecraft): the singleton with the level, the local player,
// the options, the font, the window and the open screen; it ticks and renders frames as the game
// loop would. Members the mod calls keep their intermediary names; the stand-in's own are plain.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_329 gui = new class_329();
    public class_437 screen;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens the screen, sized to the window, and runs its init. */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    /** One client tick: the players' item cooldowns count down, then END_CLIENT_TICK fires. */
    public void tick() {
        if (field_1687 != null) {
            for (class_1657 player : field_1687.method_18456()) player.method_7357().tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the in-game HUD while a world is loaded, then the open screen. */
    public class_332 render(float partialTick, int mouseX, int mouseY) {
        class_332 graphics = new class_332(this);
        if (field_1687 != null) gui.method_1753(graphics, runsNormally -> partialTick);
        if (screen != null) screen.method_25394(graphics, mouseX, mouseY, partialTick);
        return graphics;
    }
}
