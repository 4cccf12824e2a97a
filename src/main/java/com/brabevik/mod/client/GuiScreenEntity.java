/*
 * Opens a settings screen for one screen entity, with a URL field, toggles for display mode and
 * aspect ratio, a volume slider, a destroy button and an apply button. Toggles change only local
 * fields. Nothing reaches the server until Apply sends a MessageUpdateScreen with the entity id,
 * URL, the entity's own width and height, mode, ratio and volume, then closes the screen. Destroy
 * needs two clicks in a row; pressing any other button in between cancels the pending
 * confirmation.
 */
package com.brabevik.mod.client;

import com.brabevik.mod.entity.EntityScreen;
import com.brabevik.mod.network.MessageDestroyScreen;
import com.brabevik.mod.network.MessageUpdateScreen;
import com.brabevik.mod.network.PacketHandler;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraftforge.fml.client.config.GuiSlider;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.montoyo.mcef.api.IBrowser;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class GuiScreenEntity extends GuiScreen {
    private final EntityScreen screenEntity;
    private GuiTextField urlField;
    private GuiButton btnApply, btnMode, btnClearUrl, btnKeepAspect, btnDestroy;
    private GuiSlider sliderVolume;

    /**
     * Local copies of mode and ratio, seeded from the entity in the constructor and only sent on
     * Apply.
     */
    private boolean currentMode;
    private boolean keepAspectRatio;
    /**
     * True after the first destroy click; a second destroy click while true sends the destroy
     * message.
     */
    private boolean confirmDestroy = false;

    public GuiScreenEntity(EntityScreen entity) {
        this.screenEntity = entity;
        this.currentMode = entity.isWebMode();
        this.keepAspectRatio = entity.isKeepAspectRatio();
    }

    @Override
    public void func_73866_w_() {
        // Key repeat is turned on while the screen is open and turned off again on close.
        Keyboard.enableRepeatEvents(true);
        // Cleared first so repeated initialisation does not stack duplicate buttons.
        this.field_146292_n.clear();

        int cx = field_146294_l / 2;
        int cy = field_146295_m / 2;
        urlField = new GuiTextField(0, this.field_146289_q, cx - 150, cy - 40, 275, 20);
        // Caps the URL field at 500 characters.
        urlField.func_146203_f(500);

        // Prefer the browser's current URL over the stored one
        String displayUrl = screenEntity.getUrl();
        IBrowser browser = BrowserManager.getBrowser(screenEntity);
        // Null, empty and "about:blank" browser URLs are ignored, leaving the entity's stored URL
        // in the field.
        if (browser != null && browser.getURL() != null && !browser.getURL().isEmpty() && !browser.getURL().equals("about:blank")) {
            displayUrl = browser.getURL();
        }

        urlField.func_146180_a(displayUrl);
        urlField.func_146195_b(true);

        // Sits just right of the 275-wide URL field, which ends at cx + 125.
        btnClearUrl = new GuiButton(5, cx + 130, cy - 40, 20, 20, "X");
        this.field_146292_n.add(btnClearUrl);

        // 1. Premier rang - Mode & Ratio
        btnMode = new GuiButton(1, cx - 150, cy - 10, 145, 20, getModeText());
        this.field_146292_n.add(btnMode);

        btnKeepAspect = new GuiButton(3, cx + 5, cy - 10, 145, 20, getAspectText());
        this.field_146292_n.add(btnKeepAspect);

        // 2. Deuxième rang - Volume
        sliderVolume = new GuiSlider(4, cx - 150, cy + 20, 145, 20, "Volume: ", "%", 0.0, 100.0, screenEntity.getVolume(), false, true);
        this.field_146292_n.add(sliderVolume);

        // 3. Troisième rang - Destruction
        btnDestroy = new GuiButton(6, cx - 150, cy + 50, 295, 20, "\u00A7c[ Detruire l'ecran ]");
        this.field_146292_n.add(btnDestroy);

        // 4. Quatrième rang - Appliquer
        btnApply = new GuiButton(2, cx - 150, cy + 80, 295, 20, "\u00A7aAppliquer les modifications");
        this.field_146292_n.add(btnApply);
    }

    private String getModeText() {
        return currentMode ? "\u00A7bNavigateur Web" : "\u00A7eImage/GIF";
    }

    private String getAspectText() {
        return keepAspectRatio ? "\u00A7aRatio: Conserve" : "\u00A7cRatio: Etire";
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // The text field gets each key first; only keys it does not consume reach the parent
        // handler, such as Escape closing the screen.
        if (urlField.func_146201_a(typedChar, keyCode)) return;
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        urlField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // First click only relabels the button; the message goes out on the next destroy click.
        if (button.field_146127_k == 6) {
            if (!confirmDestroy) {
                confirmDestroy = true;
                btnDestroy.field_146126_j = "\u00A74\u00A7lEtes-vous certain ? (Recliquez)";
                return;
            } else {
                PacketHandler.INSTANCE.sendToServer(new MessageDestroyScreen(screenEntity.func_145782_y()));
                field_146297_k.func_147108_a(null);
                return;
            }
        } else {
            // Any other button resets the two-step destroy back to its first step.
            confirmDestroy = false;
            btnDestroy.field_146126_j = "\u00A7c[ Detruire l'ecran ]";
        }

        if (button.field_146127_k == 1) {
            currentMode = !currentMode;
            btnMode.field_146126_j = getModeText();
        } else if (button.field_146127_k == 3) {
            keepAspectRatio = !keepAspectRatio;
            btnKeepAspect.field_146126_j = getAspectText();
        } else if (button.field_146127_k == 5) {
            // Empties the field locally only; the server sees it only if Apply is pressed.
            urlField.func_146180_a("");
        } else if (button.field_146127_k == 2) {
            // Pack and send to server
            PacketHandler.INSTANCE.sendToServer(new MessageUpdateScreen(
                screenEntity.func_145782_y(),
                urlField.func_146179_b(),
                screenEntity.getScreenWidth(),
                screenEntity.getScreenHeight(),
                currentMode,
                keepAspectRatio,
                sliderVolume.getValueInt()
            ));
            field_146297_k.func_147108_a(null);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        this.func_73732_a(this.field_146289_q, "Configuration de l'Ecran", field_146294_l / 2, field_146295_m / 2 - 50, 0xFFFFFF);
        
        // Two decimals per side; e.g. 3.0 by 1.6875 shows "3.00 x 1.69 blocs", centred at cx + 77
        // beside the volume slider.
        String sizeStr = String.format("%.2f x %.2f blocs", screenEntity.getScreenWidth(), screenEntity.getScreenHeight());
        this.func_73732_a(this.field_146289_q, sizeStr, field_146294_l / 2 + 77, field_146295_m / 2 + 26, 0x888888);
        
        // The field is drawn before the parent call so the buttons are painted after it.
        urlField.func_146194_f();
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
