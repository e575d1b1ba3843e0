// Stand-in for Minecraft's Entity: id, position and whether it is alive.
package net.minecraft;

public class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    public double x;
    public double y;
    public double z;
    public boolean alive = true;

    public int method_5628() {
        return id;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    /**
     * In this stub, alive is a plain field; Minecraft derives it from removal and, for living
     * entities, health.
     */
    public boolean method_5805() {
        return alive;
    }
}
