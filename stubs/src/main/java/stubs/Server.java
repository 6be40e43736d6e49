// Stands in for a NeoForge dedicated server and its console.
package stubs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import be.norrodex.letsjustcreate.chunklimit.LetsJustCreateChunkLimit;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class Server {
    private Server() {
    }

    public static void main(String[] args) throws IOException {
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(LetsJustCreateChunkLimit.MOD_ID, modBus);
        new LetsJustCreateChunkLimit(modBus, container);
        // Configs load once at start; NeoForge also reloads a server config when its file changes.
        container.loadConfigs(world);
        MinecraftServer server = new MinecraftServer(world);
        // Ops live only in memory here, while a dedicated server stores them in ops.json.
        Set<String> ops = new HashSet<>();
        Scanner console = new Scanner(System.in);
        String line;
        while (console.hasNextLine() && !(line = console.nextLine()).equals("stop")) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("op") && words.length == 2) {
                    ops.add(words[1]);
                } else if (words[0].matches("place|break") && words.length <= 7) {
                    BlockState state = new BlockState(new Block(ResourceLocation.parse(words[2])));
                    BlockPos pos = new BlockPos(
                            Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]));
                    ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION,
                            ResourceLocation.parse(words.length == 7 ? words[6] : "overworld")));
                    boolean placing = words[0].equals("place");
                    boolean cancelled = NeoForge.EVENT_BUS.post(placing
                            ? new BlockEvent.EntityPlaceEvent(level, pos, state,
                                    new ServerPlayer(words[1], ops.contains(words[1]) ? 4 : 0))
                            : new BlockEvent.BreakEvent(level, pos, state)).isCanceled();
                    System.out.println(cancelled ? "cancelled" : placing ? "placed" : "broken");
                } else {
                    throw new IllegalArgumentException(line);
                }
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                System.out.println("usage: op <player> | place|break <player> <block> <x> <y> <z> [dimension] | stop");
            }
        }
        server.save();
    }
}
