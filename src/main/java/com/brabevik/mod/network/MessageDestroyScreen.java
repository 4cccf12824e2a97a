package com.brabevik.mod.network;

import com.brabevik.mod.entity.EntityScreen;

import io.netty.buffer.ByteBuf;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;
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
        entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<MessageDestroyScreen, IMessage> {
        @Override
        public IMessage onMessage(MessageDestroyScreen message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b; // player
            ((WorldServer) player.field_70170_p).func_152344_a(() -> { // addScheduledTask
                Entity entity = player.field_70170_p.func_73045_a(message.entityId); // getEntityByID
                if (entity instanceof EntityScreen) {
                    entity.func_70106_y(); // setDead
                }
            });
            return null;
        }
    }
}
