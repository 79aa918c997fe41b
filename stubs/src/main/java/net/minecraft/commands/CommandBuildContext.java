// Stand-in for Minecraft's CommandBuildContext (not the game).
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

public interface CommandBuildContext extends HolderLookup.Provider {
}
