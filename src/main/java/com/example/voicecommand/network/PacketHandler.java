/*
 * Sets up a Forge channel that carries trigger-word strings from client to server, where the
 * packet's handler runs on the main thread; register gives the packet its id, which sending relies
 * on.
 */
package com.example.voicecommand.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * A connection is accepted only when the other side reports the same protocol string, checked
     * for both client and server.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("voicecommand", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids follow registration order from zero, so both sides must register packets in the same
        // order.
        int id = 0;
        CHANNEL.messageBuilder(TriggerWordPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(TriggerWordPacket::encode)
                .decoder(TriggerWordPacket::decode)
                .consumerMainThread(TriggerWordPacket::handle)
                .add();
    }

    public static void sendTriggerWord(String triggerWord) {
        CHANNEL.sendToServer(new TriggerWordPacket(triggerWord));
    }
}
