// Stand-in for Minecraft's Player: blocking, main-hand item, item cooldowns and the attack.
package net.minecraft;

public class class_1657 extends class_1297 {
    public boolean blocking;
    public class_1799 mainHand = new class_1799(new class_1792());
    private final class_1796 cooldowns = new class_1796();

    public boolean method_6039() {
        return blocking;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    /** The damage, and a shield disabled by an axe, are the server's work; the client does none. */
    public void method_7324(class_1297 target) {
    }
}
