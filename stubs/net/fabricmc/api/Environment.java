// Stand-in for Fabric Loader's API: marks a class for one side. The stand-in game is the client,
// so nothing is stripped.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
