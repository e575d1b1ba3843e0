/*
 * Moves the player or enemy timer box with the mouse, one box at a time, through a single shared
 * instance. A press grabs whichever box is under the cursor. Each drag then places that box's
 * centre at the cursor as fractions of the screen size. A release ends the drag and saves
 * positions to the config only if a drag actually moved the box. Calls are expected in press,
 * drag, release order. Drag and release return false and do nothing when no press grabbed a box.
 */
package mellanor.modid.client.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class HudDragHandler {
    private static final HudDragHandler INSTANCE = new HudDragHandler();

    private ShieldHudElement dragging = null;
    private boolean isDirty = false;

    public static HudDragHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The player box is tested first, so it wins where the two boxes overlap. The method returns
     * true only when a box was grabbed.
     */
    public boolean onMousePressed(double mouseX, double mouseY) {
        class_310 mc = class_310.method_1551();
        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();
        int mx = (int) mouseX;
        int my = (int) mouseY;

        ShieldHudElement pe = ShieldHudRenderer.getPlayerElement();
        ShieldHudElement ee = ShieldHudRenderer.getEnemyElement();

        if (pe != null && pe.isMouseOver(mx, my, screenWidth, screenHeight)) {
            dragging = pe;
            return true;
        }
        if (ee != null && ee.isMouseOver(mx, my, screenWidth, screenHeight)) {
            dragging = ee;
            return true;
        }

        return false;
    }

    public boolean onMouseDragged(double mouseX, double mouseY) {
        if (dragging == null) return false;
        class_310 mc = class_310.method_1551();
        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();

        // Positions are stored as fractions of the scaled screen size
        float nx = (float) mouseX / screenWidth;
        float ny = (float) mouseY / screenHeight;
        // The cursor becomes the box centre rather than keeping the grab offset, and setPosition
        // clamps to 0..1. For example, mouse x 240 on a 480-wide screen gives 0.5.
        dragging.setPosition(nx, ny);
        isDirty = true;
        return true;
    }

    public boolean onMouseReleased() {
        if (dragging == null) return false;
        dragging = null;
        // A press and release with no movement skips the disk write.
        if (isDirty) {
            ShieldHudRenderer.syncToConfig();
            isDirty = false;
        }
        return true;
    }

    public boolean isDragging() {
        return dragging != null;
    }
}
