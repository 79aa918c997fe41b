// Stand-in for Minecraft's FluidState (not the game): the fluid in a block.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid type;
    public FluidState(Fluid type) {
        this.type = type;
    }
    public boolean is(TagKey<Fluid> tag) { return type.is(tag); }
}
