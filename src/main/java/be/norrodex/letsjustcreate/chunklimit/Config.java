/*
 * Declares the server config for the per-player limit, the admin bypass and the tracked block id,
 * and caches the parsed block id so event handlers need not parse it on every check.
 */
package be.norrodex.letsjustcreate.chunklimit;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    private static final String DEFAULT_TRACKED_BLOCK = "simulatedrubies:chunk_loader";

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Default is one loader per player; the spec keeps the value between 0 and Integer.MAX_VALUE.
     */
    public static final ModConfigSpec.IntValue MAX_CHUNK_LOADERS_PER_PLAYER = BUILDER
            .comment("Maximum tracked chunk loader blocks a non-admin player may place.")
            .defineInRange("maxChunkLoadersPerPlayer", 1, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.BooleanValue ADMIN_BYPASS = BUILDER
            .comment("When true, players with permission level 2 or higher can place past the limit.")
            .define("adminBypass", true);

    public static final ModConfigSpec.ConfigValue<String> TRACKED_BLOCK = BUILDER
            .comment("Block id to limit, for example \"simulatedrubies:chunk_loader\".")
            .define("trackedBlock", DEFAULT_TRACKED_BLOCK, Config::isValidResourceLocation);

    /**
     * Built only after all values are defined, since static fields initialize in textual order and
     * a value defined after build would be left out of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Holds the default until bake runs on load, so trackedBlock returns a valid id even before
     * the config is read.
     */
    private static ResourceLocation trackedBlock = ResourceLocation.parse(DEFAULT_TRACKED_BLOCK);

    private Config() {
    }

    public static int maxChunkLoadersPerPlayer() {
        return MAX_CHUNK_LOADERS_PER_PLAYER.get();
    }

    public static boolean adminBypass() {
        return ADMIN_BYPASS.get();
    }

    public static ResourceLocation trackedBlock() {
        return trackedBlock;
    }

    static void onConfigLoad(ModConfigEvent event) {
        // Load events for other configs can reach this listener too, so only this spec triggers a
        // rebake.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }

        bake();
    }

    private static void bake() {
        ResourceLocation parsed = ResourceLocation.tryParse(TRACKED_BLOCK.get());
        // Falls back to the default id if the stored string does not parse.
        trackedBlock = parsed == null ? ResourceLocation.parse(DEFAULT_TRACKED_BLOCK) : parsed;
    }

    private static boolean isValidResourceLocation(Object value) {
        // Accepts only strings that parse as an id; the spec's validator rejects anything else.
        return value instanceof String id && ResourceLocation.tryParse(id) != null;
    }
}
