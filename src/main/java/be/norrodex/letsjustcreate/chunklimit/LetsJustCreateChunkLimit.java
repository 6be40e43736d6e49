/*
 * Mod entry point: registers the config listeners and the server config, then hooks the placement
 * handlers onto the game event bus.
 */
package be.norrodex.letsjustcreate.chunklimit;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(LetsJustCreateChunkLimit.MOD_ID)
public class LetsJustCreateChunkLimit {
    public static final String MOD_ID = "letsjustcreate_chunklimit";
    public static final Logger LOGGER = LogUtils.getLogger();

    public LetsJustCreateChunkLimit(IEventBus modEventBus, ModContainer modContainer) {
        // Both the initial load and a reload rebake the cached block id, so a changed trackedBlock
        // takes effect without a restart.
        modEventBus.addListener(ModConfigEvent.Loading.class, Config::onConfigLoad);
        modEventBus.addListener(ModConfigEvent.Reloading.class, Config::onConfigLoad);
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        // Registering the class rather than an instance binds its static @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(PlacementEvents.class);
        LOGGER.info("Loaded {}", MOD_ID);
    }
}
