// Stand-in for Minecraft's client main: starts the client, runs the mods' `main` and then
// `client` entrypoints as Fabric Loader does, and then plays the game from typed commands (see
// the README), answering each with what it did.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.function.Function;
import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;

/**
 * Builds a client and runs the mod entrypoints once in start(), then carries out one
 * whitespace-split command per apply() call and answers in text. Every runtime error, such as a
 * missing argument or an unknown player id, becomes an "error:" reply rather than ending the run.
 * The mouse position from the last press, drag or release and the last drawn frame persist between
 * calls, so a drag's delta is measured from the previous pointer event and png writes whatever
 * frame was drawn last. Minecraft's client main is instead a static main method that parses launch
 * arguments and runs the game window.
 */
public final class Main implements Function<String, String> {
    private final class_310 client = new class_310();
    private class_332 lastFrame;
    private double mouseX;
    private double mouseY;

    public static Function<String, String> start() {
        Main main = new Main();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        return main;
    }

    @Override
    public String apply(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            return run(a);
        } catch (RuntimeException e) {
            return "error: " + e;
        }
    }

    private String run(String[] a) {
        if (client.screen == null && List.of("press", "drag", "release", "escape").contains(a[0])) {
            return "no screen open";
        }
        switch (a[0]) {
            case "join":
                client.field_1687 = new class_638();
                client.field_1724 = new class_746();
                client.field_1687.method_18456().add(client.field_1724);
                return "joined a world as player " + client.field_1724.method_5628() + " at 0 0 0";
            case "leave":
                client.field_1687 = null;
                client.field_1724 = null;
                return "left the world";
            case "spawn": {
                class_1657 player = new class_1657();
                client.field_1687.method_18456().add(player);
                place(player, a, 1);
                return "spawned player " + player.method_5628() + " at " + a[1] + " " + a[2] + " " + a[3];
            }
            case "move":
                place(player(a[1]), a, 2);
                return "moved player " + a[1] + " to " + a[2] + " " + a[3] + " " + a[4];
            case "shield":
                player(a[1]).blocking = a[2].equals("up");
                return "player " + a[1] + (a[2].equals("up") ? " raised" : " lowered") + " its shield";
            case "die":
                player(a[1]).alive = false;
                return "player " + a[1] + " died";
            case "hold":
                client.field_1724.mainHand = new class_1799(a[1].equals("axe") ? new class_1743() : new class_1792());
                return "holding " + a[1];
            case "attack":
                client.field_1724.method_7324(player(a[1]));
                return "attacked player " + a[1];
            case "sound": {
                class_6880<class_3414> sound = a[1].equals("shield_break")
                        ? class_3417.field_15239 : class_6880.direct(new class_3414(a[1]));
                client.field_1687.method_8465(client.field_1724, num(a[2]), num(a[3]), num(a[4]), sound,
                        class_3419.PLAYERS, 1f, 1f, 0L);
                return "played " + a[1] + " at " + a[2] + " " + a[3] + " " + a[4];
            }
            case "cooldown":
                client.field_1724.method_7357().addCooldown(new class_1799(class_1802.field_8255), Integer.parseInt(a[1]));
                return "shield on cooldown for " + a[1] + " ticks";
            case "tick":
                for (int i = 0; i < Integer.parseInt(a[1]); i++) client.tick();
                return "ran " + a[1] + " ticks";
            case "frame":
                lastFrame = client.render(a.length > 1 ? (float) num(a[1]) : 0f, (int) mouseX, (int) mouseY);
                return lastFrame.texts.isEmpty() ? "drew no text" : String.join("\n", lastFrame.texts);
            case "f1":
                client.field_1690.field_1842 = !client.field_1690.field_1842;
                return "hideGui " + client.field_1690.field_1842;
            case "modmenu":
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    client.method_1507(api.getModConfigScreenFactory().create(client.screen));
                }
                return screen();
            case "press":
                return handled(client.screen.method_25402(event(a), false));
            case "drag": {
                double fromX = mouseX, fromY = mouseY;
                class_11909 event = event(a);
                return handled(client.screen.method_25403(event, mouseX - fromX, mouseY - fromY));
            }
            case "release":
                return handled(client.screen.method_25406(event(a)));
            case "escape":
                client.screen.method_25419();
                return screen();
            case "png":
                try {
                    ImageIO.write(lastFrame.image, "png", new File(a[1]));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return "wrote " + a[1];
            default:
                return "unknown command: " + a[0];
        }
    }

    private class_1657 player(String id) {
        return (class_1657) client.field_1687.method_8469(Integer.parseInt(id));
    }

    private static void place(class_1297 entity, String[] a, int from) {
        entity.x = num(a[from]);
        entity.y = num(a[from + 1]);
        entity.z = num(a[from + 2]);
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private class_11909 event(String[] a) {
        mouseX = num(a[1]);
        mouseY = num(a[2]);
        return new class_11909(mouseX, mouseY, Integer.parseInt(a[3]));
    }

    private String handled(boolean handled) {
        return (handled ? "handled; " : "not handled; ") + screen();
    }

    private String screen() {
        return "screen: " + (client.screen == null ? "none" : client.screen.field_22785.getString());
    }
}
