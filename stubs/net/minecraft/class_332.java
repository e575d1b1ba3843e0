// Stand-in for Minecraft's GuiGraphics: draws alpha-blended fills and text into an image of the
// window's GUI size, over a plain grey that stands for the world, and notes each text it draws.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public class_332(class_310 client) {
        class_1041 window = client.method_22683();
        image = new BufferedImage(window.method_4486(), window.method_4502(), BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Text with no alpha is not drawn, as in the game. */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) return;
        texts.add(String.format("text \"%s\" at %d,%d colour %08x", text, x, y, color));
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 8);
    }

    public void method_25300(class_327 font, String text, int x, int y, int color) {
        method_51433(font, text, x - font.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        method_25300(font, text.getString(), x, y, color);
    }
}
