// Stand-in for Minecraft's Holder.
package net.minecraft;

@FunctionalInterface
public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> direct(T value) {
        return () -> value;
    }
}
