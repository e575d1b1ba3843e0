/*
 * Builds the main settings menu as a centred column of 200-wide buttons starting a quarter of the
 * way down the screen, with the title drawn 20 pixels above the first row. The two timer toggles
 * flip their config flag, relabel their own button and save at once, so nothing is pending when
 * the screen closes. Edit HUD Positions opens HudEditScreen with this screen as its parent. Reset
 * writes fixed defaults, saves, pushes them into ShieldHudRenderer and reopens the menu.
 */
package mellanor.modid.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import mellanor.modid.client.config.MellaNorConfig;
import mellanor.modid.client.hud.ShieldHudRenderer;

/**
 * Main config screen.
 * Shows toggle buttons, Edit HUD button, and Reset button.
 */
@Environment(EnvType.CLIENT)
public class MellaNorConfigScreen extends class_437 {

    /**
     * Passed on to a rebuilt menu after a reset so Done still leads back to the first caller.
     */
    private final class_437 parent;

    public MellaNorConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Shield Timer Config"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 4;

        MellaNorConfig config = MellaNorConfig.getInstance();

        // Player timer toggle
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Player Timer: " + (config.playerEnabled ? "ON" : "OFF")),
                button -> {
                    // The button text is fixed when it is created, so it has to be rewritten after
                    // each flip to show the new state.
                    config.playerEnabled = !config.playerEnabled;
                    button.method_25355(class_2561.method_43470("Player Timer: " + (config.playerEnabled ? "ON" : "OFF")));
                    config.save();
                }
        ).method_46434(centerX - 100, y, 200, 20).method_46431());

        // Enemy timer toggle
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Enemy Timer: " + (config.enemyEnabled ? "ON" : "OFF")),
                button -> {
                    config.enemyEnabled = !config.enemyEnabled;
                    button.method_25355(class_2561.method_43470("Enemy Timer: " + (config.enemyEnabled ? "ON" : "OFF")));
                    config.save();
                }
        ).method_46434(centerX - 100, y + 25, 200, 20).method_46431());

        // Edit HUD Positions button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Edit HUD Positions"),
                button -> {
                    // Passing this makes the editor come back to this menu rather than to the
                    // parent.
                    this.field_22787.method_1507(new HudEditScreen(this));
                }
        ).method_46434(centerX - 100, y + 55, 200, 20).method_46431());

        // Reset to Defaults button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Reset to Defaults"),
                button -> {
                    // Defaults: both timers centred horizontally, the player at 0.55 and the enemy
                    // at 0.45 of the screen height, both at scale 1 and enabled.
                    config.playerX = 0.5f;
                    config.playerY = 0.55f;
                    config.playerScale = 1.0f;
                    config.playerColor = 0xFFFF0000;
                    config.enemyX = 0.5f;
                    config.enemyY = 0.45f;
                    config.enemyScale = 1.0f;
                    config.enemyColor = 0xFFFF8C00;
                    config.playerEnabled = true;
                    config.enemyEnabled = true;
                    config.save();
                    // The renderer is refreshed from the saved config, the reverse of the
                    // syncToConfig call the HUD editor makes.
                    ShieldHudRenderer.syncFromConfig();
                    // A new instance is opened because the toggle labels are only built in this
                    // method, so they would otherwise still show the states from before the reset.
                    this.field_22787.method_1507(new MellaNorConfigScreen(parent));
                }
        ).method_46434(centerX - 100, y + 85, 200, 20).method_46431());

        // Done button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                button -> this.field_22787.method_1507(parent)
        ).method_46434(centerX - 100, y + 115, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The base render runs first so the title is drawn over it.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 4 - 20, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Closing needs no save here because every toggle and reset has already saved.
        this.field_22787.method_1507(parent);
    }
}
