// Stand-in for Minecraft's ItemCooldowns: a cooldown runs from its start tick to its end tick
// and counts down once a tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean method_7904(class_1799 stack) {
        return method_7905(stack, 0f) > 0f;
    }

    public float method_7905(class_1799 stack, float partialTick) {
        int[] startEnd = cooldowns.get(stack.method_7909());
        if (startEnd == null) return 0f;
        float left = (startEnd[1] - (tickCount + partialTick)) / (startEnd[1] - startEnd[0]);
        return Math.max(0f, Math.min(1f, left));
    }

    public void addCooldown(class_1799 stack, int ticks) {
        cooldowns.put(stack.method_7909(), new int[] {tickCount, tickCount + ticks});
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(startEnd -> startEnd[1] <= tickCount);
    }
}
