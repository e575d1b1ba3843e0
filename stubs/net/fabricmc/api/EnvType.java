// Stand-in for Fabric Loader's API: the side a class is meant for.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
