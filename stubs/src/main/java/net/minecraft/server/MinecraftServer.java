// Stand-in for Minecraft's server: a level per dimension, saved data in <world>/data.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final DimensionDataStorage dataStorage;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();

    public MinecraftServer(Path worldFolder) {
        dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    /**
     * Creates a level for any dimension asked for; Minecraft returns null for one the server
     * lacks.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key, dataStorage));
    }

    public void save() throws IOException {
        dataStorage.save();
    }
}
