/*
 * Connects block events to the tracker. When a server player places the configured block, the
 * placement is checked against the limit and canceled if it is over. Breaking that block frees its
 * recorded slot. Both handlers run at lowest priority, after higher-priority listeners.
 */
package be.norrodex.letsjustcreate.chunklimit;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class PlacementEvents {
    private PlacementEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Client-side levels and placements by non-player entities are neither counted nor
        // limited.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)
                || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!isTrackedBlock(event.getPlacedBlock())) {
            return;
        }

        ChunkLoaderTracker.PlacementDecision decision = ChunkLoaderTracker.recordPlacement(player, serverLevel,
                event.getPos());
        if (decision.allowed()) {
            if (decision.bypassed()) {
                LetsJustCreateChunkLimit.LOGGER.debug("Admin {} placed tracked chunk loader at {} in {}",
                        player.getGameProfile().getName(),
                        event.getPos(),
                        serverLevel.dimension().location());
            }
            return;
        }

        // Cancelling stops the placement; the overlay flag shows the denial on the action bar
        // instead of in chat.
        event.setCanceled(true);
        player.displayClientMessage(limitMessage(decision), true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        // Only the broken state is checked, so the slot is freed whoever placed or breaks the
        // block.
        if (!(event.getLevel() instanceof ServerLevel serverLevel) || !isTrackedBlock(event.getState())) {
            return;
        }

        Optional<UUID> owner = ChunkLoaderTracker.recordBreak(serverLevel, event.getPos());
        // Nothing is logged when the position had no recorded owner.
        owner.ifPresent(ownerId -> LetsJustCreateChunkLimit.LOGGER.debug(
                "Freed tracked chunk loader slot for {} from {} in {}",
                ownerId,
                event.getPos(),
                serverLevel.dimension().location()));
    }

    private static boolean isTrackedBlock(BlockState state) {
        // Compares the block's registry id with the cached configured id, so a config reload
        // changes which block is tracked.
        return Config.trackedBlock().equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    private static Component limitMessage(ChunkLoaderTracker.PlacementDecision decision) {
        // Example: a count of 1 and a limit of 1 gives "Chunk loader limit reached: 1/1 placed."
        return Component.literal("Chunk loader limit reached: "
                + decision.currentCount()
                + "/"
                + decision.limit()
                + " placed.");
    }
}
