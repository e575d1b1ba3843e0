// Stand-in for Minecraft's Gui, the in-game HUD; the vanilla HUD layers are not stood in, so the
// render draws nothing of its own.
package net.minecraft;

public class class_329 {
    public void method_1753(class_332 guiGraphics, class_9779 deltaTracker) {
    }
}
