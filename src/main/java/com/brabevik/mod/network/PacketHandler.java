package com.brabevik.mod.network;

import com.brabevik.mod.entity.EntityScreen;

import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's network channel: the screen GUI's messages, handled on the server.
 */
public class PacketHandler {

    /**
     * This stays null until registerMessages runs.
     */
    public static SimpleNetworkWrapper INSTANCE;

    public static void registerMessages(String channelName) {
        // Ids 0 and 1 identify the messages on the wire; both sides must register them in the same
        // order.
        INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(channelName);
        INSTANCE.registerMessage(MessageUpdateScreen.Handler.class, MessageUpdateScreen.class, 0, Side.SERVER);
        INSTANCE.registerMessage(MessageDestroyScreen.Handler.class, MessageDestroyScreen.class, 1, Side.SERVER);
    }

    /**
     * Runs the action on the server thread with the screen of that id in the sending player's
     * world, when it is there; the client's copy follows through the synced values.
     */
    static void withScreen(MessageContext ctx, int entityId, Consumer<EntityScreen> action) {
        // Only the player is read on the network thread; the world is touched later, inside the
        // scheduled task.
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b; // player
        ((WorldServer) player.field_70170_p).func_152344_a(() -> { // addScheduledTask
            Entity entity = player.field_70170_p.func_73045_a(entityId); // getEntityByID
            if (entity instanceof EntityScreen) {
                action.accept((EntityScreen) entity);
            }
        });
    }
}
