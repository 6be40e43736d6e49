// Stand-in for FML's mod container; it loads server configs from the world.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus modBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(spec));
    }

    public void loadConfigs(Path worldFolder) {
        for (ModConfig config : configs) {
            config.getSpec().load(worldFolder.resolve("serverconfig").resolve(modId + "-server.toml"));
            // Posts Loading on every call; FML posts Loading once and Reloading for later changes.
            modBus.post(new ModConfigEvent.Loading(config));
        }
    }
}
