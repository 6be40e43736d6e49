// Stand-in for Minecraft's level on either side.
package net.minecraft.world.level;

public interface LevelAccessor {
}
