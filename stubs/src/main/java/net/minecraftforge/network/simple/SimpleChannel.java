// Stands in for Forge's SimpleChannel, for one message type sent from this client's player to the server.
package net.minecraftforge.network.simple;

import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.*;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private BiConsumer encoder, consumer;
    private Function decoder;

    public <M> SimpleChannel messageBuilder(Class<M> type, int id, NetworkDirection direction) { return this; }
    public <M> SimpleChannel encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
    public <M> SimpleChannel decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
    public <M> SimpleChannel consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
    public void add() {}

    public void sendToServer(Object message) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        encoder.accept(message, buf);
        Object received = decoder.apply(buf);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The sender is always the server's first player, whereas Forge's context names the player
        // whose connection delivered the message.
        Supplier<NetworkEvent.Context> context = () -> new NetworkEvent.Context(server.m_6846_().get(0));
        server.execute(() -> consumer.accept(received, context));
    }
}
