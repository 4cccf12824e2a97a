// Stand-in for Forge's SimpleNetworkWrapper: a message to the server goes through a ByteBuf to its server handler.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    public final Map<Integer, Class<? extends IMessage>> messages = new LinkedHashMap<>();
    private final Map<Class<?>, IMessageHandler<IMessage, ?>> serverHandlers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler,
            Class<REQ> message, int discriminator, Side side) {
        messages.put(discriminator, message);
        try {
            // Client handlers are dropped; Forge keeps both sides.
            if (side == Side.SERVER) serverHandlers.put(message, (IMessageHandler<IMessage, ?>) handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendToServer(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        for (Map.Entry<Integer, Class<? extends IMessage>> e : messages.entrySet()) {
            if (e.getValue() == message.getClass()) buf.writeByte(e.getKey());
        }
        message.toBytes(buf);
        try {
            IMessage received = messages.get((int) buf.readByte()).newInstance();
            received.fromBytes(buf);
            NetHandlerPlayServer connection = new NetHandlerPlayServer(Minecraft.func_71410_x().serverPlayer);
            // Handled at once on this thread; Forge sends a packet, handles it on a network thread
            // and sends back any reply, which is dropped here.
            serverHandlers.get(received.getClass()).onMessage(received, new MessageContext(connection));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
