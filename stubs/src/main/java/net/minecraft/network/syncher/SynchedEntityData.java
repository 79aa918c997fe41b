// Stand-in for Minecraft's SynchedEntityData (not the game): synced entity values; the stand-in has none.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    public static class Builder {
        public Builder(Entity entity) {}
    }
}
