// Stand-in for Minecraft's SoundEvents: the shield-break sound.
package net.minecraft;

public class class_3417 {
    public static final class_6880<class_3414> field_15239 = class_6880.direct(new class_3414("item.shield.break"));
}
