// Stand-in for Minecraft's NBT compound.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    /**
     * Stores null, which hasUUID then rejects; Minecraft's putUUID throws on null.
     */
    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    /**
     * Knows only the long and string ids, unlike Minecraft.
     */
    public boolean contains(String key, int type) {
        Object value = values.get(key);
        return type == TAG_LONG ? value instanceof Long : type == TAG_STRING && value instanceof String;
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        return (UUID) values.get(key);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public long getLong(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }
}
