/*
 * Carries one entity id from client to server. On arrival, the handler hands the id to
 * PacketHandler.withScreen, which runs on the server thread, marks the matching screen dead, and
 * ignores ids that are not screens.
 */
package com.brabevik.mod.network;

import com.brabevik.mod.entity.EntityScreen;

import io.netty.buffer.ByteBuf;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent by the screen GUI's confirmed Destroy: the server removes that screen.
 */
public class MessageDestroyScreen implements IMessage {
    private int entityId;

    public MessageDestroyScreen() {
    }

    public MessageDestroyScreen(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads back the single int that toBytes writes, so the two must change together.
        entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<MessageDestroyScreen, IMessage> {
        @Override
        public IMessage onMessage(MessageDestroyScreen message, MessageContext ctx) {
            PacketHandler.withScreen(ctx, message.entityId, EntityScreen::func_70106_y); // setDead
            return null;
        }
    }
}
