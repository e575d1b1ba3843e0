// Stand-in for Minecraft's Screen: its title, size, font and buttons; a left press on a button
// presses it, and closing goes back to no screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Only left presses reach buttons in this stub, and drags and releases always return false, unlike
 * Minecraft's screen, which forwards all three to its child widgets while tracking focus and
 * dragging.
 */
public class class_437 {
    public final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (class_4185 button : buttons) button.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (event.method_74245() != 0) return false;
        for (class_4185 button : buttons) {
            if (button.isMouseOver(event.comp_4798(), event.comp_4799())) {
                button.press();
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 event, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(class_11909 event) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
