// Stand-in for Minecraft's Minecraft: the window, the client world and player, the integrated server's world and player, the tick and the frame.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.glu.GLU;

public class Minecraft {
    private static Minecraft instance;
    public EntityPlayerSP field_71439_g;
    public World field_71441_e;
    public GuiScreen field_71462_r;
    public final GameSettings field_71474_y = new GameSettings();
    public RayTraceResult field_71476_x;
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public WorldServer serverWorld;
    public EntityPlayerMP serverPlayer;
    public final FontRenderer fontRenderer = new FontRenderer();
    public final List<String> chat = new ArrayList<>();
    private final TextureManager textureManager = new TextureManager();
    public final RenderManager renderManager = new RenderManager(textureManager);
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<>();

    private Minecraft() {
        try {
            Display.setDisplayMode(new DisplayMode(field_71443_c, field_71440_d));
            Display.setTitle("Minecraft 1.12.2");
            Display.create();
        } catch (LWJGLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the single instance, and with it the window, on first call; Minecraft's own getter
     * only returns the instance made at startup.
     */
    public static Minecraft func_71410_x() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void loadWorld() {
        UUID id = UUID.randomUUID();
        serverWorld = new WorldServer();
        serverPlayer = new EntityPlayerMP(serverWorld, id);
        field_71441_e = new World(true);
        field_71439_g = new EntityPlayerSP(field_71441_e, id);
        chat.clear();
    }

    public void leaveWorld() {
        func_147108_a(null);
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        field_71441_e = serverWorld = null;
        field_71439_g = null;
        serverPlayer = null;
    }

    public void hold(EnumHand hand, ItemStack stack) {
        field_71439_g.setHeldItem(hand, stack);
        serverPlayer.setHeldItem(hand, stack);
    }

    public void rightClickBlock(BlockPos pos, EnumFacing face, float hitX, float hitY, float hitZ) {
        field_71439_g.func_184614_ca().func_77973_b().func_180614_a(field_71439_g, field_71441_e, pos, EnumHand.MAIN_HAND, face, hitX, hitY, hitZ);
        serverPlayer.func_184614_ca().func_77973_b().func_180614_a(serverPlayer, serverWorld, pos, EnumHand.MAIN_HAND, face, hitX, hitY, hitZ);
    }

    public void rightClickEntity(Entity target) {
        target.func_184230_a(field_71439_g, EnumHand.MAIN_HAND);
        serverWorld.func_73045_a(target.func_145782_y()).func_184230_a(serverPlayer, EnumHand.MAIN_HAND);
    }

    public void leftClickEntity(Entity target) {
        ItemStack stack = field_71439_g.func_184614_ca();
        stack.func_77973_b().onLeftClickEntity(stack, field_71439_g, target);
        stack.func_77973_b().onLeftClickEntity(stack, serverPlayer, serverWorld.func_73045_a(target.func_145782_y()));
    }

    /**
     * Pauses whenever the open screen asks to, without Minecraft's checks for single player and a
     * world not opened to LAN.
     */
    public boolean func_147113_T() {
        return field_71462_r != null && field_71462_r.func_73868_f();
    }

    /**
     * Posts no GuiOpenEvent and leaves null as null, unlike Minecraft, which can put the main menu
     * or game-over screen in its place.
     */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this);
            screen.setWorldAndResolution(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    /**
     * Returns nothing, where Minecraft returns a future for the task.
     */
    public void func_152344_a(Runnable task) {
        if (Thread.currentThread() == gameThread) task.run();
        else scheduledTasks.add(task);
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public void runTick() throws IOException, ReflectiveOperationException {
        // Queued tasks run here at the start of each tick; Minecraft drains them in its game loop
        // instead.
        for (Runnable task; (task = scheduledTasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        Display.processMessages();
        if (field_71462_r != null) {
            field_71462_r.handleInput();
        } else {
            while (Keyboard.next()) if (Keyboard.getEventKeyState()) KeyBinding.onTick(Keyboard.getEventKey());
            while (Mouse.next()) MinecraftForge.EVENT_BUS.post(new MouseEvent(Mouse.getEventButton(), Mouse.getEventButtonState()));
        }
        if (!func_147113_T()) {
            // The server world ticks on this thread, and its entities reach the client world by
            // direct copy in syncEntities, not over the network as in Minecraft.
            serverWorld.tick();
            syncEntities();
            field_71441_e.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void syncEntities() throws ReflectiveOperationException {
        for (Entity copy : field_71441_e.field_72996_f) {
            Entity original = serverWorld.func_73045_a(copy.func_145782_y());
            if (original == null || original.isDead) copy.func_70106_y();
            else copy.getDataManager().copyFrom(original.getDataManager());
        }
        for (Entity original : serverWorld.field_72996_f) {
            if (field_71441_e.func_73045_a(original.func_145782_y()) == null && EntityRegistry.ENTITIES.containsValue(original.getClass())) {
                Entity copy = original.getClass().getConstructor(World.class).newInstance(field_71441_e);
                copy.entityId = original.entityId;
                copy.func_70012_b(original.field_70165_t, original.field_70163_u, original.field_70161_v, original.field_70177_z, original.field_70125_A);
                copy.getDataManager().copyFrom(original.getDataManager());
                field_71441_e.func_72838_d(copy);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void drawFrame() {
        GL11.glViewport(0, 0, field_71443_c, field_71440_d);
        GL11.glClearColor(0.6F, 0.8F, 1.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GLU.gluPerspective(70.0F, (float) field_71443_c / field_71440_d, 0.05F, 512.0F);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glRotatef(field_71439_g.field_70125_A, 1, 0, 0);
        GL11.glRotatef(field_71439_g.field_70177_z + 180.0F, 0, 1, 0);
        GL11.glTranslatef(0, -field_71439_g.func_70047_e(), 0);
        for (Entity e : field_71441_e.field_72996_f) {
            Render<Entity> render = (Render<Entity>) renderManager.getEntityClassRenderObject(e.getClass());
            if (render != null) {
                render.func_76986_a(e, e.field_70165_t - field_71439_g.field_70165_t, e.field_70163_u - field_71439_g.field_70163_u,
                        e.field_70161_v - field_71439_g.field_70161_v, e.field_70177_z, 1.0F);
            }
        }
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_FOG);
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1.0F));
        if (field_71462_r != null) {
            int w = field_71462_r.field_146294_l, h = field_71462_r.field_146295_m;
            GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GL11.glOrtho(0, w, h, 0, -1, 1);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            field_71462_r.func_73863_a(Mouse.getX() * w / field_71443_c, h - Mouse.getY() * h / field_71440_d - 1, 1.0F);
        }
    }

    public BufferedImage screenshot() {
        int w = field_71443_c, h = field_71440_d;
        IntBuffer pixels = BufferUtils.createIntBuffer(w * h);
        GL11.glReadPixels(0, 0, w, h, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w * h; i++) image.setRGB(i % w, h - 1 - i / w, pixels.get(i));
        return image;
    }
}
