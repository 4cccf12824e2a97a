// Stand-in for Minecraft's ITextComponent: a chat line.
package net.minecraft.util.text;

public interface ITextComponent {
    String getUnformattedText();
}
