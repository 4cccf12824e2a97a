// Stand-in for Minecraft's SoundCategory: the volume sliders the mod reads.
package net.minecraft.util;

public enum SoundCategory { MASTER, BLOCKS }
