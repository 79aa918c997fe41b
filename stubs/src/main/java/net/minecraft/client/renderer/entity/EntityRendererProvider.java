// Stand-in for Minecraft's EntityRendererProvider (not the game): makes an entity's renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    // Stand-in: the game hands renderers its model and texture managers here; the stand-in has none.
    class Context {
    }
}
