// Stand-in for Minecraft's MultiBufferSource (not the game): the vertex buffers a render draws into; the stand-in draws nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
