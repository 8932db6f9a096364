// Stand-in for NeoForge's PayloadRegistrar and its payload registry: each type's codec and
// client handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private record Registered<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                             IPayloadHandler<T> handler) { }

    private static final Map<Identifier, Registered<?>> TO_CLIENT = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // A repeated id silently replaces the earlier entry here, whereas NeoForge rejects a
        // payload type registered twice.
        TO_CLIENT.put(type.id(), new Registered<>(codec, handler));
        return this;
    }

    /** The payload as the bytes its codec writes; an unregistered payload cannot be sent. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> ClientboundCustomPayloadPacket encode(T payload) {
        Registered<T> registered = (Registered<T>) TO_CLIENT.get(payload.type().id());
        if (registered == null) throw new UnsupportedOperationException("unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registered.codec().encode(buf, payload);
        return new ClientboundCustomPayloadPacket(payload.type().id(), buf.toByteArray());
    }

    /** On the client: decoded with the registered codec, then handed to the handler. */
    public static void handle(ClientboundCustomPayloadPacket packet, Player player) {
        handle(TO_CLIENT.get(packet.id()), packet, player);
    }

    private static <T extends CustomPacketPayload> void handle(Registered<T> registered, ClientboundCustomPayloadPacket packet, Player player) {
        if (registered == null) return;
        T payload = registered.codec().decode(new RegistryFriendlyByteBuf(packet.data()));
        registered.handler().handle(payload, () -> player);
    }
}
