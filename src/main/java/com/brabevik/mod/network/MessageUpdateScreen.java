/*
 * Carries every setting of one screen from the GUI to the server: id, URL, width, height, web
 * mode, aspect flag and volume. fromBytes must read the fields in the order toBytes writes them.
 * The handler applies each value to the server's screen on the server thread and skips ids that
 * are not screens; the client copy follows through syncing.
 */
package com.brabevik.mod.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent by the screen GUI's Apply: every setting of one screen.
 */
public class MessageUpdateScreen implements IMessage {
    private int entityId;
    private String url;
    private float width, height;
    private boolean webMode, keepAspectRatio;
    private int volume;

    public MessageUpdateScreen() {
    }

    public MessageUpdateScreen(int entityId, String url, float width, float height, boolean webMode, boolean keepAspectRatio, int volume) {
        this.entityId = entityId;
        this.url = url;
        this.width = width;
        this.height = height;
        this.webMode = webMode;
        this.keepAspectRatio = keepAspectRatio;
        this.volume = volume;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        // The URL arrives as a byte count, then that many UTF-8 bytes. A URL of "é" therefore has
        // the prefix 2, not its length of 1.
        url = buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
        width = buf.readFloat();
        height = buf.readFloat();
        webMode = buf.readBoolean();
        keepAspectRatio = buf.readBoolean();
        volume = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Requires a non-null url; the length written is that of the encoded bytes, which
        // fromBytes uses to read back exactly that many.
        byte[] urlBytes = url.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(entityId);
        buf.writeInt(urlBytes.length);
        buf.writeBytes(urlBytes);
        buf.writeFloat(width);
        buf.writeFloat(height);
        buf.writeBoolean(webMode);
        buf.writeBoolean(keepAspectRatio);
        buf.writeInt(volume);
    }

    public static class Handler implements IMessageHandler<MessageUpdateScreen, IMessage> {
        @Override
        public IMessage onMessage(MessageUpdateScreen message, MessageContext ctx) {
            PacketHandler.withScreen(ctx, message.entityId, screen -> {
                screen.setUrl(message.url);
                screen.setScreenWidth(message.width);
                screen.setScreenHeight(message.height);
                screen.setWebMode(message.webMode);
                screen.setKeepAspectRatio(message.keepAspectRatio);
                screen.setVolume(message.volume);
            });
            return null;
        }
    }
}
