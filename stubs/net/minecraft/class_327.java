// Stand-in for Minecraft's Font: most glyphs of the default font advance 6 pixels.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
