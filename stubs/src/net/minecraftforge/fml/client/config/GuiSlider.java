// Stand-in for Forge's GuiSlider: a button whose value is set from the pointer's x.
package net.minecraftforge.fml.client.config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

public class GuiSlider extends GuiButton {
    private final String prefix, suffix;
    private final double minValue, maxValue;
    private double sliderValue;

    /**
     * showDecimal and drawString are ignored, so the label always shows the rounded whole value;
     * Forge's slider can show decimals.
     */
    public GuiSlider(int id, int x, int y, int width, int height, String prefix, String suffix, double minValue, double maxValue,
            double currentValue, boolean showDecimal, boolean drawString) {
        super(id, x, y, width, height, prefix);
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.sliderValue = (currentValue - minValue) / (maxValue - minValue);
        updateSlider();
    }

    @Override
    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        if (!super.mousePressed(mc, mouseX, mouseY)) return false;
        sliderValue = Math.max(0, Math.min(1, (mouseX - (x + 4)) / (double) (width - 8)));
        updateSlider();
        return true;
    }

    private void updateSlider() {
        field_146126_j = prefix + getValueInt() + suffix;
    }

    public int getValueInt() {
        return (int) Math.round(sliderValue * (maxValue - minValue) + minValue);
    }
}
