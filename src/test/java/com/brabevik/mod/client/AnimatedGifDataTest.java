/*
 * Checks how AnimatedGifData picks the frame for a time, looping over the sum of the delays, and
 * how it treats no frames, one frame and zero delays.
 */
package com.brabevik.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Test;

class AnimatedGifDataTest {
    static final ResourceLocation A = new ResourceLocation("a"), B = new ResourceLocation("b");

    @Test
    void theFrameWhoseDelaySpanHoldsTheTimeIsShown() {
        AnimatedGifData gif = new AnimatedGifData(new ResourceLocation[] {A, B}, new int[] {100, 200});
        // Delays 100 and 200 make a 300 loop: 50 falls in A's span, 100 starts B's, and 350 wraps
        // to 50, back in A.
        assertSame(A, gif.getCurrentFrame(50));
        assertSame(B, gif.getCurrentFrame(100));
        assertSame(A, gif.getCurrentFrame(350));
    }

    @Test
    void noFramesOneFrameAndZeroDelays() {
        assertNull(new AnimatedGifData(new ResourceLocation[0], new int[0]).getCurrentFrame(5));
        assertSame(A, new AnimatedGifData(new ResourceLocation[] {A}, new int[] {0}).getCurrentFrame(12345));
        AnimatedGifData zero = new AnimatedGifData(new ResourceLocation[] {A, B}, new int[] {0, 0});
        assertEquals(100, zero.totalDuration);
        assertSame(B, zero.getCurrentFrame(50));
    }
}
