package com.example.voicecommand.network;

import com.example.voicecommand.VoiceCommandListener;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// A trigger word that the client heard, sent to the server.
public record TriggerWordPacket(String triggerWord) {
    public static void encode(TriggerWordPacket packet, FriendlyByteBuf buf) { buf.m_130070_(packet.triggerWord); }

    public static TriggerWordPacket decode(FriendlyByteBuf buf) { return new TriggerWordPacket(buf.m_130277_()); }

    // consumerMainThread already runs this on the server thread.
    public static void handle(TriggerWordPacket packet, Supplier<NetworkEvent.Context> context) {
        if (context.get().getSender() == null) return;
        VoiceCommandListener.getInstance().onWordDetectedForPlayer(packet.triggerWord, context.get().getSender());
    }
}
