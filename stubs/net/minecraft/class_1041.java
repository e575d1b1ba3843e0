// Stand-in for Minecraft's Window: a 960x540 window at GUI scale 2.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 480;
    }

    public int method_4502() {
        return 270;
    }
}
