/*
 * Mod menu hook that returns the config screen's constructor as the factory, so the menu gets a
 * new screen instance each time it asks for one.
 */
package mellanor.modid.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import mellanor.modid.client.screen.MellaNorConfigScreen;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return MellaNorConfigScreen::new;
    }
}
