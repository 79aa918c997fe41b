// Stand-in for Minecraft's AbstractContainerMenu (not the game): an open container screen.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public void broadcastChanges() {}
}
