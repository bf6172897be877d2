/*
 * Turns a detected trigger word for a server player into mob spawns and chat feedback, and defers
 * all world work to the server tick. onWordDetectedForPlayer counts the player's words and
 * measures the time since their previous word. It then queues either a normal spawn or, on every
 * Nth word, a lottery task. onServerTick drains that queue one task per END-phase tick, so queued
 * tasks run in order across ticks. Entities spawned here are remembered by UUID so onLivingDeath
 * can tell a player when one of them killed them.
 */
package com.example.voicecommand;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VoiceCommandListener {

    private static final Logger LOGGER = LogManager.getLogger("VoiceCommandMod");
    private static final VoiceCommandListener INSTANCE = new VoiceCommandListener();

    public static VoiceCommandListener getInstance() {
        return INSTANCE;
    }

    /**
     * Work for the server thread; tasks may enqueue further tasks, which then wait behind anything
     * already queued.
     */
    private final ConcurrentLinkedQueue<Runnable> tickQueue = new ConcurrentLinkedQueue<>();
    /**
     * UUIDs of entities spawned here; an entry is removed only when that entity kills a player.
     */
    private final Set<UUID> voiceSpawnedEntities = Collections.synchronizedSet(new HashSet<>());
    /**
     * Running total of handled words per player, never reset here.
     */
    private final Map<UUID, Integer> swearCounts = new ConcurrentHashMap<>();
    /**
     * Time in milliseconds of each player's last handled word, used to measure the gap before
     * their next one.
     */
    private final Map<UUID, Long> streakStarts = new ConcurrentHashMap<>();

    public void onWordDetectedForPlayer(String triggerWord, ServerPlayer player) {
        if (!Config.INSTANCE.enabled.get()) return;

        List<String> mobList = WordConfig.getMobsForWord(triggerWord);
        if (mobList.isEmpty()) return;

        UUID playerId = player.m_20148_();
        // merge stores 1 for a player's first word, so counts start at 1.
        int swearCount = swearCounts.merge(playerId, 1, Integer::sum);
        long now = System.currentTimeMillis();
        // On a player's first word the default is now, so the reported streak is 0.
        long streakStart = streakStarts.getOrDefault(playerId, now);
        long streakDuration = now - streakStart;
        streakStarts.put(playerId, now);

        int lotteryN = Config.INSTANCE.lotteryEveryN.get();
        // A lottery fires when the count is a multiple of N, e.g. with N=10 on words 10, 20, 30; N
        // of 0 or below disables it and also avoids a modulo by zero.
        boolean isLottery = lotteryN > 0 && (swearCount % lotteryN == 0);

        // mobList is non-empty by the check above, so nextInt gets a positive bound.
        String chosenMob = mobList.get(ThreadLocalRandom.current().nextInt(mobList.size()));

        LOGGER.info("[VoiceMod] {} said '{}' -> {} (swear #{})",
                player.m_7755_().getString(), triggerWord, chosenMob, swearCount);

        // The lottery replaces the normal spawn for this word, so chosenMob is only logged in that
        // case.
        if (isLottery) {
            tickQueue.add(() -> runLottery(playerId));
        } else {
            tickQueue.add(() -> {
                // Tasks carry only the UUID and look the player up when run, dropping the work if
                // the player is gone.
                ServerPlayer p = getPlayerById(playerId);
                if (p == null) return;

                if (Config.INSTANCE.showSwearCount.get()) {
                    showChat(p, "Swear #" + swearCount
                            + " - You said '" + triggerWord + "'");
                }
                if (Config.INSTANCE.showStreak.get()) {
                    // The streak message is queued as its own task, so it shows on a later tick
                    // than the spawn below, which runs within this task.
                    tickQueue.add(() -> {
                        ServerPlayer p2 = getPlayerById(playerId);
                        if (p2 != null) showMessage(p2, "Last clean streak: " + formatStreak(streakDuration));
                    });
                }
                spawnMobForPlayer(chosenMob, "Spawning " + mobShort(chosenMob) + "!", false, playerId);
            });
        }
    }

    private void runLottery(UUID playerId) {
        ServerPlayer player = getPlayerById(playerId);
        if (player == null) return;

        // The upper bound is exclusive, so the lottery spawns 3 to 5 mobs.
        int count = ThreadLocalRandom.current().nextInt(3, 6);
        List<String> allMobs = WordConfig.getAllMobs();

        showChat(player, "*** CURSED LOTTERY! " + count + " mobs incoming! ***");

        for (int i = 0; i < count; i++) {
            final int index = i;
            final String mob = allMobs.get(ThreadLocalRandom.current().nextInt(allMobs.size()));
            // Each spawn is its own task, so the mobs arrive one per tick; labels count from 1.
            tickQueue.add(() -> spawnMobForPlayer(mob, "#" + (index + 1) + ": " + mobShort(mob) + "!", true, playerId));
        }

        // Queued after all the spawns, so it shows after the last one.
        tickQueue.add(() -> {
            ServerPlayer p = getPlayerById(playerId);
            if (p != null) showChat(p, "Good luck...");
        });
    }

    private void spawnMobForPlayer(String mob, String label, boolean useChat, UUID playerId) {
        ServerPlayer player = getPlayerById(playerId);
        if (player == null) {
            LOGGER.error("[VoiceMod] Could not find player {} to spawn mob", playerId);
            return;
        }

        if (label != null) {
            if (useChat) showChat(player, label);
            else showMessage(player, label);
        }

        // A null result means the string could not be read as an id, so nothing is spawned.
        ResourceLocation entityId = ResourceLocation.m_135820_(mob);
        if (entityId == null) {
            LOGGER.error("[VoiceMod] Invalid mob ID: {}", mob);
            return;
        }

        // Unregistered ids are logged and skipped rather than looked up.
        if (!BuiltInRegistries.f_256780_.m_7804_(entityId)) {
            LOGGER.error("[VoiceMod] Unknown mob ID '{}' - is the mod installed?", mob);
            return;
        }

        EntityType<?> entityType = BuiltInRegistries.f_256780_.m_7745_(entityId);
        ServerLevel level = (ServerLevel) player.m_9236_();

        Entity entity = entityType.m_20615_(level);
        if (entity == null) {
            LOGGER.error("[VoiceMod] Failed to create entity of type: {}", mob);
            return;
        }

        double x, y, z;

        // On-top mobs spawn at the player's own position; all others spawn ahead of the player.
        if (WordConfig.isOnTopMob(mob)) {
            x = player.m_20185_();
            y = player.m_20186_();
            z = player.m_20189_();
        } else {
            // 8 blocks in front of the player, one block up
            float yaw = (float) Math.toRadians(player.m_146908_());
            // For yaw 0, x is unchanged and z grows by 8; for yaw 90, sin is 1 and cos 0, so x
            // drops by 8 and z is unchanged.
            x = player.m_20185_() - Math.sin(yaw) * 8.0;
            y = player.m_20186_() + 1.0;
            z = player.m_20189_() + Math.cos(yaw) * 8.0;
        }

        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        // Recorded so a later kill by this entity can be traced back to a spoken word.
        voiceSpawnedEntities.add(entity.m_20148_());

        LOGGER.info("[VoiceMod] Spawned {} at {},{},{} for player {}",
                mob, x, y, z, player.m_7755_().getString());
    }

    /**
     * Returns null when no server is running or the player is not in the server's player list.
     */
    private ServerPlayer getPlayerById(UUID playerId) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;
        return server.m_6846_().m_11259_(playerId);
    }

    private void showMessage(ServerPlayer player, String message) {
        player.m_5661_(Component.m_237113_(message), true);
    }

    private void showChat(ServerPlayer player, String message) {
        player.m_5661_(Component.m_237113_(message), false);
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Only player deaths matter, and only those with an entity as the damage source.
        if (!(event.getEntity() instanceof Player player)) return;
        DamageSource source = event.getSource();
        Entity killer = source.m_7639_();
        if (killer == null) return;

        // Ignores kills by entities that were not spawned by this class.
        if (!voiceSpawnedEntities.contains(killer.m_20148_())) return;

        String rawName = killer.m_6095_().m_20675_();
        // Keeps the text after the last dot and capitalises it, e.g. "a.b.zombie" gives "Zombie".
        String mobName = rawName.contains(".") ? rawName.substring(rawName.lastIndexOf(".") + 1) : rawName;
        String prettyName = mobName.substring(0, 1).toUpperCase() + mobName.substring(1);
        final String killMessage = "Killed by your own mouth! (" + prettyName + ")";

        // The message is sent on a later tick, after the player is looked up again by UUID.
        tickQueue.add(() -> {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                ServerPlayer sp = server.m_6846_().m_11259_(player.m_20148_());
                if (sp != null) showChat(sp, killMessage);
            }
        });

        // Removing the entry means a second kill by the same entity is not reported.
        voiceSpawnedEntities.remove(killer.m_20148_());
    }

    // Runs at most one queued task per server tick
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase keeps it to one task per tick rather than two.
        if (event.phase != TickEvent.Phase.END) return;
        Runnable task = tickQueue.poll();
        if (task != null) {
            try {
                task.run();
            } catch (Exception e) {
                // A failing task is logged and dropped so it cannot stop the tick or the tasks
                // queued after it.
                LOGGER.error("[VoiceMod] Tick task error: {}", e.getMessage(), e);
            }
        }
    }

    private String mobShort(String mob) {
        // "minecraft:cave_spider" becomes "cave_spider" and then "Cave Spider"; empty parts from
        // doubled underscores are skipped.
        String name = mob.contains(":") ? mob.split(":")[1] : mob;
        String[] parts = name.split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty())
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    private String formatStreak(long millis) {
        // 45000 ms gives "45s", and 125000 ms gives 125 s, which is "2m 5s".
        long seconds = millis / 1000;
        if (seconds < 60) return seconds + "s";
        return (seconds / 60) + "m " + (seconds % 60) + "s";
    }
}
