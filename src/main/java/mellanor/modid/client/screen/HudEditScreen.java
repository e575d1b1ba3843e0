/*
 * Draws a full-screen editor over the game world in which sample shield timers are shown at their
 * configured positions and moved by left-button drags. Each frame it dims the screen, gives the
 * player and enemy elements from ShieldHudRenderer a 5-second sample cooldown, draws them with
 * white outlines and labels, then draws the screen's widgets on top. Mouse presses, drags and
 * releases go to the HudDragHandler singleton first. Leaving by Done or by closing both clear
 * editMode, call ShieldHudRenderer.syncToConfig and return to the parent screen.
 */
package mellanor.modid.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import mellanor.modid.client.config.MellaNorConfig;
import mellanor.modid.client.hud.HudDragHandler;
import mellanor.modid.client.hud.ShieldHudElement;
import mellanor.modid.client.hud.ShieldHudRenderer;

/**
 * Overlay-based HUD editor.
 * The game world is visible behind this - sample timers are shown at their saved positions.
 * Drag them to reposition. Click Done to save and exit.
 */
@Environment(EnvType.CLIENT)
public class HudEditScreen extends class_437 {

    /**
     * Screen to return to when editing ends, whether by Done or by closing.
     */
    private final class_437 parent;

    public HudEditScreen(class_437 parent) {
        super(class_2561.method_43470("Shield Timer HUD Editor"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The Done button is 100 wide and starts 50 left of the centre, so it is centred
        // horizontally, 30 pixels above the bottom edge.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            MellaNorConfig.getInstance().editMode = false;
            ShieldHudRenderer.syncToConfig();
            this.field_22787.method_1507(parent);
        }).method_46434(this.field_22789 / 2 - 50, this.field_22790 - 30, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent overlay
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x40000000);

        // Render preview timers at their configured positions
        ShieldHudElement playerEl = ShieldHudRenderer.getPlayerElement();
        // Either element may be null, and each one is drawn only when present.
        ShieldHudElement enemyEl = ShieldHudRenderer.getEnemyElement();

        if (playerEl != null) {
            // This sets the cooldown on the renderer's own element object on every frame, so the
            // preview box shows a full 5-second timer.
            playerEl.setCooldownSeconds(5.0f); // show a sample cooldown
            ShieldHudRenderer.renderTimerBox(guiGraphics, playerEl);
            renderOutline(guiGraphics, playerEl);
            renderLabel(guiGraphics, playerEl, "Player");
        }
        if (enemyEl != null) {
            enemyEl.setCooldownSeconds(5.0f);
            ShieldHudRenderer.renderTimerBox(guiGraphics, enemyEl);
            renderOutline(guiGraphics, enemyEl);
            renderLabel(guiGraphics, enemyEl, "Enemy");
        }

        // Instructions
        guiGraphics.method_25300(this.field_22793, "Drag timers to reposition. Click Done when finished.",
                this.field_22789 / 2, 10, 0xFFFFFFFF);

        // Called last so the Done button is painted over the dimming fill and the preview boxes.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * The box is centred on the element's screen point; its half-extents are scaled by the element
     * scale, plus a 2-pixel margin, e.g. a half-width of 30 at scale 1.5 would give 45 + 2 = 47.
     */
    private void renderOutline(class_332 guiGraphics, ShieldHudElement element) {
        int cx = element.getScreenX(this.field_22789);
        int cy = element.getScreenY(this.field_22790);
        float scale = element.getScale();
        int hw = (int)(ShieldHudElement.BOX_HALF_WIDTH * scale) + 2;
        int hh = (int)(ShieldHudElement.BOX_HALF_HEIGHT * scale) + 2;

        int x1 = cx - hw;
        int y1 = cy - hh;
        int x2 = cx + hw;
        int y2 = cy + hh;
        int outlineColor = 0xFFFFFFFF;

        // Draw thin rectangle outline
        // Each edge is a 1-pixel fill inside the x1..x2 and y1..y2 bounds, so the outline never
        // extends past the half-extents.
        guiGraphics.method_25294(x1, y1, x2, y1 + 1, outlineColor); // top
        guiGraphics.method_25294(x1, y2 - 1, x2, y2, outlineColor); // bottom
        guiGraphics.method_25294(x1, y1, x1 + 1, y2, outlineColor); // left
        guiGraphics.method_25294(x2 - 1, y1, x2, y2, outlineColor); // right
    }

    /**
     * Places the text centred on cx, 9 pixels above a point that sits 4 pixels past the scaled top
     * edge, so the label stays clear of the outline drawn 2 pixels out.
     */
    private void renderLabel(class_332 guiGraphics, ShieldHudElement element, String label) {
        int cx = element.getScreenX(this.field_22789);
        int cy = element.getScreenY(this.field_22790);
        float scale = element.getScale();
        int hh = (int)(ShieldHudElement.BOX_HALF_HEIGHT * scale) + 4;
        guiGraphics.method_25300(this.field_22793, label, cx, cy - hh - 9, 0xFFCCCCCC);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Only button 0 goes to the drag handler; if it does not claim the event, or another
        // button is used, the base screen handles it.
        if (event.method_74245() == 0) {
            if (HudDragHandler.getInstance().onMousePressed(event.comp_4798(), event.comp_4799())) {
                return true;
            }
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 event, double deltaX, double deltaY) {
        if (event.method_74245() == 0) {
            if (HudDragHandler.getInstance().onMouseDragged(event.comp_4798(), event.comp_4799())) {
                return true;
            }
        }
        return super.method_25403(event, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        if (event.method_74245() == 0) {
            if (HudDragHandler.getInstance().onMouseReleased()) {
                return true;
            }
        }
        return super.method_25406(event);
    }

    /**
     * Closing this way does the same work as Done, so the positions are synced and edit mode never
     * stays on after leaving.
     */
    @Override
    public void method_25419() {
        // If closed via Escape, still turn off edit mode
        MellaNorConfig.getInstance().editMode = false;
        ShieldHudRenderer.syncToConfig();
        this.field_22787.method_1507(parent);
    }
}
