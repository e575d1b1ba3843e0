/*
 * Models one HUD timer box. It holds a centre point as 0..1 fractions of the scaled screen, a
 * scale and colour, the cooldown values to show, and a fade level. Each render call, the renderer
 * sets visibility and cooldown values, calls tickFade to step alpha toward 1 or 0, and draws only
 * while shouldRender holds. A hidden box therefore fades out over several calls instead of
 * vanishing. Hit testing and drawing use the same box: scaled half-extents around the centre
 * point.
 */
package mellanor.modid.client.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ShieldHudElement {
    @Environment(EnvType.CLIENT)
    public enum TargetType { PLAYER, ENEMY }

    private float x;
    private float y;
    private float scale;
    private int color;
    private boolean visible;
    private final TargetType targetType;

    private float cooldownSeconds;
    private float cooldownPercent;
    /**
     * This is a 0..1 opacity multiplier, changed only through tickFade.
     */
    private float fadeAlpha;
    private int stunCount;

    /**
     * This is the alpha change per tickFade call, so going from 0 to full opacity takes five
     * calls.
     */
    private static final float FADE_SPEED = 0.2f;

    /**
     * These are unscaled half-sizes in pixels, so at scale 1 the box is 68 by 32.
     */
    public static final int BOX_HALF_WIDTH = 34;
    public static final int BOX_HALF_HEIGHT = 16;
    public static final int BAR_HEIGHT = 3;

    public ShieldHudElement(TargetType targetType, float x, float y, float scale, int color) {
        this.targetType = targetType;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.color = color;
        // The box starts hidden with zero alpha, so nothing draws until the renderer makes it
        // visible.
        this.visible = false;
        this.cooldownSeconds = 0f;
        this.cooldownPercent = 0f;
        this.fadeAlpha = 0f;
        this.stunCount = 0;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    /**
     * Each coordinate is clamped to 0..1, so dragging past the screen edge leaves the box centred
     * on that edge.
     */
    public void setPosition(float x, float y) {
        this.x = Math.max(0f, Math.min(1f, x));
        this.y = Math.max(0f, Math.min(1f, y));
    }
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public TargetType getTargetType() { return targetType; }

    public float getCooldownSeconds() { return cooldownSeconds; }
    public void setCooldownSeconds(float s) { this.cooldownSeconds = s; }
    public float getCooldownPercent() { return cooldownPercent; }
    /**
     * The value is clamped because it drives both the bar fill width and the colour blend.
     */
    public void setCooldownPercent(float p) { this.cooldownPercent = Math.max(0f, Math.min(1f, p)); }

    public float getFadeAlpha() { return fadeAlpha; }
    public void tickFade() {
        if (visible) {
            fadeAlpha = Math.min(1f, fadeAlpha + FADE_SPEED);
        } else {
            fadeAlpha = Math.max(0f, fadeAlpha - FADE_SPEED);
        }
    }

    /**
     * Alpha at or below 0.01 counts as gone, so a small float remainder from the repeated 0.2
     * steps does not keep an invisible box drawing.
     */
    public boolean shouldRender() { return fadeAlpha > 0.01f; }

    public int getStunCount() { return stunCount; }
    public void setStunCount(int count) { this.stunCount = count; }

    /**
     * The result truncates toward zero; for example, x 0.5 on a 427-wide screen gives 213.
     */
    public int getScreenX(int screenWidth) { return (int) (x * screenWidth); }
    public int getScreenY(int screenHeight) { return (int) (y * screenHeight); }

    /**
     * Edges are inclusive, and half-extents truncate after scaling; for example, scale 1.5 gives
     * 51 by 24.
     */
    public boolean isMouseOver(int mouseX, int mouseY, int screenWidth, int screenHeight) {
        int sx = getScreenX(screenWidth);
        int sy = getScreenY(screenHeight);
        int hw = (int) (BOX_HALF_WIDTH * scale);
        int hh = (int) (BOX_HALF_HEIGHT * scale);
        return mouseX >= sx - hw && mouseX <= sx + hw &&
               mouseY >= sy - hh && mouseY <= sy + hh;
    }

    // Green at 0, yellow at 0.5, red at 1
    public static int lerpColor(float percent) {
        float r, g, b;
        // The blend is two linear halves. Below the midpoint, red rises while green stays full;
        // above it, green falls while red stays full. For example, 0.75 gives t 0.5, which yields
        // red 255, green 127 and blue 0.
        if (percent > 0.5f) {
            float t = (percent - 0.5f) * 2.0f;
            r = 1.0f;
            g = 1.0f - t;
            b = 0.0f;
        } else {
            float t = percent * 2.0f;
            r = t;
            g = 1.0f;
            b = 0.0f;
        }
        int ri = (int) (r * 255);
        int gi = (int) (g * 255);
        int bi = (int) (b * 255);
        // Alpha is forced to full here; callers mask it off and put in their own.
        return 0xFF000000 | (ri << 16) | (gi << 8) | bi;
    }
}
