// Stands in for Minecraft's integrated server: its players, its main-thread work and its ticks.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final PlayerList players = new PlayerList();
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();

    public MinecraftServer() { ServerLifecycleHooks.currentServer = this; }
    public PlayerList m_6846_() { return players; }
    /**
     * Always queues the task until the next tick, even from the server thread, where Minecraft's
     * server runs it at once.
     */
    public void execute(Runnable task) { work.add(task); }

    public void tick() {
        for (Runnable task; (task = work.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public static class PlayerList extends CopyOnWriteArrayList<ServerPlayer> {
        public ServerPlayer m_11259_(UUID id) {
            return stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
        }
    }
}
