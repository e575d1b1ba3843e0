// Stand-in for Minecraft's Options: hideGui, which F1 toggles.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
