// Stand-in for Minecraft's block, known here by its id alone.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public record Block(ResourceLocation id) {
}
