// Stand-in for NeoForge's FMLEnvironment (not the game): the client side (the integrated game).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
