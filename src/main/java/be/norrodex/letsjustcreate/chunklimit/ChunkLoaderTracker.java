/*
 * Applies the per-player loader limit to placements and frees slots on breaks, both against the
 * shared saved data.
 */
package be.norrodex.letsjustcreate.chunklimit;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ChunkLoaderTracker {
    private ChunkLoaderTracker() {
    }

    public static PlacementDecision recordPlacement(ServerPlayer player, ServerLevel level, BlockPos pos) {
        ChunkLoaderSavedData data = ChunkLoaderSavedData.get(level.getServer());
        // A loader recorded where a block is placed is gone.
        data.remove(level.dimension(), pos);
        // Example: with a limit of 1, a player already holding 1 is denied as 1/1, while one
        // holding 0 is allowed and the decision reports 1. A limit of 0 denies every placement
        // that is not bypassed.
        int limit = Config.maxChunkLoadersPerPlayer();
        int currentCount = data.countFor(player.getUUID());
        boolean bypassed = hasAdminBypass(player);

        // Bypassing admins are still recorded, so their loaders count toward their own total.
        if (!bypassed && currentCount >= limit) {
            return PlacementDecision.denied(currentCount, limit);
        }

        data.add(player.getUUID(), level.dimension(), pos);
        return PlacementDecision.allowed(currentCount + 1, limit, bypassed);
    }

    public static Optional<UUID> recordBreak(ServerLevel level, BlockPos pos) {
        return ChunkLoaderSavedData.get(level.getServer()).remove(level.dimension(), pos);
    }

    /**
     * Needs both the config flag and permission level 2 or higher.
     */
    private static boolean hasAdminBypass(ServerPlayer player) {
        return Config.adminBypass() && player.hasPermissions(2);
    }

    public record PlacementDecision(boolean allowed, int currentCount, int limit, boolean bypassed) {
        private static PlacementDecision allowed(int currentCount, int limit, boolean bypassed) {
            return new PlacementDecision(true, currentCount, limit, bypassed);
        }

        private static PlacementDecision denied(int currentCount, int limit) {
            // A denial never reports a bypass.
            return new PlacementDecision(false, currentCount, limit, false);
        }
    }
}
