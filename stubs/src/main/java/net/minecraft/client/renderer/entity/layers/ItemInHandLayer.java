// Stand-in for Minecraft's ItemInHandLayer (not the game): the third-person held item, drawn at the hand's pose.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer {
    private final ItemInHandRenderer itemInHandRenderer;

    // Stand-in constructor: the game also hands it the model that owns the layer.
    public ItemInHandLayer(ItemInHandRenderer itemInHandRenderer) {
        this.itemInHandRenderer = itemInHandRenderer;
    }

    // Stand-in: public, and the model's arm transform is left out, so the item gets the caller's pose as it is.
    public void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm,
                                  PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        itemInHandRenderer.renderItem(entity, stack, context, arm == HumanoidArm.LEFT, poseStack, buffer, light);
        poseStack.popPose();
    }
}
