package com.brabevik.mod.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's network channel: the screen GUI's messages, handled on the server.
 */
public class PacketHandler {

    public static SimpleNetworkWrapper INSTANCE;

    public static void registerMessages(String channelName) {
        INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(channelName);
        INSTANCE.registerMessage(MessageUpdateScreen.Handler.class, MessageUpdateScreen.class, 0, Side.SERVER);
        INSTANCE.registerMessage(MessageDestroyScreen.Handler.class, MessageDestroyScreen.class, 1, Side.SERVER);
    }
}
