// Stands in for Minecraft's ServerPlayer: prints the messages it is sent and keeps their text.
package net.minecraft.server.level;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    private final Component name;

    public ServerPlayer(ServerLevel level, String name) {
        super(new EntityType<>(new ResourceLocation("minecraft", "player")), level);
        this.name = Component.m_237113_(name);
    }
    public Component m_7755_() { return name; }
    /**
     * Prints and records the text here instead of sending it to the player's client, as Minecraft
     * does.
     */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
        messages.add(message.getString());
    }
}
