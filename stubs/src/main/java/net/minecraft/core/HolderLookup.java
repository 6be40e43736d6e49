// Stand-in for Minecraft's registry lookup handed to saved data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
