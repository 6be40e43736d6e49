// Stand-in for Minecraft's NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    /**
     * Throws on a bad index here; Minecraft returns an empty compound.
     */
    public CompoundTag getCompound(int index) {
        return tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
