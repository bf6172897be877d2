// Stands in for the game that loads the mod: an integrated server with one player, and FML's part.
package standin;

import com.example.voicecommand.VoiceCommandMod;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Game {
    public static MinecraftServer server;
    public static ServerPlayer player;

    public static void start() {
        server = new MinecraftServer();
        player = new ServerPlayer(new ServerLevel(), "Player");
        player.m_6034_(0, 64, 0);
        server.m_6846_().add(player);
        new VoiceCommandMod();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }

    public static void main(String[] args) throws InterruptedException {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        start();
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        var entities = player.m_9236_().entities;
        for (int tick = 0; tick < ticks + 5; tick++) {
            if (tick == ticks && !entities.isEmpty()) kill(entities.get(entities.size() - 1));
            server.tick();
            Thread.sleep(50);
        }
        System.exit(0);
    }

    public static void kill(Entity killer) {
        // Posts only the death event, with the player as the one who died; nothing else of a death
        // in Minecraft, such as a respawn, happens.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource(killer)));
    }
}
