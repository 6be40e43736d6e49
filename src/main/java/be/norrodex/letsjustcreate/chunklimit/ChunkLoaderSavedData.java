/*
 * Keeps a persistent record of which player owns each tracked chunk loader position, stored once
 * per server in the overworld's saved data. Two maps mirror each other, one from owner to that
 * owner's set of positions and one from position back to owner, and every change goes through
 * addInternal and removeInternal so both stay in step. load rebuilds the maps from NBT and save
 * writes them back. add and remove call setDirty so the game persists their changes.
 */
package be.norrodex.letsjustcreate.chunklimit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class ChunkLoaderSavedData extends SavedData {
    /**
     * Key under which the data storage files this record; changing it would leave earlier saves
     * unread, and get would then start from an empty record.
     */
    private static final String DATA_NAME = "letsjustcreate_chunklimit_tracked_loaders";
    private static final SavedData.Factory<ChunkLoaderSavedData> FACTORY = new SavedData.Factory<>(
            ChunkLoaderSavedData::new,
            ChunkLoaderSavedData::load);

    /**
     * An owner appears here only while owning at least one position, since removeInternal drops
     * emptied sets.
     */
    private final Map<UUID, Set<LoaderLocation>> locationsByOwner = new HashMap<>();
    /**
     * Reverse index so a position's owner is found without scanning every owner; each position
     * maps to exactly one owner here.
     */
    private final Map<LoaderLocation, UUID> ownersByLocation = new HashMap<>();

    /**
     * Always reads from the overworld's storage, so one instance covers loaders in every
     * dimension; the factory creates an empty record on first use or loads the saved one.
     */
    public static ChunkLoaderSavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    /**
     * Bad entries are skipped rather than failing the load: an owner compound without an Owner
     * UUID, a loader without a string Dimension and a long Pos, or a dimension string that does
     * not parse. Going through addInternal leaves the freshly loaded data unmarked dirty.
     */
    public static ChunkLoaderSavedData load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        ChunkLoaderSavedData data = new ChunkLoaderSavedData();
        ListTag owners = tag.getList("Owners", Tag.TAG_COMPOUND);
        for (int ownerIndex = 0; ownerIndex < owners.size(); ownerIndex++) {
            CompoundTag ownerTag = owners.getCompound(ownerIndex);
            if (!ownerTag.hasUUID("Owner")) {
                continue;
            }

            UUID owner = ownerTag.getUUID("Owner");
            ListTag loaders = ownerTag.getList("Loaders", Tag.TAG_COMPOUND);
            for (int loaderIndex = 0; loaderIndex < loaders.size(); loaderIndex++) {
                CompoundTag loaderTag = loaders.getCompound(loaderIndex);
                if (!loaderTag.contains("Dimension", Tag.TAG_STRING) || !loaderTag.contains("Pos", Tag.TAG_LONG)) {
                    continue;
                }

                ResourceLocation dimensionId = ResourceLocation.tryParse(loaderTag.getString("Dimension"));
                if (dimensionId == null) {
                    continue;
                }

                ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, dimensionId);
                // Pos holds the packed long written by BlockPos.asLong in save.
                BlockPos pos = BlockPos.of(loaderTag.getLong("Pos"));
                data.addInternal(owner, new LoaderLocation(dimension, pos));
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag owners = new ListTag();
        // Each owner becomes one compound holding its UUID and a Loaders list, the same layout
        // load reads back.
        for (Map.Entry<UUID, Set<LoaderLocation>> ownerEntry : locationsByOwner.entrySet()) {
            CompoundTag ownerTag = new CompoundTag();
            ownerTag.putUUID("Owner", ownerEntry.getKey());

            ListTag loaders = new ListTag();
            for (LoaderLocation location : ownerEntry.getValue()) {
                CompoundTag loaderTag = new CompoundTag();
                loaderTag.putString("Dimension", location.dimension().location().toString());
                loaderTag.putLong("Pos", location.pos().asLong());
                loaders.add(loaderTag);
            }
            ownerTag.put("Loaders", loaders);
            owners.add(ownerTag);
        }
        tag.put("Owners", owners);
        return tag;
    }

    public int countFor(UUID owner) {
        // An owner with no positions counts as 0, because an emptied set is removed rather than
        // kept.
        return locationsByOwner.getOrDefault(owner, Set.of()).size();
    }

    public void add(UUID owner, ResourceKey<Level> dimension, BlockPos pos) {
        // immutable() keeps a mutable position passed by the caller from changing the stored key
        // later; the record compares by dimension and position.
        LoaderLocation location = new LoaderLocation(dimension, pos.immutable());
        UUID previousOwner = ownersByLocation.get(location);
        // Re-adding a position the same owner already holds does nothing and does not mark the
        // data dirty.
        if (owner.equals(previousOwner)) {
            return;
        }

        // A position held by someone else moves to the new owner, so the old owner's count drops
        // by one.
        if (previousOwner != null) {
            removeInternal(previousOwner, location);
        }

        addInternal(owner, location);
        setDirty();
    }

    /**
     * Returns the owner whose slot was freed, or empty when nothing was recorded there, in which
     * case nothing is marked dirty.
     */
    public Optional<UUID> remove(ResourceKey<Level> dimension, BlockPos pos) {
        LoaderLocation location = new LoaderLocation(dimension, pos.immutable());
        UUID owner = ownersByLocation.get(location);
        if (owner == null) {
            return Optional.empty();
        }

        removeInternal(owner, location);
        setDirty();
        return Optional.of(owner);
    }

    private void addInternal(UUID owner, LoaderLocation location) {
        // A new set is created only for an owner's first position.
        locationsByOwner.computeIfAbsent(owner, ignored -> new HashSet<>()).add(location);
        ownersByLocation.put(location, owner);
    }

    private void removeInternal(UUID owner, LoaderLocation location) {
        // The reverse entry goes first so it is removed even when the owner has no set.
        ownersByLocation.remove(location);
        Set<LoaderLocation> ownedLocations = locationsByOwner.get(owner);
        if (ownedLocations == null) {
            return;
        }

        ownedLocations.remove(location);
        // Dropping the emptied set keeps save from writing owners with empty Loaders lists.
        if (ownedLocations.isEmpty()) {
            locationsByOwner.remove(owner);
        }
    }

    private record LoaderLocation(ResourceKey<Level> dimension, BlockPos pos) {
    }
}
