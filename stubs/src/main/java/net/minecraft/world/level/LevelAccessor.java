// Stand-in for Minecraft's access to a level, on the server or a client.
package net.minecraft.world.level;

public interface LevelAccessor {
}
