package mellanor.modid.client.state;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

/**
 * Tracks shield cooldown state for the local player and nearby enemies.
 *
 * Player cooldown: read directly from the player's item cooldowns.
 *
 * Enemy shield break detection:
 *  Method 1: ShieldBreakSoundMixin detects the shield break sound near an enemy.
 *  Method 2: We track whether each enemy was blocking last tick - if they were blocking
 *    but are not now, and were recently hit with an axe, their shield is considered broken.
 */
@Environment(EnvType.CLIENT)
public class ShieldStateTracker {

    /**
     * This is the single shared instance. The mixins, the per-tick update and the HUD all reach
     * the same maps through getInstance.
     */
    private static final ShieldStateTracker INSTANCE = new ShieldStateTracker();

    /** Shield cooldown in ticks (5 seconds). */
    private static final int SHIELD_COOLDOWN_TICKS = 100;
    /** Squared tracking range (64 blocks). */
    private static final double TRACK_RANGE_SQ = 64.0 * 64.0;
    /** How many ticks after an axe hit we consider that hit still "recent" for correlation. */
    private static final int ATTACK_MEMORY_TICKS = 10;

    /**
     * The stack is created once and reused for every cooldown query.
     */
    private static final class_1799 SHIELD_STACK = new class_1799(class_1802.field_8255);

    // Enemy entity id -> ticks remaining on their shield cooldown
    private final Map<Integer, Integer> enemyCooldowns = new HashMap<>();
    // Enemy entity id -> was blocking last tick (used for shield-break correlation)
    private final Map<Integer, Boolean> lastBlockingState = new HashMap<>();
    // Player entity id -> ticks remaining on axe attack memory (recently attacked with axe)
    private final Map<Integer, Integer> recentAxeAttacks = new HashMap<>();

    public static ShieldStateTracker getInstance() {
        return INSTANCE;
    }

    // ---------- Player ----------

    public boolean isPlayerShieldOnCooldown() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_7357().method_7904(SHIELD_STACK);
    }

    /** Fraction of the shield cooldown remaining. */
    public float getPlayerCooldownPercent(float partialTick) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return 0.0f;
        return mc.field_1724.method_7357().method_7905(SHIELD_STACK, partialTick);
    }

    public float getPlayerCooldownSeconds(float partialTick) {
        // The fraction is scaled by the 5 s cooldown, so 0.4 remaining gives 2.0 s. Keep this in
        // step with SHIELD_COOLDOWN_TICKS / 20.
        return getPlayerCooldownPercent(partialTick) * 5.0f;
    }

    // ---------- Axe attack recording (called from PlayerAttackMixin) ----------

    public void recordAxeAttack(class_1657 target) {
        // A new hit on the same target resets the window to 10 ticks rather than adding to it.
        recentAxeAttacks.put(target.method_5628(), ATTACK_MEMORY_TICKS);
    }

    // ---------- Shield break via sound (called from ShieldBreakSoundMixin) ----------

    public void onShieldBreakSound(double x, double y, double z) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        class_1657 nearest = null;
        // Starting at 9.0 (3 blocks squared) limits matches to players within 3 blocks. The local
        // player is skipped, so its own breaks are never counted as an enemy's.
        double nearestDistSq = 9.0;
        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724) continue;
            double distSq = p.method_5649(x, y, z);
            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                nearest = p;
            }
        }
        if (nearest != null) {
            startEnemyCooldown(nearest);
        }
    }

    // ---------- Enemy cooldown helper ----------

    private void startEnemyCooldown(class_1657 entity) {
        // A running cooldown is not restarted, so a sound and a blocking drop from the same break
        // count only once.
        if (!enemyCooldowns.containsKey(entity.method_5628())) {
            enemyCooldowns.put(entity.method_5628(), SHIELD_COOLDOWN_TICKS);
        }
    }

    // ---------- Per-tick update ----------

    public void tick() {
        class_310 mc = class_310.method_1551();
        // With no level or player, all state is dropped, so entity ids never carry over between
        // worlds.
        if (mc.field_1687 == null || mc.field_1724 == null) {
            clear();
            return;
        }

        // Decrement recent-axe-attack memory
        recentAxeAttacks.entrySet().removeIf(e -> {
            // The countdown runs before the blocking check. A fresh 10-tick hit is therefore
            // checked on 9 ticks, and on the 10th it is removed first.
            e.setValue(e.getValue() - 1);
            return e.getValue() <= 0;
        });

        // Method 2: detect shield-break by watching for blocking players that stop blocking
        // after receiving an axe hit (within ATTACK_MEMORY_TICKS)
        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724) continue;
            int id = p.method_5628();
            // A player not seen before counts as not blocking, so the first tick a player is seen
            // cannot trigger a break.
            boolean wasBlocking = lastBlockingState.getOrDefault(id, false);
            boolean isBlocking = p.method_6039();
            lastBlockingState.put(id, isBlocking);

            // Player stopped blocking - did they have their shield broken?
            if (wasBlocking && !isBlocking && recentAxeAttacks.containsKey(id)) {
                startEnemyCooldown(p);
                // The hit is consumed, so one axe hit starts at most one cooldown.
                recentAxeAttacks.remove(id);
            }
        }

        // Decrement enemy cooldowns and remove dead or finished ones
        Iterator<Map.Entry<Integer, Integer>> cdIter = enemyCooldowns.entrySet().iterator();
        while (cdIter.hasNext()) {
            Map.Entry<Integer, Integer> entry = cdIter.next();
            int id = entry.getKey();
            // out of range: cooldown is still tracked
            // A cooldown is dropped at once when its player is no longer alive. An id that
            // resolves to nothing keeps counting down.
            if (mc.field_1687.method_8469(id) instanceof class_1657 p && !p.method_5805()) {
                cdIter.remove();
                continue;
            }
            // An entry starting at 100 is removed on its 100th tick, when it would reach 0.
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                cdIter.remove();
            } else {
                entry.setValue(remaining);
            }
        }

        // Clean up blocking state for players that left range
        lastBlockingState.entrySet().removeIf(e -> {
            // Entries for players who are gone or beyond 64 blocks are dropped, so a returning
            // player starts as not blocking.
            var entity = mc.field_1687.method_8469(e.getKey());
            return entity == null || entity.method_5858(mc.field_1724) > TRACK_RANGE_SQ;
        });
    }

    // ---------- Query methods ----------

    public boolean hasAnyEnemyCooldown() {
        return !enemyCooldowns.isEmpty();
    }

    public int getEnemyStunCount() {
        // This counts every tracked cooldown, including those of players out of range.
        return enemyCooldowns.size();
    }

    /** Returns seconds remaining on the longest-running enemy shield cooldown. */
    public float getEnemyLongestCooldownSeconds() {
        int maxTicks = 0;
        for (int ticks : enemyCooldowns.values()) {
            if (ticks > maxTicks) maxTicks = ticks;
        }
        // Ticks are converted at 20 per second, so 50 ticks gives 2.5 s. The result is 0 when no
        // cooldown is tracked.
        return maxTicks / 20.0f;
    }

    public float getEnemyLongestCooldownPercent() {
        int maxTicks = 0;
        for (int ticks : enemyCooldowns.values()) {
            if (ticks > maxTicks) maxTicks = ticks;
        }
        // This is the fraction of the full 100 ticks, so 25 ticks left gives 0.25.
        return (float) maxTicks / SHIELD_COOLDOWN_TICKS;
    }

    public void clear() {
        enemyCooldowns.clear();
        lastBlockingState.clear();
        recentAxeAttacks.clear();
    }
}
