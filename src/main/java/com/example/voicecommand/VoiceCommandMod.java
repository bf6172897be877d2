/*
 * Sets up the mod by registering its config, network packets and event handlers, and by starting
 * voice capture on the client. The constructor registers the config and the two setup listeners on
 * the mod bus. It also registers the shared VoiceCommandListener on the game event bus, so that
 * its tick and death handlers run. Client setup loads the word config and then starts a
 * VoiceListener whose detected words go to PacketHandler.sendTriggerWord.
 */
package com.example.voicecommand;

import com.example.voicecommand.network.PacketHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("voicecommand")
public class VoiceCommandMod {

    public static final Logger LOGGER = LogManager.getLogger("VoiceCommandMod");
    /**
     * Stays null until client setup has run.
     */
    private static VoiceListener voiceListener;

    public VoiceCommandMod() {
        LOGGER.info("=== Voice Command Mod Loading ===");
        Config.register();

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::onCommonSetup);
        modEventBus.addListener(this::onClientSetup);

        // Registers the singleton instance, so the instance @SubscribeEvent methods receive
        // events.
        MinecraftForge.EVENT_BUS.register(VoiceCommandListener.getInstance());
        LOGGER.info("=== Voice Command Mod Loaded ===");
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // Packets are registered in common setup, which runs before client setup starts the
        // listener that sends them.
        PacketHandler.register();
        LOGGER.info("[VoiceMod] Network packets registered");
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        LOGGER.info("[VoiceMod] Client setup starting...");
        // The word config is loaded before the listener starts, so the words are in place when
        // detection begins.
        WordConfig.load();
        LOGGER.info("[VoiceMod] Starting voice listener...");
        voiceListener = new VoiceListener();
        voiceListener.setOnWordDetected(triggerWord -> {
            PacketHandler.sendTriggerWord(triggerWord);
        });
        voiceListener.start();
        LOGGER.info("[VoiceMod] Voice listener started!");
    }

    public static VoiceListener getVoiceListener() {
        return voiceListener;
    }
}
