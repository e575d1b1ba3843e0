// Stand-in for Minecraft's ClientLevel: its players, entity lookup by id and seeded sound
// playback (the stand-in has no audio, so a played sound goes nowhere).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    private final List<class_1657> players = new ArrayList<>();

    public boolean method_8608() {
        return true;
    }

    public List<class_1657> method_18456() {
        return players;
    }

    public class_1297 method_8469(int id) {
        for (class_1657 player : players) {
            if (player.method_5628() == id) return player;
        }
        return null;
    }

    public void method_8465(class_1297 source, double x, double y, double z, class_6880<class_3414> sound,
                            class_3419 soundSource, float volume, float pitch, long seed) {
    }
}
