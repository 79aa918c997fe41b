/*
 * Pure float easing curves plus the clamp and lerp helpers that animation code combines with them.
 * Nothing is stored, and callers are expected to pass t already within [0, 1].
 */
package com.f708.anothergunmod.utils;

/**
 * The standard easing curves (easings.net): each maps t in [0, 1] to 0 at t = 0 and 1 at t = 1.
 */
public final class EasingFunctions {

    private EasingFunctions() {
    }

    public static float clamp(float value, float min, float max) {
        // When min is greater than max, the outer max wins and min is returned; clamp(7, 0, 1)
        // takes min(1, 7) = 1, then max(0, 1) = 1.
        return Math.max(min, Math.min(max, value));
    }

    // From start at t = 0 to end at t = 1.
    public static float lerp(float start, float end, float t) {
        return start + (end - start) * t;
    }

    public static float easeInQuad(float t) {
        return t * t;
    }

    public static float easeOutQuad(float t) {
        return 1.0f - (1.0f - t) * (1.0f - t);
    }

    public static float easeInOutQuad(float t) {
        return t < 0.5f ? 2.0f * t * t : 1.0f - (float) Math.pow(-2.0f * t + 2.0f, 2) / 2.0f;
    }

    public static float easeOutCubic(float t) {
        return 1.0f - (float) Math.pow(1.0f - t, 3);
    }

    public static float easeInOutCubic(float t) {
        return t < 0.5f ? 4.0f * t * t * t : 1.0f - (float) Math.pow(-2.0f * t + 2.0f, 3) / 2.0f;
    }

    public static float easeOutSine(float t) {
        return (float) Math.sin(t * Math.PI / 2.0);
    }

    public static float easeInOutSine(float t) {
        return (float) (1.0 - Math.cos(Math.PI * t)) / 2.0f;
    }

    public static float easeOutExpo(float t) {
        // Two to the power of -10 is not zero, so t = 1 is answered exactly; at t = 0.5 the result
        // is 1 - 2^-5 = 0.96875.
        return t == 1.0f ? 1.0f : 1.0f - (float) Math.pow(2.0, -10.0 * t);
    }

    // Overshoots past 1 before settling at 1.
    public static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1.0f;
        // At t = 0.5, 2.70158 × (-0.125) + 1.70158 × 0.25 adds about 0.0877 to 1; at t = 0 the
        // terms cancel to 0.
        return 1.0f + c3 * (float) Math.pow(t - 1.0f, 3) + c1 * (float) Math.pow(t - 1.0f, 2);
    }
}
