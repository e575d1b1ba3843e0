/*
 * Draws the player and enemy shield-cooldown boxes on the HUD and keeps the two shared elements in
 * step with the config. init must run first to build both elements from the saved settings. On
 * each call, render reads the tracker, sets each element's visibility and cooldown values,
 * advances both fades, and draws any element still above the fade threshold. Fade length is
 * therefore counted in render calls. syncFromConfig pushes saved settings into the elements, and
 * syncToConfig copies dragged positions back and saves.
 */
package mellanor.modid.client.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

import mellanor.modid.client.config.MellaNorConfig;
import mellanor.modid.client.state.ShieldStateTracker;

@Environment(EnvType.CLIENT)
public class ShieldHudRenderer {

    private static ShieldHudElement playerElement;
    private static ShieldHudElement enemyElement;

    private static final String SHIELD_ICON = "⛨ ";

    public static void init() {
        MellaNorConfig config = MellaNorConfig.getInstance();
        playerElement = new ShieldHudElement(
                ShieldHudElement.TargetType.PLAYER,
                config.playerX, config.playerY, config.playerScale, config.playerColor);
        enemyElement = new ShieldHudElement(
                ShieldHudElement.TargetType.ENEMY,
                config.enemyX, config.enemyY, config.enemyScale, config.enemyColor);
    }

    public static ShieldHudElement getPlayerElement() { return playerElement; }
    public static ShieldHudElement getEnemyElement() { return enemyElement; }

    public static void render(class_332 guiGraphics, float partialTick) {
        class_310 mc = class_310.method_1551();
        // These early returns come before any fade step, so both elements keep their last alpha
        // until drawing resumes.
        if (mc.field_1724 == null) return;
        if (mc.field_1690.field_1842) return;

        MellaNorConfig config = MellaNorConfig.getInstance();
        ShieldStateTracker tracker = ShieldStateTracker.getInstance();

        // The player box always gets a count of 1, so its label never carries a count prefix.
        if (config.playerEnabled && tracker.isPlayerShieldOnCooldown()) {
            float seconds = tracker.getPlayerCooldownSeconds(partialTick);
            float percent = tracker.getPlayerCooldownPercent(partialTick);
            playerElement.setVisible(true);
            playerElement.setCooldownSeconds(seconds);
            playerElement.setCooldownPercent(percent);
            playerElement.setStunCount(1);
        } else {
            // Hiding only starts the fade-out; the box keeps drawing its last values until alpha
            // drops past the threshold.
            playerElement.setVisible(false);
        }

        // The enemy box shows the longest enemy cooldown, plus the tracker's count as a prefix
        // when it is above 1.
        if (config.enemyEnabled && tracker.hasAnyEnemyCooldown()) {
            float seconds = tracker.getEnemyLongestCooldownSeconds();
            float percent = tracker.getEnemyLongestCooldownPercent();
            int count = tracker.getEnemyStunCount();
            enemyElement.setVisible(true);
            enemyElement.setCooldownSeconds(seconds);
            enemyElement.setCooldownPercent(percent);
            enemyElement.setStunCount(count);
        } else {
            enemyElement.setVisible(false);
        }

        // Fades step after visibility is set, so the state set on this call moves alpha
        // immediately.
        playerElement.tickFade();
        enemyElement.tickFade();

        if (playerElement.shouldRender()) renderTimerBox(guiGraphics, playerElement);
        if (enemyElement.shouldRender()) renderTimerBox(guiGraphics, enemyElement);
    }

    public static void renderTimerBox(class_332 guiGraphics, ShieldHudElement element) {
        class_310 mc = class_310.method_1551();
        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();
        int cx = element.getScreenX(screenWidth);
        int cy = element.getScreenY(screenHeight);
        float scale = element.getScale();

        int hw = (int) (ShieldHudElement.BOX_HALF_WIDTH * scale);
        int hh = (int) (ShieldHudElement.BOX_HALF_HEIGHT * scale);

        int x1 = cx - hw, y1 = cy - hh;
        int x2 = cx + hw, y2 = cy + hh;

        float alpha = element.getFadeAlpha();

        // Vertical background gradient, one row at a time
        int gradientSteps = Math.max(1, y2 - y1);
        for (int i = 0; i < gradientSteps; i++) {
            float t = (float) i / gradientSteps;
            int a = (int) ((0x90 * (1f - t) + 0x70 * t) * alpha);
            int gray = (int) (0x22 * (1f - t) + 0x11 * t);
            int gradColor = (a << 24) | (gray << 16) | (gray << 8) | gray;
            guiGraphics.method_25294(x1, y1 + i, x2, y1 + i + 1, gradColor);
        }

        // The border, bar fill and text all use this cooldown colour, with the fade alpha swapped
        // into the top byte.
        int dynamicColor = ShieldHudElement.lerpColor(element.getCooldownPercent());
        int borderAlpha = (int) (0xFF * alpha);
        int borderColor = (borderAlpha << 24) | (dynamicColor & 0x00FFFFFF);

        // These are four one-pixel strips inside the box edges: top, bottom, left, then right.
        guiGraphics.method_25294(x1, y1, x2, y1 + 1, borderColor);
        guiGraphics.method_25294(x1, y2 - 1, x2, y2, borderColor);
        guiGraphics.method_25294(x1, y1, x1 + 1, y2, borderColor);
        guiGraphics.method_25294(x2 - 1, y1, x2, y2, borderColor);

        // The bar sits 2 px above the bottom edge and 3 px in from each side. For example, at
        // scale 1 with centre x 100, the box spans 66..134, so the bar runs 69..131 and is 62 px
        // wide.
        int barY = y2 - ShieldHudElement.BAR_HEIGHT - 2;
        int barX1 = x1 + 3;
        int barX2 = x2 - 3;
        int barWidth = barX2 - barX1;

        int barBgAlpha = (int) (0x40 * alpha);
        guiGraphics.method_25294(barX1, barY, barX2, barY + ShieldHudElement.BAR_HEIGHT,
                (barBgAlpha << 24) | 0x000000);

        // The fill width truncates, so 62 px at 0.5 gives 31. A zero width skips the draw call.
        int filledWidth = (int) (barWidth * element.getCooldownPercent());
        if (filledWidth > 0) {
            int barColor = (borderAlpha << 24) | (dynamicColor & 0x00FFFFFF);
            guiGraphics.method_25294(barX1, barY, barX1 + filledWidth, barY + ShieldHudElement.BAR_HEIGHT, barColor);
        }

        // For example, a count of 3 and 1.5 seconds gives the icon followed by 3x 1.5s.
        // String.format uses the default locale, so the decimal mark may be a comma.
        String timeText = String.format("%.1fs", element.getCooldownSeconds());
        int count = element.getStunCount();
        String displayText;
        if (count > 1) {
            displayText = SHIELD_ICON + count + "x " + timeText;
        } else {
            displayText = SHIELD_ICON + timeText;
        }

        int textAlpha = (int) (0xFF * alpha);
        int textColor = (textAlpha << 24) | (dynamicColor & 0x00FFFFFF);

        int textWidth = mc.field_1772.method_1727(displayText);
        // The text is centred horizontally on the box and set 3 px below its top edge, and its
        // size does not follow the box scale.
        int textX = cx - textWidth / 2;
        int textY = cy - hh + 3;
        guiGraphics.method_51433(mc.field_1772, displayText, textX, textY, textColor, true);
    }

    /**
     * The null checks let this run before init. Positions pass through setPosition, so
     * out-of-range config values are clamped.
     */
    public static void syncFromConfig() {
        MellaNorConfig config = MellaNorConfig.getInstance();
        if (playerElement != null) {
            playerElement.setPosition(config.playerX, config.playerY);
            playerElement.setScale(config.playerScale);
            playerElement.setColor(config.playerColor);
        }
        if (enemyElement != null) {
            enemyElement.setPosition(config.enemyX, config.enemyY);
            enemyElement.setScale(config.enemyScale);
            enemyElement.setColor(config.enemyColor);
        }
    }

    /**
     * Only positions are copied back, leaving the config's scale and colour as they were, and then
     * the whole config is written to disk.
     */
    public static void syncToConfig() {
        MellaNorConfig config = MellaNorConfig.getInstance();
        if (playerElement != null) {
            config.playerX = playerElement.getX();
            config.playerY = playerElement.getY();
        }
        if (enemyElement != null) {
            config.enemyX = enemyElement.getX();
            config.enemyY = enemyElement.getY();
        }
        config.save();
    }
}
