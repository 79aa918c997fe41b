package com.f708.anothergunmod.registry.particle.flame;

/**
 * Tuning values of the flame jet: damage per hit, start speed in blocks per tick, lifetime in
 * ticks and the half size of the damage box at the end of the lifetime.
 */
public class FlameJetParams {
    public static final float DAMAGE_PER_TICK = 2.0f;
    public static final float INITIAL_SPEED = 0.8f;
    public static final int PROJECTILE_LIFETIME = 20;
    public static final float END_HITBOX_RADIUS = 1.5f;

    /**
     * Speed multiplier over the normalized lifetime t (0..1): 1 at the nozzle, decaying to about
     * 0.14 at the end, so the jet reaches roughly 7 blocks.
     */
    public static float speedFactor(float t) {
        return (float) Math.exp(-2.0 * t);
    }
}
