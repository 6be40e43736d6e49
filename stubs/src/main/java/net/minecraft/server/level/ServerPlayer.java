// Stand-in for Minecraft's server-side player; its messages go to the console.
package net.minecraft.server.level;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    private final GameProfile gameProfile;
    private final int permissionLevel;

    public ServerPlayer(String name, int permissionLevel) {
        this.gameProfile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        this.permissionLevel = permissionLevel;
    }

    public UUID getUUID() {
        return gameProfile.getId();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    /**
     * Uses the level fixed at construction, while Minecraft asks the server's op list.
     */
    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println(gameProfile.getName() + (actionBar ? " [action bar]: " : " [chat]: ") + message.getString());
    }
}
