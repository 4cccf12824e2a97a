/*
 * Holds an animated image's frames with per-frame delays, and picks the frame for a clock time by
 * walking the cumulative delays through one looped cycle.
 */
package com.brabevik.mod.client;

import net.minecraft.util.ResourceLocation;

public class AnimatedGifData {
    public final ResourceLocation[] frames;
    public final int[] delays;
    public final int totalDuration;

    public AnimatedGifData(ResourceLocation[] frames, int[] delays) {
        this.frames = frames;
        this.delays = delays;
        
        int dur = 0;
        for (int d : delays) dur += d;
        // A zero or negative total falls back to 100, so the modulo in getCurrentFrame never
        // divides by zero.
        this.totalDuration = dur > 0 ? dur : 100;
    }

    public ResourceLocation getCurrentFrame(long timeMs) {
        if (frames.length == 0) return null;
        if (frames.length == 1) return frames[0];
        
        // With delays {50, 100} the cycle is 150, so time 170 gives t = 20, which is below 50 and
        // returns frame 0.
        long t = timeMs % totalDuration;
        long acc = 0;
        for (int i = 0; i < delays.length; i++) {
            acc += delays[i];
            if (t < acc) return frames[i];
        }
        return frames[frames.length - 1];
    }
}
