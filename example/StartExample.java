// The example: plays the host's part. It loads the mod on the client with the integrated server, prints what the mod
// registered, places a screen with two right clicks on a wall, and, given an image URL, shows it and saves a frame as a PNG.
import com.brabevik.mod.WebDisplayMod;
import com.brabevik.mod.ModCreativeTab;
import com.brabevik.mod.entity.EntityScreen;
import com.brabevik.mod.items.ModItems;

import java.io.File;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

public class StartExample {
    /**
     * Loads the mod on the client, prints what it registered, builds a world, places one screen
     * with two right clicks and prints the client's copy. args[0] is the PNG path and args[1] the
     * image URL, and showImage runs only when both are given.
     */
    public static void main(String[] args) throws Exception {
        Loader.load(WebDisplayMod.class, Side.CLIENT);
        Minecraft mc = Minecraft.func_71410_x();
        NetworkRegistry.INSTANCE.channels.forEach((name, channel) -> System.out.println("Channel " + name + ": " + channel.messages));
        // Each registered entity type needs a renderer factory, since the looked-up factory is
        // used at once to build a renderer against the render manager.
        EntityRegistry.ENTITIES.forEach((name, type) -> System.out.println("Entity " + name + ": " + type.getName()
                + ", renderer " + RenderingRegistry.FACTORIES.get(type).createRenderFor(mc.renderManager).getClass().getName()));
        // Looking the item up by its own registry name means true only when the placer is
        // registered under that exact name.
        System.out.println("Item " + ModItems.SCREEN_PLACER.getRegistryName() + " in the registry: "
                + (ForgeRegistries.ITEMS.getValue(ModItems.SCREEN_PLACER.getRegistryName()) != null) + ", model " + ModelLoader.MODELS.get(ModItems.SCREEN_PLACER));
        System.out.println("Creative tab icon: " + ModCreativeTab.INSTANCE.func_78016_d().func_77973_b().getRegistryName());
        mc.field_71474_y.keyBindings.forEach(k -> System.out.println("Key binding " + k.description + ": key code " + k.keyCode + ", " + k.category));

        // The player stands before the north face of a wall at z = 5 and right-clicks two corners on it.
        mc.loadWorld();
        // The feet go 1.62 below y 65 so the eyes sit at 65, at x 2 and z 1; yaw 0 faces +z,
        // toward the wall's north face.
        mc.field_71439_g.func_70012_b(2.0, 65.0 - 1.62, 1.0, 0.0F, 0.0F);
        mc.hold(EnumHand.MAIN_HAND, new ItemStack(ModItems.SCREEN_PLACER));
        // Hit offsets 0, 0 in block (0, 64, 5) give the wall point x 0, y 64.
        mc.rightClickBlock(new BlockPos(0, 64, 5), EnumFacing.NORTH, 0.0F, 0.0F, 0.0F);
        // Offsets 1, 1 in block (3, 65, 5) give the point x 4, y 66, so the screen is 4 by 2
        // blocks.
        mc.rightClickBlock(new BlockPos(3, 65, 5), EnumFacing.NORTH, 1.0F, 1.0F, 0.0F);
        // One tick lets the server's new screen and chat lines reach the client before they are
        // printed.
        mc.runTick();
        mc.chat.forEach(line -> System.out.println("Chat: " + line));
        for (Entity e : mc.field_71441_e.field_72996_f) {
            // The cast relies on screens being the only entities in the client world, as nothing
            // else has been added.
            EntityScreen s = (EntityScreen) e;
            System.out.println("Client world: screen " + s.func_145782_y() + ", " + s.getScreenWidth() + " x " + s.getScreenHeight() + ", facing " + s.getScreenFacing()
                    + ", at " + s.field_70165_t + " " + s.field_70163_u + " " + s.field_70161_v);
        }
        if (args.length > 1 && !args[1].isEmpty()) showImage(mc, args[0], args[1]);
        System.exit(0);
    }

    /**
     * Drives the screen's settings GUI as a user would. It then ticks and draws for up to 200
     * rounds, about 10 s with the 50 ms sleeps, until the pixel at (427, 240) is not black, and
     * saves one more screenshot.
     */
    private static void showImage(Minecraft mc, String png, String url) throws Exception {
        // Configure the screen: clear the URL, click into its field, type the image URL, switch to image mode, apply.
        EntityScreen screen = (EntityScreen) mc.field_71441_e.field_72996_f.get(0);
        mc.rightClickEntity(screen);
        GuiScreen gui = mc.field_71462_r;
        click(gui, 5);
        // This point, derived from the GUI's dimensions, lands in the URL field; the click gives
        // the field focus so the typed characters go into it.
        gui.click(gui.field_146294_l / 2 - 100, gui.field_146295_m / 2 - 30);
        for (char c : url.toCharArray()) gui.type(c, 0);
        // Button 1 toggles the mode; from the default web mode, one press gives image mode, and
        // button 2 then applies.
        click(gui, 1);
        click(gui, 2);
        for (int tick = 0; tick < 200; tick++) {
            mc.runTick();
            mc.drawFrame();
            // Masking with 0xFFFFFF drops alpha, so any non-black colour ends the wait.
            if ((mc.screenshot().getRGB(427, 240) & 0xFFFFFF) != 0) break;
            Thread.sleep(50);
        }
        ImageIO.write(mc.screenshot(), "png", new File(png));
        System.out.println("Frame saved to " + png + " (screen URL " + screen.getUrl() + ", web mode " + screen.isWebMode() + ")");
    }

    /**
     * Clicks one pixel inside the first button with that id; an id with no button does nothing.
     */
    private static void click(GuiScreen gui, int buttonId) throws Exception {
        for (GuiButton button : gui.field_146292_n) {
            if (button.field_146127_k == buttonId) {
                gui.click(button.x + 1, button.y + 1);
                return;
            }
        }
    }
}
