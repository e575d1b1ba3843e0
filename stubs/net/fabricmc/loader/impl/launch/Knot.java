// Stand-in for Fabric Loader's launcher: reads every fabric.mod.json on the class path, boots the
// real Mixin library with the mixin configs they list, then starts the Minecraft client stand-in
// through a class loader that runs every game and mod class through Mixin's transformer, and
// hands it the commands typed on standard input, one a line, until `quit`.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Knot extends ClassLoader {
    /** Mixin allows one transformer a JVM; every game loader shares it. */
    private static IMixinTransformer transformer;
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.asm.", "net.fabricmc.loader.impl.launch."};

    private Knot() {
        super(Knot.class.getClassLoader());
    }

    public static void main(String[] args) throws Exception {
        Function<String, String> game = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) System.out.println(game.apply(line));
        }
    }

    /** Starts a new game in a new loader and returns its command console. */
    @SuppressWarnings("unchecked")
    public static Function<String, String> start() throws ReflectiveOperationException {
        ClassLoader loader = createLoader();
        Thread.currentThread().setContextClassLoader(loader);
        return (Function<String, String>) loader.loadClass("net.minecraft.client.main.Main")
                .getMethod("start").invoke(null);
    }

    private static synchronized ClassLoader createLoader() {
        if (transformer == null) {
            MixinBootstrap.init();
            readModJson("mixins").forEach(Mixins::addConfiguration);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            transformer = KnotMixinService.enterDefaultPhase();
        }
        return new Knot();
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = parentFirst(name) ? null : classBytes(name);
                if (bytes == null) {
                    c = getParent().loadClass(name);
                } else {
                    bytes = transformer.transformClassBytes(name, name, bytes);
                    c = defineClass(name, bytes, 0, bytes.length);
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private static boolean parentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    /** A class's bytes as the class path holds them, or null. */
    static byte[] classBytes(String name) {
        try (InputStream in = Knot.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The strings in the array at this path of every fabric.mod.json on the class path. */
    public static List<String> readModJson(String... path) {
        List<String> values = new ArrayList<>();
        try {
            for (URL url : Collections.list(Knot.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonElement element = JsonParser.parseReader(reader);
                    for (String key : path) {
                        element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(key) : null;
                    }
                    if (element != null) element.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
