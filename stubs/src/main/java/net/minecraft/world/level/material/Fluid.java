// Stand-in for Minecraft's Fluid (not the game): a kind of fluid with the fluid tags it is in.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
    private final Set<TagKey<Fluid>> tags;
    public Fluid(Set<TagKey<Fluid>> tags) {
        this.tags = tags;
    }
    public FluidState defaultFluidState() { return new FluidState(this); }
    public boolean is(TagKey<Fluid> tag) { return tags.contains(tag); }
}
