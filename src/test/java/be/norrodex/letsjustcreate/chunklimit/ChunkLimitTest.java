/*
 * Tests post each place or break to NeoForge.EVENT_BUS as a block event, and a placement counts as
 * allowed only when its event comes back uncancelled. The mod is built once and shares MOD_BUS and
 * CONTAINER with every test. Each test therefore resets it by writing TOML into a fresh temporary
 * world, reloading configs and then creating a server over that folder. Denial text is read back
 * from standard output, where ServerPlayer prints action-bar messages.
 */
package be.norrodex.letsjustcreate.chunklimit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChunkLimitTest {
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static final ModContainer CONTAINER = new ModContainer(LetsJustCreateChunkLimit.MOD_ID, MOD_BUS);
    private static final String LOADER = "simulatedrubies:chunk_loader";
    /**
     * Alice at permission level 0 is an ordinary player; Bob's level 2 is what the admin test
     * expects to bypass the limit.
     */
    private static final ServerPlayer ALICE = new ServerPlayer("alice", 0);
    private static final ServerPlayer BOB = new ServerPlayer("bob", 2);

    @TempDir
    Path world;
    private MinecraftServer server;

    static {
        // Runs once per class, so all tests share this mod and its registered config, and change
        // its settings only by rewriting the TOML.
        new LetsJustCreateChunkLimit(MOD_BUS, CONTAINER);
    }

    @BeforeEach
    void startServer() throws Exception {
        // An empty file leaves every key at its default, which the tests show allows one chunk
        // loader.
        config("");
        server = new MinecraftServer(world);
    }

    private void config(String toml) throws Exception {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/letsjustcreate_chunklimit-server.toml"), toml);
        CONTAINER.loadConfigs(world);
    }

    private boolean place(Entity placer, String block, int x) {
        return place(placer, server.overworld(), block, x);
    }

    /**
     * True when the event is not cancelled; y is fixed at 64 and z at 0, so x alone picks the
     * position.
     */
    private static boolean place(Entity placer, LevelAccessor level, String block, int x) {
        return !NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, new BlockPos(x, 64, 0),
                new BlockState(new Block(ResourceLocation.parse(block))), placer))
                .isCanceled();
    }

    private void breakAt(int x) {
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(server.overworld(), new BlockPos(x, 64, 0),
                new BlockState(new Block(ResourceLocation.parse(LOADER)))));
    }

    /**
     * Redirects System.out into a buffer to catch the line a denied placement prints, then
     * restores the console.
     */
    private String aliceDeniedMessage(int x) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        assertFalse(place(ALICE, LOADER, x));
        System.setOut(console);
        return out.toString().trim();
    }

    @Test
    void metadataNamesTheMod() throws Exception {
        String toml = new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        assertTrue(toml.contains("modId = \"" + LetsJustCreateChunkLimit.MOD_ID + "\""));
    }

    @Test
    void placementPastTheLimitIsCancelledUnlessUntracked() {
        assertTrue(place(ALICE, LOADER, 0));
        assertTrue(place(ALICE, "stone", 1));
        // A plain Entity is no player and an anonymous LevelAccessor is no server level, so both
        // placements pass although Alice already holds 1 of 1.
        assertTrue(place(new Entity(), LOADER, 1));
        assertTrue(place(ALICE, new LevelAccessor() {
        }, LOADER, 1));
        assertEquals("alice [action bar]: Chunk loader limit reached: 1/1 placed.", aliceDeniedMessage(2));
    }

    @Test
    void configKeysChangeTheRulesAndBadValuesFallBack() throws Exception {
        config("maxChunkLoadersPerPlayer = 2\ntrackedBlock = \"minecraft:beacon\"");
        assertTrue(place(ALICE, "beacon", 0));
        assertTrue(place(ALICE, "beacon", 1));
        assertTrue(place(ALICE, LOADER, 2));
        assertFalse(place(ALICE, "beacon", 3));

        // Invalid values fall back to limit 1 and the chunk loader, yet her two earlier beacons
        // still count, giving 2/1.
        config("maxChunkLoadersPerPlayer = -1\ntrackedBlock = \"Not an id!\"");
        assertEquals("alice [action bar]: Chunk loader limit reached: 2/1 placed.", aliceDeniedMessage(4));
    }

    @Test
    void adminsBypassTheLimitButStillCount() throws Exception {
        assertTrue(place(BOB, LOADER, 0));
        assertTrue(place(BOB, LOADER, 1));
        // Bob placed two loaders past limit 1; with bypass off, breaking one leaves him at 1/1, so
        // his next placement is refused.
        config("adminBypass = false");
        breakAt(0);
        assertFalse(place(BOB, LOADER, 2));
    }

    @Test
    void breakingOrReplacingFreesTheOwnersSlotOnlyAtATrackedPosition() {
        assertTrue(place(ALICE, LOADER, 0));
        // Placing again on her own tracked position passes, so one position counts only once.
        assertTrue(place(ALICE, LOADER, 0));
        breakAt(1);
        assertFalse(place(ALICE, LOADER, 1));
        breakAt(0);
        assertTrue(place(ALICE, LOADER, 1));
        // Bob replacing the block at x = 1 frees Alice's slot there, which lets her place at x =
        // 2.
        assertTrue(place(BOB, LOADER, 1));
        assertTrue(place(ALICE, LOADER, 2));
    }

    @Test
    void loadersOfEveryDimensionAreSavedAcrossRestarts() throws Exception {
        assertTrue(place(ALICE, server.getLevel(ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.parse("the_nether"))), LOADER, 0));
        // save writes the data into the world folder and the new server reads it back, so the
        // nether loader still fills Alice's one slot.
        server.save();
        server = new MinecraftServer(world);
        assertFalse(place(ALICE, LOADER, 1));
    }

    @Test
    void loadSkipsMalformedEntriesAndKeepsTheRest() {
        ListTag loaders = new ListTag();
        // Only the fourth entry is complete: the first has an invalid id, the second a null
        // dimension and the third no Pos.
        String[] dimensions = {"Not an id!", null, "overworld", "overworld"};
        for (int i = 0; i < dimensions.length; i++) {
            CompoundTag loader = new CompoundTag();
            loader.putString("Dimension", dimensions[i]);
            if (i != 2) {
                loader.putLong("Pos", 1L);
            }
            loaders.add(loader);
        }
        ListTag owners = new ListTag();
        // Both owners share one loader list; with a null UUID the first owner is expected to load
        // nothing, and Alice only her one valid entry.
        for (UUID id : new UUID[] {null, ALICE.getUUID()}) {
            CompoundTag owner = new CompoundTag();
            owner.putUUID("Owner", id);
            owner.put("Loaders", loaders);
            owners.add(owner);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Owners", owners);

        ChunkLoaderSavedData data = ChunkLoaderSavedData.load(tag, null);
        assertEquals(1, data.countFor(ALICE.getUUID()));
        assertEquals(0, data.countFor(null));
    }
}
